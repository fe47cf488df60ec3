/*
 * Shows up to four phones known to the headphone's multipoint feature, one card per slot, and lets
 * the user disconnect or forget each one. initView creates the Handler and calls initUI. initUI
 * clears two cached strings, asks HeadPhoneSdkController for the paired list after 500 ms and the
 * connected list after 1000 ms, then runs updateUI at 1500 ms. updateUI reads both
 * semicolon-separated strings back from BaseApplication and retries every second until both exist.
 * Connected names then fill the first slots with a checked switch, and the remaining paired names
 * fill the later slots with a forget icon. updateNtfConnectedUI repeats the same cycle, and
 * onClick turns slot clicks into SDK disconnect or forget requests.
 */
package com.landaren.headphone.activity;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 多点连接管理类
 */
public class MultiPointManageActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "HP.MultiPointManageActivity";
    /**
     * Four slots of views: each slot has a card, a name label, a forget icon shown for paired-only
     * phones and a switch shown for connected phones.
     */
    @BindView(R.id.cv_phone1) CardView mCvPhone1;
    @BindView(R.id.tv_phone1) TextView mTvPhone1;
    @BindView(R.id.iv_phone1) ImageView mIvPhone1;
    @BindView(R.id.sw_phone1) Switch mSwPhone1;
    @BindView(R.id.cv_phone2) CardView mCvPhone2;
    @BindView(R.id.tv_phone2) TextView mTvPhone2;
    @BindView(R.id.iv_phone2) ImageView mIvPhone2;
    @BindView(R.id.sw_phone2) Switch mSwPhone2;
    @BindView(R.id.cv_phone3) CardView mCvPhone3;
    @BindView(R.id.tv_phone3) TextView mTvPhone3;
    @BindView(R.id.iv_phone3) ImageView mIvPhone3;
    @BindView(R.id.sw_phone3) Switch mSwPhone3;
    @BindView(R.id.cv_phone4) CardView mCvPhone4;
    @BindView(R.id.tv_phone4) TextView mTvPhone4;
    @BindView(R.id.iv_phone4) ImageView mIvPhone4;
    @BindView(R.id.sw_phone4) Switch mSwPhone4;
    /**
     * Posts the delayed SDK queries and UI refreshes; onDestroy sets it to null so the guarded
     * posts in initUI, updateNtfConnectedUI and updateUI stop scheduling new work.
     */
    private Handler mHandler;
    /**
     * Slot-indexed copies of the bound views, built in initUI and null until then; index i is the
     * same slot in every array, so updateConnectedUI and updatePairedUI can address a slot by
     * number.
     */
    private CardView[] mCvPhoneList = null;
    private TextView[] mTvPhoneList = null;
    private ImageView[] mIvPhoneList = null;
    private Switch[] mSwPhoneList = null;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_multi_point_manage;
    }

    @Override
    public void initView() {
        // Set return button status.
        mLayoutBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.multi_connection));

        // Created before initUI because each post there is skipped while mHandler is null; new
        // Handler() binds to the looper of the thread calling initView.
        mHandler = new Handler();

        initUI();
    }

    private void initUI() {

        mCvPhoneList = new CardView[]{mCvPhone1, mCvPhone2, mCvPhone3, mCvPhone4};
        mTvPhoneList = new TextView[]{mTvPhone1, mTvPhone2, mTvPhone3, mTvPhone4};
        mIvPhoneList = new ImageView[]{mIvPhone1, mIvPhone2, mIvPhone3, mIvPhone4};
        mSwPhoneList = new Switch[]{mSwPhone1, mSwPhone2, mSwPhone3, mSwPhone4};

        // Both keys are set to null first so updateUI cannot render lists from an earlier query;
        // it keeps waiting until values have been stored under both keys again.
        BaseApplication context = BaseApplication.getContext();
        // clear cache
        context.saveString("MultiPointConnectedList", null);
        context.saveString("MultiPointPairedList", null);
        if (mHandler != null) {
            // The three posts are staggered, all timed from this call: the paired list query at
            // 500 ms, the connected list query at 1000 ms and the first updateUI at 1500 ms.
            mHandler.postDelayed(() -> {
                // Query the MultiPoint paired device list.
                HeadPhoneSdkController.getMultiPointPairedList(
                        context, null);
            }, 500);
        }

        if (mHandler != null) {
            mHandler.postDelayed(() -> {

                // Query the connected device list.
                HeadPhoneSdkController.getMultiPointConnectedList(
                        context, null);
            }, 1000);
        }

        if (mHandler != null) {
            mHandler.postDelayed(() -> {
                // If either reply has not been stored by then, updateUI reschedules itself.
                updateUI();
            }, 1500);
        }
    }

    /**
     * 更新 设备已连接UI ( 当收到 已连接 设备上报上来的 返回包时!)
     */
    public void updateNtfConnectedUI() {
        // Runs the same clear, query and refresh cycle as initUI and reuses the slot arrays initUI
        // built, so it needs initView to have run first.
        TLog.d(TAG, "@@@@@@@ updateNtfConnectedUI @@@@@@@");
        BaseApplication context = BaseApplication.getContext();
        // clear cache
        context.saveString("MultiPointConnectedList", null);
        context.saveString("MultiPointPairedList", null);
        if (mHandler != null) {
            mHandler.postDelayed(() -> {
                HeadPhoneSdkController.getMultiPointPairedList(
                        context, null);
            }, 500);
        }

        if (mHandler != null) {
            mHandler.postDelayed(() -> {
                HeadPhoneSdkController.getMultiPointConnectedList(
                        context, null);
            }, 1000);
        }

        if (mHandler != null) {
            mHandler.postDelayed(() -> {
                updateUI();
            }, 1500);
        }
    }

    /**
     * Polls: when either cached string is still null it tries again in 1000 ms and returns, so
     * rendering happens only once both lists are present. Connected slots are drawn first because
     * updatePairedUI starts filling at the slot after the last connected one.
     */
    public void updateUI() {
        TLog.d(TAG, "@@@@@@@ updateUI @@@@@@@");
        BaseApplication context = BaseApplication.getContext();
        String connectedListString = context.readString("MultiPointConnectedList", null);
        String pairedListString = context.readString("MultiPointPairedList", null);
        if (connectedListString == null || pairedListString == null) {
            if (mHandler != null) {
                mHandler.postDelayed(() -> updateUI(), 1000);
            }
            return;
        }
        updateConnectedUI(connectedListString);
        updatePairedUI(connectedListString, pairedListString);
    }

    private void updateConnectedUI(String connectedListString) {
        // Names are separated by ';'. An empty string still splits into one empty entry, which
        // shows one card with a blank label. Slot i gets connectedList[i], and there are four
        // slots in all.
        String[] connectedList = connectedListString.split(";");
        TLog.e(TAG, "connectedList.length:" + connectedList.length);
        // Every card is hidden first so that slots left from a longer earlier list disappear; only
        // the first connectedList.length cards are shown again.
        for (CardView cvPhone : mCvPhoneList) {
            cvPhone.setVisibility(View.GONE);
        }
        for (int i = 0; i < connectedList.length; i++) {
            mCvPhoneList[i].setVisibility(View.VISIBLE);
            mTvPhoneList[i].setText(connectedList[i]);
            // A connected slot shows an enabled, checked switch and hides the forget icon; onClick
            // treats unchecking that switch as a disconnect request.
            mSwPhoneList[i].setVisibility(View.VISIBLE);
            mSwPhoneList[i].setEnabled(true);
            mSwPhoneList[i].setChecked(true);
            mIvPhoneList[i].setVisibility(View.GONE);
            // Android 5.1.1 does not have the setTrackTintMode interface, so Android 5.1.1 does not handle border colors.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) // Android 23.
            {
                // SRC_OVER here and SRC_IN in onClick give the connected and disconnected switch
                // tracks different tint blending.
                mSwPhoneList[i].setTrackTintMode(PorterDuff.Mode.SRC_OVER);
            }
        }
    }

    /**
     * Fills slots from connectedList.length up to pairedList.length - 1 with paired names that are
     * neither connected nor already placed. Example: with connected "A;B" and paired "A;B;C", the
     * loop runs once with i = 2. Names j = 0 and j = 1 are skipped as connected, and j = 2 puts C
     * in slot 2 with its forget icon visible and its switch hidden.
     */
    private void updatePairedUI(String connectedListString, String pairedListString) {
        String[] connectedList = connectedListString.split(";");
        String[] pairedList = pairedListString.split(";");
        // The list collects placed names, and the array copy is rebuilt after each add because
        // Utils.isIncludeIn is called with an array.
        List<String> hasAddedPairedUiArray = new ArrayList<>();
        String[] hasAddedPairedUiArrayList = new String[0];
        TLog.e(TAG, "pairedList.length:" + pairedList.length);
        TLog.e(TAG, "connectedList.length:" + connectedList.length);
        // Each slot i restarts the scan at j = 0, takes the first eligible name and breaks; the
        // duplicate check stops slot i+1 from taking the same name. If no eligible name remains,
        // slot i stays hidden as updateConnectedUI left it.
        for (int i = connectedList.length; i < pairedList.length; i++) {
            TLog.i(TAG, "@@@@@i=" + i);
            for (int j = 0; j < pairedList.length; j++) {
                TLog.i(TAG, "j=" + j);
                if (Utils.isIncludeIn(pairedList[j], connectedList)) {
                    TLog.e(TAG, "@@@@@@ " + pairedList[j] + " has in connected list!!!!!!");
                } else if (Utils.isIncludeIn(pairedList[j],
                        hasAddedPairedUiArrayList)) {
                    TLog.e(TAG, "@@@@@@ " + pairedList[j]
                            + " has in hasAddedPairedUiArray!!!!!!");
                } else {
                    mCvPhoneList[i].setVisibility(View.VISIBLE);
                    mTvPhoneList[i].setText(pairedList[j]);
                    TLog.i(TAG, "show:position=" + i + ",j=" + j + ",device="
                            + pairedList[j]);
                    hasAddedPairedUiArray.add(pairedList[j]);
                    hasAddedPairedUiArrayList = hasAddedPairedUiArray.
                            toArray(new String[hasAddedPairedUiArray.size()]);
                    TLog.i(TAG, "j=" + j + ",hasAddedPairedUiArray="
                            + hasAddedPairedUiArray);
                    mIvPhoneList[i].setVisibility(View.VISIBLE);
                    mSwPhoneList[i].setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    /**
     * Returns false for ACTION_DOWN, ACTION_UP and ACTION_CANCEL so the switch still gets its tap
     * and raises a click. Every other action, such as ACTION_MOVE, returns true and is consumed,
     * so the switch's own touch handling never sees drags.
     */
    @Override
    @OnTouch({R.id.sw_phone1, R.id.sw_phone2, R.id.sw_phone3, R.id.sw_phone4})
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                TLog.d(TAG, "ACTION_DOWN:" + v);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                TLog.d(TAG, "ACTION_UP:" + v);
                return false;
            default:
                break;
        }
        return true;
    }

    @OnClick({R.id.sw_phone1, R.id.iv_phone1, R.id.sw_phone2, R.id.iv_phone2,
            R.id.sw_phone3, R.id.iv_phone3, R.id.sw_phone4, R.id.iv_phone4})
    @Override
    public void onClick(View v) {
        // Handles switch and forget-icon clicks for the four slots; the four switch cases follow
        // one pattern and the four icon cases another.
        String phoneName;
        switch (v.getId()) {
            case R.id.sw_phone1:
                TLog.e(TAG, " click sw_phone1");
                // A Switch has already toggled itself when its click listener runs, so unchecked
                // here means the user just switched it off; switching it back on does nothing.
                if (!mSwPhone1.isChecked()) {
                    TLog.e(TAG, " click sw_phone1 false");
                    mSwPhone1.setChecked(false);
                    // Android 5.1.1 does not have the setTrackTintMode interface, so Android 5.1.1 does not handle border colors.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) // Android 23.
                    {
                        mSwPhone1.setTrackTintMode(PorterDuff.Mode.SRC_IN);
                    }
                    // The switch is disabled and hidden and the forget icon is shown, turning the
                    // slot into a paired-only entry without waiting for a refresh.
                    mSwPhone1.setEnabled(false);
                    mSwPhone1.setVisibility(View.GONE);
                    // The label text is the device name; getBytes() encodes it with the platform
                    // default charset, UTF-8 on Android, and that byte array goes to the SDK.
                    phoneName = mTvPhone1.getText().toString();
                    TLog.e(TAG, "phoneName:" + phoneName);
                    // 访问sdk, 传递byte数据.
                    HeadPhoneSdkController.setMultiPointDeviceDisconnect(
                            phoneName.getBytes(), null);
                    mIvPhone1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_phone1:
                TLog.e(TAG, " click iv_phone1");
                phoneName = mTvPhone1.getText().toString();
                TLog.e(TAG, "phoneName:" + phoneName);
                // 访问sdk, 传递byte数据.
                HeadPhoneSdkController.setMultiPointForgotPairedPhone(
                        phoneName.getBytes(), null);
                // The card is hidden at once; the lists are not queried again here.
                mCvPhone1.setVisibility(View.GONE);
                break;
            case R.id.sw_phone2:
                TLog.e(TAG, " click sw_phone2");
                if (!mSwPhone2.isChecked()) {
                    TLog.e(TAG, " click sw_phone2 false");
                    mSwPhone2.setChecked(false);
                    // Android 5.1.1 does not have the setTrackTintMode interface, so Android 5.1.1 does not handle border colors.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) // Android 23.
                    {
                        mSwPhone2.setTrackTintMode(PorterDuff.Mode.SRC_IN);
                    }
                    mSwPhone2.setEnabled(false);
                    mSwPhone2.setVisibility(View.GONE);
                    phoneName = mTvPhone2.getText().toString();
                    TLog.e(TAG, "phoneName:" + phoneName);
                    // 访问sdk, 传递byte数据.
                    HeadPhoneSdkController.setMultiPointDeviceDisconnect(
                            phoneName.getBytes(), null);
                    mIvPhone2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_phone2:
                TLog.e(TAG, " click iv_phone2");
                phoneName = mTvPhone2.getText().toString();
                TLog.e(TAG, "phoneName:" + phoneName);
                // 访问sdk, 传递byte数据.
                HeadPhoneSdkController.setMultiPointForgotPairedPhone(
                        phoneName.getBytes(), null);
                mCvPhone2.setVisibility(View.GONE);
                break;
            case R.id.sw_phone3:
                TLog.e(TAG, " click sw_phone3");
                if (!mSwPhone3.isChecked()) {
                    TLog.e(TAG, " click sw_phone3 false");
                    mSwPhone3.setChecked(false);
                    // Android 5.1.1 does not have the setTrackTintMode interface, so Android 5.1.1 does not handle border colors.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) // Android 23.
                    {
                        mSwPhone3.setTrackTintMode(PorterDuff.Mode.SRC_IN);
                    }
                    mSwPhone3.setEnabled(false);
                    mSwPhone3.setVisibility(View.GONE);
                    phoneName = mTvPhone3.getText().toString();
                    TLog.e(TAG, "phoneName:" + phoneName);
                    // 访问sdk, 传递byte数据.
                    HeadPhoneSdkController.setMultiPointDeviceDisconnect(
                            phoneName.getBytes(), null);
                    mIvPhone3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sw_phone4:
                TLog.e(TAG, " click sw_phone4");
                if (!mSwPhone4.isChecked()) {
                    TLog.e(TAG, " click sw_phone4 false");
                    mSwPhone4.setChecked(false);
                    // Android 5.1.1 does not have the setTrackTintMode interface, so Android 5.1.1 does not handle border colors.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) // Android 23.
                    {
                        mSwPhone4.setTrackTintMode(PorterDuff.Mode.SRC_IN);
                    }
                    mSwPhone4.setEnabled(false);
                    mSwPhone4.setVisibility(View.GONE);
                    phoneName = mTvPhone4.getText().toString();
                    TLog.e(TAG, "phoneName:" + phoneName);
                    // 访问sdk, 传递byte数据.
                    HeadPhoneSdkController.setMultiPointDeviceDisconnect(
                            phoneName.getBytes(), null);
                    mIvPhone4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_phone3:
                TLog.e(TAG, " click iv_phone3");
                phoneName = mTvPhone3.getText().toString();
                TLog.e(TAG, "phoneName:" + phoneName);
                // 访问sdk, 传递byte数据.
                HeadPhoneSdkController.setMultiPointForgotPairedPhone(
                        phoneName.getBytes(), null);
                mCvPhone3.setVisibility(View.GONE);
                break;
            case R.id.iv_phone4:
                TLog.e(TAG, " click iv_phone4");
                phoneName = mTvPhone4.getText().toString();
                TLog.e(TAG, "phoneName:" + phoneName);
                // 访问sdk, 传递byte数据.
                HeadPhoneSdkController.setMultiPointForgotPairedPhone(
                        phoneName.getBytes(), null);
                mCvPhone4.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        TLog.d(TAG, "onResume");
        super.onResume();
    }

    public void backPress(View v) {
        TLog.d(TAG, "backPress");
        // Closes the activity; finish() leads to onDestroy, which clears mHandler.
        finish();
    }

    @Override
    protected void onDestroy() {
        TLog.d(TAG, "onDestroy");
        super.onDestroy();
        // With mHandler null, every guarded postDelayed call is skipped, which also ends
        // updateUI's retry loop.
        mHandler = null;
    }
}
