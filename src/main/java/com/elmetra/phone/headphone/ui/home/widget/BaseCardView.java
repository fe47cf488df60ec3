/*
 * Base for cards that inflate their own layout, hook into the hosting activity and receive string
 * commands. Construction inflates getLayoutId() into the card, binds views, styles the card,
 * registers for lifecycle events and for MainActivity commands, and arranges a single
 * globalLayoutFinish call after the first layout. Subclasses override commandCallback, which stops
 * receiving commands once the activity is destroyed.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import butterknife.ButterKnife;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.MainActivity;
import com.elmetra.phone.headphone.ui.base.ActivityLifecycleCallbacks;
import com.elmetra.phone.headphone.ui.base.BaseActivity;

public abstract class BaseCardView extends CardView implements ActivityLifecycleCallbacks {
    private boolean sendCommand = true;

    public BaseCardView(Context context) {
        this(context, null);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs inside the base constructor, before a subclass's own field initializers,
        // so getLayoutId overrides must not rely on subclass fields.
        initView();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        ButterKnife.bind(this);

        // The hosting context must be a MainActivity that is also a BaseActivity, or the casts
        // below throw ClassCastException.
        setRadius(getResources().getDimension(R.dimen.dp_4));
        setCardElevation(getResources().getDimension(R.dimen.dp_5));

        ((BaseActivity) getContext()).addActivityLifecycleCallbacks(this);
        ((MainActivity) getContext()).addCallback(observer);
        // The listener removes itself, so globalLayoutFinish runs only once, after the first
        // layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                globalLayoutFinish();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    final Observer<String> observer = s -> {
        // Empty or null commands are ignored, and so is every command once sendCommand is false.
        if (!TextUtils.isEmpty(s) && sendCommand) {
            commandCallback(s);
        }
    };

    protected void removeLiveEvent() {
        sendCommand = false;
    }

    @Override
    public void onActivityDestroyed() {
        removeLiveEvent();
    }

    protected void globalLayoutFinish() {
    }

    protected void startActivity(Class<?> activityClass) {
        getContext().startActivity(new Intent(getContext(), activityClass));
    }

    protected void commandCallback(String command) {

    }

    public final String getString(int id) {
        return getContext().getString(id);
    }

    public abstract int getLayoutId();
}
