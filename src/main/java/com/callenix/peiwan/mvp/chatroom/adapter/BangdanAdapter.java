/*
 * Binds leaderboard rows from InnerRankList.Bean. Ranks 1 to 3 get a medal image and other ranks
 * show their number. Each row also shows the nickname, the simplified total, a noble badge, the
 * vip uid and the avatar. A caption says whether the value is contribution or charm, chosen by the
 * type passed at construction. Avatar taps reach the host as BaseQuickAdapter child clicks.
 */
package com.callenix.peiwan.mvp.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.InnerRankList;
import com.callenix.peiwan.util.DfRegexUtils;
import com.callenix.peiwan.util.LevelUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BangdanAdapter extends BaseQuickAdapter<InnerRankList.Bean, BaseViewHolder> {

    /**
     * 1 shows the 贡献值 caption; any other value shows 魅力值.
     */
    private int type;
    public BangdanAdapter(@Nullable List<InnerRankList.Bean> data, int type) {
        super(R.layout.paihb_item, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InnerRankList.Bean item) {
        // Registers circle_head so the host's child-click listener receives avatar taps.
        helper.addOnClickListener(R.id.circle_head);//用于监听的子ITEMid

        ImageView jiang = helper.getView(R.id.img_jiangp);//几号背景
        TextView tvNo = helper.getView(R.id.tv_no);//几号标识
        TextView tv_describe  = helper.getView(R.id.tv_describe);//描述文字
        // Every branch sets the visibility of both jiang and tvNo because rows are recycled. A row
        // that once showed a medal must hide it again when it is rebound with rank 7.
        if (item.getRank() ==1){//金
            jiang.setVisibility(View.VISIBLE);
            tvNo.setVisibility(View.GONE);
            jiang.setBackgroundResource(R.mipmap.icon_rank_first);
        }else if (item.getRank() ==2){//银
            jiang.setVisibility(View.VISIBLE);
            tvNo.setVisibility(View.GONE);
            jiang.setBackgroundResource(R.mipmap.icon_rank_second);
        }else if (item.getRank() ==3){//铜
            jiang.setVisibility(View.VISIBLE);
            tvNo.setVisibility(View.GONE);
            jiang.setBackgroundResource(R.mipmap.icon_rank_threed);
        }else {//其他
            jiang.setVisibility(View.GONE);
            tvNo.setVisibility(View.VISIBLE);
            // Adding an empty string makes the call pass text. A bare int would pick TextView's
            // resource-id overload.
            tvNo.setText(item.getRank()+"");
        }
        helper.setText(R.id.tv_name, item.getNickname())
              .setText(R.id.tv_num, DfRegexUtils.longSimplifyThousand(item.getTotal()));

        //爵位图标
        ImageView img_jue_two = helper.getView(R.id.img_jue);
        // noble_id 1 hides the badge. INVISIBLE, unlike GONE, keeps its space so the name column
        // does not shift.
        if (item.getNoble_id() != 1){
            img_jue_two.setVisibility(View.VISIBLE);
            DFImage.getInstance().display(img_jue_two, LevelUtils.getJueDrawable(String.valueOf(item.getNoble_id())));
        }else {
            img_jue_two.setVisibility(View.INVISIBLE);
        }

        // vip_uid 0 means there is no special number, so the label is hidden.
        if (item.getVip_uid() != 0){
            helper.setVisible(R.id.tv_liang,true);
            helper.setText(R.id.tv_liang,String.valueOf(item.getVip_uid()));
        }else {
            helper.setVisible(R.id.tv_liang,false);
        }


        DFImage.getInstance().display((CircleImageView) helper.getView(R.id.circle_head),item.getAvatar());

        if (type ==1){//贡献
            tv_describe.setText("贡献值");
        }else {//魅力
            tv_describe.setText("魅力值");
        }

    }
}
