package com.youth.banner.listener;

/**
 * Stand-in for the youth Banner library: a tap on the banner shown at a position.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
