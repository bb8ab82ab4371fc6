package com.youth.banner.listener;

/**
 * Stand-in for the banner library's click listener (1.4.x API).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
