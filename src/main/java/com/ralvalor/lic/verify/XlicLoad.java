/*
 * Loads license objects from a byte buffer or a file through the SWIG/JNI wrapper, either on their
 * own or checked against an issuer license. Every result is an XLicPair of a code from
 * XLicVerifyErrorCode and an XLicVerify holder. The issuer variants that take raw input load the
 * issuer first, then call the overload that takes an XLicVerify, then free the issuer. Only the
 * returned child therefore needs freeing by the caller.
 */
package com.ralvalor.lic.verify;

import com.ralvalor.lic.config.XLicPair;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_unsigned_char;
import com.ralvalor.lic.verify.jni.SWIGTYPE_p_xlic;
import com.ralvalor.lic.verify.jni.xlic_verify_wrapper;

public class XlicLoad {

    /**
     * Copies buf into a native byte array and loads it. The returned XLicVerify is non-null even
     * on failure, so only the code tells whether it holds a license.
     */
    public static XLicPair<Integer,XLicVerify> loadLicFromBuf(byte[] buf, int len) {

        SWIGTYPE_p_unsigned_char swigtype_p_unsigned_char = JNIUtils.toSwigUint8Array(buf, len);

        SWIGTYPE_p_xlic pXlic = xlic_verify_wrapper.xlic_load_from_buf(swigtype_p_unsigned_char, len);

        // The native copy is released right after loading, before either return path.
        JNIUtils.deleteP_unsigned_char(swigtype_p_unsigned_char);

        XLicVerify xLicVerify = new XLicVerify();

        if(isEmptyPXlic(pXlic)) {
            return new XLicPair<>(XLicVerifyErrorCode.XLIC_IS_EMPTY,xLicVerify);
        }
        xLicVerify.setpXlic(pXlic);

        return new XLicPair<>(XLicVerifyErrorCode.SUCCESS,xLicVerify);
    }

    /**
     * Same contract as loadLicFromBuf, except the native loader reads the license from a file
     * path.
     */
    public static XLicPair<Integer,XLicVerify> loadLicFromFile(String path){
        SWIGTYPE_p_xlic pXlic = xlic_verify_wrapper.unix_xlic_load_from_file(path);

        XLicVerify xLicVerify = new XLicVerify();

        if(isEmptyPXlic(pXlic)) {
            return new XLicPair<>(XLicVerifyErrorCode.XLIC_IS_EMPTY,xLicVerify);
        }
        xLicVerify.setpXlic(pXlic);
        return new XLicPair<>(XLicVerifyErrorCode.SUCCESS,xLicVerify);
    }


    public static XLicPair<Integer,XLicVerify> loadBuffVerifyIssuer(byte[] buf, int len,byte[] issuerBuf,
                                                           int issuerLen){
        XLicPair<Integer,XLicVerify> xLicPair=loadLicFromBuf(issuerBuf,issuerLen);
        // Success is tested as key >= 0 because both failure codes are negative.
        if(xLicPair.getKey()>=0) {
            XLicPair<Integer,XLicVerify> xLicSonPair=loadBuffVerifyIssuer(buf,len,xLicPair.getValue());
            // The issuer is freed once the child load has run, and the child's pair is returned
            // whether it succeeded or failed.
            xLicPair.getValue().xlicFree();
            return xLicSonPair;
        }else{

            //异常需要判断是否空
            if(xLicPair.getValue()!=null){
                xLicPair.getValue().xlicFree();
            }
            return xLicPair;
        }
    }

    /**
     * File counterpart of the buffer issuer load: issuerPath is loaded first and freed after the
     * child is loaded.
     */
    public static XLicPair<Integer,XLicVerify> loadFileVerifyIssuer(String path,String issuerPath){
        XLicPair<Integer,XLicVerify> xLicPair=loadLicFromFile(issuerPath);
        if(xLicPair.getKey()>=0) {
            XLicPair<Integer,XLicVerify> xLicPairSon= loadFileVerifyIssuer(path,xLicPair.getValue());
            xLicPair.getValue().xlicFree();
            return xLicPairSon;
        }else{
            if(xLicPair.getValue()!=null){
                xLicPair.getValue().xlicFree();
            }
            return xLicPair;
        }

    }

    /**
     * Verifies buf against an issuer that is already loaded and does not free it, so the caller
     * keeps ownership of xLicVerify. Unlike the plain loaders, failures carry a null value rather
     * than an empty holder.
     */
    public static XLicPair<Integer,XLicVerify> loadBuffVerifyIssuer(byte[] buf, int len, XLicVerify xLicVerify) {
        // Both a null issuer and an issuer holding no native license give XLIC_ISSUER_IS_EMPTY.
        if(xLicVerify==null){
            return new XLicPair<>(XLicVerifyErrorCode.XLIC_ISSUER_IS_EMPTY,null);
        }
        if(isEmptyPXlic(xLicVerify.getpXlic())){
            return new XLicPair<>(XLicVerifyErrorCode.XLIC_ISSUER_IS_EMPTY,null);
        }
        SWIGTYPE_p_unsigned_char swigtype_p_unsigned_char = JNIUtils.toSwigUint8Array(buf, len);

        SWIGTYPE_p_xlic pXlic = xlic_verify_wrapper.xlic_load_buf_verify_issuer(swigtype_p_unsigned_char,
                len, xLicVerify.getpXlic());

        JNIUtils.deleteP_unsigned_char(swigtype_p_unsigned_char);

        // A null native result is reported as XLIC_IS_EMPTY with no holder.
        if(isEmptyPXlic(pXlic)) {
            return new XLicPair<>(XLicVerifyErrorCode.XLIC_IS_EMPTY,null);
        }
        XLicVerify xLicVerifySon = new XLicVerify();
        xLicVerifySon.setpXlic(pXlic);

        return new XLicPair<>(XLicVerifyErrorCode.SUCCESS,xLicVerifySon);
    }

    /**
     * File counterpart of the buffer overload, with the same issuer checks, null value on failure
     * and ownership rules.
     */
    public static XLicPair<Integer,XLicVerify> loadFileVerifyIssuer(String path, XLicVerify xLicVerify) {
        if(xLicVerify==null){
            return XLicPair.create(XLicVerifyErrorCode.XLIC_ISSUER_IS_EMPTY,null);
        }
        if(isEmptyPXlic(xLicVerify.getpXlic())){
            return XLicPair.create(XLicVerifyErrorCode.XLIC_ISSUER_IS_EMPTY,null);
        }
        SWIGTYPE_p_xlic pXlic = xlic_verify_wrapper.unix_xlic_load_file_verify_issuer(path,xLicVerify.getpXlic());

        if(isEmptyPXlic(pXlic)) {
            return XLicPair.create(XLicVerifyErrorCode.XLIC_IS_EMPTY,null);
        }
        XLicVerify xLicVerifySon=new XLicVerify();
        xLicVerifySon.setpXlic(pXlic);

        return XLicPair.create(XLicVerifyErrorCode.SUCCESS,xLicVerifySon);
    }

    /**
     * Uses no instance state: it forwards the path to the native verifier and returns its raw int
     * result.
     */
    public int xlicVerify(String path){
        return  xlic_verify_wrapper.xlic_verify(path);
    }

    /**
     * A license counts as empty only when the SWIG pointer is null.
     */
    protected  static boolean isEmptyPXlic(SWIGTYPE_p_xlic pXlic) {
        return null==pXlic;
    }
}
