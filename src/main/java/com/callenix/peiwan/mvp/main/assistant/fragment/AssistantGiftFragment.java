/*
 * Lists gift notices through the shared list fragment base, which supplies page, mPresenter and
 * the empty view. loadData asks the presenter for the current page, and paged loading is switched
 * on. Taps on a row's child views open a gift screen chosen by show_type and then finish the host
 * activity. The empty view's button also finishes the host activity after opening MainActivity
 * with index 2.
 */
package com.callenix.peiwan.mvp.main.assistant.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.main.MainActivity;
import com.callenix.peiwan.mvp.main.contract.AssistantGifContract;
import com.callenix.peiwan.mvp.main.presenter.AssistantGiftPresenter;
import com.callenix.peiwan.mvp.message.PraiseMessageAdapter;
import com.callenix.peiwan.mvp.message.bean.NoticeMessageBean;
import com.callenix.peiwan.mvp.wallet.ui.GiftDetailActivity;
import com.callenix.peiwan.mvp.wallet.ui.GoldBeanGiftActivity;

public class AssistantGiftFragment extends AssistantListFragment<NoticeMessageBean, AssistantGiftPresenter> implements AssistantGifContract.AssistantGiftView, BaseQuickAdapter.OnItemChildClickListener {
    @Override
    protected AssistantGiftPresenter createPresenter() {
        return new AssistantGiftPresenter(this);
    }

    @Override
    protected PraiseMessageAdapter getAdapter() {
        // Registers this fragment as the child-click listener so that onItemChildClick below
        // receives row button taps.
        PraiseMessageAdapter adapter = new PraiseMessageAdapter();
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return true;
    }

    @Override
    protected int getEmptyView() {
        return R.layout.empty_assistant_see;
    }

    @Override
    protected void initEmptyView(View view) {
        super.initEmptyView(view);
        ImageView iv_empty = view.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.mipmap.img_assistant_gift_empty);
        TextView tv_empty_text = view.findViewById(R.id.tv_empty);
        tv_empty_text.setText("木有礼物，快去交个朋友吧~");
        Button bt_empty = view.findViewById(R.id.bt_empty);
        bt_empty.setOnClickListener(v -> {
            // Starts MainActivity with an "index" extra of 2, then finishes the current activity.
            startActivity(new Intent(mContext, MainActivity.class).putExtra("index", 2));
            mActivity.finish();
        });
    }

    @Override
    protected void loadData() {
        mPresenter.getAssistantGiftList(page);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeMessageBean giftBean = (NoticeMessageBean) adapter.getItem(position);
        int show_type = giftBean.getShow_type();
        Intent intent;
        // Only show_type 28 opens GoldBeanGiftActivity. Every other value, including 2, opens
        // GiftDetailActivity. The intent carries no extras, so no data from the tapped item is
        // passed on.
        switch (show_type) {
            case 2://礼物详情
                intent = new Intent(mContext,GiftDetailActivity.class);
                break;
            case 28:
                intent = new Intent(mContext,GoldBeanGiftActivity.class);
                break;
            default:
                intent = new Intent(mContext,GiftDetailActivity.class);
                break;
        }

        startActivity(intent);
        // Finishes the host activity after starting the gift screen, so going back does not return
        // to this list.
        mActivity.finish();
    }
}
