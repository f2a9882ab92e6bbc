/*
 * Exposes a native license library to Java as static methods that each turn their proxy arguments
 * into raw native addresses with getCPtr, call the matching method in xlic_config_wrapperJNI, and
 * hand back its result. The license handle from xlic_new or a load method is the shared state: the
 * build, sign, dump, activate and key methods all take it, and whatever they set lives behind it
 * on the native side. Methods that return an address map zero to null and otherwise wrap it in a
 * proxy created with an ownership flag of false, so releasing that memory is left to the matching
 * free or delete method. The remaining methods allocate and access native arrays and pointer
 * slots, so buffers and out-parameters can be passed to the other calls.
 */
package com.ralvalor.lic.config.jni;

import java.math.BigInteger;

/**
 * Holds no state of its own; native objects live behind the long addresses carried by the SWIGTYPE
 * proxies. Unsigned C values are widened to the next larger Java type (uint8 to short, uint16 to
 * int, uint32 to long, uint64 to BigInteger), as the append and array methods show, so their full
 * unsigned range fits.
 */
public class xlic_config_wrapper {
   
  /**
   * Creates a license handle in the given library context, with format passed through as a plain
   * int. A zero address from the native call becomes null, so check for null before use. The proxy
   * is created without ownership, so Java never frees it; release it with xlic_free.
   */
  public static SWIGTYPE_p_xlic xlic_new(SWIGTYPE_p_xlic_lib libctx, int format) {
    long cPtr = xlic_config_wrapperJNI.xlic_new(SWIGTYPE_p_xlic_lib.getCPtr(libctx), format);
    return (cPtr == 0) ? null : new SWIGTYPE_p_xlic(cPtr, false);
  }

  /**
   * Releases the native handle. Nothing here clears the address held by the proxy, so the same
   * proxy must not be passed to any other method afterwards.
   */
  public static void xlic_free(SWIGTYPE_p_xlic lic) {
    xlic_config_wrapperJNI.xlic_free(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * Opens the outer build section and returns the native status unchanged. The start/end pairs
   * below (product, period, anchor, meter) are forwarded one call at a time; this class does not
   * track or check their pairing or nesting.
   */
  public static int xlic_build_start(SWIGTYPE_p_xlic lic) {
    return xlic_config_wrapperJNI.xlic_build_start(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * Returns void, so a failure while closing a section cannot be seen from Java; the same holds
   * for every *_end method here.
   */
  public static void xlic_build_end(SWIGTYPE_p_xlic lic) {
    xlic_config_wrapperJNI.xlic_build_end(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  public static int xlic_build_product_start(SWIGTYPE_p_xlic lic) {
    return xlic_config_wrapperJNI.xlic_build_product_start(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * The product setters pass the Java string straight across and return the native int status; no
   * null or length check is made on the Java side.
   */
  public static int xlic_set_product_name(SWIGTYPE_p_xlic lic, String name) {
    return xlic_config_wrapperJNI.xlic_set_product_name(SWIGTYPE_p_xlic.getCPtr(lic), name);
  }

  public static int xlic_set_product_model(SWIGTYPE_p_xlic lic, String model) {
    return xlic_config_wrapperJNI.xlic_set_product_model(SWIGTYPE_p_xlic.getCPtr(lic), model);
  }

  public static int xlic_set_product_owner(SWIGTYPE_p_xlic lic, String owner) {
    return xlic_config_wrapperJNI.xlic_set_product_owner(SWIGTYPE_p_xlic.getCPtr(lic), owner);
  }

  public static int xlic_set_product_oem(SWIGTYPE_p_xlic lic, String oem) {
    return xlic_config_wrapperJNI.xlic_set_product_oem(SWIGTYPE_p_xlic.getCPtr(lic), oem);
  }

  public static int xlic_set_product_broker(SWIGTYPE_p_xlic lic, String broker) {
    return xlic_config_wrapperJNI.xlic_set_product_broker(SWIGTYPE_p_xlic.getCPtr(lic), broker);
  }

  public static void xlic_build_product_end(SWIGTYPE_p_xlic lic) {
    xlic_config_wrapperJNI.xlic_build_product_end(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  public static int xlic_build_period_start(SWIGTYPE_p_xlic lic) {
    return xlic_config_wrapperJNI.xlic_build_period_start(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * Both bounds are BigInteger because the native values are unsigned 64-bit: 2^63 fits an
   * unsigned 64-bit value but not a Java long, which tops out at 2^63 - 1.
   */
  public static int xlic_set_valid_period(SWIGTYPE_p_xlic lic, BigInteger from, BigInteger to) {
    return xlic_config_wrapperJNI.xlic_set_valid_period(SWIGTYPE_p_xlic.getCPtr(lic), from, to);
  }

  /**
   * Same mapping as xlic_set_valid_period, for the second pair of bounds.
   */
  public static int xlic_set_support_period(SWIGTYPE_p_xlic lic, BigInteger from, BigInteger to) {
    return xlic_config_wrapperJNI.xlic_set_support_period(SWIGTYPE_p_xlic.getCPtr(lic), from, to);
  }

  public static void xlic_build_period_end(SWIGTYPE_p_xlic lic) {
    xlic_config_wrapperJNI.xlic_build_period_end(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  public static int xlic_build_anchor_start(SWIGTYPE_p_xlic lic) {
    return xlic_config_wrapperJNI.xlic_build_anchor_start(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * sn is a native byte buffer, which can be built with new_uint8Array and filled with
   * uint8Array_setitem; nbytes tells the native side how many of its bytes to read. Nothing here
   * compares nbytes with the buffer's real size.
   */
  public static int xlic_set_anchor_dev_sn(SWIGTYPE_p_xlic lic, SWIGTYPE_p_unsigned_char sn, short nbytes) {
    return xlic_config_wrapperJNI.xlic_set_anchor_dev_sn(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_unsigned_char.getCPtr(sn), nbytes);
  }

  public static int xlic_set_anchor_media_sn(SWIGTYPE_p_xlic lic, SWIGTYPE_p_unsigned_char sn, short nbytes) {
    return xlic_config_wrapperJNI.xlic_set_anchor_media_sn(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_unsigned_char.getCPtr(sn), nbytes);
  }

  public static int xlic_set_anchor_user_id(SWIGTYPE_p_xlic lic, SWIGTYPE_p_unsigned_char id, short nbytes) {
    return xlic_config_wrapperJNI.xlic_set_anchor_user_id(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_unsigned_char.getCPtr(id), nbytes);
  }

  /**
   * Same buffer-plus-length pattern as the other anchor setters, with the length passed as a
   * short.
   */
  public static int xlic_set_anchor_customer_id(SWIGTYPE_p_xlic lic, SWIGTYPE_p_unsigned_char id, short nbytes) {
    return xlic_config_wrapperJNI.xlic_set_anchor_customer_id(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_unsigned_char.getCPtr(id), nbytes);
  }

  public static int xlic_set_anchor_reg_id(SWIGTYPE_p_xlic lic, SWIGTYPE_p_unsigned_char id, short nbytes) {
    return xlic_config_wrapperJNI.xlic_set_anchor_reg_id(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_unsigned_char.getCPtr(id), nbytes);
  }

  public static void xlic_build_anchor_end(SWIGTYPE_p_xlic lic) {
    xlic_config_wrapperJNI.xlic_build_anchor_end(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * The append and open methods that follow take only the handle and a name, so where an entry
   * lands can only come from state held behind the handle, set by the start and open calls.
   */
  public static int xlic_build_meter_start(SWIGTYPE_p_xlic lic) {
    return xlic_config_wrapperJNI.xlic_build_meter_start(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  public static void xlic_build_meter_end(SWIGTYPE_p_xlic lic) {
    xlic_config_wrapperJNI.xlic_build_meter_end(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * val carries an unsigned 8-bit value in a short: 200 is passed as 200, where a Java byte would
   * hold it as -56.
   */
  public static int xlic_append_elu8(SWIGTYPE_p_xlic lic, String name, short val) {
    return xlic_config_wrapperJNI.xlic_append_elu8(SWIGTYPE_p_xlic.getCPtr(lic), name, val);
  }

  /**
   * An int holds the unsigned 16-bit value: 60000 exceeds Short.MAX_VALUE (32767).
   */
  public static int xlic_append_elu16(SWIGTYPE_p_xlic lic, String name, int val) {
    return xlic_config_wrapperJNI.xlic_append_elu16(SWIGTYPE_p_xlic.getCPtr(lic), name, val);
  }

  /**
   * A long holds the unsigned 32-bit value: 4000000000 exceeds Integer.MAX_VALUE (2147483647).
   */
  public static int xlic_append_elu32(SWIGTYPE_p_xlic lic, String name, long val) {
    return xlic_config_wrapperJNI.xlic_append_elu32(SWIGTYPE_p_xlic.getCPtr(lic), name, val);
  }

  /**
   * BigInteger holds the unsigned 64-bit value, since values from 2^63 upward overflow a long.
   */
  public static int xlic_append_elu64(SWIGTYPE_p_xlic lic, String name, BigInteger val) {
    return xlic_config_wrapperJNI.xlic_append_elu64(SWIGTYPE_p_xlic.getCPtr(lic), name, val);
  }

  public static int xlic_append_string(SWIGTYPE_p_xlic lic, String name, String str) {
    return xlic_config_wrapperJNI.xlic_append_string(SWIGTYPE_p_xlic.getCPtr(lic), name, str);
  }

  /**
   * Unlike the anchor setters, the length here is a long, so it can describe blobs larger than a
   * short allows.
   */
  public static int xlic_append_elbin(SWIGTYPE_p_xlic lic, String name, SWIGTYPE_p_unsigned_char bin, long nbytes) {
    return xlic_config_wrapperJNI.xlic_append_elbin(SWIGTYPE_p_xlic.getCPtr(lic), name, SWIGTYPE_p_unsigned_char.getCPtr(bin), nbytes);
  }

  /**
   * Returns an opaque table handle, or null when the native call yields zero; that handle goes to
   * xlic_close_table together with the same license handle.
   */
  public static SWIGTYPE_p_void xlic_open_table(SWIGTYPE_p_xlic lic, String name) {
    long cPtr = xlic_config_wrapperJNI.xlic_open_table(SWIGTYPE_p_xlic.getCPtr(lic), name);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public static void xlic_close_table(SWIGTYPE_p_xlic lic, SWIGTYPE_p_void tbl) {
    xlic_config_wrapperJNI.xlic_close_table(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_void.getCPtr(tbl));
  }

  /**
   * Same null rule as xlic_open_table; the handle is closed with xlic_close_array.
   */
  public static SWIGTYPE_p_void xlic_open_array(SWIGTYPE_p_xlic lic, String name) {
    long cPtr = xlic_config_wrapperJNI.xlic_open_array(SWIGTYPE_p_xlic.getCPtr(lic), name);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public static void xlic_close_array(SWIGTYPE_p_xlic lic, SWIGTYPE_p_void arr) {
    xlic_config_wrapperJNI.xlic_close_array(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_void.getCPtr(arr));
  }

  /**
   * sign is a native function-pointer proxy; no method in this class returns that type, so it has
   * to come from elsewhere.
   */
  public static int xlic_sign(SWIGTYPE_p_xlic lic, SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_unsigned_char__int sign) {
    return xlic_config_wrapperJNI.xlic_sign(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_unsigned_char__int.getCPtr(sign));
  }

  /**
   * Signs lic using a second license handle as issuer; both go across as raw addresses and the
   * status comes back as it is.
   */
  public static int xlic_sign_by_issuer(SWIGTYPE_p_xlic lic, SWIGTYPE_p_xlic issuer) {
    return xlic_config_wrapperJNI.xlic_sign_by_issuer(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_xlic.getCPtr(issuer));
  }

  /**
   * Returns an opaque file handle for writing, or null when the native open yields zero; it fits
   * the f argument of the dump methods and is closed with xlic_xcf_fclose.
   */
  public static SWIGTYPE_p_void xlic_xcf_fopen_w(String path) {
    long cPtr = xlic_config_wrapperJNI.xlic_xcf_fopen_w(path);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * Its parameters (buffer, length, handle) match the writer callback shape that the dump methods
   * take, but calling it from Java writes one buffer directly; it is not a function-pointer proxy
   * itself.
   */
  public static int xlic_xcf_write_fn(SWIGTYPE_p_unsigned_char buf, long nbytes, SWIGTYPE_p_void f) {
    return xlic_config_wrapperJNI.xlic_xcf_write_fn(SWIGTYPE_p_unsigned_char.getCPtr(buf), nbytes, SWIGTYPE_p_void.getCPtr(f));
  }

  /**
   * Arguments run file, writer, license, unlike unix_xlic_dump_to_file, which takes the license
   * first and a path instead of a file handle and writer.
   */
  public static int xlic_dump_to_file(SWIGTYPE_p_void f, SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int fwrite_fn, SWIGTYPE_p_xlic lic) {
    return xlic_config_wrapperJNI.xlic_dump_to_file(SWIGTYPE_p_void.getCPtr(f), SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int.getCPtr(fwrite_fn), SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * Like xlic_dump_to_file, with an issuer handle added after the license.
   */
  public static int xlic_dump2file_combine(SWIGTYPE_p_void f, SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int fwrite_fn, SWIGTYPE_p_xlic lic, SWIGTYPE_p_xlic issusre) {
    return xlic_config_wrapperJNI.xlic_dump2file_combine(SWIGTYPE_p_void.getCPtr(f), SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int.getCPtr(fwrite_fn), SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_xlic.getCPtr(issusre));
  }

  /**
   * Parses nbytes bytes at buf into a new license handle; null means the native side returned
   * zero.
   */
  public static SWIGTYPE_p_xlic xlic_load_from_buf(SWIGTYPE_p_unsigned_char buf, long nbytes) {
    long cPtr = xlic_config_wrapperJNI.xlic_load_from_buf(SWIGTYPE_p_unsigned_char.getCPtr(buf), nbytes);
    return (cPtr == 0) ? null : new SWIGTYPE_p_xlic(cPtr, false);
  }

  /**
   * Same as xlic_load_from_buf, with an issuer handle passed along; the null rule is unchanged.
   */
  public static SWIGTYPE_p_xlic xlic_load_buf_verify_issuer(SWIGTYPE_p_unsigned_char buf, long nbytes, SWIGTYPE_p_xlic issuer) {
    long cPtr = xlic_config_wrapperJNI.xlic_load_buf_verify_issuer(SWIGTYPE_p_unsigned_char.getCPtr(buf), nbytes, SWIGTYPE_p_xlic.getCPtr(issuer));
    return (cPtr == 0) ? null : new SWIGTYPE_p_xlic(cPtr, false);
  }

  /**
   * Read counterpart of xlic_xcf_fopen_w, with the same null-on-zero rule.
   */
  public static SWIGTYPE_p_void xlic_xcf_fopen_r(String path) {
    long cPtr = xlic_config_wrapperJNI.xlic_xcf_fopen_r(path);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public static void xlic_xcf_fclose(SWIGTYPE_p_void f) {
    xlic_config_wrapperJNI.xlic_xcf_fclose(SWIGTYPE_p_void.getCPtr(f));
  }

  /**
   * The reader callback comes first and the file handle second, the reverse of the dump methods.
   */
  public static SWIGTYPE_p_xlic xlic_load_from_file(SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int fread_fn, SWIGTYPE_p_void f) {
    long cPtr = xlic_config_wrapperJNI.xlic_load_from_file(SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int.getCPtr(fread_fn), SWIGTYPE_p_void.getCPtr(f));
    return (cPtr == 0) ? null : new SWIGTYPE_p_xlic(cPtr, false);
  }

  public static SWIGTYPE_p_xlic xlic_load_file_verify_issuer(SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int fread_fn, SWIGTYPE_p_void f, SWIGTYPE_p_xlic issuer) {
    long cPtr = xlic_config_wrapperJNI.xlic_load_file_verify_issuer(SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int.getCPtr(fread_fn), SWIGTYPE_p_void.getCPtr(f), SWIGTYPE_p_xlic.getCPtr(issuer));
    return (cPtr == 0) ? null : new SWIGTYPE_p_xlic(cPtr, false);
  }

  /**
   * ctx is the same opaque pointer type that xlic_get_host, xlic_get_port and xlic_activate take.
   */
  public static int xlic_set_token(SWIGTYPE_p_void ctx, SWIGTYPE_p_unsigned_char token, long nbytes) {
    return xlic_config_wrapperJNI.xlic_set_token(SWIGTYPE_p_void.getCPtr(ctx), SWIGTYPE_p_unsigned_char.getCPtr(token), nbytes);
  }

  public static String xlic_get_host(SWIGTYPE_p_void ctx) {
    return xlic_config_wrapperJNI.xlic_get_host(SWIGTYPE_p_void.getCPtr(ctx));
  }

  public static int xlic_get_port(SWIGTYPE_p_void ctx) {
    return xlic_config_wrapperJNI.xlic_get_port(SWIGTYPE_p_void.getCPtr(ctx));
  }

  /**
   * now is unsigned 64-bit, hence BigInteger, and async is a Java boolean. token_write and
   * token_read use the buffer/length/handle callback shape, while reg and act use the
   * handle/buffer/length shape; all four are native function-pointer proxies.
   */
  public static int xlic_activate(SWIGTYPE_p_xlic lic, SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int token_write, SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int token_read, SWIGTYPE_p_void ctx, SWIGTYPE_p_f_p_void_p_unsigned_char_unsigned_long__int reg, SWIGTYPE_p_f_p_void_p_unsigned_char_unsigned_long__int act, BigInteger now, boolean async) {
    return xlic_config_wrapperJNI.xlic_activate(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int.getCPtr(token_write), SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int.getCPtr(token_read), SWIGTYPE_p_void.getCPtr(ctx), SWIGTYPE_p_f_p_void_p_unsigned_char_unsigned_long__int.getCPtr(reg), SWIGTYPE_p_f_p_void_p_unsigned_char_unsigned_long__int.getCPtr(act), now, async);
  }

  /**
   * Takes the same token callbacks and context as xlic_activate, plus one request callback, and no
   * timestamp.
   */
  public static int xlic_deactivate(SWIGTYPE_p_xlic lic, SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int token_write, SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int token_read, SWIGTYPE_p_void ctx, SWIGTYPE_p_f_p_void_p_unsigned_char_unsigned_long__int req) {
    return xlic_config_wrapperJNI.xlic_deactivate(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int.getCPtr(token_write), SWIGTYPE_p_f_p_unsigned_char_unsigned_long_p_void__int.getCPtr(token_read), SWIGTYPE_p_void.getCPtr(ctx), SWIGTYPE_p_f_p_void_p_unsigned_char_unsigned_long__int.getCPtr(req));
  }

  /**
   * status is converted with swigValue() in Java, so a null status throws NullPointerException
   * before any native call. olen is passed by address, so a one-element array from
   * new_sizeTArray(1) can supply it and sizeTArray_getitem(olen, 0) reads whatever the native call
   * leaves there.
   */
  public static int xlic_activate_resp(SWIGTYPE_p_unsigned_char obuf, SWIGTYPE_p_unsigned_long olen, xlic_activate_stat status, String msg, BigInteger start, BigInteger end, SWIGTYPE_p_unsigned_char auth, SWIGTYPE_p_xlic reg) {
    return xlic_config_wrapperJNI.xlic_activate_resp(SWIGTYPE_p_unsigned_char.getCPtr(obuf), SWIGTYPE_p_unsigned_long.getCPtr(olen), status.swigValue(), msg, start, end, SWIGTYPE_p_unsigned_char.getCPtr(auth), SWIGTYPE_p_xlic.getCPtr(reg));
  }

  /**
   * Builds a license handle from nbyte bytes at buf; zero from the native side becomes null.
   */
  public static SWIGTYPE_p_xlic xlic_handle_reg(SWIGTYPE_p_unsigned_char buf, long nbyte) {
    long cPtr = xlic_config_wrapperJNI.xlic_handle_reg(SWIGTYPE_p_unsigned_char.getCPtr(buf), nbyte);
    return (cPtr == 0) ? null : new SWIGTYPE_p_xlic(cPtr, false);
  }

  /**
   * Here lic is an untyped void pointer, not a license proxy, and the result comes back as a Java
   * String.
   */
  public static String xlic_handle_act(SWIGTYPE_p_void lic, SWIGTYPE_p_unsigned_char buf, long nbyte, SWIGTYPE_p_xlic_act_method method, SWIGTYPE_p_unsigned_char private_key) {
    return xlic_config_wrapperJNI.xlic_handle_act(SWIGTYPE_p_void.getCPtr(lic), SWIGTYPE_p_unsigned_char.getCPtr(buf), nbyte, SWIGTYPE_p_xlic_act_method.getCPtr(method), SWIGTYPE_p_unsigned_char.getCPtr(private_key));
  }

  public static String xlic_keygen(String passwd) {
    return xlic_config_wrapperJNI.xlic_keygen(passwd);
  }

  /**
   * All three values are Java strings and the result is a String; the key store travels by value,
   * not as a handle.
   */
  public static String xlic_change_passwd(String oldPasswd, String newPasswd, String keystore) {
    return xlic_config_wrapperJNI.xlic_change_passwd(oldPasswd, newPasswd, keystore);
  }

  /**
   * Like xlic_keygen, with a license handle added as a second argument.
   */
  public static String xlic_keygen_ex(String passwd, SWIGTYPE_p_xlic lic) {
    return xlic_config_wrapperJNI.xlic_keygen_ex(passwd, SWIGTYPE_p_xlic.getCPtr(lic));
  }

  public static String xlic_pubkey_export(String keystore, String passwd) {
    return xlic_config_wrapperJNI.xlic_pubkey_export(keystore, passwd);
  }

  /**
   * json_len is passed by address, like olen in xlic_activate_resp, so it can be read back from a
   * one-element sizeTArray.
   */
  public static int xlic_dump_as_jsonstr(SWIGTYPE_p_unsigned_char jsonstr, SWIGTYPE_p_unsigned_long json_len, SWIGTYPE_p_xlic lic) {
    return xlic_config_wrapperJNI.xlic_dump_as_jsonstr(SWIGTYPE_p_unsigned_char.getCPtr(jsonstr), SWIGTYPE_p_unsigned_long.getCPtr(json_len), SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * Signs len bytes at pbody into the psign buffer using the named key store and password; psign
   * must already be allocated natively.
   */
  public static int xlic_sign_with_key(SWIGTYPE_p_unsigned_char pbody, long len, SWIGTYPE_p_unsigned_char psign, String keystore, String password) {
    return xlic_config_wrapperJNI.xlic_sign_with_key(SWIGTYPE_p_unsigned_char.getCPtr(pbody), len, SWIGTYPE_p_unsigned_char.getCPtr(psign), keystore, password);
  }

  /**
   * Same buffer shape as xlic_sign_with_key, with no key store or password.
   */
  public static int xlic_sign_risk(SWIGTYPE_p_unsigned_char pbody, long len, SWIGTYPE_p_unsigned_char psign) {
    return xlic_config_wrapperJNI.xlic_sign_risk(SWIGTYPE_p_unsigned_char.getCPtr(pbody), len, SWIGTYPE_p_unsigned_char.getCPtr(psign));
  }

  /**
   * Both keys land in caller-supplied native byte buffers; the status comes back unchanged.
   */
  public static int xlic_crypto_keypair(SWIGTYPE_p_unsigned_char pubkey, SWIGTYPE_p_unsigned_char seckey) {
    return xlic_config_wrapperJNI.xlic_crypto_keypair(SWIGTYPE_p_unsigned_char.getCPtr(pubkey), SWIGTYPE_p_unsigned_char.getCPtr(seckey));
  }

  /**
   * Results come through two char** slots, which new_charp_p can create and charp_p_value can read
   * back as Strings after the call.
   */
  public static int xlic_crypto_keypair_b64(SWIGTYPE_p_p_char pubkey, SWIGTYPE_p_p_char seckey) {
    return xlic_config_wrapperJNI.xlic_crypto_keypair_b64(SWIGTYPE_p_p_char.getCPtr(pubkey), SWIGTYPE_p_p_char.getCPtr(seckey));
  }

  public static void xlic_crypto_keypair_b64_free(String pubkey, String seckey) {
    xlic_config_wrapperJNI.xlic_crypto_keypair_b64_free(pubkey, seckey);
  }

  /**
   * The returned byte pointer is wrapped without ownership, and zero becomes null.
   */
  public static SWIGTYPE_p_unsigned_char xlic_get_pubkey(SWIGTYPE_p_xlic lic) {
    long cPtr = xlic_config_wrapperJNI.xlic_get_pubkey(SWIGTYPE_p_xlic.getCPtr(lic));
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  /**
   * Verifies using a key held by a license handle, whereas xlic_pubkey_verify takes the raw key
   * bytes.
   */
  public static int xlic_sign_verify(SWIGTYPE_p_xlic pubkey_obj, SWIGTYPE_p_unsigned_char signdata, SWIGTYPE_p_unsigned_char rawdata, long rawdata_len) {
    return xlic_config_wrapperJNI.xlic_sign_verify(SWIGTYPE_p_xlic.getCPtr(pubkey_obj), SWIGTYPE_p_unsigned_char.getCPtr(signdata), SWIGTYPE_p_unsigned_char.getCPtr(rawdata), rawdata_len);
  }

  public static int xlic_pubkey_verify(SWIGTYPE_p_unsigned_char pubkey, SWIGTYPE_p_unsigned_char signdata, SWIGTYPE_p_unsigned_char rawdata, long rawdata_len) {
    return xlic_config_wrapperJNI.xlic_pubkey_verify(SWIGTYPE_p_unsigned_char.getCPtr(pubkey), SWIGTYPE_p_unsigned_char.getCPtr(signdata), SWIGTYPE_p_unsigned_char.getCPtr(rawdata), rawdata_len);
  }

  /**
   * Only the format string crosses over; the wrapper takes no further arguments to go with it.
   */
  public static int xlic_trace(String file, int lno, String fmt) {
    return xlic_config_wrapperJNI.xlic_trace(file, lno, fmt);
  }

  /**
   * print_fn is a native function-pointer proxy; fp is passed through as an opaque pointer.
   */
  public static void xlic_trace_dump(SWIGTYPE_p_void fp, SWIGTYPE_p_f_p_void_p_q_const__char_v_______int print_fn) {
    xlic_config_wrapperJNI.xlic_trace_dump(SWIGTYPE_p_void.getCPtr(fp), SWIGTYPE_p_f_p_void_p_q_const__char_v_______int.getCPtr(print_fn));
  }

  public static String xlic_trace_log() {
    return xlic_config_wrapperJNI.xlic_trace_log();
  }

  /**
   * size and max are passed as they are, and the native int result is returned unchanged.
   */
  public static int xlic_b64_encode(SWIGTYPE_p_void src, long size, SWIGTYPE_p_void dest, long max) {
    return xlic_config_wrapperJNI.xlic_b64_encode(SWIGTYPE_p_void.getCPtr(src), size, SWIGTYPE_p_void.getCPtr(dest), max);
  }

  public static int xlic_b64_decode(SWIGTYPE_p_void src, SWIGTYPE_p_void dest, long max) {
    return xlic_config_wrapperJNI.xlic_b64_decode(SWIGTYPE_p_void.getCPtr(src), SWIGTYPE_p_void.getCPtr(dest), max);
  }

  /**
   * Signs the handle with a key store and password given as strings, returning the native status.
   */
  public static int custom_xlic_sign(SWIGTYPE_p_xlic lic, String keystore, String password) {
    return xlic_config_wrapperJNI.custom_xlic_sign(SWIGTYPE_p_xlic.getCPtr(lic), keystore, password);
  }

  public static int custom_xlic_sign_byUkey(SWIGTYPE_p_xlic lic, String pin, String password) {
    return xlic_config_wrapperJNI.custom_xlic_sign_byUkey(SWIGTYPE_p_xlic.getCPtr(lic), pin, password);
  }

  /**
   * The only method here that wraps its result with an ownership flag of true; every other proxy
   * in this class is created with false.
   */
  public static sign_cb get_xlic_sign_callback() {
    return new sign_cb(xlic_config_wrapperJNI.get_xlic_sign_callback(), true);
  }

  /**
   * Writes the license to a file path directly, with no file handle or writer callback needed.
   */
  public static int unix_xlic_dump_to_file(SWIGTYPE_p_xlic lic, String path) {
    return xlic_config_wrapperJNI.unix_xlic_dump_to_file(SWIGTYPE_p_xlic.getCPtr(lic), path);
  }

  /**
   * Path-based form of xlic_dump2file_combine, with the issuer handle second.
   */
  public static int unix_xlic_dump2file_combine(SWIGTYPE_p_xlic lic, SWIGTYPE_p_xlic issuer, String path) {
    return xlic_config_wrapperJNI.unix_xlic_dump2file_combine(SWIGTYPE_p_xlic.getCPtr(lic), SWIGTYPE_p_xlic.getCPtr(issuer), path);
  }

  public static int custom_xlic_sign_risk(SWIGTYPE_p_xlic lic) {
    return xlic_config_wrapperJNI.custom_xlic_sign_risk(SWIGTYPE_p_xlic.getCPtr(lic));
  }

  /**
   * Path-based load; null means the native side returned zero.
   */
  public static SWIGTYPE_p_xlic unix_xlic_load_from_file(String path) {
    long cPtr = xlic_config_wrapperJNI.unix_xlic_load_from_file(path);
    return (cPtr == 0) ? null : new SWIGTYPE_p_xlic(cPtr, false);
  }

  /**
   * Reinterprets a char** as an untyped pointer; zero becomes null.
   */
  public static SWIGTYPE_p_void charP_p_to_char_p(SWIGTYPE_p_p_char x) {
    long cPtr = xlic_config_wrapperJNI.charP_p_to_char_p(SWIGTYPE_p_p_char.getCPtr(x));
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * Allocates nelements native bytes and returns null when the address is zero; the memory stays
   * native until delete_uint8Array.
   */
  public static SWIGTYPE_p_unsigned_char new_uint8Array(int nelements) {
    long cPtr = xlic_config_wrapperJNI.new_uint8Array(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public static void delete_uint8Array(SWIGTYPE_p_unsigned_char ary) {
    xlic_config_wrapperJNI.delete_uint8Array(SWIGTYPE_p_unsigned_char.getCPtr(ary));
  }

  /**
   * The index is passed through with no range check on the Java side; the byte comes back widened
   * to a short.
   */
  public static short uint8Array_getitem(SWIGTYPE_p_unsigned_char ary, int index) {
    return xlic_config_wrapperJNI.uint8Array_getitem(SWIGTYPE_p_unsigned_char.getCPtr(ary), index);
  }

  public static void uint8Array_setitem(SWIGTYPE_p_unsigned_char ary, int index, short value) {
    xlic_config_wrapperJNI.uint8Array_setitem(SWIGTYPE_p_unsigned_char.getCPtr(ary), index, value);
  }

  /**
   * The uint16 array follows the same pattern, with elements read and written as Java int.
   */
  public static SWIGTYPE_p_unsigned_short new_uint16Array(int nelements) {
    long cPtr = xlic_config_wrapperJNI.new_uint16Array(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
  }

  public static void delete_uint16Array(SWIGTYPE_p_unsigned_short ary) {
    xlic_config_wrapperJNI.delete_uint16Array(SWIGTYPE_p_unsigned_short.getCPtr(ary));
  }

  public static int uint16Array_getitem(SWIGTYPE_p_unsigned_short ary, int index) {
    return xlic_config_wrapperJNI.uint16Array_getitem(SWIGTYPE_p_unsigned_short.getCPtr(ary), index);
  }

  public static void uint16Array_setitem(SWIGTYPE_p_unsigned_short ary, int index, int value) {
    xlic_config_wrapperJNI.uint16Array_setitem(SWIGTYPE_p_unsigned_short.getCPtr(ary), index, value);
  }

  /**
   * The uint32 array follows the same pattern, with elements read and written as Java long.
   */
  public static SWIGTYPE_p_unsigned_int new_uint32Array(int nelements) {
    long cPtr = xlic_config_wrapperJNI.new_uint32Array(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_int(cPtr, false);
  }

  public static void delete_uint32Array(SWIGTYPE_p_unsigned_int ary) {
    xlic_config_wrapperJNI.delete_uint32Array(SWIGTYPE_p_unsigned_int.getCPtr(ary));
  }

  public static long uint32Array_getitem(SWIGTYPE_p_unsigned_int ary, int index) {
    return xlic_config_wrapperJNI.uint32Array_getitem(SWIGTYPE_p_unsigned_int.getCPtr(ary), index);
  }

  public static void uint32Array_setitem(SWIGTYPE_p_unsigned_int ary, int index, long value) {
    xlic_config_wrapperJNI.uint32Array_setitem(SWIGTYPE_p_unsigned_int.getCPtr(ary), index, value);
  }

  /**
   * The uint64 array follows the same pattern, with elements read and written as BigInteger.
   */
  public static SWIGTYPE_p_unsigned_long_long new_uint64Array(int nelements) {
    long cPtr = xlic_config_wrapperJNI.new_uint64Array(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_long_long(cPtr, false);
  }

  public static void delete_uint64Array(SWIGTYPE_p_unsigned_long_long ary) {
    xlic_config_wrapperJNI.delete_uint64Array(SWIGTYPE_p_unsigned_long_long.getCPtr(ary));
  }

  public static BigInteger uint64Array_getitem(SWIGTYPE_p_unsigned_long_long ary, int index) {
    return xlic_config_wrapperJNI.uint64Array_getitem(SWIGTYPE_p_unsigned_long_long.getCPtr(ary), index);
  }

  public static void uint64Array_setitem(SWIGTYPE_p_unsigned_long_long ary, int index, BigInteger value) {
    xlic_config_wrapperJNI.uint64Array_setitem(SWIGTYPE_p_unsigned_long_long.getCPtr(ary), index, value);
  }

  /**
   * Creates an array of native unsigned long slots, usable for the by-address lengths such as olen
   * and json_len.
   */
  public static SWIGTYPE_p_unsigned_long new_sizeTArray(int nelements) {
    long cPtr = xlic_config_wrapperJNI.new_sizeTArray(nelements);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_long(cPtr, false);
  }

  public static void delete_sizeTArray(SWIGTYPE_p_unsigned_long ary) {
    xlic_config_wrapperJNI.delete_sizeTArray(SWIGTYPE_p_unsigned_long.getCPtr(ary));
  }

  public static long sizeTArray_getitem(SWIGTYPE_p_unsigned_long ary, int index) {
    return xlic_config_wrapperJNI.sizeTArray_getitem(SWIGTYPE_p_unsigned_long.getCPtr(ary), index);
  }

  public static void sizeTArray_setitem(SWIGTYPE_p_unsigned_long ary, int index, long value) {
    xlic_config_wrapperJNI.sizeTArray_setitem(SWIGTYPE_p_unsigned_long.getCPtr(ary), index, value);
  }

  /**
   * The char slot helpers exchange values as Java String and char.
   */
  public static String new_charp() {
    return xlic_config_wrapperJNI.new_charp();
  }

  public static String copy_charp(char value) {
    return xlic_config_wrapperJNI.copy_charp(value);
  }

  public static void delete_charp(String self) {
    xlic_config_wrapperJNI.delete_charp(self);
  }

  public static void charp_assign(String self, char value) {
    xlic_config_wrapperJNI.charp_assign(self, value);
  }

  public static char charp_value(String self) {
    return xlic_config_wrapperJNI.charp_value(self);
  }

  /**
   * Allocates an empty char** slot for out-parameters such as those of xlic_crypto_keypair_b64;
   * zero becomes null.
   */
  public static SWIGTYPE_p_p_char new_charp_p() {
    long cPtr = xlic_config_wrapperJNI.new_charp_p();
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_char(cPtr, false);
  }

  public static SWIGTYPE_p_p_char copy_charp_p(String value) {
    long cPtr = xlic_config_wrapperJNI.copy_charp_p(value);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_char(cPtr, false);
  }

  public static void delete_charp_p(SWIGTYPE_p_p_char self) {
    xlic_config_wrapperJNI.delete_charp_p(SWIGTYPE_p_p_char.getCPtr(self));
  }

  public static void charp_p_assign(SWIGTYPE_p_p_char self, String value) {
    xlic_config_wrapperJNI.charp_p_assign(SWIGTYPE_p_p_char.getCPtr(self), value);
  }

  public static String charp_p_value(SWIGTYPE_p_p_char self) {
    return xlic_config_wrapperJNI.charp_p_value(SWIGTYPE_p_p_char.getCPtr(self));
  }

  /**
   * Pointer-to-byte-pointer slot, following the same create, assign, value and delete pattern as
   * the char** helpers.
   */
  public static SWIGTYPE_p_p_unsigned_char new_uint8p_p() {
    long cPtr = xlic_config_wrapperJNI.new_uint8p_p();
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_unsigned_char(cPtr, false);
  }

  public static SWIGTYPE_p_p_unsigned_char copy_uint8p_p(SWIGTYPE_p_unsigned_char value) {
    long cPtr = xlic_config_wrapperJNI.copy_uint8p_p(SWIGTYPE_p_unsigned_char.getCPtr(value));
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_unsigned_char(cPtr, false);
  }

  public static void delete_uint8p_p(SWIGTYPE_p_p_unsigned_char self) {
    xlic_config_wrapperJNI.delete_uint8p_p(SWIGTYPE_p_p_unsigned_char.getCPtr(self));
  }

  public static void uint8p_p_assign(SWIGTYPE_p_p_unsigned_char self, SWIGTYPE_p_unsigned_char value) {
    xlic_config_wrapperJNI.uint8p_p_assign(SWIGTYPE_p_p_unsigned_char.getCPtr(self), SWIGTYPE_p_unsigned_char.getCPtr(value));
  }

  public static SWIGTYPE_p_unsigned_char uint8p_p_value(SWIGTYPE_p_p_unsigned_char self) {
    long cPtr = xlic_config_wrapperJNI.uint8p_p_value(SWIGTYPE_p_p_unsigned_char.getCPtr(self));
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  /**
   * Untyped pointer slot with the same pattern; voidp_p_value maps zero to null.
   */
  public static SWIGTYPE_p_p_void new_voidp_p() {
    long cPtr = xlic_config_wrapperJNI.new_voidp_p();
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_void(cPtr, false);
  }

  public static SWIGTYPE_p_p_void copy_voidp_p(SWIGTYPE_p_void value) {
    long cPtr = xlic_config_wrapperJNI.copy_voidp_p(SWIGTYPE_p_void.getCPtr(value));
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_void(cPtr, false);
  }

  public static void delete_voidp_p(SWIGTYPE_p_p_void self) {
    xlic_config_wrapperJNI.delete_voidp_p(SWIGTYPE_p_p_void.getCPtr(self));
  }

  public static void voidp_p_assign(SWIGTYPE_p_p_void self, SWIGTYPE_p_void value) {
    xlic_config_wrapperJNI.voidp_p_assign(SWIGTYPE_p_p_void.getCPtr(self), SWIGTYPE_p_void.getCPtr(value));
  }

  public static SWIGTYPE_p_void voidp_p_value(SWIGTYPE_p_p_void self) {
    long cPtr = xlic_config_wrapperJNI.voidp_p_value(SWIGTYPE_p_p_void.getCPtr(self));
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * Reinterprets an untyped pointer as a byte pointer so it can be used with the uint8 helpers;
   * zero becomes null.
   */
  public static SWIGTYPE_p_unsigned_char void_p_to_uint8_t_p(SWIGTYPE_p_void x) {
    long cPtr = xlic_config_wrapperJNI.void_p_to_uint8_t_p(SWIGTYPE_p_void.getCPtr(x));
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public static String void_p_to_char_p(SWIGTYPE_p_void x) {
    return xlic_config_wrapperJNI.void_p_to_char_p(SWIGTYPE_p_void.getCPtr(x));
  }

}
