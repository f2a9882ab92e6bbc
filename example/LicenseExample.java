import com.ralvalor.lic.config.JNIUtils;
import com.ralvalor.lic.config.XLicConfigSign;
import com.ralvalor.lic.config.XLicPair;
import com.ralvalor.lic.config.XLicUtils;
import com.ralvalor.lic.config.jni.SWIGTYPE_p_unsigned_char;
import com.ralvalor.lic.config.jni.SWIGTYPE_p_xlic;
import com.ralvalor.lic.config.jni.xlic_config_wrapper;
import com.ralvalor.lic.verify.XLicVerify;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The library's example, run after the build as
 * java -cp target/classes example/LicenseExample.java DIR PRODUCT
 * It makes a keystore, issues an issuer licence signed with it, issues a licence for PRODUCT for
 * that issuer through the callback, writes the files in DIR, then verifies the licence against its
 * issuer and prints what it reads back.
 */
public class LicenseExample {
    public static void main(String[] args) throws Exception {
        Path dir = Files.createDirectories(Path.of(args[0]));
        String product = args[1];
        String password = "example password";

        String keystore = xlic_config_wrapper.xlic_keygen(password);
        Path eky = Files.writeString(dir.resolve("issuer.eky"), keystore);
        XLicConfigSign issuer = licence(product + " issuer");
        check("sign the issuer", issuer.xlicSignWithEkey(eky.toString(), password));
        String issuerPath = dir.resolve("issuer.lic").toString();
        check("write the issuer", issuer.licDumpToFile(issuerPath));
        issuer.xlicFree();

        SWIGTYPE_p_xlic issuerXlic = com.ralvalor.lic.config.XlicLoad.loadLicFromFile(issuerPath);
        XLicConfigSign lic = licence(product);
        check("sign for the issuer", lic.xlicSignByIssuer(issuerXlic));
        check("sign", lic.xlicSign((tbs, size) -> sign(tbs, size, keystore, password)));
        String licPath = dir.resolve(product + ".lic").toString();
        check("write the licence", lic.licDumpToFile(licPath));
        lic.xlicFree();
        xlic_config_wrapper.xlic_free(issuerXlic);

        XLicPair<Integer, XLicVerify> read = com.ralvalor.lic.verify.XlicLoad.loadFileVerifyIssuer(licPath, issuerPath);
        check("verify against the issuer", read.getKey());
        XLicVerify v = read.getValue();
        System.out.println("licence " + licPath + " verified against " + issuerPath);
        System.out.println("product: " + v.getProductName() + ", model " + v.getProductModel());
        System.out.println("valid from " + v.getValidStart() + " to " + v.getValidEnd());
        System.out.println("seats: " + v.getElu16("seats").elu16);
        v.xlicFree();
    }

    /** A licence for a year from now with ten seats; its build has ended. */
    private static XLicConfigSign licence(String product) {
        long now = System.currentTimeMillis() / 1000;
        XLicConfigSign c = new XLicConfigSign();
        check("new licence", c.xlicNew());
        c.buildStart();
        c.buildProductStart();
        c.setProductName(product);
        c.setProductModel("1.0");
        c.buildProductEnd();
        c.buildPeriodStart();
        c.setValidPeriod(now, now + 365L * 24 * 3600);
        c.buildPeriodEnd();
        c.buildMeterStart();
        c.setAppendElu16("seats", 10);
        c.buildMeterEnd();
        c.buildEnd();
        return c;
    }

    /** Signs the body with the issuer's keystore, as a TEE holding that key would. */
    private static XLicPair<Integer, byte[]> sign(byte[] tbs, long size, String keystore, String password) {
        SWIGTYPE_p_unsigned_char body = JNIUtils.toSwigUint8Array(tbs, (int) size);
        SWIGTYPE_p_unsigned_char sig = JNIUtils.newP_unsigned_char(64);
        int ret = xlic_config_wrapper.xlic_sign_with_key(body, size, sig, keystore, password);
        byte[] out = new byte[64];
        for (int i = 0; i < 64; i++) {
            out[i] = (byte) JNIUtils.get_unit8Array_item(sig, i);
        }
        JNIUtils.deleteP_unsigned_char(body);
        JNIUtils.deleteP_unsigned_char(sig);
        return XLicPair.create(ret, out);
    }

    private static void check(String step, int ret) {
        if (ret != 0) {
            System.err.println(step + " failed: " + ret + "\n" + XLicUtils.xlicTraceLog());
            System.exit(1);
        }
    }
}
