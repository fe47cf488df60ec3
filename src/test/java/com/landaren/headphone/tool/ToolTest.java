/*
 * Checks Tool's hex conversions, XOR checksum, signed hex formatting and file MD5 against fixed
 * inputs.
 */
package com.landaren.headphone.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The hex and checksum rules the command frames, their replies and the hearing-aid values rest on. */
public class ToolTest {
    @Test
    public void hexIsLowerCaseTwoDigitsPerByteAndReadsBackInEitherCase() {
        // These bytes cover zero, a single digit, the sign bit and all ones.
        byte[] b = {0, 10, (byte) 0x80, (byte) 0xFF};
        assertEquals("000a80ff", Tool.bytesToHexString(b));
        assertEquals("00,0a,80,ff", Tool.bytesToHexStringWithComma(b));
        assertEquals("00000000,00001010,10000000,11111111", Tool.bytesToBinaryStringWithComma(b));
        assertArrayEquals(b, Tool.hexStringToBytes("000A80ff"));
        assertNull(Tool.hexStringToBytes(null)); // an absent stored preset (PsapPresetActivity)
    }

    @Test
    public void checksumIsTheXorOfAllBytesSoAWholeFrameXorsToZero() {
        byte[] query = Tool.hexStringToBytes("ff0108047180e2e1"); // battery (left) query with its checksum
        // The XOR of the first seven bytes equals the final byte e1. Since x ^ x = 0, the whole
        // frame then XORs to zero.
        assertEquals((byte) 0xe1, Tool.XorCheckSum(java.util.Arrays.copyOf(query, 7)));
        assertEquals(0, Tool.XorCheckSum(query));
    }

    @Test
    public void numToHex16ReadsBackThroughParseIntForNegativesToo() {
        assertEquals("0a", Tool.numToHex16(10));
        assertEquals("-05", Tool.numToHex16(-5));
        // Negative numbers keep a minus sign ahead of the digits. Integer.MIN_VALUE, whose
        // negation overflows, must still read back through parseInt.
        for (int n : new int[]{Integer.MIN_VALUE, -128, -20, -1, 0, 6, 50, 255, Integer.MAX_VALUE}) {
            assertEquals(n, Integer.parseInt(Tool.numToHex16(n), 16));
        }
    }

    @Test
    public void md5sumIsTheHexDigestOfTheFile() throws Exception {
        File f = File.createTempFile("firmware", ".bin");
        f.deleteOnExit();
        Files.write(f.toPath(), "abc".getBytes());
        // The expected value is the standard MD5 test vector for "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Tool.md5sum(f.getPath()));
    }
}
