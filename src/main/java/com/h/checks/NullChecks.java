/*
 * Static null guard: returns its argument unchanged, or throws NullPointerException carrying the
 * message.
 */
package com.h.checks;

public final class NullChecks {
  public static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  private NullChecks() {
    throw new AssertionError("No instances.");
  }
}
