/*
 * Shows a three-column grid of gifts for the user whose id arrives in the "uid" intent extra, with
 * owned and total counts and a progress bar that is animated one second after the first page
 * arrives. initData wires the adapter and asks the presenter for page 1 through refreshList, and
 * the result comes back through refreshSuccess, refreshFail or refreshError. Reaching the end of
 * the grid calls onLoadMoreRequested, which sends the next page through loadContent and is
 * answered by loadSuccess, loadFail or loadError. Both paths share the list and page fields, and a
 * failed load steps page back so the same page is requested again.
 */
package com.callenix.peiwan.mvp.peiwan.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.peiwan.adapter.GIftWallAdapter;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeGiftWallBean;
import com.callenix.peiwan.mvp.peiwan.bean.PWHomeGiftWallListBean;
import com.callenix.peiwan.mvp.peiwan.contract.GiftWallContract;
import com.callenix.peiwan.mvp.peiwan.presenter.GiftWallPresenter;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.widget.GiftNumProcessView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物墙
 */
public class GiftWallActivity extends BaseMvpActivity<GiftWallPresenter> implements GiftWallContract.GiftWallView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.gift_wall_my_num_tv)
    TextView giftWallMyNumTv;
    @BindView(R.id.gift_wall_gift_all_num_tv)
    TextView giftWallGiftAllNumTv;
    /**
     * Not bound by annotation: it is looked up in initData, so it stays null until that runs.
     */
    GiftNumProcessView giftWallGpv;
    @BindView(R.id.gift_wall_rv)
    RecyclerView giftWallRv;
    private GIftWallAdapter adapter;
    private List<PWHomeGiftWallBean> list = new ArrayList<>();
    /**
     * page holds the last page requested and starts at 1; page_size of 50 goes out with every
     * request.
     */
    private int page = 1, page_size = 50;
    @Override
    protected GiftWallPresenter createPresenter() {
        return new GiftWallPresenter(this);
    }

    @Override
    protected Boolean isHeader() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);//兼容
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        giftWallGpv = (GiftNumProcessView) findViewById(R.id.gift_wall_gpv);
        adapter = new GIftWallAdapter(list);
        giftWallRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter.bindToRecyclerView(giftWallRv);
        giftWallRv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, giftWallRv);
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        // String.valueOf turns a missing extra into the text "null" rather than putting a null
        // value in the map.
        map.put("pw_uid",String.valueOf(getIntent().getStringExtra("uid")));
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        mPresenter.refreshList(map);
    }

    @Override
    public void refreshSuccess(PWHomeGiftWallListBean bean) {
        if(bean.getData()==null){
            adapter.setEmptyView(R.layout.empty_view_error);
            return;
        }
        if(bean.getData().size()>0){
            // Keeps the returned list object itself, so pages appended later in loadSuccess extend
            // this same list.
            list = bean.getData();
            adapter.setNewData(list);
            giftWallMyNumTv.setText(bean.getHaveCount()+"");
            giftWallGiftAllNumTv.setText(bean.getCount()+"");
            // The percentage is computed 1000 ms later: 12 owned of 48 gives 12/48*100 = 25, and 1
            // of 3 gives 33.33, which the int cast truncates to 33.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    // Zero owned goes straight to 0 without dividing, so a total of 0 in that case
                    // never produces 0/0.
                    if(bean.getHaveCount()!=0){
                        float cc = (((float)(bean.getHaveCount())/(float)(bean.getCount()))*100);
                        giftWallGpv.starProgress((int)cc);
                    }else{
                        giftWallGpv.starProgress(0);
                    }
                }
            }, 1000);
        }else{
            // An empty page shows the error view and leaves the counts and progress bar untouched.
            adapter.setEmptyView(R.layout.empty_view_error);
        }
    }

    @Override
    public void refreshFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void refreshError(String e) {
        ToastUtils.show(e);
    }

    @Override
    public void loadSuccess(PWHomeGiftWallListBean bean) {
        if(bean.getData()==null){
            // Null data is handled the same way as an empty page: paging is ended.
            adapter.loadMoreEnd(true);
            return;
        }
        if(bean.getData().size()>0){
            list.addAll(bean.getData());
            // Hands the grown list back to the adapter so the new rows are drawn.
            adapter.setNewData(list);
            adapter.loadMoreComplete();
        }else{
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void loadFail(String msg) {
        // Undoes the increment made in onLoadMoreRequested: if page 3 fails, page returns to 2 and
        // the next scroll asks for page 3 again.
        page--;
        adapter.loadMoreFail();
        ToastUtils.show(msg);
    }

    @Override
    public void loadError(String e) {
        page--;
        adapter.loadMoreFail();
        ToastUtils.show(e);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_wall;
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request is built, so the first load-more asks for page 2.
        page++;
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(mContext));
        map.put("pw_uid", String.valueOf(getIntent().getStringExtra("uid")));
        map.put("page", page + "");
        map.put("page_size", page_size + "");
        mPresenter.loadContent(map);
    }

    @OnClick(R.id.gift_wall_back_iv)
    public void onViewClicked() {
        finish();
    }
}
