/*
 * Holds a user's visibility and style switches as int flags, 1 meaning the option is on. Getters
 * and setters move the raw ints; the notShow methods read a flag as a boolean, and the static
 * setNotShow methods turn a boolean back into 1 or 0 for a caller to store with the matching
 * setter. hide_contribute, hide_guard and hide_give have no notShow pair and are reached through
 * plain accessors only.
 */
package com.callenix.peiwan.mvp.setting.bean;

import com.callenix.peiwan.base.BaseBean;

public class UserHideOptionBean extends BaseBean {

    /**
     * Each flag starts at 0, which its notShow method reads as false.
     */
    private int hide_contribute;
    private int hide_guard;
    private int hide_give;
    private int hide_nearby;
    private int hide_visit;
    private int hide_room;
    private int font_violet;
    private int font_orange;
    private int font_red;
    private int bubble_hai;
    private int bubble_jing;
    private int bubble_xing;

    public int getBubble_hai() {
        return bubble_hai;
    }

    public void setBubble_hai(int bubble_hai) {
        this.bubble_hai = bubble_hai;
    }

    public int getBubble_jing() {
        return bubble_jing;
    }

    public void setBubble_jing(int bubble_jing) {
        this.bubble_jing = bubble_jing;
    }

    public int getBubble_xing() {
        return bubble_xing;
    }

    public void setBubble_xing(int bubble_xing) {
        this.bubble_xing = bubble_xing;
    }


    public int getHide_nearby() {
        return hide_nearby;
    }

    public void setHide_nearby(int hide_nearby) {
        this.hide_nearby = hide_nearby;
    }

    public int getHide_contribute() {
        return hide_contribute;
    }

    public void setHide_contribute(int hide_contribute) {
        this.hide_contribute = hide_contribute;
    }

    public int getHide_guard() {
        return hide_guard;
    }

    public void setHide_guard(int hide_guard) {
        this.hide_guard = hide_guard;
    }

    public int getHide_give() {
        return hide_give;
    }

    public void setHide_give(int hide_give) {
        this.hide_give = hide_give;
    }

    public int getHide_visit() {
        return hide_visit;
    }

    public void setHide_visit(int hide_visit) {
        this.hide_visit = hide_visit;
    }

    public int getHide_room() {
        return hide_room;
    }

    public void setHide_room(int hide_room) {
        this.hide_room = hide_room;
    }


    public int getFont_violet() {
        return font_violet;
    }

    public void setFont_violet(int font_violet) {
        this.font_violet = font_violet;
    }

    public int getFont_orange() {
        return font_orange;
    }

    public void setFont_orange(int font_orange) {
        this.font_orange = font_orange;
    }

    public int getFont_red() {
        return font_red;
    }

    public void setFont_red(int font_red) {
        this.font_red = font_red;
    }

    /**
     * Strict comparison with 1: a value of 2 or -1 reads as false, the same as 0; the other
     * notShow methods test their flags the same way.
     */
    public boolean notShowXing() {
        return bubble_xing == 1;
    }

    /**
     * Static and stateless despite its setter name: it returns the int to store and changes no
     * field, e.g. setBubble_xing(setNotShowXing(true)) stores 1 and notShowXing then returns true.
     */
    public static int setNotShowXing(boolean notShow) {
        return notShow ? 1 : 0;
    }

    public boolean notShowJing() {
        return bubble_jing == 1;
    }

    public static int setNotShowJing(boolean notShowJing) {
        return notShowJing ? 1 : 0;
    }

    public boolean notShowHai() {
        return bubble_hai == 1;
    }


    public static int setNotShowHai(boolean notShowHai) {
        return notShowHai ? 1 : 0;
    }

    public boolean notShowRed() {
        return font_red == 1;
    }

    public static int setNotShowRed(boolean notShowRed) {
        return notShowRed ? 1 : 0;
    }

    public boolean notShowOrange() {
        return font_orange == 1;
    }

    public static int setNotShowOrange(boolean notShowOrange) {
        return notShowOrange ? 1 : 0;
    }


    public boolean notShowViolet() {
        return font_violet == 1;
    }

    /**
     * Spelled setNotShowViole; it pairs with notShowViolet and font_violet in the same way as the
     * other pairs.
     */
    public static int setNotShowViole(boolean notShowViole) {
        return notShowViole ? 1 : 0;
    }


    public boolean notShowRoom() {
        return hide_room == 1;
    }

    public static int setNotShowRoom(boolean notShowRoom) {
        return notShowRoom ? 1 : 0;
    }

    public boolean notShowVisit() {
        return hide_visit == 1;
    }

    public static int setNotShowVisit(boolean notShowVisit) {
        return notShowVisit ? 1 : 0;
    }

    public boolean notShowNearby() {
        return hide_nearby == 1;
    }

    public static int setNotShowNearby(boolean notShowNearby) {
        return notShowNearby ? 1 : 0;
    }

    /**
     * Lists all twelve flags in declaration order, giving the full state in one string for
     * logging.
     */
    @Override
    public String toString() {
        return "UserHideOptionBean{" +
                "hide_contribute=" + hide_contribute +
                ", hide_guard=" + hide_guard +
                ", hide_give=" + hide_give +
                ", hide_nearby=" + hide_nearby +
                ", hide_visit=" + hide_visit +
                ", hide_room=" + hide_room +
                ", font_violet=" + font_violet +
                ", font_orange=" + font_orange +
                ", font_red=" + font_red +
                ", bubble_hai=" + bubble_hai +
                ", bubble_jing=" + bubble_jing +
                ", bubble_xing=" + bubble_xing +
                '}';
    }
}
