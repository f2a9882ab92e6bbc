/*
 * Creates a native license handle from a byte array or from a file path. The byte array is copied
 * into a temporary native buffer, which is freed right after loading.
 */
package com.ralvalor.lic.config;

import com.ralvalor.lic.config.jni.SWIGTYPE_p_unsigned_char;
import com.ralvalor.lic.config.jni.SWIGTYPE_p_xlic;
import com.ralvalor.lic.config.jni.xlic_config_wrapper;

public class XlicLoad {
    /**
     * 从字节数组中加载许可内容
     * @param buff 读入的内容
     * @param len 读入的内容长度
     * @return
     */
    public static SWIGTYPE_p_xlic loadLicFromBuf(byte[] buff , int len) {
        // Copies len bytes, so len must not exceed buff.length.
        SWIGTYPE_p_unsigned_char swig_p_uint8_t_p = JNIUtils.toSwigUint8Array(buff, len);
        SWIGTYPE_p_xlic pXlic = xlic_config_wrapper.xlic_load_from_buf(swig_p_uint8_t_p, len);
        JNIUtils.deleteP_unsigned_char(swig_p_uint8_t_p);
        return pXlic;
    }
    /**
     * 通过unix_xlic_load_from_file 从文件中读取内容
     * @param filePath
     * @return
     */
    public static SWIGTYPE_p_xlic loadLicFromFile(String filePath){
        return xlic_config_wrapper.unix_xlic_load_from_file(filePath);
    }
}
