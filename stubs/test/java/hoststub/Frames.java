// Part of the headphone stand-in (Headphone): the frames it exchanges with the app,
// FF 01 LEN 04 71 CMDhi CMDlo [payload] XOR, LEN = the whole frame's length, XOR = all bytes before it.
// Replies and notifications have the same shape; their value starts at byte 7, where the app's parsers
// (SdkApi.readReturnApiCommand) read it.
package hoststub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Frames {
    private Frames() {
    }

    static byte[] frame(int cmd, byte... payload) {
        byte[] f = new byte[8 + payload.length];
        f[0] = (byte) 0xFF;
        f[1] = 0x01;
        f[2] = (byte) f.length;
        f[3] = 0x04;
        f[4] = 0x71;
        f[5] = (byte) (cmd >> 8);
        f[6] = (byte) cmd;
        System.arraycopy(payload, 0, f, 7, payload.length);
        f[f.length - 1] = xor(f, f.length - 1);
        return f;
    }

    /** The whole frames in a piece of the byte stream; bytes that make no valid frame are skipped. */
    static List<byte[]> split(byte[] b, int off, int len) {
        List<byte[]> out = new ArrayList<>();
        int end = off + len;
        for (int i = off; i + 8 <= end; i++) {
            int n = b[i + 2] & 0xFF;
            if ((b[i] & 0xFF) == 0xFF && b[i + 1] == 0x01 && n >= 8 && i + n <= end) {
                byte[] f = Arrays.copyOfRange(b, i, i + n);
                if (xor(f, n - 1) == f[n - 1]) {
                    out.add(f);
                    i += n - 1;
                }
            }
        }
        return out;
    }

    static int command(byte[] f) {
        return (f[5] & 0xFF) << 8 | (f[6] & 0xFF);
    }

    static byte[] payload(byte[] f) {
        return Arrays.copyOfRange(f, 7, f.length - 1);
    }

    static String hex(byte[] f) {
        StringBuilder s = new StringBuilder();
        for (byte x : f) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static byte xor(byte[] f, int n) {
        byte x = 0;
        for (int i = 0; i < n; i++) {
            x ^= f[i];
        }
        return x;
    }
}
