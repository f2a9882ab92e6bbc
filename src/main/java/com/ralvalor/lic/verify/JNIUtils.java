/*
 * Static helpers that move bytes between Java arrays and native uint8 blocks through the verify
 * SWIG wrapper: allocate a block, fill it from a byte array, read one item back, and free it.
 */
package com.ralvalor.lic.verify;

import com.ralvalor.lic.verify.jni.SWIGTYPE_p_unsigned_char;
import com.ralvalor.lic.verify.jni.xlic_verify_wrapper;

public class JNIUtils {
    /**
     * 利用Swig生成一个指向unsigned_char 类型的指针
     * @return
     */
    public static SWIGTYPE_p_unsigned_char newP_unsigned_char(int size) {
        return xlic_verify_wrapper.new_uint8Array(size);
    }
    /**
     * 将字节数组转换成一个指向 unsigned_char 类型的指针
     * @param data
     * @param len
     * @return
     */
    public static SWIGTYPE_p_unsigned_char toSwigUint8Array(byte[] data, int len) {
        // A null array gives null and allocates nothing; otherwise len must not exceed data.length
        // or the loop throws. The caller owns the returned block and frees it with
        // deleteP_unsigned_char.
        if (data == null) {
            return null;
        }
        SWIGTYPE_p_unsigned_char swigtype_p_unsigned_char = newP_unsigned_char(len);
        for (int i=0; i<len; i++) {
            xlic_verify_wrapper.uint8Array_setitem(swigtype_p_unsigned_char, i, data[i]);
        }
        return swigtype_p_unsigned_char;
    }

    public static short get_unit8Array_item(SWIGTYPE_p_unsigned_char ary, int i) {
        return xlic_verify_wrapper.uint8Array_getitem(ary, i);
    }
    /**
     * 删除指向一个unsigned_char类型的指针
     * @param swigtype_p_unsigned_char
     */
    public static void deleteP_unsigned_char(SWIGTYPE_p_unsigned_char swigtype_p_unsigned_char){
        xlic_verify_wrapper.delete_uint8Array(swigtype_p_unsigned_char);
    }

}
