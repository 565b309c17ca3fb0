/*
 * Holds the strings carried in the "action" field of socket frames, grouped by feature, plus a few
 * other fixed strings. Interface fields are implicitly public static final compile-time constants,
 * which is what lets ReceptionRoomHandler and SocketBaseHander use them as case labels in their
 * String switches. Each value must equal the server's text exactly, since matching is by String
 * equality and a frame with unmatched text goes to a default branch or is dropped.
 */
package com.callenix.peiwan.socket;

public interface SocketAction {
    /**
     * socket登录相关
     */
    String ACTION_LOGIN = "login";//登录
    /**
     * SocketBaseHander maps login_succeed to onSocketLoginSuccessed with data.room_id, and
     * login_fail to onLoginFail with data read as text.
     */
    String ACTION_LOGIN_SUCCESS = "login_succeed";//登录成功
    String ACTION_LOGIN_FAIL = "login_fail";//登录失败
    String ACTION_JOINN_ROOM = "join_room"; //进入房间
    String ACTION_JOINN_ROOM_SUCCESS = "join_room_succeed";//进入房间成功
    String ACTION_JOINN_ROOM_FAIL = "join_room_fail";// 进入房间失败
    String ACTION_JOINN_ROOM_PSW_ERROR = "room_password_error";// 密码错误
    String ACTION_JOINN_ROOM_ERROR = "room_error";// 房间错误
    String ACTION_OK = "ok";//服务端回调成功
    /**
     * ReceptionRoomHandler answers kick_room by calling kickRoomSelf with no payload.
     */
    String ACTION_COVERKICK = "kick_room";//踢出房间;
    String ACTION_CHECK_THEROOM = "check_the_room"; //是否在房间
    String ACTION_NO_ENTRY = "no_entry"; //不在房间内

    /**
     * chat相关
     */
    String ACTION_CHAT = "one_chat";//一对一聊天
    /**
     * The value is a receipt status; SocketBaseHander routes it to onChatSuccess with the raw
     * frame text.
     */
    String ACTION_CHAT_SUCCESS = "return_receipt_status";//服务端回调成功
    String ACTION_RECEIPT = "terminal_receipt_status";
    /**
     * In-room chat; ReceptionRoomHandler wraps its data object in a RoomChatBean, while one_chat
     * is handled separately by SocketBaseHander.
     */
    String ACTION_ROOM_CHAT = "chat";

    /**
     * 同账户多设备相关
     */
    String ACTION_LOGIN_ELSEWHERE = "login_elsewhere";//异地登录

    /**
     * SocketBaseHander splits this on data.type: "order_chat" sends the raw frame to
     * receiveChatOrderMsg, any other type goes to heperNotice as the type string alone.
     */
    String ACTION_HELPER_NOTICE = "helper_notice";
    String ACTION_PUBLICH_LOVE = "publish_beckoning"; //发布用户
    String ACTION_CHOOSE_LOVE = "select_beckoning";//选择用户
    String ACTION_CHOOSE_LOVE_SUCCESS = "select_beckoning_success";
    String ACTION_SHOW_LOVE = "show_love";
    String ACTION_SHOW_LOVE_FAIL = "game_start_fail";
    String ACTION_SHOW_LOVE_SUCCESS = "show_love_success";
    String ACTION_SHOW_LOVE_PUBLICH_STATUS = "love_public_select_status";
    String ACTION_SHOW_LOVE_SELECT_STATUS = "love_select_status";

    String ACTION_LOVE_PUBLICH_STATUS = "public_love_status";
    String ACTION_LOVE_PLANE_SHOW = "love_plane_show";

    /**
     * 切换房间相关
     */
    String ACTION_SWITCH_ROOM = "switch_room";//接收切换房间消息
    String ACTION_SWITCH_ERROR = "op_room_error";//切换房间错误

    /**
     * 礼物相关
     */
    String ACTION_ADD_ROOMINFOCHANGE = "user_defined";//接收房间设置主播头像信息
    String ACTION_CHILD_CHANGE_ROOM = "change_room_info";  //房间信息变更
    /**
     * ReceptionRoomHandler compares this against data.child_action inside a user_defined frame,
     * not against the top-level action.
     */
    String ACTION_CHILD_GIFT = "gift";//礼物
    /**
     * ReceptionRoomHandler builds RedPacketMessageBean for send and warn frames,
     * RedPacketReceiveBean for receive and RedPacketGoneBean for gone.
     */
    String SEND_RED_PACKET = "send_red_packet";
    String RECEIVE_RED_PACKET = "receive_red_packet";
    String RED_PACKET_WARN = "red_packet_warn";
    String ACTION_KICK_DOWN_MIC = "kick_down_mic";//超时下麦
    String RED_PACKET_GONE = "red_packet_gone";
    String ACTION_CHILD_TURNTABLE_RESULT = "turntable_result";  //转盘结果返回
    String ACTION_CHILD_BREAK_EGG_RESULT = "golden_egg";  //砸蛋结果返回
    String ACTION_CHILD_GUARD_MSG = "guard_msg";  //守护
    String ACTION_PLANE_SHOW = "plane_show";  //飞屏
    String ACTION_PLANE_SHOW_GUARD = "plane_show_guard";  //守护飞屏
    String ACTION_CHILD_WHEEL = "wheel";//轮盘转动
    String ACTION_CHILD_WHEEL_START = "wheel_start";//开始轮盘
    String ACTION_CHILD_WHEEL_CANCEL = "wheel_cancel";//取消轮盘
    String ACTION_CHILD_HOT_SCORE = "hotScore";
    String ACTION__SERVER_CLOSE = "accept_close_room";//逾期关闭
    /**
     * 点单
     */
    String ACTION_UPDATE_DIANDAN_QUEUE = "update_diandan_queue";//点单顺序
    String ACTION_ADD_DIANCAN = "add_diandan";//普通点单
    String ACTION_CANCEL_DIANDAN = "cancel_diandan";//取消点单

    /**
     * 试音
     */
    String ACTION_UPDATE_SHIYIN_QUEUE = "update_audition_queue";//试音顺序
    String ACTION_ADD_SHIYIN = "add_audition";//试音
    String ACTION_CANCEL_SHIYIN = "cancel_audition";//取消试音

    /**
     * 魅力值相关
     */
    String ACTION_UPDATE_MEILI = "update_usercp";//更新魅力值
    String ACTION_CLEAR_MEILI = "clear_usercp";//清空魅力值
    String ACTION_CLEAR_MEILI_SUCCESS = "clear_usercp_success";//清空魅力值成功

    /**
     * 麦位开关
     */
    String ACTION_ENABLE_MIC_LOACATION = "enable_mic_location";//麦位开启
    String ACTION_DISABLE_MIC_LOCATION = "disable_mic_location";//麦位关闭

    /**
     * pk相关
     */
    String ACTION_PK_MATING = "accept_room_pk_matching";//pk匹配中
    String ACTION_PK_START = "accept_match_room_pk";//pk开始匹配
    String ACTION_PK_END_SEND = "end_room_pk";//结束匹配
    String ACTION_PK_END = "accept_end_room_pk";//结束匹配
    String ACTION_END_MATCHING = "accept_end_room_pk_matching";//取消匹配
    String ACTION_PK_UPDATE_SCORE = "accept_update_room_pk_score";//接收pk分数
    String ACTION_PK_UPDATE_TIME = "accept_update_room_pk_time";//接收pk时间
    /**
     * SocketBaseHander decodes data.orders_info from this frame into a RecieveOrderBean with Gson.
     */
    String ACTION_SEND_ORDERS = "send_orders_message";//派单信息
    /**
     * SocketBaseHander needs data as a JSON object here; an array payload is only logged.
     */
    String ACTION_FLASH_ORDER_ROB_LIST = "flash_order_rob_list";//闪电邀约
    String ACTION_UP_RICH = "up_rich_list";
    String ACTION_DOWN_RICH = "down_rich_list";

    /**
     * 组队pk
     */

    String ACTION_UPDATE_PK_TEAM = "update_pk_room_user";//第一次选组队
    String ACTION_RECEIVE_PK_TEAM_UPDATE = "accept_update_pk_room_user";//更新选组队
    String ACTION_TEAM_FIGHT_START = "team_fight";//开启
    String ACTION_FIGHT_COUNT_SUCCESS = "count_down";//开始声效
    String ACTION_FIGHT_MIC = "team_fight_mic_sequence";  //选组队后接到的麦位
    String ACTION_FIGHT_START_SUCCESS = "team_fight_success";  //开始组队后的组队顺序
    String ACTION_RESET_ROOM_SCORE = "reset_room_score";  //房间内的积分重置
    String ACTION_FIGHT_RESET_SCORE = "team_reset_room_score";  //组队房间的积分重置
    String ACTION_TEAM_FIGHT_END = "end_team_fight";//组队结束
    String ACTION_TEAM_FIGHT_OVERTIME = "overtime";//加时赛

    String ACTION_ALLOT_PW = "allot_pw";
    String ACTION_PLANE_BREAK_EGG = "accept_goldegg_push";  //服务端推送砸蛋结果
    String ACTION_TREASURE_BOX = "accept_treasure_box";
    String ACTION_TREASURE_BOX_PLANE = "accept_room_push_gift";
    String ACTION_GIFT_AVATAR_UPDATE = "accept_room_cover_avatar";

    String ACTION_START_GAME_FAIL = "start_game_fail";  //游戏开启失败

    /*小程序游戏相关*/
    String ACTION_START_APP_GAME = "start_app_game"; //开始小程序游戏
    String ACTION_END_APP_GAME = "end_app_game"; //结束小程序游戏
    String ACTION_SELECT_APP_GAME = "select_app_game"; //选择小程序游戏
    String ACTION_RESULT_APP_GAME = "app_game_result"; //小程序游戏结果


    //通用
    String ACTION_SWEET_WINDOW = "sweet_window";  //甜蜜值
    /**
     * SocketBaseHander reads data.time and data.prize from this frame and fires a callback for
     * each that is nonzero.
     */
    String ACTION_SWEET_TICK = "sweet_count_down";  //计时器
    /**
     * FROM_TYPE and TREASURE_BOX are plain strings and are not case labels in either dispatcher.
     */
    String FROM_TYPE = "android";
    String TREASURE_BOX = "treasure_box";

    //内部使用
    String ACTION_HEART_BEAT = "heartbeat"; // socket心跳
    String ACTION__SERVICE_NOTICE = "accept_service_notice";//管理员通知
    /**
     * Same value as ACTION_ADD_ROOMINFOCHANGE, so a single switch can use only one of the two as a
     * case label; Java rejects duplicate case constants.
     */
    String ACTION_USER_DEFINED = "user_defined";//接收自定义消息
    /**
     * ReceptionRoomHandler reads data.userid for emcee_mic but data.uid for emcee_down_mic.
     */
    String ACTION_HOST_UP = "emcee_mic";//主播上麦
    String ACTION_HOST_DOWN = "emcee_down_mic";//主播下麦
    String ACTION_QUIT_MESSAGE_WRAN = "quit_message_warn";//退麦前提醒
    /**
     * guest_join_room carries data.member_info, turned into a MemberInfo; guest_quit_room carries
     * data.uid.
     */
    String ACTION_GUEST_JOIN = "guest_join_room";//其他人上线
    String ACTION_GUEST_QUIT = "guest_quit_room";//其他人下线
    /**
     * Handled by both dispatchers, each passing data.room_id to its own onReconnectSuccess.
     */
    String ACTION_RECONNECT = "reconnect";//断开重连
    String ACTION_MIC_OPERATE_FAIL = "mic_operate_fail";//上下麦失败
    String ACTION_UPDATE_CLOSE_MIC_USER = "update_close_mic_user";//更新锁麦
    String ACTION_USER_CLOSE_MIC = "close_user_mic";//闭麦
    String ACTION_USER_OPEN_MIC = "open_user_mic";//开麦
    String ACTION_QUIT_ROOM = "quit_room";//用户退出房间
    String ACTION_QUIT_ROOM_SUCCESS = "quit_room_succeed";//用户退出房间成功
    String ACTION_MIC_LOCATION = "mic_location";//麦位变更
    String ACTION_MIC_COUNTDOWN = "mic_countdown";//麦位变更
    /**
     * SocketBaseHander passes the raw frame text to each phone-chat callback except
     * other_receive_phone_chat, which fires onOtherReceivePhone with no argument.
     */
    String ACTION_INVALID_PHONE_CHAT = "invalid_phone";//无效手机号码电话连麦操作
    String ACTION_OTHER_RECEIVE_PHONE_CHAT = "other_receive_phone_chat";//对方在电话接听中
    String ACTION_CLOSE_PHONE_CHAT = "close_phone_chat";//对方挂断电话
    String ACTION_RECEIVE_PHONE_CHAT = "receive_phone_chat";//对方接受电话连麦
    String ACTION_PHONE_CHAT = "phone_chat";//电话连麦操作
    String ACTION_PHONE_TALKING = "talking";//对方正在通话中
    String ACTION_CLOSE_ACTION = "accept_close_action";//系统回复错误
    String EDIT_USER_INFO = "edit_user_info";
    String ACTION_USER_UPGRADE = "user_upgrade";//用户升级推送
    String ACTION_ALL_USER_DOWN_MIC = "all_user_down_mic";//xxx主播停止上班，所有人下麦
    String ACTION_ADMIN_PW_MIC = "admin_pw_mic";//管理员叫老板上麦  需要各个陪玩监听
    String ACTION_ADMIN_USER_MIC = "admin_user_mic";//管理员邀请用户上麦 需要各个用户监听
    String ACTION_LAOBAN_DOWN = "laoban_down_mic";//老板下麦
    String ACTION_PW_DOWN = "pw_down_mic";//陪玩下麦
    /**
     * In ReceptionRoomHandler, up_mic and down_mic only refresh both lists; the _succeed variants
     * first call upMicSuccess or downMicSuccess.
     */
    String ACTION_RECEPTION_DOWN_MIC = "down_mic";//接着大厅主动下麦
    String ACTION_ADMIN_KICK = "admin_kick";//用户被管理员踢出房间  需要各个用户监听
    String ACTION_SELF_DOWN = "self_down_mic";// 用户下麦
    String ACTION_RECEPTION_DOWN_MIC_SUCCESS = "down_mic_succeed";//接待大厅下麦成功
    String ACTION_RECEPTION_UP_MIC = "up_mic";//接待大厅上麦
    String ACTION_RECEPTION_UP_MIC_SUCCESS = "up_mic_succeed";//接待大厅上麦成功
    String ACTION_UP_MIC_ERROR = "up_mic_error";//接待大厅上麦失败
    /**
     * One action covers both voice and text bans, told apart by data.type; enable_sendmsg works
     * the same way.
     */
    String ACTION_RECEPTION_DISABLE_MIC = "disable_sendmsg";//接待大厅禁麦
    String ACTION_RECEPTION_ENABLE_MIC = "enable_sendmsg";//接待大厅解禁麦
    /**
     * ReceptionRoomHandler has no case for this value, so such frames reach otherMessage.
     */
    String ACTION_RECEPTION_KICK_MIC = "admin_down_mic";//接待大厅踢用户下麦
    /**
     * ReceptionRoomHandler turns this frame's data object into a ReceptionBean for refreshSuccess.
     */
    String ACTION_REFRESH_ROOM = "refresh_room";//刷新房间信息
    String ACTION_PLEASE_CIVILIZED = "please_civilized_language";//提醒文明用语

}
