/*
 * Holds a native address and an ownership flag; getCustom_sign_fn reads a field through JNI,
 * wrapping a nonzero result and returning null for zero.
 */
package com.ralvalor.lic.config.jni;

public class sign_cb {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected sign_cb(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_unsigned_char__int getCustom_sign_fn() {
    long cPtr = xlic_config_wrapperJNI.sign_cb_custom_sign_fn_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_unsigned_char__int(cPtr, false);
  }
}
