// Stand-in for the app's backend (Api.BASE_URL, the Api.* URLs, the chat socket, uploads): one in-memory server on a free localhost port.
package com.callenix.peiwan.server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * HTTP and the WebSocket share one port. {@link #start()} also sets the system properties the
 * app reads where Api sets its hosts ("peiwan.server", "peiwan.socket"), and the one of the
 * GCloud voice stand-in ("gcloud.voice.url"); Api reads them once, when it is first used, so
 * start the server before that.
 */
public final class StandInServer {

    static final String API = "/pw/app/api/";
    static final String SMS = "/api/v1.sms/";

    private final MockWebServer web = new MockWebServer();
    private final Accounts accounts = new Accounts(this);
    private final Catalog catalog = new Catalog(accounts);
    private final Rooms rooms = new Rooms(accounts, catalog);
    private final SocketHub socket = new SocketHub(this, accounts, rooms);
    private final FileStore files = new FileStore(this);
    private final Notices notices = new Notices(accounts);
    private final Social social = new Social(accounts, notices);
    private final Feed feed = new Feed(accounts, this, social, notices);
    private final Wallet wallet = new Wallet(accounts);
    private final Orders orders = new Orders(accounts, wallet);
    private final Settings settings = new Settings(accounts, this);
    private final Playmates playmates = new Playmates(accounts, catalog, orders, social);
    private final Nearby nearby = new Nearby(accounts, orders);
    private final Settle settle = new Settle(accounts, catalog, orders, files);
    private final Treasury treasury = new Treasury(accounts, wallet);
    private final Gifts gifts = new Gifts(accounts, wallet, treasury);
    private final Profile profile = new Profile(accounts, files, this);
    /** Dress-up items: operator hooks publish items and give them to users. */
    public final Dress dress = new Dress(accounts, this);
    private final RoomFun roomFun = new RoomFun(accounts, wallet, gifts, rooms);
    private final Ranks ranks = new Ranks(accounts, gifts);
    {
        socket.redPackets(roomFun);
    }
    // calls, push, order assistant, sweetheart cat, recommend tasks
    private final Calls calls = new Calls(accounts);
    private final Push push = new Push(accounts);
    private final Assistant assistant = new Assistant(accounts, orders, treasury, social);
    private final Sweet sweet = new Sweet(accounts, treasury);
    private final Tasks tasks = new Tasks(accounts, social, treasury);
    {
        socket.calls(calls);
        socket.sweet(sweet);
    }
    private String baseUrl;

    /**
     * Starts on a free port of 127.0.0.1 and points the app at it. Returns the base URL,
     * "http://127.0.0.1:PORT/".
     */
    public String start() throws IOException {
        return start(0);
    }

    private String start(int port) throws IOException {
        // MockWebServer logs every request (tokens included) at INFO.
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // MockWebServer keeps every request for takeRequest(); drop one per call so a
                // long run does not keep all uploads in memory.
                try {
                    web.takeRequest(0, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return handle(request);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), port);
        baseUrl = "http://127.0.0.1:" + web.getPort() + "/";
        System.setProperty("peiwan.server", baseUrl);
        System.setProperty("peiwan.socket", socketUrl());
        System.setProperty("gcloud.voice.url", baseUrl + FileStore.GCLOUD_PREFIX.substring(1));
        System.setProperty("jpush.url", baseUrl + Push.PULL.substring(1));
        return baseUrl;
    }

    public void shutdown() throws IOException {
        web.shutdown();
    }

    /** The last SMS code sent to this phone number, or null: what the user would read on it. */
    public String smsCode(String mobile) {
        synchronized (this) {
            return accounts.lastCode(mobile);
        }
    }

    /**
     * Makes the user a playmate offering one service at a price (yuan) per unit, as the settle-in
     * review does when it passes.
     */
    public void settlePlaymate(String uid, String classId, String name, String priceYuan, String unit) {
        synchronized (this) {
            orders.settle(user(uid), classId, name, Wallet.parseFen(priceYuan), unit);
        }
    }

    /**
     * The operators' review of a settle-in application: passes the user's pending application for
     * the class (the user becomes a playmate with that service, switched on). False when there is
     * no pending application.
     */
    public boolean passReview(String uid, String classId) {
        synchronized (this) {
            return settle.pass(uid, classId);
        }
    }

    /** The operators' review refusing the user's pending application for the class, with a reason. */
    public boolean refuseReview(String uid, String classId, String reason) {
        synchronized (this) {
            return settle.refuse(uid, classId, reason);
        }
    }

    /**
     * Credits a paid recharge to the balance, as the payment service's notice of a paid order
     * would (the Alipay and WeChat stand-ins never pay, so only this brings money in).
     */
    public void rechargePaid(String uid, String yuan) {
        synchronized (this) {
            wallet.credit(user(uid), Wallet.parseFen(yuan), "充值余额");
        }
    }

    /**
     * Publishes a banner slide on the home page, as the operators do: its picture, title and
     * target (a user id opens that user's home page, "bayuan" the sale page, else a web page).
     */
    public void publishSlide(String picturePath, String title, String url) {
        synchronized (this) {
            com.google.gson.JsonObject slide = new com.google.gson.JsonObject();
            slide.addProperty("path", picturePath);
            slide.addProperty("title", title);
            slide.addProperty("url", url);
            catalog.slides.add(slide);
        }
    }

    /** Gives the user a pay password (the app has no screen that sets one). */
    public void setPayPassword(String uid, String password) {
        synchronized (this) {
            wallet.setPayPassword(user(uid), password);
        }
    }

    /**
     * Records a gift given from one user to another, as the gift sending does: kind 1 gift, 2
     * naming, 3 guard (unit diamonds a piece), 4 gold-bean gift (unit gold beans a piece).
     */
    public void giftGiven(String fromUid, String toUid, int kind, String name, long unit, int num) {
        synchronized (this) {
            treasury.recordGift(user(fromUid), user(toUid), kind, name, "", 0, unit, num);
        }
    }

    /** Issues a coupon CDK (each user may redeem it once) for a coupon valid for days after redeeming. */
    public void issueCouponCode(String cdk, String desc, String moneyYuan, String fullYuan, int days) {
        synchronized (this) {
            treasury.issueCouponCode(cdk, desc, Wallet.parseFen(moneyYuan), Wallet.parseFen(fullYuan), days);
        }
    }

    /** Gives the user a coupon valid for days (days <= 0: one that has already expired). */
    public void grantCoupon(String uid, String desc, String moneyYuan, String fullYuan, int days) {
        synchronized (this) {
            treasury.grantCoupon(user(uid), desc, Wallet.parseFen(moneyYuan), Wallet.parseFen(fullYuan), days);
        }
    }

    /** Issues a red-packet code (one redemption in all) worth this many yuan. */
    public void issueRedPacketCode(String cdkey, String yuan, String describe) {
        synchronized (this) {
            treasury.issueRedCode(cdkey, Wallet.parseFen(yuan), describe);
        }
    }

    /** The real-name review passed for the user, with the Alipay account salary goes to. */
    public void realNamePassed(String uid, String realname, String alipay) {
        synchronized (this) {
            treasury.realNamePassed(user(uid), realname, alipay);
        }
    }

    /** The operators paid out the user's pending withdrawals. */
    public void payWithdrawals(String uid) {
        synchronized (this) {
            treasury.payWithdrawals(user(uid));
        }
    }

    private Accounts.User user(String uid) {
        Accounts.User user = accounts.byUid(uid);
        if (user == null) {
            throw new IllegalArgumentException("no user " + uid);
        }
        return user;
    }

    /**
     * Opens a voice room for its owner, as the operators do: room_type "2" order, "3" play,
     * "4" marry, "5" radio; tagId one of the rooms tab's tags. The room id, or null for no such user.
     */
    public String openRoom(String ownerUid, String name, String roomType, String tagId) {
        synchronized (this) {
            return rooms.open(ownerUid, name, roomType, tagId);
        }
    }

    /**
     * The newest call from caller to callee as "state seconds" (ringing, talking, ended,
     * cancelled, refused, unreachable, busy; the seconds talked), or null when there was none.
     */
    public String lastCall(String callerUid, String calleeUid) {
        synchronized (this) {
            Calls.Call call = calls.last(callerUid, calleeUid);
            return call == null ? null : call.state + " " + call.duration;
        }
    }

    /**
     * The backend's push to the user's device (the one it last logged in on), as the push
     * service delivers it: a notification with alert text pointing at a type ("order",
     * "one_chat", "chat_room", "sweet", "activity", "item", "dispatch_notice") and the id of
     * what it points to; tapped, the app opens it. False when the user has no device.
     */
    public boolean push(String uid, String alert, String type, String txt) {
        synchronized (this) {
            com.google.gson.JsonObject extras = new com.google.gson.JsonObject();
            extras.addProperty("type", type);
            extras.addProperty("txt", txt);
            return push.send(uid, "notification", "消息提醒", alert, extras);
        }
    }

    /** A custom push message (not shown as a notification) with its extras, to the user's device. */
    public boolean pushMessage(String uid, String message, String type, String txt) {
        synchronized (this) {
            com.google.gson.JsonObject extras = new com.google.gson.JsonObject();
            extras.addProperty("type", type);
            extras.addProperty("txt", txt);
            return push.send(uid, "message", "", message, extras);
        }
    }

    /**
     * The operators' countdown of the sweetheart cat's open period, told to the open pages; at 10
     * seconds or fewer the period is drawn. The drawn slot (1 to 12), or 0 while still open.
     */
    public int sweetTick(int second) {
        synchronized (this) {
            com.google.gson.JsonObject frame = sweet.tick(second);
            socket.sweetCountDown(frame);
            return frame.has("prize") ? frame.get("prize").getAsInt() : 0;
        }
    }

    /** The playmate's newest recommend task: "level n" (the stage it is at) or "failed at n"; null if none. */
    public String recommendTask(String pwUid) {
        synchronized (this) {
            return tasks.state(pwUid);
        }
    }

    /** "http://127.0.0.1:PORT/": where the stored uploads are served. */
    String baseUrl() {
        return baseUrl;
    }

    void log(String message) {
        System.out.println("[stand-in] " + message);
    }

    private String socketUrl() {
        return "ws://127.0.0.1:" + web.getPort() + "/";
    }

    private MockResponse handle(RecordedRequest request) {
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(socket.listener());
        }
        Incoming in = new Incoming(request);
        synchronized (this) {
            MockResponse response = route(in);
            push.loggedIn(in, response);
            if (response == null) {
                log("no such path: " + in.method + " " + in.path);
                return Reply.notFound(in.path);
            }
            return response;
        }
    }

    private MockResponse route(Incoming in) {
        String path = in.path;
        if (path.startsWith(API)) {
            return api(path.substring(API.length()), in);
        }
        if (path.equals(Push.PULL)) {
            return push.pull(in);
        }
        if (path.endsWith("/mobile/app/weekly_report.html")) {
            return assistant.weeklyReport(in);
        }
        if (path.toLowerCase().startsWith(SMS)) {
            return sms(path.substring(SMS.length()), in);
        }
        if (path.equals(FileStore.GCLOUD_PREFIX + "/upload") && in.method.equals("POST")) {
            return files.voiceUpload(in);
        }
        if (path.startsWith(FileStore.GCLOUD_PREFIX + "/download/") && in.method.equals("GET")) {
            return files.voiceDownload(decode(path.substring((FileStore.GCLOUD_PREFIX + "/download/").length())));
        }
        if (FileStore.isUpYunUpload(in)) {
            return files.upYunUpload(in);
        }
        if (in.method.equals("GET")) {
            return files.download(decode(path));
        }
        return null;
    }

    /** Paths under /pw/app/api/ (ApiService and the Api.* constants built on it). */
    private MockResponse api(String endpoint, Incoming in) {
        switch (endpoint) {
            case "v2/app_start.json":
                return accounts.appStart(in, socketUrl(), socket.onlineCount(), catalog.resourceVersion());
            case "v1/doLogin.json":
                return accounts.passwordLogin(in);
            case "v2/mobileLogin.json":
                return accounts.codeLogin(in);
            case "v1/doRegister.json":
                return accounts.register(in);
            case "v1/thirdLogin.json":
                return accounts.thirdLogin(in);
            case "v1/find_psd.json":
                return accounts.findPassword(in);
            case "v1/bindMobile.json":
                return accounts.bindMobile(in);
            case "v2/editInfo.json":
                return accounts.editInfo(in, files);
            case "v3/previewInfo.json":
                return profile.previewInfo(in);
            case "v1/userMediainfo.json":
                return profile.media(in);
            case "v2/uploadPhotos.json":
                return profile.addPhotos(in);
            case "v1/delMedia.json":
                return profile.delete(in);
            case "v3/get_prop_all.json":
                return dress.all(in);
            case "v3/get_prop_my.json":
                return dress.mine(in);
            case "v3/set_prop.json":
                return dress.wear(in);
            case "v3/cancel_prop.json":
                return dress.takeOff(in);
            case "v3/userInfo.json":
                return accounts.userInfo(in, social);
            case "v1/setStatus.json":
                return accounts.changeStatus(in);
            case "v3/index.json":
                return catalog.home(in);
            case "v3/nearby.json":
                return nearby.nearby(in);
            case "v3/setLocation.json":
                return nearby.setLocation(in);
            case "v1/seek.json":
                return playmates.seek(in);
            case "v2/service.json":
                return playmates.classes(in);
            case "v1/search.json":
                return playmates.search(in);
            case "v2/item.json":
                return playmates.home(in);
            case "v2/service_item.json":
                return playmates.service(in);
            case "v1/evaluation_lists.json":
                return playmates.reviews(in);
            case "v1/orderAppraise.json":
                return playmates.appraise(in);
            case "v2/room_lists.json":
                return catalog.roomLists(in);
            case "v3/roomListsForTag.json":
                return rooms.tagRooms(in);
            case "v3/collection_room_lists.json":
                return rooms.collectedRooms(in);
            case "v2/collectionRoom.json":
                return rooms.collect(in);
            case "v2/getAgoraToken.json":
                return calls.isCallChannel(in) ? calls.agoraToken(in) : rooms.agoraToken(in);
            case "v2/getRoomMemberInfo.json":
                return rooms.memberInfo(in);
            case "v2/getRoomUserInfo.json":
                return rooms.roomUser(in);
            case "v3/snsLists.json":
                return feed.list(in);
            case "v3/snsTopicLists.json":
                return feed.topicList(in);
            case "v3/follow_topic.json":
                return feed.followTopic(in);
            case "v3/pushSns.json":
                return feed.push(in);
            case "v1/delSns.json":
                return feed.deletePost(in);
            case "v3/showSns.json":
                return feed.show(in);
            case "v1/snsPraise.json":
                return feed.praise(in);
            case "v1/snsReply.json":
                return feed.comment(in);
            case "v3/replyEvaluation.json":
                return feed.reply(in);
            case "v3/delReply.json":
                return feed.deleteComment(in);
            case "v3/giftLog.json":
                return feed.rewards(in);
            case "v1/getfirstmsgwithmatchnum.json":
                return tasks.withMatchNum(in, accounts.messageList(in));
            case "v3/getNodeCoupon.json":
                return accounts.nodeCoupon(in);
            case "v3/skin_list.json":
                return catalog.skinList();
            case "v3/resource_list.json":
                return catalog.resourceList();
            case "v1/wallet.json":
                return wallet.overview(in);
            case "v3/getMoney.json":
                return wallet.money(in);
            case "v1/recharge.json":
                return wallet.recharge(in);
            case "v1/check_pay_psd.json":
                return wallet.checkPayPassword(in);
            case "v1/rechargeDiamond.json":
                return wallet.balanceToDiamonds(in);
            case "v1/finance_lists.json":
                return wallet.balanceDetail(in);
            case "v1/diamond_lists.json":
                return wallet.diamondDetail(in);
            case "v1/subOrderInfo.json":
                return orders.info(in);
            case "v1/computeOrderMoney.json":
                return orders.price(in);
            case "v1/submitOrder.json":
                return orders.submit(in);
            case "v1/orderListPay.json":
                return orders.payLater(in);
            case "v3/myOrderLists.json":
                return orders.bossList(in);
            case "v3/pwOrderlists.json":
                return orders.playmateList(in);
            case "v3/orderDetail.json":
                return orders.detail(in);
            case "v1/cancelOrder.json":
                return orders.cancel(in);
            case "v1/confirmOrder.json":
                return orders.confirm(in);
            case "v1/pw_confirm_order.json":
                return orders.accept(in);
            case "v3/pw_refuse_order.json":
                return orders.refuse(in);
            case "v1/follow.json":
                return social.follow(in);
            case "v1/cancel_follow.json":
                return social.cancelFollow(in);
            case "v1/follow_list.json":
                return social.followList(in);
            case "v1/fans_list.json":
                return social.fansList(in);
            case "v3/visit_log.json":
                return social.visitLog(in);
            case "v2/checkId.json":
                return social.chatUser(in);
            case "v3/get_hide_option.json":
                return settings.hideOptions(in);
            case "v3/set_hide_option.json":
                return settings.saveHideOptions(in);
            case "v1/getTypeMsg.json":
                return notices.typeList(in);
            case "v1/messageLists.json":
                return notices.systemList(in);
            case "v2/report.json":
                return notices.report(in, settings, rooms);
            case "v2/snsReport.json":
                return notices.reportPost(in, feed);
            case "v2/addBlock.json":
                return settings.addBlock(in);
            case "v2/blockLists.json":
                return settings.blockList(in);
            case "v2/removeBlock.json":
                return settings.removeBlock(in);
            case "v1/feedback.json":
                return settings.feedback(in);
            case "v3/version.json":
                return settings.version(in);
            case "v1/user_sms_code.json":
                return settings.sendUserCode(in);
            case "v1/check_bind_phone.json":
                return settings.checkBoundMobile(in);
            case "v1/modify_bind_phone.json":
                return settings.changeMobile(in);
            case "v1/modify_login_psd.json":
                return settings.resetLoginPassword(in);
            case "v2/verifyService.json":
                return settle.classes(in);
            case "v2/getServiceChildren.json":
                return settle.levels(in);
            case "v3/uploadFile.json":
                return settle.registerUpload(in);
            case "v1/verify.json":
                return settle.apply(in);
            case "v2/newOrders.json":
                return settle.recentEarnings(in);
            case "v2/order_count.json":
                return settle.totals(in);
            case "v3/myService.json":
                return settle.myServices(in);
            case "v1/updateStatus.json":
                return settle.switchService(in);
            case "v1/delService.json":
                return settle.delete(in);
            case "v2/userPriceLists.json":
                return settle.priceSteps(in);
            case "v2/price/edit.json":
                return settle.editPrice(in);
            case "v2/priceLists.json":
                return settle.priceRules(in);
            case "v2/setSendOrder.json":
                return settle.togglePush(in, true);
            case "v3/setFlashOrder.json":
                return settle.togglePush(in, false);
            case "v2/userGoldeggInfo.json":
                return roomFun.eggConfig(in);
            case "v2/smashGoldegg.json":
                return roomFun.breakEgg(in);
            case "v2/smashLuckyGoldegg.json":
                return roomFun.breakLuckyEgg(in);
            case "v3/getTurnTableGift.json":
                return roomFun.turntableGifts(in);
            case "v3/turntable.json":
                return roomFun.turntable(in);
            case "v2/pushRedPacket.json":
                return roomFun.pushRedPacket(in);
            case "v2/pickRedPacket.json":
                return roomFun.pickRedPacket(in);
            case "v3/getCharGiftList.json":
                return gifts.roomGifts(in);
            case "v1/gift.json":
                return gifts.gifts(in);
            case "v3/backpackGift.json":
                return gifts.bag(in);
            case "v3/send_gift.json":
                return gifts.sendInRoom(in);
            case "v1/send_gift.json":
                return gifts.send(in);
            case "v3/roomContribute.json":
                return ranks.contribute(in);
            case "v3/roomCharm.json":
                return ranks.charm(in);
            case "v2/end_of_combo.json":
                return gifts.endCombo(in);
            case "v1/gift_received.json":
                return gifts.received(in);
            case "v1/gift_sent.json":
                return gifts.sent(in);
            case "v2/gift_lists.json":
                return treasury.myGifts(in);
            case "v1/gift_price.json":
                return treasury.giftPrice(in);
            case "v1/gift_exchange.json":
                return treasury.giftExchange(in);
            case "v3/unExchangeGoldGift.json":
                return treasury.myGoldGifts(in);
            case "v3/priceOfGold.json":
                return treasury.goldPrice(in);
            case "v3/exchangeOfGold.json":
                return treasury.goldExchange(in);
            case "v2/sponsorReceive.json":
                return treasury.records(in, Treasury.NAMING, true);
            case "v2/sponsorSend.json":
                return treasury.records(in, Treasury.NAMING, false);
            case "v2/guardReceive.json":
                return treasury.records(in, Treasury.GUARD, true);
            case "v2/guardSend.json":
                return treasury.records(in, Treasury.GUARD, false);
            case "v3/receivedOfGold.json":
                return treasury.records(in, Treasury.GOLD, true);
            case "v3/sendOfGold.json":
                return treasury.records(in, Treasury.GOLD, false);
            case "v1/couponsList.json":
                return treasury.coupons(in);
            case "v3/use_coupons_cdk.json":
                return treasury.redeemCouponCode(in);
            case "v1/red_envelope_lists.json":
                return treasury.reds(in);
            case "v1/exchange_cdkey.json":
                return treasury.redeemRedCode(in);
            case "v1/pick_red_envelope.json":
                return treasury.openRed(in);
            case "v1/getAuthName.json":
                return treasury.authName(in);
            case "v1/money_cash.json":
                return treasury.withdraw(in);
            case "v1/cash_lists.json":
                return treasury.withdrawals(in);
            // order assistant, recommend tasks, sweetheart cat
            case "v2/assistant/info.json":
                return assistant.info(in);
            case "v3/assistant/order.json":
                return assistant.orders(in);
            case "v2/assistant/gift_msg.json":
                return assistant.gifts(in);
            case "v1/matchnewuser.json":
                return tasks.match(in);
            case "v1/taskresult.json":
                return tasks.result(in);
            case "v2/sweet/index.json":
                return sweet.index(in);
            case "v2/sweet/stake.json":
                return sweet.stake(in);
            case "v2/sweet/result.json":
                return sweet.result(in);
            case "v2/sweet/my.json":
                return sweet.my(in);
            case "v2/sweet/prop.json":
                return sweet.items(in, 1);
            case "v2/sweet/vip.json":
                return sweet.items(in, 2);
            case "v2/sweet/gift.json":
                return sweet.items(in, 3);
            case "v2/sweet/exchange.json":
                return sweet.exchange(in);
            case "v2/sweet/my_vip.json":
                return sweet.myCodes(in);
            case "v2/sweet/getVip.json":
                return sweet.code(in, false);
            case "v2/sweet/useVip.json":
                return sweet.code(in, true);
            case "v2/sweet/record.json":
                return sweet.record(in);
            default:
                return null;
        }
    }

    /** The SMS sends under /api/v1.sms/ (Api.*_CODE). */
    private MockResponse sms(String endpoint, Incoming in) {
        switch (endpoint) {
            case "bind_code":
                return accounts.sendLoginCode(in);
            case "reg_sms":
                return accounts.sendRegisterCode(in);
            case "find_psd_sms":
                return accounts.sendFindPasswordCode(in);
            case "bind_mobile_sms":
                return accounts.sendBindCode(in);
            case "send_code":
                return settings.sendNewMobileCode(in);
            default:
                return null;
        }
    }

    private static String decode(String path) {
        try {
            return java.net.URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return path;
        }
    }

    /**
     * Starts the stand-in on the port given as the first argument (a free one when none) and
     * runs until the process is stopped.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        StandInServer server = new StandInServer();
        String url = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server running at " + url + " (socket " + server.socketUrl()
                + "); start the app with -Dpeiwan.server=" + url);
        Thread.currentThread().join();
    }
}
