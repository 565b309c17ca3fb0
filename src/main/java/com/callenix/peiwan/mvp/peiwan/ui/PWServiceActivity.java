/*
 * Shows one companion's skill-service detail screen. initData asks the presenter for the service
 * content and the first page of comments, and the presenter answers through the view callbacks
 * here (loadSuccess, refreshSuccess, downloadSuccess and the rest), which fill the views. The
 * loaded PWServiceBean is kept in model and read by the click handlers, so onViewClicked(View)
 * does nothing until loadSuccess has run. A voice clip is cached in the app's external "mp3"
 * folder and played through one MediaPlayer, which onDestroy releases. Comment paging is driven by
 * the page counter that each "more" tap advances.
 */
package com.callenix.peiwan.mvp.peiwan.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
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

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.retrofit.exception.ApiException;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.image.ImagePreManage;
import com.callenix.peiwan.mvp.chatsocket.ui.ChattingActivity;
import com.callenix.peiwan.mvp.detail.DiscountAdapter;
import com.callenix.peiwan.mvp.detail.bean.DiscountBean;
import com.callenix.peiwan.mvp.detail.ui.PlaceOrderActivity;
import com.callenix.peiwan.mvp.peiwan.CommentsAdapter;
import com.callenix.peiwan.mvp.peiwan.bean.CommentsBean;
import com.callenix.peiwan.mvp.peiwan.bean.PWServiceBean;
import com.callenix.peiwan.mvp.peiwan.contract.PWServiceContrat;
import com.callenix.peiwan.mvp.peiwan.presenter.PWServicePresenter;
import com.callenix.peiwan.util.Divider;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.RandomUtils;
import com.callenix.peiwan.util.dialog.GiftDialog;
import com.callenix.peiwan.widget.statuslayoutManager.StatusLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PWServiceActivity extends BaseMvpActivity<PWServicePresenter> implements PWServiceContrat.PWServiceView {

    ImageView ivHead;
    TextView tvNick;
    TextView tvAge;
    TextView tvLevel;
    TextView tvLastLoginTime;
    ImageView ivAtten;
    TextView tvRating;
    TextView tvCommentNum;
    TextView tvAddress;
    ImageView ivPic;
    TextView tvGame;
    TextView tvPrice;
    TextView tvIntroduction;
    TextView tvUnit;
    TextView tvHours;
    TextView tvBuy;
    TextView tvContact;
    TextView tvSend;
    RecyclerView recyclerComment;
    TextView tvCommentMore;
    ImageView ivPeifu;
    ImageView ivPeifujieshi;
    RelativeLayout discountLayout;
    LinearLayout contentLayout;
    LinearLayout personLayout;
    TextView tvMp3;
    ImageView ivKing;
    TextView ivKingName;

    /**
     * Null until loadSuccess stores the presenter's result; follow callbacks also update its
     * follow flag so the next tap picks the right request.
     */
    private PWServiceBean model;
    /**
     * Comment page number. The first request in initData sends 1, and each tv_comment_more tap
     * increments before sending, so the first "more" asks for page 2.
     */
    private int page = 1;
    private CommentsAdapter commentsAdapter;
    private StatusLayoutManager statusLayoutManager;
    /**
     * Created in downloadSuccess and may stay null if the clip cannot be opened; the playback tap
     * checks for that.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwservice;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected PWServicePresenter createPresenter() {
        return new PWServicePresenter(this);
    }

    /**
     * Both are copied from the launching intent in initData; status_msg "离线" (offline) later
     * blocks ordering, and any non-null isInvite forwards invite extras to the order screen.
     */
    private String status_msg = "";
    private String isInvite = "";

    @Override
    public void initData() {
        // Wraps content_layout so a loading view shows until loadSuccess, loadFail or loadError
        // switches it to content, empty or error.
        statusLayoutManager = new StatusLayoutManager.Builder(findViewById(R.id.content_layout)).build();
        statusLayoutManager.showLoadingLayout();
        mTitleBar.setTitle("技能服务");
        isInvite = getIntent().getStringExtra("isinvite");
        status_msg = getIntent().getStringExtra("status_msg");
        // An offline companion gets a restyled buy button labelled "away for now"; the tap itself
        // is refused separately in onViewClicked.
        if ("离线".equals(status_msg)) {
            tvBuy.setBackgroundResource(R.color.buttonBackground);
            tvBuy.setTextColor(getResources().getColor(R.color.white));
            tvBuy.setText("暂时离开");
        }
        // Checked after the offline case, so an invite's "free invitation" label replaces the
        // offline text while keeping the offline colours.
        if (isInvite != null && isInvite.equals("newinvite")) {
            tvBuy.setText("免费邀约");
        }
        // One map serves both requests: loadContent is called before "page" is put, and
        // refreshList is called after.
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken(mContext));
        params.put("pw_uid", this.getIntent().getStringExtra("uid"));
        params.put("class_id", this.getIntent().getStringExtra("class_id"));
        // Any non-null "special" extra, whatever its value, adds special=act.
        if (this.getIntent().getStringExtra("special") != null) {
            params.put("special", "act");
        }
        mPresenter.loadContent(params);
        params.put("page", page + "");
        mPresenter.refreshList(params);

        // Nested scrolling is off so the comment list does not scroll separately from the page it
        // sits in.
        recyclerComment.setNestedScrollingEnabled(false);
        recyclerComment.setLayoutManager(new LinearLayoutManager(this));
        // Divider 1dp thick in light grey #f7f7f7 with no inset.
        recyclerComment.addItemDecoration(new Divider(SizeUtils.dp2px(1), Color.parseColor("#f7f7f7"), false, SizeUtils.dp2px(0), 0, 0, 0));
        commentsAdapter = new CommentsAdapter(new ArrayList<>());
        // Binding the adapter to this RecyclerView is what lets refreshNoData and refreshFail
        // later set an empty-view layout by resource id.
        commentsAdapter.bindToRecyclerView(recyclerComment);
        recyclerComment.setAdapter(commentsAdapter);
    }

    @Override
    public void loadSuccess(PWServiceBean model) {
        statusLayoutManager.showSuccessLayout();
        this.model = model;
        DFImage.getInstance().displayCircleImg(ivHead, model.getPw_info().getAvatar());
        tvNick.setText(model.getPw_info().getNickname());
//        国王
        if (model.getSponsor().getSp_nickname().equals("") | model.getSponsor().getSp_nickname().equals("null")) {
            ivKing.setVisibility(View.GONE);
            ivKingName.setVisibility(View.GONE);
        } else {
            ivKing.setVisibility(View.VISIBLE);
            ivKingName.setVisibility(View.VISIBLE);
            ivKingName.setText(model.getSponsor().getSp_nickname());
            DFImage.getInstance().display(ivKing, model.getSponsor().getIcon_path());
        }
        tvAge.setText(String.valueOf(model.getPw_info().getAge()));
        tvLastLoginTime.setText(model.getPw_info().getLast_login_time());
        // An empty address is shown as "未知" (unknown).
        tvAddress.setText(model.getPw_info().getAddress().equals("") ? "未知" : model.getPw_info().getAddress());
        // Sex "女" (female) gives the age label the female badge background; any other value gives
        // the male one.
        if (model.getPw_info().getSex().equals("女")) {
            tvAge.setBackgroundResource(R.mipmap.nv_peiwan);
        } else {
            tvAge.setBackgroundResource(R.mipmap.nan_peiwan);
        }
        if (model.getPw_info().isIs_follow()) {
            ivAtten.setImageResource(R.mipmap.yiguanzhu_xin);
        } else {
            ivAtten.setImageResource(R.mipmap.jiaguanzhu_xin);
        }
        // The compensation badge is shown only when the flag is set; tapping it toggles the
        // explanation image in onPeiFuClicked.
        if (model.getCompensation()) {
            ivPeifu.setVisibility(View.VISIBLE);
        } else {
            ivPeifu.setVisibility(View.GONE);
        }

        // The clip lives at <external files>/mp3/<media_name>. If it is missing, the presenter
        // downloads it there and then calls downloadSuccess. Otherwise the cached file is played
        // at once.
        String filePath = getExternalFilesDir("mp3").getAbsolutePath();
        File file = new File(filePath, model.getMedia_name());
        if (!file.exists()) {
            mPresenter.downloadMp3(mContext, filePath, model.getMedia_name(), model.getMedia_path());
        } else {
            File file1 = new File(filePath, model.getMedia_name());
            downloadSuccess(file1.getAbsolutePath());
        }

        DFImage.getInstance().display(ivPic, model.getThumb_path());
        tvGame.setText(model.getName());
        tvIntroduction.setText(model.getIntro());
        tvPrice.setText("¥" + model.getPrice());
        tvUnit.setText("/" + model.getUnit());
        // The discount row appears only when there is at least one discount entry; tapping it
        // opens showDiscountDialog.
        if (model.getDiscount().size() > 0) discountLayout.setVisibility(View.VISIBLE);
        else discountLayout.setVisibility(View.GONE);
        // Order count joined with the unit, e.g. 12 and "小时" give "12小时".
        tvHours.setText(model.getOrder_num() + model.getUnit());
        tvLevel.setText(model.getAttribute());
        // The attribute label gets a new random background colour on every load.
        tvLevel.setBackgroundColor(RandomUtils.getRandomColor());
    }

    @Override
    public void loadFail(String msg) {
        statusLayoutManager.showEmptyLayout();
    }

    @Override
    public void loadError(ApiException e) {
        statusLayoutManager.showErrorLayout();
    }

    @Override
    public void getCommentsNumber(int count) {
        // A count of 5 is shown as "(5)".
        tvCommentNum.setText(String.valueOf("(" + count + ")"));
    }

    @Override
    public void getRating(String rating) {
        // A rating "4.8" is shown as "4.8分" (points).
        tvRating.setText(rating + "分");
    }

    @Override
    public void downloadSuccess(String path) {
        // MediaPlayer.create returns null when the file cannot be prepared. In that case the label
        // keeps the paused icon but no duration, and later taps on tv_mp3 are ignored.
        mMediaPlayer = MediaPlayer.create(mContext, Uri.fromFile(new File(path)));
        tvMp3.setBackgroundResource(R.mipmap.zanting_xqy);
        if (mMediaPlayer == null) {
            return;
        }
        // Duration in milliseconds is cut to whole seconds: 15700 ms shows "15S".
        tvMp3.setText(mMediaPlayer.getDuration() / 1000 + "S");
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                tvMp3.setBackgroundResource(R.mipmap.zanting_xqy);
            }
        });
    }

    @Override
    public void downloadFail(ApiException e) {
        // Toast text: the mp3 file is missing.
        msgToast("mp3文件丢失");
    }

    @Override
    public void addFollowSuccess() {
        // Updates the cached flag as well as the icon, because onViewClicked reads this flag to
        // choose between addFollow and cancelFollow.
        model.getPw_info().setIs_follow(true);
        ivAtten.setImageResource(R.mipmap.yiguanzhu_xin);
    }

    @Override
    public void cancelFollowSuccess() {
        model.getPw_info().setIs_follow(false);
        ivAtten.setImageResource(R.mipmap.jiaguanzhu_xin);
    }

    @Override
    public void refreshSuccess(List<CommentsBean> list) {
        // A non-empty first page replaces the list and shows the "more" button.
        tvCommentMore.setVisibility(View.VISIBLE);
        commentsAdapter.setNewData(list);
    }

    @Override
    public void refreshNoData() {
        // No comments: the button is hidden, the list is cleared, and the no-comment empty view is
        // shown.
        tvCommentMore.setVisibility(View.GONE);
        commentsAdapter.setNewData(null);
        commentsAdapter.setEmptyView(R.layout.empty_view_no_comment);
    }

    @Override
    public void refreshFail(ApiException e) {
        // A failed first page is shown exactly like an empty one.
        tvCommentMore.setVisibility(View.GONE);
        commentsAdapter.setNewData(null);
        commentsAdapter.setEmptyView(R.layout.empty_view_no_comment);
    }

    @Override
    public void loadMoreSuccess(List<CommentsBean> list) {
        // A later page is appended to the rows already shown.
        tvCommentMore.setVisibility(View.VISIBLE);
        commentsAdapter.addData(list);
    }

    @Override
    public void loadMoreEnd() {
        // Past the last page the "more" button is hidden, so page stops advancing.
        tvCommentMore.setVisibility(View.GONE);
    }

    @Override
    public void loadMoreFail(ApiException e) {
        tvCommentMore.setVisibility(View.GONE);
        ToastUtils.show(e.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player holds native resources, so it is released here when it exists.
        if (mMediaPlayer != null) mMediaPlayer.release();
    }

    /**
     * Tapping the compensation badge toggles its explanation image; tapping the explanation hides
     * it.
     */
    public void onPeiFuClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_peifu:
                if (ivPeifujieshi.getVisibility() == View.VISIBLE) ivPeifujieshi.setVisibility(View.GONE);
                else ivPeifujieshi.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_peifujieshi:
                ivPeifujieshi.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shared handler for the action views. It returns until the content has loaded, and sends a
     * logged-out user to login instead of acting. Every request map starts with the user's token.
     */
    public void onViewClicked(View view) {
        if (model == null) return;
        if (!LoginUtils.isLogin()) {
            LoginUtils.goLogin(mContext);
            return;
        }

        Intent intent = new Intent();
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        switch (view.getId()) {
            case R.id.iv_atten:
                params.put("followuid", String.valueOf(model.getPw_info().getUid()));
                // The cached follow flag decides the request: followed leads to cancelFollow,
                // otherwise addFollow.
                if (model.getPw_info().isIs_follow()) mPresenter.cancelFollow(params);
                else mPresenter.addFollow(params);
                break;
            case R.id.tv_mp3:
                // Toggles play and pause, swapping the playing (bofang) and paused (zanting) icons
                // to match.
                if (mMediaPlayer == null) return;
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                    tvMp3.setBackgroundResource(R.mipmap.bofang_xqy);
                } else {
                    mMediaPlayer.pause();
                    tvMp3.setBackgroundResource(R.mipmap.zanting_xqy);
                }
                break;
            case R.id.discount_layout:
                showDiscountDialog(model.getDiscount());
                break;
            case R.id.tv_buy:  //下单
                // Ordering is refused for an offline companion and for the user's own service. The
                // check compares the logged-in uid with the companion uid as strings.
                if ("离线".equals(status_msg)) {
                    ToastUtils.show("陪玩当前处于离线状态，暂时不能接单哦");
                    return;
                }
                if (LoginUtils.getUid().equals(String.valueOf(model.getPw_info().getUid()))) {
                    ToastUtils.show("不能对自己下单");
                    return;
                }
                intent.setClass(this, PlaceOrderActivity.class);
                // Any non-null isInvite, not only "newinvite", passes the invite value, order_info
                // and orderid on to PlaceOrderActivity.
                if (isInvite != null) {
                    intent.putExtra("isinvite", isInvite);
                    intent.putExtra("order_info", getIntent().getSerializableExtra("order_info"));
                    intent.putExtra("orderid", getIntent().getStringExtra("orderid"));
                }
                intent.putExtra("uid", String.valueOf(model.getPw_info().getUid()));
                intent.putExtra("room_id", getIntent().getStringExtra("room_id"));
                intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
                // A non-null "special" extra is sent on to the order screen as act=1.
                if (getIntent().getStringExtra("special") != null) {
                    intent.putExtra("act", "1");
                }
                startActivity(intent);
                break;
            case R.id.tv_contact:
                // Chatting with oneself is refused; otherwise the chat opens with the companion's
                // uid.
                if (LoginUtils.getUid().equals(String.valueOf(model.getPw_info().getUid()))) {
                    ToastUtils.show("不能联系自己");
                    return;
                }
                intent.setClass(mContext, ChattingActivity.class);
                intent.putExtra("touid", String.valueOf(model.getPw_info().getUid()));
                startActivity(intent);
                break;
            case R.id.tv_send:
                if (LoginUtils.getUid().equals(String.valueOf(model.getPw_info().getUid()))) {
                    ToastUtils.show("不能对自己送礼物");
                    return;
                }
                // The gift dialog receives the token map plus the companion's uid and nickname.
                params.put("pw_uid", String.valueOf(model.getPw_info().getUid()));
                params.put("nick", model.getPw_info().getNickname());
                GiftDialog.createBuilder(mContext).show(params);
                break;
            case R.id.tv_comment_more:
                // Incremented before the request, so the request asks for the next page after the
                // one already shown.
                page++;
                params.put("pw_uid", String.valueOf(model.getPw_info().getUid()));
                params.put("page", page + "");
                mPresenter.loadMoreList(params);
                break;
        }
    }

    /**
     * Copies each PWServiceBean.DiscountBean into the detail screen's DiscountBean for
     * DiscountAdapter, turning the discount into a string, and shows the list in a centred dialog
     * that the "know" button, a back press or a touch outside closes.
     */
    private void showDiscountDialog(List<PWServiceBean.DiscountBean> list) {

        final List<DiscountBean> list1 = new ArrayList<>();
        for (PWServiceBean.DiscountBean bean : list) {
            DiscountBean bean1 = new DiscountBean();
            bean1.discount = bean.getDiscount() + "";
            bean1.hour = bean.getHour();
            list1.add(bean1);
        }
        View view = LayoutInflater.from(PWServiceActivity.this).inflate(R.layout.dialog_place_order_discount_tip, null);
        TextView btnOk = (TextView) view.findViewById(R.id.tv_know);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(PWServiceActivity.this));
        DiscountAdapter discountAdapter = new DiscountAdapter(list1);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(discountAdapter);
        final Dialog mDialog = new Dialog(PWServiceActivity.this, R.style.custom_dialog_type);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Dialog width is the display width minus 150 px, e.g. 1080 px gives 930 px.
        p.width = d.getWidth() - 150;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
        mDialog.show();

    }

    /**
     * Opens the companion's home page, passing the uid as "id" and "recomment" as "from".
     */
    public void onViewClicked() {
        Intent intent = new Intent(mContext, PWHomeActivity.class);
        intent.putExtra("id", String.valueOf(model.getPw_info().getUid()));
        intent.putExtra("from", "recomment");
        startActivity(intent);
    }

    /**
     * Opens a full preview of the service thumbnail, starting from ivPic.
     */
    public void onPicPreview() {
        ImagePreManage.with(mContext, ivPic).startImagePre(model.getThumb_path());
    }

}
