/*
 * Builds and shows a full-width dialog of weekly gift rankings: up to four gift tabs, three boards
 * fed by pw_rank, user_rank and room_rank, a top-three list for the chosen gift and board, and a
 * last-week winners block. The builder inflates the layout, binds every view and registers itself
 * as the listener for each clickable one. It then wraps the layout in the outer class, which only
 * owns the Dialog window. setWeekStarData stores the list and renders gift 0 of the current board;
 * later clicks change the board field or the gift index and re-render through selectType(int) and
 * setInfo. The IDs cached during rendering decide whether a tap opens PWHomeActivity.
 */
package com.callenix.peiwan.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenix.baselibrary.DFImage;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.bean.LastWeekRankBean;
import com.callenix.peiwan.mvp.chatroom.bean.PwRankBean;
import com.callenix.peiwan.mvp.chatroom.bean.RoomRankBean;
import com.callenix.peiwan.mvp.chatroom.bean.UserRankBean;
import com.callenix.peiwan.mvp.chatroom.bean.WeekStarRedPeopleBean;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;

import java.util.List;

/**
 * Thin wrapper around the Dialog window. Its constructor is package-private, so it is made by
 * WeekStarBuilder, which passes in the already inflated layout.
 */
public class WeekStarRedPeopleShopDialog {
    /**
     * Stays null when the constructor gets a null context, which is why show and dismiss check it
     * first.
     */
    private Dialog mDialog;

    WeekStarRedPeopleShopDialog(Context context, View root) {
        // With a null context the object still exists, but mDialog stays null and both show and
        // dismiss do nothing.
        if (context == null) {
            return;
        }
        /*使用自定义样式*/
        mDialog = new Dialog(context, R.style.custom_dialog_type);
        mDialog.setContentView(root);
        // The back key can close the dialog but a tap outside it cannot; the close icon handled in
        // onClick is the other way out.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);

        /*设置属性*/
        Window dialogWindow = mDialog.getWindow();
        // The width comes from the default display, so the window spans the screen, e.g. 1080 px
        // on a display 1080 px wide; the height in lp is left as the style and layout give it.
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth();
        // The edited params take effect only once they are written back to the window.
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void dismiss() {
        // Guarded so that dismissing a closed or never-built dialog does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void show() {
        // Skipped while already showing, so repeated calls leave the window as it is.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Entry point. Callers chain setWeekStarData and then show on the returned builder.
     */
    public static WeekStarBuilder createWeekStarBuilder(Context context) {
        return new WeekStarBuilder(context);
    }

    /**
     * Builder that is also the single click listener for every interactive view. All display state
     * lives in its fields and is rewritten on each gift or board change.
     */
    public static class WeekStarBuilder implements View.OnClickListener {
        private WeekStarRedPeopleShopDialog dialog;
        private Context mContext;
        /**
         * Set by setWeekStarData and read by every render, so it has to be set before any tap
         * reaches setInfo.
         */
        private List<WeekStarRedPeopleBean> weekstarList;
        /**
         * Current board: 1 reads pw_rank, 2 user_rank, 3 room_rank. It starts at 1 and only
         * onClick changes it.
         */
        private int selectType = 1;

        private LinearLayout ll_LastWeekRedPeople;//历史周星红人
        private LinearLayout Ll_LastWeekTuHao;//历史图豪
        private LinearLayout ll_OneBg;//1号数据
        private LinearLayout ll_TwoBg;//2号数据
        private LinearLayout ll_ThreeBg;//3号数据
        private RelativeLayout rl_LastWeek;//最后一周
        private RelativeLayout rl_bg;

        private ImageView iv_LabelList;
        private ImageView iv_LableRed;
        private ImageView iv_Close;
        private ImageView iv_ActivityRule;
        private ImageView iv_Gift1;
        private ImageView iv_Gift2;
        private ImageView iv_Gift3;
        private ImageView iv_Gift4;
        private RelativeLayout rl_Gift1;
        private RelativeLayout rl_Gift2;
        private RelativeLayout rl_Gift3;
        private RelativeLayout rl_Gift4;
        private ImageView iv_Arrow1;
        private ImageView iv_Arrow2;
        private ImageView iv_Arrow3;
        private ImageView iv_Arrow4;
        private TextView tv_RedBang;
        private TextView tv_THBang;

        private RelativeLayout rl_HRG_Bg;//周星红人馆图片
        private ImageView iv_AvtivityRulePage;//活动规则
        private ImageView iv_HRBIcon;//红人帮标签
        private TextView tv_HRBName;//榜单标题
        private TextView tv_WeekRedNickName;
        private TextView tv_WeekRedIntegral;
        private ImageView iv_OneHead;
        private TextView tv_OneName;
        private TextView tv_OneIntegral;
        private ImageView iv_TwoHead;
        private TextView tv_TwoName;
        private TextView tv_TwoIntegral;
        private ImageView iv_ThreeHead;
        private TextView tv_ThreeName;
        private TextView tv_ThreeIntegral;

        private ImageView iv_WeekRedPeople;//最后一周红人头像
        private ImageView iv_TuHao;//最后一周图豪头像
        private ImageView iv_HongRenGuan;//红人馆头像
        private TextView tv_WeekRedPeopleName;
        private TextView tv_TuHaoName;
        private TextView tv_HongRenGuanName;
        /**
         * uids shown in rows one to three of the current board. 0 means the row is empty or the
         * board is rooms, and a tap on that row then does nothing.
         */
        private int listOneID = 0;
        private int listTwoID = 0;
        private int listThreeID = 0;
        /**
         * uids of last week's pw and user winners for the selected gift, 0 when that winner is
         * absent.
         */
        private int lastRedPeopleID = 0;
        private int lastTuHaoID = 0;

        public WeekStarBuilder(Context context) {
            this.mContext = context;
            // Inflated without a parent; the outer constructor makes this view the dialog's
            // content.
            View layout = View.inflate(mContext, R.layout.dialog_red_people_shop,
                    null);

            ll_LastWeekRedPeople = layout.findViewById(R.id.red_people_shop_hg_lastweekredpeople_ll);
            Ll_LastWeekTuHao = layout.findViewById(R.id.red_people_shop_hg_lastweektuhao_ll);
            ll_OneBg = layout.findViewById(R.id.red_people_shop_one_bg);
            ll_TwoBg = layout.findViewById(R.id.red_people_shop_two_bg);
            ll_ThreeBg = layout.findViewById(R.id.red_people_shop_three_bg);
            rl_LastWeek = layout.findViewById(R.id.red_people_shop_lastweek_rl);
            rl_bg = layout.findViewById(R.id.red_people_shop_rl);
            iv_LabelList = layout.findViewById(R.id.red_people_shop_label_list_iv);
            iv_LableRed = layout.findViewById(R.id.red_people_shop_label_red_iv);
            iv_Close = layout.findViewById(R.id.red_people_shop_close);
            iv_ActivityRule = layout.findViewById(R.id.red_people_shop_activity_rule);
            iv_Gift1 = layout.findViewById(R.id.red_people_shop_gift1_iv);
            iv_Gift2 = layout.findViewById(R.id.red_people_shop_gift2_iv);
            iv_Gift3 = layout.findViewById(R.id.red_people_shop_gift3_iv);
            iv_Gift4 = layout.findViewById(R.id.red_people_shop_gift4_iv);
            rl_Gift1 = layout.findViewById(R.id.red_people_shop_gift1_rl);
            rl_Gift2 = layout.findViewById(R.id.red_people_shop_gift2_rl);
            rl_Gift3 = layout.findViewById(R.id.red_people_shop_gift3_rl);
            rl_Gift4 = layout.findViewById(R.id.red_people_shop_gift4_rl);
            iv_Arrow1 = layout.findViewById(R.id.red_people_shop_gift1_arrow_iv);
            iv_Arrow2 = layout.findViewById(R.id.red_people_shop_gift2_arrow_iv);
            iv_Arrow3 = layout.findViewById(R.id.red_people_shop_gift3_arrow_iv);
            iv_Arrow4 = layout.findViewById(R.id.red_people_shop_gift4_arrow_iv);
            tv_RedBang = layout.findViewById(R.id.red_people_shop_redbang);
            tv_THBang = layout.findViewById(R.id.red_people_shop_tuhaobang);
            rl_HRG_Bg = layout.findViewById(R.id.red_people_shop_hongrenbang_rl);
            iv_AvtivityRulePage = layout.findViewById(R.id.red_people_shop_activity_rule_iv);
            iv_HRBIcon = layout.findViewById(R.id.red_people_shop_hongrenbang_icon);
            tv_HRBName = layout.findViewById(R.id.red_people_shop_hongrenbang_name);
            tv_WeekRedNickName = layout.findViewById(R.id.red_people_shop_weekred_nickname);
            tv_WeekRedIntegral = layout.findViewById(R.id.red_people_shop_weekred_integral);
            iv_OneHead = layout.findViewById(R.id.red_people_shop_one_head);
            tv_OneName = layout.findViewById(R.id.red_people_shop_one_name);
            tv_OneIntegral = layout.findViewById(R.id.red_people_shop_one_integral);
            iv_TwoHead = layout.findViewById(R.id.red_people_shop_two_head);
            tv_TwoName = layout.findViewById(R.id.red_people_shop_two_name);
            tv_TwoIntegral = layout.findViewById(R.id.red_people_shop_two_integral);
            iv_ThreeHead = layout.findViewById(R.id.red_people_shop_three_head);
            tv_ThreeName = layout.findViewById(R.id.red_people_shop_three_name);
            tv_ThreeIntegral = layout.findViewById(R.id.red_people_shop_three_integral);

            iv_WeekRedPeople = layout.findViewById(R.id.red_people_shop_hg_weekredpeople_iv);
            iv_TuHao = layout.findViewById(R.id.red_people_shop_hg_tuhao_iv);
            iv_HongRenGuan = layout.findViewById(R.id.red_people_shop_hg_hongrenguan_iv);
            tv_WeekRedPeopleName = layout.findViewById(R.id.red_people_shop_hg_weekredpeople_name);
            tv_TuHaoName = layout.findViewById(R.id.red_people_shop_hg_tuhao_name);
            tv_HongRenGuanName = layout.findViewById(R.id.red_people_shop_hg_hongrenguan_name);

            // The builder listens to all sixteen views, and onClick tells them apart by view ID.
            ll_LastWeekRedPeople.setOnClickListener(this);
            Ll_LastWeekTuHao.setOnClickListener(this);
            ll_OneBg.setOnClickListener(this);
            ll_TwoBg.setOnClickListener(this);
            ll_ThreeBg.setOnClickListener(this);
            iv_AvtivityRulePage.setOnClickListener(this);
            tv_RedBang.setOnClickListener(this);
            tv_THBang.setOnClickListener(this);
            rl_Gift1.setOnClickListener(this);
            rl_Gift2.setOnClickListener(this);
            rl_Gift3.setOnClickListener(this);
            rl_Gift4.setOnClickListener(this);
            iv_LableRed.setOnClickListener(this);
            iv_LabelList.setOnClickListener(this);
            iv_Close.setOnClickListener(this);
            iv_ActivityRule.setOnClickListener(this);

            // Built only after every view is bound and wired, so the dialog receives a complete
            // layout.
            dialog = new WeekStarRedPeopleShopDialog(mContext, layout);
        }

        /**
         * Stores the list and renders it at once, so the dialog is filled before show. A second
         * call re-renders with the new list but keeps the current board.
         */
        public WeekStarBuilder setWeekStarData(List<WeekStarRedPeopleBean> weekstarList) {
            this.weekstarList = weekstarList;
            getWeekStarBangInfo();
            return this;
        }

        /**
         * Only the first four entries get a gift image, one per slot; extra entries are never
         * shown.
         */
        private void getWeekStarBangInfo() {
            for (int i = 0; i <weekstarList.size() ; i++) {
                switch (i){
                    case 0:
                        DFImage.getInstance().displayRoundImg(iv_Gift1,weekstarList.get(i).getGift_path());
                        break;
                    case 1:
                        DFImage.getInstance().displayRoundImg(iv_Gift2,weekstarList.get(i).getGift_path());
                        break;
                    case 2:
                        DFImage.getInstance().displayRoundImg(iv_Gift3,weekstarList.get(i).getGift_path());
                        break;
                    case 3:
                        DFImage.getInstance().displayRoundImg(iv_Gift4,weekstarList.get(i).getGift_path());
                        break;
                }
            }
            // Renders the current board at gift index 0. With an empty list, setInfo returns at
            // once and only the static labels set by selectType change.
            selectType(0);
        }

        /**
         * Highlight the gift tab, fill the three rank rows for the current board, then the
         * last-week block, which depends only on the gift. Each gift slot sends a fixed index 0 to
         * 3 whatever the list size; an index past the end of weekstarList is ignored.
         */
        private void setInfo(int i) {
            // This check runs before any view changes, so tapping a slot that has no data leaves
            // the previous tab highlighted. Example: with two entries, slot 3 passes 2, which is
            // not below size 2, so nothing happens.
            if (i >= weekstarList.size()) {
                return;
            }
            setGiftStatus(i);
            // A selectType outside 1 to 3 would leave the rows as they were.
            if(selectType==1){
                setPwInfo(i);
            }else if(selectType==2){
                setTuHaoInfo(i);
            }else if(selectType==3){
                setRoomInfo(i);
            }
            setWeekstar(weekstarList.get(i).getLast_week_rank());
        }

        /**
         * Fills the three last-week slots from one LastWeekRankBean. Each slot hides on its own
         * when its part is null, and all three null removes the whole block.
         */
        private void setWeekstar(LastWeekRankBean lw) {
            // With no winner at all the block is set GONE and the background switches to the lack
            // variant, so the layout shrinks instead of showing three blank slots.
            if(lw.getPw()==null&&lw.getUser()==null&&lw.getRoom()==null){
                rl_LastWeek.setVisibility(View.GONE);//最后一周
                rl_bg.setBackgroundResource(R.mipmap.week_star_red_people_shop_lack_bg);
                return;
            }
            // Block and normal background are set again here, since an earlier gift may have
            // hidden them.
            rl_LastWeek.setVisibility(View.VISIBLE);//最后一周
            rl_bg.setBackgroundResource(R.mipmap.week_star_red_people_shop_bg);
            if(lw.getPw()==null){
                // INVISIBLE rather than GONE keeps the slot's space, so the other two winners stay
                // in place.
                iv_WeekRedPeople.setVisibility(View.INVISIBLE);
                tv_WeekRedPeopleName.setVisibility(View.INVISIBLE);
                // Reset to 0 so a tap on this slot does nothing, instead of opening the winner of
                // a previously shown gift.
                lastRedPeopleID = 0;
            }else{
                iv_WeekRedPeople.setVisibility(View.VISIBLE);
                tv_WeekRedPeopleName.setVisibility(View.VISIBLE);
                DFImage.getInstance().displayCircleImg(iv_WeekRedPeople,lw.getPw().getAvatar());
                tv_WeekRedPeopleName.setText(lw.getPw().getNickname());
                lastRedPeopleID = lw.getPw().getPw_uid();
            }
            if(lw.getUser()==null){
                iv_TuHao.setVisibility(View.INVISIBLE);
                tv_TuHaoName.setVisibility(View.INVISIBLE);
                lastTuHaoID = 0;
            }else{
                iv_TuHao.setVisibility(View.VISIBLE);
                tv_TuHaoName.setVisibility(View.VISIBLE);
                DFImage.getInstance().displayCircleImg(iv_TuHao,lw.getUser().getAvatar());
                tv_TuHaoName.setText(lw.getUser().getNickname());
                lastTuHaoID = lw.getUser().getUid();
            }
            // The room slot caches no ID, and no click listener is registered on its views.
            if(lw.getRoom()==null){
                iv_HongRenGuan.setVisibility(View.INVISIBLE);
                tv_HongRenGuanName.setVisibility(View.INVISIBLE);
            }else{
                iv_HongRenGuan.setVisibility(View.VISIBLE);
                tv_HongRenGuanName.setVisibility(View.VISIBLE);
                DFImage.getInstance().displayCircleImg(iv_HongRenGuan,lw.getRoom().getThumb());
                tv_HongRenGuanName.setText(lw.getRoom().getRoom_name());
            }
        }

        /**
         * Exactly one of the four slots gets the selected background and a visible arrow, and the
         * other three are reset. An index outside 0 to 3 matches no case; the callers only pass 0
         * to 3, after setInfo's size check.
         */
        private void setGiftStatus(int i) {
            switch (i){
                case 0:
                    rl_Gift1.setBackgroundResource(R.mipmap.red_people_shop_gift_select);
                    iv_Arrow1.setVisibility(View.VISIBLE);
                    rl_Gift2.setBackgroundResource(R.mipmap.red_people_shop_gift_no_select);
                    iv_Arrow2.setVisibility(View.INVISIBLE);
                    rl_Gift3.setBackgroundResource(R.mipmap.red_people_shop_gift_no_select);
                    iv_Arrow3.setVisibility(View.INVISIBLE);
                    rl_Gift4.setBackgroundResource(R.mipmap.red_people_shop_gift_no_select);
                    iv_Arrow4.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    rl_Gift1.setBackgroundResource(R.mipmap.red_people_shop_gift_no_select);
                    iv_Arrow1.setVisibility(View.INVISIBLE);
                    rl_Gift2.setBackgroundResource(R.mipmap.red_people_shop_gift_select);
                    iv_Arrow2.setVisibility(View.VISIBLE);
                    rl_Gift3.setBackgroundResource(R.mipmap.red_people_shop_gift_no_select);
                    iv_Arrow3.setVisibility(View.INVISIBLE);
                    rl_Gift4.setBackgroundResource(R.mipmap.red_people_shop_gift_no_select);
                    iv_Arrow4.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    rl_Gift1.setBackgroundResource(R.mipmap.red_people_shop_gift_no_select);
                    iv_Arrow1.setVisibility(View.INVISIBLE);
                    rl_Gift2.setBackgroundResource(R.mipmap.red_people_shop_gift_no_select);
                    iv_Arrow2.setVisibility(View.INVISIBLE);
                    rl_Gift3.setBackgroundResource(R.mipmap.red_people_shop_gift_select);
                    iv_Arrow3.setVisibility(View.VISIBLE);
                    rl_Gift4.setBackgroundResource(R.mipmap.red_people_shop_gift_no_select);
                    iv_Arrow4.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    rl_Gift1.setBackgroundResource(R.mipmap.red_people_shop_gift_no_select);
                    iv_Arrow1.setVisibility(View.INVISIBLE);
                    rl_Gift2.setBackgroundResource(R.mipmap.red_people_shop_gift_no_select);
                    iv_Arrow2.setVisibility(View.INVISIBLE);
                    rl_Gift3.setBackgroundResource(R.mipmap.red_people_shop_gift_no_select);
                    iv_Arrow3.setVisibility(View.INVISIBLE);
                    rl_Gift4.setBackgroundResource(R.mipmap.red_people_shop_gift_select);
                    iv_Arrow4.setVisibility(View.VISIBLE);
                    break;
            }
        }

        private void setPwInfo(int i) {
            // All three rows are hidden first, so rows beyond the list's length stay hidden while
            // setListInfo reveals the filled ones. Example: with two entries, rows one and two
            // show and row three stays invisible.
            clearListInfo();
            //1陪玩，2图豪，3房间
            listOneID = 0;
            // The IDs are cleared along with the rows, so a row left hidden cannot open a profile
            // from an earlier render.
            listTwoID = 0;
            listThreeID = 0;
            // An empty board leaves all three rows hidden and all IDs at 0.
            if(weekstarList.get(i).getPw_rank().size()==0){
                return;
            }
            // Entries past the third are still looped over but match no case, so only the top
            // three appear.
            for (int j = 0; j <weekstarList.get(i).getPw_rank().size() ; j++) {
                setListInfo(j);
                PwRankBean cyBean = weekstarList.get(i).getPw_rank().get(j);
                switch (j){
                    case 0:
                        DFImage.getInstance().displayCircleImg(iv_OneHead,cyBean.getAvatar());
                        tv_OneName.setText(cyBean.getNickname());
                        tv_OneIntegral.setText(cyBean.getNum());
                        // Row one's ID comes from pw_uid; onClick sends it to PWHomeActivity.
                        listOneID = cyBean.getPw_uid();
                        break;
                    case 1:
                        DFImage.getInstance().displayCircleImg(iv_TwoHead,cyBean.getAvatar());
                        tv_TwoName.setText(cyBean.getNickname());
                        tv_TwoIntegral.setText(cyBean.getNum());
                        listTwoID = cyBean.getPw_uid();
                        break;
                    case 2:
                        DFImage.getInstance().displayCircleImg(iv_ThreeHead,cyBean.getAvatar());
                        tv_ThreeName.setText(cyBean.getNickname());
                        tv_ThreeIntegral.setText(cyBean.getNum());
                        listThreeID = cyBean.getPw_uid();
                        break;
                }
            }
        }

        /**
         * Same flow as setPwInfo, but it reads user_rank and caches uid instead of pw_uid, so
         * these rows open PWHomeActivity with that uid.
         */
        private void setTuHaoInfo(int i) {
            clearListInfo();
            //1陪玩，2图豪，3房间
            listOneID = 0;
            listTwoID = 0;
            listThreeID = 0;
            if(weekstarList.get(i).getUser_rank().size()==0){
                return;
            }
            for (int j = 0; j <weekstarList.get(i).getUser_rank().size() ; j++) {
                setListInfo(j);
                UserRankBean cyBean = weekstarList.get(i).getUser_rank().get(j);
                switch (j){
                    case 0:
                        DFImage.getInstance().displayCircleImg(iv_OneHead,cyBean.getAvatar());
                        tv_OneName.setText(cyBean.getNickname());
                        tv_OneIntegral.setText(cyBean.getNum());
                        listOneID = cyBean.getUid();
                        break;
                    case 1:
                        DFImage.getInstance().displayCircleImg(iv_TwoHead,cyBean.getAvatar());
                        tv_TwoName.setText(cyBean.getNickname());
                        tv_TwoIntegral.setText(cyBean.getNum());
                        listTwoID = cyBean.getUid();
                        break;
                    case 2:
                        DFImage.getInstance().displayCircleImg(iv_ThreeHead,cyBean.getAvatar());
                        tv_ThreeName.setText(cyBean.getNickname());
                        tv_ThreeIntegral.setText(cyBean.getNum());
                        listThreeID = cyBean.getUid();
                        break;
                }
            }
        }

        /**
         * Room board: rows are filled from room_rank using thumb and room_name, but no IDs are
         * cached. All three stay 0 after the reset, and onClick also ignores row taps while
         * selectType is 3.
         */
        private void setRoomInfo(int i) {
            clearListInfo();
            //1陪玩，2图豪，3房间
            listOneID = 0;
            listTwoID = 0;
            listThreeID = 0;
            if(weekstarList.get(i).getRoom_rank().size()==0){
                return;
            }
            for (int j = 0; j <weekstarList.get(i).getRoom_rank().size() ; j++) {
                setListInfo(j);
                RoomRankBean cyBean = weekstarList.get(i).getRoom_rank().get(j);
                switch (j){
                    case 0:
                        DFImage.getInstance().displayCircleImg(iv_OneHead,cyBean.getThumb());
                        tv_OneName.setText(cyBean.getRoom_name());
                        tv_OneIntegral.setText(cyBean.getNum());
                        break;
                    case 1:
                        DFImage.getInstance().displayCircleImg(iv_TwoHead,cyBean.getThumb());
                        tv_TwoName.setText(cyBean.getRoom_name());
                        tv_TwoIntegral.setText(cyBean.getNum());
                        break;
                    case 2:
                        DFImage.getInstance().displayCircleImg(iv_ThreeHead,cyBean.getThumb());
                        tv_ThreeName.setText(cyBean.getRoom_name());
                        tv_ThreeIntegral.setText(cyBean.getNum());
                        break;
                }
            }
        }

        /**
         * Shared by all three board fillers. Together with setListInfo it keeps row visibility
         * matched to the list length.
         */
        private void clearListInfo(){
            iv_OneHead.setVisibility(View.INVISIBLE);
            tv_OneName.setVisibility(View.INVISIBLE);
            tv_OneIntegral.setVisibility(View.INVISIBLE);
            iv_TwoHead.setVisibility(View.INVISIBLE);
            tv_TwoName.setVisibility(View.INVISIBLE);
            tv_TwoIntegral.setVisibility(View.INVISIBLE);
            iv_ThreeHead.setVisibility(View.INVISIBLE);
            tv_ThreeName.setVisibility(View.INVISIBLE);
            tv_ThreeIntegral.setVisibility(View.INVISIBLE);
        }
        /**
         * Index j of a rank list maps to row j plus one; an index of 3 or more is ignored.
         */
        private void setListInfo(int i){
            switch (i){
                case 0:
                    iv_OneHead.setVisibility(View.VISIBLE);
                    tv_OneName.setVisibility(View.VISIBLE);
                    tv_OneIntegral.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    iv_TwoHead.setVisibility(View.VISIBLE);
                    tv_TwoName.setVisibility(View.VISIBLE);
                    tv_TwoIntegral.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    iv_ThreeHead.setVisibility(View.VISIBLE);
                    tv_ThreeName.setVisibility(View.VISIBLE);
                    tv_ThreeIntegral.setVisibility(View.VISIBLE);
                    break;
            }
        }
        /**
         * Restyles tabs, header and row backgrounds for the board in the selectType field, then
         * renders gift i. The parameter is a gift index, not a board. Every caller passes 0, so
         * each board change goes back to the first gift.
         */
        private void selectType(int i) {
            switch (selectType){
                case 1:
                    tv_RedBang.setText("周星红人榜");
                    tv_RedBang.setTextColor(mContext.getResources().getColor(R.color.red_people_shop_lable_select));
                    tv_RedBang.setBackgroundResource(R.mipmap.red_people_shop_label_bangdan_select);
                    // Shown again because board 3 sets it GONE. Board 2 is reached only by tapping
                    // this view, so that branch needs no such call.
                    tv_THBang.setVisibility(View.VISIBLE);
                    tv_THBang.setText("周星神豪榜");
                    tv_THBang.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_THBang.setBackgroundResource(R.mipmap.red_people_shop_label_bangdan_no_select);

                    tv_HRBName.setText("周星红人");
                    tv_HRBName.setTextColor(mContext.getResources().getColor(R.color.red_people_shop_title_yellow));
                    iv_HRBIcon.setImageResource(R.mipmap.red_people_shop_zuanshi_icon);
                    // The list label is selected for boards 1 and 2 and the red label for board 3,
                    // so this pair switches between the ranking boards and the room board.
                    iv_LabelList.setImageResource(R.mipmap.red_people_shop_label_list_select);
                    iv_LableRed.setImageResource(R.mipmap.red_people_shop_label_red_no_select);
                    tv_WeekRedIntegral.setText("收礼数");
                    tv_WeekRedNickName.setText("陪玩昵称");
                    rl_HRG_Bg.setBackgroundResource(R.mipmap.red_people_shop_hongrenbang_bg);
                    ll_OneBg.setBackgroundResource(R.drawable.red_people_shop_bangdan_bg);
                    ll_TwoBg.setBackgroundResource(R.drawable.red_people_shop_bangdan_bg);
                    ll_ThreeBg.setBackgroundResource(R.drawable.red_people_shop_bangdan_bg);
                    setInfo(i);
                    break;
                case 2:
                    tv_RedBang.setText("周星红人榜");
                    tv_RedBang.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_RedBang.setBackgroundResource(R.mipmap.red_people_shop_label_bangdan_no_select);
                    tv_THBang.setText("周星神豪榜");
                    tv_THBang.setTextColor(mContext.getResources().getColor(R.color.red_people_shop_lable_select));
                    tv_THBang.setBackgroundResource(R.mipmap.red_people_shop_label_bangdan_select);

                    tv_HRBName.setText("周星神豪");
                    tv_HRBName.setTextColor(mContext.getResources().getColor(R.color.red_people_shop_title_brown));
                    iv_HRBIcon.setImageResource(R.mipmap.red_people_shop_wangguan_icon);
                    iv_LabelList.setImageResource(R.mipmap.red_people_shop_label_list_select);
                    iv_LableRed.setImageResource(R.mipmap.red_people_shop_label_red_no_select);
                    tv_WeekRedIntegral.setText("赠礼数");
                    tv_WeekRedNickName.setText("用户昵称");
                    rl_HRG_Bg.setBackgroundResource(R.mipmap.red_people_shop_tuhaobang_bg);
                    ll_OneBg.setBackgroundResource(R.drawable.red_people_shop_tuhao_bg);
                    ll_TwoBg.setBackgroundResource(R.drawable.red_people_shop_tuhao_bg);
                    ll_ThreeBg.setBackgroundResource(R.drawable.red_people_shop_tuhao_bg);
                    setInfo(i);
                    break;
                case 3:
                    // In board 3 the first tab carries the room title and the second tab is
                    // removed; onClick then ignores taps on that first tab.
                    tv_RedBang.setText("周星红人馆");
                    tv_RedBang.setTextColor(mContext.getResources().getColor(R.color.red_people_shop_lable_select));
                    tv_RedBang.setBackgroundResource(R.mipmap.red_people_shop_label_bangdan_select);
                    tv_THBang.setVisibility(View.GONE);
                    tv_HRBName.setText("周星红人馆");
                    tv_HRBName.setTextColor(mContext.getResources().getColor(R.color.red_people_shop_title_yellow));
                    iv_HRBIcon.setImageResource(R.mipmap.red_people_shop_guan_icon);
                    iv_LabelList.setImageResource(R.mipmap.red_people_shop_label_list_no_select);
                    iv_LableRed.setImageResource(R.mipmap.red_people_shop_label_red_select);
                    tv_WeekRedIntegral.setText("礼物总数量");
                    tv_WeekRedNickName.setText("厅名称");
                    rl_HRG_Bg.setBackgroundResource(R.mipmap.red_people_shop_redpeopleguan_bg);
                    ll_OneBg.setBackgroundResource(R.drawable.red_people_shop_room_bg);
                    ll_TwoBg.setBackgroundResource(R.drawable.red_people_shop_room_bg);
                    ll_ThreeBg.setBackgroundResource(R.drawable.red_people_shop_room_bg);
                    setInfo(i);
                    break;
            }
        }

        /**
         * Shows the dialog and returns the wrapper so the caller can dismiss it later; this
         * builder keeps handling the dialog's clicks.
         */
        public WeekStarRedPeopleShopDialog show() {
            dialog.show();
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // Created up front for the navigation branches; the other branches leave it unused.
            Intent intent = new Intent();
            switch (view.getId()){
                // The rule image acts as an overlay: this icon shows it, and tapping the image
                // hides it again.
                case R.id.red_people_shop_activity_rule:
                    iv_AvtivityRulePage.setVisibility(View.VISIBLE);
                    break;
                case R.id.red_people_shop_activity_rule_iv:
                    iv_AvtivityRulePage.setVisibility(View.GONE);
                    break;
                // Closes through the wrapper's guarded dismiss.
                case R.id.red_people_shop_close:
                    dialog.dismiss();
                    break;
                // Each gift slot passes its fixed index and keeps the current board.
                case R.id.red_people_shop_gift1_rl:
                    setInfo(0);
                    break;
                case R.id.red_people_shop_gift2_rl:
                    setInfo(1);
                    break;
                case R.id.red_people_shop_gift3_rl:
                    setInfo(2);
                    break;
                case R.id.red_people_shop_gift4_rl:
                    setInfo(3);
                    break;
                case R.id.red_people_shop_redbang:
                    // Returns early in board 3, so this tab then keeps the room board; only the
                    // list label leaves it.
                    if(selectType==3){
                        return;
                    }
                    selectType = 1;
                    selectType(0);
                    break;
                case R.id.red_people_shop_tuhaobang:
                    selectType = 2;
                    selectType(0);
                    break;
                // Always returns to board 1, whether the current board is 2 or 3.
                case R.id.red_people_shop_label_list_iv:
                    selectType = 1;
                    selectType(0);
                    break;
                // The only way into board 3.
                case R.id.red_people_shop_label_red_iv:
                    selectType = 3;
                    selectType(0);
                    break;
                case R.id.red_people_shop_hg_lastweekredpeople_ll:
                    // 0 means this gift has no last-week winner of this kind, so nothing opens.
                    if(lastRedPeopleID==0){
                        return;
                    }
                    intent.setClass(mContext, PWHomeActivity.class);
                    // The uid is sent as a string extra under id; for example, uid 123 becomes the
                    // text 123.
                    intent.putExtra("id", "" + lastRedPeopleID);
                    mContext.startActivity(intent);
                    break;
                case R.id.red_people_shop_hg_lastweektuhao_ll:
                    if(lastTuHaoID==0){
                        return;
                    }
                    intent.setClass(mContext, PWHomeActivity.class);
                    intent.putExtra("id", "" + lastTuHaoID);
                    mContext.startActivity(intent);
                    break;
                case R.id.red_people_shop_one_bg:
                    // Room rows never open a page. The ID check below would also stop them, since
                    // setRoomInfo leaves the IDs at 0.
                    if(selectType==3){
                        return;
                    }
                    // 0 marks a row that is empty or was cleared by a gift or board change.
                    if(listOneID==0){
                        return;
                    }
                    intent.setClass(mContext, PWHomeActivity.class);
                    intent.putExtra("id", "" + listOneID);
                    mContext.startActivity(intent);
                    break;
                case R.id.red_people_shop_two_bg:
                    if(selectType==3){
                        return;
                    }
                    if(listTwoID==0){
                        return;
                    }
                    intent.setClass(mContext, PWHomeActivity.class);
                    intent.putExtra("id", "" + listTwoID);
                    mContext.startActivity(intent);
                    break;
                case R.id.red_people_shop_three_bg:
                    if(selectType==3){
                        return;
                    }
                    if(listThreeID==0){
                        return;
                    }
                    intent.setClass(mContext, PWHomeActivity.class);
                    intent.putExtra("id", "" + listThreeID);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
}
