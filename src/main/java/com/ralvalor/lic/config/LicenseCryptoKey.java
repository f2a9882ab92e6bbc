/*
 * Carries a status code and two key strings that may stay null.
 */
package com.ralvalor.lic.config;

public class LicenseCryptoKey {
    public int ret;
    public String pk=null;
    public String sk=null;
    public LicenseCryptoKey(int ret,String pk,String sk){
        this.ret=ret;
        this.pk=pk;
        this.sk=sk;
    }
}
