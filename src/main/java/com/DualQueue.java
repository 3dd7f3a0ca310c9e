/*
 * Holds two independent FIFO queues, each guarded by locking its own queue object, so a push to
 * one never waits on the other.
 */
package com;

import java.util.ArrayDeque;
import java.util.Queue;

public class DualQueue<T> {
    private final Queue<T> firstQueue = new ArrayDeque<>();
    private final Queue<T> secondQueue = new ArrayDeque<>();

    public void pushFirst(T element){
        synchronized (firstQueue) {
            firstQueue.add(element);
        }
    }

    public void pushSecond(T element){
        synchronized (secondQueue) {
            secondQueue.add(element);
        }
    }
}
