package com.ralvalor.lic.config;

import com.ralvalor.lic.config.jni.SWIGTYPE_p_unsigned_char;
import com.ralvalor.lic.config.jni.SWIGTYPE_p_void;
import com.ralvalor.lic.config.jni.SWIGTYPE_p_xlic;
import com.ralvalor.lic.config.jni.xlic_config_wrapper;

import java.math.BigInteger;

public class XLicConfigSign {
    /** 存储对象索引 */
    private  SWIGTYPE_p_xlic pXlic;
    /** 操作成功状态*/
    private static final int SUCCESS = 0;
    /** 操作失败状态*/
    private static final int FAIL = -1;
    /** 签名回调说明 */
    private static IXlicSignCallback iXlicSignCallback;

    public  SWIGTYPE_p_xlic getpXlic() {
        return pXlic;
    }
    /**
     * 生成一个新的对象
     * @return
     */
    public  int xlicNew() {
        // On failure pXlic stays null, so the null-guarded methods below return FAIL instead of
        // calling native code.
        pXlic = xlic_config_wrapper.xlic_new(null, 1);
        if (pXlic == null) return FAIL;
        return SUCCESS;
    }
    /**
     * 许可属性项构建开始
     * @return
     */
    public  int buildStart() {
        if (pXlic == null) return FAIL;
        return xlic_config_wrapper.xlic_build_start(pXlic);
    }
    /**
     * 许可属性项构建结束
     */
    public  void buildEnd() {
        if (pXlic != null) xlic_config_wrapper.xlic_build_end(pXlic);
    }

    /**
     * 构建许可的产品信息，如产品名称，版本，所有者，ＯＥＭ，经销商的等信息
     * @return
     */
    public  int buildProductStart() {
        return xlic_config_wrapper.xlic_build_product_start(pXlic);
    }

    public  void buildProductEnd() {
        xlic_config_wrapper.xlic_build_product_end(pXlic);
    }

    /**
     * 设置产品名称
     * @param key
     * @return
     */
    public  int setProductName(String key) {
        return xlic_config_wrapper.xlic_set_product_name(pXlic, key);
    }

    /**
     * 设置版本信息
     * @param key
     * @return
     */
    public  int setProductModel(String key) {
        return xlic_config_wrapper.xlic_set_product_model(pXlic, key);
    }

    /**
     * 设置产品所有者等信息
     * @param key
     * @return
     */
    public  int setProductOwner(String key) {
        return xlic_config_wrapper.xlic_set_product_owner(pXlic, key);
    }

    /**
     * 设置OEM等信息
     * @param key
     * @return
     */
    public  int setProductOem(String key) {
        return xlic_config_wrapper.xlic_set_product_oem(pXlic, key);
    }
    /**
     * 设置经销商等信息
     * @param key
     * @return
     */
    public  int setProductBroker(String key) {
        return xlic_config_wrapper.xlic_set_product_broker(pXlic, key);
    }

    /**
     * 设置许可期限的一些信息开始标志符
     * @return
     */
    public  int buildPeriodStart() {
        return xlic_config_wrapper.xlic_build_period_start(pXlic);
    }
    /**
     * 设置许可期限的一些信息结束标志符
     */
    public  void buildPeriodEnd() {
        xlic_config_wrapper.xlic_build_period_end(pXlic);
    }
    /**
     * 设置许可有效的开始和结束时间
     * @param startTime
     * @param endTime
     * @return
     */
    public  int setValidPeriod(long startTime, long endTime) {
        // The long values go to the native call as BigInteger, the SWIG form of a 64-bit argument.
        return xlic_config_wrapper.xlic_set_valid_period(pXlic, BigInteger.valueOf(startTime), BigInteger.valueOf(endTime));
    }

    /**
     * 软件使用支持期限
     * @param startTime
     * @param endTime
     * @return
     */
    public  int setSupportPeriod(long startTime, long endTime) {
        return xlic_config_wrapper.xlic_set_support_period(pXlic, BigInteger.valueOf(startTime), BigInteger.valueOf(endTime));
    }

    /**
     * 锚点标记开始标志符（锚点一般指硬件、媒介或者用户）
     * @return
     */
    public  int buildAnchorStart() {
        return xlic_config_wrapper.xlic_build_anchor_start(pXlic);
    }
    /**
     * 设置硬件序列号
     * @param sn
     * @param len
     * @return
     */
    public  int setAnchorDevSn(byte[] sn, int len) {
        // Each anchor setter copies the bytes into a temporary native buffer and frees it once the
        // native call returns. The same holds for setAppendElbin.
        SWIGTYPE_p_unsigned_char swigtype_p_unsigned_char =  JNIUtils.toSwigUint8Array(sn, len);
        // The length goes over as a short, so it must fit in 16 bits. For example, 40000 would not
        // survive the cast.
        int ret = xlic_config_wrapper.xlic_set_anchor_dev_sn(pXlic, swigtype_p_unsigned_char, (short) len);
        JNIUtils.deleteP_unsigned_char(swigtype_p_unsigned_char);
        return ret;
    }
    /**
     * 媒介序列号
     * @param sn
     * @param len
     * @return
     */
    public  int setAnchorMediaSn(byte[] sn, int len) {
        SWIGTYPE_p_unsigned_char swigtype_p_unsigned_char =  JNIUtils.toSwigUint8Array(sn, len);
        int ret = xlic_config_wrapper.xlic_set_anchor_media_sn(pXlic, swigtype_p_unsigned_char, (short) len);
        JNIUtils.deleteP_unsigned_char(swigtype_p_unsigned_char);
        return ret;
    }
    /**
     * 用户Id
     * @param id
     * @param len
     * @return
     */
    public  int setAnchorUserId(byte[] id, int len) {
        SWIGTYPE_p_unsigned_char swigtype_p_unsigned_char =  JNIUtils.toSwigUint8Array(id, len);
        int ret =xlic_config_wrapper.xlic_set_anchor_user_id(pXlic, swigtype_p_unsigned_char, (short) len);
        JNIUtils.deleteP_unsigned_char(swigtype_p_unsigned_char);
        return ret;
    }

    /**
     * 客户ID
     * @param id
     * @param len
     * @return
     */
    public  int setAnchorCustomerId(byte[] id, int len) {
        SWIGTYPE_p_unsigned_char swigtype_p_unsigned_char =  JNIUtils.toSwigUint8Array(id, len);
        int ret = xlic_config_wrapper.xlic_set_anchor_customer_id(pXlic, swigtype_p_unsigned_char, (short) len);
        JNIUtils.deleteP_unsigned_char(swigtype_p_unsigned_char);
        return ret;
    }

    /**
     * 注册ID
     * @param id
     * @param len
     * @return
     */
    public  int setAnchorRegId(byte[] id, int len) {
        SWIGTYPE_p_unsigned_char swigtype_p_unsigned_char =  JNIUtils.toSwigUint8Array(id, len);
        int ret = xlic_config_wrapper.xlic_set_anchor_reg_id(pXlic, swigtype_p_unsigned_char, (short) len);
        JNIUtils.deleteP_unsigned_char(swigtype_p_unsigned_char);
        return ret;
    }
    /**
     * 以上设置锚点标志符
     */
    public  void buildAnchorEnd() {
        xlic_config_wrapper.xlic_build_anchor_end(pXlic);
    }

    /**
     * 许可证标记开始
     * @return
     */
    public  int buildMeterStart() {
        return xlic_config_wrapper.xlic_build_meter_start(pXlic);
    }
    /**
     * 许可证标记结束
     */
    public  void buildMeterEnd() {
        xlic_config_wrapper.xlic_build_meter_end(pXlic);
    }
    /**
     * 设置自定义项elu8
     * @param key
     * @param value
     * @return
     */
    public  int setAppendElu8(String key, short value) {
        // Only 0..255 fits the 8-bit item. Anything else returns FAIL without touching the
        // license.
        if (value < 0 || value > 0xff) return FAIL;
        return xlic_config_wrapper.xlic_append_elu8(pXlic, key, value);
    }
    /**
     * 设置自定义项elu16
     * @param key
     * @param value
     * @return
     */
    public  int setAppendElu16(String key, int value) {
        // Only 0..65535 fits the 16-bit item.
        if (value < 0 || value > 0xffff) return FAIL;
        return xlic_config_wrapper.xlic_append_elu16(pXlic, key, value);
    }
    /**
     * 自定义项elu32
     * @param key
     * @param value
     * @return
     */
    public  int setAppendElu32(String key, long value) {
        // Only 0..4294967295 fits the 32-bit item. A long is used because int cannot hold the
        // upper half.
        if (value < 0 || value > 0xffffffffL) return FAIL;
        return xlic_config_wrapper.xlic_append_elu32(pXlic, key, value);
    }
    /**
     * 自定义项elu64
     * @param key
     * @param value
     * @return
     */
    public  int setAppendElu64(String key, long value) {
        // Negatives are rejected, so only 0..Long.MAX_VALUE can be written, not the full unsigned
        // 64-bit range.
        if (value < 0) return FAIL;
        return xlic_config_wrapper.xlic_append_elu64(pXlic, key, BigInteger.valueOf(value));
    }
    /**
     * 自定义项字符串
     * @param key
     * @param value
     * @return
     */
    public  int setAppendString(String key, String value) {
        return xlic_config_wrapper.xlic_append_string(pXlic, key, value);
    }
    /**
     * 自定义项二进制项
     * @param key
     * @param value 二进制指针
     * @param len 字节数组长度
     * @return
     */
    public  int setAppendElbin(String key, byte[] value, long len) {
        // The copy uses len cast to int, while the native call receives the full long. Len must be
        // within int range and not exceed value.length.
        SWIGTYPE_p_unsigned_char swigtype_p_unsigned_char =  JNIUtils.toSwigUint8Array(value, (int) len);
        int ret =  xlic_config_wrapper.xlic_append_elbin(pXlic, key, swigtype_p_unsigned_char, len);
        JNIUtils.deleteP_unsigned_char(swigtype_p_unsigned_char);
        return ret;
    }
    /**
     * 构建表格上下文
     * @param key
     * @return
     */
    public  SWIGTYPE_p_void openTable(String key) {
        return xlic_config_wrapper.xlic_open_table(pXlic, key);
    }
    /**
     * 关闭表格上下文
     * @param table
     */
    public  void closeTable(SWIGTYPE_p_void table) {
        // A null handle from a failed openTable is ignored, so the result of openTable can be
        // passed straight in.
        if (table != null) {
            xlic_config_wrapper.xlic_close_table(pXlic, table);
        }
    }

    /**
     * 开启数组上下文
     * @param key
     * @return
     */
    public  SWIGTYPE_p_void openArray(String key) {
        return xlic_config_wrapper.xlic_open_array(pXlic, key);
    }

    /**
     * 关闭数组上下文
     * @param array
     */
    public  void closeArray(SWIGTYPE_p_void array) {
        // Same null tolerance as closeTable, for a failed openArray.
        if (array != null) {
            xlic_config_wrapper.xlic_close_array(pXlic, array);
        }
    }
    /**
     *
     * @param iXlicSignCallback 客户通过该接口实现签名
     * @return
     */
    public int xlicSign(IXlicSignCallback iXlicSignCallback){
        // The callback must be stored before xlic_sign runs, because signing reaches it through
        // the static field. The lock keeps another thread from replacing it in between.
        synchronized (XLicConfigSign.class){
            XLicConfigSign.iXlicSignCallback=iXlicSignCallback;
            return xlic_config_wrapper.xlic_sign(pXlic,xlic_config_wrapper.get_xlic_sign_callback().getCustom_sign_fn());
        }
    }

    /**
     *
     * @param tbs  待签名的数据
     * @param tbs_size  待签名的数据的size
     * @param sig 签名后的数据
     * @return
     */
    private static int xlic_sign_callback(byte[] tbs,long tbs_size,byte[] sig) {
        // With no callback, or a null result from it, this returns FAIL and leaves sig untouched.
        if(iXlicSignCallback!=null){
            XLicPair<Integer,byte[]> integerPair=iXlicSignCallback.signCallback(tbs,tbs_size);
            if(integerPair!=null){
                if(integerPair.getKey()==SUCCESS){//签名成功
                    byte[] sigtmp=integerPair.getValue();
                    // A successful result shorter than 64 bytes is treated as failure.
                    if(sigtmp.length<64){
                        return FAIL;
                    }
                    // sig must have room for 64 bytes. Any bytes in sigtmp beyond 64 are dropped.
                    System.arraycopy(sigtmp, 0, sig, 0,64);
                }
                // A non-zero key is passed back unchanged, and sig is not written.
                return  integerPair.getKey();
            }else {
                return FAIL;
            }
        }
        return FAIL;
    }


    /**
     * 输入eky口令进行签名
     * @param eky_path eky存放的文件路径
     * @param pwd eky口令
     * @return
     */
    public int xlicSignWithEkey(String eky_path,String pwd){
        return xlic_config_wrapper.custom_xlic_sign(pXlic,eky_path,pwd);
    }


    /**
     * UKey签名接口
     * @param userPin
     * @param issuerPin
     * @return
     */
    public int xlicSignByUkey(String userPin, String issuerPin){
        //此处加锁
        synchronized (XLicConfigSign.class){
            // Locks on the class, so only one UKey signing runs at a time across all instances.
            return xlic_config_wrapper.custom_xlic_sign_byUkey(pXlic,userPin,issuerPin);
        }

    }

    /**
     * 文件导出
     * @param file_path 路径
     * @return
     */
    public int licDumpToFile(String file_path){
        // A missing license handle or path returns FAIL without calling native code.
        if(pXlic==null){
            return FAIL;
        }
        if(file_path==null){
            return FAIL;
        }
        return xlic_config_wrapper.unix_xlic_dump_to_file(pXlic,file_path);
    }

    /**
     * 设置第三方签名
     * @param issuer_xlic
     * @return
     */
    public  int xlicSignByIssuer(SWIGTYPE_p_xlic issuer_xlic){
        if(pXlic==null){
            return FAIL;
        }
        if(issuer_xlic==null){
            return FAIL;
        }
        return xlic_config_wrapper.xlic_sign_by_issuer(pXlic,issuer_xlic);
    }


    public int xlicDump2fileCombine(String filePath,SWIGTYPE_p_xlic issuer_xlic){
        if(pXlic==null){
            return FAIL;
        }
        if(issuer_xlic==null){
            return FAIL;
        }
        return xlic_config_wrapper.unix_xlic_dump2file_combine(pXlic,issuer_xlic,filePath);
    }

    /**
     * 资源释放
     */
    public void xlicFree() {
        if(pXlic!=null){
            xlic_config_wrapper.xlic_free(pXlic);
            // Clearing the handle makes a second xlicFree a no-op and makes the guarded methods
            // return FAIL afterwards.
            pXlic=null;
        }
    }

}
