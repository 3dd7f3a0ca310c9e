/*
 * Listens on port 42424 and hands each accepted socket to a new Proto, calling go() before
 * accepting the next connection.
 */
package com;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class EchoServer {

  public static void main(String ... args) throws IOException {
    ServerSocket ssock = new ServerSocket(42424);
    while (true){
      Socket client = ssock.accept();
      new Proto(client).go();
    }
  }
}
