package com.peltedor.wallpaper.indainflagsdulalwallpaper;

/**
 * One offer of the config, parsed from its string: "network,adUnitId,maxDailyShows,
 * maxDailyClicks,afterBeginningTimes,afterIntervalShowTime,afterMaxShowTimes,callbackValue".
 * An empty string, or one that does not fit, leaves the limits at 0, so no offer runs.
 */
public class probing {

    public String network = "";
    public String adUnitId = "";
    public long maxDailyShows;
    public long maxDailyClicks;
    public long afterBeginningTimes;
    public long afterIntervalShowTime;
    public long afterMaxShowTimes;
    public long callbackValue;

    public probing(String offer) {
        String[] parts = offer.split(",", -1);
        if (parts.length != 8) {
            return;
        }
        try {
            long[] numbers = new long[6];
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = Long.parseLong(parts[i + 2].trim());
            }
            network = parts[0].trim();
            adUnitId = parts[1].trim();
            maxDailyShows = numbers[0];
            maxDailyClicks = numbers[1];
            afterBeginningTimes = numbers[2];
            afterIntervalShowTime = numbers[3];
            afterMaxShowTimes = numbers[4];
            callbackValue = numbers[5];
        } catch (NumberFormatException e) {
            // Left at the empty offer.
        }
    }
}
