/*
 * Searches companions by a typed key and lists the results with endless paging through
 * SearchPresenter. A new search starts from the keyboard's search action or a tv_button click. It
 * resets page to 1 and sends the field's text as key with a page size of 15, and the answer
 * arrives in getInfoSuccess, getInfoNoData or getInfoFail. Scrolling to the end calls
 * onLoadMoreRequested, which sends the next page with the saved searchKey, and the answer comes
 * back through loadSuccess, loadNoData or loadFail.
 */
package com.callenix.peiwan.mvp.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.statusbar.StatusBarCompat;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.SearchAdapter;
import com.callenix.peiwan.mvp.home.contract.SearchContract;
import com.callenix.peiwan.mvp.home.presenter.SearchPresenter;
import com.callenix.peiwan.mvp.main.bean.SearchBean;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.widget.PowerfulEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.content.res.SkinCompatResources;
import skin.support.utils.SkinPreference;

/**
 * --------功能介绍---------
 * 搜索界面
 */

public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements SearchContract.SearchView, BaseQuickAdapter.RequestLoadMoreListener{


    ImageView ivBack;
    PowerfulEditText etSearch;
    TextView tvButton;
    RecyclerView recyclerView;
    private int page = 1;
    /**
     * Rows of the last new search. Load-more pages are appended to this same list.
     */
    private List<SearchBean> list;
    private SearchAdapter adapter;
    /**
     * The key sent by the last new search. Load-more pages use this key.
     */
    private String searchKey = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PWHomeActivity.class);
                intent.putExtra("id", SearchActivity.this.adapter.getItem(position).getUid());
                startActivity(intent);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search. Returning false leaves the action
                // unconsumed, so the editor still applies its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    getSearchInfo();
                }
                return false;
            }
        });
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setStatusBarColor(mActivity, Color.parseColor("#ffffff"));
    }

    private void initSkin(){
        // Skin changes apply only when the stored skin name is non-empty. Otherwise the header
        // stays as the layout defines it.
        if (!(SkinPreference.getInstance().getSkinName().equals(""))){
            StatusBarCompat.setTranslucent(getWindow(),true);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_header);
            // The header grows by the status bar height and is padded down by the same amount, so
            // its 50dp of content sits below the translucent status bar. For example, with a 60px
            // status bar and 50dp equal to 150px, the header is 210px tall with 60px of top
            // padding.
            ViewGroup.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(50)+ BarUtils.getStatusBarHeight());
            linearLayout.setLayoutParams(layoutparams);
            linearLayout.setPadding(0,BarUtils.getStatusBarHeight(),0,0);
            linearLayout.setBackground(SkinCompatResources.getInstance().getDrawable(R.mipmap.common_header_bg));
            Drawable drawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.fanhui);
            ivBack.setImageDrawable(drawable);
        }
    }
    @Override
    public void initData() {
        adapter = new SearchAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        // Load-more is tied to this recyclerView, and the activity itself is the listener through
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        initSkin();
    }

    @Override
    public void getInfoSuccess(List<SearchBean> list) {
        this.list = list;
        adapter.setNewData(list);
    }

    @Override
    public void getInfoNoData() {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_search);
    }

    @Override
    public void getInfoFail(ApiException e) {
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.empty_view_error);
    }

    @Override
    public void loadSuccess(List<SearchBean> list) {
        // Appends to the list saved by getInfoSuccess and then redraws every row. A successful new
        // search must therefore have set that list first.
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public void loadNoData() {
        adapter.loadMoreEnd();
    }

    @Override
    public void loadFail(ApiException e) {
        // A failed page ends load-more the same way an empty page does.
        adapter.loadMoreEnd();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_button:
                // Works like the keyboard search action: it starts over at page 1 with the current
                // text.
                page = 1;
                getSearchInfo();
                break;
        }
    }


    private void getSearchInfo(){
        Map<String, String> map = new HashMap<>();
        // searchKey is assigned only here, so it always matches the search whose pages are being
        // loaded.
        searchKey = etSearch.getText().toString();
        map.put("key", searchKey);
        map.put("page", page + "");
        map.put("page_size", "15");
        mPresenter.getInfoList(map);
    }


    @Override
    public void onLoadMoreRequested() {
        // The key of the last new search is sent with the next page number, so text edited since
        // then is not used until the next search.
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("key", searchKey);
        map.put("page", page + "");
        map.put("page_size", "15");
        mPresenter.loadList(map);
    }


}
