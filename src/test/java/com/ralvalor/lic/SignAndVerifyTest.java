/*
 * Covers key generation and each way XLicConfigSign signs: a Java callback, an encrypted key file,
 * a token file named by the xlic.ukey property, and signing under an issuer licence. Results are
 * checked through both XLicVerify.xlicVerify and XlicLoad.xlicVerify via assertVerifies. ekey
 * writes a password-protected keystore to the temp directory, signWithKey turns a keystore into a
 * 64-byte signature for a callback, and dump writes a licence for verifying. Licences come from
 * IssueAndReadTest.build, so assertFields applies to them. Further tests check that each failure
 * cause gets its own code, that callbacks stay on their caller's thread under concurrency, and
 * that the example program runs.
 */
package com.ralvalor.lic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvalor.lic.config.JNIUtils;
import com.ralvalor.lic.config.LicenseCryptoKey;
import com.ralvalor.lic.config.XLicConfigSign;
import com.ralvalor.lic.config.XLicPair;
import com.ralvalor.lic.config.jni.SWIGTYPE_p_unsigned_char;
import com.ralvalor.lic.config.jni.SWIGTYPE_p_xlic;
import com.ralvalor.lic.config.jni.xlic_config_wrapper;
import com.ralvalor.lic.verify.XLicVerify;
import com.ralvalor.lic.verify.XLicVerifyErrorCode;
import com.ralvalor.lic.verify.XlicLoad;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Keys, the four ways of signing, verifying alone and against an issuer, the example. */
class SignAndVerifyTest {
    /**
     * Far-off valid end passed to build; assertFields expects exactly this value.
     */
    static final long VALID_TO = 4102444800L;

    @TempDir
    Path dir;

    private String ekey(String name, String password) throws Exception {
        // Writes xlic_keygen's keystore text for the password to a file and returns the path,
        // which the signing calls take.
        return Files.writeString(dir.resolve(name), xlic_config_wrapper.xlic_keygen(password)).toString();
    }

    /** Signs the body with a keystore through xlic_sign_with_key, as a TEE would. */
    private static XLicPair<Integer, byte[]> signWithKey(byte[] tbs, long size, String keystore, String password) {
        // Copies the body into native memory and reserves 64 bytes for the signature, which the
        // loop copies back byte by byte. The pair's key is the native return code, so a signing
        // failure passes through to xlicSign.
        SWIGTYPE_p_unsigned_char body = JNIUtils.toSwigUint8Array(tbs, (int) size);
        SWIGTYPE_p_unsigned_char sig = JNIUtils.newP_unsigned_char(64);
        int ret = xlic_config_wrapper.xlic_sign_with_key(body, size, sig, keystore, password);
        byte[] out = new byte[64];
        for (int i = 0; i < 64; i++) {
            out[i] = (byte) JNIUtils.get_unit8Array_item(sig, i);
        }
        return XLicPair.create(ret, out);
    }

    private String dump(XLicConfigSign c, String name) {
        String path = dir.resolve(name).toString();
        assertEquals(0, c.licDumpToFile(path));
        return path;
    }

    private static void assertVerifies(int expected, String path) {
        // Both verify entry points must return the same code for the same file.
        assertEquals(expected, new XLicVerify().xlicVerify(path));
        assertEquals(expected, new XlicLoad().xlicVerify(path));
    }

    @Test
    void makesMatchingKeyPairsOnBothSides() throws Exception {
        // Each side's key pair is checked with the JDK's Ed25519: sk is base64 PKCS#8, pk is
        // base64 X.509, and a signature made with sk must verify with pk. The checks after the
        // loop require that separate calls give different keys.
        LicenseCryptoKey config = com.ralvalor.lic.config.XLicUtils.xlicCryptoKeypairB64();
        LicenseCryptoKey verify = com.ralvalor.lic.verify.XLicUtils.xlicCryptoKeypairB64();
        for (LicenseCryptoKey k : new LicenseCryptoKey[] {config, verify}) {
            assertEquals(0, k.ret);
            KeyFactory f = KeyFactory.getInstance("Ed25519");
            Signature s = Signature.getInstance("Ed25519");
            s.initSign(f.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(k.sk))));
            s.update(new byte[] {1, 2, 3});
            byte[] sig = s.sign();
            s.initVerify(f.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(k.pk))));
            s.update(new byte[] {1, 2, 3});
            assertTrue(s.verify(sig));
        }
        assertNotEquals(config.pk, verify.pk);
        assertNotEquals(config.sk, com.ralvalor.lic.config.XLicUtils.xlicCryptoKeypairB64().sk);
    }

    @Test
    void signsThroughTheCallback() {
        XLicConfigSign c = IssueAndReadTest.build(VALID_TO);
        // xlic_keygen_ex takes the password and the licence handle and returns the keystore text
        // the callback signs with. The callback receives the body and its size, which must equal
        // tbs.length, and returns a code with a 64-byte signature.
        String keystore = xlic_config_wrapper.xlic_keygen_ex("pw", c.getpXlic());
        byte[][] seen = new byte[1][];
        assertEquals(0, c.xlicSign((tbs, size) -> {
            seen[0] = tbs;
            assertEquals(tbs.length, size);
            return signWithKey(tbs, size, keystore, "pw");
        }));
        // The body handed to the callback contains the product name as plain UTF-8.
        assertTrue(new String(seen[0], StandardCharsets.UTF_8).contains("Atlas"));
        assertVerifies(0, dump(c, "callback.lic"));
    }

    @Test
    void callbackFailuresLeaveTheLicenceUnsigned() {
        XLicConfigSign c = IssueAndReadTest.build(VALID_TO);
        xlic_config_wrapper.xlic_keygen_ex("pw", c.getpXlic());
        // A nonzero callback code is returned unchanged (7), and a 63-byte signature gives -1.
        // After both failures the dumped licence verifies as -2, the same code for a never-signed
        // licence.
        assertEquals(7, c.xlicSign((tbs, size) -> XLicPair.create(7, new byte[64])));
        assertEquals(-1, c.xlicSign((tbs, size) -> XLicPair.create(0, new byte[63])));
        assertVerifies(-2, dump(c, "unsigned.lic"));
    }

    @Test
    void signsEachLicenceThroughItsOwnCallbackWhenThreadsSignAtOnce() throws Exception {
        // Two threads each sign their own licence 200 times, and strays counts callbacks that run
        // on a thread other than the one calling xlicSign. Zeroed signatures are enough because
        // nothing here is verified.
        AtomicInteger strays = new AtomicInteger();
        Callable<Void> signer = () -> {
            // A long body widens the time between xlicSign's start and its callback.
            XLicConfigSign c = IssueAndReadTest.big(100_000);
            Thread self = Thread.currentThread();
            for (int i = 0; i < 200; i++) {
                assertEquals(0, c.xlicSign((tbs, size) -> {
                    if (Thread.currentThread() != self) {
                        strays.incrementAndGet();
                    }
                    return XLicPair.create(0, new byte[64]);
                }));
            }
            return null;
        };
        ExecutorService pool = Executors.newFixedThreadPool(2);
        for (Future<Void> f : pool.invokeAll(List.of(signer, signer))) {
            f.get();
        }
        pool.shutdown();
        assertEquals(0, strays.get());
    }

    @Test
    void signsWithAnEkey() throws Exception {
        String eky = ekey("a.eky", "secret");
        XLicConfigSign c = IssueAndReadTest.build(VALID_TO);
        // A wrong password and a missing key file both fail before the correct pair succeeds on
        // the same builder.
        assertNotEquals(0, c.xlicSignWithEkey(eky, "wrong"));
        assertNotEquals(0, c.xlicSignWithEkey(dir.resolve("none.eky").toString(), "secret"));
        assertEquals(0, c.xlicSignWithEkey(eky, "secret"));
        assertVerifies(0, dump(c, "ekey.lic"));
    }

    @Test
    void signsWithTheUkeyStandIn() throws Exception {
        // The token file holds a PIN line, then a keystore protected by the second password.
        // Before xlic.ukey is set, signing fails even with correct values; after it, a wrong PIN
        // or password still fails.
        Path token = Files.writeString(dir.resolve("ukey"), "1234\n" + xlic_config_wrapper.xlic_keygen("issuer pin"));
        XLicConfigSign c = IssueAndReadTest.build(VALID_TO);
        assertNotEquals(0, c.xlicSignByUkey("1234", "issuer pin"));
        System.setProperty("xlic.ukey", token.toString());
        try {
            assertNotEquals(0, c.xlicSignByUkey("4321", "issuer pin"));
            assertNotEquals(0, c.xlicSignByUkey("1234", "wrong"));
            assertEquals(0, c.xlicSignByUkey("1234", "issuer pin"));
        } finally {
            // Cleared in finally so the property does not leak into later tests even if an
            // assertion fails.
            System.clearProperty("xlic.ukey");
        }
        assertVerifies(0, dump(c, "ukey.lic"));
    }

    @Test
    void givesOneCodePerCauseOfFailure() throws Exception {
        String eky = ekey("a.eky", "pw");
        // This licence is valid only until 2000, so verification gives -4; a changed byte gives -3
        // and a missing file gives -1.
        XLicConfigSign expired = IssueAndReadTest.build(2000);
        expired.xlicSignWithEkey(eky, "pw");
        assertVerifies(-4, dump(expired, "expired.lic"));

        XLicConfigSign c = IssueAndReadTest.build(VALID_TO);
        c.xlicSignWithEkey(eky, "pw");
        Path changed = Path.of(dump(c, "changed.lic"));
        Files.write(changed, changeByte(Files.readAllBytes(changed)));
        assertVerifies(-3, changed.toString());
        assertVerifies(-1, dir.resolve("none.lic").toString());
    }

    /** The licence with one byte of its product name changed. */
    private static byte[] changeByte(byte[] b) {
        // ISO-8859-1 maps each byte to one char, so indexOf gives the byte offset of Atlas.
        // Writing B there keeps the length but alters the signed content.
        String s = new String(b, StandardCharsets.ISO_8859_1);
        b[s.indexOf("Atlas")] = 'B';
        return b;
    }

    @Test
    void signsForAnIssuerAndVerifiesAgainstIt() throws Exception {
        String eky = ekey("issuer.eky", "pw");
        XLicConfigSign issuer = IssueAndReadTest.build(VALID_TO);
        assertEquals(0, issuer.xlicSignWithEkey(eky, "pw"));
        String issuerPath = dump(issuer, "issuer.lic");
        // The signed issuer licence is reloaded as a config-side handle, the form xlicSignByIssuer
        // and xlicDump2fileCombine take.
        SWIGTYPE_p_xlic issuerXlic = com.ralvalor.lic.config.XlicLoad.loadLicFromFile(issuerPath);

        XLicConfigSign c = IssueAndReadTest.build(VALID_TO);
        // xlicSignByIssuer is followed by a callback signature made with the issuer's keystore.
        // Both the licence alone and the file combined with the issuer then verify.
        assertEquals(0, c.xlicSignByIssuer(issuerXlic));
        String keystore = Files.readString(Path.of(eky));
        assertEquals(0, c.xlicSign((tbs, size) -> signWithKey(tbs, size, keystore, "pw")));
        String path = dump(c, "licence.lic");
        String combined = dir.resolve("combined.lic").toString();
        assertEquals(0, c.xlicDump2fileCombine(combined, issuerXlic));
        assertVerifies(0, path);
        assertVerifies(0, combined);

        byte[] buf = Files.readAllBytes(Path.of(path));
        byte[] issuerBuf = Files.readAllBytes(Path.of(issuerPath));
        XLicVerify issuerVerify = XlicLoad.loadLicFromFile(issuerPath).getValue();
        // All four issuer-check loaders must succeed and return the full fields: two paths, path
        // with a loaded issuer, two buffers, and buffer with a loaded issuer.
        for (XLicPair<Integer, XLicVerify> p : List.of(
                XlicLoad.loadFileVerifyIssuer(path, issuerPath),
                XlicLoad.loadFileVerifyIssuer(path, issuerVerify),
                XlicLoad.loadBuffVerifyIssuer(buf, buf.length, issuerBuf, issuerBuf.length),
                XlicLoad.loadBuffVerifyIssuer(buf, buf.length, issuerVerify))) {
            assertEquals(XLicVerifyErrorCode.SUCCESS, p.getKey());
            IssueAndReadTest.assertFields(p.getValue());
        }

        XLicConfigSign other = IssueAndReadTest.build(VALID_TO);
        other.xlicSignWithEkey(ekey("other.eky", "pw"), "pw");
        String otherPath = dump(other, "other.lic");
        // Checking against another key's issuer, or checking a changed licence, gives
        // XLIC_IS_EMPTY with a null value. A null or never-loaded issuer gives
        // XLIC_ISSUER_IS_EMPTY.
        assertEquals(XLicVerifyErrorCode.XLIC_IS_EMPTY, XlicLoad.loadFileVerifyIssuer(path, otherPath).getKey());
        byte[] changed = changeByte(buf.clone());
        assertEquals(XLicVerifyErrorCode.XLIC_IS_EMPTY,
                XlicLoad.loadBuffVerifyIssuer(changed, changed.length, issuerVerify).getKey());
        assertNull(XlicLoad.loadBuffVerifyIssuer(changed, changed.length, issuerVerify).getValue());
        assertEquals(XLicVerifyErrorCode.XLIC_ISSUER_IS_EMPTY, XlicLoad.loadFileVerifyIssuer(path, (XLicVerify) null).getKey());
        assertEquals(XLicVerifyErrorCode.XLIC_ISSUER_IS_EMPTY, XlicLoad.loadBuffVerifyIssuer(buf, buf.length, new XLicVerify()).getKey());
    }

    @Test
    void runsTheExample() throws Exception {
        // Runs example/LicenseExample.java as a single source file with target/classes on the
        // classpath, passing the temp dir and a product name. Output is merged into one stream and
        // read before waitFor, so the child does not stall writing to a full pipe.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", "target/classes", "example/LicenseExample.java", dir.toString(), "Atlas")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(120, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue(), out);
        assertTrue(out.contains("product: Atlas, model 1.0"), out);
        assertVerifies(0, dir.resolve("Atlas.lic").toString());
    }
}
