/*
 * Tests assorted classes of the com package by their observable effects: echoed socket lines,
 * captured stdout, returned numbers, published log records, block types in a world, and a
 * scheduler's callback and elapsed time.
 */
package com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class UtilitiesTest {

  /**
   * Retries every 100 ms because the server thread may not be listening yet: 101 attempts, about
   * 10 s, before the last ConnectException is rethrown.
   */
  private static List<String> echo(String... lines) throws Exception {
    Socket socket = null;
    for (int tries = 0; socket == null; tries++) {
      try {
        socket = new Socket("localhost", 42424);
      } catch (java.net.ConnectException e) {
        if (tries == 100) throw e;
        Thread.sleep(100);
      }
    }
    // Sends and reads one line at a time, so each reply lines up with its request; a blank line
    // must come back blank.
    try (Socket s = socket;
         PrintWriter out = new PrintWriter(s.getOutputStream(), true);
         BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
      List<String> echoed = new ArrayList<>();
      for (String line : lines) {
        out.println(line);
        echoed.add(in.readLine());
      }
      return echoed;
    }
  }

  @Test
  void echoServerEchoesEachLineToEachClient() throws Exception {
    Thread server = new Thread(() -> {
      try {
        EchoServer.main();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    // Daemon, so the server thread does not hold the JVM open after the tests.
    server.setDaemon(true);
    server.start();
    // The first client runs on the common pool while the second runs on this thread; each must get
    // its own three lines back in order.
    CompletableFuture<List<String>> first = CompletableFuture.supplyAsync(() -> {
      try {
        return echo("hello", "", "bye");
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    assertEquals(List.of("other", "", "client"), echo("other", "", "client"));
    assertEquals(List.of("hello", "", "bye"), first.get(10, TimeUnit.SECONDS));
  }

  @Test
  void fibonacciOnPools() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // stdout is swapped to capture the runner's output and restored in finally, even on timeout or
    // failure.
    System.setOut(new PrintStream(out, true));
    try {
      // Runs in another thread and is abandoned after 30 s.
      assertTimeoutPreemptively(Duration.ofSeconds(30), () -> FiboRunner.main());
    } finally {
      System.setOut(stdout);
    }
    // trim drops the line ending; the pool result for 20 must match the printed one.
    assertEquals("6765", out.toString().trim());
    assertEquals(6765, ForkJoinPool.commonPool().invoke(new FiboFJ(20)));
  }

  @Test
  void sumFactsSumsTheFactorialsBelowN() {
    // Expects 10 for 4, which equals 0!+1!+2!+3! = 1+1+2+6.
    assertEquals(10L, SumFacts.sumFacts(4));
  }

  @Test
  void muteLogsTheFailure() {
    List<LogRecord> records = new ArrayList<>();
    Handler handler = new Handler() {
      @Override public void publish(LogRecord record) { records.add(record); }
      @Override public void flush() {}
      @Override public void close() {}
    };
    // The handler attaches by logger name; "/ by zero" is the message of Java's
    // ArithmeticException for integer division by zero, and exactly one SEVERE record must appear.
    Logger.getLogger("com.example.utils.Mute").addHandler(handler);
    Mute.main();
    Logger.getLogger("com.example.utils.Mute").removeHandler(handler);
    assertEquals(1, records.size());
    assertEquals(Level.SEVERE, records.get(0).getLevel());
    assertEquals("/ by zero", records.get(0).getMessage());
  }

  @Test
  void probeMinesOnlyMineableMaterials() {
    World world = new World("world");
    Probe probe = new Probe();
    // The stone position must end as AIR, while the dirt position must still read DIRT.
    probe.resolve(Material.STONE, new Location(world, 0, 10, 0));
    probe.resolve(Material.DIRT, new Location(world, 0, 61, 0));
    assertEquals(Material.AIR, world.getBlockAt(0, 10, 0).getType());
    assertEquals(Material.DIRT, world.getBlockAt(0, 61, 0).getType());
  }

  @Test
  void schedulerHandsTheReportWithTheEnvironmentToAndThen() throws Exception {
    Scheduler<String> scheduler = new Scheduler<>(() -> "environment");
    CompletableFuture<String> done = new CompletableFuture<>();
    long start = System.nanoTime();
    // andThen must get the supplier's environment and the first callback argument, 42; the second
    // argument and the task's return value must not reach it.
    scheduler.<Integer>schedule(100, callback -> {
      callback.accept(42, "task's own");
      return "ignored";
    }, (env, report) -> done.complete(env + ":" + report));
    assertEquals("environment:42", done.get(5, TimeUnit.SECONDS));
    // The first schedule argument must delay completion by at least 100 ms.
    assertEquals(true, System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(100));
  }
}
