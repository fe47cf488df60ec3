/*
 * Base for the app's fragments. onCreateView inflates the subclass's layout; onViewCreated binds
 * the ButterKnife views, gets a view model scoped to this fragment and only then calls initView,
 * so initView can use both. onDestroyView releases the bindings before the view is destroyed.
 */
package com.elmetra.phone.headphone.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment twin of BaseActivity: inflates getLayoutResID(), binds the views, gets the view model
 * and then calls initView.
 */
public abstract class BaseFragment<T extends BaseViewModel> extends Fragment {
    protected T mViewModel;
    protected Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // Scoped to this fragment; falls back to BaseViewModel like BaseActivity.
        mViewModel = ViewModelProviders.of(this).get(
                initViewModelClass() != null ? initViewModelClass() : (Class<T>) BaseViewModel.class);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        // Null if onViewCreated never ran. It is set to null after unbind, so a second
        // onDestroyView does not unbind again, which ButterKnife rejects.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * layout文件id
     */
    public abstract int getLayoutResID();

    /**
     * 初始化view
     */
    public abstract void initView(View view);

    /**
     * Subclasses override this to name their view model; null makes onViewCreated use a plain
     * BaseViewModel.
     */
    public Class<T> initViewModelClass() {
        return null;
    }

    public void startOtherActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
