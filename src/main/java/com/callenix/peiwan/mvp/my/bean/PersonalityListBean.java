/*
 * Plain data holder for one personalisation item, with display title and alias, type, level and
 * noble ids, an image path, update and validity text, usage and ownership flags, and two tag
 * strings. It does no parsing. The javadoc sample shows the keys it mirrors: ids such as prop_type
 * and noble_id arrive as strings, while use_status is numeric. isselect is not in the sample
 * payload; it starts at 0 for each instance and changes only through setIsselect.
 */
package com.callenix.peiwan.mvp.my.bean;

import com.callenix.peiwan.base.BaseBean;

/**
 * 功能 :勋章／靓号／骑士/菜单／入场格式类
 */
public class PersonalityListBean extends BaseBean {
    /**
     * {   "title":"￥50元","alias":"勋章", "prop_type":"3","level_id":"0","noble_id":"18", "path":"JPG/89/1809508b0c130d746b.jpg",
     * *      "update_time":"1529997580","use_status":1,"explain":"测试测试","valid_time":"24小时"
     */
    private String title;
    private String alias;
    private String prop_type;
    private String level_id;
    private String noble_id;
    private String noble_name;
    private String path;
    /**
     * update_time is held as the raw string from the source, with no conversion to a date or
     * number.
     */
    private String update_time;
    /**
     * use_status is an int while most other fields are strings, matching the sample, where
     * use_status is 1 and prop_type is "3".
     */
    private int use_status;
    private String explain;
    private String valid_time;
    /**
     * prop_tag and right_tag do not appear in the sample payload and have no default, so they read
     * null until set.
     */
    private String prop_tag;
    private String right_tag;
    /**
     * Explicitly 0 whatever the source data holds; only setIsselect changes it afterwards.
     */
    private int isselect = 0;
    //是否拥有：１拥有，0未拥有
    private int have;

    public String getProp_tag() {
        return prop_tag;
    }

    public void setProp_tag(String prop_tag) {
        this.prop_tag = prop_tag;
    }

    public String getRight_tag() {
        return right_tag;
    }

    public void setRight_tag(String right_tag) {
        this.right_tag = right_tag;
    }

    public int getIsselect() {
        return isselect;
    }

    public void setIsselect(int isselect) {
        this.isselect = isselect;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getProp_type() {
        return prop_type;
    }

    public void setProp_type(String prop_type) {
        this.prop_type = prop_type;
    }

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public String getNoble_id() {
        return noble_id;
    }

    public void setNoble_id(String noble_id) {
        this.noble_id = noble_id;
    }

    public String getNoble_name() {
        return noble_name;
    }

    public void setNoble_name(String noble_name) {
        this.noble_name = noble_name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getUse_status() {
        return use_status;
    }

    public void setUse_status(int use_status) {
        this.use_status = use_status;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public int getHave() {
        return have;
    }

    public void setHave(int have) {
        this.have = have;
    }

    @Override
    public String toString() {
        // Lists every field except prop_tag, right_tag and isselect, so those three never appear
        // in logged output.
        return "PersonalityListBean{" +
                "title='" + title + '\'' +
                ", alias='" + alias + '\'' +
                ", prop_type='" + prop_type + '\'' +
                ", level_id='" + level_id + '\'' +
                ", noble_id='" + noble_id + '\'' +
                ", noble_name='" + noble_name + '\'' +
                ", path='" + path + '\'' +
                ", update_time='" + update_time + '\'' +
                ", use_status=" + use_status +
                ", explain='" + explain + '\'' +
                ", valid_time='" + valid_time + '\'' +
                ", have=" + have +
                '}';
    }
}
