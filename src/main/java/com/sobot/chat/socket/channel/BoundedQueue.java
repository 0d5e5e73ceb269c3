package com.sobot.chat.socket.channel;

import java.util.LinkedList;

/**
 * FIFO that holds at most capacity entries; offering to a full queue drops the oldest entry.
 */
public class BoundedQueue<E> extends LinkedList<E> {

    private final int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean offer(E e) {
        while (size() >= capacity) {
            removeFirst();
        }
        return super.offer(e);
    }
}
