/*
 * Shows the eight gesture assignments of a pair of earbuds and lets them be changed, four per ear,
 * held in one byte array whose first four slots belong to the left ear and last four to the right.
 * It sends requests through the headphone SDK with null callbacks, then reads results from strings
 * kept by the application, polling on one shared Handler. A second poll reads both ears'
 * addresses, and only when both are valid can the key cards open the selection dialog. Stopping
 * the activity drops the handler, and restarting builds a new one and starts both polls again.
 */
package com.landaren.headphone.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.ui.settings.GestureControlKeySelectFragment;
import com.landaren.headphone.utils.log.TLog;

public class GestureControlActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "HP." + GestureControlActivity.class.getSimpleName();
    /**
     * The one handler on which the 500 ms status poll and the 1500 ms address poll are posted; it
     * is null between onStop and onRestart.
     */
    private Handler mCheckMacHandler;

    /**
     * Gesture slots in the same order as keyConfigureValues: the first four constants match
     * indices 0 to 3 (left ear) and the last four match indices 4 to 7 (right ear), so ordinal()
     * equals the array index.
     */
    public enum KEY_TYPE{
        LFET_KEY_1X,
        LFET_KEY_2X,
        LFET_KEY_3X,
        LFET_KEY_LONG,
        RIGHT_KEY_1X,
        RIGHT_KEY_2X,
        RIGHT_KEY_3X,
        RIGHT_KEY_LONG
    }

    @BindView(R.id.iv_left_ear)
    ImageView mIvLeftEar;

    @BindView(R.id.iv_right_ear)
    ImageView mIvRightEar;

    @BindView(R.id.cv_key_1x)
    CardView mCvKey1x;
    @BindView(R.id.tv_key_1x_value)
    TextView mTvKey1xValue;

    @BindView(R.id.cv_key_2x)
    CardView mCvKey2x;
    @BindView(R.id.tv_key_2x_value)
    TextView mTvKey2xValue;

    @BindView(R.id.cv_key_3x)
    CardView mCvKey3x;
    @BindView(R.id.tv_key_3x_value)
    TextView mTvKey3xValue;

    @BindView(R.id.cv_key_long)
    CardView mCvKeyLong;
    @BindView(R.id.tv_key_long_value)
    TextView mTvKeyLongValue;

    @BindView(R.id.tv_gc_volume)
    TextView mTvGcVolume;


    /**
     * True only while both ear addresses read as valid; it decides whether a key card may open the
     * selection dialog.
     */
    private boolean bBothEar = false;
    /**
     * Indices 0 to 3 hold left 1x, 2x, 3x and long press, and 4 to 7 hold the right ear in the
     * same order. It starts as eight zeros, which statusValueToString shows as the none text until
     * a status is read.
     */
    private byte[] keyConfigureValues = new byte[8];
    /**
     * Chooses which half of keyConfigureValues the four cards show; the screen starts on the left
     * ear.
     */
    private boolean isRightEarActive = false;

    @Override
    public void initView() {
        // mLayoutBack and mTvTitle are not declared here and come from BaseActivity.
        mLayoutBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.gesture_control));

        initUI();
    }

    /**
     * Returns the live array, not a copy, so a caller that writes into it changes what the next
     * redraw shows.
     */
    public byte[] getKeyConfigureValues() {
        return keyConfigureValues;
    }

    /**
     * Keeps the given array by reference, sends it to the headphone through the SDK with no
     * callback, then redraws the cards. The array needs at least eight entries, because
     * updateStatusUI reads indices up to 7.
     */
    public void setKeyConfigureValues(byte[] keyConfigureValues) {
        this.keyConfigureValues = keyConfigureValues;
        HeadPhoneSdkController.setKeyConfigureabeStatus(keyConfigureValues,null);
        updateStatusUI();
    }

    /**
     * The status and define-support requests go out first, and the stored status is read 500 ms
     * later. The address requests go out before the first address check at 1500 ms, and that check
     * then keeps rescheduling itself.
     */
    private void initUI(){
        mCheckMacHandler = new Handler();

        isRightEarActive = false;

        BaseApplication baseApplication = BaseApplication.getContext();
        HeadPhoneSdkController.getKeyConfigureabeStatus(baseApplication,null);
        HeadPhoneSdkController.getKeyConfigureabeDefineSupport(baseApplication,null);

        mCheckMacHandler.postDelayed(() -> updateUI(),500);

        getLeftRightEarMac();
        mCheckMacHandler.postDelayed(() ->
                checkLeftRightEarMac(),
                1500);
    }

    /**
     * Reads the stored status as a hex string under KeyConfigureableStatus. Null means nothing is
     * stored yet or a reset cleared it, so the method tries again every 500 ms until a value
     * appears.
     */
    public void updateUI(){
        BaseApplication baseApplication = BaseApplication.getContext();
        String keyConfigureable = baseApplication.readString("KeyConfigureableStatus",null);
        if(keyConfigureable!=null){
            // The converted array replaces the field, so its length follows the stored string,
            // while updateStatusUI expects eight bytes.
            keyConfigureValues = Tool.hexStringToBytes(keyConfigureable);
            updateStatusUI();
        }

        else {
            // Status not yet received from the headphone, try again later
            mCheckMacHandler.postDelayed(() -> updateUI(),500);
        }
    }

    /**
     * Fills the four cards from indices 4 to 7 when the right ear is selected and from 0 to 3
     * otherwise. For example, with the right ear active and keyConfigureValues[5] equal to 2, the
     * 2x card shows the next-song text. The volume label switches too, plus for right and minus
     * for left, and all eight slots are logged either way.
     */
    private void updateStatusUI(){
        if(isRightEarActive){
            mTvKey1xValue.setText(statusValueToString(keyConfigureValues[4]));
            mTvKey2xValue.setText(statusValueToString(keyConfigureValues[5]));
            mTvKey3xValue.setText(statusValueToString(keyConfigureValues[6]));
            mTvKeyLongValue.setText(statusValueToString(keyConfigureValues[7]));
            mTvGcVolume.setText(R.string.volume_plus);

        }
        else {
            mTvKey1xValue.setText(statusValueToString(keyConfigureValues[0]));
            mTvKey2xValue.setText(statusValueToString(keyConfigureValues[1]));
            mTvKey3xValue.setText(statusValueToString(keyConfigureValues[2]));
            mTvKeyLongValue.setText(statusValueToString(keyConfigureValues[3]));
            mTvGcVolume.setText(R.string.volume_minus);
        }

        TLog.e(TAG,"left 1x:"+statusValueToString(keyConfigureValues[0]));
        TLog.e(TAG,"left 2x:"+statusValueToString(keyConfigureValues[1]));
        TLog.e(TAG,"left 3x:"+statusValueToString(keyConfigureValues[2]));
        TLog.e(TAG,"left long press:"+statusValueToString(keyConfigureValues[3]));
        TLog.e(TAG,"right 1x:"+statusValueToString(keyConfigureValues[4]));
        TLog.e(TAG,"right 2x:"+statusValueToString(keyConfigureValues[5]));
        TLog.e(TAG,"right 3x:"+statusValueToString(keyConfigureValues[6]));
        TLog.e(TAG,"right long press:"+statusValueToString(keyConfigureValues[7]));
    }

    /**
     * Maps a slot byte to its display text: 1 through 0xa each have a string, and any other byte,
     * including 0 and negative values, falls through to the none text.
     */
    private String statusValueToString(byte values){
        String sValue = getString(R.string.none);

        switch (values){
            case 0x1:  //play/pause
                sValue = getString(R.string.play_or_pause);
                break;
            case 0x2:  //Next Song
                sValue = getString(R.string.next_song);
                break;
            case 0x3:  //Previous Song
                sValue = getString(R.string.previous_song);
                break;
            case 0x4:  //Game Mode
                sValue = getString(R.string.game_mode);
                break;
            case 0x5:  //Dynamic Bass Mode
                sValue = getString(R.string.dynamic_bass);
                break;
            case 0x6: //voice assistant
                sValue = getString(R.string.voice_assistant);
                break;
            case 0x7: //volume plus
                sValue = getString(R.string.volume_plus);
                break;
            case 0x8: //volume minus
                sValue = getString(R.string.volume_minus);
                break;
            case 0x9: //ANC
                sValue = getString(R.string.anc);
                break;
            case 0xa: //QA
                sValue = getString(R.string.quick_awareness);
                break;
        }

        return sValue;
    }


    @Override
    @OnClick({R.id.iv_left_ear,
            R.id.iv_right_ear,
            R.id.cv_key_1x,
            R.id.cv_key_2x,
            R.id.cv_key_3x,
            R.id.cv_key_long,
            R.id.iv_gc_reset})
    public void onClick(View v) {
        // Set only in the four key-card branches, each of which shows a new selection dialog for
        // the chosen slot.
        GestureControlKeySelectFragment msg = null;
        switch (v.getId()) {
            case R.id.iv_left_ear:
                TLog.e(TAG," click iv_left_ear");
                // Switching ears only flips the active flag, swaps the two ear images and redraws;
                // nothing is sent to the headphone.
                isRightEarActive = false;
                mIvLeftEar.setImageResource(R.mipmap.key_left_ear_active);
                mIvRightEar.setImageResource(R.mipmap.key_right_ear_inactive);
                updateStatusUI();
                break;

            case R.id.iv_right_ear:
                TLog.e(TAG," click iv_right_ear");
                isRightEarActive = true;
                mIvLeftEar.setImageResource(R.mipmap.key_left_ear_inactive);
                mIvRightEar.setImageResource(R.mipmap.key_right_ear_active);
                updateStatusUI();
                break;

            case R.id.cv_key_1x:
                TLog.e(TAG," click cv_key_1x");
                // While either ear address is missing or all zeros, the card stays dimmed and the
                // click is only logged.
                if(bBothEar){
                    KEY_TYPE type = KEY_TYPE.LFET_KEY_1X;
                    // With the right ear active, the left slot becomes its right counterpart:
                    // LFET_KEY_1X becomes RIGHT_KEY_1X, which is index 4.
                    if(isRightEarActive) type = KEY_TYPE.RIGHT_KEY_1X;
                    msg = new GestureControlKeySelectFragment(this,type);
                    msg.show(getSupportFragmentManager(),msg.getTag());
                }
                break;
                
            case R.id.cv_key_2x:

                TLog.e(TAG," click cv_key_2x");
                if(bBothEar){
                    KEY_TYPE type = KEY_TYPE.LFET_KEY_2X;
                    if(isRightEarActive) type = KEY_TYPE.RIGHT_KEY_2X;
                    msg = new GestureControlKeySelectFragment(this,type);
                    msg.show(getSupportFragmentManager(),msg.getTag());
                }
                break;
                
            case R.id.cv_key_3x:
                TLog.e(TAG," click cv_key_3x");
                if(bBothEar){
                    KEY_TYPE type = KEY_TYPE.LFET_KEY_3X;
                    if(isRightEarActive) type = KEY_TYPE.RIGHT_KEY_3X;
                    msg = new GestureControlKeySelectFragment(this,type);
                    msg.show(getSupportFragmentManager(),msg.getTag());
                }
                break;

            case R.id.cv_key_long:
                TLog.e(TAG," click cv_key_long");
                if(bBothEar){
                    KEY_TYPE type = KEY_TYPE.LFET_KEY_LONG;
                    if(isRightEarActive) type = KEY_TYPE.RIGHT_KEY_LONG;
                    msg = new GestureControlKeySelectFragment(this,type);
                    msg.show(getSupportFragmentManager(),msg.getTag());
                }
                break;

            case R.id.iv_gc_reset:
                BaseApplication baseApplication = BaseApplication.getContext();
                // The cached status is cleared before updateUI runs, so updateUI finds null and
                // keeps polling every 500 ms until a new status is stored instead of redrawing the
                // old values.
                HeadPhoneSdkController.setKeyConfigureabeFactoryReset(null,null);
                baseApplication.saveString("KeyConfigureableStatus",null);
                HeadPhoneSdkController.getKeyConfigureabeStatus(baseApplication,null);
                updateUI();
                break;

            default:
                break;
        }
    }

    /**
     * Both requests pass a null callback. This activity reads the addresses only from the
     * application store, under 8005 and 8004, in checkLeftRightEarMac.
     */
    private void getLeftRightEarMac(){
        HeadPhoneSdkController.getLeftEarMacAddress(null);
        HeadPhoneSdkController.getRightEarMacAddress(null);
    }

    /**
     * A missing key reads as the string "null". The left check can only set the flag and the right
     * check can only clear it, so the result is true only when both addresses are present and not
     * all zeros. For example, a valid left address and a right address of "00:00:00:00:00:00" give
     * false and dim the cards.
     */
    private boolean checkLeftRightEarMac(){
        boolean bStatus = false;

        TLog.e(TAG,"@@@@@@checkLeftRightEarMac@@@@@");

        BaseApplication baseApplication = BaseApplication.getContext();
        String leftEarMac = baseApplication.readString("8005","null");
        String rightEarMac = baseApplication.readString("8004","null");

        TLog.d(TAG,"leftEarMac:"+leftEarMac);
        TLog.d(TAG,"rightEarMac:"+rightEarMac);

        if( (!leftEarMac.equals("null")) && (!leftEarMac.equals("00:00:00:00:00:00"))){
            bStatus = true;
        }

        if( (rightEarMac.equals("null")) || (rightEarMac.equals("00:00:00:00:00:00"))){
            bStatus = false;
        }

        if(bStatus){
            updateConfigureKeyEnable(true);
        }
        else {
            updateConfigureKeyEnable(false);
        }

        // The addresses are requested again every cycle, and the check reschedules itself every
        // 1500 ms for as long as the activity is started.
        getLeftRightEarMac();

        mCheckMacHandler.postDelayed(() ->
                        checkLeftRightEarMac(),
                1500);

        return bStatus;
    }

    /**
     * Sets the gate flag and the card opacity together: full opacity when enabled and 0.3 when
     * not. Each card is null-checked, so cards that are not bound are skipped.
     */
    private void updateConfigureKeyEnable(boolean bEnable){
        float alpha;

        if(bEnable){
            bBothEar = true;
            alpha = 1.0f;
        }
        else {
            bBothEar = false;
            alpha = 0.3f;
        }

        if(mCvKey1x != null) mCvKey1x.setAlpha(alpha);
        if(mCvKey2x != null) mCvKey2x.setAlpha(alpha);
        if(mCvKey3x != null) mCvKey3x.setAlpha(alpha);
        if(mCvKeyLong != null) mCvKeyLong.setAlpha(alpha);
    }


    @Override
    protected void onResume() {
        TLog.d(TAG,"onResume");
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts again the polls that onStop removed.
        mCheckMacHandler = new Handler();
        // Unlike initUI, both polls run at once here rather than after a delay.
        updateUI();
        checkLeftRightEarMac();
    }

    @Override
    protected void onStop() {
        TLog.d(TAG,"onStop");
        super.onStop();
        // The status and address polls reschedule themselves on this handler, so the activity
        // releases the handler when it stops, and onRestart starts them again.
        if(mCheckMacHandler!=null){
            mCheckMacHandler.removeMessages(0);
            mCheckMacHandler = null;
        }
    }

    @Override
    protected void onDestroy() {
        TLog.d(TAG,"onDestroy");
        super.onDestroy();
        // The handler is already null here if onStop released it.
        if(mCheckMacHandler!=null){
            mCheckMacHandler.removeMessages(0);
            mCheckMacHandler = null;
        }
    }

    /**
     * Closes the screen; it takes a View so it can act as a click handler.
     */
    public void backPress(View view){
        TLog.d(TAG,"backPress");
        finish();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_gesture_control;
    }
}
