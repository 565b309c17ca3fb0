/*
 * Mutable holder for a single integer count, zero until it is set.
 */
package com.callenix.peiwan.mvp.dynamic;

/**
 * @describe:当前点赞数
 **/
public class PraiseNum {
    private int praise_num;

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }
}
