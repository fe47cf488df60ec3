// Stand-in for the Lorvevel SDK (not the vendor's code): EQ table over the connector's link. setEQSetting sends
// (category LE, save flag, payload) and marks that entry running in the table this side keeps; getAllEQSettings
// asks the device (reply: status, count, then per entry category LE, status, payload) and falls back to that table.
package com.lorvevel.sdk.api.control;

import com.lorvevel.liblinker.host.RaceChannel;
import com.lorvevel.sdk.LorvevelConnector;
import com.lorvevel.sdk.api.message.LorvevelEQPayload;
import com.lorvevel.sdk.api.message.LorvevelEQSettings;
import com.lorvevel.sdk.api.message.LorvevelEQStatusMsg;
import com.lorvevel.sdk.api.utils.LorvevelStatusCode;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class LorvevelEQControl {
    private final LorvevelConnector mLink;
    // Touched on the link's worker thread only.
    private final Map<Integer, LorvevelEQSettings> mTable = new LinkedHashMap<>();

    public LorvevelEQControl(LorvevelConnector link) {
        mLink = link;
    }

    public void setEQSetting(int categoryId, LorvevelEQPayload payload, boolean save, LorvevelDeviceListener listener) {
        mLink.work(() -> {
            ByteBuffer b = ByteBuffer.allocate(4 + 13 * 255).order(ByteOrder.LITTLE_ENDIAN);
            b.putShort((short) categoryId).put((byte) (save ? 1 : 0));
            LorvevelEQPayload.writeTo(b, payload);
            boolean ok = mLink.send(RaceChannel.EQ_SET, Arrays.copyOf(b.array(), b.position()));
            LorvevelEQStatusMsg msg = null;
            if (ok) {
                LorvevelEQSettings old = mTable.get(categoryId);
                for (Map.Entry<Integer, LorvevelEQSettings> e : mTable.entrySet()) {
                    e.setValue(new LorvevelEQSettings(e.getKey(), 0, e.getValue().getEqPayload()));
                }
                LorvevelEQSettings set = new LorvevelEQSettings(categoryId, 1,
                        payload != null || old == null ? payload : old.getEqPayload());
                mTable.put(categoryId, set);
                LinkedList<LorvevelEQSettings> list = new LinkedList<>();
                list.add(set);
                msg = new LorvevelEQStatusMsg(list);
            }
            report(listener, msg, false);
        });
    }

    public void getAllEQSettings(LorvevelDeviceListener listener) {
        mLink.work(() -> {
            byte[] r = mLink.request(RaceChannel.EQ_GET, new byte[0]);
            if (r != null && r.length > 1 && r[0] == 0) {
                try {
                    ByteBuffer b = ByteBuffer.wrap(r, 1, r.length - 1).order(ByteOrder.LITTLE_ENDIAN);
                    Map<Integer, LorvevelEQSettings> table = new LinkedHashMap<>();
                    for (int n = b.get() & 0xFF; n > 0; n--) {
                        int id = b.getShort() & 0xFFFF;
                        table.put(id, new LorvevelEQSettings(id, b.get(), LorvevelEQPayload.readFrom(b)));
                    }
                    mTable.clear();
                    mTable.putAll(table);
                } catch (BufferUnderflowException ignored) {
                    // a short reply leaves the table as it was
                }
            }
            report(listener, mLink.isOpen() ? new LorvevelEQStatusMsg(new LinkedList<>(mTable.values())) : null, true);
        });
    }

    private void report(LorvevelDeviceListener listener, LorvevelEQStatusMsg msg, boolean read) {
        LorvevelStatusCode code = msg == null ? LorvevelStatusCode.STATUS_FAIL : LorvevelStatusCode.STATUS_SUCCESS;
        mLink.post(() -> {
            if (read) {
                listener.onRead(code, msg);
            } else {
                listener.onChanged(code, msg);
            }
        });
    }
}
