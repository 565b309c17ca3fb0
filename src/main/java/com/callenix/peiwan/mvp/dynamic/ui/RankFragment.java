/*
 * Loads the ranking page into the web view the first time the fragment becomes visible, using
 * Api.HTML_RANKING_LIST followed by "1"; becoming visible again does nothing.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import com.callenix.peiwan.Api;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.LazyFragment;
import com.callenix.peiwan.widget.MWebView;

public class RankFragment extends LazyFragment {
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void onUserVisible() {

    }
    @Override
    protected void onFirstUserVisible() {
        url = Api.HTML_RANKING_LIST+ "1";
        webView.loadUrl(url);
    }

    MWebView webView;
}
