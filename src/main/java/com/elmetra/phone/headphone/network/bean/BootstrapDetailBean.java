/*
 * Gson target for the launch-animation reply: a list of entries, each with only its file URL.
 */
package com.elmetra.phone.headphone.network.bean;

import java.util.List;

/**
 * 启动页: the launch animations (reply of bootstrap/detail). Filled by Gson.
 */
public class BootstrapDetailBean {
    /**
     * Null when the reply has no such list.
     */
    private List<HpBootstrapContentList> hpBootstrapContentList;

    public List<HpBootstrapContentList> getHpBootstrapContentList() {
        return hpBootstrapContentList;
    }

    public static class HpBootstrapContentList {
        private String bootstrapFileUrl;

        public String getBootstrapFileUrl() {
            return bootstrapFileUrl;
        }
    }
}
