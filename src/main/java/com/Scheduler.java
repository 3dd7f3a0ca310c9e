/*
 * Runs a FutureTask after a delay in milliseconds on a pool of four scheduler threads. When the
 * task reports back, andThen receives that report together with an environment fetched from the
 * supplier.
 */
package com;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

public class Scheduler<ENV_TYPE> {

  public static final Integer POOL_SIZE = 4;

  private final Supplier<ENV_TYPE> environmentSupplier;
  public Scheduler(Supplier<ENV_TYPE> environmentSupplier){
    this.environmentSupplier = environmentSupplier;
  }
  private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(POOL_SIZE);

  public <REPORT_TYPE> void schedule(Integer delay, FutureTask<ENV_TYPE, REPORT_TYPE> futureTask, BiConsumer<ENV_TYPE, REPORT_TYPE> andThen){
    // The task's callback gets (report, env), but its env is ignored: andThen receives
    // environmentSupplier.get() first and the report second, and the value returned by execute is
    // discarded.
    scheduler.schedule(() -> futureTask.execute((report, env) -> andThen.accept(environmentSupplier.get(), report)),
        delay, TimeUnit.MILLISECONDS);
  }


  public interface Command {}

  public interface FutureTask<ENV_TYPE, REPORT_TYPE> {
    ENV_TYPE execute(BiConsumer<REPORT_TYPE, ENV_TYPE> biConsumer);
  }

  /**
   * This is a non-static inner class, so each instance needs an enclosing Scheduler.
   */
  public class CommandStatus {
    public final Long expectedExecutionTime;
    public final String reportId;

    public CommandStatus(Long expectedExecutionTime, String reportId) {
      this.expectedExecutionTime = expectedExecutionTime;
      this.reportId = reportId;
    }
  }

  public static void main(String ... args) {
  }
}
