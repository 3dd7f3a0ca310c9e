/*
 * Runs a callback and logs any Throwable it throws at SEVERE level, with only the message, instead
 * of letting it propagate.
 */
package com;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Mute {
  private static final Logger LOGGER = Logger.getLogger("com.example.utils.Mute");

  public static void log(CheckedRunnable r) {
    try {
      r.run();
    } catch (Throwable e) {
      LOGGER.log(Level.SEVERE, e.getMessage());
    }
  }

  public static void main(String... args) {
    Integer x = 0;

    log(() -> {
      // x unboxes to 0, so this throws ArithmeticException, which log catches and logs.
      int temp = 42 / x;
    });
  }

  @FunctionalInterface
  interface CheckedRunnable {
    void run() throws Throwable;
  }
}
