/*
 * Integer result codes for the license loaders: zero means success and every failure is negative.
 */
package com.ralvalor.lic.verify;

public class XLicVerifyErrorCode {
    public static final int SUCCESS=0;
    public static final int XLIC_IS_EMPTY=-1;
    public static final int XLIC_ISSUER_IS_EMPTY=-2;
}
