/*
 * Holds the app's custom permission name as a string constant for code use.
 */
package com.fenbenor.kongfushanghu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.fenbenor.kongfushanghu.permission.JPUSH_MESSAGE";
  }
}
