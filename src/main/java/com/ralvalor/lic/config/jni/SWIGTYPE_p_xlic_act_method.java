/*
 * Holds a native address as a long; getCPtr returns it, or 0 when given null.
 */
package com.ralvalor.lic.config.jni;

public class SWIGTYPE_p_xlic_act_method {
  private transient long swigCPtr;

  protected SWIGTYPE_p_xlic_act_method(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_xlic_act_method obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
