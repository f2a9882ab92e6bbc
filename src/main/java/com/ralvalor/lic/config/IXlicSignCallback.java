package com.ralvalor.lic.config;

/**
 * Return key 0 with at least 64 bytes to succeed; only the first 64 are used.
 */
public interface IXlicSignCallback {
    /**
     * 签发许可定制提供的回调,那用户可利用TEE或者SE进行签名
     * @param tbs
     * @param tbsSize
     * @return
     */
    XLicPair<Integer, byte[]> signCallback(byte[] tbs, long tbsSize);

}
