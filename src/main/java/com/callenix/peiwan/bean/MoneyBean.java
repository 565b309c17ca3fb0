package com.callenix.peiwan.bean;

/**
 * The user's balance (money, in yuan as text), diamonds, and the red-packet ratio.
 */
public class MoneyBean {
    private String money;
    private long diamond;
    private double red_envelope_ratio;

    public String getMoney() {
        return money;
    }

    public long getDiamond() {
        return diamond;
    }

    public double getRed_envelope_ratio() {
        return red_envelope_ratio;
    }
}
