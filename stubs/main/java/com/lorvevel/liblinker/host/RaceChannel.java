// Stand-in for the Lorvevel link layer (not the vendor's code), shared by the com.lorvevel.sdk and
// com.lorvevel.android.lib stand-ins: one RFCOMM socket to the headphone carrying RACE frames as the norneza code
// in this tree frames them: 05, type (5A command, 5B response, 5D indication), length LE (id + payload), id LE,
// payload; a response payload starts with its status byte (0 = success). Ids 1C02..1C04 are the ones that code
// uses; PROGRAM, GET_VERSION, GET_BATTERY, EQ_SET and EQ_GET are this stand-in's own. Work runs on one background
// thread per channel, callbacks go to the main looper.
package com.lorvevel.liblinker.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RaceChannel {
    private static final String TAG = "RaceChannel";
    public static final int FOTA_COMMIT = 0x1C02;
    public static final int FOTA_CANCEL = 0x1C03;
    public static final int FOTA_QUERY_STATE = 0x1C04;
    public static final int FOTA_PROGRAM = 0x1C10;
    public static final int GET_VERSION = 0x1C11;
    public static final int GET_BATTERY = 0x1C12;
    public static final int EQ_SET = 0x1C20;
    public static final int EQ_GET = 0x1C21;
    public static final int CHUNK = 4096;
    private static final long REPLY_TIMEOUT_MS = 1000;

    public interface Progress {
        /** @return false to stop sending */
        boolean onChunk(int done, int total);
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor mWorker = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread t = new Thread(r, "lorvevel-link");
                t.setDaemon(true);
                return t;
            });
    private final Map<Integer, BlockingQueue<byte[]>> mWaiting = new ConcurrentHashMap<>();
    private final Object mWriteLock = new Object();
    private BluetoothSocket mSocket;
    private OutputStream mOut;
    private String mAddress;

    public RaceChannel() {
        mWorker.allowCoreThreadTimeOut(true);
    }

    public void work(Runnable r) {
        mWorker.execute(r);
    }

    public void post(Runnable r) {
        mMain.post(r);
    }

    /** A frame that answers no waiting request (indications, late responses). */
    protected void onFrame(int id, byte[] payload) {
    }

    /** The socket failed or the device closed it (not called for close()). */
    protected void onClosed() {
    }

    /** The bonded device with this address (the one the system knows), else a remote device for it. */
    public static BluetoothDevice device(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        for (BluetoothDevice d : bonded == null ? Collections.<BluetoothDevice>emptySet() : bonded) {
            if (d.getAddress().equalsIgnoreCase(address)) {
                return d;
            }
        }
        return adapter.getRemoteDevice(address);
    }

    /** Blocking: closes any open socket, then connects an RFCOMM socket to the address. */
    public boolean open(String address, UUID uuid) {
        close();
        try {
            BluetoothSocket s = device(address).createRfcommSocketToServiceRecord(uuid);
            s.connect();
            InputStream in = s.getInputStream();
            synchronized (this) {
                mSocket = s;
                mOut = s.getOutputStream();
                mAddress = address;
            }
            Thread t = new Thread(() -> read(s, in), "lorvevel-link-rx");
            t.setDaemon(true);
            t.start();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "open " + address + ": " + e);
            return false;
        }
    }

    public synchronized boolean isOpen() {
        return mSocket != null;
    }

    /** @return whether a socket was open */
    public boolean close() {
        BluetoothSocket s;
        synchronized (this) {
            s = mSocket;
            mSocket = null;
            mOut = null;
        }
        if (s == null) {
            return false;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        return true;
    }

    public boolean send(int id, byte[] payload) {
        OutputStream out;
        synchronized (this) {
            out = mOut;
        }
        if (out == null) {
            return false;
        }
        int len = payload.length + 2;
        byte[] f = new byte[len + 4];
        f[0] = 0x05;
        f[1] = 0x5A;
        f[2] = (byte) len;
        f[3] = (byte) (len >> 8);
        f[4] = (byte) id;
        f[5] = (byte) (id >> 8);
        System.arraycopy(payload, 0, f, 6, payload.length);
        try {
            synchronized (mWriteLock) {
                out.write(f);
                out.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Sends a command and waits for its response: the payload (status first), or null. */
    public byte[] request(int id, byte[] payload) {
        BlockingQueue<byte[]> q = new ArrayBlockingQueue<>(1);
        mWaiting.put(id, q);
        try {
            return send(id, payload) ? q.poll(REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS) : null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            mWaiting.remove(id, q);
        }
    }

    private synchronized boolean isCurrent(BluetoothSocket s) {
        return mSocket == s;
    }

    private void read(BluetoothSocket s, InputStream in) {
        DataInputStream din = new DataInputStream(in);
        try {
            while (isCurrent(s)) {
                if (din.readUnsignedByte() != 0x05) {
                    continue;
                }
                int type = din.readUnsignedByte();
                int len = din.readUnsignedByte() | din.readUnsignedByte() << 8;
                byte[] body = new byte[len];
                din.readFully(body);
                if (len < 2 || !isCurrent(s)) {
                    continue;
                }
                int id = (body[0] & 0xFF) | (body[1] & 0xFF) << 8;
                byte[] payload = Arrays.copyOfRange(body, 2, len);
                BlockingQueue<byte[]> q = type == 0x5B ? mWaiting.get(id) : null;
                if (q == null || !q.offer(payload)) {
                    onFrame(id, payload);
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                if (mSocket != s) {
                    return;
                }
                mSocket = null;
                mOut = null;
            }
            onClosed();
        }
    }

    /** Sends an image as program commands (role, partition, offset LE, up to CHUNK bytes). */
    public boolean sendImage(int role, int partition, byte[] image, Progress progress) {
        int total = chunks(image);
        for (int i = 0; i < total; i++) {
            int off = i * CHUNK;
            int n = Math.min(CHUNK, image.length - off);
            byte[] p = new byte[6 + n];
            p[0] = (byte) role;
            p[1] = (byte) partition;
            ByteBuffer.wrap(p, 2, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(off);
            System.arraycopy(image, off, p, 6, n);
            if (!send(FOTA_PROGRAM, p) || !progress.onChunk(i + 1, total)) {
                return false;
            }
        }
        return true;
    }

    public static int chunks(byte[] image) {
        return (image.length + CHUNK - 1) / CHUNK;
    }

    /** The whole file, or null when it is missing, unreadable or empty. */
    public static byte[] readFile(String path) {
        File f = new File(path == null ? "" : path);
        if (!f.isFile() || f.length() == 0) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            new DataInputStream(in).readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Battery levels {agent, partner or -1} from the device's reply (status, agent[, partner]); without one, the
     * plain level the BluetoothDevice reports, as agent. Null when neither is known.
     */
    public int[] batteryLevels() {
        byte[] r = request(GET_BATTERY, new byte[0]);
        if (r != null && r.length > 1 && r[0] == 0) {
            return new int[]{r[1] & 0xFF, r.length > 2 ? r[2] & 0xFF : -1};
        }
        try {
            String address;
            synchronized (this) {
                address = mAddress;
            }
            int level = (Integer) BluetoothDevice.class.getMethod("getBatteryLevel").invoke(device(address));
            return level >= 0 ? new int[]{level, -1} : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** {agent version, partner version or null, flash size} from the reply (status, flash size LE, "agent[,partner]"). */
    public String[] version(int target) {
        byte[] r = request(GET_VERSION, new byte[]{(byte) target});
        if (r == null || r.length < 5 || r[0] != 0) {
            return null;
        }
        String[] v = new String(r, 5, r.length - 5, StandardCharsets.US_ASCII).split(",", 2);
        int flash = ByteBuffer.wrap(r, 1, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        return new String[]{v[0], v.length > 1 ? v[1] : null, String.valueOf(flash)};
    }
}
