package com.elmetra.adaptive.bean;

import java.util.LinkedList;

/**
 * A FIFO queue bounded to its capacity: adding to a full queue evicts the head.
 */
public class ZQueue<E> extends LinkedList<E> {
    private final int capacity;

    public ZQueue(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Appends e and returns the head it pushed out, or null while the queue was not full.
     */
    public E zOffer(E e) {
        super.add(e);
        return size() > capacity ? poll() : null;
    }

    /**
     * Bounded too, since callers also use plain offer.
     */
    @Override
    public boolean offer(E e) {
        zOffer(e);
        return true;
    }
}
