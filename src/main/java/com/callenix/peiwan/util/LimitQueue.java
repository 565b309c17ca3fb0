package com.callenix.peiwan.util;

import java.util.LinkedList;

/**
 * A queue that keeps only the last {@code limit} elements offered.
 */
public class LimitQueue<E> {

    private final int limit;
    private final LinkedList<E> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    /**
     * Adds e at the end, dropping the oldest elements beyond the limit.
     */
    public boolean offer(E e) {
        queue.offer(e);
        while (queue.size() > limit) {
            queue.poll();
        }
        return true;
    }

    public E getFirst() {
        return queue.getFirst();
    }

    public E getLast() {
        return queue.getLast();
    }

    public int size() {
        return queue.size();
    }

    public void clear() {
        queue.clear();
    }
}
