/*
 * Carries the gift list answers. The @SerializedName annotations let Gson map the server's
 * snake_case keys onto camelCase fields; unannotated fields map by their own names. The outer bean
 * holds the balance, the gift list and the turntable extras, and each GiftEntity is one gift.
 * GiftEntity has setters for its core fields (id, name, alias, icon, price, type, num, open), and
 * getters only for the privilege, experience and noble fields.
 */
package com.callenix.peiwan.mvp.chatroom.bean;

import com.callenix.peiwan.base.BaseBean;
import com.callenix.peiwan.mvp.chatroom.gift.lottery.LotteryTurntableDialog;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gift lists (v1/gift, v1/app_gift, v3/getCharGiftList, v3/getTurnTableGift): the gifts and the
 * user's diamond balance; the turntable list also carries turnInfo and crazy_mode.
 */
public class GiftListBean extends BaseBean {
    /**
     * A long, unlike the int price, so a large balance does not overflow.
     */
    private long diamond;
    /**
     * Stays null, not empty, when the answer has no gift key.
     */
    private List<GiftEntity> gift;
    /**
     * Only the turntable list fills this; for the other lists it stays null.
     */
    public LotteryTurntableDialog.LotteryConfig turnInfo;
    /**
     * 0 when the answer has no crazy_mode key.
     */
    public int crazy_mode;

    public long getDiamond() {
        return diamond;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public List<GiftEntity> getGift() {
        return gift;
    }

    /**
     * A gift. g_type 6 is paid with gold beans (gold_bean); is_free 1 is the room's free gift;
     * open 1 shows it locked; num is the owned number for bag gifts.
     */
    public static class GiftEntity extends BaseBean {
        private String id;
        private String name;
        @SerializedName("g_alias")
        private String gAlias;
        @SerializedName("icon_path")
        private String iconPath;
        /**
         * Unit price; with g_type 6 the gold_bean field carries the gold bean cost.
         */
        private int price;
        @SerializedName("g_type")
        private int gType;
        /**
         * 0 for gifts that do not come from the bag.
         */
        private int num;
        private int open;
        public int is_free;
        public int gold_bean;
        @SerializedName("is_privilege")
        private boolean privilege;
        @SerializedName("experience_multiple")
        private String experienceMultiple;
        /**
         * Read from enable_noble_id; 0 when absent.
         */
        @SerializedName("enable_noble_id")
        private int enableNobleId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGAlias() {
            return gAlias;
        }

        public void setGAlias(String gAlias) {
            this.gAlias = gAlias;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getGType() {
            return gType;
        }

        public void setGType(int gType) {
            this.gType = gType;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public boolean isPrivilege() {
            return privilege;
        }

        public String getExperienceMultiple() {
            return experienceMultiple;
        }

        public int getEnableNobleId() {
            return enableNobleId;
        }
    }
}
