// Stand-in for the app's backend (Api.BASE_URL, the Api.* URLs, the chat socket, uploads): one in-memory server on a free localhost port.
package com.callenix.peiwan.server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * HTTP and the WebSocket share one port. {@link #start()} also sets the system properties the
 * app reads where Api sets its hosts ("peiwan.server", "peiwan.socket", "peiwan.images"), and the
 * one of the GCloud voice stand-in ("gcloud.voice.url"); Api reads them once, when it is first
 * used, so start the server before that.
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
    {
        catalog.gifts = gifts;
        feed.gifts = gifts;
        feed.files = files;
        nearby.gifts = gifts;
    }
    private final Profile profile = new Profile(accounts, files, this);
    /** Dress-up items: operator hooks publish items and give them to users. */
    public final Dress dress = new Dress(accounts, this);
    private final RoomFun roomFun = new RoomFun(accounts, wallet, gifts, rooms, socket);
    private final Ranks ranks = new Ranks(accounts, gifts);
    // flash invite and dispatch
    private final Dispatch dispatch = new Dispatch(accounts, rooms, orders);
    private final Flash flash = new Flash(accounts, catalog, orders, socket);
    private final Packs packs = new Packs(accounts);
    private final Share share = new Share(accounts, social);
    {
        socket.dispatch(dispatch);
    }
    // sign-in
    private final SignIn signIn = new SignIn(accounts);
    // mine: real name, self-promotion, levels, the guild, invite salary
    private final RealName realName = new RealName(accounts, treasury);
    private final Promotion promotion = new Promotion(accounts, wallet, orders);
    private final Levels levels = new Levels(wallet, gifts, profile);
    private final Guild guild = new Guild(accounts);
    private final InviteSalary inviteSalary = new InviteSalary(accounts, wallet);
    {
        orders.levels = levels;
        orders.inviteSalary = inviteSalary;
    }
    {
        socket.redPackets(roomFun);
        playmates.treasury = treasury;
        playmates.gifts = gifts;
        playmates.dress = dress;
        playmates.profile = profile;
        playmates.rooms = rooms;
        playmates.server = this;
        socket.settings = settings;
        flash.notices = notices;
        treasury.notices = notices;
        orders.notices = notices;
    }
    private final RoomExtras roomExtras = new RoomExtras(accounts, wallet, treasury, rooms);
    private final RoomGames roomGames = new RoomGames(accounts, rooms, socket);
    {
        socket.games(roomGames);
        rooms.games = roomGames;
        gifts.games = roomGames;
    }
    /** Voice rooms: seats, mic queues, host controls and the room screens' calls. */
    private final RoomControls roomControls = new RoomControls(rooms);
    private final RoomPages roomPages = new RoomPages(accounts, rooms, social, gifts, treasury, catalog);
    {
        socket.controls(roomControls);
        gifts.controls = roomControls;
    }
    // calls, push, order assistant, sweetheart cat, recommend tasks
    private final Calls calls = new Calls(accounts);
    private final Push push = new Push(accounts);
    private final Assistant assistant = new Assistant(accounts, orders, treasury, social);
    private final Sweet sweet = new Sweet(accounts, treasury);
    private final Tasks tasks = new Tasks(accounts, social, treasury, gifts);
    {
        socket.calls(calls);
        socket.sweet(sweet);
        assistant.playmates = playmates;
        assistant.socket = socket;
        assistant.rooms = rooms;
        assistant.dispatch = dispatch;
    }
    /** The web pages on the app's host, as the operators publish them. */
    private final WebPages webPages = new WebPages();
    {
        rooms.fileUrl = path -> files.has(path) ? this.baseUrl + path.substring(1) : path;
        files.keep(Rooms.DEFAULT_COVER, "image/png", FileStore.png(120, 120, 0x7b68ee));
        gifts.fileUrl = rooms.fileUrl;
        orders.fileUrl = rooms.fileUrl;
        catalog.fileUrl = rooms.fileUrl;
        dress.fileUrl = rooms.fileUrl;
        orders.catalog = catalog;
        for (Catalog.GameClass c : catalog.classes()) {
            files.keep(c.iconPath, "image/png", FileStore.png(60, 60, 0x3f51b5 + c.id));
            files.keep(String.format(Settle.EXAMPLE_PATH, c.id), "image/png", FileStore.png(120, 90, 0x009688 + c.id));
        }
        sweet.fileUrl = rooms.fileUrl;
        for (Object[] item : Sweet.ITEMS) {
            files.keep(String.format(Sweet.PICTURE_PATH, (int) item[0]), "image/png", FileStore.png(60, 60, 0xffb300 + (int) item[0]));
        }
        ranks.rooms = rooms;
        dispatch.push = push;
        for (Gifts.Gift g : gifts.catalogue()) {
            files.keep(String.format(Gifts.ICON_PATH, g.alias), "image/png", FileStore.png(60, 60, 0xff4081 + g.price));
        }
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
        System.setProperty("peiwan.wechat", baseUrl + SignIn.WECHAT_PREFIX.substring(1));
        // The chat images' host: uploads are served at their paths here.
        System.setProperty("peiwan.images", "http://127.0.0.1:" + web.getPort());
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
     * The operators' discount step of a playmate's service: orders of at least hours units cost
     * percent of the price (90: 9折).
     */
    public void setDiscount(String uid, String classId, int hours, int percent) {
        synchronized (this) {
            orders.serviceOf(user(uid), classId).discounts.put(hours, percent);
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

    /**
     * Publishes a release for download, as the operators do: the app start and the version screen
     * offer it to an older app; below minCode the update is forced. Code 0 withdraws it.
     */
    public void publishRelease(int code, int minCode, String name, String note, String url) {
        synchronized (this) {
            settings.publishRelease(code, minCode, name, note, url);
        }
    }

    /**
     * Publishes the splash slide: its picture and tap target (a user id opens that user's home
     * page, "...event=opengame..." a class's playmates, else a web page); "" withdraws it.
     */
    public void publishSplash(String picturePath, String url) {
        synchronized (this) {
            settings.publishSplash(picturePath, url);
        }
    }

    /** The app start's switches: skin alias ("" default), apex share picture, flash orders on (1) and free ones. */
    public void startOptions(String skin, String apexImage, int flashOrderSwitch, int freeFlashOrders) {
        synchronized (this) {
            settings.startOptions(skin, apexImage, flashOrderSwitch, freeFlashOrders);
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

    /**
     * The operators' review of the user's real-name application: passed, the name and Alipay
     * account of the form become the verified ones; refused, the user may apply again. False when
     * nothing waits for review.
     */
    public boolean reviewRealName(String uid, boolean pass) {
        synchronized (this) {
            return realName.review(user(uid), pass);
        }
    }

    /**
     * The operators' review of the user's video intro: passed, it shows with its thumbnail;
     * refused, the user may upload another. False when none waits for review.
     */
    public boolean reviewVideo(String uid, boolean pass) {
        synchronized (this) {
            return profile.reviewVideo(uid, pass);
        }
    }

    /** Publishes the promotion page the service manager's promotion tab links to. */
    public void publishPromoteLink(String name, String url) {
        synchronized (this) {
            promotion.linkName = name;
            promotion.linkUrl = url;
        }
    }

    /**
     * A guild (its owner's account) offers the playmate its contract with an order and a gift
     * commission (percent); the contract's id.
     */
    public String offerGuildContract(String unionUid, String pwUid, int orderRate, int giftRate) {
        synchronized (this) {
            return guild.offer(user(unionUid), user(pwUid), orderRate, giftRate);
        }
    }

    /** The guild posts a notice to its members. */
    public void postGuildNotice(String unionUid, String title, String note) {
        synchronized (this) {
            guild.notice(user(unionUid), title, note);
        }
    }

    /** The guild changes a member's order commission (percent); false when the playmate is no member. */
    public boolean changeGuildRate(String unionUid, String pwUid, int orderRate) {
        synchronized (this) {
            return guild.changeRate(user(unionUid), user(pwUid), orderRate);
        }
    }

    /**
     * A free order of the boss with the playmate was completed at completedAt (epoch seconds); the
     * playmate may claim its money (yuan) twelve hours later. The order's id.
     */
    public String freeOrderCompleted(String pwUid, String bossUid, String service, int count, String unit,
                                     String yuan, long completedAt) {
        synchronized (this) {
            return inviteSalary.completed(user(pwUid), user(bossUid), service, count, unit, Wallet.parseFen(yuan),
                    completedAt);
        }
    }

    /**
     * Customer service decides an order's appeal: the boss refunded, or the order goes on under
     * way and can no longer be cancelled. False when the order is not in appeal.
     */
    public boolean settleAppeal(String orderId, boolean refund) {
        synchronized (this) {
            return orders.settleAppeal(orderId, refund);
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
     * The operators' options of an open room: the rooms tab's recommend label and its icon's
     * picture (a path in the file store, "" for none), whether its seats show their charm (which its host may then clear),
     * and the diamonds of one send that take its rich seat (0: no rich seat). False for no such room.
     */
    public boolean roomOptions(String roomId, String label, String labelIcon, boolean charm, long richSeatDiamonds) {
        synchronized (this) {
            Rooms.Room room = rooms.room(roomId);
            if (room == null) {
                return false;
            }
            room.label = label;
            room.labelIcon = labelIcon;
            room.charmShown = charm;
            room.richSeat = richSeatDiamonds;
            rooms.listed(room);
            return true;
        }
    }

    /**
     * Publishes a resource pack, as the operators do: a zip of the pictures the app unpacks into
     * its resources (gift pictures, room backgrounds roomimg/bgmap_n.png...), served here; the app
     * fetches it when app_start tells it the new resource version. The pack's URL.
     */
    public String publishResources(String name, byte[] zip) {
        synchronized (this) {
            String path = "/resources/" + (catalog.resourceVersion().isEmpty() ? 1 : Integer.parseInt(catalog.resourceVersion()) + 1)
                    + "/" + name;
            files.keep(path, "application/zip", zip);
            catalog.publishResource(baseUrl + path.substring(1));
            return baseUrl + path.substring(1);
        }
    }

    /** Names the week-star gifts, as the operators do (gift ids of the room gift panel); none: no week star. */
    public void weekStarGifts(String... giftIds) {
        synchronized (this) {
            ranks.weekStarGifts.clear();
            ranks.weekStarGifts.addAll(java.util.Arrays.asList(giftIds));
        }
    }

    /**
     * Invites the user to an open room, as the operators do: a 系统消息 notice whose 查看详情 takes
     * the user into the room. False for no such room.
     */
    public boolean inviteToRoom(String uid, String roomId) {
        synchronized (this) {
            Rooms.Room room = rooms.room(roomId);
            if (room == null) {
                return false;
            }
            notices.admin(user(uid), Notices.SHOW_ROOM, "邀请你进入房间：" + room.name, roomId);
            return true;
        }
    }

    // flash invite and dispatch
    /** Marks an open room as the room of a type ("dispatch": the fast-dispatch room); false for no such room. */
    public boolean markRoom(String roomId, String type) {
        synchronized (this) {
            return dispatch.mark(roomId, type);
        }
    }

    /**
     * Publishes one good of a first-recharge pack (index 0 the 1-yuan pack, 1 the 9-yuan one) at
     * the pack's price: a count of an item (validDays 0) or days of a dress-up item.
     */
    public void publishGiftPack(int index, String priceYuan, String title, String name, int num, int validDays) {
        synchronized (this) {
            // A catalogue gift shows its icon; any other good gets a picture of its own.
            String picture = null;
            for (Gifts.Gift g : gifts.catalogue()) {
                if (g.name.equals(name)) {
                    picture = gifts.icon(g);
                }
            }
            if (picture == null) {
                String path = "/pack/" + UUID.randomUUID() + ".png";
                files.keep(path, "image/png", FileStore.png(60, 60, 0x8bc34a + index));
                picture = rooms.fileUrl.apply(path);
            }
            packs.publish(index, Wallet.parseFen(priceYuan), title, name, num, validDays, picture);
        }
    }

    /** Shares counted for a source ("chat", "sns") and channel ("qq_friend", "dj_friend"...). */
    public int shareCount(String type, String channel) {
        synchronized (this) {
            return share.count(type, channel);
        }
    }

    /** The behaviour codes recorded for the user (v3/user/saveBehavior), oldest first. */
    public java.util.List<String> behaviour(String uid) {
        synchronized (this) {
            java.util.List<String> codes = dispatch.behaviour.get(uid);
            return codes == null ? new java.util.ArrayList<String>() : new java.util.ArrayList<>(codes);
        }
    }

    /**
     * Publishes a banner shown in every room, as the operators do: its picture and target (a URL
     * naming "goldegg" opens the golden egg, "zhouxing" the week star, else a web page).
     */
    public void publishRoomBanner(String picturePath, String url) {
        synchronized (this) {
            roomExtras.publishBanner(picturePath, url);
        }
    }

    /** Withdraws the room banners with this target, as the operators do. */
    public void withdrawRoomBanner(String url) {
        synchronized (this) {
            roomExtras.withdrawBanner(url);
        }
    }

    /**
     * Matches two open rooms for a PK of this many seconds, as the operators' matching does: both
     * rooms hear it start. The PK id, or null when a room is missing or already in a PK.
     */
    public String startRoomPk(String roomId, String oppositeRoomId, int seconds) {
        synchronized (this) {
            return roomGames.startPk(roomId, oppositeRoomId, seconds);
        }
    }

    /** Switches a marry room to love ("1") or team-fight ("2") mode, as the operators do; false when it can't. */
    public boolean switchMarryRoom(String roomId, String type) {
        synchronized (this) {
            return roomGames.switchMode(roomId, type);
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

    /**
     * Publishes a web page on the app's host, as the operators do: its path
     * ("mobile/app/agreement.html"; with a query, "mobile/app/newbie_guide.html?type=1", for the
     * requests carrying it) and its HTML; "" withdraws it.
     */
    public void publishPage(String path, String html) {
        synchronized (this) {
            webPages.publish(path, html);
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
        if (path.startsWith(SignIn.WECHAT_PREFIX) && in.method.equals("GET")) {
            return signIn.wechat(path.substring(SignIn.WECHAT_PREFIX.length()), in);
        }
        // mine
        if (path.equals("/mobile/app/user_g_explain") || path.equals("/mobile/app/noble_g_explain")) {
            return levels.explain(path.contains("noble"));
        }
        if (FileStore.isUpYunUpload(in)) {
            return files.upYunUpload(in);
        }
        MockResponse page = in.method.equals("GET") ? webPages.page(in) : null;
        if (page != null) {
            return page;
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
                return accounts.appStart(in, socketUrl(), socket.onlineCount(), catalog.resourceVersion(), settings);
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
                return accounts.editInfo(in, files, profile);
            case "v2/professional.json":
                return profile.professions(in);
            case "v2/interest.json":
                return profile.interests(in);
            case "v3/previewInfo.json":
                return profile.previewInfo(in);
            case "v1/userMediainfo.json":
                return profile.media(in);
            case "v2/uploadPhotos.json":
                return profile.addPhotos(in);
            case "v2/uploadAudio.json":
                return profile.addVideo(in);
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
                return accounts.userInfo(in, social, treasury, orders, guild);
            case "v1/setStatus.json":
                return assistant.statusChanged(in, accounts.changeStatus(in));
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
                return flash.ordered(in, orders.submit(in));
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
            case "v3/pw_confirm_cancel.json":
                return orders.answerRefund(in);
            case "v3/user_appeal_order.json":
                return orders.appeal(in);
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
                return in.param("type").equals("flash") ? notices.read(in, flash.messages(in))
                        : in.param("type").equals("send") ? dispatch.centre(in) : notices.typeList(in);
            case "v1/messageLists.json":
                return notices.systemList(in);
            case "v2/report.json":
                return notices.report(in, settings, rooms);
            case "v2/snsReport.json":
                return notices.reportPost(in, feed);
            case "v2/chatReport.json":
                return notices.reportChat(in, socket);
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
                return dispatch.setPush(in, settle);
            case "v3/setFlashOrder.json":
                return flash.setPush(in, settle);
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
                return gifts.gifts(in, "3");
            case "v1/sponsor.json":
                return gifts.gifts(in, "2");
            case "v2/get_sponsor.json":
                return gifts.crownEnds(in);
            case "v1/send_sponsor.json":
                return gifts.sendCrown(in);
            case "v3/backpackGift.json":
                return gifts.bag(in);
            case "v3/send_gift.json":
                return gifts.sendInRoom(in);
            case "v1/send_gift.json":
                return feed.gifted(in, gifts, gifts.send(in));
            case "v3/roomContribute.json":
                return ranks.contribute(in);
            case "v3/roomCharm.json":
                return ranks.charm(in);
            case "v2/weekStar.json":
                return ranks.weekStar(in);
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
            // flash invite and dispatch
            case "v3/getRoomId.json":
                return dispatch.specialRoom(in);
            case "v3/user/saveBehavior.json":
                return dispatch.saveBehaviour(in);
            case "v3/getFlashService.json":
                return flash.services(in);
            case "v3/submitFlashOrder.json":
                return flash.submit(in);
            case "v3/getFlashDetail.json":
                return flash.detail(in);
            case "v3/getRobList.json":
                return flash.grabs(in);
            case "v3/robFlashOrder.json":
                return flash.rob(in);
            case "v3/cancelFlashOrder.json":
                return flash.cancel(in);
            case "v3/submitFreeFlashOrder.json":
                return flash.pickFree(in);
            case "v3/sendFlashOrderLists.json":
                return flash.pushes(in, settle);
            case "v3/giftPackageConfig.json":
                return packs.config(in);
            case "v3/buyGiftPackage.json":
                return packs.buy(in);
            case "v3/share_count.json":
                return share.count(in);
            case "v2/follow_mutual.json":
                return share.friends(in);
            case "v2/createSendOrder.json":
                return dispatch.create(in);
            case "v2/showRoomSendOrder.json":
                return dispatch.show(in);
            case "v2/modifySendOrderStatus.json":
                return dispatch.modify(in);
            case "v2/directSendOrderLog.json":
                return dispatch.log(in);
            case "v2/sendOrderLists.json":
                return dispatch.pushes(in, settle);
            // sign-in
            case "v1/removeJpush.json":
                return signIn.logout(in);
            // mine
            case "v2/authName.json":
                return realName.apply(in);
            case "v3/promote_link.json":
                return promotion.link(in);
            case "v2/getWelcome.json":
                return promotion.welcome(in, false);
            case "v2/setWelcome.json":
                return promotion.welcome(in, true);
            case "v1/get_order_discount.json":
                return promotion.discount(in, false);
            case "v1/order_discount.json":
                return promotion.discount(in, true);
            case "v1/getpwservices.json":
                return promotion.services(in);
            case "v1/check_experience.json":
                return promotion.trial(in);
            case "v1/addactservice.json":
                return promotion.joinTrial(in);
            case "v2/bondMoney.json":
                return promotion.bond(in);
            case "v2/bondSwitch.json":
                return promotion.bondSwitch(in);
            case "v2/paybond.json":
                return promotion.payBond(in);
            case "v3/phone_status.json":
                return promotion.remind(in);
            case "v3/vsmsrenew.json":
                return promotion.remindToggle(in, true);
            case "v3/vsmsswitch.json":
                return promotion.remindToggle(in, false);
            case "v3/kt_phone_vsms.json":
                return promotion.buyRemind(in);
            case "v3/get_outside_promotion.json":
                return promotion.outside(in, false);
            case "v3/outside_promotion.json":
                return promotion.outside(in, true);
            case "v2/contract.json":
                return guild.contract(in);
            case "v2/doContract.json":
                return guild.sign(in);
            case "v2/notice.json":
                return guild.notices(in);
            case "v2/income.json":
                return guild.income(in);
            case "v3/pickFreeOrderMoneyLists.json":
                return inviteSalary.list(in);
            case "v3/pickFreeOrderMoney.json":
                return inviteSalary.claim(in);
            // room extras
            case "v2/checkIsPick.json":
                return roomFun.checkIsPick(in);
            case "v3/appRoomBanner.json":
                roomPages.hotScores();
                return roomExtras.roomConfig(in);
            case "v2/guard_pw.json":
                return roomExtras.guardConfig(in);
            case "v2/guard.json":
                return roomExtras.buyGuard(in);
            case "v3/roomGuard.json":
                return roomExtras.hostGuards(in);
            case "v2/editRoomInfo.json":
                return roomExtras.editRoomInfo(in);
            case "v2/addRoomCompere.json":
                return roomExtras.setHost(in, true);
            case "v2/delRoomCompere.json":
                return roomExtras.setHost(in, false);
            case "v2/getCompereList.json":
                return roomExtras.hostList(in);
            case "v2/roomCompereOperateLog.json":
                return roomExtras.operList(in);
            // room games
            case "v3/joinTeam.json":
                return roomGames.joinTeam(in);
            case "v3/getPkUserInfo.json":
                return roomGames.personalData(in);
            case "v3/getPkRankList.json":
                return roomGames.rankList(in);
            case "v1/app_games.json":
                return roomGames.gameList(in);
            // voice rooms
            case "v2/noticeToUser.json":
                return roomPages.hostUpNotice(in);
            case "v2/getUserInfo.json":
                return roomPages.userCard(in);
            case "v2/guard_check.json":
                return roomPages.guardCheck(in);
            case "v2/user_room_guard.json":
                return roomPages.roomGuards(in);
            case "v2/app_love_rank.json":
                return roomPages.loveWall(in);
            case "v2/setExpress.json":
                return roomPages.setExpress(in);
            case "v2/app_contribute_rank.json":
                return roomPages.appRank(in, false);
            case "v2/app_charm_rank.json":
                return roomPages.appRank(in, true);
            case "v2/app_guard_rank.json":
                return roomPages.guardRank(in);
            // the 8-yuan zone, a playmate's page, order reviews, editing a service
            case "v1/tjzq.json":
                return playmates.sale(in);
            case "v2/giftwalldetail.json":
                return playmates.giftWall(in);
            case "v2/medalwalldetail.json":
                return playmates.medalWall(in);
            case "v2/pw_sns_lists.json":
                return feed.userPosts(in);
            case "v1/showAppraise.json":
                return playmates.showAppraise(in);
            case "v1/editAppraise.json":
                return playmates.editAppraise(in);
            case "v1/pw_show_appraise.json":
                return playmates.pwShowAppraise(in);
            case "v1/reply_appraise.json":
                return playmates.replyAppraise(in);
            case "v1/getService.json":
                return settle.service(in, baseUrl);
            case "v1/uploadFile.json":
                return settle.uploadFile(in);
            case "v1/editService.json":
                return settle.edit(in);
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
