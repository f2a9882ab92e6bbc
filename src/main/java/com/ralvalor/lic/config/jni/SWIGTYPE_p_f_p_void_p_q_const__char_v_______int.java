/*
 * Stores one native address; getCPtr returns it, or 0 for null, and the constructor's second
 * argument is unused.
 */
package com.ralvalor.lic.config.jni;

public class SWIGTYPE_p_f_p_void_p_q_const__char_v_______int {
  private transient long swigCPtr;

  protected SWIGTYPE_p_f_p_void_p_q_const__char_v_______int(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_f_p_void_p_q_const__char_v_______int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
