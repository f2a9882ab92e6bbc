/*
 * Static helpers that call native license routines through the SWIG wrapper and turn their output
 * parameters into Java result objects. Each method allocates native holder cells and makes one
 * native call. It reads the results only when the status is 0, deletes the cells it allocated, and
 * returns the status together with the data.
 */
package com.ralvalor.lic.verify;

import com.ralvalor.lic.config.LicenseCryptoKey;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_p_char;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_unsigned_char;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_unsigned_long;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_void;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_xlic;
import com.ralvalor.lic.verify.jni.xlic_verify_wrapper;

public class XLicUtils {
    /**
     * Dumps a loaded license handle as JSON text bytes into a native buffer of 8192 bytes.
     */
    public static LicenseDumpJsonStr xlic_dump_as_jsonstr(SWIGTYPE_p_xlic pXlic) {
        SWIGTYPE_p_unsigned_char buf_p = xlic_verify_wrapper.new_uint8Array(8192);
        SWIGTYPE_p_unsigned_long len_p = xlic_verify_wrapper.new_sizeTArray(1);
        // The length cell goes in holding the buffer capacity; after a successful call it is read
        // back as the count of bytes to copy, and that count sizes the Java array.
        xlic_verify_wrapper.sizeTArray_setitem(len_p, 0, 8192L);

        int ret = xlic_verify_wrapper.xlic_dump_as_jsonstr(buf_p, len_p, pXlic);
        byte[] array = null;
        if (ret == 0) {
            long len = xlic_verify_wrapper.sizeTArray_getitem(len_p, 0);
            array = new byte[(int) len];
            for (int i = 0; i < len; i++) {
                // 无符号转有符号
                array[i] = (byte) xlic_verify_wrapper.uint8Array_getitem(buf_p, i);
            }
        }
        // Both cells are deleted on every path, so a failed dump returns the status with null
        // data.
        xlic_verify_wrapper.delete_uint8Array(buf_p);
        xlic_verify_wrapper.delete_sizeTArray(len_p);
        return new LicenseDumpJsonStr(ret, array);
    }

    public static LicenseCryptoKey xlicCryptoKeypairB64() {
        SWIGTYPE_p_p_char pk = xlic_verify_wrapper.new_charp_p();
        SWIGTYPE_p_p_char sk = xlic_verify_wrapper.new_charp_p();
        int ret = xlic_verify_wrapper.xlic_crypto_keypair_b64(pk, sk);
        String pk_str = null;
        String sk_str = null;
        if (ret == 0) {
            pk_str = xlic_verify_wrapper.charp_p_value(pk);
            sk_str = xlic_verify_wrapper.charp_p_value(sk);
        }
        SWIGTYPE_p_void pk_p = xlic_verify_wrapper.charP_p_to_char_p(pk);
        SWIGTYPE_p_void sk_p = xlic_verify_wrapper.charP_p_to_char_p(sk);
        xlic_verify_wrapper.xlic_crypto_keypair_b64_free(xlic_verify_wrapper.void_p_to_char_p(pk_p),xlic_verify_wrapper.void_p_to_char_p(sk_p));
        xlic_verify_wrapper.delete_charp_p(pk);
        xlic_verify_wrapper.delete_charp_p(sk);

        return new LicenseCryptoKey(ret,pk_str,sk_str);
    }

}
