/*
 * Shows a one-to-one chat with the user whose id comes in the "touid" intent extra. History is
 * read from the local database a page at a time through DBManage. New and sent messages arrive as
 * EventBus events, and outgoing text, images, calls and gifts go through sendMessage, the
 * WebSocketManage singleton and the presenter. initData builds the gift helper, list and keyboard
 * and then calls loadUserInfo; the presenter answers in loadSuccess, which stores chatBean and
 * fills the title, info strip, order-progress panel and welcome line. onStart relies on touid and
 * giftHelper being set by then, and it marks this conversation read and posts RefreshUnreadEvent.
 */
package com.callenix.peiwan.mvp.chatsocket.ui;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenix.baselibrary.util.ToastUtils;
import com.callenix.peiwan.Api;
import com.callenix.peiwan.App;
import com.callenix.peiwan.Constants;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.SkinBaseMvpActivity;
import com.callenix.peiwan.db.DBManage;
import com.callenix.peiwan.image.ImagePreManage;
import com.callenix.peiwan.mvp.chatsocket.ChatAdapter;
import com.callenix.peiwan.mvp.chatsocket.ChatGiftHelper;
import com.callenix.peiwan.mvp.chatsocket.MessageSendFail;
import com.callenix.peiwan.mvp.chatsocket.MessageSendSuccess;
import com.callenix.peiwan.mvp.chatsocket.SimpleCommonUtils;
import com.callenix.peiwan.mvp.chatsocket.VoiceDownloadCompleteEvent;
import com.callenix.peiwan.mvp.chatsocket.adapter.OrderProgressAdapter;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatBean;
import com.callenix.peiwan.mvp.chatsocket.bean.ChatUserBean;
import com.callenix.peiwan.mvp.chatsocket.bean.RecordBean;
import com.callenix.peiwan.mvp.chatsocket.contract.ChattingContract;
import com.callenix.peiwan.mvp.chatsocket.event.CallEvent;
import com.callenix.peiwan.mvp.chatsocket.event.RefreshUnreadEvent;
import com.callenix.peiwan.mvp.chatsocket.event.UnreadEvent;
import com.callenix.peiwan.mvp.chatsocket.manager.VoiceChatManager;
import com.callenix.peiwan.mvp.chatsocket.presenter.ChattingPresenter;
import com.callenix.peiwan.mvp.detail.ui.PlaceOrderActivity;
import com.callenix.peiwan.mvp.message.bean.NewsOrderGiftBean;
import com.callenix.peiwan.mvp.order.OrderCompleteCouponHelper;
import com.callenix.peiwan.mvp.order.bean.UpGradeInfoBean;
import com.callenix.peiwan.mvp.peiwan.ui.PWHomeActivity;
import com.callenix.peiwan.mvp.wallet.ui.GiftDetailActivity;
import com.callenix.peiwan.socket.DialogManager;
import com.callenix.peiwan.socket.GCloudManage;
import com.callenix.peiwan.socket.NotificationUtils;
import com.callenix.peiwan.socket.WebSocketManage;
import com.callenix.peiwan.socket.requestbean.ChatRoomMessageBean;
import com.callenix.peiwan.util.LogUtil;
import com.callenix.peiwan.util.LoginUtils;
import com.callenix.peiwan.util.SimpleRxGalleryFinal;
import com.callenix.peiwan.util.UpUtils;
import com.callenix.peiwan.util.compress.CompressListener;
import com.callenix.peiwan.util.compress.LuBanUtils;
import com.callenix.peiwan.util.dialog.GiftDialog;
import com.callenix.peiwan.util.dialog.InvitePrizeDialog;
import com.callenix.peiwan.util.dialog.PWDialog;
import com.callenix.peiwan.util.dialog.UpGradeDialog;
import com.callenix.peiwan.util.popup.CommonPopupWindow;
import com.callenix.peiwan.widget.AvatarFrameView;
import com.callenix.peiwan.widget.SimpleAppsGridView;
import com.callenix.peiwan.widget.SimpleUserEmoticonsKeyBoard;
import com.google.gson.Gson;
import com.sj.emoji.EmojiBean;
import com.upyun.library.listener.UpCompleteListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

import skin.support.content.res.SkinCompatResources;

/**
 * 聊天页
 */
public class ChattingActivity extends SkinBaseMvpActivity<ChattingPresenter> implements FuncLayout.OnFuncKeyBoardListener, ChattingContract.ChattingView
{
	/**
	 * Bound to the iv_DingWeiTag view; loadSuccess shows it only when the intent carries a nonzero
	 * "vipid" extra.
	 */
	@BindView(R.id.iv_DingWeiTag)
	ImageView
		iv_Vip;
	@BindView(R.id.tvId)
	TextView
		tvId;
	@BindView(R.id.ivHead)
	AvatarFrameView
		ivHead;
	@BindView(R.id.tvStatus)
	TextView
		tvStatus;
	@BindView(R.id.tvHours)
	TextView
		tvHours;
	@BindView(R.id.tvOrder)
	TextView
		tvOrder;
	@BindView(R.id.rl_info)
	RelativeLayout
		rlInfo;
	@BindView(R.id.recycler_view)
	RecyclerView
		recyclerView;
	@BindView(R.id.ekBar)
	SimpleUserEmoticonsKeyBoard
		ekBar;
	/**
	 * loadSuccess never shows this panel and rlInfo together: order progress wins, then the info
	 * strip, otherwise both are hidden.
	 */
	@BindView(R.id.layout_order_progress)
	ConstraintLayout
		layoutOrderProgress;
	private Button
		btnVoice;
	private EditText
		etChat;
	private ChatAdapter
		chatAdapter;
	/**
	 * Page of local history loaded so far, starting at 1: initListView reads page 1, and each
	 * up-fetch increments it before reading, so the first fetch reads page 2.
	 */
	private int
		page = 1;
	/**
	 * Id of the other party, read from the intent in initData. It filters every database query
	 * here, and onStart and loadSuccess parse it as an int, so it must be numeric.
	 */
	private String
		touid;
	private SimpleAppsGridView
		simpleAppsGridView;
	private static final int
		PRC_CAMERA = 1;
	private static final int
		PRC_RECORD_AUDIO = 11;
	private WebSocketManage
		webSocketManage;
	/**
	 * Row of the voice message whose upload recordUploadComplete waits for; while it is null,
	 * upload results are ignored.
	 */
	private ChatBean
		voiceBean;
	private DialogManager
		dialogManager;
	/**
	 * Profile from the most recent loadSuccess, and null before the first one; the gift entry in
	 * the function grid returns early in that case.
	 */
	private ChatUserBean
		chatBean;
	private OrderProgressAdapter
		progressAdapter;
	
	/**
	 * Created in initData and given gift rows (item types 4 and 14) both from onStart and from
	 * recieveSuccess.
	 */
	private ChatGiftHelper
		giftHelper;
	private Disposable
		disposable;
	/**
	 * Most recent long-press popup; the delete confirmation and both report callbacks dismiss this
	 * instance.
	 */
	private CommonPopupWindow
		popupWindow;
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// An empty id skips the notification clear; otherwise the id is parsed and used as the
		// notification id.
		if(! "".equals(touid))
			NotificationUtils.clearMessageNotification(this, Integer.parseInt(touid));
		// Rows still unread for this conversation, in the order findUnread returns them.
		List<ChatBean> chat_list = DBManage.findUnread(touid);
		//只保留最近5条未读礼物消息
		List<ChatBean> gift_list = new ArrayList<>();
		for(ChatBean itemChatBean : chat_list)
		{
			
			if(itemChatBean.getItemType() == 14 || itemChatBean.getItemType() == 4)
			{
				// Sliding window over gift rows: with seven unread gifts g1..g7, g6 removes g1 and
				// g7 removes g2, so the list ends as g3..g7.
				if(gift_list.size() >= 5)
				{
					gift_list.remove(0);
				}
				gift_list.add(itemChatBean);
			}
			
		}
		// Only the last five unread gifts reach giftHelper; other unread rows are just marked read
		// below.
		for(ChatBean itemChatBean : gift_list)
		{
			
			if(itemChatBean.getItemType() == 14 || itemChatBean.getItemType() == 4)
			{
				giftHelper.add(itemChatBean);
			}
		}
		// Runs after the scan, because it marks these same rows read.
		updateAllReadStatus();
	}
	
	/**
	 * Sets isRead to "1" on every row between the current login uid and touid, then posts
	 * RefreshUnreadEvent so unread counts shown elsewhere are recomputed.
	 */
	private void updateAllReadStatus()
	{
		ContentValues values = new ContentValues();
		values.put("isRead", "1");
		LitePal.updateAll(ChatBean.class, values, "touid = ? and uid = ?", touid, LoginUtils.getUid());
		EventBus.getDefault().post(new RefreshUnreadEvent());
	}
	
	@Override
	protected ChattingPresenter createPresenter()
	{
		return new ChattingPresenter(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the @Subscribe handlers below also
		// fire while the screen is stopped.
		EventBus.getDefault().register(this);
		webSocketManage = WebSocketManage.getInstance(mContext);
		dialogManager = new DialogManager(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		//停止播放录音
		webSocketManage.playEnd();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_chatting;
	}
	
	@Override
	public void initData()
	{
		// Created before anything else, since onStart hands gift rows to it.
		giftHelper = new ChatGiftHelper(mActivity);
		// The skinned drawable is used when the current skin supplies one; otherwise the plain
		// resource is used.
		Drawable menuDrawable = SkinCompatResources.getInstance().getDrawable(R.mipmap.yonghuzhuye);
		if(menuDrawable != null)
		{
			mTitleBar.getRightImage().setImageDrawable(menuDrawable);
		}
		else
		{
			mTitleBar.getRightImage().setImageResource(R.mipmap.yonghuzhuye);
		}
		mTitleBar.setRightImage(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				//跳转聊天用户主页
				Intent intent = new Intent(mContext, PWHomeActivity.class);
				// touid is read when the click happens, so assigning it a few lines below still
				// works.
				intent.putExtra("id", touid);
				startActivity(intent);
			}
		});
		// Read before initListView, because ChatAdapter and the first page query both use it.
		touid = getIntent().getStringExtra("touid");
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		// Stacking from the end keeps a short history at the bottom, next to the input bar.
		mLayoutManager.setStackFromEnd(true);
		recyclerView.setLayoutManager(mLayoutManager);
		progressAdapter = new OrderProgressAdapter(layoutOrderProgress);
		initEmoticonsKeyBoardBar();
		initListView();
		// The adapter callback and both progress callbacks all reload the profile, so the header
		// and progress panel refresh through loadSuccess.
		chatAdapter.setRefreshUerInfo(new Action()
		{
			@Override
			public void run() throws Exception
			{
				loadUserInfo();
			}
		});
		progressAdapter.setRefreshOrderProgress(new Action()
		{
			@Override
			public void run() throws Exception
			{
				loadUserInfo();
			}
		});
		progressAdapter.setFinshOrder(new OrderProgressAdapter.FinshOrderProgress()
		{
			@Override
			public void onFinshOrder(Object obj)
			{
				loadUserInfo();
				try
				{
					loadUserInfo();
					// obj must be JSON with a data object that holds nodeCoupon. If either is
					// missing, the JSONException is caught and neither the coupon, the prize nor
					// the upgrade dialog appears.
					JSONObject jsonObject1 = new JSONObject(obj.toString());
					JSONObject jsonObject = jsonObject1.getJSONObject("data");
					JSONObject dataObj = jsonObject.getJSONObject("nodeCoupon");
					JSONObject upgradeObject1 = new JSONObject(obj.toString());
					// optString returns "" when data or upgrade_info is absent, and Gson turns ""
					// into null, so the upgrade check below is skipped.
					String dataObject1 = upgradeObject1.optString("data");
					JSONObject upgradeObject2 = new JSONObject(dataObject1);
					String upgradeInfo = upgradeObject2.optString("upgrade_info");
					String couponString = "";
					if(dataObj.has("title"))
					{
						couponString = dataObj.getString("title");
					}
					// A non-empty coupon title opens the coupon screen. Only when there is none
					// does a non-empty title in NewsOrderGiftBean open the invite-prize dialog.
					NewsOrderGiftBean newsOrderGiftBean = new NewsOrderGiftBean(jsonObject);
					//弹出优惠券
					if(! TextUtils.isEmpty(couponString))
					{
						OrderCompleteCouponHelper.ShowCouponActivity();
					}
					else
					{
						if(newsOrderGiftBean.title != null && ! "".equals(newsOrderGiftBean.title))
						{
							InvitePrizeDialog invitePrizeDialog = new InvitePrizeDialog(mContext, newsOrderGiftBean);
							invitePrizeDialog.show();
						}
					}
					UpGradeInfoBean infoBean = new Gson().fromJson(upgradeInfo, UpGradeInfoBean.class);
					if(infoBean != null && infoBean.isUpgrade())
					{
						new UpGradeDialog(mContext, infoBean).show();
					}
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
		loadUserInfo();
	}
	
	/**
	 * Sends the token and the other party's id; the presenter answers through loadSuccess or
	 * loadFail.
	 */
	public void loadUserInfo()
	{
		Map<String, String> map = new HashMap<>();
		map.put("mytoken", LoginUtils.getToken(mContext));
		map.put("pw_uid", touid);
		mPresenter.loadInfo(map);
	}
	
	@Override
	public void initListener()
	{
		// The voice button only shows a toast. Returning false leaves the touch unconsumed, so the
		// keyboard's own handling still runs.
		btnVoice = ekBar.getBtnVoice();
		etChat = ekBar.getEtChat();
		btnVoice.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				ToastUtils.show("功能暂未开放");
				return false;
			}
		});
		chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
		{
			
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
			{
				Intent intent = new Intent();
				Map<String, String> map = new HashMap<>();
				
				switch(view.getId())
				{
					case R.id.iv_image:
					{
						// Only types 1 and 11 open a preview. The row is read again by id so the
						// preview gets the stored content, which for a sent image is the uploaded
						// URL written by sendMessage.
						if(chatAdapter.getItem(position).getItemType() == 1 || chatAdapter.getItem(position).getItemType() == 11)
						{
							ImagePreManage.with(mContext, view).startImagePre(DBManage.where("id = ?", "" + chatAdapter.getItem(position).id).content);
						}
						break;
					}
					case R.id.iv_fail:
					{//重新发送
						// Voice rows (type 12) are not resent. Other rows are copied into a new
						// ChatBean with a fresh timestamp, and sendMessage saves it as a new row,
						// leaving the failed row in place.
						ChatBean item = chatAdapter.getItem(position);
						if(item.getItemType() == 12)
						{//语音
							ToastUtils.show("语音文件损坏，请重新发送");
						}
						else
						{//重新发送图片和文字
							ChatBean chatBean = new ChatBean(item.content, item.touid, item.uid, item.getItemType(), System.currentTimeMillis());
							chatBean.file = item.file;
							sendMessage(chatBean);
						}
						break;
					}
					case R.id.layout_dashang:
						// Opens the same gift dialog as the function grid, using the loaded
						// profile's nickname.
						map.put("pw_uid", touid);
						map.put("nick", chatBean.pw_nick);
						GiftDialog.createBuilder(mContext).show(map);
						break;
					case R.id.content_layout:
					{
						// getViewByPosition works only because initListView calls
						// bindToRecyclerView.
						ImageView voiceView = (ImageView) chatAdapter.getViewByPosition(position, R.id.iv_voice);
						if("".equals(chatAdapter.getItem(position).file) | chatAdapter.getItem(position).file == null)
						{
							ToastUtils.show("语音下载失败，正重新下载请稍后重试");
							// With no local file, the row's content is the remote key to download.
							// The callback stores the path in both the database row and the
							// adapter item so the next tap plays it.
							webSocketManage.download(chatAdapter.getItem(position).content, new GCloudManage.OnDownloadComleteListener()
							{
								@Override
								public void downloadComplete(String url, String file)
								{
									ChatBean bean = LitePal.find(ChatBean.class, chatAdapter.getItem(position).id);
									bean.file = file;
									bean.update(bean.id);
									chatAdapter.getItem(position).file = file;
									chatAdapter.notifyDataSetChanged();
								}
							});
						}
						else
						{
							File file = new File(chatAdapter.getItem(position).file);
							if(file.exists())
							{
								// Playback needs a local file that still exists; the item type is
								// passed along to the player.
								webSocketManage.play(chatAdapter.getItem(position).file, voiceView, chatAdapter.getItem(position).getItemType());
							}
							else
							{
								ToastUtils.show("语音已过期");
							}
						}
						break;
					}
					case R.id.iv_avatar:
					{
						intent.setClass(mContext, PWHomeActivity.class);
						// Types 10 and above open the profile of the row's uid, which sendMessage
						// sets to the logged-in user. Lower types open the row's touid.
						if(chatAdapter.getItem(position).getItemType() >= 10)
							intent.putExtra("id", chatAdapter.getItem(position).uid);
						else
						{
							intent.putExtra("id", chatAdapter.getItem(position).touid);
						}
						startActivity(intent);
						break;
					}
					case R.id.admin_gift:
					{
						String path = chatAdapter.getItem(position).content;
						// An admin gift is claimed only while its content is empty.
						// adminGiftSuccess sets it to "1", so later taps send no request.
						if(path.equals(""))
						{
							
							map.put("token", LoginUtils.getToken());
							map.put("uid", chatAdapter.getItem(position).touid);
							map.put("chat_id", "" + chatAdapter.getItem(position).id);
							// The list position travels with the request so adminGiftSuccess can
							// update the same adapter item.
							map.put("position", "" + position);
							mPresenter.receiveAdminGift(map);
						}
						break;
					}
					case R.id.layout_gift:
						intent.setClass(mContext, GiftDetailActivity.class);
						startActivity(intent);
						break;
					default:
				}
				
			}
		});
		chatAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener()
		{
			
			@Override
			public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position)
			{
				//长按事件弹出复制，删除popupwindow
				popupWindow = new CommonPopupWindow.Builder(mContext)
					.setView(R.layout.popup_chat_top)
					.setWidthAndHeight(- 2, - 2)
					.setViewOnclickListener(new CommonPopupWindow.ViewInterface()
					{
						@Override
						public void getChildView(View view, int layoutResId)
						{
							TextView tv_deleteView = (TextView) view.findViewById(R.id.tv_delete);
							TextView tv_report = (TextView) view.findViewById(R.id.tv_report);
							TextView tv_copy = (TextView) view.findViewById(R.id.tv_copy);
							View copyLine = view.findViewById(R.id.copy_line);
							View reportLine = view.findViewById(R.id.report_line);
							if(chatAdapter.getItem(position).getItemType() == 0 || chatAdapter.getItem(position).getItemType() == 1)
								showSelector(tv_report, tv_copy, copyLine, reportLine, 1);
							else if(chatAdapter.getItem(position).getItemType() == 10 || chatAdapter.getItem(position).getItemType() == 11)
								showSelector(tv_report, tv_copy, copyLine, reportLine, 2);
							else
								goneSelector(tv_report, tv_copy, copyLine, reportLine);
							tv_deleteView.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View view)
								{
									showConfirm(2, position);
								}
							});
							tv_report.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View view)
								{
									showConfirm(1, position);
								}
							});
							tv_copy.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View view)
								{
									ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
									// 将文本内容放到系统剪贴板里。
									cmb.setText(chatAdapter.getItem(position).content + "");
									msgToast("复制成功");
									popupWindow.dismiss();
								}
							});
						}
					})
					.create();
				// Anchors the popup at the middle of the view and moves it up by its own height
				// plus the view's height, so it opens above the pressed item.
				popupWindow.showAsDropDown(view, view.getWidth() / 2, - (popupWindow.getHeight() + view.getMeasuredHeight()));
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});
		chatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position)
			{
				// Types 6 and 16 hold a room message as JSON. Its room id is joined, and a parse
				// or join failure only shows a toast.
				int itemType = chatAdapter.getItem(position).getItemType();
				//加入聊天室
				if(itemType == 6 || itemType == 16)
				{
					try
					{
						ChatRoomMessageBean chatRoomBean = new Gson().fromJson(chatAdapter.getItem(position).content, ChatRoomMessageBean.class);
						App.getInstance().roomEngine.joinRoom(chatRoomBean.getRoomId());
					}
					catch(Exception e)
					{
						e.printStackTrace();
						ToastUtils.show("数据解析失败，无法加入聊天室");
					}
					
				}
				
			}
		});
		//立即下单
		tvOrder.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent();
				
				// Ordering is refused when the profile's status text equals the offline label.
				// Otherwise PlaceOrderActivity opens for the loaded pw_uid.
				if("离线".equals(chatBean.login_status_msg))
				{
					ToastUtils.show("陪玩当前处于离线状态，暂时不能接单哦");
					return;
				}
				intent.setClass(mContext, PlaceOrderActivity.class);
				intent.putExtra("uid", chatBean.pw_uid);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * type 1 reports the message by its chat_id, and chatReportSuccess or chatReportFail closes
	 * the popup. Any other type deletes the local row by id, removes it from the list and closes
	 * the popup at once.
	 */
	private void showConfirm(final int type, final int position)
	{
		String content;
		if(type == 1)
		{
			content = "确定投诉这条消息吗？";
		}
		else
		{
			content = "是否删除本条消息？";
		}
		PWDialog pwDialog = new PWDialog(mContext);
		pwDialog.setContent(content);
		pwDialog.setListener(new PWDialog.OnClickListener()
		{
			@Override
			public void onRight()
			{
				if(type == 1)
				{
					Map<String, String> map = new HashMap<>();
					map.put("token", LoginUtils.getToken(mContext));
					map.put("chat_one_id", "" + chatAdapter.getItem(position).chat_id);
					mPresenter.chatReport(map);
				}
				else
				{
					DBManage.delete(chatAdapter.getItem(position).id);
					chatAdapter.remove(position);
					popupWindow.dismiss();
				}
				
			}
			
			@Override
			public void onLeft()
			{
			
			}
		});
		pwDialog.show();
	}
	
	/**
	 * Leaves only the delete entry visible in the long-press popup.
	 */
	private void goneSelector(TextView tv_report, TextView tv_copy, View copyLine, View reportLine)
	{
		copyLine.setVisibility(View.GONE);
		reportLine.setVisibility(View.GONE);
		tv_report.setVisibility(View.GONE);
		tv_copy.setVisibility(View.GONE);
	}
	
	/**
	 * @param type      1对方的消息  2自己的消息
	 */
	private void showSelector(TextView tv_report, TextView tv_copy, View copyLine, View reportLine, int type)
	{
		// Any type other than 1 or 2 leaves the views as they were inflated.
		if(type == 1)
		{//显示全部
			copyLine.setVisibility(View.VISIBLE);
			reportLine.setVisibility(View.VISIBLE);
			tv_report.setVisibility(View.VISIBLE);
			tv_copy.setVisibility(View.VISIBLE);
		}
		else if(type == 2)
		{//不显示投诉
			copyLine.setVisibility(View.VISIBLE);
			tv_copy.setVisibility(View.VISIBLE);
			reportLine.setVisibility(View.GONE);
			tv_report.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Needs RECORD_AUDIO. When it is granted, the call is refused while a voice call is running or
	 * while the socket is not logged in. Otherwise any running room channel is left first, so only
	 * one audio session is open when CallActivity starts for touid.
	 */
	@AfterPermissionGranted(PRC_RECORD_AUDIO)
	private void call()
	{
		String[] perms = {Manifest.permission.RECORD_AUDIO};
		if(EasyPermissions.hasPermissions(this, perms))
		{
			
			if(VoiceChatManager.isRunning())
			{
				ToastUtils.show("请先挂断当前语音电话");
			}
			else
			{
				//连接socket
				if(WebSocketManage.getInstance(mContext).getConnectStatus() != WebSocketManage.STATUS_LOGGED_IN)
				{
					ToastUtils.show("当前网络设置不可用，请检查网络");
				}
				else
				{
					if(App.getInstance().roomEngine.isRunning())
					{
						App.getInstance().getWorkerThread().leaveChannel();
					}
					Intent intent = new Intent(mContext, CallActivity.class);
					intent.putExtra("uid", touid);
					startActivity((Intent) intent.clone());
				}
			}
		}
		else
		{
			// If the user grants the request, @AfterPermissionGranted calls this method again.
			EasyPermissions.requestPermissions(this, "拨打电话需要申请录音权限", PRC_RECORD_AUDIO, perms);
		}
	}
	
	private void initEmoticonsKeyBoardBar()
	{
		SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
		// Emoticon clicks go to emoticonClickListener at the end of the class, which edits the
		// same input field.
		ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(ChattingActivity.this, emoticonClickListener));
		ekBar.addOnFuncKeyBoardListener(this);
		
		simpleAppsGridView = new SimpleAppsGridView(ChattingActivity.this);
		// Grid positions map to album, camera, voice call and gift, in that order.
		simpleAppsGridView.setOnItemClickListener(new SimpleAppsGridView.OnFuncItemClickListener()
		{
			@Override
			public void onItemClick(int position)
			{
				switch(position)
				{
					case 0:
					{//打开相册
						selectPicture(false);
						break;
					}
					case 1:
					{//拍照
						selectPicture(true);
						break;
					}
					case 2:
					{//拨打电话
						call();
						break;
					}
					case 3:
					{//赠送礼物
						if(chatBean == null)
						{
							break;
						}
						Map<String, String> map = new HashMap<>(3);
						map.put("pw_uid", touid);
						map.put("nick", chatBean.pw_nick);
						GiftDialog.createBuilder(mContext).show(map);
						break;
					}
					default:
						break;
				}
			}
		});
		ekBar.addFuncView(simpleAppsGridView);
		
		// When the input grows or shrinks, the list scrolls so the last message stays visible.
		ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener()
		{
			@Override
			public void onSizeChanged(int w, int h, int oldw, int oldh)
			{
				scrollToBottom();
			}
		});
		ekBar.getBtnSend().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{//发送文字消息
				// Outgoing text is type 10, with the logged-in user as uid. sendMessage clears the
				// input after saving the row.
				ChatBean chatBean = new ChatBean(etChat.getText().toString(), touid, LoginUtils.getUid(), 10, System.currentTimeMillis());
				sendMessage(chatBean);
			}
		});
	}
	
	private void initListView()
	{
		// Starts with no data; the first page is added after the adapter is bound to the view.
		chatAdapter = new ChatAdapter(null, touid);
		
		chatAdapter.setUpFetchEnable(true);
		// Up-fetch starts once the list reaches position 2 near the top.
		chatAdapter.setStartUpFetchPosition(2);
		chatAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener()
		{
			@Override
			public void onUpFetch()
			{
				chatAdapter.setUpFetching(true);
				//从本地拉取一页
				page++;
				// The page is read 300 ms later. An empty page turns up-fetch off for the rest of
				// this screen. A full page is inserted at index 0, above the current history.
				recyclerView.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						List<ChatBean> chatBeans = DBManage.findByPage(touid, page);
						chatAdapter.setUpFetching(false);
						if(chatBeans.size() == 0)
						{
							chatAdapter.setUpFetchEnable(false);
						}
						else
						{
							chatAdapter.addData(0, chatBeans);
						}
					}
				}, 300);
			}
		});
		
		recyclerView.setAdapter(chatAdapter);
		// Binding lets getViewByPosition find the voice icon in the click handler.
		chatAdapter.bindToRecyclerView(recyclerView);
		
		List<ChatBean> chatBeans = DBManage.findByPage(touid, page);
		chatAdapter.addData(chatBeans);
		
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
				switch(newState)
				{
					case RecyclerView.SCROLL_STATE_IDLE:
						break;
					case RecyclerView.SCROLL_STATE_DRAGGING:
					{//拖动
						// Dragging the list closes the emoticon keyboard or function panel.
						ekBar.reset();
						break;
					}
					case RecyclerView.SCROLL_STATE_SETTLING:
						break;
					default:
						break;
				}
			}
		});
	}
	
	int second = 0;
	
	/**
	 * 选择图片
	 *
	 * @param flag true：照相  false:相册
	 */
	@AfterPermissionGranted(PRC_CAMERA)
	private void selectPicture(Boolean flag)
	{
		// Album and camera both require all three permissions; a later grant runs this method
		// again through PRC_CAMERA.
		String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
		
		if(EasyPermissions.hasPermissions(this, perms))
		{
			// Already have permission, do the thing
			if(flag)
			{
				RxGalleryFinalApi.openZKCamera(ChattingActivity.this);
			}
			else
			{
				openSelect();
			}
		}
		else
		{
			// Do not have permissions, request them now
			EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_CAMERA, perms);
		}
	}
	
	/**
	 * 选择图片
	 */
	private void openSelect()
	{
		// Single image selection with Glide. The chosen original path is compressed, and the first
		// compressed file becomes an image message.
		RxGalleryFinal.with(ChattingActivity.this)
			.image()
			.radio()
			.imageLoader(ImageLoaderType.GLIDE)
			.subscribe(new RxBusResultDisposable<ImageRadioResultEvent>()
			{
				@Override
				protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception
				{
					List<String> originalPaths = new ArrayList<>();
					String originalPath = imageRadioResultEvent.getResult().getOriginalPath();
					originalPaths.add(originalPath);
					LuBanUtils.compress(mContext, originalPaths, new CompressListener()
					{
						@Override
						public void onCompressFinish(List<File> compressFileList)
						{
							pickerAfter(compressFileList.get(0));
						}
					});
				}
			})
			.openGallery();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 19001 with RESULT_OK is handled as a photo. After SimpleRxGalleryFinal
		// processes it, RxGalleryFinalApi.fileImagePath holds the photo, which is compressed and
		// sent.
		if(requestCode == 19001 && resultCode == RESULT_OK)
		{
			//拍照成功
			SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
			if(RxGalleryFinalApi.fileImagePath == null)
			{
				ToastUtils.show("拍照失败");
				return;
			}
			File fileImagePath = new File(RxGalleryFinalApi.fileImagePath.getPath());
			LuBanUtils.compress(mContext, fileImagePath, new Consumer<File>()
			{
				@Override
				public void accept(File file) throws Exception
				{
					pickerAfter(file);
				}
			});
		}
		else
		{
			Logger.i("失敗");
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void recieveUnread(UnreadEvent unreadEvent)
	{
		// Loads the newest num rows of this conversation, sorts them with ChatBean's own ordering,
		// appends them and marks the conversation read.
		List<ChatBean> chatBeans = DBManage.findLimit(touid, unreadEvent.num);
		Collections.sort(chatBeans);
		chatAdapter.addData(chatBeans);
		updateAllReadStatus();
		scrollToBottom();
	}
	
	/**
	 * 通知适配器语音下载完成
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void adapterNotify(VoiceDownloadCompleteEvent event)
	{
		LogUtil.e("adapterNotify", "下载成功，id=" + event.fileId);
		// The adapter returns -1 when no loaded row has this file id; in that case nothing
		// changes.
		int position = chatAdapter.findByFileId(event.fileId);
		if(position == - 1)
			return;
		// Only the in-memory path is set and no redraw is requested; the new path is used on the
		// next tap.
		chatAdapter.getData().get(position).file = event.filePath;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void recieveSuccess(ChatBean chatBean)
	{//发送接受消息
		// Events for other conversations are ignored.
		if(! chatBean.touid.equals(touid))
			return;
		// Appends the newest stored row for touid, not the event object, and marks only that row
		// read.
		ChatBean chat = DBManage.findLast(touid);
		chatAdapter.addData(chat);
		ContentValues values = new ContentValues();
		values.put("isRead", "1");
		LitePal.updateAll(ChatBean.class, values, "id = ?", "" + chat.id);
		EventBus.getDefault().post(new RefreshUnreadEvent());
		//适配器滚动到底部
		scrollToBottom();
		////重新加载用户信息
		loadUserInfo();
		//保存礼物
		if(chatBean.getItemType() == 4 || chatBean.getItemType() == 14)
		{
			giftHelper.add(chatBean);
		}
		
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sendSuccess(MessageSendSuccess success)
	{//发送消息成功
		
		// Both send results are matched to list rows by the database row id that sendMessage
		// saved.
		chatAdapter.sendSuccess(success.id);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void sendFail(MessageSendFail fail)
	{//发送消息失败
		chatAdapter.sendFail(fail.id);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void recordUploadComplete(RecordBean recordBean)
	{//上传录音成功
		// voiceBean is the saved row of the voice message this screen is sending; with none, the
		// upload is not this screen's. Its content is replaced with the uploaded fileID before
		// sending.
		if(voiceBean == null)
			return;
		if(recordBean.code != 11)
		{//上传失败: the row is marked failed, as a failed image upload is
			ContentValues values = new ContentValues();
			values.put("status", 12);
			LitePal.update(ChatBean.class, values, voiceBean.id);
			chatAdapter.sendFail(voiceBean.id);
			return;
		}
		ChatBean chatBean = LitePal.find(ChatBean.class, voiceBean.id);
		chatBean.content = recordBean.fileID;
		chatBean.update(voiceBean.id);
		WebSocketManage.getInstance(mContext).send(chatBean);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void callEvent(CallEvent callEvent)
	{//呼叫事件
		// Only type 3 is handled. The row is appended when it belongs to this conversation, and
		// the list scrolls in either case.
		if(callEvent.type == 3)
		{
			if(DBManage.find(callEvent.id).touid.equals(touid))
			{
				chatAdapter.addData(DBManage.find(callEvent.id));
			}
			scrollToBottom();
		}
	}
	
	@Override
	public void loadSuccess(ChatUserBean chatBean)
	{
		this.chatBean = chatBean;
		// Updates the stored profile whose pw_uid is touid, or inserts it if none exists.
		chatBean.saveOrUpdate("pw_uid=?", touid);
		chatAdapter.notifyDataSetChanged();
		mTitleBar.setTitle(chatBean.pw_nick);
		//设置聊天用户为官方或专属客服时，变色
		int chatID = Integer.valueOf(touid);
		// Bounds are exclusive below and inclusive above: "80001" and "80020" get the highlighted
		// title and icon, while "80000" and "80021" fall to the default branch.
		if(chatID > 80000 && chatID <= 80020)
		{
			int headColor = SkinCompatResources.getInstance().getColor(R.color.zhuanshukefu_color);
			mTitleBar.setTitleColor(headColor);
			Drawable drawable = getResources().getDrawable(R.mipmap.guanfang_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTitleBar.getTitleTextView().setCompoundDrawables(null, null, drawable, null);
		}
		else
		{
			int headColor = SkinCompatResources.getInstance().getColor(R.color.common_header_textcolor);
			// A color of 0 is treated as nothing supplied, and the current title color is kept.
			if(headColor != 0)
			{
				//属性更新
				mTitleBar.setTitleColor(headColor);
			}
		}
		// An order in progress takes precedence. The info strip shows only when pw_status is "1",
		// and otherwise both areas are hidden.
		if(progressAdapter.checkOrder(chatBean))
		{//显示订单进度
			layoutOrderProgress.setVisibility(View.VISIBLE);
			rlInfo.setVisibility(View.GONE);
			progressAdapter.bindData(chatBean);
		}
		else if(chatBean.pw_status.equals("1"))
		{
			rlInfo.setVisibility(View.VISIBLE);
			layoutOrderProgress.setVisibility(View.GONE);
			ivHead.setAvatar(chatBean.avatar);
			ivHead.setFrame(chatBean.avatar_frame);
			
			tvHours.setText(chatBean.order_num);
			tvStatus.setText(chatBean.login_status_msg);
			if(chatBean.login_status_msg.equals("在线"))
			{
				tvOrder.setBackgroundResource(R.drawable.theme_button);
				tvOrder.setTextColor(getResources().getColor(R.color.darkTheme));
				tvOrder.setText("立即下单");
			}
			else
			{
				tvOrder.setBackgroundResource(R.drawable.theme_off_button);
				tvOrder.setTextColor(getResources().getColor(R.color.black_content));
				tvOrder.setText("暂时离开");
			}
			if(! chatBean.welcome.equals(""))
			{
				// The welcome line is type 0 and only added to the list, not saved to the
				// database.
				ChatBean chat = new ChatBean(chatBean.welcome, chatBean.pw_uid, LoginUtils.getUid(), 0, System.currentTimeMillis());
				chatAdapter.addData(chat);
			}
			// A nonzero "vipid" extra replaces the shown id and makes the tag visible; without it
			// the profile's pw_uid is shown.
			int vipid = getIntent().getIntExtra("vipid", 0);
			if(vipid == 0)
			{
				iv_Vip.setVisibility(View.GONE);
				tvId.setText(chatBean.pw_uid);
			}
			else
			{
				iv_Vip.setVisibility(View.VISIBLE);
				tvId.setText(vipid + "");
			}
			
		}
		else
		{
			rlInfo.setVisibility(View.GONE);
			layoutOrderProgress.setVisibility(View.GONE);
		}
		
	}
	
	@OnClick(R.id.tvOrder)
	public void onViewClicked()
	{
		// Opens the other party's profile page.
		Intent intent = new Intent(mContext, PWHomeActivity.class);
		intent.putExtra("id", touid);
		startActivity(intent);
	}
	
	@Override
	public void loadFail(String code, String errMsg)
	{
		msgToast(errMsg);
		// Code "-2" closes the screen after the toast; other codes leave it open.
		if(code.equals("-2"))
			finish();
	}
	
	@Override
	public void chatReportSuccess(String msg)
	{
		msgToast("投诉成功");
		popupWindow.dismiss();
	}
	
	@Override
	public void chatReportFail(String msg)
	{
		msgToast("投诉成功");
		popupWindow.dismiss();
	}
	
	@Override
	public void adminGiftSuccess(String msg, String chat_id, int position)
	{
		msgToast(msg);
		//官方礼物修改的本地sqlite数据库内容
		ChatBean chat = LitePal.find(ChatBean.class, Long.parseLong(chat_id));
		chat.content = "1";
		chat.update(Long.parseLong(chat_id));
		chatAdapter.getItem(position).content = "1";
		chatAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void adminGiftFail(String msg)
	{
		msgToast(msg);
	}
	
	/**
	 * 图片选择完毕
	 *
	 * @param file
	 */
	private void pickerAfter(File file)
	{
		// Image messages are type 11 with empty content until upload. The local path goes in file,
		// for preview and resend.
		ChatBean chatBean = new ChatBean("", touid, LoginUtils.getUid(), 11, System.currentTimeMillis());
		chatBean.file = file.getAbsolutePath();
		sendMessage(chatBean);
	}
	
	//发送图片文字到服务端
	private void sendMessage(final ChatBean chatBean)
	{
		//插入本地数据库
		chatBean.save();
		//插入recycleView
		chatAdapter.addData(chatBean);
		//清空输入内容
		ekBar.getEtChat().setText("");
		//适配器滚动到底部
		scrollToBottom();
		// Text goes to the socket right away. The result comes back as MessageSendSuccess or
		// MessageSendFail with the row id.
		if(chatBean.getItemType() == 10)
		{//文字发送
			WebSocketManage.getInstance(mContext).send(chatBean);
		}
		if(chatBean.getItemType() == 11)
		{
			// An image is uploaded first, to a path from UpUtils.getUpFile. Only after a
			// successful upload are the stored content and the bean set to CHAT_IMAGE_HOST plus
			// that path, and the bean sent.
			String uploadPath = UpUtils.getUpFile(new File(chatBean.file), 5);
			UpUtils.fileUpload(new File(chatBean.file), uploadPath, new UpCompleteListener()
			{
				@Override
				public void onComplete(boolean isComplete, String result)
				{
					LogUtil.i("upy", isComplete + "//" + result);
					if(isComplete)
					{
						String netUrl = Api.CHAT_IMAGE_HOST + uploadPath;
						LogUtil.e("upy", uploadPath);
						ContentValues values = new ContentValues();
						values.put("content", netUrl);
						LitePal.update(ChatBean.class, values, chatBean.id);
						chatBean.content = netUrl;
						WebSocketManage.getInstance(mContext).send(chatBean);
					}
					else
					{
						LogUtil.e("upy", result);
						ToastUtils.show("图片上传失败");
						// A failed upload stores status 12, the same value recordUploadComplete
						// writes for a failed voice upload, and redraws the list.
						chatBean.status = 12;
						chatBean.update(chatBean.id);
						//更新列表
						chatAdapter.notifyDataSetChanged();
					}
				}
			}, false);
		}
	}
	
	private void scrollToBottom()
	{
		// The scroll is posted so it runs after the layout pass, once a just-added item is
		// counted. An empty list is not scrolled.
		recyclerView.requestLayout();
		recyclerView.post(new Runnable()
		{
			@Override
			public void run()
			{
				if(chatAdapter.getItemCount() > 0)
					recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
			}
		});
	}
	
	@Override
	public void OnFuncPop(int i)
	{
		// Opening the emoticon or function panel scrolls to the latest message as well.
		scrollToBottom();
	}
	
	@Override
	public void OnFuncClose()
	{
	
	}
	
	EmoticonClickListener emoticonClickListener = new EmoticonClickListener()
	{
		
		@Override
		public void onEmoticonClick(Object o, int actionType, boolean isDelBtn)
		{
			// The delete key removes text through SimpleCommonUtils.delClick.
			if(isDelBtn)
			{
				SimpleCommonUtils.delClick(ekBar.getEtChat());
			}
			else
			{
				if(o == null)
				{
					return;
				}
				if(actionType == Constants.EMOTICON_CLICK_BIGIMAGE)
				{
					if(o instanceof EmoticonEntity)
					{
						
					}
				}
				else
				{
					String content = null;
					if(o instanceof EmojiBean)
					{
						content = ((EmojiBean) o).emoji;
					}
					else if(o instanceof EmoticonEntity)
					{
						content = ((EmoticonEntity) o).getContent();
					}
					
					// Only EmojiBean or EmoticonEntity items give text; anything else, or empty
					// text, is ignored.
					if(TextUtils.isEmpty(content))
					{
						return;
					}
					// Inserts at the start of the current selection, so any selected text is kept,
					// not replaced.
					int index = ekBar.getEtChat().getSelectionStart();
					Editable editable = ekBar.getEtChat().getText();
					editable.insert(index, content);
				}
			}
		}
	};
}
