/*
 * Holds the fields of one list entry with getters and setters, plus two display helpers for list
 * rows. getSex builds an icon-and-age label, and getSexBackground builds the badge's fill. Both
 * read sex and age at call time and create new objects on every call. toString dumps every field.
 */
package com.callenix.peiwan.mvp.home.bean;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.blankj.utilcode.util.SizeUtils;
import com.callenix.peiwan.App;
import com.callenix.peiwan.R;
import com.callenix.peiwan.base.BaseBean;
import com.callenix.peiwan.util.DrawableUtils;
import com.callenix.peiwan.util.spannable.AlignMiddleImageSpan;

import java.util.Arrays;

public class PWListBean extends BaseBean {
    private int uid;
    private int id;
    private int class_id;
    private String price;// 单价
    private String avatar;// 头像
    private String nickname;
    private int login_status;
    private int order_count;
    private String last_login_time;
    private String unit;// 单位
    private String media_path;// 语音路径
    private String address;// 地址
    /**
     * Starts at 0 for each new instance; only the setter changes it.
     */
    private int isSelect = 0;//是否选择
    private String sp_nickname;//私聊昵称
    private String icon_path;//魅力头衔
    private int  age;
    private float distance;
    /**
     * Read by getSex and getSexBackground: 1 and 2 pick their own icon, symbol and color. Any
     * other value falls back to the boy icon and the first color, with a "?" symbol.
     */
    private int sex;
    private String[] service_icon;
    private String attr_name; //约玩技能
    private String intro; //个人简介
    private int font_color;


    public void setAge(int age) {
        this.age = age;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setService_icon(String[] service_icon) {
        this.service_icon = service_icon;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getFont_color() {
        return font_color;
    }

    public void setFont_color(int font_color) {
        this.font_color = font_color;
    }

    public String getSp_nickname() {
        return sp_nickname;
    }

    public void setSp_nickname(String sp_nickname) {
        this.sp_nickname = sp_nickname;
    }



    public String getIcon_path() {
        return icon_path;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMedia_path() {
        return media_path;
    }

    public void setMedia_path(String media_path) {
        this.media_path = media_path;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLogin_status() {
        return login_status;
    }

    public void setLogin_status(int login_status) {
        this.login_status = login_status;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getAge() {
        return age;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Builds the text as symbol, space and age, e.g. sex 2 with age 23 gives "♀ 23". It then
     * covers the first character with a 10 dp icon span, so the icon draws in place of the symbol
     * glyph.
     */
    public SpannableString getSex() {
        // Uses the application instance, so the label can be built without any activity.
        App app = App.getInstance();
        BitmapDrawable drawable;
        String symbol ;
        // 1 = male, 2 = female, anything else shows "?"
        switch (this.sex) {
            case 1:
                // The cast assumes buildDrawable returns a BitmapDrawable for this resource; any
                // other type throws ClassCastException.
                drawable = (BitmapDrawable) DrawableUtils.buildDrawable(app, R.mipmap.icon_boy);
                symbol = "♂";
                break;
            case 2:
                drawable = (BitmapDrawable) DrawableUtils.buildDrawable(app, R.mipmap.icon_girl);
                symbol = "♀";
                break;
            default:
                drawable = (BitmapDrawable) DrawableUtils.buildDrawable(app, R.mipmap.icon_boy);
                symbol = "?";
                break;
        }

        // An image span draws the drawable within its bounds, so they are fixed here at a 10 dp
        // square.
        int size = SizeUtils.dp2px(10);
        drawable.setBounds(0, 0, size, size);
        SpannableString spanString = new SpannableString(symbol + " " + age);
        AlignMiddleImageSpan imageSpan = new AlignMiddleImageSpan(drawable, -100);
        imageSpan.setAvoidSuperChangeFontMetrics(true);

        // The span covers index 0 to 1, only the symbol. INCLUSIVE_EXCLUSIVE means text inserted
        // at the very start would also fall under the span.
        spanString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Returns a new drawable from buildPaintDrawable on each call: "#fb7299" for sex 2, and
     * "#64bfff" for 1 or any unknown code. The 12 is passed through as its second argument.
     */
    public Drawable getSexBackground() {
        String color;
        switch (this.sex) {
            case 1:
                color = "#64bfff";
                break;
            case 2:
                color = "#fb7299";
                break;
            default:
                color = "#64bfff";
                break;
        }

        return DrawableUtils.buildPaintDrawable(color, 12);
    }
    public String[] getService_icon() {
        return service_icon;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public String getIntro() {
        return intro;
    }

    @Override
    public String toString() {
        // Lists each field, with service_icon expanded through Arrays.toString. Sex and age appear
        // as raw numbers, not through getSex.
        return "PWListBean{" +
                "uid=" + uid +
                ", id=" + id +
                ", class_id=" + class_id +
                ", price='" + price + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", login_status=" + login_status +
                ", order_count=" + order_count +
                ", last_login_time='" + last_login_time + '\'' +
                ", unit='" + unit + '\'' +
                ", media_path='" + media_path + '\'' +
                ", address='" + address + '\'' +
                ", isSelect=" + isSelect +
                ", sp_nickname='" + sp_nickname + '\'' +
                ", icon_path='" + icon_path + '\'' +
                ", age=" + age +
                ", distance=" + distance +
                ", sex=" + sex +
                ", service_icon=" + Arrays.toString(service_icon) +
                ", attr_name='" + attr_name + '\'' +
                ", intro='" + intro + '\'' +
                ", font_color=" + font_color +
                '}';
    }
}
