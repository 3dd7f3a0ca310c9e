/*
 * Runs FiboCallable on a cached thread pool: run submits the root task and blocks until its result
 * is ready, and once shutdown is called the pool rejects further submissions.
 */
package com;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FiboRunner {

  private ExecutorService pool = Executors.newCachedThreadPool();
  public Integer run(Integer fbn) throws ExecutionException, InterruptedException {
    return pool.submit(new FiboCallable(fbn, pool)).get();
  }

  public void shutdown() {
    pool.shutdown();
  }

  public static void main(String ... args) throws ExecutionException, InterruptedException {
    FiboRunner fr = new FiboRunner();
    // Prints 6765, the 20th Fibonacci number.
    System.out.println(fr.run(20));
    fr.shutdown();
  }
}
