package com.callenix.peiwan.mvp.accusation;

/**
 * One report reason; content is the text sent as the report's "content".
 */
public class AccusationBean {
    public String content;

    public AccusationBean(String content) {
        this.content = content;
    }
}
