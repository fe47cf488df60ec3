package com.norneza.android.lib.fota;

/**
 * Progress comes before the device here, the reverse of LorvevelFotaListener.onProgressChanged.
 */
public interface LorvevelRaceOtaListener {
	void onProgressChanged(int progress, AgentPartnerParam dev);
	void onTransferCompleted();
	void onCompleted();

    void onFailed(LorvevelRaceOtaError errCode);

}
