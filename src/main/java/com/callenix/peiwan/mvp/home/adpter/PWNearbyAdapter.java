/*
 * Fills one row of a nearby list from a PWListBean: the avatar through DFImage, the NamingView, a
 * location line, the intro and a sex-and-age badge. The badge's text and background both come from
 * the bean. No data list is passed to the constructor, so items reach the adapter later.
 */
package com.callenix.peiwan.mvp.home.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.bean.PWListBean;
import com.callenix.peiwan.widget.NamingView;

public class PWNearbyAdapter extends BaseQuickAdapter<PWListBean, BaseViewHolder> {

    public PWNearbyAdapter() {
        super(R.layout.item_pw_nearby_class);
    }

    @Override
    protected void convert(BaseViewHolder helper, PWListBean item) {
        ImageView imageView = helper.getView(R.id.rciv_avatar);
        DFImage.getInstance().display(imageView, item.getAvatar());
        NamingView nameView = helper.getView(R.id.tv_name);
        nameView.setNaming(item.getSp_nickname(), item.getIcon_path(), item.getNickname());
        // Address and last login time are joined with a bullet; a null on either side prints as
        // "null".
        helper.setText(R.id.tv_location, item.getAddress() + " • " + item.getLast_login_time());
        helper.setText(R.id.tv_profile, item.getIntro());

        // getSex returns a SpannableString whose first character is an icon span, so setText keeps
        // the image. The badge background is a new drawable on every bind.
        helper.setText(R.id.tv_sex_age, item.getSex());
        helper.getView(R.id.tv_sex_age).setBackground(item.getSexBackground());
    }


}
