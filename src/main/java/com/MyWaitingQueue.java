/*
 * Appends under the queue's own monitor, then wakes every thread waiting on that monitor.
 */
package com;

import java.util.LinkedList;
import java.util.Queue;

public class MyWaitingQueue<E> {

    private Queue<E> q = new LinkedList<>();

    public void push(E x) {
        synchronized (q) {
            q.add(x);
            q.notifyAll();
        }
    }
}
