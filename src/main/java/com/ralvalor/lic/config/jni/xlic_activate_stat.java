/*
 * Carries one int code, fixed at construction and returned by swigValue.
 */
package com.ralvalor.lic.config.jni;

public final class xlic_activate_stat {
  public final int swigValue() {
    return swigValue;
  }

  private xlic_activate_stat(int swigValue) {
    this.swigValue = swigValue;
  }

  private final int swigValue;
}
