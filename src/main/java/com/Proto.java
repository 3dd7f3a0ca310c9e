package com;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class Proto {
  private final Socket socket;

  public Proto(Socket socket) {
    this.socket = socket;
  }

  /**
   * Echoes each line back to the client, on a thread of its own, until the client closes.
   */
  public void go() {
    new Thread(() -> {
      try (Socket s = socket;
           BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
           PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
        String line;
        while ((line = in.readLine()) != null) {
          out.println(line);
        }
      } catch (IOException e) {
        System.err.println("echo client lost: " + e.getMessage());
      }
    }).start();
  }
}
