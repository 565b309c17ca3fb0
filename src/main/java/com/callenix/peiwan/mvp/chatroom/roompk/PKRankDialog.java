/*
 * Shows a full-width, centered dialog that ranks PK results in three tabs: combat power, wins and
 * room wins, as the selectType field comment lists them. PkRankBuilder inflates the dialog and a
 * podium header, wires the clicks and wraps both in a PKRankDialog. Callers create the builder,
 * call setRoomId, which selects tab 1 and starts the first fetch, then call show. Each tab switch
 * records selectType, clears the podium ids and requests that type's list. The reply puts the
 * first three entries on the podium and the rest in the adapter. Taps open a user's home page, or
 * in tab 3 join the room and close the dialog.
 */
package com.callenix.peiwan.mvp.chatroom.roompk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.mvp.chatroom.adapter.PkRankAdapter;
import com.callenix.peiwan.mvp.chatroom.bean.PkRankBean;
import com.callenix.peiwan.mvp.chatroom.bean.PkRankListBean;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.net.RetrofitEngine;
import com.callenix.peiwan.net.subscreber.ModelSubscriber;
import com.callenix.peiwan.util.LevelUtils;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.widget.rclayout.RCImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Thin wrapper around one Dialog; all view setup and data loading live in PkRankBuilder.
 */
public class PKRankDialog {
    /**
     * Stays null when the constructor got a null context, which is why dismiss and show check it
     * first.
     */
    private Dialog mDialog;

    /**
     * Package-private, so only PkRankBuilder creates it, passing in its already-inflated content
     * view.
     */
    PKRankDialog(Context context, View mView) {
        if (context == null) {
            // Leaves mDialog null, so later show and dismiss calls do nothing.
            return;
        }
        mDialog = new Dialog(context, R.style.custom_dialog_type);
        mDialog.setContentView(mView);
        // The back key closes the dialog but a touch outside it does not; the close button is the
        // other way out.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Stretches the window to the full display width; the height is left unchanged.
        p.width = d.getWidth();
        // The changed attributes only reach the window when written back here; editing p alone
        // would not resize it.
        dialogWindow.setAttributes(p);
        //设置生效
        dialogWindow.setGravity(Gravity.CENTER);
    }


    /**
     * The returned builder has already inflated its views and built its dialog, but it loads no
     * data until setRoomId is called.
     */
    public static PkRankBuilder createPKRankBuilder(Context context) {
        return new PkRankBuilder(context);
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * The isShowing check keeps a second show call from doing anything.
     */
    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();

        }
    }


    /**
     * Owns every view, the adapter data and the current tab, and handles clicks on the tabs, the
     * podium slots and the close button.
     */
    public static class PkRankBuilder implements View.OnClickListener {

        private Context mContext;
        /**
         * Shared with the adapter. After a reply it is replaced by the response list with the top
         * three removed, and row positions index into it.
         */
        private List<PkRankListBean> pkRankListBean = new ArrayList<>();
        private PkRankAdapter adapter;
        // 房间 rank排行
        private View headerView = null;
        /**
         * Uids of the three podium entries in user tabs; 0 marks an empty slot and makes a tap on
         * it do nothing.
         */
        private int oneId = 0, twoId = 0, threeId = 0;
        /**
         * Room ids of the podium entries in tab 3, with the same rule that 0 means empty.
         */
        private int oneRoomId = 0, twoRoomId = 0, threeRoomId = 0;
        private int selectType = 1; //1战力 2胜场 3房间胜场
        /**
         * Assigned last in the builder constructor; the listeners read it only when clicked, after
         * it is set.
         */
        private PKRankDialog pkRankDialog;
        /**
         * Tab buttons. The selected one gets white text and the selection background, the others
         * black text and no background.
         */
        TextView pkRankSelectBattleTv, pkRankSelectWinTv, pkRankSelectTingwinTv;
        //房间 rank 排行
        RCImageView pkRankTabTwoAv;
        ImageView pkRankLhTab2Iv;
        TextView pkRankNameTab2Tv;
        ImageView pkRankLeveTab2Iv;
        TextView pkRankNumTab2Tv, pkRankAliasTab2Tv;
        RelativeLayout pkRankTabTwoRl;

        RCImageView pkRankTabOneAv;
        ImageView pkRankLhTab1Iv;
        TextView pkRankNameTab1Tv;
        ImageView pkRankLeveTab1Iv;
        TextView pkRankNumTab1Tv, pkRankAliasTab1Tv;
        RelativeLayout pkRankTabOneRl;

        RCImageView pkRankTabThreeAv;
        ImageView pkRankLhTab3Iv;
        TextView pkRankNameTab3Tv;
        ImageView pkRankLeveTab3Iv;
        TextView pkRankNumTab3Tv, pkRankAliasTab3Tv;
        RelativeLayout pkRankTabThreeRl;

        LinearLayout pkRankTabTwoLl;

        // 用户信息
        RelativeLayout userInfoRl;
        /**
         * Footer row for the viewer's own rank; only tab 1 replies fill it.
         */
        TextView userInfoRankTv;
        ImageView userInfoPhotoTv;
        TextView userInfoNameTv;
        ImageView userInfoLeveTv;
        TextView userInfoNumTv;
        RecyclerView pkRankRv;
        ImageView pkRankClose;
        /**
         * Sent as room_id in every request, so setRoomId must store it before the first fetch.
         */
        private String room_id;


        /**
         * Tabs, the self row, the list and the close button come from mView; the podium views come
         * from headerView.
         */
        public PkRankBuilder(Context context) {
            mContext = context;
            View mView = View.inflate(mContext, R.layout.dialog_pk_rank, null);
            headerView = View.inflate(mContext, R.layout.header_pk_rank_tab, null);

            pkRankSelectBattleTv = mView.findViewById(R.id.pk_rank_select_battle_tv);
            pkRankSelectWinTv = mView.findViewById(R.id.pk_rank_select_win_tv);
            pkRankSelectTingwinTv = mView.findViewById(R.id.pk_rank_select_tingwin_tv);
            pkRankTabTwoAv = headerView.findViewById(R.id.pk_rank_tab_two_av);
            pkRankLhTab2Iv = headerView.findViewById(R.id.pk_rank_lh_tab2_iv);
            pkRankNameTab2Tv = headerView.findViewById(R.id.pk_rank_name_tab2_tv);
            pkRankLeveTab2Iv = headerView.findViewById(R.id.pk_rank_leve_tab2_iv);
            pkRankNumTab2Tv = headerView.findViewById(R.id.pk_rank_num_tab2_tv);
            pkRankAliasTab2Tv = headerView.findViewById(R.id.pk_rank_alias_tab2_tv);
            pkRankTabTwoRl = headerView.findViewById(R.id.pk_rank_tab_two_rl);
            pkRankTabOneAv = headerView.findViewById(R.id.pk_rank_tab_one_av);
            pkRankLhTab1Iv = headerView.findViewById(R.id.pk_rank_lh_tab1_iv);
            pkRankNameTab1Tv = headerView.findViewById(R.id.pk_rank_name_tab1_tv);
            pkRankLeveTab1Iv = headerView.findViewById(R.id.pk_rank_leve_tab1_iv);
            pkRankNumTab1Tv = headerView.findViewById(R.id.pk_rank_num_tab1_tv);
            pkRankAliasTab1Tv = headerView.findViewById(R.id.pk_rank_alias_tab1_tv);
            pkRankTabOneRl = headerView.findViewById(R.id.pk_rank_tab_one_rl);
            pkRankTabThreeAv = headerView.findViewById(R.id.pk_rank_tab_three_av);
            pkRankLhTab3Iv = headerView.findViewById(R.id.pk_rank_lh_tab3_iv);
            pkRankNameTab3Tv = headerView.findViewById(R.id.pk_rank_name_tab3_tv);
            pkRankLeveTab3Iv = headerView.findViewById(R.id.pk_rank_leve_tab3_iv);
            pkRankNumTab3Tv = headerView.findViewById(R.id.pk_rank_num_tab3_tv);
            pkRankAliasTab3Tv = headerView.findViewById(R.id.pk_rank_alias_tab3_tv);
            pkRankTabThreeRl = headerView.findViewById(R.id.pk_rank_tab_three_rl);
            pkRankTabTwoLl = headerView.findViewById(R.id.pk_rank_tab_two_ll);

            userInfoRl = mView.findViewById(R.id.pk_rank_user_info_rl);
            userInfoRankTv = mView.findViewById(R.id.pk_rank_user_info_rank_tv);
            userInfoPhotoTv = mView.findViewById(R.id.pk_rank_user_info_photo_iv);
            userInfoNameTv = mView.findViewById(R.id.pk_rank_user_info_name_tv);
            userInfoLeveTv = mView.findViewById(R.id.pk_rank_user_info_leve_iv);
            userInfoNumTv = mView.findViewById(R.id.pk_rank_user_info_num_tv);
            // Hidden until tab 1 is selected.
            userInfoRl.setVisibility(View.GONE);

            pkRankRv = mView.findViewById(R.id.pk_rank_rv);
            pkRankClose = mView.findViewById(R.id.pk_rank_close);

            pkRankRv.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new PkRankAdapter(pkRankListBean);
            pkRankRv.setAdapter(adapter);
            // The podium scrolls with the list as its header item.
            adapter.setHeaderView(headerView);

            pkRankClose.setOnClickListener(this);
            pkRankSelectBattleTv.setOnClickListener(this);
            pkRankSelectWinTv.setOnClickListener(this);
            pkRankSelectTingwinTv.setOnClickListener(this);
            pkRankTabThreeRl.setOnClickListener(this);
            pkRankTabOneRl.setOnClickListener(this);
            pkRankTabTwoRl.setOnClickListener(this);

            // The position indexes pkRankListBean. After a reply with more than three entries,
            // that is the same list the adapter shows.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tab 3 rows are rooms, so a tap joins the room and closes the dialog; in the
                    // other tabs it opens the user's home page.
                    if (selectType == 3) {
                        int room_id = pkRankListBean.get(position).getRoom_id();
                        App.getInstance().roomEngine.joinRoom("" + room_id);
                        pkRankDialog.dismiss();
                    } else {
                        int id = pkRankListBean.get(position).getUid();
                        intentUserInfo(id);
                    }
                }
            });

            // Built after all the wiring. The dialog takes mView as content, while headerView
            // lives inside the RecyclerView.
            pkRankDialog = new PKRankDialog(mContext, mView);
        }

        /**
         * Passes the uid as a String extra under the key "id".
         */
        private void intentUserInfo(int id) {
            Intent intent = new Intent(mContext, PWHomeActivity.class);
            intent.putExtra("id", id + "");
            mContext.startActivity(intent);

        }

        /**
         * Must run before data appears: it stores the room, then selects tab 1, which fires the
         * first request.
         */
        public PkRankBuilder setRoomId(String room_id) {
            this.room_id = room_id;
            SelectTab(1);

            return PkRankBuilder.this;
        }


        /**
         * Returns the wrapper so the caller can dismiss it later.
         */
        public PKRankDialog show() {
            pkRankDialog.show();

            return pkRankDialog;
        }

        /**
         * Requests the ranking for type 1, 2 or 3 with the login token and room id. The subscriber
         * then fills the podium, the list and, for type 1, the self row.
         */
        private void getRankInfo(int type) {
            Map<String, String> param = new HashMap<>();
            param.put("token", LoginUtils.getToken());
            param.put("type", type + "");
            param.put("room_id", room_id);
            // The anonymous subscriber captures type, so a reply can be compared with the tab
            // selected when it arrives.
            ModelSubscriber<PkRankBean> subscriber = new ModelSubscriber<PkRankBean>() {


                @Override
                public void onSuccess(PkRankBean pkRankBean) {
                    // A reply for a tab that is no longer selected is dropped.
                    if (type != selectType) {
                        return;
                    }
                    // A null body, a null list and an empty list all end in the empty view; the
                    // podium views are left as they were.
                    if (pkRankBean != null) {
                        if (pkRankBean.getList() != null) {
                            if (pkRankBean.getList().size() > 0) {
                                List<PkRankListBean> topList = new ArrayList<>();
                                pkRankListBean = pkRankBean.getList();
                                // With three or fewer entries, all of them go to the podium and
                                // the rows are cleared. For example, two entries fill slots one
                                // and two, and slot three keeps its placeholder.
                                if (pkRankListBean.size() <= 3) {
                                    showTopInfo(pkRankListBean);
                                    adapter.setNewData(null);
                                } else {
                                    // Removing index 0 three times moves entries 0, 1 and 2 into
                                    // topList in order. This changes the response list itself: for
                                    // example, 5 entries give a full podium and 2 rows holding the
                                    // original 4th and 5th entries.
                                    for (int i = 0; i <= 2; i++) {
                                        topList.add(pkRankListBean.get(0));
                                        pkRankListBean.remove(0);
                                    }
                                    showTopInfo(topList);
                                    adapter.setNewData(pkRankListBean);
                                }
                            } else {
                                setAdapterNull();
                            }
                        } else {
                            setAdapterNull();
                        }
                        // Only tab 1 replies fill the self row; for other tabs SelectTab has
                        // already hidden it.
                        if (type == 1) {
                            if (pkRankBean.getSelf() != null) {
                                userInfoRl.setVisibility(View.VISIBLE);
                                // Appending "" makes the rank a String. Passing setText a bare int
                                // would look up a string resource instead.
                                userInfoRankTv.setText(pkRankBean.getSelf().getRankNo() + "");
                                DFImage.getInstance()
                                        .displayCircleImg(userInfoPhotoTv,
                                                pkRankBean.getSelf().getAvatar());
                                userInfoLeveTv.setImageResource(LevelUtils.getDrawable(String.valueOf(pkRankBean.getSelf().getNoble())));
                                userInfoNameTv.setText(pkRankBean.getSelf().getNickname());
                                userInfoNumTv.setText(pkRankBean.getSelf().getFight_val());
                            }
                        }
                    } else {
                        setAdapterNull();
                    }


                }

                @Override
                public void onCodeError(int code, String msg) {
                    // An error code from the server shows the server's message as a toast; the
                    // list keeps whatever it showed before.
                    ToastUtils.show(msg);
                }

                @Override
                public void onHttpError(ApiException e) {
                    // Network or HTTP failures show the exception message and leave the views
                    // unchanged.
                    ToastUtils.show(e.getMessage());
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }
            };

            // The request runs on the io scheduler and the callbacks on the main thread, where
            // they update views.
            RetrofitEngine.getInstence().API().getPkRankList(param).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

        }

        /**
         * Clears the rows and shows an empty view reading "暂无排行～" (no rankings yet). The empty
         * view is inflated anew on each call.
         */
        private void setAdapterNull() {
            adapter.setNewData(null);
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.empty_love_walll, null);
            TextView tv = view.findViewById(R.id.empty_love_wall_tv);
            tv.setText("暂无排行～");
            adapter.setEmptyView(view);
        }

        /**
         * Maps topList index 0 to slot one, 1 to slot two and 2 to slot three. topList holds 0 to
         * 3 entries, and further entries are ignored.
         */
        private void showTopInfo(List<PkRankListBean> topList) {

            // Every slot is reset first, so a slot past topList's size shows the default avatar,
            // "虚位以待" and no number. Its id was zeroed by SelectTab before the request, so taps on
            // it do nothing.
            pkRankTabOneAv.setImageResource(R.mipmap.love_wall_volvo_empty_photo_bg);
            pkRankTabTwoAv.setImageResource(R.mipmap.love_wall_volvo_empty_photo_bg);
            pkRankTabThreeAv.setImageResource(R.mipmap.love_wall_volvo_empty_photo_bg);
            pkRankNameTab1Tv.setText("虚位以待");
            pkRankNameTab2Tv.setText("虚位以待");
            pkRankNameTab3Tv.setText("虚位以待");
            pkRankNumTab1Tv.setText("");
            pkRankNumTab2Tv.setText("");
            pkRankNumTab3Tv.setText("");

            pkRankLeveTab1Iv.setImageResource(0);
            pkRankLeveTab2Iv.setImageResource(0);
            pkRankLeveTab3Iv.setImageResource(0);
            for (int i = 0; i < topList.size(); i++) {
                if (i == 0) {
                    // Tab 3 fills a slot with a room: its thumbnail, room name and win count, with
                    // the level icon hidden. It records oneRoomId, not a uid.
                    if (selectType == 3) {
                        oneRoomId = topList.get(i).getRoom_id();
                        DFImage.getInstance()
                                .displayCircleImg(pkRankTabOneAv,
                                        topList.get(i).getThumb());
                        pkRankNameTab1Tv.setText(topList.get(i).getRoom_name());
                        pkRankNumTab1Tv.setText(topList.get(i).getWin());
                        pkRankLeveTab1Iv.setVisibility(View.GONE);
                        pkRankAliasTab1Tv.setText("胜场");
                    } else {
                        // Shown again because a tab 3 reply hides it.
                        pkRankLeveTab1Iv.setVisibility(View.VISIBLE);
                        // Tab 1 shows combat power and tab 2 shows wins. Both show the user's
                        // avatar, nickname and noble level icon, and record the uid.
                        if (selectType == 1) {
                            pkRankAliasTab1Tv.setText("战力");
                            pkRankNumTab1Tv.setText(topList.get(i).getFight_val());
                        } else {
                            pkRankAliasTab1Tv.setText("胜场");
                            pkRankNumTab1Tv.setText(topList.get(i).getWin());
                        }
                        oneId = topList.get(i).getUid();
                        DFImage.getInstance()
                                .displayCircleImg(pkRankTabOneAv,
                                        topList.get(i).getAvatar());
                        pkRankNameTab1Tv.setText(topList.get(i).getNickname());
                        pkRankLeveTab1Iv.setImageResource(LevelUtils.getDrawable(String.valueOf(topList.get(i).getNoble())));
                    }
                } else if (i == 1) {
                    // Same as slot one, applied to the second entry.
                    if (selectType == 3) {
                        twoRoomId = topList.get(i).getRoom_id();
                        DFImage.getInstance()
                                .displayCircleImg(pkRankTabTwoAv,
                                        topList.get(i).getThumb());
                        pkRankNameTab2Tv.setText(topList.get(i).getRoom_name());
                        pkRankNumTab2Tv.setText(topList.get(i).getWin());
                        pkRankLeveTab2Iv.setVisibility(View.GONE);
                        pkRankAliasTab2Tv.setText("胜场");
                    } else {
                        pkRankLeveTab2Iv.setVisibility(View.VISIBLE);
                        if (selectType == 1) {
                            pkRankAliasTab2Tv.setText("战力");
                            pkRankNumTab2Tv.setText(topList.get(i).getFight_val());
                        } else {
                            pkRankAliasTab2Tv.setText("胜场");
                            pkRankNumTab2Tv.setText(topList.get(i).getWin());
                        }
                        twoId = topList.get(i).getUid();
                        DFImage.getInstance()
                                .displayCircleImg(pkRankTabTwoAv,
                                        topList.get(i).getAvatar());
                        pkRankNameTab2Tv.setText(topList.get(i).getNickname());
                        pkRankLeveTab2Iv.setImageResource(LevelUtils.getDrawable(String.valueOf(topList.get(i).getNoble())));
                    }
                } else if (i == 2) {
                    // Same as slot one, applied to the third entry.
                    if (selectType == 3) {
                        threeRoomId = topList.get(i).getRoom_id();
                        DFImage.getInstance()
                                .displayCircleImg(pkRankTabThreeAv,
                                        topList.get(i).getThumb());
                        pkRankNameTab3Tv.setText(topList.get(i).getRoom_name());
                        pkRankNumTab3Tv.setText(topList.get(i).getWin());
                        pkRankLeveTab3Iv.setVisibility(View.GONE);
                        pkRankAliasTab3Tv.setText("胜场");
                    } else {
                        pkRankLeveTab3Iv.setVisibility(View.VISIBLE);
                        if (selectType == 1) {
                            pkRankAliasTab3Tv.setText("战力");
                            pkRankNumTab3Tv.setText(topList.get(i).getFight_val());
                        } else {
                            pkRankAliasTab3Tv.setText("胜场");
                            pkRankNumTab3Tv.setText(topList.get(i).getWin());
                        }
                        threeId = topList.get(i).getUid();
                        DFImage.getInstance()
                                .displayCircleImg(pkRankTabThreeAv,
                                        topList.get(i).getAvatar());
                        pkRankNameTab3Tv.setText(topList.get(i).getNickname());
                        pkRankLeveTab3Iv.setImageResource(LevelUtils.getDrawable(String.valueOf(topList.get(i).getNoble())));
                    }
                }
            }
        }

        /**
         * Switches tabs in a fixed order: clear the podium ids, restyle the tab buttons, pass the
         * type to the adapter, then set selectType and fetch. selectType must be set before
         * getRankInfo so the reply passes the stale-tab check.
         */
        private void SelectTab(int i) {
            // Zeroed so podium taps do nothing until the new reply fills the slots. The podium
            // views keep their old content until then.
            oneId = 0;
            twoId = 0;
            threeId = 0;
            oneRoomId = 0;
            twoRoomId = 0;
            threeRoomId = 0;

            switch (i) {
                case 1:
                    pkRankSelectBattleTv.setTextColor(mContext.getResources().getColor(R.color.white));
                    pkRankSelectWinTv.setTextColor(mContext.getResources()
                            .getColor(R.color.black_word));
                    pkRankSelectTingwinTv.setTextColor(mContext.getResources()
                            .getColor(R.color.black_word));

                    pkRankSelectBattleTv.setBackgroundResource(R.mipmap.pk_rank_tab_select_bg);
                    pkRankSelectWinTv.setBackgroundResource(0);
                    pkRankSelectTingwinTv.setBackgroundResource(0);
                    // Only tab 1 shows the self row. Until the reply arrives, it still holds any
                    // earlier content.
                    userInfoRl.setVisibility(View.VISIBLE);
                    adapter.selectType(1);
                    break;
                case 2:
                    pkRankSelectBattleTv.setTextColor(mContext.getResources().getColor(R.color.black_word));
                    pkRankSelectWinTv.setTextColor(mContext.getResources()
                            .getColor(R.color.white));
                    pkRankSelectTingwinTv.setTextColor(mContext.getResources()
                            .getColor(R.color.black_word));

                    pkRankSelectBattleTv.setBackgroundResource(0);
                    pkRankSelectWinTv.setBackgroundResource(R.mipmap.pk_rank_tab_select_bg);
                    pkRankSelectTingwinTv.setBackgroundResource(0);
                    userInfoRl.setVisibility(View.GONE);
                    adapter.selectType(2);
                    break;
                case 3:
                    pkRankSelectBattleTv.setTextColor(mContext.getResources().getColor(R.color.black_word));
                    pkRankSelectWinTv.setTextColor(mContext.getResources()
                            .getColor(R.color.black_word));
                    pkRankSelectTingwinTv.setTextColor(mContext.getResources()
                            .getColor(R.color.white));

                    pkRankSelectBattleTv.setBackgroundResource(0);
                    pkRankSelectWinTv.setBackgroundResource(0);
                    pkRankSelectTingwinTv.setBackgroundResource(R.mipmap.pk_rank_tab_select_bg);
                    userInfoRl.setVisibility(View.GONE);
                    adapter.selectType(3);
                    break;

            }

            // A value outside 1 to 3 skips the restyling but is still stored and requested.
            selectType = i;
            getRankInfo(i);
        }

        @Override
        public void onClick(View v) {
            // Podium taps follow the same rule as row taps: in tab 3 they join the room, otherwise
            // they open the user page, and an id of 0 is ignored.
            switch (v.getId()) {
                case R.id.pk_rank_close:
                    // Only hides the dialog; the builder and its views remain, so show can display
                    // them again.
                    pkRankDialog.dismiss();
                    break;
                case R.id.pk_rank_select_battle_tv:
                    SelectTab(1);
                    break;
                case R.id.pk_rank_select_win_tv:
                    SelectTab(2);
                    break;
                case R.id.pk_rank_select_tingwin_tv:
                    SelectTab(3);
                    break;
                case R.id.pk_rank_tab_one_rl:
                    if (selectType == 3) {
                        // 0 means the slot is empty or the reply for this tab has not arrived yet.
                        if (oneRoomId != 0) {
                            App.getInstance().roomEngine.joinRoom("" + oneRoomId);
                            pkRankDialog.dismiss();
                        }
                    } else {
                        if (oneId != 0) {
                            intentUserInfo(oneId);
                        }
                    }
                    break;
                case R.id.pk_rank_tab_two_rl:
                    if (selectType == 3) {
                        // Same check as slot one, using the second room id.
                        if (twoRoomId != 0) {
                            App.getInstance().roomEngine.joinRoom("" + twoRoomId);
                            pkRankDialog.dismiss();
                        }
                    } else {
                        if (twoId != 0) {
                            intentUserInfo(twoId);
                        }
                    }
                    break;
                case R.id.pk_rank_tab_three_rl:
                    if (selectType == 3) {
                        // Same check as slot one, using the third room id.
                        if (threeRoomId != 0) {
                            App.getInstance().roomEngine.joinRoom("" + threeRoomId);
                            pkRankDialog.dismiss();
                        }
                    } else {
                        if (threeId != 0) {
                            intentUserInfo(threeId);
                        }
                    }
                    break;
            }
        }
    }
}
