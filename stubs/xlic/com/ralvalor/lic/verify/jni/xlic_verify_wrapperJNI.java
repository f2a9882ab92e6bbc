/*
 * JNI entry points of the verify wrapper, written in Java over the shared xlic.Xlic engine.
 * xlic_verify parses a file and checks it against the embedded issuer's key if there is one, else
 * the licence's own key. Getters read fields of a loaded licence handle; anchors, strings and
 * binary items come back as new blocks that the licence owns and frees with itself. Meter lookups
 * search only top-level items and need a matching type.
 */
package com.ralvalor.lic.verify.jni;

import java.math.BigInteger;
import xlic.Lic;
import xlic.Xlic;

/**
 * Stand-in for the native xlic library, which can't be had here: the JNI class of the verify
 * wrapper, over the engine it shares with the config side (xlic.Xlic). The getters of a field never
 * set return null (strings), 0 (periods) or nonzero (anchors and items).
 */
public class xlic_verify_wrapperJNI extends Xlic {

  /** 0, or -1 unreadable, -2 no key or unsigned, -3 bad signature, -4 outside the valid period. */
  public static int xlic_verify(String path) {
    byte[] b = read("xlic_verify", path);
    if (b == null) return -1;
    try {
      Lic l = Lic.parse(b);
      return check("xlic_verify", l, l.issuer != null ? l.issuer.pubkey : l.pubkey);
    } catch (Exception e) {
      return fail("xlic_verify", "no licence: " + e.getMessage());
    }
  }

  public static long unix_xlic_load_file_verify_issuer(String path, long issuer) {
    long lic = unix_xlic_load_from_file(path);
    return lic == 0 ? 0 : verifyIssuer("unix_xlic_load_file_verify_issuer", lic, issuer);
  }

  private static String product(long lic, int field) {
    Lic l = block(lic, Lic.class);
    return l == null ? null : l.product[field];
  }

  public static String xlic_get_product_name(long lic) { return product(lic, 0); }
  public static String xlic_get_product_model(long lic) { return product(lic, 1); }
  public static String xlic_get_product_owner(long lic) { return product(lic, 2); }
  public static String xlic_get_product_oem(long lic) { return product(lic, 3); }
  public static String xlic_get_product_broker(long lic) { return product(lic, 4); }

  private static BigInteger period(long lic, int field) {
    Lic l = block(lic, Lic.class);
    return new BigInteger(Long.toUnsignedString(l == null ? 0 : l.period[field]));
  }

  public static BigInteger xlic_get_valid_start(long lic) { return period(lic, 0); }
  public static BigInteger xlic_get_valid_end(long lic) { return period(lic, 1); }
  public static BigInteger xlic_get_support_start(long lic) { return period(lic, 2); }
  public static BigInteger xlic_get_support_end(long lic) { return period(lic, 3); }

  /** h, now a block that the licence owns and frees with itself. */
  private static long own(long lic, long h) {
    block(lic, Lic.class).owned.add(h);
    return h;
  }

  private static int anchor(String call, long lic, int field, long sn, long nbytes) {
    Lic l = block(lic, Lic.class);
    if (l == null || l.anchors[field] == null) return fail(call, "no such anchor");
    byte[] a = l.anchors[field];
    return put(sn, 0, own(lic, newBytes(a))) && put(nbytes, 0, a.length) ? 0 : fail(call, "no cells");
  }

  public static int xlic_get_anchor_dev_sn(long lic, long sn, long nbytes) { return anchor("xlic_get_anchor_dev_sn", lic, 0, sn, nbytes); }
  public static int xlic_get_anchor_media_sn(long lic, long sn, long nbytes) { return anchor("xlic_get_anchor_media_sn", lic, 1, sn, nbytes); }
  public static int xlic_get_anchor_user_id(long lic, long id, long nbytes) { return anchor("xlic_get_anchor_user_id", lic, 2, id, nbytes); }
  public static int xlic_get_anchor_customer_id(long lic, long id, long nbytes) { return anchor("xlic_get_anchor_customer_id", lic, 3, id, nbytes); }
  public static int xlic_get_anchor_reg_id(long lic, long id, long nbytes) { return anchor("xlic_get_anchor_reg_id", lic, 4, id, nbytes); }

  /** The value of the top-level meter item of that name and type, or null with a trace line. */
  private static Object item(String call, long lic, String name, int type) {
    Lic l = block(lic, Lic.class);
    if (l != null) {
      for (Lic.Item i : l.meter) {
        if (i.type() == type && i.name().equals(name)) return i.value();
      }
    }
    fail(call, "no item " + name + " of that type");
    return null;
  }

  private static int elu(String call, long lic, String name, int type, long val) {
    Object v = item(call, lic, name, type);
    if (v == null) return -1;
    return put(val, 0, (Long) v) ? 0 : fail(call, "no cell");
  }

  public static int xlic_get_elu8(long lic, String name, long val) { return elu("xlic_get_elu8", lic, name, Lic.U8, val); }
  public static int xlic_get_elu16(long lic, String name, long val) { return elu("xlic_get_elu16", lic, name, Lic.U16, val); }
  public static int xlic_get_elu32(long lic, String name, long val) { return elu("xlic_get_elu32", lic, name, Lic.U32, val); }
  public static int xlic_get_elu64(long lic, String name, long val) { return elu("xlic_get_elu64", lic, name, Lic.U64, val); }

  public static int xlic_get_elstr(long lic, String name, long str) {
    Object v = item("xlic_get_elstr", lic, name, Lic.STR);
    if (v == null) return -1;
    return put(str, 0, own(lic, alloc(v))) ? 0 : fail("xlic_get_elstr", "no cell");
  }

  public static int xlic_get_elbin(long lic, String name, long bin, long nbytes) {
    byte[] v = (byte[]) item("xlic_get_elbin", lic, name, Lic.BIN);
    if (v == null) return -1;
    return put(bin, 0, own(lic, newBytes(v))) && put(nbytes, 0, v.length) ? 0 : fail("xlic_get_elbin", "no cells");
  }
}
