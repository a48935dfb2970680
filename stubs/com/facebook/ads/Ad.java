// Stand-in for the Facebook audience network SDK: an ad.
package com.facebook.ads;

public interface Ad {
}
