// Stand-in for the app's backend: the invite salary, the money the platform pays a playmate for each completed free order.
package com.callenix.peiwan.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Each completed free order (a free flash invite's, which Orders completes, or StandInServer's
 * hook) earns its playmate money, which can be claimed into the balance from
 * {@link #WAIT_S} after the order was completed. Callers hold the server's lock.
 */
final class InviteSalary {

    /** A free order's money waits this long after completion (InviteSalaryAdapter's twelve hours). */
    static final long WAIT_S = 12 * 60 * 60;

    private static final class FreeOrder {
        final String id;
        final String pwUid;
        final String bossUid;
        final String service;
        final String count;
        final String unit;
        final long fen;
        final long completedAt;
        boolean claimed;

        FreeOrder(String id, String pwUid, String bossUid, String service, String count, String unit,
                  long fen, long completedAt) {
            this.id = id;
            this.pwUid = pwUid;
            this.bossUid = bossUid;
            this.service = service;
            this.count = count;
            this.unit = unit;
            this.fen = fen;
            this.completedAt = completedAt;
        }
    }

    private final Accounts accounts;
    private final Wallet wallet;
    private final List<FreeOrder> orders = new ArrayList<>();
    private int nextId = 1;

    InviteSalary(Accounts accounts, Wallet wallet) {
        this.accounts = accounts;
        this.wallet = wallet;
    }

    String completed(Accounts.User pw, Accounts.User boss, String service, int count, String unit, long fen,
                     long completedAt) {
        FreeOrder o = new FreeOrder("F" + nextId++, pw.uid, boss.uid, service, String.valueOf(count), unit, fen,
                completedAt);
        orders.add(0, o);
        return o.id;
    }

    /** This free order's money as the lists read it: 0 to claim, 1 claimed, 3 frozen (its wait not over). */
    int status(String id) {
        for (FreeOrder o : orders) {
            if (o.id.equals(id)) {
                return status(o);
            }
        }
        return 0;
    }

    private static int status(FreeOrder o) {
        return o.claimed ? 1 : System.currentTimeMillis() / 1000 - o.completedAt >= WAIT_S ? 0 : 3;
    }

    /** v3/pickFreeOrderMoneyLists.json: the playmate's free orders, one page (InviteSalaryListBean). */
    MockResponse list(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (FreeOrder o : orders) {
            if (!o.pwUid.equals(user.uid)) {
                continue;
            }
            Accounts.User boss = accounts.byUid(o.bossUid);
            JsonObject row = new JsonObject();
            row.addProperty("order_id", o.id);
            row.addProperty("avatar", boss.avatar);
            row.addProperty("nickname", boss.nickname);
            row.addProperty("name", o.service);
            row.addProperty("order_num", o.count);
            row.addProperty("unit", o.unit);
            row.addProperty("complete_order_time", o.completedAt);
            row.addProperty("free_flash_order_get_paid", status(o));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", Catalog.page(rows, in.param("page")));
        return Reply.ok("success", data);
    }

    /** v3/pickFreeOrderMoney.json: the money of one free order to the balance, once its wait is over. */
    MockResponse claim(Incoming in) {
        Accounts.User user = accounts.byToken(in.param("token"));
        if (user == null) {
            return Reply.expired();
        }
        for (FreeOrder o : orders) {
            if (o.id.equals(in.param("order_id")) && o.pwUid.equals(user.uid)) {
                if (o.claimed) {
                    return Reply.fail("已领取过该订单的薪资");
                }
                if (System.currentTimeMillis() / 1000 - o.completedAt < WAIT_S) {
                    return Reply.fail("订单完成12小时后才能领取");
                }
                o.claimed = true;
                wallet.credit(user, o.fen, "邀请薪资");
                String done = "领取成功，余额增加" + Wallet.yuan(o.fen) + "元";
                return Reply.ok(done, done);
            }
        }
        return Reply.fail("订单不存在");
    }
}
