/*
 * JNI entry points of the config wrapper, written in Java over the shared xlic.Xlic engine, where
 * each long handle comes from alloc and is resolved with block. A licence goes through build
 * start, then one section at a time, each opened and closed, then build end; only a built licence
 * can be signed or dumped. Meter tables and arrays nest on a stack and must close innermost first.
 * Activation, function-pointer and risk-signing calls always fail, and every failure returns -1, 0
 * or null and adds a trace line that xlic_trace_log returns.
 */
package com.ralvalor.lic.config.jni;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Base64;
import xlic.Keys;
import xlic.Lic;
import xlic.Xlic;

/**
 * Stand-in for the native xlic library, which can't be had here: the JNI class of the config
 * wrapper, over the engine it shares with the verify side (xlic.Xlic). It refuses, with -1, 0 or
 * null and a trace line: the activation family, which talks to a licence server whose stand-in
 * always refuses; the calls that need a C function pointer, which Java can only pass as 0; and risk
 * signing, which needs a key built into the library.
 */
public class xlic_config_wrapperJNI extends Xlic {
  private static final String SERVER = "refused: the licence server's stand-in always refuses";
  private static final String FN = "refused: needs a C function pointer, which Java passes as 0";
  private static final String RISK = "refused: needs a key built into the library";
  /** The function that sign_cb's custom_sign_fn points at, and the sign_cb handed out. */
  private static final Object SIGN_FN = new Object();
  private static long signCb;

  public static long xlic_new(long libctx, int format) {
    return alloc(new Lic(format));
  }

  public static int xlic_build_start(long lic) {
    Lic l = block(lic, Lic.class);
    if (l == null || l.building || l.built) return fail("xlic_build_start", "no licence, or built already");
    l.building = true;
    return 0;
  }

  public static void xlic_build_end(long lic) {
    Lic l = block(lic, Lic.class);
    if (l == null || !l.building || l.section != null) {
      fail("xlic_build_end", "not building, or a section is open");
      return;
    }
    l.building = false;
    l.built = true;
  }

  private static int start(String call, long lic, String section) {
    Lic l = block(lic, Lic.class);
    if (l == null || !l.building || l.section != null) return fail(call, "not building, or a section is open");
    l.section = section;
    return 0;
  }

  private static void end(String call, long lic, String section) {
    Lic l = inSection(call, lic, section);
    if (l != null) {
      l.section = null;
      l.open.clear();
    }
  }

  /** The licence when section is the one open in it, else null with a trace line. */
  private static Lic inSection(String call, long lic, String section) {
    Lic l = block(lic, Lic.class);
    if (l != null && section.equals(l.section)) return l;
    fail(call, "the " + section + " section is not open");
    return null;
  }

  public static int xlic_build_product_start(long lic) { return start("xlic_build_product_start", lic, "product"); }
  public static void xlic_build_product_end(long lic) { end("xlic_build_product_end", lic, "product"); }
  public static int xlic_build_period_start(long lic) { return start("xlic_build_period_start", lic, "period"); }
  public static void xlic_build_period_end(long lic) { end("xlic_build_period_end", lic, "period"); }
  public static int xlic_build_anchor_start(long lic) { return start("xlic_build_anchor_start", lic, "anchor"); }
  public static void xlic_build_anchor_end(long lic) { end("xlic_build_anchor_end", lic, "anchor"); }
  public static int xlic_build_meter_start(long lic) { return start("xlic_build_meter_start", lic, "meter"); }
  public static void xlic_build_meter_end(long lic) { end("xlic_build_meter_end", lic, "meter"); }

  private static int product(String call, long lic, int field, String value) {
    Lic l = inSection(call, lic, "product");
    if (l == null) return -1;
    l.product[field] = value;
    return 0;
  }

  public static int xlic_set_product_name(long lic, String name) { return product("xlic_set_product_name", lic, 0, name); }
  public static int xlic_set_product_model(long lic, String model) { return product("xlic_set_product_model", lic, 1, model); }
  public static int xlic_set_product_owner(long lic, String owner) { return product("xlic_set_product_owner", lic, 2, owner); }
  public static int xlic_set_product_oem(long lic, String oem) { return product("xlic_set_product_oem", lic, 3, oem); }
  public static int xlic_set_product_broker(long lic, String broker) { return product("xlic_set_product_broker", lic, 4, broker); }

  private static int period(String call, long lic, int field, BigInteger from, BigInteger to) {
    Lic l = inSection(call, lic, "period");
    if (l == null) return -1;
    if (from == null || to == null) return fail(call, "no time");
    l.period[field] = from.longValue();
    l.period[field + 1] = to.longValue();
    return 0;
  }

  public static int xlic_set_valid_period(long lic, BigInteger from, BigInteger to) {
    return period("xlic_set_valid_period", lic, 0, from, to);
  }

  public static int xlic_set_support_period(long lic, BigInteger from, BigInteger to) {
    return period("xlic_set_support_period", lic, 2, from, to);
  }

  private static int anchor(String call, long lic, int field, long bytes, short nbytes) {
    Lic l = inSection(call, lic, "anchor");
    if (l == null) return -1;
    if (nbytes < 0 || nbytes > 255) return fail(call, nbytes + " bytes, where an anchor holds 0 to 255");
    byte[] b = bytes(bytes, nbytes);
    if (b == null) return fail(call, "no buffer of " + nbytes + " bytes");
    l.anchors[field] = b;
    return 0;
  }

  public static int xlic_set_anchor_dev_sn(long lic, long sn, short nbytes) { return anchor("xlic_set_anchor_dev_sn", lic, 0, sn, nbytes); }
  public static int xlic_set_anchor_media_sn(long lic, long sn, short nbytes) { return anchor("xlic_set_anchor_media_sn", lic, 1, sn, nbytes); }
  public static int xlic_set_anchor_user_id(long lic, long id, short nbytes) { return anchor("xlic_set_anchor_user_id", lic, 2, id, nbytes); }
  public static int xlic_set_anchor_customer_id(long lic, long id, short nbytes) { return anchor("xlic_set_anchor_customer_id", lic, 3, id, nbytes); }
  public static int xlic_set_anchor_reg_id(long lic, long id, short nbytes) { return anchor("xlic_set_anchor_reg_id", lic, 4, id, nbytes); }

  private static int append(String call, long lic, int type, String name, Object value) {
    Lic l = inSection(call, lic, "meter");
    if (l == null) return -1;
    if (name == null || value == null) return fail(call, "no name or value");
    l.items().add(new Lic.Item(type, name, value));
    return 0;
  }

  public static int xlic_append_elu8(long lic, String name, short val) { return append("xlic_append_elu8", lic, Lic.U8, name, val & 0xffL); }
  public static int xlic_append_elu16(long lic, String name, int val) { return append("xlic_append_elu16", lic, Lic.U16, name, val & 0xffffL); }
  public static int xlic_append_elu32(long lic, String name, long val) { return append("xlic_append_elu32", lic, Lic.U32, name, val & 0xffffffffL); }

  public static int xlic_append_elu64(long lic, String name, BigInteger val) {
    return append("xlic_append_elu64", lic, Lic.U64, name, val == null ? null : val.longValue());
  }

  public static int xlic_append_string(long lic, String name, String str) {
    return append("xlic_append_string", lic, Lic.STR, name, str);
  }

  public static int xlic_append_elbin(long lic, String name, long bin, long nbytes) {
    byte[] b = bytes(bin, nbytes);
    if (b == null) return fail("xlic_append_elbin", "no buffer of " + nbytes + " bytes");
    return append("xlic_append_elbin", lic, Lic.BIN, name, b);
  }

  private static long open(String call, long lic, int type, String name) {
    Lic l = inSection(call, lic, "meter");
    if (l == null || name == null) return fail(call, "no name, or no open meter", 0);
    Lic.Item container = new Lic.Item(type, name, new ArrayList<Lic.Item>());
    l.items().add(container);
    l.open.push(container);
    long h = alloc(container);
    l.owned.add(h);
    return h;
  }

  private static void close(String call, long lic, int type, long handle) {
    Lic l = inSection(call, lic, "meter");
    Lic.Item container = block(handle, Lic.Item.class);
    if (l == null || container == null || container.type() != type || l.open.peek() != container) {
      fail(call, "not the innermost open one");
      return;
    }
    l.open.pop();
  }

  public static long xlic_open_table(long lic, String name) { return open("xlic_open_table", lic, Lic.TABLE, name); }
  public static void xlic_close_table(long lic, long tbl) { close("xlic_close_table", lic, Lic.TABLE, tbl); }
  public static long xlic_open_array(long lic, String name) { return open("xlic_open_array", lic, Lic.ARRAY, name); }
  public static void xlic_close_array(long lic, long arr) { close("xlic_close_array", lic, Lic.ARRAY, arr); }

  /** The licence when its build has ended (or it was loaded), else null with a trace line. */
  private static Lic built(String call, long lic) {
    Lic l = block(lic, Lic.class);
    if (l != null && l.built) return l;
    fail(call, "no licence, or its build has not ended");
    return null;
  }

  public static synchronized long get_xlic_sign_callback() {
    if (signCb == 0) {
      signCb = new_voidp_p();
      voidp_p_assign(signCb, alloc(SIGN_FN));
    }
    return signCb;
  }

  public static long sign_cb_custom_sign_fn_get(long cb, sign_cb self) {
    return voidp_p_value(cb);
  }

  /** Calls XLicConfigSign's private xlic_sign_callback with the body, as the JNI glue does. */
  public static int xlic_sign(long lic, long sign) {
    Lic l = built("xlic_sign", lic);
    if (l == null) return -1;
    if (block(sign, Object.class) != SIGN_FN) return fail("xlic_sign", "not the sign callback");
    byte[] tbs = l.body();
    byte[] sig = new byte[64];
    int ret;
    try {
      Method cb = Class.forName("com.ralvalor.lic.config.XLicConfigSign")
          .getDeclaredMethod("xlic_sign_callback", byte[].class, long.class, byte[].class);
      cb.setAccessible(true);
      ret = (Integer) cb.invoke(null, tbs, (long) tbs.length, sig);
    } catch (ReflectiveOperationException e) {
      return fail("xlic_sign", "the callback failed: " + e);
    }
    if (ret != 0) return fail("xlic_sign", "the callback gave " + ret, ret);
    l.sig = sig;
    return 0;
  }

  /** Records the keystore's public key in the licence and signs its body. */
  private static int signWith(String call, Lic l, String keystore, String password) {
    try {
      byte[][] key = Keys.open(keystore, password);
      l.pubkey = key[0];
      l.sig = Keys.sign(key[1], l.body());
      return 0;
    } catch (GeneralSecurityException e) {
      return fail(call, "keystore: " + e.getMessage());
    }
  }

  public static int custom_xlic_sign(long lic, String keystore, String password) {
    Lic l = built("custom_xlic_sign", lic);
    byte[] eky = l == null ? null : read("custom_xlic_sign", keystore);
    return eky == null ? -1 : signWith("custom_xlic_sign", l, new String(eky, StandardCharsets.UTF_8), password);
  }

  /** The UKey's stand-in is the token file named by xlic.ukey: the user PIN, then a keystore. */
  public static int custom_xlic_sign_byUkey(long lic, String pin, String password) {
    Lic l = built("custom_xlic_sign_byUkey", lic);
    if (l == null) return -1;
    String token = System.getProperty("xlic.ukey");
    byte[] b = token == null ? null : read("custom_xlic_sign_byUkey", token);
    if (b == null) return fail("custom_xlic_sign_byUkey", "no UKey");
    String[] t = new String(b, StandardCharsets.UTF_8).split("\n", 2);
    if (t.length < 2 || !t[0].trim().equals(pin)) return fail("custom_xlic_sign_byUkey", "wrong user PIN");
    return signWith("custom_xlic_sign_byUkey", l, t[1], password);
  }

  public static int xlic_sign_by_issuer(long lic, long issuer) {
    Lic l = block(lic, Lic.class);
    Lic i = block(issuer, Lic.class);
    if (l == null || i == null || i.pubkey == null) return fail("xlic_sign_by_issuer", "no licence, or no issuer key");
    l.pubkey = i.pubkey;
    return 0;
  }

  private static int write(String call, String path, byte[] b) {
    try {
      Files.write(Paths.get(path), b);
      return 0;
    } catch (Exception e) {
      return fail(call, "cannot write " + path);
    }
  }

  public static int unix_xlic_dump_to_file(long lic, String path) {
    Lic l = built("unix_xlic_dump_to_file", lic);
    return l == null ? -1 : write("unix_xlic_dump_to_file", path, l.toBytes(null));
  }

  public static int unix_xlic_dump2file_combine(long lic, long issuer, String path) {
    Lic l = built("unix_xlic_dump2file_combine", lic);
    Lic i = built("unix_xlic_dump2file_combine", issuer);
    return l == null || i == null ? -1 : write("unix_xlic_dump2file_combine", path, l.toBytes(i));
  }

  private static String keygen(String call, String passwd, Lic l) {
    try {
      KeyPair kp = Keys.pair();
      String keystore = Keys.seal(kp.getPublic().getEncoded(), kp.getPrivate().getEncoded(), passwd);
      if (l != null) l.pubkey = kp.getPublic().getEncoded();
      return keystore;
    } catch (GeneralSecurityException e) {
      fail(call, e.getMessage());
      return null;
    }
  }

  public static String xlic_keygen(String passwd) {
    return keygen("xlic_keygen", passwd, null);
  }

  public static String xlic_keygen_ex(String passwd, long lic) {
    Lic l = block(lic, Lic.class);
    if (l == null) fail("xlic_keygen_ex", "no licence");
    return l == null ? null : keygen("xlic_keygen_ex", passwd, l);
  }

  public static String xlic_change_passwd(String oldPasswd, String newPasswd, String keystore) {
    try {
      byte[][] key = Keys.open(keystore, oldPasswd);
      return Keys.seal(key[0], key[1], newPasswd);
    } catch (GeneralSecurityException e) {
      fail("xlic_change_passwd", e.getMessage());
      return null;
    }
  }

  public static String xlic_pubkey_export(String keystore, String passwd) {
    try {
      return Base64.getEncoder().encodeToString(Keys.open(keystore, passwd)[0]);
    } catch (GeneralSecurityException e) {
      fail("xlic_pubkey_export", e.getMessage());
      return null;
    }
  }

  /** Copies b into the uint8 block dest, which must hold it. */
  private static boolean copyOut(byte[] b, long dest) {
    if (bytes(dest, b.length) == null) return false;
    for (int i = 0; i < b.length; i++) put(dest, i, b[i]);
    return true;
  }

  public static int xlic_sign_with_key(long pbody, long len, long psign, String keystore, String password) {
    byte[] body = bytes(pbody, len);
    if (body == null || bytes(psign, 64) == null) return fail("xlic_sign_with_key", "no body or no 64-byte buffer");
    try {
      copyOut(Keys.sign(Keys.open(keystore, password)[1], body), psign);
      return 0;
    } catch (GeneralSecurityException e) {
      return fail("xlic_sign_with_key", e.getMessage());
    }
  }

  public static int xlic_crypto_keypair(long pubkey, long seckey) {
    KeyPair kp = Keys.pair();
    if (bytes(pubkey, 44) == null || bytes(seckey, 48) == null) return fail("xlic_crypto_keypair", "no buffers of 44 and 48 bytes");
    copyOut(kp.getPublic().getEncoded(), pubkey);
    copyOut(kp.getPrivate().getEncoded(), seckey);
    return 0;
  }

  public static long xlic_get_pubkey(long lic) {
    Lic l = block(lic, Lic.class);
    if (l == null || l.pubkey == null) return fail("xlic_get_pubkey", "no licence, or no key", 0);
    long h = newBytes(l.pubkey);
    l.owned.add(h);
    return h;
  }

  private static int verify(String call, byte[] pubkey, long signdata, long rawdata, long rawdata_len) {
    byte[] sig = bytes(signdata, 64);
    byte[] raw = bytes(rawdata, rawdata_len);
    if (pubkey == null || sig == null || raw == null) return fail(call, "no key, signature or data");
    return Keys.verify(pubkey, raw, sig) ? 0 : fail(call, "bad signature");
  }

  public static int xlic_sign_verify(long pubkey_obj, long signdata, long rawdata, long rawdata_len) {
    Lic l = block(pubkey_obj, Lic.class);
    return verify("xlic_sign_verify", l == null ? null : l.pubkey, signdata, rawdata, rawdata_len);
  }

  public static int xlic_pubkey_verify(long pubkey, long signdata, long rawdata, long rawdata_len) {
    return verify("xlic_pubkey_verify", bytes(pubkey, 44), signdata, rawdata, rawdata_len);
  }

  public static int xlic_trace(String file, int lno, String fmt) {
    traceLine(file + ":" + lno + ": " + fmt);
    return 0;
  }

  public static String xlic_trace_log() {
    return traceLog();
  }

  public static long xlic_xcf_fopen_w(String path) {
    try {
      return alloc(new FileOutputStream(path));
    } catch (Exception e) {
      return fail("xlic_xcf_fopen_w", "cannot open " + path, 0);
    }
  }

  public static long xlic_xcf_fopen_r(String path) {
    try {
      return alloc(new FileInputStream(path));
    } catch (Exception e) {
      return fail("xlic_xcf_fopen_r", "cannot open " + path, 0);
    }
  }

  public static int xlic_xcf_write_fn(long buf, long nbytes, long f) {
    OutputStream out = block(f, OutputStream.class);
    byte[] b = bytes(buf, nbytes);
    try {
      if (out == null || b == null) return fail("xlic_xcf_write_fn", "no file or no buffer of " + nbytes + " bytes");
      out.write(b);
      return 0;
    } catch (Exception e) {
      return fail("xlic_xcf_write_fn", e.getMessage());
    }
  }

  public static void xlic_xcf_fclose(long f) {
    Closeable c = block(f, Closeable.class);
    try {
      if (c == null) fail("xlic_xcf_fclose", "no file");
      else c.close();
    } catch (Exception e) {
      fail("xlic_xcf_fclose", e.getMessage());
    }
    if (c != null) release(f);
  }

  /** Writes the bytes of a Base64 encode or decode into dest; the count written, or -1. */
  private static int coded(String call, byte[] b, long dest, long max) {
    if (b == null || b.length > max || !copyOut(b, dest)) return fail(call, "no input, or more than " + max + " bytes");
    return b.length;
  }

  public static int xlic_b64_encode(long src, long size, long dest, long max) {
    byte[] in = bytes(src, size);
    return coded("xlic_b64_encode", in == null ? null : Base64.getEncoder().encode(in), dest, max);
  }

  /** A C string: a String block, or a uint8 block up to its first 0 or its end. */
  private static String cString(long src) {
    String s = block(src, String.class);
    if (s != null || bytes(src, 0) == null) return s;
    StringBuilder b = new StringBuilder();
    for (int i = 0; bytes(src, i + 1) != null && get(src, i) != 0; i++) b.append((char) get(src, i));
    return b.toString();
  }

  public static int xlic_b64_decode(long src, long dest, long max) {
    String s = cString(src);
    try {
      return coded("xlic_b64_decode", s == null ? null : Base64.getDecoder().decode(s), dest, max);
    } catch (IllegalArgumentException e) {
      return fail("xlic_b64_decode", "not Base64");
    }
  }

  public static int xlic_set_token(long ctx, long token, long nbytes) { return fail("xlic_set_token", SERVER); }
  public static String xlic_get_host(long ctx) { fail("xlic_get_host", SERVER); return null; }
  public static int xlic_get_port(long ctx) { return fail("xlic_get_port", SERVER); }

  public static int xlic_activate(long lic, long token_write, long token_read, long ctx, long reg, long act, BigInteger now, boolean async) {
    return fail("xlic_activate", SERVER);
  }

  public static int xlic_deactivate(long lic, long token_write, long token_read, long ctx, long req) {
    return fail("xlic_deactivate", SERVER);
  }

  public static int xlic_activate_resp(long obuf, long olen, int status, String msg, BigInteger start, BigInteger end, long auth, long reg) {
    return fail("xlic_activate_resp", SERVER);
  }

  public static long xlic_handle_reg(long buf, long nbyte) { return fail("xlic_handle_reg", SERVER, 0); }

  public static String xlic_handle_act(long lic, long buf, long nbyte, long method, long private_key) {
    fail("xlic_handle_act", SERVER);
    return null;
  }

  public static int xlic_dump_to_file(long f, long fwrite_fn, long lic) { return fail("xlic_dump_to_file", FN); }
  public static int xlic_dump2file_combine(long f, long fwrite_fn, long lic, long issusre) { return fail("xlic_dump2file_combine", FN); }
  public static long xlic_load_from_file(long fread_fn, long f) { return fail("xlic_load_from_file", FN, 0); }
  public static long xlic_load_file_verify_issuer(long fread_fn, long f, long issuer) { return fail("xlic_load_file_verify_issuer", FN, 0); }
  public static void xlic_trace_dump(long fp, long print_fn) { fail("xlic_trace_dump", FN); }

  public static int xlic_sign_risk(long pbody, long len, long psign) { return fail("xlic_sign_risk", RISK); }
  public static int custom_xlic_sign_risk(long lic) { return fail("custom_xlic_sign_risk", RISK); }
}
