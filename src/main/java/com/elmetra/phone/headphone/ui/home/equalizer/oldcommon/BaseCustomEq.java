/*
 * Base for equalizer back ends: it holds the custom-mode flag, the save-pending flag and a UI
 * callback, and offers no-op hooks that subclasses override to apply, reset, save or switch gains.
 */
package com.elmetra.phone.headphone.ui.home.equalizer.oldcommon;

public class BaseCustomEq {
    protected boolean isCustomEq;


    public boolean isNeedSave() {
        return isNeedSave;
    }

    protected EqCallback mEqCallback;
    protected boolean isNeedSave = false;
    public void setIsCustomEq(boolean isCustomEq) {
        this.isCustomEq = isCustomEq;
    }

    public void onDestroy() {
        mEqCallback = null;
    }

    public void setEqCallback(EqCallback eqCallback) {
        mEqCallback = eqCallback;
    }

    /**
     * Receives the gains to display; onDestroy drops it, so subclasses check it for null before
     * each call.
     */
    public interface EqCallback {
        void updateEqUi(float[] gains);
    }

    public void changeCustomEq(float[] gains) {

    }

    public void otherSet() {
    }

    public void resetCustomEq() {
    }

    public void saveCustomEq() {
    }


}
