/*
 * Pulls data out of native code into Java values and frees each native buffer it allocates before
 * returning. The license dump fills a fixed 8192-byte buffer and a one-element length slot, then
 * copies the reported number of bytes. Key generation reads two native-filled string pointers,
 * then releases them through the library's own free routine.
 */
package com.ralvalor.lic.config;

import com.ralvalor.lic.config.jni.SWIGTYPE_p_p_char;
import com.ralvalor.lic.config.jni.SWIGTYPE_p_unsigned_char;
import com.ralvalor.lic.config.jni.SWIGTYPE_p_unsigned_long;
import com.ralvalor.lic.config.jni.SWIGTYPE_p_void;
import com.ralvalor.lic.config.jni.SWIGTYPE_p_xlic;
import com.ralvalor.lic.config.jni.xlic_config_wrapper;

public class XLicUtils {
    /**
     * 检测并获取许可信息
     *
     * @param psrc_xlic pXlic
     * @return XLicPair<Integer, byte [ ]>
     *            失败:
     *                integer,非0返回值
     *                bytes,null
     *            成功:
     *                integer,0
     *                bytes  许可的详细信息
     */
    public static XLicPair<Integer, byte[]> xlic_dump_as_jsonstr(SWIGTYPE_p_xlic psrc_xlic) {
        //初始化一个存放indent_str空间
        SWIGTYPE_p_unsigned_char bufP = xlic_config_wrapper.new_uint8Array(8192);
        //初始化一个存放indent_str size的值的数组
        SWIGTYPE_p_unsigned_long lenSize_t = xlic_config_wrapper.new_sizeTArray(1);
        // The same slot passes the 8192-byte capacity in and, on success, is read back as the
        // count of bytes to copy.
        xlic_config_wrapper.sizeTArray_setitem(lenSize_t, 0, 8192);
        //调用C函数
        int ret = xlic_config_wrapper.xlic_dump_as_jsonstr(bufP, lenSize_t, psrc_xlic);
        byte[] indent_str = null;
        // On a nonzero status the array stays null, so the pair carries only the code.
        if (ret == 0) {
            //获取开始指针指向的内容值
            long length = xlic_config_wrapper.sizeTArray_getitem(lenSize_t, 0);
            //将指针转换成字节数组
            indent_str = new byte[(int) length];
            // Each item arrives as 0..255 and is narrowed to a signed byte, so 200 becomes -56.
            for (int i = 0; i < length; i++) {
                indent_str[i] = (byte) xlic_config_wrapper.uint8Array_getitem(bufP, i);
            }
        }
        //释放指针指向的内存空间内容
        xlic_config_wrapper.delete_uint8Array(bufP);
        xlic_config_wrapper.delete_sizeTArray(lenSize_t);
        return XLicPair.create(ret, indent_str);
    }

    /**
     * 获取调试跟踪日志
     */
    public static String xlicTraceLog(){
        return xlic_config_wrapper.xlic_trace_log();
    }



    /**
     * 功能：生成密钥对,并以Base64格式返回
     * @return Base64编码的pk/Base64编码的sk
     */
    public static LicenseCryptoKey xlicCryptoKeypairB64() {
        //初始化两个指针，但是里面指向的内容为空
        //C里面new char *pk, *ssk
        //将这两个赋值做为参数传输的给C函数
        SWIGTYPE_p_p_char pk_p_p= xlic_config_wrapper.new_charp_p();
        SWIGTYPE_p_p_char sk_p_p= xlic_config_wrapper.new_charp_p();
        int ret=xlic_config_wrapper.xlic_crypto_keypair_b64(pk_p_p,sk_p_p);
        String pk=null;
        String sk=null;
        // The keys are read only on success; otherwise both stay null and ret carries the failure
        // code.
        if(ret==0){//返回成功，读取pk 和 ssk的值
            //获取pk
            pk=xlic_config_wrapper.charp_p_value(pk_p_p);
            //获取sk
            sk=xlic_config_wrapper.charp_p_value(sk_p_p);
        }
        //将SWIGTYPE_p_p_char类型的指针转换成SWIGTYPE_p_void类型的指针
        SWIGTYPE_p_void pk_p=xlic_config_wrapper.charP_p_to_char_p(pk_p_p);
        // Freeing runs on failure too: the key strings go through the library's free routine, then
        // the pointer slots are deleted.
        SWIGTYPE_p_void sk_p=xlic_config_wrapper.charP_p_to_char_p(sk_p_p);
        //先将SWIGTYPE_p_void类型的指针转换成SWIGTYPE_p_char类型的指针
        //然后将指针对应的内存空间内容释放
        xlic_config_wrapper.xlic_crypto_keypair_b64_free(xlic_config_wrapper.void_p_to_char_p(pk_p), xlic_config_wrapper.void_p_to_char_p(sk_p));
        //释放封装的指针对应的内存空间内容
        xlic_config_wrapper.delete_charp_p(pk_p_p);
        xlic_config_wrapper.delete_charp_p(sk_p_p);
        //构造一个对象
        return new LicenseCryptoKey(ret,pk,sk);
    }



}
