/*
 * Binds each listing item to an item_home_pw row. Each row gets a square avatar, a naming view,
 * the last login time, a price with a unit suffix and an address. The adapter also keeps one row
 * position marked as playing audio. setPlayPosition toggles that mark and rebinds every row, so
 * only the marked row shows the alternate audio icon. Taps on the audio icon reach the adapter's
 * child-click listener.
 */
package com.callenix.peiwan.mvp.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.home.bean.PWListBean;
import com.callenix.peiwan.widget.NamingView;

/**
 * 主界面 陪玩列表
 */
public class HomePWAdapter extends BaseQuickAdapter<PWListBean, BaseViewHolder> {
    /**
     * Row index of the item marked as playing; -1 means no row is marked.
     */
    private int position = -1;
    public static final int FROM_HOME=1;
    /**
     * Chooses the unit label: FROM_HOME shows a fixed "起", any other value shows "/" plus the
     * item's unit.
     */
    private int from=0;
    public HomePWAdapter(){
        super(R.layout.item_home_pw);
    }
    public HomePWAdapter(int from){
        super(R.layout.item_home_pw);
        this.from=from;
    }
    @Override
    protected void convert(BaseViewHolder helper, PWListBean item) {
        int padding = 15;
        // Avatar side is half of the screen width minus 15dp on each side. For example, a 1080px
        // screen at density 3 loses 90px, leaving 990px, so the image is 495x495.
        int screenWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(padding * 2);
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        ImageView iv_mp3 = helper.getView(R.id.iv_mp3);
        iv_pic.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, screenWidth / 2));
        DFImage.getInstance().display((ImageView) helper.getView(R.id.iv_pic), item.getAvatar());
        NamingView tv = helper.getView(R.id.tv_nick);
        tv.setNaming(item.getSp_nickname(), item.getIcon_path(), item.getNickname());
        tv.setNickNameFountColor(mContext, item.getFont_color());
        helper.setText(R.id.tv_time, item.getLast_login_time());
        // A null or empty media path hides the icon with INVISIBLE rather than GONE, so the row
        // keeps its layout space.
        if (item.getMedia_path() == null | "".equals(item.getMedia_path())) {
            iv_mp3.setVisibility(View.INVISIBLE);
        } else {
            iv_mp3.setVisibility(View.VISIBLE);
        }
        // The icon is set on every bind because rows are recycled; otherwise a reused row could
        // keep the other drawable.
        if (helper.getPosition() == position) {
            iv_mp3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.home_sy_zt));
        } else {
            iv_mp3.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.home_sy));
        }
        // Registers the icon as a child view, so its taps go to the adapter's child-click listener
        // rather than the item click.
        helper.addOnClickListener(R.id.iv_mp3);
        helper.setText(R.id.tv_price, item.getPrice() + "");
        if(from==FROM_HOME){
            helper.setText(R.id.tv_unit,"起");
        }else{
            helper.setText(R.id.tv_unit, "/" + item.getUnit());
        }
        // A null address becomes an empty string, which clears text left over from a recycled row.
        helper.setText(R.id.tv_address, item.getAddress() != null ? item.getAddress() : "");
    }

    /**
     * 设置正在播放位置
     *
     * @param position
     */
    public void setPlayPosition(int position) {
        // Passing the marked position again clears it. For example, setPlayPosition(3) marks row
        // 3, and a second setPlayPosition(3) sets -1. notifyDataSetChanged then resets the icon on
        // the previously marked row.
        if (this.position == position) {
            this.position = -1;
        } else {
            this.position = position;
        }
        notifyDataSetChanged();
    }

    /**
     * 正在播放的位置
     */
    public int getPlayPosition() {
        return position;
    }
}
