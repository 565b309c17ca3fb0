/*
 * Fills each item_game_choose row from a GameBean: the icon is loaded from icon_path through
 * DFImage, the name is set, and a status badge shows only for review states.
 */
package com.callenix.peiwan.mvp.settled;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.settled.bean.GameBean;

import java.util.List;

public class GameAdapter extends BaseQuickAdapter<GameBean,BaseViewHolder>{

    public GameAdapter(List<GameBean> data) {
        super(R.layout.item_game_choose, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {

        // The view is cast because DFImage.display expects an ImageView.
        DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_pic),item.icon_path );

        TextView tvStatus=helper.getView(R.id.tv_status);

        //1审核中 4未通过，其余状态不显示标签
        if(item.status.equals("1")){
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("审核中");
            // Each state sets its own background, so a recycled row never keeps the colour of a
            // different state.
            tvStatus.setBackgroundResource(R.drawable.service_tv_in_review);
        }else if(item.status.equals("4")){
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("未通过");
            tvStatus.setBackgroundResource(R.drawable.service_tv_refuse);
        }else {
            // Rows are recycled, so the badge must be hidden explicitly, or a badge from an
            // earlier item would stay visible.
            tvStatus.setVisibility(View.GONE);

        }

        helper.setText(R.id.tv_game, item.name);

    }
}
