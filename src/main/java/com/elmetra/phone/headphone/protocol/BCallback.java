/*
 * Common contract that both the BLE and SPP protocol classes implement, covering connect by MAC,
 * teardown and named commands.
 */
package com.elmetra.phone.headphone.protocol;

/**
 * spp 与ble 控制器抽取统一接口
 */
public interface BCallback {

    void connect(String mac);

    void disconnect();

    void destroy();

    String getMac();

    /**
     * 发送命令
     */
    void sendCommand(String APIName, byte[] values);


}
