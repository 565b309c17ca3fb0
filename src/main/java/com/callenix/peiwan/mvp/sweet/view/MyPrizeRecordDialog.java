/*
 * Shows the signed-in user's prize records in a list that loads more pages as it scrolls. Page 1
 * is requested from the constructor, so its answer can arrive before or after convertView builds
 * the adapter. When no adapter exists yet, onSuccess stores the list, and convertView hands it to
 * the new adapter. page is shared state: onLoadMoreRequested raises it before each further
 * request, and a network failure during load-more lowers it again.
 */
package com.callenix.peiwan.mvp.sweet.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.sweet.adapter.MyPrizeRecordAdapter;
import com.callenix.peiwan.mvp.sweet.bean.SweetRecordListBean;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ArrayPageSubscriber;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.widget.LoadMoreHide;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我奖品记录的弹出框
 */
public class MyPrizeRecordDialog extends BaseNiceDialog implements BaseQuickAdapter.RequestLoadMoreListener {
    TextView myPrizeRecordClose;
    RecyclerView myPrizeRecordRv;
    private Context mContext;
    private int page = 1;
    private MyPrizeRecordAdapter adapter;
    /**
     * Backing list for the adapter; may still be null when convertView runs if page 1 has not
     * arrived yet.
     */
    private List<SweetRecordListBean> recordBeanList;

    /**
     * The fragment manager makes the dialog again this way when its activity is re-created.
     */
    public MyPrizeRecordDialog() {
        this(null);
    }

    public MyPrizeRecordDialog(Context context) {
        this.mContext = context;
        setWidth((int) (0.8 * SizeUtils.px2dp(ScreenUtils.getScreenWidth())));
        setHeight(265);
        // Started before any view exists; the adapter null check in onSuccess covers an early
        // answer.
        getHttpRecordInfo(false);
    }

    /**
     * 绑定控件并初始化记录列表
     */
    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        ButterKnife.bind(this, holder.getConvertView());

        myPrizeRecordRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyPrizeRecordAdapter(recordBeanList);
        adapter.setLoadMoreView(new LoadMoreHide());
        adapter.setOnLoadMoreListener(this, myPrizeRecordRv);
        myPrizeRecordRv.setAdapter(adapter);
    }

    private void getHttpRecordInfo(final boolean isLode) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("page", page + "");
        ArrayPageSubscriber<SweetRecordListBean> subscriber = new ArrayPageSubscriber<SweetRecordListBean>() {
            @Override
            public void onSuccess(List<SweetRecordListBean> t) {
                if (adapter == null) {
                    recordBeanList = t;
                    return;
                }
                adapter.loadMoreComplete();
                // An empty first page shows the empty layout and stops further loading.
                if (page == 1 && t.size() == 0) {
                    adapter.setEmptyView(R.layout.empty_view_prize_record);
                    adapter.loadMoreEnd();
                }
                // Load-more appends to the held list and resets the adapter to it; a first-page
                // answer replaces the list instead.
                if (isLode) {
                    recordBeanList.addAll(t);
                    adapter.setNewData(recordBeanList);
                } else {
                    recordBeanList = t;
                    adapter.setNewData(t);
                }
            }

            @Override
            public void onNoData() {
                // No data while loading more ends paging; on the first page the list is cleared
                // and the empty layout shown.
                if (isLode) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.empty_view_prize_record);
                }

            }

            @Override
            public void onCodeError(int code, String error) {
                ToastUtils.show(error);
                // A server error stops paging, and page keeps its raised value.
                adapter.loadMoreEnd();
            }

            @Override
            public void onHttpError(ApiException e) {
                ToastUtils.show("网络异常");
                if (isLode) {
                    // Undo the increment, e.g. page 2 fails, page returns to 1, and the next
                    // load-more asks for 2 again.
                    page--;
                }
                adapter.loadMoreFail();
            }
        };
        RetrofitEngine.getInstence().API().getRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Bound to the close view by the binding class.
     */
    public void onViewClicked() {

        dismiss();

    }


    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getHttpRecordInfo sends the next page number.
        page++;
        getHttpRecordInfo(true);

    }


    @Override
    public int intLayoutId() {
        return R.layout.dialog_sweetheart_my_prize_record;
    }
}
