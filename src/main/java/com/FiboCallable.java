/*
 * Computes the nth Fibonacci number by submitting the two smaller subproblems as new tasks to a
 * shared executor and summing their results; any n below 2 is returned as is.
 */
package com;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class FiboCallable implements Callable<Integer> {
  public final Integer n;
  private final ExecutorService pool;

  public FiboCallable(Integer n, ExecutorService pool) {
    this.n = n;
    this.pool = pool;
  }

  @Override public Integer call() throws Exception {
    if (n < 2)
      return n;
    // For n=2 this submits tasks for 1 and 0, which return directly, giving 1+0=1.
    Future<Integer> f1 = pool.submit(new FiboCallable(n - 1, pool));
    Future<Integer> f2 = pool.submit(new FiboCallable(n - 2, pool));
    // get() blocks until each sub-result is available
    return f1.get() + f2.get();

  }
}
