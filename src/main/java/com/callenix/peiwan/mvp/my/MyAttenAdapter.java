/*
 * Binds each followed-user row with an avatar and its frame, a nickname, and a follow icon picked
 * by is_follow. The icon is registered for child clicks, so taps reach the host's
 * OnItemChildClickListener. type decides whether the icon shows at all.
 */
package com.callenix.peiwan.mvp.my;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.my.bean.MyAttenBean;
import com.callenix.peiwan.widget.AvatarFrameView;

import java.util.List;

/**
 * des:我的关注
 */
public class MyAttenAdapter extends BaseQuickAdapter<MyAttenBean, BaseViewHolder> {

    /**
     * Compared with "1" on every bind, so it must not be null. "1" shows the follow icon and any
     * other value hides it.
     */
    private String type;

    public MyAttenAdapter(List<MyAttenBean> data, String type) {
        super(R.layout.item_my_atten, data);
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyAttenBean item) {
        helper.addOnClickListener(R.id.iv_atten);
        AvatarFrameView avatar = helper.getView(R.id.iv_avatar);
        avatar.setFrame(item.avatar_frame);
        avatar.setAvatar(item.avatar);
        helper.setText(R.id.tv_nick, item.nickname);
        // yiguanzhu shows when is_follow is true and quguan otherwise. The icon is set on every
        // bind, so a recycled row never keeps the last user's icon.
        if (item.is_follow) {
            helper.setImageResource(R.id.iv_atten, R.mipmap.yiguanzhu);
        } else {
            helper.setImageResource(R.id.iv_atten, R.mipmap.quguan);
        }
        if (type.equals("1")) {
            helper.getView(R.id.iv_atten).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_atten).setVisibility(View.GONE);
        }
    }

}
