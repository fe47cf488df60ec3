/*
 * Heart rate screen that shows the current, max, min and average readings and a chart, all read
 * from BaseApplication. onCreate registers mMessageHandler with BaseApplication, and messages
 * whose what is 999 refresh the numbers and, while measuring is on, redraw the chart. onDestroy
 * unregisters the handler and drops pending messages. The measure button starts measuring at once
 * but asks for confirmation before stopping. upateUI is the one place that switches the screen
 * between its measuring and idle looks.
 */
package com.landaren.headphone.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.landaren.headphone.activity.HeartRateHistoryRecordActivity;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.log.TLog;
import com.landaren.headphone.view.HpHeartRateChartView;

import java.util.List;

public class HeartRateActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback{
    private static final String TAG = "HP.HeartRateActivity";
    private TextView mHeartRateCurrentValueTextView;
    private TextView mHeartRateMaxValueTextView;
    private TextView mHeartRateMinValueTextView;
    private TextView mHeartRateAverageValueTextView;
    private ImageView mHeartRateMaxValueIcon;
    private ImageView mHeartRateMinValueIcon;
    private ImageView mHeartRateAverageValueIcon;
    private HpHeartRateChartView mHpHeartRateChartView;
    private Button mHeartRateMeasureButton;
    private ImageView mHeartRateHistoryRecordButton;
    /**
     * Fetched once in onCreate and handed to the chart; later redraws use this reference rather
     * than fetching the list again.
     */
    private List<Integer> mHeartRateDataList;
    /**
     * Built with this activity as its Callback, so messages reach handleMessage on the looper of
     * the constructing thread, which is the main thread for an activity.
     */
    private Handler mMessageHandler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_layout);
        getSupportActionBar().hide();

        // From here on BaseApplication can post heart rate messages to this screen; onDestroy sets
        // the handler back to null.
        BaseApplication.getContext().setHandlerHeartRateMessage(mMessageHandler);

        mHeartRateCurrentValueTextView = findViewById(R.id.activity_heart_rate_current_value);
        mHeartRateMaxValueTextView = findViewById(R.id.activity_heart_rate_max_value);
        mHeartRateMinValueTextView = findViewById(R.id.activity_heart_rate_min_value);
        mHeartRateAverageValueTextView = findViewById(R.id.activity_heart_rate_average_value);
        mHeartRateMaxValueIcon= findViewById(R.id.activity_bpm_max_icon);
        mHeartRateMinValueIcon= findViewById(R.id.activity_bpm_min_icon);
        mHeartRateAverageValueIcon= findViewById(R.id.activity_bpm_average_icon);

        mHeartRateMeasureButton = findViewById(R.id.activity_heart_rate_measure);
        mHeartRateMeasureButton.setOnClickListener(this);
        mHeartRateHistoryRecordButton =  findViewById(R.id.activity_heart_rate_history_icon);
        mHeartRateHistoryRecordButton.setOnClickListener(this);

        mHpHeartRateChartView = findViewById(R.id.activity_heart_rate_chart_view);
        mHpHeartRateChartView.setShowYDash(true);
        mHeartRateDataList = BaseApplication.getContext().getHeartRateDataList();
        mHpHeartRateChartView.setDataList(mHeartRateDataList);

        // Fills the screen from the stored values so it is correct before the first message
        // arrives.
        upateUI();
        mHpHeartRateChartView.postInvalidate();
    }

    /**
     * The current value is always shown. While measuring, max, min and average show at full
     * opacity with highlighted icons and the button reads stop. Otherwise they show "_ _" at 0.3
     * alpha with plain icons, and the button reads measure in the title bar colour.
     */
    private void upateUI() {
        mHeartRateCurrentValueTextView.setText(String.valueOf(BaseApplication.getContext().getHeartRateDataCurrent()));
        if (BaseApplication.getContext().getEnableHeartRateMeasure() == true) {
            mHeartRateMaxValueTextView.setText(String.valueOf(BaseApplication.getContext().getHeartRateDataMax()));
            mHeartRateMinValueTextView.setText(String.valueOf(BaseApplication.getContext().getHeartRateDataMin()));
            mHeartRateAverageValueTextView.setText(String.valueOf(BaseApplication.getContext().getHeartRateDataAverage()));

            mHeartRateMaxValueTextView.setAlpha(1.0f);
            mHeartRateMinValueTextView.setAlpha(1.0f);
            mHeartRateAverageValueTextView.setAlpha(1.0f);
            mHeartRateMaxValueIcon.setImageResource(R.mipmap.bpm_max_h);
            mHeartRateMinValueIcon.setImageResource(R.mipmap.bpm_min_h);
            mHeartRateAverageValueIcon.setImageResource(R.mipmap.bpm_average_h);
            mHeartRateMeasureButton.setBackgroundColor(getResources().getColor(R.color.MyHeartRateLine));
            mHeartRateMeasureButton.setText(getResources().getString(R.string.stop));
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
            mHeartRateMeasureButton.setBackgroundColor(getResources().getColor(R.color.app_title_bar_color));
            mHeartRateMeasureButton.setText(getResources().getString(R.string.measure));
        }
    }

    public boolean handleMessage(Message message) {
        switch (message.what) {
            // heart rate update
            case 999: {
                // obj must hold an Integer: any other type throws ClassCastException, and null
                // throws NullPointerException on unboxing.
                int heartRate = (int) message.obj;
                upateUI();
                if (BaseApplication.getContext().getEnableHeartRateMeasure()) {
                    // The chart redraws only while measuring; when measuring stops, the dialog
                    // callback redraws it once.
                    mHpHeartRateChartView.postInvalidate();
                }
                break;
            }
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    public void onClick(View view){
        switch (view.getId()) {
            case R.id.activity_heart_rate_measure:{
                // Stopping goes through a confirmation dialog, while enabling takes effect at once
                // and refreshes the UI.
                if (BaseApplication.getContext().getEnableHeartRateMeasure()) {
                    TLog.d(TAG, "show showStopHeartRateDialog");
                    showStopHeartRateDialog(HeartRateActivity.this);

                } else {
                    TLog.d(TAG, "enable measure");
                    BaseApplication.getContext().enableHeartRateMeasure();
                    upateUI();
                }
                break;
            }
            case R.id.activity_heart_rate_history_icon: {
                TLog.d(TAG, "activity_heart_rate_history_icon");
                // Opens the history screen on top of this one without finishing it.
                Intent intent = new Intent(this, HeartRateHistoryRecordActivity.class);
                startActivity(intent);

                break;
            }
        }
    }

    /**
     * The cancel button has no listener, so it only dismisses. OK disables measuring, redraws the
     * chart and switches the UI to idle.
     */
    public void showStopHeartRateDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.stop_recording))
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        TLog.d(TAG, "disable measure");
                        BaseApplication.getContext().disableHeartRateMeasure();
                        mHpHeartRateChartView.postInvalidate();
                        upateUI();
                    }
                });
        // Create the AlertDialog object and show it
        AlertDialog dialog = builder.create();
        dialog.show();
        // Dialog buttons exist only once the dialog is shown, so the colours are set after show().
        dialog.getButton(
                AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.app_title_bar_color));

        dialog.getButton(
                AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    public void backPress(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The handler is unregistered first so BaseApplication stops posting to it, then queued
        // messages are removed so none reach the destroyed views.
        BaseApplication.getContext().setHandlerHeartRateMessage(null);
        mMessageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
