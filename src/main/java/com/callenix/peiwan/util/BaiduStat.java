/*
 * Holds the event ids this app reports to Baidu Mobile Statistics and forwards events to
 * StatService. Each id reaches the service exactly as its string value is spelled, so changing a
 * value changes which event is counted. The short overload fills in an empty label and a count of
 * 1.
 */
package com.callenix.peiwan.util;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * @Description:百度统计
 */
public class BaiduStat {
	/**
	 * 启动
	 */
	public static final String EVENT_LOGIN = "login";
	/**
	 * 免费接单
	 */
	public static final String EVENT_FIRST_FREE = "firstFree";
	/**
	 * 首页礼物推荐-右侧新手礼物
	 */
	public static final String EVENT_FIRST_GIFT_RIGHT = "firstGiftRight";
	/**
	 * 首页礼物推荐-侧新手充值
	 */
	public static final String EVENT_FIRST_GIFT_GRECHARGE = "firstGiftRecharge";
	/**
	 * 首页礼物推荐-普通礼包推荐
	 */
	public static final String EVENT_FIRST_GIFT_LAN = "firstGiftLan";
	/**
	 * 首页-震动搜索邀请点击
	 */
	public static final String EVENT_FLASH_INVITE_HOMEPAGE = "flashInviteHomepage";
	/**
	 * 首页-发现频道-震动搜索邀请点击
	 */
	public static final String EVENT_FLASH_INVITE_DISCOVERPAGE = "flashInviteDiscoverPage";
	/**
	 * 聊天室-PK飞机-观看量
	 */
	public static final String EVENT_GIFT_PLANE_WATCH = "giftPlaneWatch";
	/**
	 * 聊天室-守护模块-观看量
	 */
	public static final String EVENT_GUARD_WATCH = "guardWatch";
	/**
	 * 聊天室-贵族-观看量
	 */
	public static final String EVENT_GUIZU_WATCH = "guizuWatch";
	/**
	 * 聊天室-相亲模块-观看量
	 */
	public static final String EVENT_MARRY_WATCH = "xiangqinWatch";
	/**
	 * 聊天室-转盘-观看量
	 */
	public static final String EVENT_TURNTABLE_WATCH = "turntableWatch";
	/**
	 * 聊天室-钻转甜-甜度减少量
	 */
	public static final String EVENT_GOLD_TO_SWEET = "goldToSweet";
	/**
	 * 聊天室-连赠按钮-点击量
	 */
	public static final String EVENT_COMBO_CLICK = "comboClick";
	/**
	 * 聊天室-送礼量
	 */
	public static final String EVENT_CHATROOM_GIFT = "chatroomGift";
	/**
	 * 单聊-新手求助点击量
	 */
	public static final String EVENT_NEWER_HELP = "newerHelp";
	/**
	 * 单聊-陪玩小助手点击量
	 */
	public static final String EVENT_PW_ASSISTANT = "peiwanAssistant";
	/**
	 * 首页-附近的人模块点击量
	 */
	public static final String EVENT_NEARBY_PEOPLE = "nearbyPeople";

	/**
	 * For example, onEvent(ctx, EVENT_LOGIN) becomes StatService.onEvent(ctx, "login", "", 1).
	 */
	public static void onEvent(Context context, String event_id) {
		onEvent(context, event_id, "", 1);
	}

	/**
	 * Passes all four values unchanged, so the label and count the caller gives are what the
	 * statistics service records for this event id.
	 */
	public static void onEvent(Context context, String event_id, String label, int number) {
		StatService.onEvent(context, event_id, label, number);
	}
}
