/*
 * Central table of backend addresses. A base host is picked once, when the class loads, from
 * App.isDebug and JVM system properties, and nearly every endpoint string is that host joined to a
 * fixed path. The short "vN/..." constants hold only a path under BASE_URL. The socket and
 * chat-image hosts follow the same property-or-default pattern. Static initializers run in textual
 * order, so each derived field must stay below the fields it reads, and reassigning a non-final
 * field later rebuilds nothing derived from it.
 */
package com.callenix.peiwan;

import android.text.TextUtils;

public class Api {
	public static final int HTTP_TIME = 10;
	private static final String DEFALT_FINAL_IP = "https://www.app-host.example/";
	private static final String TEST_IP = "https://test.app-host.example/";
	/**
	 * Used only by the three H5 payment constants; neither the debug flag nor peiwan.server
	 * changes it.
	 */
	private static final String FINANCE_IP = "https://finance.app-host.example/";
	// -Dpeiwan.server=http://host:port/ points the app at another backend (a local stand-in).
	public static String SERVER_IP = System.getProperty("peiwan.server", "");
	public static final String FINAL_IP = TextUtils.isEmpty(SERVER_IP) ? DEFALT_FINAL_IP : SERVER_IP;
	/**
	 * When App.isDebug is true, the test host wins and any peiwan.server value is ignored. The
	 * flag is read once, as Api initializes.
	 */
	public static final String IP = App.isDebug ? TEST_IP : FINAL_IP;
	/**
	 * IP comes from runtime values, so this and every IP-based constant is not a compile-time
	 * constant and is read at run time rather than inlined.
	 */
	public static final String BASE_URL = IP + "pw/app/api/"; // 服务器地址
	/**
	 * A literal with no trailing slash, unlike the debug socket address below.
	 */
	public static final String DEFALT_SOCKET_IP = "wss://websocket.app-host.example:888"; // SOCKET服务器地址
	// Its socket: -Dpeiwan.socket, else the same host over ws.
	public static String SERVER_SOCKET_IP = System.getProperty("peiwan.socket", SERVER_IP.replaceFirst("^http", "ws"));
	public static final String FINAL_SOCKET_IP = TextUtils.isEmpty(SERVER_SOCKET_IP) ? DEFALT_SOCKET_IP : SERVER_SOCKET_IP;
	/**
	 * Not final, so it can be reassigned at run time. Debug mode overrides both properties here,
	 * and the debug address ends in a slash.
	 */
	public static String SOCKET_IP = App.isDebug ? "ws://test.app-host.example:889/" : FINAL_SOCKET_IP; // SOCKET服务器地址
	/**
	 * A fixed literal with no trailing slash; the debug flag and the properties do not change it.
	 */
	public static final String UPY_HEADER = "http://img1.app-host.example"; // 又拍云服务器
	// The chat images' host; -Dpeiwan.images=http://host:port points it elsewhere (the local stand-in's file store).
	public static final String CHAT_IMAGE_HOST = System.getProperty("peiwan.images", "http://img1.chatapp.example");
	/**
	 * Absolute form: IP + pw/app/api/v3/..., which equals BASE_URL +
	 * "v3/submitFreeFlashOrder.json".
	 */
	public static final String SUBMITFREEFLASHORDER = IP + "pw/app/api/v3/submitFreeFlashOrder.json"; // 接受派单
	/**
	 * Holds only a path: BASE_URL + FILE_ID gives IP + pw/app/api/v3/uploadFile.json. As a literal
	 * it is a compile-time constant, copied into each class that uses it, so a change here needs
	 * those classes recompiled.
	 */
	public static final String FILE_ID = "v3/uploadFile.json"; // 文件上传接口

	/**
	 * The signing check and the signing action below it are separate v2 endpoints.
	 */
	public static final String CONTRACT = IP + "pw/app/api/v2/contract.json"; //是否签约
	public static final String DOCONTRACT = IP + "pw/app/api/v2/doContract.json"; //去签约
	/**
	 * Page addresses under mobile/ sit outside BASE_URL but still follow the IP chosen above.
	 */
	public static final String NOBLE_G_EXPLAIN = IP + "mobile/app/noble_g_explain"; //贵族规则说明
	public static final String USER_G_EXPLAIN = IP + "mobile/app/user_g_explain"; //守护规则说明
	/**
	 * Ends in a slash, so an id or path segment is joined directly.
	 */
	public static final String SHARE_IP = IP + "m-item/"; // 分 享图像地址
	public static final String SHARE_DYNAMIC_IP = IP + "mobile/activitynew/m_dynamic.html"; // 动态分享地址
	public static final String SHARE_ROOM = IP + "mobile/app/share"; // 直播间分 享图像地址
	/**
	 * Already carries type=1, so any further parameter must be joined with &.
	 */
	public static final String HTML_RANKING_LIST = IP + "mobile/app/room_ranking_list.html?type=1";//榜单
	/**
	 * Ends in pw_uid=, so the uid is appended directly; nothing here encodes it.
	 */
	public static final String HTML_GUARDIAN = IP + "mobile/app/guardian_list?pw_uid=";//守护页面
	public static final String HTML_GIFT_LIST = IP + "mobile/app/gift_list?pw_uid=";//礼物排行榜
	public static final String HTML_GIFT_LOG = IP + "mobile/app/gift_log?pw_uid=";//收礼记录表
	public static final String HTML_ROOM_CONVENTION = IP + "mobile/index/convention.html"; //房间管理规定
	public static final String USER_PRIVACY = IP + "homology/app_ys/index.html"; // 隐私政策
	public static final String USER_AGREEEMENT = IP + "mobile/app/agreement.html"; // 用户协议
	/**
	 * Uses FINANCE_IP, so debug builds and peiwan.server still reach the same payment host.
	 */
	public static final String H5_ORDER_URL = FINANCE_IP + "mobile/app/android_order_pay"; // H5 订单地址 安卓用
	public static final String H5_ORDER_STRING = FINANCE_IP + "pw/app/api/v1/iosH5submitOrder.json"; // H5 订单地址 IOS用
	public static final String H5_RECHARGE_URL = FINANCE_IP + "mobile/app/android_recharge"; // H5 充值地址 安卓用
	public static final String PLAY_AGREEEMENT = IP + "mobile/app/play_agreement.html"; // 玩家协议
	public static final String NEW_PERSON_ACTIVITY = IP + "mobile/activitynew/new_person_activity"; // 新人活动
	public static final String APEX_QUERY = IP + "apex.html"; // 查询APEX
	public static final String APEX_SHARE = IP + "apex_share/"; // APEX分享
	/**
	 * A fixed external host, independent of the host selection above.
	 */
	public static final String ZHW_EXPERIENCE = "http://www.partner-site.example/m/user/freeExperience.html"; // 体验服地址
	public static final String WEEKLY_REPORT = IP + "mobile/app/weekly_report.html"; // 分享组队安利周报
	public static final String NEWBIE_GUIDE = IP + "mobile/app/newbie_guide.html?type="; // 新手向导
	/**
	 * A fixed external address, also unaffected by debug mode or the properties.
	 */
	public static final String KEFU = "https://kf.partner-support.example/im/text/KEFU_ID_PLACEHOLDER"; // 跳转客服地址
	public static final String REGIS = IP + "pw/app/api/v1/doRegister.json"; // 注册
	public static final String LOGIN = IP + "pw/app/api/v1/doLogin.json"; // 密码登录
	public static final String MOBILE_LOGIN = IP + "pw/app/api/v2/mobileLogin.json";
	public static final String THIRD_LOGIN = IP + "pw/app/api/v1/thirdLogin.json"; // 三方登录
	public static final String FIND_PWD = IP + "pw/app/api/v1/find_psd.json"; // 找回密码
	public static final String BIND_TEL = IP + "pw/app/api/v1/bindMobile.json"; // 三方绑定手机号
	/**
	 * The SMS code paths sit under api/v1.sms/, not under BASE_URL, so they can't be built from
	 * it.
	 */
	public static final String FIND_PWD_CODE = IP + "api/v1.sms/find_psd_sms"; // 发送验证码找回密码的时候
	public static final String REGIS_CODE = IP + "api/v1.sms/reg_sms"; // 发送验证码注册的时候
	public static final String BIND_TEL_CODE = IP + "api/v1.sms/bind_mobile_sms"; // 三方绑定手机号的时候
	public static final String MOBILE_LOGIN_CODE = IP + "api/v1.sms/bind_code";
	/**
	 * A path only, meant to follow BASE_URL like FILE_ID.
	 */
	public static final String PW_NEARBY_LIST = "v3/nearby.json"; // 附近的陪玩列表
	public static final String SALE_LIST = IP + "pw/app/api/v1/tjzq.json"; // 广告列表
	public static final String DYNAMIC_FOLLOW = IP + "pw/app/api/v1/follow.json"; // 关注
	public static final String DYNAMIC_CANCEL_FOLLOW = IP + "pw/app/api/v1/cancel_follow.json"; // 取消关注
	/**
	 * Another path-only value; BASE_URL + SERVICE_STATE gives IP +
	 * pw/app/api/v3/check_service.json.
	 */
	public static final String SERVICE_STATE = "v3/check_service.json"; // 是否具有开播权限
	public static final String SERVICE_DETAIL = IP + "pw/app/api/v2/getServiceChildren.json"; // 获取入驻分类结果
	public static final String SERVICE_CHOOSE = IP + "pw/app/api/v2/verifyService.json";
	/**
	 * A v1 endpoint with its host included, distinct from the v3 path-only FILE_ID.
	 */
	public static final String SETTLED_FILE = IP + "pw/app/api/v1/uploadFile.json"; // 上传文件
	public static final String SETTLED_SUBMIT = IP + "pw/app/api/v1/verify.json"; // 提交入驻信息
	public static final String ALIPAY_ORDERS_STRING = IP + "pw/app/api/v1/recharge.json"; // 获取支付宝的订单字符串
	public static final String FIRST_RECHARAGE_ORDERS_STRING = IP + "pw/app/api/v3/buyGiftPackage.json"; // 购买礼包


	/**
	 * The wallet group shares the v1 prefix, so all of them follow the IP chosen at load.
	 */
	public static final String WALLET = IP + "pw/app/api/v1/wallet.json"; // 账户钱包
	public static final String PAY_PASSWORD_CHECK = IP + "pw/app/api/v1/check_pay_psd.json"; // 支付密码校验
	public static final String WALLET_BANLANCE_DETAIL = IP + "pw/app/api/v1/finance_lists.json"; // 余额详情
	public static final String WALLET_BANLANCE_TO_DIAMOND = IP + "pw/app/api/v1/rechargeDiamond.json"; // 余额兑换钻石
	public static final String WALLET_DIAMOND_DETAIL = IP + "pw/app/api/v1/diamond_lists.json"; // 钻石详情
	public static final String WALLET_GIFT_RECEIVED = IP + "pw/app/api/v1/gift_received.json"; // 收礼记录
	public static final String WALLET_GIFT_SEND = IP + "pw/app/api/v1/gift_sent.json"; // 送礼记录

	/**
	 * The red-envelope endpoints are absolute v1 addresses.
	 */
	public static final String MY_RED_LIST = IP + "pw/app/api/v1/red_envelope_lists.json"; // 我的红包列表
	public static final String RED_ECHANGE = IP + "pw/app/api/v1/exchange_cdkey.json"; // 兑换红包码
	public static final String RED_OPEN = IP + "pw/app/api/v1/pick_red_envelope.json"; //抢红包

	public static final String COUPON_LIST = IP + "pw/app/api/v1/couponsList.json"; //优惠券列表


	/**
	 * The order flow endpoints are all absolute v1 addresses built on IP.
	 */
	public static final String PLACE_ORDER_INFO = IP + "pw/app/api/v1/subOrderInfo.json"; // 下单页面信息
	public static final String PLACE_ORDER_COUNT_MONEY = IP + "pw/app/api/v1/computeOrderMoney.json"; // 动态计算订单价格
	public static final String PLACE_ORDER = IP + "pw/app/api/v1/submitOrder.json"; // 支付
	public static final String ORDER_CANCEL = IP + "pw/app/api/v1/cancelOrder.json"; // 取消订单
	public static final String ORDER_CONFIRM = IP + "pw/app/api/v1/confirmOrder.json"; // 确认订单
	public static final String ORDER_EVALUATE = IP + "pw/app/api/v1/orderAppraise.json"; // 订单评价
	public static final String ORDER_EVALUATE_CHANGE = IP + "pw/app/api/v1/editAppraise.json"; // 修改评价
	public static final String ORDER_EVALUATE_SHOW = IP + "pw/app/api/v1/showAppraise.json"; // 查看评价
	public static final String PW_EVALUATE_SHOW = IP + "pw/app/api/v1/pw_show_appraise.json"; // 陪玩 查看评价
	public static final String ORDER_PW_ACCEPT = IP + "pw/app/api/v1/pw_confirm_order.json"; // 陪玩接单
	public static final String ORDER_PW_REPLY = IP + "pw/app/api/v1/reply_appraise.json"; // 打手回复评价
	public static final String ORDER_PAY_AGEN = IP + "pw/app/api/v1/orderListPay.json"; // 代付
	public static final String MY_ATTEN_LIST = IP + "pw/app/api/v1/follow_list.json"; // 我的关注
	public static final String MY_FANS_LIST = IP + "pw/app/api/v1/fans_list.json"; // 我的粉丝
	public static final String ADVICE = IP + "pw/app/api/v1/feedback.json"; // 提交意见反馈
	/**
	 * A path only, relative to BASE_URL.
	 */
	public static final String STATISTIC_SHARE = "v3/share_count.json"; // 分享统计
	public static final String SEND_MESSAGE = IP + "api/v1.Sms/send_code"; // 发送短信验证码
	public static final String AUTH_NAME_INFO = IP + "pw/app/api/v1/getAuthName.json"; // 实名认证获取信息
	public static final String GET_CASH = IP + "pw/app/api/v1/money_cash.json"; // 提现
	public static final String CASH_DETAIL_LIST = IP + "pw/app/api/v1/cash_lists.json"; // 提现详情列表
	public static final String GET_DISCOUNT = IP + "pw/app/api/v1/get_order_discount.json"; // 获取今日验收折扣
	public static final String SET_DISCOUNT = IP + "pw/app/api/v1/order_discount.json"; // 设置今日验收折扣
	public static final String CHECK_EIGHT = IP + "pw/app/api/v1/check_experience.json"; // 判断当前是否是第几个服务
	public static final String JOIN_EIGHT = IP + "pw/app/api/v1/addactservice.json"; // 加入活动
	public static final String GET_SERVICE = IP + "pw/app/api/v1/getpwservices.json"; // 获取服务
	public static final String GET_SERVICE_DETAIL = IP + "pw/app/api/v1/getService.json"; // 获取服务详情
	public static final String EDIT_SERVICE = IP + "pw/app/api/v1/editService.json"; // 编辑服务
	public static final String SET_AUTOLINE = IP + "pw/app/api/v1/setAutoLine.json"; // 开始自动连线
	public static final String GET_AUTOLINE = IP + "pw/app/api/v1/getAutoLine.json"; // 自动连线详情
	public static final String GET_GIFT = IP + "pw/app/api/v1/gift.json"; // 获取礼物
	public static final String GET_CROWN = IP + "pw/app/api/v1/sponsor.json"; // 冠名赞助
	public static final String SEND_GIFT = IP + "pw/app/api/v1/send_gift.json"; // 送礼物
	public static final String GET_USER_CROWN = IP + "pw/app/api/v2/get_sponsor.json"; // 获取用户冠名
	public static final String SYSTEM_MESSAGE = IP + "pw/app/api/v1/messageLists.json"; // 系统消息列表

	/**
	 * The order list and detail endpoints are absolute v3 addresses.
	 */
	public static final String ORDER_LIST = IP + "pw/app/api/v3/myOrderLists.json"; // 用户下单列表
	public static final String ORDER_LIST_PW = IP + "pw/app/api/v3/pwOrderlists.json"; // 陪玩订单列表
	public static final String ORDER_DETAIL = IP + "pw/app/api/v3/orderDetail.json"; // 订单详情

	/**
	 * The version check is absolute and follows the debug host in debug builds.
	 */
	public static final String CHECK_VERSION = IP + "pw/app/api/v3/version.json";//版本更新检测
	public static final String RESET_LOGIN_PWD = IP + "pw/app/api/v1/modify_login_psd.json";//重置登陆密码
	public static final String CHECK_BIND_PHONE = IP + "pw/app/api/v1/check_bind_phone.json";//检查绑定的手机号
	public static final String USER_SMS_CODE = IP + "pw/app/api/v1/user_sms_code.json";//用户旧手机验证码
	public static final String RESET_BIND_PHONE = IP + "pw/app/api/v1/modify_bind_phone.json";//修改绑定手机号

	/**
	 * The paths from here to REFUSE_ORDER are relative and mix v2 and v3. For example, BASE_URL +
	 * GUARD_LIST gives IP + pw/app/api/v3/roomGuard.json.
	 */
	public static final String GUARD_LIST = "v3/roomGuard.json";//房间守护列表
	public static final String GUARD_BUY = "v2/guard.json";//开通守护
	/**
	 * The extra assistant/ segment stays inside the path, so it becomes IP +
	 * pw/app/api/v2/assistant/gift_msg.json.
	 */
	public static final String ASSISTANT_GIFT_LIST = "v2/assistant/gift_msg.json";//接单经理礼物列表
	public static final String ASSISTANT_SEE_MSG = "v2/assistant/click.json";//接单助理看过消息
	public static final String GIFT_DETAIL_NAMING_RECEIVE = "v2/sponsorReceive.json";//收到的冠名列表
	public static final String GIFT_DETAIL_NAMING_SEND = "v2/sponsorSend.json";//送出的冠名列表
	public static final String GIFT_DETAIL_GUARD_RECEIVE = "v2/guardReceive.json";//收到的守护列表
	public static final String GIFT_DETAIL_GUARD_SEND = "v2/guardSend.json";//送出的守护列表
	public static final String SWEET_CHECK_VIP_CODE = "v2/sweet/getVip.json";//检查会员码
	public static final String SWEET_EXCHANGE = "v2/sweet/exchange.json";//会员兑换
	public static final String SWEET_USE_VIP_CODE = "v2/sweet/useVip.json";//使用会员码开通
	public static final String GIFT_END_COMBO = "v2/end_of_combo.json";//礼物连送结束
	public static final String GUARD_CONFIG_LIST = "v2/guard_pw.json";//守护设置详情
	/**
	 * A v3 path-only value, unlike the absolute v3 constants above.
	 */
	public static final String AGREE_REFUND = "v3/pw_confirm_cancel.json";//同意退款接口
	public static final String APPEAL_ORDER = "v3/user_appeal_order.json";//申诉接口
	public static final String REFUSE_ORDER = "v3/pw_refuse_order.json";//我拒绝提交接口（拒绝原因）
	/**
	 * Absolute again from here on, with IP already included.
	 */
	public static final String KT_PHONE_VSMS = IP + "pw/app/api/v3/kt_phone_vsms.json";//开通手机号验证码（陪玩在接单时未绑定手机号开通手机号验证码）
	public static final String AUTH_NAME = IP + "pw/app/api/v2/authName.json";//实名认证
	/**
	 * An absolute v2 address built on IP, like AUTH_NAME above it.
	 */
	public static final String PAYBOND = IP + "pw/app/api/v2/paybond.json";//缴纳保证金
}
