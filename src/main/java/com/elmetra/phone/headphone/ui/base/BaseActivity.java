/*
 * Common base for the app's screens: a subclass supplies a layout id, an optional view model class
 * and an initView step, and onCreate runs them in a fixed order around view binding, a custom
 * action bar and registration with AppManager. Registered ActivityLifecycleCallbacks hear each
 * lifecycle step after the framework's own handling, in registration order, and are dropped on
 * destroy, when the binder is also released and the view model cleared.
 */
package com.elmetra.phone.headphone.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.mgr.AppManager;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity<T extends BaseViewModel> extends AppCompatActivity {
    protected T mViewModel;
    protected Unbinder mUnbinder;
    /**
     * Listeners run in the order added, and one added twice runs twice. Adding or removing a
     * listener during dispatch makes the ArrayList iterator throw ConcurrentModificationException.
     */
    List<ActivityLifecycleCallbacks> lifecycleCallbacks = new ArrayList<>();
    /**
     * These action bar views stay null when there is no support action bar.
     */
    public  CustomTextView mTvTitle;
    protected ImageView mIvBack;
    protected ImageView mIvIconRight;
    protected FrameLayout mLayoutBack;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The content view must exist before ButterKnife.bind below looks up the annotated views
        // in it.
        setContentView(getLayoutResID());
        // Only callbacks added before this point, such as from a subclass constructor or field
        // initializer, receive onActivityCreated.
        if (!lifecycleCallbacks.isEmpty()) {
            for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
                callbacks.onActivityCreated(savedInstanceState);
            }
        }

        mViewModel = setViewModel();

        mUnbinder = ButterKnife.bind(this);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setCustomView(R.layout.layout_actionbar);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mTvTitle = getSupportActionBar().getCustomView().findViewById(R.id.tv_title);
            mIvBack = getSupportActionBar().getCustomView().findViewById(R.id.iv_back);
            mIvIconRight = getSupportActionBar().getCustomView().findViewById(R.id.iv_icon_right);
            mLayoutBack = getSupportActionBar().getCustomView().findViewById(R.id.layout_back);
            mLayoutBack.setOnClickListener(view -> {
                finish();
            });
            mTvTitle.setSelected(true);

        }

        AppManager.getAppManager().addActivity(this);

        // initView runs last, so subclasses can use bound views, mViewModel and the action bar
        // fields.
        initView();
    }

    /**
     * ViewModelProviders keys the instance by class on this activity, so a recreated activity gets
     * the same view model. With no class from initViewModelClass, the unchecked cast yields a
     * plain BaseViewModel typed as T.
     */
    T setViewModel() {
        return ViewModelProviders.of(this).get(
                initViewModelClass() != null ? initViewModelClass() : (Class<T>) BaseViewModel.class);
    }

    /**
     * layout文件id
     */
    public abstract int getLayoutResID();

    /**
     * 初始化view
     */
    public abstract void initView();


    /**
     * Subclasses override this to pick the view model type; null falls back to BaseViewModel.
     */
    public Class<T> initViewModelClass() {
        return null;
    }

    public void addActivityLifecycleCallbacks(ActivityLifecycleCallbacks lifecycleCallbacks) {
        if (lifecycleCallbacks != null) {
            this.lifecycleCallbacks.add(lifecycleCallbacks);
        }
    }

    public void removeActivityLifecycleCallbacks(ActivityLifecycleCallbacks lifecycleCallbacks) {
        // List.remove(Object) drops only the first equal entry, so a listener added twice stays
        // registered once.
        if (!this.lifecycleCallbacks.isEmpty() && lifecycleCallbacks != null && this.lifecycleCallbacks.contains(lifecycleCallbacks)) {
            this.lifecycleCallbacks.remove(lifecycleCallbacks);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Callbacks run after super, so they write into a Bundle that already holds the
        // framework's saved state.
        if (!lifecycleCallbacks.isEmpty()) {
            for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
                callbacks.onActivitySaveInstanceState(outState);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!lifecycleCallbacks.isEmpty()) {
            for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
                callbacks.onActivityStarted();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!lifecycleCallbacks.isEmpty()) {
            for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
                callbacks.onActivityRestarted();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!lifecycleCallbacks.isEmpty()) {
            for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
                callbacks.onActivityResumed();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!lifecycleCallbacks.isEmpty()) {
            for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
                callbacks.onActivityPaused();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!lifecycleCallbacks.isEmpty()) {
            for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
                callbacks.onActivityStopped();
            }
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        Runtime.getRuntime().gc();
        // unbind throws if run twice, so the binder is nulled right after its one call.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (!lifecycleCallbacks.isEmpty()) {
            for (ActivityLifecycleCallbacks callbacks : lifecycleCallbacks) {
                callbacks.onActivityDestroyed();
            }
        }
        lifecycleCallbacks.clear();
        if (mViewModel != null) {
            // onCleared is invoked directly on this view model, before super.onDestroy.
            mViewModel.onCleared();
        }
        super.onDestroy();
    }
}
