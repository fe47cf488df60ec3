/*
 * Checks the frame format that SdkApi writes and reads: FF 01, a length byte equal to the whole
 * frame's size, 04 71, a two-byte command, an optional payload and an XOR checksum. The first test
 * queues a query and a set command and checks that both reach the stub headphone in queue order.
 * The second test builds reply frames with reply() and checks what readReturnApiCommand and
 * isNotificationApiCommand make of them, including a frame too short to parse.
 */
package com.landaren.headphone.blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.Utils;

import hoststub.Headphone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The command frames the jobs send (FF 01 LEN 04 71 CMDhi CMDlo [payload] XOR) and the replies they read. */
@RunWith(RobolectricTestRunner.class)
public class SdkApiTest {
    /** A reply frame: the hex given (header, command, value) and its XOR checksum. */
    private static byte[] reply(String hex) {
        // A zero byte is appended as a slot and then overwritten with the XOR of the given bytes,
        // so the checksum covers header, command and payload but not itself.
        byte[] f = Tool.hexStringToBytes(hex + "00");
        f[f.length - 1] = Tool.XorCheckSum(Tool.hexStringToBytes(hex));
        return f;
    }

    private static JSONObject read(String hex) {
        ResultBean bean = SdkApi.readReturnApiCommand(reply(hex));
        // Characters 10 to 13 of the hex are bytes 5 and 6, the command; for "ff0109047180e108"
        // that is "80e1".
        assertEquals(hex.substring(10, 14), bean.getCommand());
        return (JSONObject) bean.getData();
    }

    @Test
    public void queuedCommandsReachTheHeadphoneAsChecksummedFrames() throws Exception {
        Headphone hp = Headphone.attach(Utils.TAT5506);
        AppFlow.startConnected(hp);
        // Eight bytes: ff 01 08 04 71 80 f1 and the checksum f2. The set frame adds the payload
        // byte 03, giving nine bytes.
        String query = "ff0108047180f1f2"; // voice prompt language: no payload, LEN 8
        String set = "ff0109047180920393"; // EQ preset 3: one payload byte, LEN 9
        // Neither frame has been sent before the commands are queued, so finding them later proves
        // these calls sent them.
        assertFalse(hp.heard.contains(query) || hp.heard.contains(set));
        SdkApi.appendCommand("80f1", null, 2, null);
        SdkApi.appendCommand("8092", new byte[]{3}, 1, null);
        // Up to 200 rounds of 10 ms (about 2 s of real time), running the main looper each round,
        // stopping as soon as the set frame is heard.
        for (int t = 0; t < 200 && !hp.heard.contains(set); t++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle(); // the BLE client works on the main thread; no clock moves
        }
        // The query must be heard before the set, so the queue keeps the order of appendCommand
        // calls.
        assertTrue(hp.heard.toString(), hp.heard.indexOf(query) >= 0 && hp.heard.indexOf(query) < hp.heard.indexOf(set));
    }

    @Test
    public void repliesOfBatteryNoiseControlEqAndVersion() throws Exception {
        assertEquals(8, read("ff0109047180e108").getInt("RIGHTEAR_BATTERY_LEVEL_VALUE"));
        ResultBean note = new ResultBean();
        assertTrue(SdkApi.isNotificationApiCommand(reply("ff0109047180e403"), note));
        assertEquals("80e4", note.getNotificationKey());
        // 0x03 has bits 0 and 1 set, but the flag reads 1 because only bit 0 is taken.
        assertEquals(1, read("ff0109047180e403").getInt("BATTERYLEVEL_CHANGE_FLAG")); // bit 0 only
        assertEquals(2, read("ff01090471802102").getInt("AMB_STATUS"));
        // The payload byte f0 is read as a signed byte, so 0xf0 gives -16 and not 240.
        assertEquals(-16, read("ff010904718091f0").getInt("EQUALIZER_VALUE")); // signed byte
        // Ten bytes plus the checksum make eleven, hence LEN 0b; the payload is 05 00 04.
        JSONObject eq = read("ff010b047180900500" + "04");
        assertTrue(eq.getBoolean("B_CLASSICAL_SUPPORT") && eq.getBoolean("B_JAZZ_SUPPORT") && eq.getBoolean("B_FLAT_SUPPORT"));
        assertFalse(eq.getBoolean("B_BASS_BOOSTER_SUPPORT") || eq.getBoolean("B_R_B_SUPPORT"));
        // Command 8012 carries the ASCII bytes 31 2e 30 2e 38, read as the text "1.0.8".
        assertEquals("1.0.8", read("ff010d04718012312e302e38").getString("CHIPSET_VERSION"));

        // Seven bytes with no payload and no checksum: the reader returns command "FFFF" and an
        // empty JSON object.
        ResultBean tooShort = SdkApi.readReturnApiCommand(Tool.hexStringToBytes("ff01070471808f"));
        assertEquals("FFFF", tooShort.getCommand());
        assertEquals(0, ((JSONObject) tooShort.getData()).length());
    }
}
