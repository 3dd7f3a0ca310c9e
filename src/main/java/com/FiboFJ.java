/*
 * Computes Fibonacci numbers as a fork/join task, falling back to plain recursion when n is below
 * 5.
 */
package com;

import java.util.concurrent.RecursiveTask;

public class FiboFJ extends RecursiveTask<Integer>  {
    public final Integer n;

    public FiboFJ(Integer n) {
        this.n = n;
    }

    @Override protected Integer compute() {
        if (n < 5) return fibo(n);
        // For n=5, FiboFJ(3) yields fibo(3)=2 in this thread and the forked FiboFJ(4) yields
        // fibo(4)=3, giving 5.
        return new FiboFJ(n - 2).compute() + new FiboFJ(n - 1).fork().join();
    }

    private static Integer fibo(int n) {
        return n < 2 ? n : fibo(n - 1) + fibo(n - 2);
    }
}
