/*
 * Pairs a native status code with the license dump bytes, which are null on failure.
 */
package com.ralvalor.lic.verify;

public class LicenseDumpJsonStr {
    public int ret;
    public byte[] data;

    public LicenseDumpJsonStr(int ret, byte[] data){
        this.ret=ret;
        this.data=data;
    }
}
