/*
 * Pairs a native status code with the bytes read from one license anchor field.
 */
package com.ralvalor.lic.verify;

public class LicenseAnchorResult {
    public int ret;
    public byte[] data;

    public LicenseAnchorResult(int ret, byte[] data){
        this.ret=ret;
        this.data=data;
    }
}
