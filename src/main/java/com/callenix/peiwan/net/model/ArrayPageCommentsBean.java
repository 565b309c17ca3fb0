package com.callenix.peiwan.net.model;

/**
 * One page of a service's evaluations: the page (data), the number of evaluations (total) and
 * the service's rating (scoring, as text).
 *
 * @param <T> the type of the page, a list of evaluations
 */
public class ArrayPageCommentsBean<T> {
    private T data;
    private int total;
    private String scoring;

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getScoring() {
        return scoring;
    }
}
