/*
 * Plain data holder pairing a long with a clubs record, with no behavior.
 */
package com.peltedor.wallpaper.indainflagsdulalwallpaper;

public class bundles {

    public long kashinath;
    public clubs yields;

}
