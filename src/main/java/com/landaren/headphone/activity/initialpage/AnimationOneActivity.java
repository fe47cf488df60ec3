/*
 * Plays a frame-by-frame intro animation and then moves on to ConnectBluetoothActivity. onCreate
 * adds up every frame's duration and schedules the navigation task after that delay, and it also
 * shows a skip button after two seconds. Skip cancels the pending task and posts it at once, so
 * navigation runs only once. Back press clears every callback on the shared Handler before
 * finishing.
 */
package com.landaren.headphone.activity.initialpage;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

public class AnimationOneActivity extends Activity {
    private static final String TAG = "HP.AnimationOneActivity";
    private AnimationDrawable mAnimationDrawable;
    private boolean mIsStopped;
    private Button mSkip;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.myDarkBlue));
        setContentView(BaseApplication.getContext().getAnView());
        mSkip = findViewById(R.id.bt_skip);
        mHandler = new Handler();
        mHandler.postDelayed(()->{
            mSkip.setVisibility(View.VISIBLE);
        },2000);
        mSkip.setOnClickListener((view)->{
            mHandler.removeCallbacks(mAnimTask);
            mHandler.post(mAnimTask);
        });
        ImageView imageView = findViewById(R.id.img);
        // The layout supplied by the application must give this ImageView an AnimationDrawable
        // background, or this cast throws.
        mAnimationDrawable = (AnimationDrawable) imageView.getBackground();
        // Start is posted so the drawable begins once the view is attached; starting it directly
        // in onCreate may not animate.
        imageView.post(()->{
            mAnimationDrawable.start();
        });
        // Example: 20 frames of 100 ms each give a 2000 ms delay, so navigation follows one full
        // pass of the animation.
        int duration = 0;
        for (int i=0; i<mAnimationDrawable.getNumberOfFrames(); i++)
            duration += mAnimationDrawable.getDuration(i);
        TLog.d(TAG, "Animation Duration:" + duration);
        mHandler.postDelayed(mAnimTask, duration);
    }

    private Runnable mAnimTask = new Runnable(){
        @Override
        public void run() {
            Utils.moveToActivity(AnimationOneActivity.this, ConnectBluetoothActivity.class);
        }
    };

    @Override
    public void onBackPressed() {
        // Passing null removes both the delayed skip-button reveal and the navigation task, so
        // leaving with back does not open the next screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onBackPressed();
        TLog.d(TAG, "onBackPressed:" + getClass().getSimpleName() + ", will finish the activity.");
        finish();
    }
}
