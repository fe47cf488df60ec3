/*
 * Shows a fullscreen screen with three layouts that act as a single-choice group: tapping one
 * marks it selected and clears the other two.
 */
package com.elmetra.phone.headphone.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetra.phone.headphone.R;

public class TestActivity extends AppCompatActivity {
    @BindView(R.id.layout_start)
    LinearLayout mLayoutStart;
    @BindView(R.id.layout_middle)
    LinearLayout mLayoutMiddle;
    @BindView(R.id.layout_end)
    LinearLayout mLayoutEnd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.layout_start, R.id.layout_middle, R.id.layout_end})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_start:
            case R.id.layout_middle:
            case R.id.layout_end:
                setStatus(v);
                break;
            default:
                break;

        }
    }

    /**
     * Each layout's selected state comes from comparing ids, so exactly one of the three is
     * selected after any tap; tapping the middle one sets false, true, false.
     */
    void setStatus(View v) {
        mLayoutStart.setSelected(v.getId() == R.id.layout_start);
        mLayoutMiddle.setSelected(v.getId() == R.id.layout_middle);
        mLayoutEnd.setSelected(v.getId() == R.id.layout_end);
    }


}
