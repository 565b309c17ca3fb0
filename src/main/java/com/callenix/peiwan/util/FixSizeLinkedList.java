/*
 * A LinkedList that drops its oldest element whenever an add would exceed the capacity.
 */
package com.callenix.peiwan.util;

import java.util.LinkedList;

/**
 * 容量固定的链表，超出容量时移除最早的元素
 */
public class FixSizeLinkedList<E> extends LinkedList<E> {

    private static final long serialVersionUID = 1L;
    private int capacity;

    public FixSizeLinkedList(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(E e) {
        if (super.size() + 1 > capacity) {

            super.removeFirst();
        }
        return super.add(e);
    }

    @Override
    public void add(int index, E element) {
        if (super.size() + 1 > capacity) {

            super.removeFirst();
            // Removing the head shifts elements left. So for capacity 3 with [a,b,c], add(2,x)
            // gives [b,x,c].
            if (index > 0) {
                index--;
            }
        }
        super.add(index, element);
    }


}
