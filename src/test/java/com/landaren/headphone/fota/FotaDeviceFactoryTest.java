/*
 * For each chip-solution name, picks the updater from FotaDeviceFactory and runs startFWUpdate
 * against a bonded, connected BluetoothDevice that a FotaPeer answers. It then checks the result,
 * the progress values and the bytes the peer received. headphoneConnected() prepares random
 * firmware, the permission and the device before each test. update() drives the main looper until
 * a callback reports an end, then closes the updater and the peer. assertUpdated() expects a
 * header of skip bytes followed by whole copies of the firmware.
 */
package com.landaren.headphone.fota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.Utils;

import hoststub.FotaPeer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 20, the headphone's part: each chip family the factory names updates a connected headphone through its SDK. */
@RunWith(RobolectricTestRunner.class)
public class FotaDeviceFactoryTest {
    /**
     * The same address is used for the bonded device and for the app's stored device address.
     */
    private static final String MAC = "12:34:56:78:9A:BC";
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Filled from Random(7) in the setup, so every run sends the same 3000 bytes.
     */
    private final byte[] firmware = new byte[3000];
    private final List<Integer> progress = new CopyOnWriteArrayList<>();
    /**
     * The polling loop reads this between sleeps; volatile makes a write from any thread visible
     * to it.
     */
    private volatile String end;
    private BluetoothDevice headphone;

    @Before
    public void headphoneConnected() {
        new Random(7).nextBytes(firmware);
        // Granting BLUETOOTH_CONNECT lets the updaters' Bluetooth calls pass the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        headphone = adapter.getRemoteDevice(MAC);
        shadowOf(headphone).setConnected(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(headphone));
        BaseApplication.getContext().setDeviceName(Utils.TAT2139);
        BaseApplication.getContext().setDeviceMacAddress(MAC);
    }

    /** Runs the chip's update as FotaActivity does, the headphone answering; returns the headphone once it has stopped. */
    private FotaPeer update(String chip, String path, FotaPeer.Race race) throws Exception {
        // Both fields are reset because some tests call update twice.
        end = null;
        progress.clear();
        // The chip is stored and then read back for the factory, so the lookup goes through the
        // app's own setting.
        BaseApplication.getContext().setChipSolution(chip);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FotaPeer peer = new FotaPeer(headphone, race);
        FotaDeviceUpdateHelper device = FotaDeviceFactory.getFotaDevice(BaseApplication.getContext().getChipSolution());
        device.startFWUpdate(screen, path, new FotaDeviceUpdateHelper.DeviceUpdateStatusInterface() {
            public void success() {
                // Only the first end is kept, so a later success or error cannot overwrite the
                // first outcome.
                end = end == null ? "success" : end;
            }

            public void error(String err) {
                end = end == null ? "error " + err : end;
            }

            public void progress(int value) {
                progress.add(value);
            }
        });
        // Each round sleeps 5 ms of real time and advances the looper 25 ms, so at most 2400
        // rounds give about 12 s of waiting and 60 s of program time.
        for (int i = 0; i < 2400 && end == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // The updater is destroyed before the peer closes, so peer.image() is complete. On timeout
        // end stays null, and assertUpdated then fails on "success".
        device.onDestroy(true);
        peer.close();
        return peer;
    }

    /** Success after progress, and the headphone got the image (after a header of skip bytes) copies times. */
    private void assertUpdated(FotaPeer peer, int copies, int skip) {
        byte[] got = peer.image();
        assertEquals("success", end);
        assertFalse(progress.isEmpty());
        assertTrue(progress.toString(), progress.stream().allMatch(p -> p >= 0 && p <= 100));
        // Worked example: Realtek gives skip 4 and one copy, 4 + 3000 = 3004 bytes; a Lorvevel zip
        // gives two copies, 6000 bytes.
        assertEquals(skip + copies * firmware.length, got.length);
        for (int c = 0; c < copies; c++) {
            int from = skip + c * firmware.length;
            assertArrayEquals(firmware, Arrays.copyOfRange(got, from, from + firmware.length));
        }
    }

    private String bin() throws Exception {
        // TemporaryFolder.newFile fails if the name already exists, so bin() can be called only
        // once per test.
        File f = tmp.newFile("firmware.bin");
        Files.write(f.toPath(), firmware);
        return f.getPath();
    }

    /** The package the Lorvevel 153x/1561M/1562A updates unpack: firmware and file system. */
    private String zip() throws Exception {
        File f = tmp.newFile("package.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            // Both entries hold the same firmware, so a peer that writes the firmware and then the
            // file system receives two identical copies.
            for (String name : new String[]{"FotaPackage.bin", "FileSystem.bin"}) {
                z.putNextEntry(new ZipEntry(name));
                z.write(firmware);
            }
        }
        return f.getPath();
    }

    @Test
    public void bes() throws Exception {
        assertUpdated(update("BES2300YP", bin(), null), 1, 0);
    }

    @Test
    public void bluetrumReconnectsBeforeSending() throws Exception {
        FotaPeer peer = update("BT8892C", bin(), null);
        assertUpdated(peer, 1, 0);
        // Two connections show that the updater reconnected before sending.
        assertEquals(2, peer.connections());
    }

    @Test
    public void realtekSendsLengthThenImage() throws Exception {
        // The image follows a 4-byte length header.
        assertUpdated(update("8763ES", bin(), null), 1, 4);
    }

    @Test
    public void qualcommConfirmsTransferAndCommit() throws Exception {
        assertUpdated(update("Qcc3034", bin(), null), 1, 0);
        // The second run reuses the written file by path, because calling bin() again would fail.
        assertUpdated(update("Qcc3046", tmp.getRoot() + "/firmware.bin", null), 1, 0);
    }

    @Test
    public void jieli() throws Exception {
        assertUpdated(update("JL7006F8", bin(), null), 1, 0);
    }

    @Test
    public void lorvevel153xWritesFirmwareThenFileSystem() throws Exception {
        assertUpdated(update("AB1531", zip(), FotaPeer.LORVEVEL), 2, 0);
    }

    @Test
    public void lorvevel1561mWritesFirmwareThenFileSystem() throws Exception {
        assertUpdated(update("AB1561M", zip(), FotaPeer.LORVEVEL), 2, 0);
    }

    @Test
    public void lorvevel1562aWritesBothEarbuds() throws Exception {
        assertUpdated(update("AB1562A", zip(), FotaPeer.LORVEVEL), 2, 0);
    }

    @Test
    public void lorvevel1565amHeadbandAndEarbuds() throws Exception {
        String bin = bin();
        // IS_TWS picks the update path: false gives one copy (headband), true gives two (both
        // earbuds).
        BaseApplication.getContext().saveBoolean("IS_TWS", false);
        assertUpdated(update("AB1565AM", bin, FotaPeer.LORVEVEL), 1, 0);
        BaseApplication.getContext().saveBoolean("IS_TWS", true);
        assertUpdated(update("AB1565AM", bin, FotaPeer.LORVEVEL), 2, 0);
    }

    @Test
    public void nornezaUpdatesOneEarbudSwitchesRolesUpdatesTheOtherAndCommits() throws Exception {
        FotaPeer peer = update("AB1552", bin(), new FotaPeer.Norneza());
        assertUpdated(peer, 2, 0);
        // One copy per earbud plus the role switch leads to three connections in total.
        assertEquals(3, peer.connections());
    }

    @Test
    public void noHeadphoneConnectedIsAnError() throws Exception {
        // With no connected or bonded device, the run must end in an error; only the "error"
        // prefix is checked.
        shadowOf(headphone).setConnected(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        update("AB1531", zip(), FotaPeer.LORVEVEL);
        assertTrue(String.valueOf(end), end != null && end.startsWith("error"));
    }

    @Test
    public void unsupportedChipOrMissingFile() throws Exception {
        // The factory returns null for names it does not map.
        assertNull(FotaDeviceFactory.getFotaDevice("SBS2000N"));
        assertNull(FotaDeviceFactory.getFotaDevice("unknown"));
        // A missing file fails before any transfer, so no progress is reported. Bluetrum's updater
        // reports its own fixed message.
        update("BES2300", tmp.getRoot() + "/missing.bin", null);
        assertTrue(end, end.startsWith("error read file failed"));
        assertTrue(progress.isEmpty());
        update("BT8892C", tmp.getRoot() + "/missing.bin", null);
        assertEquals("error 升级出错:升级文件读取出错", end);
    }
}
