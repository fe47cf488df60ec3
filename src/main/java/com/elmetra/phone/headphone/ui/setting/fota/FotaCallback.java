/*
 * Reports update failure, progress as a value out of a total, and committed success.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

public interface FotaCallback {
     public void onFotaFailed();
     public void onFotaProgress(int i, int count);
     public void onFotaCommitSucceed();
}
