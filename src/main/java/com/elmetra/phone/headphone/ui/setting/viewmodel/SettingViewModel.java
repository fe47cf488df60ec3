/*
 * Builds the settings screen's item list and runs the two update checks that feed it.
 * getSettingList reads cached device state from static fields and turns each supported feature
 * into a NewSettingModel with either a click action or a switch. The handlers queue device
 * commands through CommandExecutors and write the new value back into those same static fields.
 * Dialog-based items then post to mRefreshData so the screen can rebuild the list from the updated
 * fields. checkUpgrade and checkFotaUpdate push their results into separate LiveData objects, and
 * the update dots reflect the static product model and BluetoothConfig versions at the moment the
 * list is built.
 */
package com.elmetra.phone.headphone.ui.setting.viewmodel;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.elmetra.dpapi.DpClient;
import com.elmetra.dpapi.base.rx.BaseObserver;
import com.elmetra.dpapi.bean.Component;
import com.elmetra.phone.headphone.CustomApplication;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.config.SupportConfig;
import com.elmetra.phone.headphone.model.AutoOff;
import com.elmetra.phone.headphone.model.Playtime;
import com.elmetra.phone.headphone.model.VolumLimit;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.base.BaseViewModel;
import com.elmetra.phone.headphone.ui.guide.GuideActivity;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.ui.home.heartrate.HeartMgr;
import com.elmetra.phone.headphone.ui.setting.AboutActivity;
import com.elmetra.phone.headphone.ui.setting.NewSettingModel;
import com.elmetra.phone.headphone.ui.setting.dialog.AutoOffDialog;
import com.elmetra.phone.headphone.ui.setting.dialog.PlaytimeDialog;
import com.elmetra.phone.headphone.ui.setting.dialog.VolumLimitDialog;
import com.elmetra.phone.headphone.ui.setting.fota.SoftwareUpdateActivity;
import com.elmetra.phone.headphone.ui.setting.product.ProductInformationActivity;
import com.elmetra.phone.headphone.ui.setting.product.UserManualActivity;
import com.elmetra.phone.headphone.util.BluetoothUtil;
import com.elmetra.phone.headphone.util.ToastUtils;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;

import java.util.ArrayList;
import java.util.List;

public class SettingViewModel extends BaseViewModel {
	/**
	 * Static, so every instance shares it; a client update counts as available only when it is
	 * non-null and has a download URL, as checked in isNeedClientUpdate.
	 */
	public static ProductUpdateModel mProductUpdateModel;
	/**
	 * 更新产品model
	 */
	protected MutableLiveData mUpgradeLiveData = new MutableLiveData();
	/**
	 * fota更新
	 */
	protected MutableLiveData mFotaUpdateLiveData = new MutableLiveData();
	/**
	 * Notified after a dialog choice changes a cached value, so observers can call getSettingList
	 * again and show the new subtitle.
	 */
	protected MutableLiveData mRefreshData = new MutableLiveData();
	private Context mContext;
	/**
	 * Created on the first checkFotaUpdate call and reused by every later call.
	 */
	DpClient mDpClient;

	public SettingViewModel() {
		mContext = CustomApplication.getContext();
	}

	public MutableLiveData getUpgradeData() {
		return mUpgradeLiveData;
	}

	/**
	 * Exposes the untyped FOTA field as List<Component>; the value may be null after a failed
	 * request.
	 */
	public MutableLiveData<List<Component>> getMutableLiveData() {
		return mFotaUpdateLiveData;
	}

	public MutableLiveData getRefreshLiveData() {
		return mRefreshData;
	}

	/**
	 * Posts only when an update with a download URL exists, so otherwise observers receive
	 * nothing; postValue may be called off the main thread and delivers on it, keeping only the
	 * latest value if several are posted first.
	 */
	public void checkUpgrade() {
		if (isNeedClientUpdate())
			mUpgradeLiveData.postValue(mProductUpdateModel);
	}

	public void checkFotaUpdate() {
		String dpValue = SupportConfig.getDeviceType();
		if (mDpClient == null) {
			// The device type is read here only once, when the client is built, and later calls
			// reuse the client even if SupportConfig then reports another type.
			mDpClient =new DpClient.Builder()
					.logDebug(true)
					.buildType("release")
					.dpValue(dpValue)
					.mac("")
					.build();
		}
		mDpClient.getComponent("_MAIN_FIRMWARE_", new BaseObserver<List<Component>>() {

			@Override
			public void onSuccess(List<Component> list, String version) {
				// A null list publishes nothing, so observers keep their previous value.
				if (list != null) {
					mFotaUpdateLiveData.postValue(list);
				}
			}


			@Override
			public void onError(Throwable throwable) {
				String msg = "";
				if (null != throwable) {
					msg = throwable.getMessage();
				}
				ToastUtils.show(msg);
				// Null is posted on error so observers learn the request ended without a list;
				// they must handle null, which the success path never posts.
				mFotaUpdateLiveData.postValue(null);
			}
		});
	}


	/**
	 * Returns a fresh list each call, with items in the order of the add calls. Kid-mode devices
	 * get volume limit, playtime limit, product information, firmware update and about. Other
	 * devices get guide, firmware update, manual and about, followed by one switch or picker per
	 * supported feature flag.
	 */
	public List<NewSettingModel> getSettingList(Context context) {

		List<NewSettingModel> list = new ArrayList<>();


		if (PhilipsAPI.b_KID_MODE_SUPPORT) {
			NewSettingModel volumLimit = new NewSettingModel();
			volumLimit.setTitle(context.getString(R.string.volume_limit));
			volumLimit.setIcon(R.mipmap.ic_volumlimit);
			// Without a cached value the item is still listed, but it has no subtitle and no click
			// action.
			if (null!=PhilipsAPI.Volume_Limit_Vol) {

				// The cached value is a hex string: for example "50" parses to 80, which is
				// compared with each VolumLimit value, and the first match supplies the subtitle;
				// if none matches, the subtitle stays unset.
				int valueByte = Integer.parseInt(PhilipsAPI.Volume_Limit_Vol,16);
				VolumLimit[] values = VolumLimit.values();
				for (VolumLimit volumLimit1 : values) {
					if (volumLimit1.getValue() == valueByte) {
						volumLimit.setSubTitle(volumLimit1.getName());
						break;
					}
				}
				volumLimit.setOnItemClickListener(view -> new VolumLimitDialog(context, (limit) -> {
					// The chosen value is cached back as unpadded hex (80 becomes "50", 5 becomes
					// "5"), which still parses on the next build, and its low byte is queued as
					// the single-byte payload.
					PhilipsAPI.Volume_Limit_Vol = Integer.toHexString(limit);
					byte[] content = new byte[]{(byte) (limit & 0xFF)};
					CommandExecutors.getInstance().addCommand("8138", new byte[][]{content});
					mRefreshData.postValue("");
				}).show(valueByte));
			}
			list.add(volumLimit);

			NewSettingModel playtime = new NewSettingModel();
			playtime.setTitle(context.getString(R.string.playtime_limit));
			playtime.setIcon(R.mipmap.ic_playtimelimit);
			if (null!=PhilipsAPI.PlayTime_Limit_Value) {
				// Same hex-to-enum lookup as the volume limit, against the Playtime values.
				int valueByte1 = Integer.parseInt(PhilipsAPI.PlayTime_Limit_Value, 16);
				Playtime[] values = Playtime.values();
				for (Playtime value : values) {
					if (value.getValue() == valueByte1) {
						playtime.setSubTitle(value.getName());
						break;
					}
				}
				// The dialog is handed the current parsed value; the pick is cached, queued with
				// command 813a and announced through mRefreshData, as for the volume limit.
				playtime.setOnItemClickListener(view -> new PlaytimeDialog(context, (time) -> {
					PhilipsAPI.PlayTime_Limit_Value = Integer.toHexString(time);
					byte[] content = new byte[]{(byte) (time & 0xFF)};
					CommandExecutors.getInstance().addCommand("813a", new byte[][]{content});
					mRefreshData.postValue("");

				}).show(valueByte1));
			}
			list.add(playtime);

			NewSettingModel product = new NewSettingModel();
			product.setTitle(context.getString(R.string.product_information));
			product.setIcon(R.mipmap.ic_productimformation);
			product.setOnItemClickListener(view->{
				context.startActivity(new Intent(context, ProductInformationActivity.class));
			});
			list.add(product);

			NewSettingModel fota = new NewSettingModel();
			fota.setTitle(context.getString(R.string.setting_fota));
			fota.setIcon(R.mipmap.ic_fota);
			fota.setOnItemClickListener(view -> {
				// This check runs at click time, so it sees versions updated after the list was
				// built, while the dot set below is fixed at build time.
				if (!isNeedFotaUpdate()) {
					// The first character of the chipset version is dropped before display.
					String chipsetVersion = PhilipsAPI.Chipset_Version == null? "":PhilipsAPI.Chipset_Version.substring(1);
					ToastUtils.show(String.format("%s %s, %s", context.getString(R.string.version),chipsetVersion , context.getString(R.string.this_is_the_latest_version)));
					return;

				}
				context.startActivity(new Intent(context, SoftwareUpdateActivity.class));
			});

			fota.setSubTitle(BluetoothConfig.getInstance().getCurrentVersion());
			fota.setShowDot(isNeedFotaUpdate());
			list.add(fota);

			NewSettingModel about = new NewSettingModel();
			about.setTitle(context.getString(R.string.setting_about));
			about.setIcon(R.mipmap.ic_about);
			about.setShowDot(isNeedClientUpdate());
			about.setOnItemClickListener(view -> {
				Intent intent = new Intent(context, AboutActivity.class);
				// The model is attached only when it has a download URL, so AboutActivity gets no
				// "upgrade_model" extra otherwise.
				if (isNeedClientUpdate()) {
					intent.putExtra("upgrade_model", mProductUpdateModel);
				}
				context.startActivity(intent);
			});
			list.add(about);

		}else {
			NewSettingModel useguide = new NewSettingModel();
			useguide.setTitle(context.getString(R.string.setting_useguide));
			useguide.setIcon(R.mipmap.ic_guide);
			useguide.setOnItemClickListener(view->{
				context.startActivity(new Intent(context, GuideActivity.class));
			});
			list.add(useguide);

			NewSettingModel fota = new NewSettingModel();
			fota.setTitle(context.getString(R.string.setting_fota));
			fota.setIcon(R.mipmap.ic_fota);
			fota.setOnItemClickListener(view -> {
				if (!isNeedFotaUpdate()) {
					String chipsetVersion = PhilipsAPI.Chipset_Version == null? "":PhilipsAPI.Chipset_Version.substring(1);
					ToastUtils.show(String.format("%s %s, %s", context.getString(R.string.version),chipsetVersion , context.getString(R.string.this_is_the_latest_version)));
					return;

				}
				context.startActivity(new Intent(context, SoftwareUpdateActivity.class));
			});

			fota.setSubTitle(BluetoothConfig.getInstance().getCurrentVersion());
			fota.setShowDot(isNeedFotaUpdate());
			list.add(fota);

			NewSettingModel usermanual = new NewSettingModel();
			usermanual.setTitle(context.getString(R.string.setting_usermanual));
			usermanual.setIcon(R.mipmap.ic_manual);
			usermanual.setOnItemClickListener(view->{
				context.startActivity(new Intent(context, UserManualActivity.class));
			});
			list.add(usermanual);


			NewSettingModel about = new NewSettingModel();
			about.setTitle(context.getString(R.string.setting_about));
			about.setIcon(R.mipmap.ic_about);
			about.setShowDot(isNeedClientUpdate());
			about.setOnItemClickListener(view -> {
				Intent intent = new Intent(context, AboutActivity.class);
				if (isNeedClientUpdate()) {
					intent.putExtra("upgrade_model", mProductUpdateModel);
				}
				context.startActivity(intent);
			});
			list.add(about);

			// Each flag adds at most one item, and the optional items follow the four basic ones
			// in this fixed order.
			if (PhilipsAPI.b_HEART_RATE_SUPPORT) {
				NewSettingModel heartRate = new NewSettingModel();
				heartRate.setTitle(context.getString(R.string.record_heart_rate_data));
				heartRate.setIcon(R.mipmap.ic_heartrate);
				// The switch starts from the stored permission; turning it off also stops a
				// running measurement, while turning it on starts nothing.
				heartRate.setSwitchInfo(HeartMgr.getInstance().isRecordPermission(), (buttonView, isChecked) -> {
					HeartMgr.getInstance().setRecordPermission(isChecked);
					if (!isChecked && HeartMgr.getInstance().isMeasure()) {
						HeartMgr.getInstance().stopMeasure();
					}
				});
				list.add(heartRate);
			}

			if (PhilipsAPI.b_Touch_Lock_Support) {
				NewSettingModel touch = new NewSettingModel();
				touch.setTitle(context.getString(R.string.touchpad));
				touch.setIcon(R.mipmap.ic_touchpad);
				// "00" means the touchpad is enabled (not locked)
				touch.setSwitchInfo("00".equals(PhilipsAPI.Touch_Status), (buttonView, isChecked) -> {
					// Inverted encoding: checked sends 0 and caches "00", unchecked sends 1 and
					// caches "01".
					CommandExecutors.getInstance().addCommand("8112", new byte[][]{{(byte) (isChecked ? 0 : 1)}});
					PhilipsAPI.Touch_Status=isChecked?"00":"01";
				});
				list.add(touch);
			}

			if (PhilipsAPI.b_EAR_DETECTION_SUPPORT) {
				NewSettingModel sensor = new NewSettingModel();
				sensor.setTitle(context.getString(R.string.wear_sensor));
				sensor.setIcon(R.mipmap.ic_wear_sensor);
				// Direct encoding: cached "01" means on, and a toggle sends 1 or 0 and caches "01"
				// or "00", so a rebuilt list shows the new state without reading it back from the
				// device.
				sensor.setSwitchInfo("01".equals(PhilipsAPI.Pauses_Music_When_TakeOff_Value), (buttonView, isChecked) -> {
					CommandExecutors.getInstance().addCommand("80d6", new byte[][]{{(byte) (isChecked ? 1 : 0)}});
					PhilipsAPI.Pauses_Music_When_TakeOff_Value = isChecked?"01":"00";
				});
				list.add(sensor);
			}

			if (PhilipsAPI.b_Side_Tone_Support) {
				NewSettingModel selfVoice = new NewSettingModel();
				selfVoice.setTitle(context.getString(R.string.call_self_voice));
				selfVoice.setIcon(R.drawable.ic_call_self_voice);
				selfVoice.setSwitchInfo("01".equals(PhilipsAPI.Side_Tone_Status), (buttonView, isChecked) -> {
					CommandExecutors.getInstance().addCommand("8116", new byte[][]{{(byte) (isChecked ? 1 : 0)}});
					PhilipsAPI.Side_Tone_Status = isChecked?"01":"00";
				});
				list.add(selfVoice);
			}
			// This multi-connection switch is shown under the awareness-only flag, and it uses the
			// same direct encoding as the wear sensor.
			if (PhilipsAPI.b_AWARENESS_ONLY_SUPPORT) {
				NewSettingModel multiConnection = new NewSettingModel();
				multiConnection.setTitle(context.getString(R.string.multi_connection));
				multiConnection.setIcon(R.drawable.ic_multi_connection);
				multiConnection.setSwitchInfo("01".equals(PhilipsAPI.MultiPoint_Status), (buttonView, isChecked) -> {
					CommandExecutors.getInstance().addCommand("8171", new byte[][]{{(byte) (isChecked ? 1 : 0)}});
					PhilipsAPI.MultiPoint_Status = isChecked?"01":"00";
				});
				list.add(multiConnection);
			}
			if (PhilipsAPI.b_Low_Laytency_Support) {
				NewSettingModel optimized = new NewSettingModel();
				optimized.setTitle(context.getString(R.string.audio_latency_optimized));
				optimized.setIcon(R.drawable.ic_audio_latency_optimized);
				optimized.setSwitchInfo("01".equals(PhilipsAPI.Low_Latency_Status), (buttonView, isChecked) -> {
					CommandExecutors.getInstance().addCommand("8118", new byte[][]{{(byte) (isChecked ? 1 : 0)}});
					PhilipsAPI.Low_Latency_Status = isChecked?"01":"00";
				});
				list.add(optimized);
			}

			if (PhilipsAPI.b_Auto_Power_Off_Support) {
				NewSettingModel off = new NewSettingModel();
				off.setTitle(context.getString(R.string.auto_off));
				off.setIcon(R.drawable.ic_auto_off);
				if (null!=PhilipsAPI.Auto_Power_Off_Timer_Value) {
					// Same hex lookup against the AutoOff values; a change is cached, queued with
					// command 80ed and posted to mRefreshData.
					int byteTime = Integer.parseInt(PhilipsAPI.Auto_Power_Off_Timer_Value,16);
					AutoOff[] offs = AutoOff.values();
					for (AutoOff autoOff : offs) {
						if (autoOff.getValue() == byteTime) {
							off.setSubTitle(autoOff.getName());
							break;
						}
					}
					off.setOnItemClickListener(view -> new AutoOffDialog(context, (time) -> {
						PhilipsAPI.Auto_Power_Off_Timer_Value = Integer.toHexString(time);
						byte[] content = new byte[]{(byte) (time & 0xFF)};
						CommandExecutors.getInstance().addCommand("80ed", new byte[][]{content});
						mRefreshData.postValue("");
					}).show(byteTime));
				}
				list.add(off);
			}
		}

		return list;
	}



	/**
	 * Compares the parsed current firmware version with the latest known one: current 5 and latest
	 * 7 gives true, 7 and 7 gives false, and a negative parsed current value always gives false.
	 */
	public boolean isNeedFotaUpdate() {
		int currentInner = BluetoothUtil.strToInt(BluetoothConfig.getInstance().getCurrentVersion());
		long latestInner = BluetoothConfig.getInstance().getLatestVersion();
		return currentInner >= 0 && currentInner < latestInner;
	}

	/**
	 * Reads the static model, so the result can differ between building the list and a later
	 * click.
	 */
	public boolean isNeedClientUpdate() {
		return mProductUpdateModel != null && mProductUpdateModel.getDownloadUrl() != null;
	}
}
