/*
 * Holds a native address in a long set by the protected constructor; getCPtr returns it, or 0 for
 * null.
 */
package com.ralvalor.lic.config.jni;

public class SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int {
  private transient long swigCPtr;

  protected SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
