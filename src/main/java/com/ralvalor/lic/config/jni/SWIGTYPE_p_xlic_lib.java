/*
 * Holds a native address as a long; getCPtr returns it, 0 for null.
 */
package com.ralvalor.lic.config.jni;

public class SWIGTYPE_p_xlic_lib {
  private transient long swigCPtr;

  protected SWIGTYPE_p_xlic_lib(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_xlic_lib obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
