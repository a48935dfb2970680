/*
 * Plain data holder with five public long fields and twelve public String fields and no methods.
 * Eight of the strings form four numbered renewable pairs, and all fields keep their defaults, 0
 * or null, until other code sets them.
 */
package com.peltedor.wallpaper.indainflagsdulalwallpaper;

public class clubs {


    public long comedy;
    public String drunk;
    public String elgin;
    public long exterior;
    public long insisted;
    public String jai;
    public long kandarpa;
    public long kartikeya;

    public String renewable11;
    public String renewable12;
    public String renewable21;
    public String renewable22;
    public String renewable31;
    public String renewable32;
    public String renewable41;
    public String renewable42;
    public String sarah;

}
