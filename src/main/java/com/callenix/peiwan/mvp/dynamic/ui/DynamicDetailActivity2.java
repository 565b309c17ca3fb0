/*
 * Shows one dynamic post in full and lets the user like, follow, gift, comment on it, reply to
 * comments, share, report, block and delete it. initData sets up the title-bar menu, the reply
 * box, the picture grid, the tabs and the service list. It reads the post id from the intent and
 * then asks the presenter for the detail. onDynamicSuccess stores the returned DynamicDetailBean
 * and binds every view from it, and most later actions read that stored bean. Comments are shown
 * by DynamicReplyFragment, and after reply and delete callbacks the activity edits that fragment's
 * list in place instead of reloading it.
 */
package com.callenix.peiwan.mvp.dynamic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.DFImage;
import com.callenix.baselibrary.base.BaseMvpActivity;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.R;
import com.callenix.peiwan.image.ImageBean;
import com.callenix.peiwan.mvp.accusation.ui.AccusationActivity;
import com.callenix.peiwan.mvp.clothing.utils.QMUIStatusBarHelper;
import com.callenix.peiwan.mvp.dynamic.GridPicAdapter;
import com.callenix.peiwan.mvp.dynamic.PWServiceAdapter;
import com.callenix.peiwan.mvp.dynamic.bean.CommentBean;
import com.callenix.peiwan.mvp.dynamic.bean.CommentDeleteEvent;
import com.callenix.peiwan.mvp.dynamic.bean.DynamicDetailBean;
import com.callenix.peiwan.mvp.dynamic.bean.ReplyListBean;
import com.callenix.peiwan.mvp.dynamic.bean.ServiceBean;
import com.callenix.peiwan.mvp.dynamic.bean.SnsPraiseBean;
import com.callenix.peiwan.mvp.dynamic.bean.TopicListBean;
import com.callenix.peiwan.mvp.dynamic.contract.DynamicDetail2Contract;
import com.callenix.peiwan.mvp.dynamic.presenter.DynamicDetailPresenter2;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.peiwan.ui.PWServiceActivity;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.QMUIKeyboardHelper;
import com.callenix.peiwan.util.ZoomPictureUtils;
import com.callenix.peiwan.util.dialog.CommonDialog;
import com.callenix.peiwan.util.dialog.GiftDialog;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.widget.AvatarFrameView;
import com.callenix.peiwan.widget.DrawerPopWindow;
import com.callenix.peiwan.widget.NamingView;
import com.previewlibrary.GPreviewBuilder;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view contract the presenter calls back into. It also handles the send action of
 * the reply box's soft keyboard.
 */
public class DynamicDetailActivity2 extends BaseMvpActivity<DynamicDetailPresenter2> implements DynamicDetail2Contract.DynamicDeatilView, TextView.OnEditorActionListener {


    @BindView(R.id.recycler_service)
    RecyclerView recyclerService;
    @BindView(R.id.tv_nick)
    NamingView tvNick;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.btn_follow)
    TextView btnFollow;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycler_pic)
    RecyclerView recyclerPic;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @BindView(R.id.vp_viewpager)
    SViewPager sViewPager;
    @BindView(R.id.indicator)
    ScrollIndicatorView indicator;
    @BindView(R.id.iv_head)
    AvatarFrameView ivHead;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.bt_send)
    TextView btSend;
    @BindView(R.id.layout_dianzan)
    LinearLayout layoutDianzan;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    /**
     * Horizontal list of the poster's services. It is filled in onDynamicSuccess, and tapping an
     * item opens PWServiceActivity.
     */
    private PWServiceAdapter serviceAdapter;
    /**
     * Null until onDynamicSuccess runs. The title-bar menu checks it for null; the send, follow,
     * gift, avatar and service handlers read it directly.
     */
    private DynamicDetailBean detailBean;
    /**
     * Copy of the sent text. The input box is cleared right after sending, but the success
     * callbacks still need this text to build the local comment entry.
     */
    private String content="";
    /**
     * subsetId, type_Sign and parent_Id hold the id, type sign and parent id of the last comment
     * tapped through clickComment. onReplySuccess uses them to find where to insert the new reply.
     */
    private int subsetId=0;
    private int type_Sign=0;
    private int parent_Id=0;
    /**
     * Post id taken from the intent extra "id". It goes out with the detail, like, follow, comment
     * and delete requests and is passed to both tab fragments.
     */
    private String id;
    /**
     * Comment being answered; null means the next send is a top-level comment. clickComment sets
     * it, and the keyboard listener clears it whenever the keyboard hides.
     */
    private ReplyListBean replyBean;
    /**
     * Both fragments are created once in initTabLayout, and TabAdapter returns these same
     * instances for their pages. That lets the activity push data into them later.
     */
    DynamicRewardFragment rewardFragment;
    DynamicReplyFragment replyFragment;
    List<Fragment> fragmentList;
    TabAdapter tabAdapter;
    @BindView(R.id.ll_bottom_gift)
    LinearLayout llBottomGift;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.rl_person)
    RelativeLayout rlPerson;

    @Override
    public void blockSuccess() {

    }

    /**
     * Enabled because the activity handles ReplyListBean and CommentDeleteEvent through its
     * EventBus subscribers clickComment and deleteComment.
     */
    @Override
    protected Boolean isEventBus() {
        return true;
    }

    @Override
    public void initData() {
        // Resize mode shrinks the window when the keyboard opens, so the bottom reply bar stays
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mTitleBar.setTitle("动态详情");
        mTitleBar.getRightImage().setImageResource(R.mipmap.gengduo_dt);
        // A new DrawerPopWindow is built on each tap, so the items reflect detailBean at that
        // moment. The delete item is added only once the detail has loaded and is_own is true;
        // otherwise share is the only item.
        mTitleBar.setRightImage(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerPopWindow drawer = new DrawerPopWindow(mContext,mTitleBar.getRightImage());
                if (detailBean == null){
                    drawer.setButton("分享");
                }else {
                    if (detailBean.isIs_own()){
                        drawer.setButton("分享","删除");
                    }else {
                        drawer.setButton("分享");
                    }
                }
                drawer.setListener(new DrawerPopWindow.DrawerListener() {
                    @Override
                    public void onOtherButtonClick(int index, String item) {
                        switch (item){
                            case "分享":
                                // The share text comes from detailBean, so nothing is shared
                                // before onDynamicSuccess.
                                if (detailBean == null) {
                                    break;
                                }
                                // The share dialog gets two listeners. The first opens
                                // AccusationActivity with the post id and type "3". The second
                                // requires login, asks for confirmation, then sends addBlock with
                                // the poster's uid as block_uid.
                                CommonDialog.createShareBuilder(mContext).setShareByDynamic(detailBean).setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, AccusationActivity.class);
                                        intent.putExtra("id", detailBean.getId() + "");
                                        intent.putExtra("type", "3");
                                        startActivity(intent);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!LoginUtils.isLogin()){
                                            ToastUtils.show("请先登录");
                                            return;
                                        }
                                        PWDialog dialog = new PWDialog(mContext);
                                        dialog.setContent("确定拉黑TA吗？");
                                        dialog.setTip("温馨提示: 拉黑后将不会收到对方消息");
                                        dialog.setListener(new PWDialog.OnClickListener() {
                                            @Override
                                            public void onLeft() {

                                            }

                                            @Override
                                            public void onRight() {
                                                Map<String,String> map2 = new HashMap<>();
                                                map2.put("token",LoginUtils.getToken());
                                                map2.put("block_uid",String.valueOf(detailBean.getPw_uid()));
                                                mPresenter.addBlock(map2);
                                            }
                                        });
                                        dialog.show();
                                    }
                                }).show();
                                break;
                            case "删除":
                                // The map is built before the dialog opens, so the confirm button
                                // only passes it on. On success, deleteSuccess shows the message
                                // and closes the screen.
                                Map<String,String> map = new HashMap<>();
                                map.put("token",LoginUtils.getToken());
                                map.put("id",id);
                                PWDialog dialog = new PWDialog(mContext);
                                dialog.setContent("确认删除这条动态么");
                                dialog.setListener(new PWDialog.OnClickListener() {
                                    @Override
                                    public void onLeft() {

                                    }

                                    @Override
                                    public void onRight() {
                                        mPresenter.delete(map);
                                    }
                                });
                                dialog.show();
                                break;
                        }
                    }
                });
                drawer.show();
            }
        });
        // The content stays hidden until onDynamicSuccess makes it visible, so a half-bound layout
        // never shows while loading.
        llAll.setVisibility(View.GONE);
        etReply.setOnEditorActionListener(this);
        // Single-line text input combined with the send IME action makes the keyboard's action key
        // call onEditorAction instead of inserting a line break.
        etReply.setInputType(InputType.TYPE_CLASS_TEXT);
        etReply.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // initIntent has to run first because initTabLayout and getDynamicDetail both read id.
        initIntent();
        initPictureList();
        initTabLayout();
        initServiceList();
        getDynamicDetail();
        // When the keyboard hides, the reply target is dropped and the hint reset, so an abandoned
        // reply makes the next send a top-level comment again. The gift bar and the send button
        // swap visibility with the keyboard state.
        QMUIKeyboardHelper.setVisibilityEventListener(this, new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public boolean onVisibilityChanged(boolean keyboardVisible, int height) {
                if (!keyboardVisible){
                    replyBean = null;
                    etReply.setHint("写评论...");
                    llBottomGift.setVisibility(View.VISIBLE);
                    btSend.setVisibility(View.GONE);
                }else {
                    llBottomGift.setVisibility(View.GONE);
                    btSend.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    private void initIntent() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initListener() {

    }

    private void initPictureList() {
        //九宫格布局管理
        recyclerPic.setNestedScrollingEnabled(false);
        recyclerPic.setFocusable(false);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerPic.setLayoutManager(manager);
    }

    private void getDynamicDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(this));
        map.put("id", id);
        // The answer arrives in onDynamicSuccess or onDynamicFail.
        mPresenter.getDynamicDetail(map);
    }


    @Override
    public int getLayoutId() {
        // Applies the light status bar mode as a side effect before returning the layout id.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        return R.layout.activity_dynamic_detail2;

    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEND) {
            if (!LoginUtils.isLogin()) {
                LoginUtils.goLogin(mContext);
                return true;
            }
            // Trimming only drives the empty check: "   " is rejected, but text that passes is
            // sent untrimmed.
            if (etReply.getText().toString().trim().length() == 0) {
                com.callenix.baselibrary.util.ToastUtils.show("请填写回复内容");
                return true;
            }
            this.content = etReply.getText().toString();
            // With no target, this sends a comment on the post to the owner's pw_uid. With a
            // target, replyComment sends sns_id as the post id, id as the comment id, and uid from
            // the tag set in clickComment.
            if (replyBean == null) {
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("id", id);
                map.put("pw_uid", detailBean.getPw_uid()  + "");
                map.put("reply_content", content);
                mPresenter.reply(map);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginUtils.getToken());
                map.put("sns_id", id);
                map.put("id", replyBean.getId() + "");
                map.put("uid", etReply.getTag() + "");
                map.put("reply_content", etReply.getText().toString());
                mPresenter.replyComment(map);
            }
            // The box is cleared only after content has saved the text. Hiding the keyboard
            // normally fires the visibility listener from initData, which resets replyBean.
            etReply.setText("");
            QMUIKeyboardHelper.hideKeyboard(etReply);
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickComment(ReplyListBean replyListBean) {
        this.replyBean = replyListBean;
        subsetId = replyBean.getId();
        type_Sign = replyListBean.getType_sign();
        parent_Id = replyListBean.getParent_id();
        etReply.setTag(replyListBean.getUid());
        etReply.setHint("回复  " + replyListBean.getH_nickname());
        QMUIKeyboardHelper.showKeyboard(etReply,true);
    }
    /**
     * Id of the comment whose deletion is pending. deleteCommentSuccess receives no id, so it
     * relies on this value to know what to remove.
     */
    private int deleteid=0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteComment(CommentDeleteEvent event){
        deleteid = event.bean.getId();
        Map<String,String> map = new HashMap<>();
        map.put("token",LoginUtils.getToken());
        map.put("id",event.bean.getId()+"");
        mPresenter.deleteComment(map);
    }


    /**
     * bt_send repeats the onEditorAction flow for the on-screen button. rl_person opens the
     * poster's home page with "from" set to "dynamic".
     */
    @OnClick({R.id.bt_send,R.id.rl_person})
    public void onClickPerson(View view){
        switch (view.getId()){
            case R.id.bt_send:
                if (!LoginUtils.isLogin()) {
                    LoginUtils.goLogin(mContext);
                    return;
                }
                if (etReply.getText().toString().trim().length() == 0) {
                    com.callenix.baselibrary.util.ToastUtils.show("请填写回复内容");
                    return;
                }
                this.content = etReply.getText().toString();
                if (replyBean == null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", LoginUtils.getToken());
                    map.put("id", id);
                    map.put("pw_uid", detailBean.getPw_uid()  + "");
                    map.put("reply_content", content);
                    mPresenter.reply(map);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", LoginUtils.getToken());
                    map.put("sns_id", id);
                    map.put("id", replyBean.getId() + "");
                    map.put("uid", etReply.getTag() + "");
                    map.put("reply_content", etReply.getText().toString());
                    mPresenter.replyComment(map);
                }
                etReply.setText("");
                QMUIKeyboardHelper.hideKeyboard(etReply);
                break;
            case R.id.rl_person:
                Intent intent1 = new Intent(this, PWHomeActivity.class);
                intent1.putExtra("id", detailBean.getPw_uid() + "");
                intent1.putExtra("from", "dynamic");
                startActivity(intent1);
                break;
        }
    }

    @OnClick({R.id.iv_zan, R.id.btn_follow,R.id.iv_gift})
    public void onViewClicked(View view) {
        // The map is built before the login check. Every branch sends token and the post id; gift
        // and follow add their own keys.
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken(this));
        map.put("id", id);
        if (!LoginUtils.isLogin()){
            LoginUtils.goLogin(mContext);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_zan:
                // The result comes back through onPraiseSuccess, which flips the local like flag.
                mPresenter.praise(map);
                break;
            case R.id.iv_gift:
                // Sending a gift to oneself is blocked by comparing uid strings, e.g. a logged-in
                // uid "42" equals String.valueOf(42) for a pw_uid of 42.
                if (LoginUtils.getUid().equals(String.valueOf(detailBean.getPw_uid()))){
                    ToastUtils.show("不能对自己送礼物");
                    return;
                }
                map.put("pw_uid",String.valueOf(detailBean.getPw_uid()));
                map.put("nick",detailBean.getNickname());
                GiftDialog.createBuilder(mContext).show(map);
                break;
            case R.id.btn_follow:
                // Follow or unfollow is chosen from is_follow. onFollowSuccess stores the new
                // state, so the next tap sends the opposite request.
                map.put("followuid", detailBean.getPw_uid() + "");
                if (detailBean.isIs_follow()) {
                    mPresenter.cancelFollow(map);
                } else {
                    mPresenter.follow(map);
                }
        }
    }

    private void initTabLayout() {
        // Both fragments share one bundle holding the post id. The order of fragmentList puts
        // reward at page 0 and comments at page 1.
        fragmentList = new ArrayList<>();
        replyFragment = new DynamicReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        replyFragment.setArguments(bundle);
        rewardFragment = new DynamicRewardFragment();
        rewardFragment.setArguments(bundle);
        fragmentList.add(rewardFragment);
        fragmentList.add(replyFragment);

        //setup tab
        ColorBar colorBar = new ColorBar(mContext, getResources().getColor(R.color.colorTheme), 5);
        colorBar.setWidth(40);
        indicator.setScrollBar(colorBar);
        // Selected tab text takes the theme color and the other tabs take the black content color,
        // matching the theme-colored scroll bar.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(mContext, R.color.colorTheme, R.color.black_content));
        tabAdapter = new TabAdapter(getSupportFragmentManager());
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, sViewPager);
        indicatorViewPager.setAdapter(tabAdapter);
        indicator.setSplitAuto(true);
        // Opens on the comment tab, index 1, without animation.
        indicatorViewPager.setCurrentItem(1,false);

    }

    private void initServiceList() {
        //技能列表
        serviceAdapter = new PWServiceAdapter();
        recyclerService.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerService.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the poster's uid, the room_id from this activity's own intent, a status
                // text chosen from login_status, and the class id of the tapped service.
                Intent intent = new Intent(mContext, PWServiceActivity.class);
                intent.putExtra("uid", String.valueOf(detailBean.getPw_uid()));
                intent.putExtra("room_id", getIntent().getStringExtra("room_id"));
                // login_status 1 maps to the offline text; any other value maps to the online
                // text.
                if (detailBean.getLogin_status() == 1) {
                    intent.putExtra("status_msg", "离线");
                } else {
                    intent.putExtra("status_msg", "在线");
                }
                intent.putExtra("class_id", String.valueOf(serviceAdapter.getItem(position).getClass_id()));
                // Any non-null "special" extra is forwarded as the fixed value "act".
                if (getIntent().getStringExtra("special") != null) {
                    intent.putExtra("special", "act");
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected DynamicDetailPresenter2 createPresenter() {
        return new DynamicDetailPresenter2(this);
    }

    @Override
    public void onDynamicSuccess(final DynamicDetailBean detailBean) {
        // Stored first so that later clicks and callbacks see the loaded post.
        this.detailBean = detailBean;
        Handler handler = new Handler();
        // The fragment update runs on the main thread 100 ms later. It replaces the reply
        // fragment's arguments with a bundle that holds only pw_uid, so the earlier "id" argument
        // is gone, then hands it the reply list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("pw_uid",detailBean.getPw_uid());
                replyFragment.setArguments(bundle);
                replyFragment.setData(detailBean.getReplyList());
            }
        },100);
        //评论数
        onCommentTabNumChange(detailBean.getReply_num());
        //礼物数
        tabAdapter.setRewardNum(detailBean.getGift_num());
        // The praise row is hidden when empty. Otherwise each praiser appears as a 35 dp circular
        // avatar with 3 px side padding, and tapping one opens that user's home page by index into
        // the same praise list.
        if (detailBean.getSns_praise().size() == 0){
            layoutDianzan.setVisibility(View.GONE);
        }else {
            layoutDianzan.setVisibility(View.VISIBLE);
            flowLayout.setAdapter(new TagAdapter<SnsPraiseBean>(detailBean.getSns_praise()){
                @Override
                public View getView(FlowLayout parent, int position, SnsPraiseBean praiseBean) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setPadding(3,0,3,0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(35f),SizeUtils.dp2px(35f));
                    imageView.setLayoutParams(params);
                    DFImage.getInstance().displayCircleImg(imageView,praiseBean.getAvatar());
                    return imageView;
                }
            });
            flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Intent intent = new Intent(mContext,PWHomeActivity.class);
                    intent.putExtra("id",String.valueOf(detailBean.getSns_praise().get(position).getUid()));
                    startActivity(intent);
                    return false;
                }
            });
        }

        //标签 服务
        List<ServiceBean> services = detailBean.getService();
        // The service list is shown only when non-null and non-empty; otherwise its visibility
        // stays as the layout set it.
        if (services != null){
            if (services.size() > 0){
                recyclerService.setVisibility(View.VISIBLE);
                serviceAdapter.setNewData(services);
            }
        }
        // Reveals the content hidden in initData; the remaining binding fills it in.
        llAll.setVisibility(View.VISIBLE);
        ivHead.setAvatar(detailBean.getAvatar());
        ivHead.setFrame(detailBean.getAvatar_frame());
        //如果有话题
        if (!detailBean.getTopic_name().equals("")) {

            // The topic name is placed in front of the content, and both spans cover only the
            // topic part. With topic "#Fun#" and content "hi", str is "#Fun#hi"; indexOf finds the
            // topic at 0, so both spans run from 0 to 5. Because str starts with the topic,
            // indexOf returns 0 here.
            String str = detailBean.getTopic_name() + detailBean.getContent();
            SpannableString span = new SpannableString(str);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // 去掉下划线
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(mContext, DynamicTopicActivity.class);
                    TopicListBean topicListBean = new TopicListBean();
                    topicListBean.setTopic_id(detailBean.getTopic_id() + "");
                    topicListBean.setTopic_name(detailBean.getTopic_name());
                    topicListBean.setPath(detailBean.getTopic_path());
                    topicListBean.setTopic_describe(detailBean.getTopic_describe());
                    intent.putExtra("topic", topicListBean);
                    startActivity(intent);

                }
            };
            // Without LinkMovementMethod, taps on the ClickableSpan would not reach its onClick.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            span.setSpan(clickableSpan, 0, str.indexOf(detailBean.getTopic_name()) + detailBean.getTopic_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#2563b0")), str.indexOf(detailBean.getTopic_name()), str.indexOf(detailBean.getTopic_name()) + detailBean.getTopic_name().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(span);
        }else {
            tvContent.setText(detailBean.getContent());
        }
        DynamicDetailBean.NamingBean naming = detailBean.getSp_nickname();
        // The special-name bean supplies a nickname and an icon path, and the poster's own
        // nickname is passed alongside. The font color comes from the post bean.
        tvNick.setNaming(naming.getNickname(),naming.getIcon_path(),detailBean.getNickname());
        tvNick.setNickNameFountColor(mContext,detailBean.getFont_color());
        // Sex 1 gets one icon; every other value gets the other.
        if (detailBean.getSex() == 1) {
            ivSex.setImageResource(R.mipmap.nan_peiwan);
        } else {
            ivSex.setImageResource(R.mipmap.nv_peiwan);
        }
        tvAge.setText(detailBean.getAge() + "");
        // Same follow-button styling as onFollowSuccess, so the initial state and later toggles
        // look alike.
        if (detailBean.isIs_follow()) {
            btnFollow.setBackground(getResources().getDrawable(R.drawable.icon_follow));
            btnFollow.setText("已关注");
            btnFollow.setTextColor(Color.WHITE);
        } else {
            btnFollow.setBackground(getResources().getDrawable(R.drawable.icon_no_follow));
            btnFollow.setText("关注");
            btnFollow.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        if (detailBean.isIs_praise()) {
            ivZan.setImageResource(R.mipmap.icon_zan);
        } else {
            ivZan.setImageResource(R.mipmap.icon_no_zan);
        }
        tvLocation.setText(detailBean.getAddress());
        tvTime.setText(detailBean.getCreate_time());
        // Images take precedence over video. The player shows only when there are no images and
        // video_path is non-empty; with neither, both views are hidden.
        if (detailBean.getImgs_path().size() > 0) {
            recyclerPic.setVisibility(View.VISIBLE);
            videoplayer.setVisibility(View.GONE);
            // Column count follows the image count: 1 image gives 1 column, 2 gives 2, and 3 or
            // more give 3. For example, 5 images fill a row of 3 and a row of 2.
            if (detailBean.getImgs_path().size() <= 1) {
                recyclerPic.setLayoutManager(new GridLayoutManager(mContext, 1));
            } else if (detailBean.getImgs_path().size() == 2) {
                recyclerPic.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else {
                recyclerPic.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
            // Each path is wrapped in an ImageBean so one list feeds both the grid and the
            // full-screen preview.
            final List<ImageBean> imageList = new ArrayList<>();
            for (int i = 0; i < detailBean.getImgs_path().size(); i++) {
                imageList.add(new ImageBean(detailBean.getImgs_path().get(i)));
            }
            GridPicAdapter pictureAdapter = new GridPicAdapter(imageList);
            pictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Thumbnail positions are computed from the grid into the image beans before
                    // the preview starts at the tapped index.
                    ZoomPictureUtils.computeBoundsBackward(imageList, recyclerPic);
                    GPreviewBuilder.from((Activity) mContext)
                            .setData(imageList)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setDrag(false)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
            });
            //设置适配器
            recyclerPic.setAdapter(pictureAdapter);
        } else if (!detailBean.getVideo_path().equals("")) {
            //视频
            recyclerPic.setVisibility(View.GONE);
            videoplayer.setVisibility(View.VISIBLE);
            // The video is set up with screen mode 0 and an empty title. Glide loads the thumbnail
            // into the player's own thumbnail view.
            videoplayer.setUp(detailBean.getVideo_path(), 0, "");
            Glide.with(videoplayer.getContext()).
                    load(detailBean.getVideo_thumb())//设置图片路径
                    .into(videoplayer.thumbImageView);
        } else {
            recyclerPic.setVisibility(View.GONE);
            videoplayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDynamicFail(String obj) {
        msgToast(obj);
    }

    @Override
    public void onPraiseSuccess() {
        // On success the like state is flipped locally instead of reloading, and the icon follows
        // the new value.
        detailBean.setIs_praise(!detailBean.isIs_praise());
        if (detailBean.isIs_praise()) {
            ivZan.setImageResource(R.mipmap.icon_zan);
        } else {
            ivZan.setImageResource(R.mipmap.icon_no_zan);
        }
    }

    /**
     * Inserts the just-sent reply into the fragment's current list, using the fields from the last
     * clickComment. With type_Sign 1, the top-level comment whose id equals subsetId gets a new
     * child addressed to its author. With type_Sign 2, the top-level comment with id parent_Id is
     * searched for the child with id subsetId, and the new entry, addressed to that child's
     * author, is appended to the same child list. Any other type_Sign leaves the list unchanged.
     */
    @Override
    public void onReplySuccess(final CommentBean bean) {
        //这里将回复数据插入
        List<ReplyListBean> parent = replyFragment.getData();
        for (int i = 0; i < parent.size();i++) {
            final ReplyListBean fatherBean = parent.get(i);
            if (type_Sign == 1) {
                if (fatherBean.getId() == subsetId){
                    List<ReplyListBean> listBeans = fatherBean.getReply();
                    if (listBeans == null){
                        listBeans = new ArrayList<>();
                    }
                    ReplyListBean listBean = new ReplyListBean();
                    // The entry combines the server id from bean with local data: the saved
                    // content, the logged-in user's name, avatar and uid, a fixed time label and
                    // is_delete 1.
                    listBean.setId(Integer.valueOf(bean.id));
                    listBean.setB_nickname(fatherBean.getH_nickname());
                    listBean.setB_avatar(fatherBean.getH_avatar());
                    listBean.setReply_content(content);
                    listBean.setH_nickname(LoginUtils.getName());
                    listBean.setH_avatar(LoginUtils.getHead());
                    listBean.setUid(Integer.valueOf(LoginUtils.getUid()));
                    listBean.setCreate_time("刚刚");
                    listBean.setIs_delete(1);
                    listBeans.add(listBean);
                    parent.get(i).setReply(listBeans);
                }
            }else if (type_Sign == 2){
                if (fatherBean.getId() == parent_Id){
                    List<ReplyListBean> listBeans = null;
                    // Walks the child list of the matched parent. The new entry is appended inside
                    // the loop when the child id matches subsetId.
                    for (int j = 0;j < fatherBean.getReply().size();j++) {
                        listBeans = fatherBean.getReply();
                        if (listBeans == null){
                            listBeans = new ArrayList<>();
                        }
                        if (listBeans.get(j).getId() == subsetId){
                            ReplyListBean listBean = new ReplyListBean();
                            listBean.setId(Integer.valueOf(bean.id));
                            listBean.setB_nickname(listBeans.get(j).getH_nickname());
                            listBean.setB_avatar(listBeans.get(j).getH_avatar());
                            listBean.setReply_content(content);
                            listBean.setH_nickname(LoginUtils.getName());
                            listBean.setH_avatar(LoginUtils.getHead());
                            listBean.setIs_delete(1);
                            listBean.setUid(Integer.valueOf(LoginUtils.getUid()));
                            listBean.setCreate_time("刚刚");
                            listBeans.add(listBean);
                        }
                    }
                    parent.get(i).setReply(listBeans);
                }
            }
        }
        // Handing the edited list back refreshes the comment tab.
        replyFragment.setData(parent);
    }

    /**
     * Builds a new top-level comment addressed to the post's author, with an empty child list. It
     * inserts it at index 0 of detailBean's reply list, so it shows first, then gives that list to
     * the fragment.
     */
    @Override
    public void onReplyCommentSuccess(CommentBean bean) {
        List<ReplyListBean> beans = detailBean.getReplyList();

        List<ReplyListBean> replyBeans = new ArrayList<>();
        ReplyListBean listBean = new ReplyListBean();
        listBean.setId(Integer.valueOf(bean.id));
        listBean.setB_nickname(detailBean.getNickname());
        listBean.setB_avatar(detailBean.getAvatar());
        listBean.setReply_content(content);
        listBean.setH_nickname(LoginUtils.getName());
        listBean.setH_avatar(LoginUtils.getHead());
        listBean.setUid(Integer.valueOf(LoginUtils.getUid()));
        listBean.setCreate_time("刚刚");
        listBean.setIs_delete(1);
        listBean.setReply(replyBeans);
        beans.add(0,listBean);
        replyFragment.setData(beans);

    }

    @Override
    public void onFollowSuccess(boolean isFollow) {
        // Stores the new state so btn_follow's next tap picks the opposite request; the styling
        // matches onDynamicSuccess.
        detailBean.setIs_follow(isFollow);
        if (isFollow) {
            btnFollow.setBackground(getResources().getDrawable(R.drawable.icon_follow));
            btnFollow.setText("已关注");
            btnFollow.setTextColor(Color.WHITE);
        } else {
            btnFollow.setBackground(getResources().getDrawable(R.drawable.icon_no_follow));
            btnFollow.setText("关注");
            btnFollow.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Shows the message and leaves the comment list as it is.
     */
    @Override
    public void onFail(String obj) {
        msgToast(obj);
    }
    /**
     * Removes the comment whose id is deleteid from the fragment's list. A top-level match is
     * removed along with its children; otherwise each top-level comment's child list is searched.
     * The edited list is then handed back to the fragment.
     */
    @Override
    public void deleteCommentSuccess() {
        List<ReplyListBean> parent = replyFragment.getData();
        for (int i = 0; i < parent.size();i++){
            ReplyListBean fatherBean = parent.get(i);
            if (deleteid == fatherBean.getId()){
                parent.remove(fatherBean);
            }else {
                for (int j=0;j < fatherBean.getReply().size();j++){
                    ReplyListBean beanList = fatherBean.getReply().get(j);
                    if (deleteid == beanList.getId()){
                        fatherBean.getReply().remove(beanList);
                        fatherBean.setReply(fatherBean.getReply());
                    }
                }
            }
        }
        replyFragment.setData(parent);
    }

    @Override
    public void deleteSuccess(String bean) {
        // The post no longer exists, so the screen closes after showing the message.
        msgToast(bean);
        finish();
    }

    @Override
    public void deleteFail(String bean) {
        msgToast(bean);
    }

    /**
     * Public entry for updating the comment count. The null check covers calls made before
     * initTabLayout has created the adapter.
     */
    public void onCommentTabNumChange(Integer replyNum) {
        if (tabAdapter != null)
            tabAdapter.setReplyNum(replyNum);
    }


    /**
     * Two fixed tabs, reward and comment, each showing its count in the label.
     */
    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] names = new String[]{
                "打赏", "评论"
        };
        /**
         * A count of 0 leaves the tab label as the bare name.
         */
        private int rewardNum = 0;
        private int replyNum = 0;

        TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return names.length;
        }


        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // convertView is reused when given, so the tab view is inflated only once. The label
            // is the name alone when the count is 0, or the name, a space and the count otherwise;
            // e.g. replyNum 12 shows the comment tab name followed by " 12".
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_textview, container, false);
            }
            TextView textView = (TextView) convertView;
            if (position == 0) {
                if (rewardNum != 0) {
                    textView.setText(names[position] + " " + rewardNum);
                } else {
                    textView.setText(names[position]);
                }
            } else {
                if (replyNum != 0) {
                    textView.setText(names[position] + " " + replyNum);
                } else {
                    textView.setText(names[position]);
                }
            }
            int padding = SizeUtils.dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            DynamicRecommendFragment fragment = new DynamicRecommendFragment();
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    return rewardFragment;
                case 1:
                    return replyFragment;
                default:
                    return rewardFragment;
            }
        }


        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * Both setters call notifyDataSetChanged so the tab labels are rebuilt with the new count.
         */
        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
            notifyDataSetChanged();
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; when backPress returns true it has handled
        // it and the activity stays open.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player when the screen leaves the foreground, so playback does not
        // continue in the background.
        JZVideoPlayerStandard.releaseAllVideos();
    }
}
