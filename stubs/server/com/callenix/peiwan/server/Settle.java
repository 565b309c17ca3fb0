// Stand-in for the app's backend: becoming a playmate (the settle-in application and its review) and the playmate's own service manager (list, on/off, price, delete, push switches, totals).
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * An application (v1/verify.json) becomes a service of the user's in Orders in state IN_REVIEW;
 * {@link #pass} and {@link #refuse} are what the operators' review does. Uploaded proof images
 * and voice clips are registered here (v3/uploadFile.json) against the UpYun store and must be
 * the applicant's own. The settle-in config per game class (level options, price tiers) lives
 * here. Callers hold the server's lock.
 */
final class Settle {

    /** The service desk the success screen names. */
    static final String KF_QQ = "80004";
    /** Classes listed under "entertainment" (the second grid of the choose-game screen). */
    private static final String AMUSE_CLASSES = ",4,";
    /** A class's example picture, by the class's id, which the stand-in serves. */
    static final String EXAMPLE_PATH = "/settle/example_%s.png";

    /** A registered upload: whose, where in the file store, what it is. */
    private static final class Upload {
        final String uid;
        final String path;
        final String mimeType;

        Upload(String uid, String path, String mimeType) {
            this.uid = uid;
            this.path = path;
            this.mimeType = mimeType;
        }
    }

    /** A price step: from hours completed orders on, the playmate may ask priceYuan. */
    private static final class Tier {
        final int id;
        final int priceYuan;
        final int hours;

        Tier(int id, int priceYuan, int hours) {
            this.id = id;
            this.priceYuan = priceYuan;
            this.hours = hours;
        }
    }

    private final Accounts accounts;
    private final Catalog catalog;
    private final Orders orders;
    private final FileStore files;
    private final Map<String, Upload> uploads = new HashMap<>();
    private final List<Tier> tiers = new ArrayList<>();
    private int nextUpload = 1;

    Settle(Accounts accounts, Catalog catalog, Orders orders, FileStore files) {
        this.accounts = accounts;
        this.catalog = catalog;
        this.orders = orders;
        this.files = files;
        tiers.add(new Tier(1, 10, 0));
        tiers.add(new Tier(2, 15, 0));
        tiers.add(new Tier(3, 20, 5));
        tiers.add(new Tier(4, 30, 20));
        tiers.add(new Tier(5, 50, 50));
    }

    // ---------------------------------------------------------------- the operators' review

    /** Passes the user's pending application for the class; false when there is none. */
    boolean pass(String uid, String classId) {
        Accounts.User user = accounts.byUid(uid);
        Orders.Service s = user == null ? null : orders.serviceOf(user, classId);
        if (s == null || s.status != Orders.Service.IN_REVIEW) {
            return false;
        }
        Orders.pass(user, s);
        return true;
    }

    /** Refuses the user's pending application for the class, with the reason shown to them. */
    boolean refuse(String uid, String classId, String note) {
        Accounts.User user = accounts.byUid(uid);
        Orders.Service s = user == null ? null : orders.serviceOf(user, classId);
        if (s == null || s.status != Orders.Service.IN_REVIEW) {
            return false;
        }
        s.status = Orders.Service.REFUSED;
        s.note = note;
        return true;
    }

    // ---------------------------------------------------------------- applying

    /** v2/verifyService.json: the classes, "1" games and "2" entertainment, with my application's state. */
    MockResponse classes(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonArray games = new JsonArray();
        JsonArray amuse = new JsonArray();
        for (Catalog.GameClass c : catalog.classes()) {
            String id = String.valueOf(c.id);
            Orders.Service s = orders.serviceOf(user, id);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", c.name);
            o.addProperty("intro", "请上传" + c.name + "的资料图与语音介绍");
            o.addProperty("icon_path", catalog.icon(c));
            o.addProperty("status", s == null ? "0" : String.valueOf(s.status));
            o.addProperty("note", s == null ? "" : s.note);
            o.addProperty("service_id", s == null ? 0 : Integer.parseInt(s.id));
            (AMUSE_CLASSES.contains("," + id + ",") ? amuse : games).add(o);
        }
        JsonObject data = new JsonObject();
        data.add("1", games);
        data.add("2", amuse);
        return Reply.ok("success", data);
    }

    /** v2/getServiceChildren.json: the class's level options ("0") and good-at options ("1"). */
    MockResponse levels(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String classId = in.param("class_id").isEmpty() ? in.param("id") : in.param("class_id");
        if (catalog.gameClass(classId) == null) {
            return Reply.fail("该分类不存在");
        }
        boolean amuse = AMUSE_CLASSES.contains("," + classId + ",");
        JsonObject data = new JsonObject();
        data.add("0", group(classId, amuse ? "声线" : "段位", options(classId, 0), 0));
        data.add("1", group(classId, "擅长位置", options(classId, 1), 1));
        data.addProperty("picture", catalog.fileUrl.apply(String.format(EXAMPLE_PATH, classId)));
        return Reply.ok("success", data);
    }

    /** The level options (group 0) and good-at options (group 1) of a class. */
    private static String[] options(String classId, int group) {
        boolean amuse = AMUSE_CLASSES.contains("," + classId + ",");
        if (group == 0) {
            return amuse ? new String[]{"少女音", "御姐音", "少年音", "青叔音"}
                    : new String[]{"青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者"};
        }
        return amuse ? new String[0] : new String[]{"上单", "打野", "中单", "射手", "辅助"};
    }

    /** Option ids are class * 100 + group * 10 + index, so an attribute names its class. */
    private static JsonObject group(String classId, String name, String[] options, int group) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        JsonArray child = new JsonArray();
        for (int i = 0; i < options.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(Integer.parseInt(classId) * 100 + group * 10 + i + 1));
            c.addProperty("name", options[i]);
            c.addProperty("pid", classId);
            c.addProperty("status", "1");
            c.addProperty("intro", "");
            child.add(c);
        }
        o.add("child", child);
        return o;
    }

    /** v3/uploadFile.json: registers an UpYun upload of the user's; its file id. */
    MockResponse registerUpload(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String path = in.param("path");
        if (!files.has(path)) {
            return Reply.fail("文件不存在");
        }
        String id = String.valueOf(nextUpload++);
        uploads.put(id, new Upload(user.uid, path, in.param("mime_type")));
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("path", path);
        return Reply.ok("success", data);
    }

    /** v1/uploadFile.json: a proof image or voice clip posted to the backend itself ("file"); its file id. */
    MockResponse uploadFile(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Incoming.Part file = in.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return Reply.fail("请选择文件");
        }
        String path = files.store("settle", file);
        String id = String.valueOf(nextUpload++);
        uploads.put(id, new Upload(user.uid, path, files.type(path)));
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("path", path);
        return Reply.ok("success", data);
    }

    /** v1/getService.json: one of my services (id) as its edit form reads it (SettledEditBean). */
    MockResponse service(Incoming in, String baseUrl) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Orders.Service s = byId(user, in.param("id"));
        if (s == null) {
            return Reply.fail("该服务不存在");
        }
        Catalog.GameClass c = catalog.gameClass(s.classId);
        JsonObject data = new JsonObject();
        data.addProperty("id", s.id);
        data.addProperty("uid", user.uid);
        data.addProperty("class_id", s.classId);
        data.addProperty("status", String.valueOf(s.status));
        data.addProperty("intro", s.intro);
        data.addProperty("name", s.name);
        data.addProperty("sc_intro", "请上传" + c.name + "的资料图与语音介绍");
        data.addProperty("thumb_path", s.thumbId.isEmpty() ? "" : baseUrl + s.thumbId.substring(1));
        data.addProperty("media_path", s.mediaId.isEmpty() ? "" : baseUrl + s.mediaId.substring(1));
        data.addProperty("thumb_id", uploadId(user, s.thumbId));
        data.addProperty("media_id", uploadId(user, s.mediaId));
        JsonArray attribute = new JsonArray();
        for (String id : s.attribute.split(",")) {
            String name = optionName(s.classId, id);
            if (name != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("value", name);
                attribute.add(o);
            }
        }
        data.add("attribute", attribute);
        return Reply.ok("success", data);
    }

    /**
     * v1/editService.json: new proof image, voice clip, intro and level of one of my services
     * (id). A refused one goes to review again; a passed one changes at once.
     */
    MockResponse edit(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Orders.Service s = byId(user, in.param("id"));
        if (s == null || !s.classId.equals(in.param("class_id"))) {
            return Reply.fail("该服务不存在");
        }
        if (s.status == Orders.Service.IN_REVIEW) {
            return Reply.fail("该服务正在审核中");
        }
        Upload thumb = uploads.get(in.param("thumb_id"));
        if (thumb == null || !thumb.uid.equals(user.uid) || !thumb.mimeType.startsWith("image/")) {
            return Reply.fail("请上传资料图");
        }
        Upload media = uploads.get(in.param("media_id"));
        if (media == null || !media.uid.equals(user.uid) || media == thumb) {
            return Reply.fail("请上传语音介绍");
        }
        if (in.param("intro").trim().isEmpty()) {
            return Reply.fail("请填写自我介绍");
        }
        String attribute = in.param("attribute");
        if (optionClass(attribute.split(",", -1)[0]) != Integer.parseInt(s.classId)) {
            return Reply.fail("请选择等级");
        }
        if (s.status == Orders.Service.REFUSED) {
            s.status = Orders.Service.IN_REVIEW;
            s.note = "";
        }
        s.intro = in.param("intro");
        s.thumbId = thumb.path;
        s.mediaId = media.path;
        s.attribute = attribute;
        JsonObject data = new JsonObject();
        data.addProperty("kf_qq", KF_QQ);
        return Reply.ok(s.status == Orders.Service.IN_REVIEW ? "提交成功，请等待审核" : "修改成功", data);
    }

    /** The id under which the user registered the upload at this path, "0" for none. */
    private String uploadId(Accounts.User user, String path) {
        for (Map.Entry<String, Upload> e : uploads.entrySet()) {
            if (e.getValue().uid.equals(user.uid) && e.getValue().path.equals(path)) {
                return e.getKey();
            }
        }
        return "0";
    }

    /** The name of a level option id of the class (see group), or null. */
    private static String optionName(String classId, String id) {
        for (int group = 0; group < 2; group++) {
            String[] options = options(classId, group);
            for (int i = 0; i < options.length; i++) {
                if (String.valueOf(Integer.parseInt(classId) * 100 + group * 10 + i + 1).equals(id)) {
                    return options[i];
                }
            }
        }
        return null;
    }

    /** v1/verify.json: the application; a new (or refused) one goes to review. */
    MockResponse apply(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        String classId = in.param("class_id");
        Catalog.GameClass c = catalog.gameClass(classId);
        if (c == null) {
            return Reply.fail("该分类不存在");
        }
        Upload thumb = uploads.get(in.param("thumb_id"));
        if (thumb == null || !thumb.uid.equals(user.uid) || !thumb.mimeType.startsWith("image/")) {
            return Reply.fail("请上传资料图");
        }
        Upload media = uploads.get(in.param("media_id"));
        if (media == null || !media.uid.equals(user.uid) || media == thumb) {
            return Reply.fail("请上传语音介绍");
        }
        if (in.param("intro").trim().isEmpty()) {
            return Reply.fail("请填写自我介绍");
        }
        String attribute = in.param("attribute");
        if (optionClass(attribute.split(",", -1)[0]) != Integer.parseInt(classId)) {
            return Reply.fail("请选择等级");
        }
        Orders.Service s = orders.serviceOf(user, classId);
        if (s != null && s.status != Orders.Service.REFUSED) {
            return Reply.fail(s.status == Orders.Service.IN_REVIEW ? "该服务正在审核中" : "您已入驻该服务");
        }
        if (s == null) {
            s = orders.add(user, classId, c.name, tiers.get(0).priceYuan * 100L, "小时");
        }
        s.status = Orders.Service.IN_REVIEW;
        s.note = "";
        s.intro = in.param("intro");
        s.thumbId = thumb.path;
        s.mediaId = media.path;
        s.attribute = attribute;
        JsonObject data = new JsonObject();
        data.addProperty("kf_qq", KF_QQ);
        return Reply.ok("提交成功，请等待审核", data);
    }

    /** v2/newOrders.json: the banner of what playmates earned lately. */
    MockResponse recentEarnings(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        return Reply.ok("success", orders.recentEarnings(20));
    }

    // ---------------------------------------------------------------- the service manager

    /** v2/order_count.json: the playmate's takings, completed orders and appraisals. */
    MockResponse totals(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonObject data = new JsonObject();
        data.addProperty("money", Wallet.yuan(orders.earnedFen(user)));
        data.addProperty("order_num", String.valueOf(orders.completedCount(user, null)));
        data.addProperty("pw_appraise", "0");
        return Reply.ok("success", data);
    }

    /** v3/myService.json: all my services in any state (ServiceManageBean). */
    MockResponse myServices(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        for (Orders.Service s : orders.services(user)) {
            Catalog.GameClass c = catalog.gameClass(s.classId);
            JsonObject o = new JsonObject();
            o.addProperty("id", s.id);
            o.addProperty("name", s.name);
            o.addProperty("note", s.note);
            o.addProperty("status", String.valueOf(s.status));
            o.addProperty("create_time", String.valueOf(s.created));
            o.addProperty("price", Wallet.yuan(s.priceFen));
            o.addProperty("class_id", s.classId);
            o.addProperty("icon_path", catalog.icon(c));
            o.addProperty("order_num", String.valueOf(orders.completedCount(user, s.classId)));
            o.addProperty("app_send_order", s.sendOrder ? "1" : "0");
            o.addProperty("app_flash_order", s.flashOrder ? "1" : "0");
            list.add(o);
        }
        return Reply.ok("success", list);
    }

    /** v1/updateStatus.json: switches a passed service on (3) or off (2). */
    MockResponse switchService(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Orders.Service s = byId(user, in.param("id"));
        if (s == null) {
            return Reply.fail("该服务不存在");
        }
        if (s.status != Orders.Service.ON && s.status != Orders.Service.OFF) {
            return Reply.fail("服务未通过审核");
        }
        String status = in.param("status");
        if (status.equals("3")) {
            s.status = Orders.Service.ON;
            return Reply.ok("已上架", (String) null);
        }
        if (status.equals("2")) {
            s.status = Orders.Service.OFF;
            return Reply.ok("已下架", (String) null);
        }
        return Reply.fail("状态不正确");
    }

    /** v1/delService.json: deletes a service that is not on. */
    MockResponse delete(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Orders.Service s = byId(user, in.param("id"));
        if (s == null) {
            return Reply.fail("该服务不存在");
        }
        if (s.status == Orders.Service.ON) {
            return Reply.fail("已上架服务不可删除");
        }
        orders.services(user).remove(s);
        user.classIds.remove(s.classId);
        return Reply.ok("删除成功", (String) null);
    }

    /** v2/userPriceLists.json: my price of the class, my completed orders, the price steps. */
    MockResponse priceSteps(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Orders.Service s = orders.serviceOf(user, in.param("class_id"));
        if (s == null || (s.status != Orders.Service.ON && s.status != Orders.Service.OFF)) {
            return Reply.fail("该服务不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("price", (int) (s.priceFen / 100));
        data.addProperty("order_time", orders.completedCount(user, s.classId));
        data.addProperty("order_unit", "单");
        JsonArray list = new JsonArray();
        for (Tier t : tiers) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("price", t.priceYuan);
            o.addProperty("hours", t.hours);
            list.add(o);
        }
        data.add("price_lists", list);
        return Reply.ok("success", data);
    }

    /** v2/price/edit.json: sets the class's price to a step the playmate has reached. */
    MockResponse editPrice(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Orders.Service s = orders.serviceOf(user, in.param("class_id"));
        if (s == null || (s.status != Orders.Service.ON && s.status != Orders.Service.OFF)) {
            return Reply.fail("该服务不存在");
        }
        Tier tier = null;
        for (Tier t : tiers) {
            if (String.valueOf(t.id).equals(in.param("price_id"))) {
                tier = t;
            }
        }
        if (tier == null) {
            return Reply.fail("请选择价格");
        }
        if (orders.completedCount(user, s.classId) < tier.hours) {
            return Reply.fail("接单次数不足，不能设置该价格");
        }
        s.priceFen = tier.priceYuan * 100L;
        return Reply.ok("修改成功", (String) null);
    }

    /** v2/priceLists.json: the price rules (PriceRuleBean): the steps of the class. */
    MockResponse priceRules(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        Catalog.GameClass c = catalog.gameClass(in.param("class_id"));
        if (c == null) {
            return Reply.fail("该分类不存在");
        }
        JsonObject rule = new JsonObject();
        rule.addProperty("name", c.name);
        JsonArray steps = new JsonArray();
        for (Tier t : tiers) {
            JsonObject o = new JsonObject();
            o.addProperty("hours", t.hours);
            o.addProperty("price", String.valueOf(t.priceYuan));
            steps.add(o);
        }
        rule.add("price", steps);
        JsonArray list = new JsonArray();
        list.add(rule);
        return Reply.ok("success", list);
    }

    /**
     * A playmate's dispatch (send = true) or flash pushes: all (total_app_send_order or
     * total_app_flash_order: 1 off for the uids in allOff, 2 on) and each on service's switch
     * (app_send_order or app_flash_order).
     */
    MockResponse pushes(Incoming in, boolean send, Set<String> allOff) {
        Accounts.User pw = accounts.byToken(in.param("token"));
        if (pw == null) {
            return Reply.expired();
        }
        String key = send ? "app_send_order" : "app_flash_order";
        JsonArray list = new JsonArray();
        for (Orders.Service s : orders.services(pw)) {
            if (s.status == Orders.Service.ON) {
                JsonObject o = new JsonObject();
                o.addProperty("class_id", Integer.parseInt(s.classId));
                o.addProperty("name", s.name);
                o.addProperty(key, (send ? s.sendOrder : s.flashOrder) ? 1 : 0);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_" + key, allOff.contains(pw.uid) ? 1 : 2);
        data.add(key, list);
        return Reply.ok("success", data);
    }

    /**
     * Sets all of a playmate's dispatch (send = true) or flash pushes: total_app_send_order or
     * total_app_flash_order, 1 off (kept in allOff), 2 on; without it class_id toggles one (togglePush).
     */
    MockResponse setPush(Incoming in, boolean send, Set<String> allOff) {
        Accounts.User pw = accounts.byToken(in.param("token"));
        String total = send ? "total_app_send_order" : "total_app_flash_order";
        if (pw == null || in.param(total).isEmpty()) {
            return togglePush(in, send);
        }
        if (in.param(total).equals("1")) {
            allOff.add(pw.uid);
            return Reply.ok("已关闭", (String) null);
        }
        allOff.remove(pw.uid);
        return Reply.ok("已开启", (String) null);
    }

    /** v2/setSendOrder.json (send = true) and v3/setFlashOrder.json: toggles a push switch of an on service. */
    MockResponse togglePush(Incoming in, boolean send) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        Orders.Service s = orders.serviceOf(user, in.param("class_id"));
        if (s == null || s.status != Orders.Service.ON) {
            return Reply.fail("请先上架该服务");
        }
        boolean now;
        if (send) {
            now = s.sendOrder = !s.sendOrder;
        } else {
            now = s.flashOrder = !s.flashOrder;
        }
        return Reply.ok(now ? "已开启" : "已关闭", (String) null);
    }

    // ---------------------------------------------------------------- helpers

    /** The class an option id belongs to (see group), or -1. */
    private static int optionClass(String optionId) {
        try {
            return Integer.parseInt(optionId) / 100;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Orders.Service byId(Accounts.User user, String id) {
        for (Orders.Service s : orders.services(user)) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }
}
