/*
 * Generated data-binding ID holder with a single constant, _all, set to 0.
 */
package com.fenbenor.kongfushanghu;

public class BR {
  public static final int _all = 0;
}
