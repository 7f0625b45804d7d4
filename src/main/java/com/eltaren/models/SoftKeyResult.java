/*
 * Pair of a soft-key presence flag and an integer delta, held in public mutable fields.
 */
package com.eltaren.models;

public class SoftKeyResult {

  public boolean hasSoftKey = false;
  public int delta = 0;

  public SoftKeyResult(boolean hasSoftKey, int delta) {
    this.hasSoftKey = hasSoftKey;
    this.delta = delta;
  }

}
