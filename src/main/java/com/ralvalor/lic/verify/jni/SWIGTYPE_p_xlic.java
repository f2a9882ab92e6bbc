/*
 * Licence handle from the verify loaders, freed with xlic_free; getCPtr returns its address, 0 for
 * null.
 */
package com.ralvalor.lic.verify.jni;

public class SWIGTYPE_p_xlic {
  private transient long swigCPtr;

  protected SWIGTYPE_p_xlic(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_xlic obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
