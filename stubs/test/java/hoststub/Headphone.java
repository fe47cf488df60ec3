// Stand-in for the headphone (a device: outside code, host side). It plugs into Robolectric's Bluetooth
// shadows: Bluetooth on, a bonded and connected BluetoothDevice with the given name, its A2DP link and codec,
// and the app's two transports: for BLE an advertisement "LE-<name>" at the address the app derives (first
// octet C0) with a GATT service (tool.Define uuid1; uuid2 is written, uuid3 notifies), for SPP the RFCOMM
// socket's streams. It reads the app's frames (Frames), answers each query from a small state (the value the
// app's parser reads, keyed by command; a set command, query + 1, replaces it) and can push notification frames.
package hoststub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecStatus;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.landaren.headphone.tool.Define;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

public final class Headphone {
    public static final String ADDRESS = "12:34:56:78:9A:BC";
    public static final String LE_ADDRESS = "C0:34:56:78:9A:BC";
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String name;
    public final BluetoothDevice device;
    /** Query command -> the value its reply carries from byte 7 on. */
    public final Map<Integer, byte[]> state = new HashMap<>();
    /** Every frame the app sent, in lower-case hex. */
    public final List<String> heard = new CopyOnWriteArrayList<>();

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice le;
    private final BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean on;
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;
    private volatile boolean notifying;
    private volatile BluetoothSocket socket;

    /** A headphone of that name, paired with the phone and switched on. */
    public static Headphone attach(String name) {
        Headphone h = new Headphone(name);
        h.connect();
        return h;
    }

    private Headphone(String name) {
        this.name = name;
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        setCodec(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC);
        le = adapter.getRemoteDevice(LE_ADDRESS);
        shadowOf(le).setName("LE-" + name);
        shadowOf(le).setGattConnectionInterceptor(this::onGatt);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(le, null, -50, 0L));
        state.put(0x8001, new byte[]{(byte) 0x89, 0x01, 0x01}); // features: FOTA, EQ, ear detection; battery; now playing 2
        state.put(0x8007, new byte[]{(byte) 0xBC, (byte) 0x9A, 0x78, 0x56, 0x34, (byte) 0xC0}); // BLE address, reversed
        state.put(0x8012, "1.0.8".getBytes()); // firmware version
        state.put(0x8013, new byte[]{1}); // true wireless
        state.put(0x8021, new byte[]{1}); // noise control status
        state.put(0x8023, new byte[]{5}); // awareness level
        state.put(0x8091, new byte[]{0}); // EQ preset
        state.put(0x80d2, new byte[]{3}); // both buds worn
        state.put(0x80e0, new byte[]{0}); // not charging
        state.put(0x80e1, new byte[]{8}); // right battery, tenths
        state.put(0x80e2, new byte[]{7}); // left battery
        state.put(0x80e3, new byte[]{6}); // charging box
        state.put(0x8181, new byte[]{0}); // paused
    }

    /** Switched on / back in range: the phone's A2DP link comes up and the app can open its data link. */
    public void connect() {
        on = true;
        shadowOf(device).setConnected(true);
        shadowOf(a2dp).addDevice(device, BluetoothProfile.STATE_CONNECTED);
        ShadowBluetoothDevice.reset(); // a fresh RFCOMM socket for this connection
        BluetoothSocket s;
        InputStream pipe;
        try {
            s = socket = device.createRfcommSocketToServiceRecord(Define.SPP_UUID);
            pipe = s.getInputStream();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(s).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                if (!on || socket != s) throw new IOException("Broken pipe");
                hear(b, off, len, f -> feed(f));
            }

            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }
        });
        // As on a phone: the streams of a socket that the app closed throw; while the headphone is away,
        // its writes fail and available() stays 0 (a reconnect closes the socket, so its connect fails).
        ReflectionHelpers.setField(shadowOf(s), "inputStream", new FilterInputStream(pipe) {
            @Override
            public int available() throws IOException {
                if (!s.isConnected()) throw new IOException("socket closed");
                return super.available();
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (!s.isConnected()) throw new IOException("socket closed");
                return super.read(b, off, len);
            }
        });
        broadcast(BluetoothProfile.STATE_CONNECTED);
    }

    /** Switched off / out of range: every link drops. */
    public void disconnect() {
        on = false;
        shadowOf(device).setConnected(false);
        shadowOf(a2dp).addDevice(device, BluetoothProfile.STATE_DISCONNECTED);
        BluetoothGatt g = gatt;
        gatt = null;
        notifying = false;
        if (g != null) {
            main.post(() -> app.onConnectionStateChange(g, 8, BluetoothProfile.STATE_DISCONNECTED));
        }
        broadcast(BluetoothProfile.STATE_DISCONNECTED);
    }

    /** The codec of the A2DP link (BluetoothCodecConfig.SOURCE_CODEC_TYPE_*). */
    public void setCodec(int type) {
        BluetoothCodecConfig c = new BluetoothCodecConfig.Builder().setCodecType(type).build();
        shadowOf(a2dp).setCodecStatus(device, new BluetoothCodecStatus.Builder().setCodecConfig(c).build());
    }

    /** Whether a notification reaches the app: its SPP socket is open, or it enabled GATT notifications. */
    public boolean listening() {
        return notifying || (on && socket.isConnected());
    }

    /** Sends a notification frame on whichever data link is listening (see listening()). */
    public void push(int cmd, byte... payload) {
        byte[] f = Frames.frame(cmd, payload);
        if (notifying) {
            send(f);
        }
        if (on && socket.isConnected()) {
            feed(f);
        }
    }

    private void hear(byte[] b, int off, int len, Consumer<byte[]> reply) {
        for (byte[] f : Frames.split(b, off, len)) {
            heard.add(Frames.hex(f));
            int cmd = Frames.command(f);
            byte[] value = Frames.payload(f);
            if (value.length == 0 && state.containsKey(cmd)) {
                reply.accept(Frames.frame(cmd, state.get(cmd)));
            } else if (value.length > 0 && state.containsKey(cmd - 1)) {
                state.put(cmd - 1, value);
            }
        }
    }

    private void feed(byte[] f) {
        try {
            shadowOf(socket).getInputStreamFeeder().write(f);
        } catch (IOException ignored) {
            // the app no longer reads this socket
        }
    }

    private void send(byte[] f) {
        BluetoothGattCharacteristic ch = gatt.getService(Define.uuid1).getCharacteristic(Define.uuid3);
        app.onCharacteristicChanged(gatt, ch, f);
    }

    private void onGatt(BluetoothGatt g) {
        ShadowBluetoothGatt sg = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(Define.uuid1, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(Define.uuid2,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic note = new BluetoothGattCharacteristic(Define.uuid3,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        note.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(note);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(note);
        BluetoothGattCallback appCb = sg.getGattCallback();
        sg.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                gatt = state == BluetoothProfile.STATE_CONNECTED ? g : null;
                app = appCb;
                notifying = false;
                appCb.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCb.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                appCb.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
                byte[] v = ch.getValue();
                appCb.onCharacteristicWrite(g, ch, status);
                hear(v, 0, v.length, f -> {
                    if (notifying) send(f);
                });
            }
        });
        main.post(() -> {
            if (on) {
                g.connect();
            } else {
                appCb.onConnectionStateChange(g, 133, BluetoothProfile.STATE_DISCONNECTED);
            }
        });
    }

    private void broadcast(int state) {
        Intent i = new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, state)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        RuntimeEnvironment.getApplication().sendBroadcast(i);
    }
}
