// Stand-in for the Google Mobile Ads SDK (not served from Maven): the reward an ad grants; nothing reads it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
