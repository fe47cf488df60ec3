/*
 * Shows the usage guide as a swipeable pager of images fetched for the current Bluetooth device
 * name, with a circle indicator and a continue button. initView asks the view model for the guide
 * detail. The observer sorts the image list and installs the adapter and indicator, and the page
 * listener shows the continue button only on the last page. Both the back control and the continue
 * button depend on whether MainActivity already exists. When it does not, the guide acts as a
 * first-run step, and continuing starts MainActivity and calls
 * popBeforeActivity(MainActivity.class); when it does, back stays visible and continue never
 * appears.
 */
package com.elmetra.phone.headphone.ui.guide;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.mgr.AppManager;
import com.elmetra.phone.headphone.network.bean.GuideDetailBean;
import com.elmetra.phone.headphone.network.bean.HpGuideImageList;
import com.elmetra.phone.headphone.ui.MainActivity;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.base.IndexViewPager;
import com.elmetra.phone.headphone.ui.guide.adapter.GuidePagerAdapter;
import com.elmetra.phone.headphone.ui.guide.viewmodel.GuideViewModel;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

import java.util.Collections;
import java.util.List;

/**
 * Guide page
 */

public class GuideActivity extends BaseActivity<GuideViewModel> {
    @BindView(R.id.viewpager)
    IndexViewPager mViewPager;
    @BindView(R.id.btn_continue)
    CustomTextView mBtnContinue;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;

    /**
     * Images in ascending sort order, set only when a guide detail arrives, so it is null until
     * then.
     */
    List<HpGuideImageList> mHpGuideImageListList;

    @Override
    public void initView() {
        if (!AppManager.getAppManager().isActivityExist(MainActivity.class)) {
            mLayoutBack.setVisibility(View.GONE);
        }
        mTvTitle.setText(R.string.setting_useguide);
        mBtnContinue.setVisibility(View.GONE);
        mViewModel.getGuideDetail(this, BluetoothConfig.getInstance().getDeviceName());
        mViewModel.getMutableLiveData().observe(this, value -> {
            if (value instanceof GuideDetailBean) {
                mHpGuideImageListList = getSortList(((GuideDetailBean) value).getHpGuideImageList());
                mViewPager.setAdapter(new GuidePagerAdapter(mHpGuideImageListList));
                mIndicator.setViewPager(mViewPager);
                // Marks the first dot as selected once the indicator is attached, matching the
                // pager's starting page 0.
                mIndicator.onPageSelected(0);
                // The page listener fires only on page changes, so a single-image guide needs this
                // check: with one image, count - 1 is 0, the current item 0 matches, and continue
                // shows at once.
                if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1
                        && !AppManager.getAppManager().isActivityExist(MainActivity.class)) {
                    mBtnContinue.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other value installs no adapter, so a first-run user is sent straight on to
                // MainActivity instead of seeing an empty pager.
                if (!AppManager.getAppManager().isActivityExist(MainActivity.class)) {
                    startActivity(new Intent(this, MainActivity.class));
                    AppManager.getAppManager().popBeforeActivity(MainActivity.class);
                }
            }
        });
        mViewPager.setScanScroll(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Guards against page events that arrive before the observer has installed an
                // adapter.
                if (mViewPager.getAdapter() == null) return;
                if (i == mViewPager.getAdapter().getCount() - 1) {
                    if (!AppManager.getAppManager().isActivityExist(MainActivity.class)) {
                        mBtnContinue.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBtnContinue.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_guide;
    }

    @Override
    public Class<GuideViewModel> initViewModelClass() {
        return GuideViewModel.class;
    }

    private List<HpGuideImageList> getSortList(List<HpGuideImageList> list) {
        // Sorts in place by the numeric value of getSort(), so the returned list is the argument
        // itself; sort values 2, 10, 1 end up ordered 1, 2, 10.
        Collections.sort(list, (o1, o2) -> {
            Double lc = Double.valueOf(o1.getSort());
            Double rc = Double.valueOf(o2.getSort());
            return lc.compareTo(rc);
        });
        return list;
    }

    @OnClick({R.id.btn_continue})
    void OnClick(View button) {
        // The id check keeps any other view routed here from triggering navigation.
        if (button.getId() == R.id.btn_continue) {
            startActivity(new Intent(this, MainActivity.class));
            AppManager.getAppManager().popBeforeActivity(MainActivity.class);
        }
    }
}
