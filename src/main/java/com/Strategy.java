/*
 * Maps selector predicates to actions: register stores a pair in the implementer's map, and
 * resolve runs the action of the first selector that accepts the given factor.
 */
package com;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

public interface Strategy<CHOICE_FACTOR_TYPE, INPUT_TYPE> {
  Map<Function<CHOICE_FACTOR_TYPE, Boolean>, Consumer<INPUT_TYPE>> getStrategies();

  default void register(Function<CHOICE_FACTOR_TYPE, Boolean> selector, Consumer<INPUT_TYPE> strategy){
    getStrategies().put(selector, strategy);
  }

  default void resolve(CHOICE_FACTOR_TYPE xFactor, INPUT_TYPE value){
    // "First" follows the map's iteration order; if no selector matches, no action runs.
    getStrategies().entrySet().stream()
        .filter(entry -> entry.getKey().apply(xFactor))
        .findFirst()
        .ifPresent(entry -> entry.getValue().accept(value));
  }
}
