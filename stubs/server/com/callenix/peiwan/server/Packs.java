// Stand-in for the app's backend: the first-recharge gift packs (v3/giftPackageConfig) and their purchase orders (v3/buyGiftPackage), paid only through Alipay or WeChat Pay.
package com.callenix.peiwan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * The operators publish the packs in order (the 1-yuan pack first, then the 9-yuan one), each a
 * price and its goods. Buying one makes a pending trade for the payment service; the pay SDK
 * stand-ins never pay, so a trade stays pending and the pack is not given. Callers hold the
 * server's lock.
 */
final class Packs {

    /** One pack on offer. */
    static final class Pack {
        final long priceFen;
        /** BigPackageGiftBean rows: title, name, imageUrl, num, valid_time (days, 0 for a count). */
        final JsonArray goods = new JsonArray();

        Pack(long priceFen) {
            this.priceFen = priceFen;
        }
    }

    private final Accounts accounts;
    final List<Pack> packs = new ArrayList<>();
    /** trade number -> "uid:package_id" of the purchases waiting for the payment service. */
    final Map<String, String> pending = new HashMap<>();

    Packs(Accounts accounts) {
        this.accounts = accounts;
    }

    /** Adds one good (imageUrl its picture) to the pack at this index (0 the first), opening packs up to it at this price. */
    void publish(int index, long priceFen, String title, String name, int num, int validDays, String imageUrl) {
        while (packs.size() <= index) {
            packs.add(new Pack(priceFen));
        }
        JsonObject good = new JsonObject();
        good.addProperty("title", title);
        good.addProperty("name", name);
        good.addProperty("imageUrl", imageUrl);
        good.addProperty("num", num);
        good.addProperty("valid_time", validDays);
        packs.get(index).goods.add(good);
    }

    /** v3/giftPackageConfig.json: the packs on offer (BigGiftPackageBean: price, goods). */
    MockResponse config(Incoming in) {
        if (accounts.byToken(in.param("token")) == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        for (Pack p : packs) {
            JsonObject o = new JsonObject();
            o.addProperty("price", Wallet.yuan(p.priceFen));
            o.add("goods", p.goods);
            list.add(o);
        }
        return Reply.ok("success", list);
    }

    /** v3/buyGiftPackage.json: package_id (1 the first pack), pay_type 2 Alipay or 3 WeChat; the order string. */
    MockResponse buy(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        int id;
        try {
            id = Integer.parseInt(in.param("package_id"));
        } catch (NumberFormatException e) {
            id = 0;
        }
        if (id < 1 || id > packs.size()) {
            return Reply.fail("请选择大礼包");
        }
        String payType = in.param("pay_type");
        if (!payType.equals("2") && !payType.equals("3")) {
            return Reply.fail("请选择支付方式");
        }
        String tradeNo = UUID.randomUUID().toString().replace("-", "");
        pending.put(tradeNo, user.uid + ":" + id);
        JsonObject data = new JsonObject();
        if (payType.equals("2")) {
            data.addProperty("android", "out_trade_no=" + tradeNo + "&total_amount="
                    + Wallet.yuan(packs.get(id - 1).priceFen) + "&subject=首充礼包");
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("prepayid", tradeNo);
            wx.addProperty("noncestr", tradeNo.substring(0, 16));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("package", "Sign=WXPay");
            data.addProperty("android", wx.toString());
        }
        return Reply.ok("success", data);
    }
}
