package com.landaren.headphone.base;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.github.mikephil.charting.model.Bluetooth;
import com.landaren.headphone.MainActivity;
import com.landaren.headphone.R;
import com.landaren.headphone.ble.BleUtils;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.KidModData;
import com.landaren.headphone.service.BleService;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseApplication extends Application implements GlobalListener, BleService.NotificationBack{

	private boolean mIsLevaeHome = false;
	private float mAvgPlaytime;
	private int mAvgVolume;
	private String mTencentVoiceAssistant;
	private String mDeviceMacAddress;
	private String mDeviceName;
	private String mMacAddress;
	private String mPcbaVersion;
	private String mVersionCode;
	private String mSalesRegion;
	private boolean mIsDirectConn;

	private ServiceConnection mConn;
	private BleService mBleService;
	private boolean mFistConn;
	private int custEqWithLib;
	private BluetoothDevice mDevice;
	private ActivityManager activityManager;
	private boolean mMainReady;
	private int mCodecType = -1;
    /**
     * Index 0 is Sunday. getWeekStr returns this array itself, so callers share it.
     */
    final String[] mStr = {"Sun","Mon","Thu","Wed","Thur","Fri","Sat"};
    String mNowDate;
	private int nowIdx = -1;
	private List<KidModData> mKmDataList = new ArrayList<>();
	/**
	 * One slot per weekday index 0 to 6, matching nowIdx.
	 */
	private KidModData[] mAKmData = new KidModData[7];
	private int mActType = 3;

	private static WeakReference<BaseApplication> sAppWref;
	private View mView;
	public int getDevPicResId(String name) {
		TLog.d("HP.App","getDevPicResId, mDeviceName:"+mDeviceName+ " name:"+name);
		int ret = R.mipmap.philips_pic_default;
        // A null name falls back to the stored device name. Unmatched names keep the default
        // picture.
        if(name == null){
            name = mDeviceName;
        }
		if(name != null) {
			switch (name) {
				case "Philips TAJT60":
					ret = R.mipmap.philips_jt60;
					break;
				case "Philips TAN7506":
					ret = R.mipmap.philips_tan7506;
					break;
				case "Philips TAH5209":
					// civ is declared in this case and only assigned in later ones, since the
					// switch body is one scope. Moving or removing this case needs the declaration
					// moved.
					int civ = Utils.readInt(getColorKey(), 0);
					// Color index 1 picks white. Any other stored value, including the 0 default,
					// picks the default variant.
					ret = civ == 1 ? R.mipmap.philips_tah5209_white : R.mipmap.philips_tah5209_black;
					break;
				case "Philips TAH5205":
					ret = R.mipmap.philips_tah5205;
					break;
				case "Philips TAT8505":
					ret = R.mipmap.philips_tat8505;
					break;
				case "Philips TAT5505":
					ret = R.mipmap.philips_tat5505;
					break;
				case "Philips TAH9505":
					ret = R.mipmap.philips_tah9505;
					break;
				case "Philips TAH7508":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tah7508_white : R.mipmap.philips_tah7508_black;
					break;
				case "Philips TAT8506":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tat8506_white : R.mipmap.philips_tat8506_black;
					break;
				case "Philips TAA5508":
					ret = R.mipmap.philips_taa5508;
					break;
				case "Philips TAH8856":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tah8856_white : civ == 2 ? R.mipmap.philips_tah8856_blue : R.mipmap.philips_tah8856_black;
					break;
				case "Philips TAT3216":
					ret = R.mipmap.philips_tat3216;
					break;
				case "Philips TAA7306":
					ret = R.mipmap.philips_taa7306;
					break;
				case "Philips TAK4206":
					ret = R.mipmap.philips_tak4206;
					break;
				case "Philips Fidelio L3":
					ret = R.mipmap.philips_fidelio_l3;
					break;
				// This case has no body, so it keeps the default picture.
				case "Philips TAA6507":
					break;
				case "Philips TAA7507":
					ret = R.mipmap.philips_taa7507;
					break;
				case "Philips TAA7607":
					ret = R.mipmap.philips_taa7607;
					break;
				case "Philips TAA6606":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_taa6606_white : R.mipmap.philips_taa6606_black;
					break;
				case "Philips TAA6708":
					ret = R.mipmap.philips_taa6708;
					break;
				case "Philips TAA5608":
					ret = R.mipmap.philips_taa5608;
					break;
				case "Philips TAT5506":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tat5506_white : R.mipmap.philips_tat5506_black;
					break;
				case "Philips TAH8507":
					ret = R.mipmap.philips_tah8507;
					break;
				case "Philips Fidelio L4":
					ret = R.mipmap.philips_fidelio_l4;
					break;
				case "Philips TAT6908":
					ret = R.mipmap.philips_tat6908;
					break;
				case "Philips Fidelio T1":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_fidelio_t1_white : R.mipmap.philips_fidelio_t1_black;
					break;
				case "Philips TAH6509":
					ret = R.mipmap.philips_tah6509_black;
					break;
				case "Philips Fidelio T2":
					ret = R.mipmap.philips_fidelio_t2_black;
					break;
				case "Philips TAT3217":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tat3217_white : R.mipmap.philips_tat3217_black;
					break;
				case "Philips TAA4205":
					ret = R.mipmap.philips_taa4205;
					break;
				case "Philips TAE4205":
					ret = R.mipmap.philips_tae4205;
					break;
				case "Philips TAT1158":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tat1158_white : civ == 4 ? R.mipmap.philips_tat1158_green : R.mipmap.philips_tat1158_black;
					break;
				case "Philips TAH4209":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tah4209_white : civ == 2 ? R.mipmap.philips_tah4209_blue : civ == 7 ? R.mipmap.philips_tah4209_pink : R.mipmap.philips_tah4209_black;
					break;
				case "Philips TAT3509":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tat3509_white : R.mipmap.philips_tat3509_grey;
					break;
				case "Philips TAT5556":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tat5556_white : R.mipmap.philips_tat5556_black;
					break;
				case "Philips TAK4607":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 4 ? R.mipmap.philips_tak4607_green : civ == 5 ? R.mipmap.philips_tak4607_magenta : R.mipmap.philips_tak4607_gray;
					break;
				case "Philips TAT4507":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tat4507_white : civ == 8 ? R.mipmap.philips_tat4507_silver : R.mipmap.philips_tat4507_black;
					break;
				case "Philips TAT3508":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tat3508_white : R.mipmap.philips_tat3508_black;
					break;
				case "Philips TAH8506":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tah8506_white : R.mipmap.philips_tah8506_black;
					break;
				case "Philips TAT3518":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tat3518_white : R.mipmap.philips_tat3518_black;
					break;

				case "Philips TAT2139":
					civ = Utils.readInt(getColorKey(), 0);
					ret = civ == 1 ? R.mipmap.philips_tat2139_white : R.mipmap.philips_tat2139_black;
					break;
				// This case has no body, so it keeps the default picture.
				case "Philips TAT4807":
					break;
			}
		}
		return ret;
	}

	public void setLeaveHome(boolean leaveHome) {
		mIsLevaeHome = leaveHome;
	}

	public boolean isLeaveHome() {
		return mIsLevaeHome;
	}

	public void gotoActivity(Activity from, Class to) {
		Context fromCon = from;
		if(null == from){
			fromCon = getContext();
		}
		TLog.d("HP.App", "gotoActivity, To:" +  to.getSimpleName());
		// NEW_TASK is set because fromCon may be the application context, and starting an activity
		// from a non-activity context needs this flag.
		fromCon.startActivity(new Intent(fromCon, to).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public void moveToActivity(Activity from, Class to) {
		Context fromCon = getContext();
		if(null != from){
			fromCon = from;
		}
		TLog.d("HP.App", " To:" +  to.getSimpleName());
		fromCon.startActivity(new Intent(fromCon, to));
		// The source is finished only when one was given. With a null from, the new activity
		// starts from the application context.
		if(null != from) {
			from.finish();
		}
	}

	public static BaseApplication getContext() {
		// Returns null when the reference was never set or has been cleared.
		return sAppWref == null ? null : sAppWref.get();
	}

	public ActivityManager getMgr() {
		return activityManager;
	}

	@Override
	public void onTerminate() {
		TLog.e("HP.App","app exited.");

		super.onTerminate();
	}

	public String getNow(){
		return mNowDate;
	}

	public String[] getWeekStr(){
		return mStr;
	}

	/**
	 * disconnected() runs first because it uses mBleService and mMacAddress, and both are cleared
	 * later in this method.
	 */
	public void exitApp(){
		disconnected();
		saveBoolean("AppExited", true);
		saveBoolean("80b0", false);
		saveBoolean("8181", false);
		if(mBleService != null){
			mBleService.stopScan();
		}
		Utils.sendMsg("APP_EXIT");
		activityManager.exitApp();
		// mConn is nulled so a second exitApp does not unbind again.
		if(mConn != null){
			unbindService(mConn);
			mConn = null;
		}
		mBleService = null;
		mView = null;
		TLog.d("HP.App","will exit this app.");
	}

	public void printPhoneInfo(){
		TLog.d("HP.App", "[@PhoneInfo@]title ========>");
		PackageInfo pi = null;
		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TLog.d("HP.App", String.format("[@PhoneInfo@]vName:%s[%d][OS:%s_%d][VD:%s][Model:%s]", pi.versionName,pi.versionCode,
				Build.VERSION.RELEASE,Build.VERSION.SDK_INT,Build.MANUFACTURER,Build.MODEL));

		String[] abs = Build.SUPPORTED_ABIS;
		if(null != abs) {
			for (int i = 0; i < abs.length; ++i) {
				TLog.d("HP.App", String.format("[@PhoneInfo@]:%s",abs[i]));
			}
		}
	}

	public void genAnView() {
		mView =  LayoutInflater.from(this).inflate(R.layout.activity_animation_one, null);
	}

	public View getAnView() {
		return mView;
	}

	public void setFirst(boolean isFirst){
		mFistConn = isFirst;
		TLog.d("HP.App","set mFistConn:"+mFistConn);
	}

	public boolean isFirstConn(){
		TLog.d("HP.App","get mFistConn:"+mFistConn);
		return mFistConn;
	}

	public void setCustEqWithLib(int eq){
        custEqWithLib = eq;
    }

	public boolean isCustEqWithLib(){
		// Any nonzero value counts as true.
		return custEqWithLib != 0;
	}

	public float getAvgPlayTime(){
		return mAvgPlaytime;
	}

	public int getAvgVolume(){
		return mAvgVolume;
	}

	/**
	 * Entries with a zero value are treated as missing days and left out of both the sum and the
	 * count. For example, volumes 60, 0, 70 average to 65. The volume uses integer division, so 61
	 * and 62 give 61.
	 */
	public void updateKidModAvg(){
		int totalVolume = 0;
		float totalPt = 0;
		int vCnt = 0;
		int timeCnt = 0;

		int dsize = mKmDataList.size();
		for (int i = 0; i < dsize; i++) {

			KidModData day = mKmDataList.get(i);
			if (0 != day.mAvgValue) {
				totalVolume += day.mAvgValue;
				vCnt++;
			}

			if (0 != day.mTime) {
				totalPt += day.mTime;
				timeCnt++;
			}
		}

		// No nonzero day means the average is 0 rather than a division by zero.
		if (0 == vCnt) {
			mAvgVolume = 0;
		} else {
			mAvgVolume = totalVolume / vCnt;
		}

		if (0 == timeCnt) {
			mAvgPlaytime = 0;
		} else {
			mAvgPlaytime = totalPt / timeCnt;
		}
		TLog.d("HP.App", String.format("@km@ updateKidModAvg, mAvgPlaytime:%.1fhr/%d, %ddB/%d", mAvgPlaytime, timeCnt, mAvgVolume, vCnt));
	}

	public boolean isAllInited(){
		return readBoolean("isAllKmInited", false);
	}

	public void clearKmDataCache(){
		mKmDataList.clear();
		// mAKmData keeps its old entries, so after this a single add can find all seven slots
		// filled and rebuild the list at once.
		saveBoolean("isAllKmInited", false);
	}

	public void addKidModData(KidModData d, int idx){
		boolean isAllInited = readBoolean("isAllKmInited", false);
		TLog.d("HP.App","@km@ addKidModData:"+idx + " " + isAllInited);
		// Until all seven slots are filled, data is only buffered. The list and averages are built
		// once, when the last missing day arrives.
		if(!isAllInited){
			// idx must be 0 to 6, matching the seven slots.
			this.mAKmData[idx] = d;
			boolean have7InitDays = true;
			for(int i = 0; i < mAKmData.length; ++i){
				if(null == mAKmData[i]){ have7InitDays = false;}
			}
			if(have7InitDays){
				mKmDataList = new ArrayList<>();
				TLog.d("HP.App","@km@ KidMod will gen list. nowIdx:"+nowIdx);
				// nowIdx stays -1 until setToNow is called. In that case slot 0 is treated as
				// today.
				if(-1 == nowIdx){
					nowIdx = 0;
				}
				// walk backwards from today so the list starts with the newest day
				int setIdx = nowIdx;
				// Walks back from today and wraps from 0 to 6, so the list holds all seven days
				// with today at index 0. For example, nowIdx 2 gives the slot order 2, 1, 0, 6, 5,
				// 4, 3.
				do{
					mKmDataList.add(mAKmData[setIdx]);
					setIdx--;
					if(setIdx < 0){
						setIdx = 6;
					}
				}while(setIdx != nowIdx);
				saveBoolean("isAllKmInited", true);
				updateKidModAvg();
				Utils.sendMsg("KMUPDATE");
			}
		}else{
			if(idx == nowIdx){
				// The init flag is read from storage but the list lives in memory, so the flag can
				// be true while the list is still empty. This check keeps set(0) off an empty
				// list.
				if(0 != mKmDataList.size()){
					// Index 0 is today because the list was built starting from nowIdx. Updates
					// for any other day are ignored once the list exists.
					mKmDataList.set(0, d);
					updateKidModAvg();
					Utils.sendMsg("KMUPDATE");
				}
			}
		}
	}

	public List<KidModData> getKmDataList(){
		return mKmDataList;
	}

	public void setToNow(int now){
		nowIdx = now;
		TLog.d("HP.App","@km@ KidMod Now is:"+nowIdx);
	}

	public int getNowIdx(){
		return nowIdx;
	}

	public void setActivity(int idx){mActType = idx;}

	public int getActivity(){return mActType;}

	public String getActivityString(int detectedActivityType) {
		String[] acNames = {"IN_VEHICLE", "ON_BICYCLE", "ON_FOOT", getString(R.string.resting_state), "UNKNOWN",
				"TILTING", "UNKNOWN", getString(R.string.walking_state), getString(R.string.running_state)};
		// only walking and running are named; every other type is shown as resting
		int idx = 3;
		if (detectedActivityType == 7 || detectedActivityType == 8) {
			idx = detectedActivityType;
		}
		return acNames[idx];
	}

	public void setCodecType(int type){mCodecType = type;}

	/**
	 * -1 means unknown. The value is cached until disconnected() resets it, and re-queried on each
	 * call while it stays -1.
	 */
	public int getCodecType() {
		if(-1 == mCodecType) {
			if (mDevice == null) {
				mDevice = getConnectedDevice();
			}
			mCodecType = Bluetooth.getCodecType(mDevice);
		}
		TLog.d("HP.App","will getCodecType:"+mCodecType + " dev:"+mDevice);
		return mCodecType;
	}

	public void disconnected(){
		clear();
		Device.getInstance().clear();
		// Resetting to -1 makes the next getCodecType query the device again.
		mCodecType = -1;
		mMainReady = false;
		if(null != mBleService){
			// mMacAddress is passed here before it is cleared below.
			mBleService.BleDisConnect(mMacAddress);
			mBleService.stopScan();
		}
		mMacAddress = null;
		mDeviceMacAddress = null;
		mDevice = null;
		stopHeartRateCheck();
		TLog.d("HP.App","disconnected device");
	}

	public void connected(BluetoothDevice dev){
		saveInt("BTCON_STATUS", 1);
		setDevice(dev);
		// dev must not be null. Its codec is cached here so getCodecType does not query again.
		setCodecType(Bluetooth.getCodecType(dev));
		String name = dev.getName();
		String macAddress = dev.getAddress();
		TLog.d("HP.App","connected device:"+name+"["+macAddress+"]");
		BleUtils.obtainMacAddress(name, macAddress);
	}

	/**
	 * Returns the last connected bonded device, unless one passing isTpvHeadphone is found first,
	 * which ends the loop. Returns null when none is connected.
	 */
	public BluetoothDevice getConnectedDevice() {
		BluetoothDevice connDev = null;
		BluetoothAdapter ad = BluetoothAdapter.getDefaultAdapter();
		Iterator<BluetoothDevice> it = ad.getBondedDevices().iterator();
		if (null != it) {
			while (it.hasNext()) {
				BluetoothDevice dev = it.next();
				if (isConnected(dev)) {
					connDev = dev;
					String name = dev.getName();
					// a connected own headphone wins over any other connected device
					if (BleUtils.isTpvHeadphone(name)) {
						break;
					}else {
						connDev = dev;
					}
				}
			}
		}
		return connDev;
	}

    /**
     * Calls BluetoothDevice.isConnected through reflection. Any failure, including a missing
     * method, is reported as not connected.
     */
    public boolean isConnected(BluetoothDevice device) {
        boolean r = false;
        try{
            Method m = BluetoothDevice.class.getDeclaredMethod("isConnected");
            r = (Boolean)m.invoke(device);
			TLog.d("HP.App","dev:"+device.getName()+" connect status:"+r);
        }catch(Exception ex){
			TLog.e("HP.App","call isConnected, ex:"+ex.getMessage());
        }
        return r;
    }

    public BleService getBleService(){
		return mBleService;
	}

	public void setMacAddress(String addr){
		mMacAddress = addr;
		TLog.d("HP.App","save mMacAddress["+addr+"]");
	}
	public String getMacAddress(){
		return mMacAddress;
	}
	public void setDirectConn(boolean bRet){
		mIsDirectConn = bRet;
	}
	public boolean isDirectConn(){
		return mIsDirectConn;
	}

	public void setDeviceMacAddress(String addr){
		mDeviceMacAddress = addr;
		TLog.d("HP.App","save mDeviceMacAddress["+mDeviceMacAddress +"]");
	}

	public String getDeviceMacAddress(){
		TLog.d("HP.App","read mDeviceMacAddress["+mDeviceMacAddress +"]");
		return mDeviceMacAddress;
	}

	public void setVersionCode(String addr){
		mVersionCode = addr;
		TLog.d("HP.App","save version:"+addr);

	}
	public String getVersionCode(){
		TLog.d("HP.App","read mVersionCode:"+mVersionCode);
		return mVersionCode;
	}
	/**
	 * deviceName must not be null, because a switch on a null String throws. Unlisted models use
	 * 220.
	 */
	private long getSendGap(String deviceName) {
        long gap = 220;
        switch (deviceName) {
			case "Philips TAT4507":
				gap = 300;
				break;
			case "Philips Fidelio T1":
			case "Philips TAA6606":
			case "Philips TAK4206":
				gap = 300;
				break;
			case "Philips TAK4607":
				gap = 350;
				break;
			case "Philips TAT8505":
				gap = 260;
				break;
			case "Philips TAT3216":
				gap = 100;
				break;
			case "Philips TAA7306":
				gap = 200;
				break;
			case "Philips Fidelio L3":
				gap = 280;
				break;
		}
        return gap;
    }
	public void setDevice(BluetoothDevice dev){
		mDevice = dev;
	}

	public BluetoothDevice getDevice(){
		return mDevice;
	}

	public void setDeviceName(String dev){
		// The gap is set on every call, even when the name is unchanged.
		BleService.SEND_GAP = getSendGap(dev);
		TLog.d("HP.App","save deviceName:"+dev+" gap:"+BleService.SEND_GAP);
		// dev must not be null. A change of model resets MainActivity's init state before the new
		// name is stored.
		if(!dev.equals(mDeviceName)){
			TLog.d("HP.App","Connected device from:"+mDeviceName+" change to:"+dev);
			if(null != MainActivity.getInst()) {MainActivity.getInst().setInit(false);}
		}
		mDeviceName = dev;
		Utils.saveString("CONNECTED_DEVICE_NAME", dev);
	}

	public String getDeviceName(){
		return mDeviceName;
	}

	public String getModelName(){
		return mDeviceName;
	}
	public String getTencentVoiceAssistant(){
	    TLog.d("HP.App","get mTencentVoiceAssistant:"+mTencentVoiceAssistant);
	    return mTencentVoiceAssistant;
    }
    public void setTencentVoiceAssistant(String value){
        mTencentVoiceAssistant = value;
        TLog.d("HP.App", "set tencentVoiceAssistant:" + mTencentVoiceAssistant);
    }
	public String getPcbaVersion(){
		TLog.d("HP.App","get mPcbaVersion:"+mPcbaVersion);
		return mPcbaVersion;
	}
	public void setPcbaVersion(String value){
		mPcbaVersion = value;
		TLog.d("HP.App", "set pcbaVersion:" + mPcbaVersion);
	}

	public String getSalesRegion() {
		TLog.d("HP.App", "get SalesRegion:" + mSalesRegion);
		return mSalesRegion;
	}

	public void setSalesRegion(String value) {
		mSalesRegion = value;
		TLog.d("HP.App", "setSalesRegion:" + mSalesRegion);
	}
}
