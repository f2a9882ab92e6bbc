/*
 * Backs the array, pointer-cell, licence and key-pair calls with one synchronized map from handles
 * to blocks, where handles count up from 1 and are not reused. Values written to an integer block
 * are masked to its width, so writing 300 to a uint8 cell stores 44. Pointer cells are one-slot
 * 64-bit blocks that hold another handle. Loading parses bytes into a licence block, which is
 * freed together with the handles it owns. A verify checks the signature against the key, then the
 * time window unless both bounds are 0. Failing calls add a line to a trace and return a negative
 * code, or 0 where a handle is expected.
 */
package xlic;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native xlic library, which can't be had here: the engine that both JNI classes
 * (xlic_config_wrapperJNI and xlic_verify_wrapperJNI) extend. It keeps a heap of its own, where a
 * handle (a nonzero long) names a block, and the calls that both wrappers make: memory, load,
 * free, JSON and key pairs. A handle of 0 or one already freed gives the failure value.
 */
public class Xlic {
  private static final Map<Long, Object> heap = new HashMap<>();
  private static final List<String> trace = new ArrayList<>();
  private static long next = 1;

  /** A block of integers of one width: the uint8 ... uint64 and size_t arrays, and pointer cells. */
  static final class Mem {
    final int bits;
    final long[] v;

    Mem(int bits, int n) {
      this.bits = bits;
      this.v = new long[n];
    }
  }

  protected static synchronized long alloc(Object block) {
    heap.put(next, block);
    return next++;
  }

  protected static synchronized <T> T block(long h, Class<T> type) {
    Object o = heap.get(h);
    return type.isInstance(o) ? type.cast(o) : null;
  }

  protected static synchronized Object release(long h) {
    return heap.remove(h);
  }

  /** Appends a trace line for a failing call and returns the failure value -1. */
  protected static int fail(String call, String reason) {
    return fail(call, reason, -1);
  }

  protected static int fail(String call, String reason, int code) {
    traceLine(call + ": " + reason);
    return code;
  }

  protected static synchronized void traceLine(String line) {
    trace.add(line);
  }

  protected static synchronized String traceLog() {
    StringBuilder s = new StringBuilder();
    for (String line : trace) s.append(line).append('\n');
    return s.toString();
  }

  /** The first n bytes of a uint8 block, or null when there is no such block or it is shorter. */
  protected static byte[] bytes(long h, long n) {
    Mem m = block(h, Mem.class);
    if (m == null || n < 0 || n > m.v.length) return null;
    byte[] b = new byte[(int) n];
    for (int i = 0; i < n; i++) b[i] = (byte) m.v[i];
    return b;
  }

  protected static long newBytes(byte[] b) {
    Mem m = new Mem(8, b.length);
    for (int i = 0; i < b.length; i++) m.v[i] = b[i] & 0xff;
    return alloc(m);
  }

  protected static boolean put(long h, int index, long value) {
    Mem m = block(h, Mem.class);
    if (m == null || index < 0 || index >= m.v.length) return false;
    m.v[index] = m.bits == 64 ? value : value & ((1L << m.bits) - 1);
    return true;
  }

  protected static long get(long h, int index) {
    Mem m = block(h, Mem.class);
    return (m == null || index < 0 || index >= m.v.length) ? 0 : m.v[index];
  }

  private static long newArray(int bits, int n) {
    return n < 0 ? 0 : alloc(new Mem(bits, n));
  }

  private static void delete(long h) {
    if (block(h, Mem.class) != null) release(h);
  }

  public static long new_uint8Array(int nelements) { return newArray(8, nelements); }
  public static void delete_uint8Array(long ary) { delete(ary); }
  public static short uint8Array_getitem(long ary, int index) { return (short) get(ary, index); }
  public static void uint8Array_setitem(long ary, int index, short value) { put(ary, index, value); }

  public static long new_uint16Array(int nelements) { return newArray(16, nelements); }
  public static void delete_uint16Array(long ary) { delete(ary); }
  public static int uint16Array_getitem(long ary, int index) { return (int) get(ary, index); }
  public static void uint16Array_setitem(long ary, int index, int value) { put(ary, index, value); }

  public static long new_uint32Array(int nelements) { return newArray(32, nelements); }
  public static void delete_uint32Array(long ary) { delete(ary); }
  public static long uint32Array_getitem(long ary, int index) { return get(ary, index); }
  public static void uint32Array_setitem(long ary, int index, long value) { put(ary, index, value); }

  public static long new_uint64Array(int nelements) { return newArray(64, nelements); }
  public static void delete_uint64Array(long ary) { delete(ary); }

  public static BigInteger uint64Array_getitem(long ary, int index) {
    return new BigInteger(Long.toUnsignedString(get(ary, index)));
  }

  public static void uint64Array_setitem(long ary, int index, BigInteger value) {
    if (value != null) put(ary, index, value.longValue());
  }

  public static long new_sizeTArray(int nelements) { return newArray(64, nelements); }
  public static void delete_sizeTArray(long ary) { delete(ary); }
  public static long sizeTArray_getitem(long ary, int index) { return get(ary, index); }
  public static void sizeTArray_setitem(long ary, int index, long value) { put(ary, index, value); }

  // A char * crosses as a String, so the charp cells below hold a handle of a String block.
  public static String new_charp() { return ""; }
  public static String copy_charp(char value) { return value == 0 ? "" : String.valueOf(value); }
  public static void delete_charp(String self) { }
  /**
   * Here charp_assign writes nothing and delete_charp frees nothing, while SWIG's pointer helpers
   * store the value through the pointer and free the cell.
   */
  public static void charp_assign(String self, char value) { }
  public static char charp_value(String self) { return self == null || self.isEmpty() ? 0 : self.charAt(0); }

  public static long new_charp_p() { return newArray(64, 1); }
  public static long copy_charp_p(String value) { long p = new_charp_p(); charp_p_assign(p, value); return p; }
  public static void delete_charp_p(long self) { delete(self); }
  public static void charp_p_assign(long self, String value) { put(self, 0, value == null ? 0 : alloc(value)); }
  public static String charp_p_value(long self) { return block(get(self, 0), String.class); }

  public static long new_uint8p_p() { return newArray(64, 1); }
  public static long copy_uint8p_p(long value) { long p = new_uint8p_p(); put(p, 0, value); return p; }
  public static void delete_uint8p_p(long self) { delete(self); }
  public static void uint8p_p_assign(long self, long value) { put(self, 0, value); }
  public static long uint8p_p_value(long self) { return get(self, 0); }

  public static long new_voidp_p() { return newArray(64, 1); }
  public static long copy_voidp_p(long value) { long p = new_voidp_p(); put(p, 0, value); return p; }
  public static void delete_voidp_p(long self) { delete(self); }
  public static void voidp_p_assign(long self, long value) { put(self, 0, value); }
  public static long voidp_p_value(long self) { return get(self, 0); }

  public static long charP_p_to_char_p(long x) { return get(x, 0); }
  public static long void_p_to_uint8_t_p(long x) { return x; }
  public static String void_p_to_char_p(long x) { return block(x, String.class); }

  public static void xlic_free(long lic) {
    Lic l = block(lic, Lic.class);
    if (l == null) {
      fail("xlic_free", "no licence");
      return;
    }
    for (long h : l.owned) release(h);
    release(lic);
  }

  public static long xlic_load_from_buf(long buf, long nbytes) {
    byte[] b = bytes(buf, nbytes);
    if (b == null) return fail("xlic_load_from_buf", "no buffer of " + nbytes + " bytes", 0);
    return load("xlic_load_from_buf", b);
  }

  public static long unix_xlic_load_from_file(String path) {
    byte[] b = read("unix_xlic_load_from_file", path);
    return b == null ? 0 : load("unix_xlic_load_from_file", b);
  }

  public static long xlic_load_buf_verify_issuer(long buf, long nbytes, long issuer) {
    long lic = xlic_load_from_buf(buf, nbytes);
    return lic == 0 ? 0 : verifyIssuer("xlic_load_buf_verify_issuer", lic, issuer);
  }

  protected static byte[] read(String call, String path) {
    try {
      return Files.readAllBytes(Paths.get(path));
    } catch (Exception e) {
      fail(call, "cannot read " + path);
      return null;
    }
  }

  protected static long load(String call, byte[] b) {
    try {
      return alloc(Lic.parse(b));
    } catch (Exception e) {
      return fail(call, "no licence: " + e.getMessage(), 0);
    }
  }

  /** Keeps the loaded licence when it checks against the issuer's key, else frees it and gives 0. */
  protected static long verifyIssuer(String call, long lic, long issuer) {
    Lic i = block(issuer, Lic.class);
    int ret = i == null ? fail(call, "no issuer") : check(call, block(lic, Lic.class), i.pubkey);
    if (ret == 0) return lic;
    xlic_free(lic);
    return 0;
  }

  /** The one check of a verify: a signature that checks against the key, and now in the valid period. */
  protected static int check(String call, Lic l, byte[] key) {
    if (key == null || l.sig == null) return fail(call, "no key or unsigned", -2);
    if (!Keys.verify(key, l.body(), l.sig)) return fail(call, "bad signature", -3);
    long now = System.currentTimeMillis() / 1000;
    boolean inside = Long.compareUnsigned(l.period[0], now) <= 0 && Long.compareUnsigned(now, l.period[1]) <= 0;
    if ((l.period[0] != 0 || l.period[1] != 0) && !inside) return fail(call, "outside the valid period", -4);
    return 0;
  }

  public static int xlic_dump_as_jsonstr(long jsonstr, long json_len, long lic) {
    Lic l = block(lic, Lic.class);
    Mem buf = block(jsonstr, Mem.class);
    if (l == null || buf == null) return fail("xlic_dump_as_jsonstr", "no licence or buffer");
    byte[] json = l.json().getBytes(StandardCharsets.UTF_8);
    long cap = Math.min(get(json_len, 0), buf.v.length);
    if (json.length > cap) return fail("xlic_dump_as_jsonstr", json.length + " bytes do not fit in " + cap);
    for (int i = 0; i < json.length; i++) buf.v[i] = json[i] & 0xff;
    return put(json_len, 0, json.length) ? 0 : fail("xlic_dump_as_jsonstr", "no length cell");
  }

  public static int xlic_crypto_keypair_b64(long pubkey, long seckey) {
    KeyPair kp = Keys.pair();
    Base64.Encoder b64 = Base64.getEncoder();
    if (block(pubkey, Mem.class) == null || block(seckey, Mem.class) == null) {
      return fail("xlic_crypto_keypair_b64", "no cells");
    }
    charp_p_assign(pubkey, b64.encodeToString(kp.getPublic().getEncoded()));
    charp_p_assign(seckey, b64.encodeToString(kp.getPrivate().getEncoded()));
    return 0;
  }

  /** The strings that xlic_crypto_keypair_b64 handed out: one String block of each value is freed. */
  public static synchronized void xlic_crypto_keypair_b64_free(String pubkey, String seckey) {
    for (String s : new String[] {pubkey, seckey}) {
      heap.entrySet().stream().filter(e -> e.getValue().equals(s)).findFirst()
          .ifPresent(e -> heap.remove(e.getKey()));
    }
  }
}
