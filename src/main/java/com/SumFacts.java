/*
 * Sums the factorials 0! through (n-1)! in parallel; n=4 gives 1+1+2+6=10.
 */
package com;

import java.util.stream.IntStream;

public class SumFacts {
  public static Long fact(Integer n) {
    return n <= 1 ? 1 : n * fact(n - 1);
  }

  public static Long sumFacts(Integer n) {
    return IntStream.range(0, n)
        .parallel()
        .mapToLong(i -> fact(i)).sum();
  }
}
