/*
 * Round-trips a licence from the config-side builder XLicConfigSign to the verify-side readers
 * XLicVerify and XlicLoad. build and big create licences through matching buildStart/buildEnd and
 * section start/end calls. written dumps build's licence to a temp file and frees the builder; the
 * tests then read that file back by path, by buffer, or as a pair whose key is an error code.
 * assertFields is the shared check that every value build set comes back unchanged. The other
 * tests cover the JSON dump on both sides, setters refused outside their section, type-checked
 * getters and a double free, partly through the shared trace log.
 */
package com.ralvalor.lic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvalor.lic.config.XLicConfigSign;
import com.ralvalor.lic.config.XLicPair;
import com.ralvalor.lic.config.jni.SWIGTYPE_p_void;
import com.ralvalor.lic.config.jni.SWIGTYPE_p_xlic;
import com.ralvalor.lic.verify.LicenseDumpJsonStr;
import com.ralvalor.lic.verify.XLicVerify;
import com.ralvalor.lic.verify.XLicVerifyErrorCode;
import com.ralvalor.lic.verify.XlicLoad;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Build a licence, write it, read it back on the verify side, as JSON and in the trace. */
class IssueAndReadTest {
    /**
     * Device serial used for the anchor and the blob, covering byte values 0 and 127 and the
     * negative Java bytes 200 and 255. In JSON it appears as hex 01c8ff007f: 1→01, 200→c8, 255→ff,
     * 0→00, 127→7f.
     */
    static final byte[] SN = {1, (byte) 200, (byte) 255, 0, 127};

    /**
     * JUnit gives each test a fresh temporary directory, so tests can reuse file names such as
     * a.lic.
     */
    @TempDir
    Path dir;

    /** A licence with every field set, valid until validTo; its build has ended. */
    static XLicConfigSign build(long validTo) {
        XLicConfigSign c = new XLicConfigSign();
        // xlicNew comes before any build call. Each setter returns 0 on success and sits between
        // its section's Start and End; refusesWhatTheBuildRulesForbidAndTracesIt shows that
        // setters outside a section are refused.
        assertEquals(0, c.xlicNew());
        assertEquals(0, c.buildStart());
        assertEquals(0, c.buildProductStart());
        assertEquals(0, c.setProductName("Atlas"));
        assertEquals(0, c.setProductModel("Pro"));
        assertEquals(0, c.setProductOwner("Acme"));
        assertEquals(0, c.setProductOem("Oem Co"));
        assertEquals(0, c.setProductBroker("Broker Ltd"));
        c.buildProductEnd();
        assertEquals(0, c.buildPeriodStart());
        // Only the valid end comes from the caller, so tests can pick a past end (2000) or a far
        // one. The fixed values 1000, 2000 and 3000 are what assertFields expects.
        assertEquals(0, c.setValidPeriod(1000, validTo));
        assertEquals(0, c.setSupportPeriod(2000, 3000));
        c.buildPeriodEnd();
        assertEquals(0, c.buildAnchorStart());
        assertEquals(0, c.setAnchorDevSn(SN, SN.length));
        assertEquals(0, c.setAnchorMediaSn(new byte[] {9}, 1));
        assertEquals(0, c.setAnchorUserId("alice".getBytes(StandardCharsets.UTF_8), 5));
        assertEquals(0, c.setAnchorCustomerId(new byte[] {(byte) 0x80}, 1));
        // RegId is 255 zero bytes; refusesWhatTheBuildRulesForbidAndTracesIt shows that 256 bytes
        // are refused.
        assertEquals(0, c.setAnchorRegId(new byte[255], 255));
        c.buildAnchorEnd();
        assertEquals(0, c.buildMeterStart());
        // Each unsigned width gets its maximum (255, 65535, 4294967295, Long.MAX_VALUE), so
        // reading back must not sign-extend. u8 is passed as a short and u32 as a long because
        // Java has no unsigned types.
        assertEquals(0, c.setAppendElu8("seats", (short) 255));
        assertEquals(0, c.setAppendElu16("u16", 65535));
        assertEquals(0, c.setAppendElu32("u32", 4294967295L));
        assertEquals(0, c.setAppendElu64("u64", Long.MAX_VALUE));
        // The embedded quotes check JSON escaping in dumpsAsJsonOnBothSides.
        assertEquals(0, c.setAppendString("edition", "gold \"x\""));
        assertEquals(0, c.setAppendElbin("blob", SN, SN.length));
        // openTable and openArray return handles that are closed in reverse order, and values
        // appended in between nest under them. This gives limits:{cpu:4,ports:[80,443]} in the
        // JSON; inside the array, the repeated name p yields two elements.
        SWIGTYPE_p_void table = c.openTable("limits");
        assertEquals(0, c.setAppendElu8("cpu", (short) 4));
        SWIGTYPE_p_void array = c.openArray("ports");
        assertEquals(0, c.setAppendElu16("p", 80));
        assertEquals(0, c.setAppendElu16("p", 443));
        c.closeArray(array);
        c.closeTable(table);
        c.buildMeterEnd();
        c.buildEnd();
        return c;
    }

    /** A licence whose only field is a string of that many characters; its build has ended. */
    static XLicConfigSign big(int length) {
        // Return codes go unchecked here. big(8192) makes the JSON dump fail, and big(100_000)
        // lengthens signing in the thread test.
        XLicConfigSign c = new XLicConfigSign();
        c.xlicNew();
        c.buildStart();
        c.buildMeterStart();
        c.setAppendString("big", "x".repeat(length));
        c.buildMeterEnd();
        c.buildEnd();
        return c;
    }

    /**
     * Checks every value build(4102444800L) set, so it passes only for licences built with that
     * end. Anchor getters return an object with a data array; meter getters return an object with
     * one field per type.
     */
    static void assertFields(XLicVerify v) {
        assertEquals("Atlas", v.getProductName());
        assertEquals("Pro", v.getProductModel());
        assertEquals("Acme", v.getProductOwner());
        assertEquals("Oem Co", v.getProductOem());
        assertEquals("Broker Ltd", v.getProductBroker());
        assertEquals(1000, v.getValidStart());
        assertEquals(4102444800L, v.getValidEnd());
        assertEquals(2000, v.getSupportStart());
        assertEquals(3000, v.getSupportEnd());
        assertArrayEquals(SN, v.getAnchorDevSn().data);
        assertArrayEquals(new byte[] {9}, v.getAnchorMediaSn().data);
        assertArrayEquals("alice".getBytes(StandardCharsets.UTF_8), v.getAnchorUserId().data);
        assertArrayEquals(new byte[] {(byte) 0x80}, v.getAnchorCustomerId().data);
        assertArrayEquals(new byte[255], v.getAnchorRegId().data);
        assertEquals(255, v.getElu8("seats").elu8);
        assertEquals(65535, v.getElu16("u16").elu16);
        assertEquals(4294967295L, v.getElu32("u32").elu32);
        // The u64 value is read back as a decimal string, compared with the text of
        // Long.MAX_VALUE.
        assertEquals(String.valueOf(Long.MAX_VALUE), v.getElu64("u64").elu64);
        assertEquals("gold \"x\"", v.getElstr("edition").elstr);
        assertArrayEquals(SN, v.getElbin("blob").elbin);
    }

    /**
     * Builds the full licence, writes it to a.lic and frees the builder; the file is then read
     * independently of the builder.
     */
    private Path written() {
        XLicConfigSign c = build(4102444800L);
        Path f = dir.resolve("a.lic");
        assertEquals(0, c.licDumpToFile(f.toString()));
        c.xlicFree();
        return f;
    }

    @Test
    void buildsWritesAndReadsBackEveryField() throws Exception {
        Path f = written();
        // Both load paths must yield the same fields, and each XLicVerify is freed after its
        // check.
        XLicVerify fromFile = new XLicVerify();
        assertEquals(0, fromFile.loadLicFromFile(f.toString()));
        assertFields(fromFile);
        fromFile.xlicFree();

        byte[] b = Files.readAllBytes(f);
        XLicVerify fromBuf = new XLicVerify();
        assertEquals(0, fromBuf.loadLicFromBuf(b, b.length));
        assertFields(fromBuf);
        fromBuf.xlicFree();
    }

    @Test
    void loadsAsPairOrGivesEmpty() throws Exception {
        Path f = written();
        byte[] b = Files.readAllBytes(f);
        // The static XlicLoad loaders return a pair of error code and XLicVerify instead of an
        // int.
        XLicPair<Integer, XLicVerify> file = XlicLoad.loadLicFromFile(f.toString());
        assertEquals(XLicVerifyErrorCode.SUCCESS, file.getKey());
        assertFields(file.getValue());
        XLicPair<Integer, XLicVerify> buf = XlicLoad.loadLicFromBuf(b, b.length);
        assertEquals(XLicVerifyErrorCode.SUCCESS, buf.getKey());
        assertFields(buf.getValue());

        // Plain text, a copy one byte short and a copy one byte longer are all rejected with
        // XLIC_IS_EMPTY, so a valid prefix with trailing bytes is not enough.
        byte[] longer = Arrays.copyOf(b, b.length + 1);
        for (byte[] bad : new byte[][] {"no licence".getBytes(StandardCharsets.UTF_8), Arrays.copyOf(b, b.length - 1), longer}) {
            assertEquals(XLicVerifyErrorCode.XLIC_IS_EMPTY, XlicLoad.loadLicFromBuf(bad, bad.length).getKey());
        }
        // A missing file gives the same code as a bad buffer.
        assertEquals(XLicVerifyErrorCode.XLIC_IS_EMPTY, XlicLoad.loadLicFromFile(dir.resolve("none.lic").toString()).getKey());
    }

    @Test
    void dumpsAsJsonOnBothSides() throws Exception {
        Path f = written();
        byte[] b = Files.readAllBytes(f);
        // The config-side XlicLoad returns a raw SWIG handle rather than a pair; fromFile is not
        // checked for null before the dump uses it.
        SWIGTYPE_p_xlic fromFile = com.ralvalor.lic.config.XlicLoad.loadLicFromFile(f.toString());
        SWIGTYPE_p_xlic fromBuf = com.ralvalor.lic.config.XlicLoad.loadLicFromBuf(b, b.length);
        assertNotNull(fromBuf);
        // The config-side dump returns a code and UTF-8 bytes. The expected parts show hex
        // anchors, unquoted numbers even at the u32 and u64 maxima, escaped quotes, nested table
        // and array, and signed:false because this licence was never signed.
        XLicPair<Integer, byte[]> config = com.ralvalor.lic.config.XLicUtils.xlic_dump_as_jsonstr(fromFile);
        assertEquals(0, config.getKey());
        String json = new String(config.getValue(), StandardCharsets.UTF_8);
        for (String part : new String[] {"\"name\":\"Atlas\"", "\"broker\":\"Broker Ltd\"",
                "\"valid\":{\"from\":1000,\"to\":4102444800}", "\"dev_sn\":\"01c8ff007f\"", "\"seats\":255",
                "\"u32\":4294967295", "\"u64\":9223372036854775807", "\"edition\":\"gold \\\"x\\\"\"",
                "\"limits\":{\"cpu\":4,\"ports\":[80,443]}", "\"signed\":false"}) {
            assertTrue(json.contains(part), part + " in " + json);
        }
        // Loading by buffer and by file must give byte-identical JSON.
        assertArrayEquals(config.getValue(), com.ralvalor.lic.config.XLicUtils.xlic_dump_as_jsonstr(fromBuf).getValue());

        XLicVerify v = new XLicVerify();
        v.loadLicFromFile(f.toString());
        // The verify-side dump returns a LicenseDumpJsonStr with ret and data, and its bytes must
        // match the config side exactly.
        LicenseDumpJsonStr verify = com.ralvalor.lic.verify.XLicUtils.xlic_dump_as_jsonstr(v.getpXlic());
        assertEquals(0, verify.ret);
        assertArrayEquals(config.getValue(), verify.data);

        // A licence with an 8192-character string makes the dump fail on both sides: the config
        // side returns a nonzero key, and the verify side returns nonzero ret and null data.
        XLicConfigSign big = big(8192);
        assertNotEquals(0, com.ralvalor.lic.config.XLicUtils.xlic_dump_as_jsonstr(big.getpXlic()).getKey());
        Path bigFile = dir.resolve("big.lic");
        big.licDumpToFile(bigFile.toString());
        XLicVerify bigVerify = XlicLoad.loadLicFromFile(bigFile.toString()).getValue();
        LicenseDumpJsonStr tooLong = com.ralvalor.lic.verify.XLicUtils.xlic_dump_as_jsonstr(bigVerify.getpXlic());
        assertNotEquals(0, tooLong.ret);
        assertNull(tooLong.data);
    }

    @Test
    void refusesWhatTheBuildRulesForbidAndTracesIt() {
        // After buildStart no section is open, so each section setter fails, and openTable fails
        // by returning null.
        XLicConfigSign c = new XLicConfigSign();
        c.xlicNew();
        c.buildStart();
        assertNotEquals(0, c.setProductName("outside"));
        assertNotEquals(0, c.setValidPeriod(1, 2));
        assertNotEquals(0, c.setAnchorDevSn(SN, SN.length));
        assertNotEquals(0, c.setAppendElu8("outside", (short) 1));
        assertNull(c.openTable("outside"));
        c.buildAnchorStart();
        // 256 bytes is one more than build's 255-byte RegId and is refused even inside the anchor
        // section.
        assertNotEquals(0, c.setAnchorRegId(new byte[256], 256));
        c.buildAnchorEnd();
        Path f = dir.resolve("early.lic");
        // Dumping before buildEnd fails and leaves no file behind.
        assertNotEquals(0, c.licDumpToFile(f.toString()));
        assertTrue(Files.notExists(f));
        c.buildEnd();
        assertEquals(0, c.licDumpToFile(f.toString()));

        // The licence written after the refusals holds none of the refused values: a missing
        // string reads as null, a missing time as 0, and missing anchors and meter entries as
        // nonzero ret.
        XLicVerify v = new XLicVerify();
        assertEquals(0, v.loadLicFromFile(f.toString()));
        assertNull(v.getProductName());
        assertEquals(0, v.getValidEnd());
        assertNotEquals(0, v.getAnchorDevSn().ret);
        assertNotEquals(0, v.getAnchorRegId().ret);
        assertNotEquals(0, v.getElu8("outside").ret);

        // Each refused call and the early dump left an entry starting with its native function
        // name and ': ' in the shared trace log.
        String trace = com.ralvalor.lic.config.XLicUtils.xlicTraceLog();
        for (String call : new String[] {"xlic_set_product_name", "xlic_set_valid_period", "xlic_set_anchor_dev_sn",
                "xlic_append_elu8", "xlic_open_table", "xlic_set_anchor_reg_id", "unix_xlic_dump_to_file"}) {
            assertTrue(trace.contains(call + ": "), call);
        }
    }

    @Test
    void getterOfAnotherNameOrTypeFails() throws Exception {
        // Getters match on both name and type. An absent name fails, and so does a present name
        // read as another width or kind; cpu is a u8 inside the limits table, so reading it as u32
        // fails.
        XLicVerify v = new XLicVerify();
        v.loadLicFromFile(written().toString());
        assertNotEquals(0, v.getElu8("none").ret);
        assertNotEquals(0, v.getElu16("seats").ret);
        assertNotEquals(0, v.getElu64("u32").ret);
        assertNotEquals(0, v.getElstr("blob").ret);
        assertNotEquals(0, v.getElbin("edition").ret);
        assertNotEquals(0, v.getElu32("cpu").ret);
    }

    @Test
    void freeingTwiceFreesTheLicenceOnce() throws Exception {
        XLicVerify v = new XLicVerify();
        v.loadLicFromFile(written().toString());
        v.xlicFree();
        // The trace is captured after the first free. A second free must add nothing, which shows
        // the native licence is released only once.
        String trace = com.ralvalor.lic.config.XLicUtils.xlicTraceLog();
        v.xlicFree();
        assertEquals(trace, com.ralvalor.lic.config.XLicUtils.xlicTraceLog());
    }
}
