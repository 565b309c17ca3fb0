/*
 * Lists the signed-in user's membership exchange codes, paging as the list scrolls. Tapping an
 * item child copies an unused code to the clipboard. The adapter exists from construction, so the
 * page 1 request started in the constructor can append to it whether or not the view is bound yet.
 * onLoadMoreRequested raises page before each further request. A server or network failure during
 * load-more lowers page again and marks the load as failed.
 */
package com.callenix.peiwan.mvp.sweet.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.sweet.adapter.VipUidRecordAdapter;
import com.callenix.peiwan.mvp.sweet.bean.VipUidRecordBean;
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
 * 会员兑换码记录的弹出框
 */
public class VipUidRecordDialog extends BaseNiceDialog implements BaseQuickAdapter.RequestLoadMoreListener {
    TextView myPrizeRecordClose;
    RecyclerView myPrizeRecordRv;
    private Context mContext;
    private int page = 1;
    /**
     * Built with the field so answers that arrive before convertView still have an adapter to
     * fill.
     */
    private VipUidRecordAdapter adapter = new VipUidRecordAdapter();
    /**
     * Holds only the most recent page received, not the whole list.
     */
    private List<VipUidRecordBean> vipUidRecordBeanList;

    /**
     * The fragment manager makes the dialog again this way when its activity is re-created.
     */
    public VipUidRecordDialog() {
        this(null);
    }

    public VipUidRecordDialog(Context context) {
        this.mContext = context;
        setWidth((int) (0.8 * SizeUtils.px2dp(ScreenUtils.getScreenWidth())));
        setHeight(265);
        // Page 1 is requested at construction, into the adapter the field already holds.
        getHttpRecordInfo(false);
    }

    /**
     * 绑定控件并初始化记录列表，点击未使用的兑换码时复制到剪贴板
     */
    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        ButterKnife.bind(this, holder.getConvertView());

        myPrizeRecordRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Created once, with the field. Every page, including the first, is appended with addData.
        adapter.setLoadMoreView(new LoadMoreHide());
        adapter.setOnLoadMoreListener(this, myPrizeRecordRv);
        myPrizeRecordRv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VipUidRecordBean bean = (VipUidRecordBean) adapter.getItem(position);
                // use_status 0 is treated as unused and the code text is copied; any other value
                // only shows that the code has been used.
                if (bean.getUse_status() == 0) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("text", bean.getVip_exchange());
// 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show("兑换码已复制到剪贴板");
                } else {
                    ToastUtils.show("兑换码已被使用");
                }

            }
        });
    }

    private void getHttpRecordInfo(final Boolean loadMore) {
        Map<String, String> params = new HashMap<>();
        // Only the login token and page number are sent.
        params.put("token", LoginUtils.getToken());
        params.put("page", page + "");
        ArrayPageSubscriber<VipUidRecordBean> subscriber = new ArrayPageSubscriber<VipUidRecordBean>() {
            @Override
            public void onSuccess(List<VipUidRecordBean> t) {
                vipUidRecordBeanList = t;
                adapter.addData(t);
                // Only a load-more request has a pending load-more state to complete; the first
                // page just appends.
                if (loadMore) {
                    adapter.loadMoreComplete();
                }

            }

            @Override
            public void onNoData() {
                // No data during load-more ends paging; for the first page the list is cleared and
                // the empty layout shown.
                if (loadMore) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.empty_view_vip_exchange);
                }

            }

            @Override
            public void onCodeError(int code, String error) {
                ToastUtils.show(error);
                // Undo the increment so a retry asks for the same page, e.g. 3 fails and page goes
                // back to 2; a failed first page leaves page unchanged.
                if (loadMore) {
                    page--;
                    adapter.loadMoreFail();
                }

            }

            @Override
            public void onHttpError(ApiException e) {
                // Shows the exception's own message rather than a fixed text.
                ToastUtils.show(e.getMessage());
                if (loadMore) {
                    page--;
                    adapter.loadMoreFail();
                }

            }
        };
        RetrofitEngine.getInstence().API().getMyVip(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Bound to the close view and only closes the dialog.
     */
    public void onViewClicked() {

        dismiss();

    }


    @Override
    public void onLoadMoreRequested() {
        // Raised first so the request carries the next page number.
        page++;
        getHttpRecordInfo(true);

    }


    @Override
    public int intLayoutId() {
        return R.layout.dialog_sweetheart_vipuid_record;
    }
}
