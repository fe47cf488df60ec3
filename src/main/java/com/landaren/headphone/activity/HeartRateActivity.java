/*
 * Shows live heart-rate readings that the application object holds, and lets the user start or
 * stop measuring. initView registers this screen's Handler with the application, binds the views
 * and hands the application's data list to the chart. When a message with what 999 arrives,
 * upateUI refreshes the numbers from the application, and the chart is redrawn only while
 * measuring is enabled. Starting a measurement takes effect at once, while stopping one needs
 * confirming in a dialog. onDestroy unregisters the handler and drops any queued messages.
 */
package com.landaren.headphone.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.log.TLog;
import com.landaren.headphone.view.HpHeartRateChartView;

import java.util.List;

public class HeartRateActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    /**
     * The tag passed to TLog for this screen's debug output.
     */
    private static final String TAG = "HP.HeartRateActivity";

    private TextView mHeartRateCurrentValueTextView;
    private TextView mHeartRateMaxValueTextView;
    private TextView mHeartRateMinValueTextView;
    private TextView mHeartRateAverageValueTextView;
    private ImageView mHeartRateMaxValueIcon;
    private ImageView mHeartRateMinValueIcon;
    private ImageView mHeartRateAverageValueIcon;
    private Button mHeartRateMeasureButton;
    private ImageView mHeartRateHistoryRecordButton;

    /**
     * The chart receives its list once, in initView. Later updates only call postInvalidate, so
     * the chart draws whatever that list holds at draw time.
     */
    private HpHeartRateChartView mHpHeartRateChartView;
    private List<Integer> mHeartRateDataList;

    /**
     * Built with this activity as its Callback on the thread that creates the activity, so
     * handleMessage runs on that thread's looper.
     */
    private Handler mMessageHandler = new Handler(this);

    @Override
    public void initView() {
        // Registering first is harmless: a message posted now waits in the looper queue until
        // initView returns, and by then the views below are assigned.
        BaseApplication.getContext().setHandlerHeartRateMessage(mMessageHandler);

        mHeartRateCurrentValueTextView = findViewById(R.id.activity_heart_rate_current_value);
        mHeartRateMaxValueTextView = findViewById(R.id.activity_heart_rate_max_value);
        mHeartRateMinValueTextView = findViewById(R.id.activity_heart_rate_min_value);
        mHeartRateAverageValueTextView = findViewById(R.id.activity_heart_rate_average_value);
        mHeartRateMaxValueIcon = findViewById(R.id.activity_bpm_max_icon);
        mHeartRateMinValueIcon = findViewById(R.id.activity_bpm_min_icon);
        mHeartRateAverageValueIcon = findViewById(R.id.activity_bpm_average_icon);
        mHeartRateMeasureButton = findViewById(R.id.activity_heart_rate_measure);
        mHeartRateMeasureButton.setOnClickListener(this);
        mHeartRateHistoryRecordButton = findViewById(R.id.activity_heart_rate_history_icon);
        mHeartRateHistoryRecordButton.setOnClickListener(this);

        mHpHeartRateChartView = findViewById(R.id.activity_heart_rate_chart_view);
        // Turns on dashed Y lines in the chart.
        mHpHeartRateChartView.setShowYDash(true);
        mHeartRateDataList = BaseApplication.getContext().getHeartRateDataList();
        mHpHeartRateChartView.setDataList(mHeartRateDataList);
        // Fills the texts and button state before the first redraw is scheduled, so the screen
        // opens in the correct measuring or stopped look.
        upateUI();
        mHpHeartRateChartView.postInvalidate();
    }

    /**
     * The current value is always shown. The other fields depend on the application's measure
     * flag. When on, they show max, min and average at full alpha with the _h icons, and the
     * button reads stop. When off, they show "_ _" at 0.3 alpha with the _n icons, and the button
     * reads measure.
     */
    private void upateUI(){
        mHeartRateCurrentValueTextView.setText(String.valueOf(BaseApplication.getContext().getHeartRateDataCurrent()));

        // The flag is read from the application on every call, so the measuring state survives
        // leaving and reopening this screen.
        if(BaseApplication.getContext().getEnableHeartRateMeasure()){
            mHeartRateMaxValueTextView.setText(String.valueOf(BaseApplication.getContext().getHeartRateDataMax()));
            mHeartRateMinValueTextView.setText(String.valueOf(BaseApplication.getContext().getHeartRateDataMin()));
            mHeartRateAverageValueTextView.setText(String.valueOf(BaseApplication.getContext().getHeartRateDataAverage()));
            mHeartRateMaxValueTextView.setAlpha(1.0f);
            mHeartRateMinValueTextView.setAlpha(1.0f);
            mHeartRateAverageValueTextView.setAlpha(1.0f);
            mHeartRateMaxValueIcon.setImageResource(R.mipmap.bpm_max_h);
            mHeartRateMinValueIcon.setImageResource(R.mipmap.bpm_min_h);
            mHeartRateAverageValueIcon.setImageResource(R.mipmap.bpm_average_h);
            mHeartRateMeasureButton.setBackgroundColor(this.getResources().getColor(R.color.MyHeartRateLine));
            mHeartRateMeasureButton.setText(this.getResources().getString(R.string.stop));
        } else {
            mHeartRateMaxValueTextView.setText("_ _");
            mHeartRateMinValueTextView.setText("_ _");
            mHeartRateAverageValueTextView.setText("_ _");
            mHeartRateMaxValueTextView.setAlpha(0.3f);
            mHeartRateMinValueTextView.setAlpha(0.3f);
            mHeartRateAverageValueTextView.setAlpha(0.3f);
            mHeartRateMaxValueIcon.setImageResource(R.mipmap.bpm_max_n);
            mHeartRateMinValueIcon.setImageResource(R.mipmap.bpm_min_n);
            mHeartRateAverageValueIcon.setImageResource(R.mipmap.bpm_average_n);
            mHeartRateMeasureButton.setBackgroundColor(this.getResources().getColor(R.color.myDarkBlue));
            mHeartRateMeasureButton.setText(this.getResources().getString(R.string.measure));
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_heart_rate_layout;
    }

    @Override
    public boolean handleMessage(Message message) {
        // 999: new heart rate value arrived
        if (message.what == 999) {
            // Senders must put an Integer in obj, because the unboxing cast throws on null or any
            // other type. The numbers shown come from the application object, not from this
            // message.
            int curHeartRateValue = (int)message.obj;
            upateUI();
            if(BaseApplication.getContext().getEnableHeartRateMeasure()){
                // While measurement is stopped, no redraw happens here. Stopping triggers its own
                // redraw in the dialog's OK handler.
                mHpHeartRateChartView.postInvalidate();
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the history icon and the measure button are handled here. Any other view that uses
        // this listener falls through with no effect.
        switch (view.getId()){
            case R.id.activity_heart_rate_history_icon:
                TLog.d(TAG, "activity_heart_rate_history_icon");
                startActivity(new Intent(HeartRateActivity.this, HeartRateHistoryRecordActivity.class));
                break;
            case R.id.activity_heart_rate_measure:
                // A running measurement is stopped only after confirmation. An idle one is started
                // at once and the UI is refreshed immediately.
                if(BaseApplication.getContext().getEnableHeartRateMeasure()) {
                    TLog.d(TAG, "show showStopHeartRateDialog");
                    showStopHeartRateDialog(this);
                } else {
                    TLog.d(TAG, "enable measure");
                    BaseApplication.getContext().enableHeartRateMeasure();
                    upateUI();
                }
                break;
        }
    }

    /**
     * Cancel has a null listener, so it only dismisses the dialog. OK disables measuring through
     * the application, then redraws the chart and refreshes the texts and button.
     */
    public void showStopHeartRateDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.stop_recording))
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        TLog.d(TAG, "disable measure");
                        BaseApplication.getContext().disableHeartRateMeasure();
                        mHpHeartRateChartView.postInvalidate();
                        upateUI();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the dialog's buttons only after show() has created them, which is why
        // the colours are set after show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.myDarkBlue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    @Override
    protected void onDestroy() {
        // The application must not keep this screen's handler once the screen is gone.
        BaseApplication.getContext().setHandlerHeartRateMessage(null);
        // Removes every pending callback and message for this handler, so no handleMessage call
        // reaches views of a destroyed screen.
        mMessageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Has the public (View) signature that an android:onClick layout attribute needs, and closes
     * the screen.
     */
    public void backPress(View view) {
        finish();
    }
}
