/*
 * Gives each EventDirection constant a fixed case number: FUTURE is 1 and PAST is 2.
 */
package app.events.list;

import uk.co.valroro.model.EventDirection;

// Ordinal-to-case table used by switch statements over EventDirection.
public final class EventDirectionSwitchMap {
  public static final int[] $SwitchMap$uk$co$valroro$model$EventDirection = new int[EventDirection.values().length];

  static {
    // Each index is an ordinal, and the array is sized by values().length, so every index is in
    // range. Any other constant keeps the default 0.
    $SwitchMap$uk$co$valroro$model$EventDirection[EventDirection.FUTURE.ordinal()] = 1;
    $SwitchMap$uk$co$valroro$model$EventDirection[EventDirection.PAST.ordinal()] = 2;
  }
}
