/*
 * String cell handle passed to xlic_crypto_keypair_b64 and xlic_get_elstr; getCPtr returns its
 * address, 0 for null.
 */
package com.ralvalor.lic.verify.jni;

public class SWIGTYPE_p_p_char {
  private transient long swigCPtr;

  protected SWIGTYPE_p_p_char(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SWIGTYPE_p_p_char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
