package com.peltedor.wallpaper.indainflagsdulalwallpaper;

/**
 * One offer of the config, parsed from its string:
 * "network,adUnitId,loyalty,siege,popularity,tirtha,gather,warming". An empty string, or one
 * that does not fit, leaves the limits at 0, so no offer runs.
 */
public class probing {

    public String addicted = "";
    public String artery = "";
    public long loyalty;
    public long siege;
    public long popularity;
    public long tirtha;
    public long gather;
    public long warming;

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
            addicted = parts[0].trim();
            artery = parts[1].trim();
            loyalty = numbers[0];
            siege = numbers[1];
            popularity = numbers[2];
            tirtha = numbers[3];
            gather = numbers[4];
            warming = numbers[5];
        } catch (NumberFormatException e) {
            // Left at the empty offer.
        }
    }
}
