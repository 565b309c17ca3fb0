// Stand-in for the Banner 1.x library (com.youth.banner), written from this app's calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
