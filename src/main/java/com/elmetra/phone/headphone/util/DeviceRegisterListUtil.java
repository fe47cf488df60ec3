/*
 * Keeps the list of registered product ids stored under "registered_list", newest first. Adding
 * and updating insert at index 0, and lookups compare ids with equals. getRegigsteredList turns
 * each id into a supported-model bean through BluetoothUtil.getSupportListBean. Every write reads
 * the whole list, changes it and saves it all back.
 */
package com.elmetra.phone.headphone.util;

import com.elmetra.phone.headphone.network.bean.SupportlistBean;

import java.util.ArrayList;
import java.util.List;

/**
 *配网产品注册列表（共用同一个工具类）
 */
public class DeviceRegisterListUtil {

    /**
     * 是否注册过
     *
     * @return
     */
    public static boolean isRegistered(String s) {
        List list = SharedPreferencesUtils.getList("registered_list");
        if (list != null && list.size() > 0) {
            for (Object o : list) {
                if (o instanceof String) {
                    if (o.equals(s)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 添加已注册设备
     */
    public static void addRegisteredList(String productId) {
        // Inserts at the front without checking for an existing copy, so adding the same id twice
        // stores it twice.
        List list = SharedPreferencesUtils.getList("registered_list");
        if (list != null && list.size() > 0) {
            list.add(0, productId);
        } else {
            list = new ArrayList();
            list.add(productId);
        }
        SharedPreferencesUtils.putList("registered_list", list);
    }


    /**
     * 更新注册设备列表
     *
     * @param productId
     */
    public static void updateRegisteredList(String productId) {
        // The id is moved to the front if present, or added to the front if absent, but only when
        // the stored list already has entries; with a missing or empty list nothing is saved.
        List list = SharedPreferencesUtils.getList("registered_list");
        if (list != null && list.size() > 0) {
            for (Object o : list) {
                if (o instanceof String) {
                    if (o.equals(productId)) {
                        list.remove(o);
                        // Leaving the loop right after remove keeps the for-each iterator from
                        // advancing over the changed list, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }
            list.add(0, productId);
            SharedPreferencesUtils.putList("registered_list", list);
        }
    }


    /**
     * remove registered list id
     *
     * @param productId
     */
    public static void deleteRegigstered(String productId) {
        List list = SharedPreferencesUtils.getList("registered_list");
        if (list != null && list.size() > 0) {
            for (Object o : list) {
                if (o instanceof String) {
                    if (o.equals(productId)) {
                        // Only the first matching id is removed; any other copies stay in the
                        // list.
                        list.remove(o);
                        break;
                    }
                }
            }
            SharedPreferencesUtils.putList("registered_list", list);
        }
    }


    /**
     * 得到配网成功列表
     *
     * @return
     */
    public static List<SupportlistBean> getRegigsteredList() {
        List<SupportlistBean> list1 = new ArrayList<>();
        List list = SharedPreferencesUtils.getList("registered_list");
        if (list != null && list.size() > 0) {
            for (Object o : list) {
                if (o instanceof String) {
                    // Each stored id is looked up as a model name, ignoring case; ids with no
                    // matching model are left out of the result.
                    SupportlistBean supportlistBean = BluetoothUtil.getSupportListBean((String) o);
                    if (supportlistBean != null) {
                        list1.add(supportlistBean);
                    }
                }
            }
        }
        return list1;
    }


}
