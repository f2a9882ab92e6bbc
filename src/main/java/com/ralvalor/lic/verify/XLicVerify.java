/*
 * Holds one native license handle and reads license fields through the SWIG wrapper.
 * loadLicFromBuf or loadLicFromFile sets pXlic, and every getter passes that handle to a native
 * query; xlicFree then releases it. Calls must therefore run in the order load, queries, free.
 * Each anchor and elu getter follows one pattern: allocate native output cells, call the query,
 * copy the values into Java only when the status is 0, delete the cells, and wrap the status and
 * value in a result object. xlicVerify works from a file path alone and does not use the handle.
 */
package com.ralvalor.lic.verify;

import com.ralvalor.lic.verify.jni.SWIGTYPE_p_p_char;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_p_unsigned_char;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_p_void;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_unsigned_char;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_unsigned_int;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_unsigned_long_long;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_unsigned_short;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_void;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_xlic;
import com.ralvalor.lic.verify.jni.xlic_verify_wrapper;

import java.math.BigInteger;

/**
 * 证书验证类<br>
 * <li>请先调用 loadLicFromBuf或loadLicFromFile方法加载授权。<br>
 * <li>在使用完成后调用 xlicFree方法，主动释放资源。<br>
 */
public class XLicVerify {

    /**
     * Null until a load succeeds, and again after xlicFree. The getters pass it to native code
     * without checking it.
     */
    public SWIGTYPE_p_xlic pXlic;

    /**
     * These status codes are returned only by the two load methods; the native queries return
     * their own codes unchanged.
     */
    private static final int SUCCESS = 0;

    private static final int FAIL = -1;

    public XLicVerify() {

    }

    public SWIGTYPE_p_xlic getpXlic() {
        return pXlic;
    }

    public void setpXlic(SWIGTYPE_p_xlic pXlic) {
        this.pXlic = pXlic;
    }

    /**
     * 从buffer加载授权。
     *
     * @param buf  授权数据
     * @param size 授权数据长度
     * @return -1为失败
     */
    public int loadLicFromBuf(byte[] buf, int size) {
        // The bytes are handed to native code as a SWIG uint8 array built by JNIUtils, and that
        // array is deleted right after the load call, on success and failure alike.
        SWIGTYPE_p_unsigned_char buffer = JNIUtils.toSwigUint8Array(buf, size);
        // This replaces any handle from an earlier load without releasing it, so xlicFree needs to
        // run before loading again.
        pXlic = xlic_verify_wrapper.xlic_load_from_buf(buffer, size);
        JNIUtils.deleteP_unsigned_char(buffer);
        // A null handle from the native loader is the only failure signal and maps to FAIL (-1);
        // any non-null handle gives SUCCESS (0).
        if (isEmptyPXlic(pXlic)) {
            return FAIL;
        } else {
            return SUCCESS;
        }
    }

    /**
     * 从文件中加载授权。
     *
     * @param path 授权文件的完整路径。
     * @return -1为失败
     */
    public int loadLicFromFile(String path) {
        // The path goes to the native loader as given, and as with the buffer load, a null result
        // means failure.
        pXlic = xlic_verify_wrapper.unix_xlic_load_from_file(path);
        if (isEmptyPXlic(pXlic)) {
            return FAIL;
        } else {
            return SUCCESS;
        }
    }

    /**
     * 验证指定路径的授权文件，返回底层验证结果
     */
    public int xlicVerify(String path) {
         // This does not use pXlic. The native status is returned unchanged, so its meaning comes
         // from the native library rather than from SUCCESS or FAIL.
         return xlic_verify_wrapper.xlic_verify(path);
    }

    /**
     * The string getters return whatever the wrapper produces for the current handle, so they need
     * a successful load first.
     */
    public String getProductName() {
        return xlic_verify_wrapper.xlic_get_product_name(pXlic);
    }

    public String getProductModel() {
        return xlic_verify_wrapper.xlic_get_product_model(pXlic);
    }

    public String getProductOwner() {
        return xlic_verify_wrapper.xlic_get_product_owner(pXlic);
    }

    public String getProductOem() {
        return xlic_verify_wrapper.xlic_get_product_oem(pXlic);
    }

    public String getProductBroker() {
        return xlic_verify_wrapper.xlic_get_product_broker(pXlic);
    }

    /**
     * longValue() turns the wrapper's numeric result into a primitive long; if that result is a
     * BigInteger above Long.MAX_VALUE, only its low 64 bits survive and the value comes out
     * negative. The same holds for the other three date getters.
     */
    public long getValidStart() {
        return xlic_verify_wrapper.xlic_get_valid_start(pXlic).longValue();
    }

    public long getValidEnd() {
        return xlic_verify_wrapper.xlic_get_valid_end(pXlic).longValue();
    }

    public long getSupportStart() {
        return xlic_verify_wrapper.xlic_get_support_start(pXlic).longValue();
    }

    public long getSupportEnd() {
        return xlic_verify_wrapper.xlic_get_support_end(pXlic).longValue();
    }

    /**
     * The native call stores a pointer to the serial bytes in sn_p_p and their count in a single
     * uint8 cell, so the count is 0 to 255. On success exactly that many bytes are copied. On
     * failure data stays a one-element array holding 0, so callers must check ret rather than the
     * array.
     */
    public LicenseAnchorResult getAnchorDevSn() {
        SWIGTYPE_p_p_unsigned_char sn_p_p = xlic_verify_wrapper.new_uint8p_p();
        SWIGTYPE_p_unsigned_char len_p = xlic_verify_wrapper.new_uint8Array(1);
        int ret = xlic_verify_wrapper.xlic_get_anchor_dev_sn(pXlic, sn_p_p, len_p);
        byte[] dst = new byte[]{0};
        if (ret == 0) {
            SWIGTYPE_p_unsigned_char bytes = xlic_verify_wrapper.uint8p_p_value(sn_p_p);
            short len = xlic_verify_wrapper.uint8Array_getitem(len_p, 0);
            dst = new byte[len];
            for (int i = 0; i < len; i++) {
                // Each unsigned byte arrives as a short, and the cast keeps its low 8 bits, so 200
                // (0xC8) is stored as -56.
                dst[i] = (byte) xlic_verify_wrapper.uint8Array_getitem(bytes, i);
            }
        }
        xlic_verify_wrapper.delete_uint8p_p(sn_p_p);
        xlic_verify_wrapper.delete_uint8Array(len_p);
        return new LicenseAnchorResult(ret, dst);
    }

    /**
     * Same steps as getAnchorDevSn, here for xlic_get_anchor_media_sn; a failed call returns the
     * status with data {0}.
     */
    public LicenseAnchorResult getAnchorMediaSn() {
        SWIGTYPE_p_p_unsigned_char mediaSn = xlic_verify_wrapper.new_uint8p_p();
        SWIGTYPE_p_unsigned_char len_p = xlic_verify_wrapper.new_uint8Array(1);
        int ret = xlic_verify_wrapper.xlic_get_anchor_media_sn(pXlic, mediaSn, len_p);
        byte[] dst = new byte[]{0};
        if (ret == 0) {
            SWIGTYPE_p_unsigned_char bytes = xlic_verify_wrapper.uint8p_p_value(mediaSn);
            short len = xlic_verify_wrapper.uint8Array_getitem(len_p, 0);
            dst = new byte[len];
            for (int i = 0; i < len; i++) {
                dst[i] = (byte) xlic_verify_wrapper.uint8Array_getitem(bytes, i);
            }
        }
        xlic_verify_wrapper.delete_uint8p_p(mediaSn);
        xlic_verify_wrapper.delete_uint8Array(len_p);
        return new LicenseAnchorResult(ret, dst);
    }

    /**
     * Same anchor pattern for xlic_get_anchor_user_id: a pointer holder plus a one-byte length
     * cell, with bytes copied only when ret is 0.
     */
    public LicenseAnchorResult getAnchorUserId() {
        SWIGTYPE_p_p_unsigned_char id_p_p = xlic_verify_wrapper.new_uint8p_p();
        SWIGTYPE_p_unsigned_char len_p = xlic_verify_wrapper.new_uint8Array(1);
        int ret = xlic_verify_wrapper.xlic_get_anchor_user_id(pXlic, id_p_p, len_p);
        byte[] dst = new byte[]{0};
        if (ret == 0) {
            SWIGTYPE_p_unsigned_char bytes = xlic_verify_wrapper.uint8p_p_value(id_p_p);
            short len = xlic_verify_wrapper.uint8Array_getitem(len_p, 0);
            dst = new byte[len];
            for (int i = 0; i < len; i++) {
                dst[i] = (byte) xlic_verify_wrapper.uint8Array_getitem(bytes, i);
            }
        }
        xlic_verify_wrapper.delete_uint8p_p(id_p_p);
        xlic_verify_wrapper.delete_uint8Array(len_p);
        return new LicenseAnchorResult(ret, dst);
    }

    /**
     * Variant for xlic_get_anchor_customer_id, where the length is again limited by the uint8 cell
     * to 255 bytes.
     */
    public LicenseAnchorResult getAnchorCustomerId() {
        SWIGTYPE_p_p_unsigned_char id_p_p = xlic_verify_wrapper.new_uint8p_p();
        SWIGTYPE_p_unsigned_char len_p = xlic_verify_wrapper.new_uint8Array(1);
        int ret = xlic_verify_wrapper.xlic_get_anchor_customer_id(pXlic, id_p_p, len_p);
        byte[] dst = new byte[]{0};
        if (ret == 0) {
            SWIGTYPE_p_unsigned_char bytes = xlic_verify_wrapper.uint8p_p_value(id_p_p);
            short len = xlic_verify_wrapper.uint8Array_getitem(len_p, 0);
            dst = new byte[len];
            for (int i = 0; i < len; i++) {
                dst[i] = (byte) xlic_verify_wrapper.uint8Array_getitem(bytes, i);
            }
        }
        xlic_verify_wrapper.delete_uint8p_p(id_p_p);
        xlic_verify_wrapper.delete_uint8Array(len_p);
        return new LicenseAnchorResult(ret, dst);
    }

    /**
     * Variant for xlic_get_anchor_reg_id, with the same cells, copy rule and failure result.
     */
    public LicenseAnchorResult getAnchorRegId() {
        SWIGTYPE_p_p_unsigned_char id_p_p = xlic_verify_wrapper.new_uint8p_p();
        SWIGTYPE_p_unsigned_char len_p = xlic_verify_wrapper.new_uint8Array(1);
        int ret = xlic_verify_wrapper.xlic_get_anchor_reg_id(pXlic, id_p_p, len_p);
        byte[] dst = new byte[]{0};
        if (ret == 0) {
            SWIGTYPE_p_unsigned_char bytes = xlic_verify_wrapper.uint8p_p_value(id_p_p);
            short len = xlic_verify_wrapper.uint8Array_getitem(len_p, 0);
            dst = new byte[len];
            for (int i = 0; i < len; i++) {
                dst[i] = (byte) xlic_verify_wrapper.uint8Array_getitem(bytes, i);
            }
        }
        xlic_verify_wrapper.delete_uint8p_p(id_p_p);
        xlic_verify_wrapper.delete_uint8Array(len_p);
        return new LicenseAnchorResult(ret, dst);
    }

    /**
     * Reads the unsigned 8-bit element named by key into a one-byte native cell allocated through
     * JNIUtils. On failure value stays 0, which is also a valid element value, so ret is the only
     * way to tell the two apart.
     */
    public LicenseEluResult getElu8(String key) {
        SWIGTYPE_p_unsigned_char u8 = JNIUtils.newP_unsigned_char(1);
        int ret = xlic_verify_wrapper.xlic_get_elu8(pXlic, key, u8);
        short value = 0;
            if (ret == 0) {
                value = JNIUtils.get_unit8Array_item(u8, 0);
        }
        JNIUtils.deleteP_unsigned_char(u8);
        // Boxed to Short by hand: a plain short widens to int and selects the 16-bit constructor.
        return new LicenseEluResult(ret, Short.valueOf(value));
    }

    /**
     * The uint16 element is read into an int, which holds 0 to 65535 without sign loss, and the
     * int argument selects the elu16 constructor.
     */
    public LicenseEluResult getElu16(String key) {
        SWIGTYPE_p_unsigned_short u16 = xlic_verify_wrapper.new_uint16Array(1);
        int ret = xlic_verify_wrapper.xlic_get_elu16(pXlic, key, u16);
        int value = 0;
        if (ret == 0) {
            value = xlic_verify_wrapper.uint16Array_getitem(u16, 0);
        }
        xlic_verify_wrapper.delete_uint16Array(u16);
        return new LicenseEluResult(ret, value);
    }

    /**
     * An unsigned 32-bit value can exceed Integer.MAX_VALUE, so it is held in a long; for example
     * 4000000000 stays positive. The long argument selects the elu32 constructor.
     */
    public LicenseEluResult getElu32(String key) {
        SWIGTYPE_p_unsigned_int u32 = xlic_verify_wrapper.new_uint32Array(1);
        int ret = xlic_verify_wrapper.xlic_get_elu32(pXlic, key, u32);
        long value = 0;
        if (ret == 0) {
            value = xlic_verify_wrapper.uint32Array_getitem(u32, 0);
        }
        xlic_verify_wrapper.delete_uint32Array(u32);
        return new LicenseEluResult(ret, value);
    }

    /**
     * Unsigned 64-bit values can exceed Long.MAX_VALUE, so the wrapper yields a BigInteger and the
     * result keeps its decimal text; 2^64-1 becomes "18446744073709551615". A failed call or a
     * null BigInteger leaves an empty string.
     */
    public LicenseEluResult getElu64(String key) {
        SWIGTYPE_p_unsigned_long_long u64 = xlic_verify_wrapper.new_uint64Array(1);
        int ret = xlic_verify_wrapper.xlic_get_elu64(pXlic, key, u64);
        String value = "";
        if (ret == 0) {
            BigInteger val = xlic_verify_wrapper.uint64Array_getitem(u64, 0);
            if(val != null){
                value = val.toString();
            }
        }
        xlic_verify_wrapper.delete_uint64Array(u64);
        return new LicenseEluResult(ret, value);
    }

    /**
     * The String constructor of LicenseEluResult fills elu64, so this result is built field by
     * field into elstr instead. A failed call leaves elstr as an empty string.
     */
    public LicenseEluResult getElstr(String key) {
        SWIGTYPE_p_p_char p_p_char = xlic_verify_wrapper.new_charp_p();
        int ret = xlic_verify_wrapper.xlic_get_elstr(pXlic, key, p_p_char);
        String value = "";
        if (ret == 0) {
            value = xlic_verify_wrapper.charp_p_value(p_p_char);
        }
        xlic_verify_wrapper.delete_charp_p(p_p_char);
        LicenseEluResult eluResult = new LicenseEluResult();
        eluResult.ret = ret;
        eluResult.elstr = value;
        return eluResult;
    }

    /**
     * Fetches a binary element as a void pointer plus a uint32 byte count, then treats the pointer
     * as uint8 so the bytes can be copied one by one. As in getElstr, the fields are set directly
     * because no constructor takes a byte[]. A failed call returns elbin as a single zero byte.
     */
    public LicenseEluResult getElbin(String key) {
        SWIGTYPE_p_p_void p_p_void = xlic_verify_wrapper.new_voidp_p();
        SWIGTYPE_p_unsigned_int u32 = xlic_verify_wrapper.new_uint32Array(1);
        int ret = xlic_verify_wrapper.xlic_get_elbin(pXlic, key, p_p_void, u32);
        byte[] byteStr = new byte[]{0};
        if (ret == 0) {
            long len = xlic_verify_wrapper.uint32Array_getitem(u32, 0);
            // The unsigned count is cast to int to size the array, so a 10-byte element gives a
            // 10-element array.
            byteStr = new byte[(int)len];

            SWIGTYPE_p_void voidByte = xlic_verify_wrapper.voidp_p_value(p_p_void);
            SWIGTYPE_p_unsigned_char unsignedCharByte = xlic_verify_wrapper.void_p_to_uint8_t_p(voidByte);
            for (int i = 0; i < len; i++) {
                byteStr[i] = (byte) xlic_verify_wrapper.uint8Array_getitem(unsignedCharByte, i);
            }
        }
        xlic_verify_wrapper.delete_voidp_p(p_p_void);
        xlic_verify_wrapper.delete_uint32Array(u32);
        LicenseEluResult eluResult = new LicenseEluResult();
        eluResult.ret = ret;
        eluResult.elbin = byteStr;
        return eluResult;
    }

    public void xlicFree() {
        // Skips the native free when no license was loaded. Clearing the handle makes a second
        // xlicFree a no-op.
        if (!isEmptyPXlic(pXlic)) {
            xlic_verify_wrapper.xlic_free(pXlic);
            pXlic = null;
        }
    }

    /**
     * Null is the only empty state; the native contents of the handle are not inspected.
     */
    private boolean isEmptyPXlic(SWIGTYPE_p_xlic pXlic) {
        return null == pXlic;
    }

}
