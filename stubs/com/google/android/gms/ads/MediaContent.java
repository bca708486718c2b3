// Stand-in for Google Mobile Ads' MediaContent: an ad service, not rebuilt here.
package com.google.android.gms.ads;

public interface MediaContent {
}
