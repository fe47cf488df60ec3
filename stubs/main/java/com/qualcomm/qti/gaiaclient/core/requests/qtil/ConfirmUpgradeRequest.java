// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

public class ConfirmUpgradeRequest extends Request {
    private final UpgradeConfirmation mConfirmation;
    private final ConfirmationOptions mOption;
    private final RequestListener<Void, Void, Void> mListener;

    public ConfirmUpgradeRequest(UpgradeConfirmation confirmation, ConfirmationOptions option,
                                 RequestListener<Void, Void, Void> listener) {
        mConfirmation = confirmation;
        mOption = option;
        mListener = listener;
    }

    @Override
    public void run(Context context) {
        GaiaClientService.confirm(mConfirmation, mOption, mListener);
    }
}
