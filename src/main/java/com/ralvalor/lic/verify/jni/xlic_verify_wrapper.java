/*
 * Exposes the verify library's native calls to Java: loading licence handles from a buffer or
 * file, with or without an issuer handle, reading product, period, anchor and named element
 * fields, dumping JSON and generating keys. Values that native code writes through pointers go
 * into small native cells made with the new_ helpers, are read with the getitem or value helpers,
 * then released with the matching delete_ helper. The handle classes hold only an address, passed
 * down through getCPtr, where a null handle becomes 0. So each allocation made here lasts until
 * its xlic_free or delete_ call.
 */
package com.ralvalor.lic.verify.jni;

import java.math.BigInteger;

/**
 * Every method is a static pass-through to xlic_verify_wrapperJNI and keeps no state. Handles
 * come back as null where the native call yields zero.
 */
public class xlic_verify_wrapper {

  /**
   * A null handle is sent down as 0. The Java wrapper keeps its old address afterwards, so it must
   * not be passed again.
   */
  public static void xlic_free(SWIGTYPE_p_xlic lic) {
    xlic_verify_wrapperJNI.xlic_free(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * Loads with no issuer check; nbytes is how many bytes of buf are read. XlicLoad maps a null
   * return to XLIC_IS_EMPTY.
   */
  public static SWIGTYPE_p_xlic xlic_load_from_buf(SWIGTYPE_p_unsigned_char buf, long nbytes) {
    long cPtr = xlic_verify_wrapperJNI.xlic_load_from_buf(SWIGTYPE_p_unsigned_char.getCPtr(buf), nbytes);
    return (cPtr == 0) ? null : new SWIGTYPE_p_xlic(cPtr, false);
  }

  /**
   * XlicLoad refuses a null or empty issuer before reaching this call, returning
   * XLIC_ISSUER_IS_EMPTY instead.
   */
  public static SWIGTYPE_p_xlic xlic_load_buf_verify_issuer(SWIGTYPE_p_unsigned_char buf, long nbytes, SWIGTYPE_p_xlic issuer) {
    long cPtr = xlic_verify_wrapperJNI.xlic_load_buf_verify_issuer(SWIGTYPE_p_unsigned_char.getCPtr(buf), nbytes, SWIGTYPE_p_xlic.getCPtr(issuer));
    return (cPtr == 0) ? null : new SWIGTYPE_p_xlic(cPtr, false);
  }

  /**
   * Used by XlicLoad.loadLicFromFile, where a null result becomes XLIC_IS_EMPTY with an empty
   * XLicVerify.
   */
  public static SWIGTYPE_p_xlic unix_xlic_load_from_file(String path) {
    long cPtr = xlic_verify_wrapperJNI.unix_xlic_load_from_file(path);
    return (cPtr == 0) ? null : new SWIGTYPE_p_xlic(cPtr, false);
  }

  /**
   * Reached through XlicLoad.loadFileVerifyIssuer, which the example uses to read its licence back
   * against issuer.lic.
   */
  public static SWIGTYPE_p_xlic unix_xlic_load_file_verify_issuer(String path, SWIGTYPE_p_xlic issuer) {
    long cPtr = xlic_verify_wrapperJNI.unix_xlic_load_file_verify_issuer(path, SWIGTYPE_p_xlic.getCPtr(issuer));
    return (cPtr == 0) ? null : new SWIGTYPE_p_xlic(cPtr, false);
  }

  /**
   * Takes only a path and returns a status, so no Java-side handle results that would need
   * xlic_free.
   */
  public static int xlic_verify(String path) {
    return xlic_verify_wrapperJNI.xlic_verify(path);
  }

  /**
   * The product getters return Java Strings; the example prints name and model from a licence it
   * built with setProductName and setProductModel.
   */
  public static String xlic_get_product_name(SWIGTYPE_p_xlic lic) {
    return xlic_verify_wrapperJNI.xlic_get_product_name(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  public static String xlic_get_product_model(SWIGTYPE_p_xlic lic) {
    return xlic_verify_wrapperJNI.xlic_get_product_model(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  public static String xlic_get_product_owner(SWIGTYPE_p_xlic lic) {
    return xlic_verify_wrapperJNI.xlic_get_product_owner(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  public static String xlic_get_product_oem(SWIGTYPE_p_xlic lic) {
    return xlic_verify_wrapperJNI.xlic_get_product_oem(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  public static String xlic_get_product_broker(SWIGTYPE_p_xlic lic) {
    return xlic_verify_wrapperJNI.xlic_get_product_broker(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * The four period getters return unsigned 64-bit values, hence BigInteger.
   */
  public static BigInteger xlic_get_valid_start(SWIGTYPE_p_xlic lic) {
    // Compare these values with compareTo rather than ==. The example sets its period in whole
    // seconds, from now to now plus 365 * 24 * 3600 = 31536000.
    return xlic_verify_wrapperJNI.xlic_get_valid_start(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  public static BigInteger xlic_get_valid_end(SWIGTYPE_p_xlic lic) {
    return xlic_verify_wrapperJNI.xlic_get_valid_end(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  public static BigInteger xlic_get_support_start(SWIGTYPE_p_xlic lic) {
    return xlic_verify_wrapperJNI.xlic_get_support_start(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  public static BigInteger xlic_get_support_end(SWIGTYPE_p_xlic lic) {
    return xlic_verify_wrapperJNI.xlic_get_support_end(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * The anchor getters put a pointer to the bytes in the first cell and their count in the first
   * element of nbytes.
   */
  public static int xlic_get_anchor_dev_sn(SWIGTYPE_p_xlic lic, SWIGTYPE_p_p_unsigned_char sn, SWIGTYPE_p_unsigned_char nbytes) {
    // Typical order: new_uint8p_p for sn and new_uint8Array(1) for nbytes, then the call, then
    // uint8p_p_value and uint8Array_getitem to read, and delete_uint8p_p and delete_uint8Array
    // after. The count sits in a byte cell, so it reads as 0 to 255.
    return xlic_verify_wrapperJNI.xlic_get_anchor_dev_sn(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_p_unsigned_char.getCPtr(sn), SWIGTYPE_p_unsigned_char.getCPtr(nbytes));
  }

  public static int xlic_get_anchor_media_sn(SWIGTYPE_p_xlic lic, SWIGTYPE_p_p_unsigned_char sn, SWIGTYPE_p_unsigned_char nbytes) {
    return xlic_verify_wrapperJNI.xlic_get_anchor_media_sn(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_p_unsigned_char.getCPtr(sn), SWIGTYPE_p_unsigned_char.getCPtr(nbytes));
  }

  public static int xlic_get_anchor_user_id(SWIGTYPE_p_xlic lic, SWIGTYPE_p_p_unsigned_char id, SWIGTYPE_p_unsigned_char nbytes) {
    return xlic_verify_wrapperJNI.xlic_get_anchor_user_id(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_p_unsigned_char.getCPtr(id), SWIGTYPE_p_unsigned_char.getCPtr(nbytes));
  }

  public static int xlic_get_anchor_customer_id(SWIGTYPE_p_xlic lic, SWIGTYPE_p_p_unsigned_char id, SWIGTYPE_p_unsigned_char nbytes) {
    return xlic_verify_wrapperJNI.xlic_get_anchor_customer_id(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_p_unsigned_char.getCPtr(id), SWIGTYPE_p_unsigned_char.getCPtr(nbytes));
  }

  public static int xlic_get_anchor_reg_id(SWIGTYPE_p_xlic lic, SWIGTYPE_p_p_unsigned_char id, SWIGTYPE_p_unsigned_char nbytes) {
    return xlic_verify_wrapperJNI.xlic_get_anchor_reg_id(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_p_unsigned_char.getCPtr(id), SWIGTYPE_p_unsigned_char.getCPtr(nbytes));
  }

  /**
   * val is a one-element cell from new_uint8Array(1); its element is read afterwards with
   * uint8Array_getitem(val, 0).
   */
  public static int xlic_get_elu8(SWIGTYPE_p_xlic lic, String name, SWIGTYPE_p_unsigned_char val) {
    return xlic_verify_wrapperJNI.xlic_get_elu8(SWIGTYPE_p_xlic.getCPtr(lic), name, SWIGTYPE_p_unsigned_char.getCPtr(val));
  }

  /**
   * val comes from new_uint16Array(1) and is read with uint16Array_getitem; the example sets seats
   * to 10 with setAppendElu16 and prints it through XLicVerify.
   */
  public static int xlic_get_elu16(SWIGTYPE_p_xlic lic, String name, SWIGTYPE_p_unsigned_short val) {
    return xlic_verify_wrapperJNI.xlic_get_elu16(SWIGTYPE_p_xlic.getCPtr(lic), name, SWIGTYPE_p_unsigned_short.getCPtr(val));
  }

  /**
   * Read val with uint32Array_getitem, which returns long so values above 2147483647 stay
   * positive.
   */
  public static int xlic_get_elu32(SWIGTYPE_p_xlic lic, String name, SWIGTYPE_p_unsigned_int val) {
    return xlic_verify_wrapperJNI.xlic_get_elu32(SWIGTYPE_p_xlic.getCPtr(lic), name, SWIGTYPE_p_unsigned_int.getCPtr(val));
  }

  /**
   * Read val with uint64Array_getitem, which returns BigInteger for the same reason as the period
   * getters.
   */
  public static int xlic_get_elu64(SWIGTYPE_p_xlic lic, String name, SWIGTYPE_p_unsigned_long_long val) {
    return xlic_verify_wrapperJNI.xlic_get_elu64(SWIGTYPE_p_xlic.getCPtr(lic), name, SWIGTYPE_p_unsigned_long_long.getCPtr(val));
  }

  /**
   * str is a cell from new_charp_p; read it with charp_p_value, then release the cell with
   * delete_charp_p.
   */
  public static int xlic_get_elstr(SWIGTYPE_p_xlic lic, String name, SWIGTYPE_p_p_char str) {
    return xlic_verify_wrapperJNI.xlic_get_elstr(SWIGTYPE_p_xlic.getCPtr(lic), name, SWIGTYPE_p_p_char.getCPtr(str));
  }

  /**
   * The pointer to the bytes comes back in bin, their count in the first element of nbytes.
   */
  public static int xlic_get_elbin(SWIGTYPE_p_xlic lic, String name, SWIGTYPE_p_p_void bin, SWIGTYPE_p_unsigned_int nbytes) {
    // Reading the bytes takes voidp_p_value on bin, void_p_to_uint8_t_p on that, then
    // uint8Array_getitem for each index below uint32Array_getitem(nbytes, 0).
    return xlic_verify_wrapperJNI.xlic_get_elbin(SWIGTYPE_p_xlic.getCPtr(lic), name, SWIGTYPE_p_p_void.getCPtr(bin), SWIGTYPE_p_unsigned_int.getCPtr(nbytes));
  }

  /**
   * XLicUtils allocates 8192 elements for jsonstr and writes the same 8192 into json_len, so the
   * stated capacity matches the real buffer.
   */
  public static int xlic_dump_as_jsonstr(SWIGTYPE_p_unsigned_char jsonstr, SWIGTYPE_p_unsigned_long json_len, SWIGTYPE_p_xlic lic) {
    return xlic_verify_wrapperJNI.xlic_dump_as_jsonstr(SWIGTYPE_p_unsigned_char.getCPtr(jsonstr), SWIGTYPE_p_unsigned_long.getCPtr(json_len), SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * Each argument is a cell from new_charp_p; XLicUtils reads both with charp_p_value before
   * handing them to xlic_crypto_keypair_b64_free.
   */
  public static int xlic_crypto_keypair_b64(SWIGTYPE_p_p_char pubkey, SWIGTYPE_p_p_char seckey) {
    return xlic_verify_wrapperJNI.xlic_crypto_keypair_b64(SWIGTYPE_p_p_char.getCPtr(pubkey), SWIGTYPE_p_p_char.getCPtr(seckey));
  }

  /**
   * XLicUtils builds these arguments by passing each cell through charP_p_to_char_p, then
   * void_p_to_char_p.
   */
  public static void xlic_crypto_keypair_b64_free(String pubkey, String seckey) {
    xlic_verify_wrapperJNI.xlic_crypto_keypair_b64_free(pubkey, seckey);
  }

  /**
   * Takes a SWIGTYPE_p_p_char and returns a SWIGTYPE_p_void, null when native gives zero;
   * void_p_to_char_p then yields a String from it.
   */
  public static SWIGTYPE_p_void charP_p_to_char_p(SWIGTYPE_p_p_char x) {
    long cPtr = xlic_verify_wrapperJNI.charP_p_to_char_p(SWIGTYPE_p_p_char.getCPtr(x));
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * Callers own the array and release it with delete_uint8Array, as JNIUtils and XLicUtils do
   * after each use.
   */
  public static SWIGTYPE_p_unsigned_char new_uint8Array(int nelements) {
    long cPtr = xlic_verify_wrapperJNI.new_uint8Array(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public static void delete_uint8Array(SWIGTYPE_p_unsigned_char ary) {
    xlic_verify_wrapperJNI.delete_uint8Array(SWIGTYPE_p_unsigned_char.getCPtr(ary));
  }

  /**
   * Returns short so an unsigned byte fits: a stored 200 comes back as 200, and the (byte) cast in
   * XLicUtils turns it into -56. The index gets no Java-side check, so keep it below the allocated
   * count.
   */
  public static short uint8Array_getitem(SWIGTYPE_p_unsigned_char ary, int index) {
    return xlic_verify_wrapperJNI.uint8Array_getitem(SWIGTYPE_p_unsigned_char.getCPtr(ary), index);
  }

  /**
   * JNIUtils passes each Java byte here, which widens to short with its sign kept, so byte -56
   * arrives as -56.
   */
  public static void uint8Array_setitem(SWIGTYPE_p_unsigned_char ary, int index, short value) {
    xlic_verify_wrapperJNI.uint8Array_setitem(SWIGTYPE_p_unsigned_char.getCPtr(ary), index, value);
  }

  public static SWIGTYPE_p_unsigned_short new_uint16Array(int nelements) {
    long cPtr = xlic_verify_wrapperJNI.new_uint16Array(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
  }

  public static void delete_uint16Array(SWIGTYPE_p_unsigned_short ary) {
    xlic_verify_wrapperJNI.delete_uint16Array(SWIGTYPE_p_unsigned_short.getCPtr(ary));
  }

  /**
   * Returns int so values up to 65535 stay positive.
   */
  public static int uint16Array_getitem(SWIGTYPE_p_unsigned_short ary, int index) {
    return xlic_verify_wrapperJNI.uint16Array_getitem(SWIGTYPE_p_unsigned_short.getCPtr(ary), index);
  }

  /**
   * One-element cells of this type serve xlic_get_elu32 and the nbytes count of xlic_get_elbin.
   */
  public static SWIGTYPE_p_unsigned_int new_uint32Array(int nelements) {
    long cPtr = xlic_verify_wrapperJNI.new_uint32Array(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_int(cPtr, false);
  }

  public static void delete_uint32Array(SWIGTYPE_p_unsigned_int ary) {
    xlic_verify_wrapperJNI.delete_uint32Array(SWIGTYPE_p_unsigned_int.getCPtr(ary));
  }

  public static long uint32Array_getitem(SWIGTYPE_p_unsigned_int ary, int index) {
    return xlic_verify_wrapperJNI.uint32Array_getitem(SWIGTYPE_p_unsigned_int.getCPtr(ary), index);
  }

  public static SWIGTYPE_p_unsigned_long_long new_uint64Array(int nelements) {
    long cPtr = xlic_verify_wrapperJNI.new_uint64Array(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_long_long(cPtr, false);
  }

  public static void delete_uint64Array(SWIGTYPE_p_unsigned_long_long ary) {
    xlic_verify_wrapperJNI.delete_uint64Array(SWIGTYPE_p_unsigned_long_long.getCPtr(ary));
  }

  public static BigInteger uint64Array_getitem(SWIGTYPE_p_unsigned_long_long ary, int index) {
    return xlic_verify_wrapperJNI.uint64Array_getitem(SWIGTYPE_p_unsigned_long_long.getCPtr(ary), index);
  }

  /**
   * XLicUtils uses a one-element array as the in-out length for xlic_dump_as_jsonstr.
   */
  public static SWIGTYPE_p_unsigned_long new_sizeTArray(int nelements) {
    long cPtr = xlic_verify_wrapperJNI.new_sizeTArray(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_long(cPtr, false);
  }

  public static void delete_sizeTArray(SWIGTYPE_p_unsigned_long ary) {
    xlic_verify_wrapperJNI.delete_sizeTArray(SWIGTYPE_p_unsigned_long.getCPtr(ary));
  }

  /**
   * XLicUtils casts the result to int to size its Java byte array.
   */
  public static long sizeTArray_getitem(SWIGTYPE_p_unsigned_long ary, int index) {
    return xlic_verify_wrapperJNI.sizeTArray_getitem(SWIGTYPE_p_unsigned_long.getCPtr(ary), index);
  }

  public static void sizeTArray_setitem(SWIGTYPE_p_unsigned_long ary, int index, long value) {
    xlic_verify_wrapperJNI.sizeTArray_setitem(SWIGTYPE_p_unsigned_long.getCPtr(ary), index, value);
  }

  /**
   * Makes one native cell for a string pointer output; pair it with delete_charp_p.
   */
  public static SWIGTYPE_p_p_char new_charp_p() {
    long cPtr = xlic_verify_wrapperJNI.new_charp_p();
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_char(cPtr, false);
  }

  public static void delete_charp_p(SWIGTYPE_p_p_char self) {
    xlic_verify_wrapperJNI.delete_charp_p(SWIGTYPE_p_p_char.getCPtr(self));
  }

  /**
   * Returns the string the cell points to as a Java String; XLicUtils reads it only after a zero
   * status.
   */
  public static String charp_p_value(SWIGTYPE_p_p_char self) {
    return xlic_verify_wrapperJNI.charp_p_value(SWIGTYPE_p_p_char.getCPtr(self));
  }

  /**
   * Out cell for the anchor getters' data pointer; read it with uint8p_p_value and free it with
   * delete_uint8p_p.
   */
  public static SWIGTYPE_p_p_unsigned_char new_uint8p_p() {
    long cPtr = xlic_verify_wrapperJNI.new_uint8p_p();
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_unsigned_char(cPtr, false);
  }

  public static void delete_uint8p_p(SWIGTYPE_p_p_unsigned_char self) {
    xlic_verify_wrapperJNI.delete_uint8p_p(SWIGTYPE_p_p_unsigned_char.getCPtr(self));
  }

  public static SWIGTYPE_p_unsigned_char uint8p_p_value(SWIGTYPE_p_p_unsigned_char self) {
    long cPtr = xlic_verify_wrapperJNI.uint8p_p_value(SWIGTYPE_p_p_unsigned_char.getCPtr(self));
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  /**
   * Out cell for the bin argument of xlic_get_elbin; read with voidp_p_value, free with
   * delete_voidp_p.
   */
  public static SWIGTYPE_p_p_void new_voidp_p() {
    long cPtr = xlic_verify_wrapperJNI.new_voidp_p();
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_void(cPtr, false);
  }

  public static void delete_voidp_p(SWIGTYPE_p_p_void self) {
    xlic_verify_wrapperJNI.delete_voidp_p(SWIGTYPE_p_p_void.getCPtr(self));
  }

  public static SWIGTYPE_p_void voidp_p_value(SWIGTYPE_p_p_void self) {
    long cPtr = xlic_verify_wrapperJNI.voidp_p_value(SWIGTYPE_p_p_void.getCPtr(self));
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * Retypes a void handle so its bytes can be read with uint8Array_getitem; a zero address gives
   * null.
   */
  public static SWIGTYPE_p_unsigned_char void_p_to_uint8_t_p(SWIGTYPE_p_void x) {
    long cPtr = xlic_verify_wrapperJNI.void_p_to_uint8_t_p(SWIGTYPE_p_void.getCPtr(x));
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public static String void_p_to_char_p(SWIGTYPE_p_void x) {
    return xlic_verify_wrapperJNI.void_p_to_char_p(SWIGTYPE_p_void.getCPtr(x));
  }

}
