/*
 * Carries a native status code plus one typed element value; each typed constructor fills ret and
 * one value slot, and the other slots keep their defaults.
 */
package com.ralvalor.lic.verify;

public class LicenseEluResult {
    public LicenseEluResult() {
    }

    /**
     * Takes a boxed Short so that it does not clash with the int overload.
     */
    public LicenseEluResult(int ret, Short elu8) {
        this.ret = ret;
        this.elu8 = elu8;
    }

    public LicenseEluResult(int ret, int elu16) {
        this.ret = ret;
        this.elu16 = elu16;
    }

    public LicenseEluResult(int ret, long elu32) {
        this.ret = ret;
        this.elu32 = elu32;
    }

    public LicenseEluResult(int ret, String elu64) {
        this.ret = ret;
        this.elu64 = elu64;
    }

    public int ret;
    public short elu8;
    public int elu16;
    public long elu32;
    public String elu64;
    public String elstr;
    public byte[] elbin;
}
