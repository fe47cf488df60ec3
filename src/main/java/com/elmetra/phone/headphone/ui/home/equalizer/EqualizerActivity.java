/*
 * Shows the equalizer presets the device supports as a cover-flow strip above a pager with one
 * fragment per preset, and sends the chosen preset to the device. initView builds the preset list
 * from static support flags, fills both views from it and selects the device's current preset. The
 * strip and the pager keep each other in step: a strip selection moves the pager, and a changed
 * page scrolls the strip. A changed page also starts a 2-second delayed send of the preset's hex
 * type under command "8092", and isEqModeChanged marks that send as pending. finish and onDestroy
 * send any pending choice at once, and finish waits behind a progress dialog until the custom-EQ
 * helper has nothing left to save.
 */
package com.elmetra.phone.headphone.ui.home.equalizer;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.SupportConfig;
import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.model.EqualizerInfo;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.tools.Tool;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.base.ViewPagerAdapter;
import com.elmetra.phone.headphone.ui.home.equalizer.oldcommon.BaseCustomEq;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import recycler.coverflow.CoverFlowLayoutManger;
import recycler.coverflow.RecyclerCoverFlow;

public class EqualizerActivity extends BaseActivity {
    /**
     * Built lazily by showSaveDialog and set back to null by hideSaveDialog, so each show after a
     * hide builds a new, non-cancelable dialog.
     */
    private ProgressDialog progressDialog;
    private EQTablayoutAdapter tabAdapter;
    @BindView(R.id.eq_tablayout)
    RecyclerCoverFlow eqTablayout;
    @BindView(R.id.eq_viewpager)
    ViewPager eqViewpager;
    ViewPagerAdapter mViewPagerAdapter;
    BaseCustomEq mBaseCustomEq;
    /**
     * One entry per supported preset in a fixed order; index i is both strip item i and pager page
     * i.
     */
    private List<EqualizerInfo> mEqualizerInfos = new ArrayList<>();
    /**
     * Type code of the page last seen as selected; onPageSelected compares the new page against it
     * to tell a real preset change from a repeat selection.
     */
    private String mCurrentEqType;

    @Override
    public void initView() {
        mTvTitle.setText(R.string.equalizer);
        tabAdapter = new EQTablayoutAdapter();
        eqTablayout.setAdapter(tabAdapter);
        CoverFlowLayoutManger manger = new CoverFlowLayoutManger(true, false, true, -1);
        eqTablayout.setLayoutManager(manger);
        // The isDestroyed check stops a selection that arrives after teardown from touching views,
        // and the current-item check avoids setting the page the pager already shows.
        eqTablayout.setOnItemSelectedListener(position -> {
            if (isDestroyed()) {
                return;
            }
            if (eqViewpager.getCurrentItem() != position) {
                eqViewpager.setCurrentItem(position, true);
            }
            tabAdapter.setSelectedPosition(position);
        });
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        eqViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mEqualizerInfos != null && mEqualizerInfos.size() > 0) {
                    // Only a change of type counts. Example: mCurrentEqType is "00" and the user
                    // swipes to the page for "02", so the flag is set, the strip follows, and the
                    // send is rescheduled 2000 ms out; rapid swipes therefore send only the last
                    // page.
                    if (mCurrentEqType != null && !mCurrentEqType.equals(mEqualizerInfos.get(eqViewpager.getCurrentItem()).getEqualizType())) {
                        isEqModeChanged = true;
                        eqTablayout.smoothScrollToPosition(position);
                        eqTablayout.removeCallbacks(mSaveRunnable);
                        eqTablayout.postDelayed(mSaveRunnable, 2000);
                    }
                    // Updated even when no change was detected, so the next comparison is against
                    // the page now shown.
                    mCurrentEqType = mEqualizerInfos.get(eqViewpager.getCurrentItem()).getEqualizType();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int v) {
            }
        });
        mBaseCustomEq = SupportConfig.getEqualizerClass(this);
        // Seeded with the device's current type before any page selection fires, so landing on
        // that page is not treated as a change.
        mCurrentEqType = PhilipsAPI.Equalizer_value;
        // Order matters: the list must exist before refreshViewPager fills the adapters, and
        // setCurrentEqTypeItem searches that same list.
        getSupportList();
        refreshViewPager();
        setCurrentEqTypeItem(PhilipsAPI.Equalizer_value);
        // "3f" is the code that addEqualizerList labels as custom and enables.
        mBaseCustomEq.setIsCustomEq("3f".equals(mCurrentEqType));

    }

    final String TAG = "EqualizerActivity";

    /**
     * Posted on eqTablayout so it runs on the UI thread; callers remove it before re-posting, so
     * at most one delayed send is queued.
     */
    Runnable mSaveRunnable = () -> eqChangeAction();

    /**
     * Clears the pending flag first and reads the pager's current page rather than a passed
     * position, so it sends whatever page is shown when it runs. The type string is turned into
     * bytes by Tool.hexStringToBytes and written under command "8092".
     */
    private void eqChangeAction() {
        isEqModeChanged = false;
        if (mEqualizerInfos != null && mEqualizerInfos.size() > 0) {
            String equalizType = mEqualizerInfos.get(eqViewpager.getCurrentItem()).getEqualizType();
            boolean customeEq = "3f".equals(equalizType);
            mBaseCustomEq.setIsCustomEq(customeEq);
            mBaseCustomEq.otherSet();
            byte[] bytes = Tool.hexStringToBytes(equalizType);
            CommandManager.get().WriteBleData("8092", bytes);
        }
    }

    /**
     * True from a detected page change until eqChangeAction runs; finish and onDestroy use it to
     * flush a send still waiting out its delay.
     */
    private boolean isEqModeChanged = false;

    /**
     * Chooses one of three exits. If custom data still needs saving, it shows the dialog and
     * polls. If a preset change is pending, it cancels the delayed send, sends now, and starts
     * polling after 500 ms. Otherwise it closes at once.
     */
    @Override
    public void finish() {
        if (mBaseCustomEq != null && mBaseCustomEq.isNeedSave()) {    //如果是自定义Eq，需要先保存数据，然后再调用super.finish;
            showSaveDialog();
            eqTablayout.post(mFinishRunnable);
        } else if (isEqModeChanged) {
            eqTablayout.removeCallbacks(mSaveRunnable);
            eqChangeAction();
            showSaveDialog();
            eqTablayout.postDelayed(mFinishRunnable, 500);
        } else {
            hideSaveDialog();
            super.finish();
        }
    }

    /**
     * Re-posts itself every 1000 ms while the helper reports unsaved data, so the screen stays
     * open for as long as isNeedSave() returns true. It then calls super.finish directly so the
     * overridden finish is not run again.
     */
    Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBaseCustomEq != null && mBaseCustomEq.isNeedSave()) {
                eqTablayout.postDelayed(mFinishRunnable, 1000);
            } else {
                hideSaveDialog();
                EqualizerActivity.super.finish();
            }
        }
    };

    private void showSaveDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.save_custom_data));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        // The isShowing check stops a second show when finish is called twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideSaveDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Dropping the reference makes the next showSaveDialog build a fresh dialog.
            progressDialog = null;
        }
    }

    /**
     * Rebuilds every fragment from scratch, one EqualizerFragment per entry, titled with the
     * entry's name.
     */
    private void refreshViewPager() {
        mViewPagerAdapter.removeAllFragment();
        tabAdapter.setEqualizerInfos(mEqualizerInfos);
        for (EqualizerInfo equalizerInfo : mEqualizerInfos) {
            EqualizerFragment equalizerFragment = new EqualizerFragment(equalizerInfo);
            mViewPagerAdapter.addFragment(equalizerFragment, equalizerInfo.getEqualizName());
        }
        eqViewpager.setAdapter(mViewPagerAdapter);
        // Keeps every other page alive off screen; for example, 5 presets give a limit of 4.
        eqViewpager.setOffscreenPageLimit(mEqualizerInfos.size()-1);
    }

    /**
     * Off ("00") is always added first, so the list is never empty. The other codes follow in
     * ascending order when their flag is set, with "3f" last, so the list holds 1 plus the number
     * of set flags, at most 23 entries.
     */
    void getSupportList() {
        mEqualizerInfos.clear();
        addEqualizerList("00");
        if (PhilipsAPI.b_Bass_Booster_Support)
            addEqualizerList("01");
        if (PhilipsAPI.b_Classical_Support)
            addEqualizerList("02");
        if (PhilipsAPI.b_Jazz_Support)
            addEqualizerList("03");
        if (PhilipsAPI.b_Hip_Hop_Support)
            addEqualizerList("04");
        if (PhilipsAPI.b_Dance_Support)
            addEqualizerList("05");
        if (PhilipsAPI.b_Pop_Support)
            addEqualizerList("06");
        if (PhilipsAPI.b_Electronic_Support)
            addEqualizerList("07");
        if (PhilipsAPI.b_Treble_Booster_Support)
            addEqualizerList("08");
        if (PhilipsAPI.b_Acoustic_Support)
            addEqualizerList("09");
        if (PhilipsAPI.b_Bass_Reducer_Support)
            addEqualizerList("0a");
        if (PhilipsAPI.b_Latin_Support)
            addEqualizerList("0b");
        if (PhilipsAPI.b_Loudness_Support)
            addEqualizerList("0c");
        if (PhilipsAPI.b_Lounge_Support)
            addEqualizerList("0d");
        if (PhilipsAPI.b_Piano_Support)
            addEqualizerList("0e");
        if (PhilipsAPI.b_Deep_Support)
            addEqualizerList("0f");
        if (PhilipsAPI.b_R_B_Support)
            addEqualizerList("10");
        if (PhilipsAPI.b_Small_Speakers_Support)
            addEqualizerList("11");
        if (PhilipsAPI.b_Spoken_Word_Support)
            addEqualizerList("12");
        if (PhilipsAPI.b_Flat_Support)
            addEqualizerList("13");
        if (PhilipsAPI.b_Treble_Reducer_Support)
            addEqualizerList("14");
        if (PhilipsAPI.b_Bocal_Booster_Support)
            addEqualizerList("15");
        if (PhilipsAPI.b_CUSTOMIZATION_EQ_SUPPORT)
            addEqualizerList("3f");
    }

    /**
     * Every entry starts disabled and only "3f" is enabled. The display name comes from string
     * resources, and any code not listed falls to the default branch and gets the off label.
     */
    private void addEqualizerList(String equalizerType) {
        EqualizerInfo equalizerInfo = new EqualizerInfo();
        equalizerInfo.setEqualizType(equalizerType);
        equalizerInfo.setEnalbe(false);
        String name = "";
        switch (equalizerType) {
            case "01"://1
                name = getString(R.string.bass_booster);
                break;
            case "02"://2
                name = getString(R.string.classical);
                break;
            case "03"://3
                name = getString(R.string.jazz);
                break;
            case "04"://4
                name = getString(R.string.hip_hop);
                break;
            case "05"://5
                name = getString(R.string.dance);
                break;
            case "06"://6
                name = getString(R.string.pop);
                break;
            case "07"://7
                name = getString(R.string.electronic);
                break;
            case "08"://8
                name = getString(R.string.treble_booster);
                break;
            case "09"://9
                name = getString(R.string.acoustic);
                break;
            case "0a"://10
                name = getString(R.string.bass_reducer);
                break;
            case "0b"://11
                name = getString(R.string.latin);
                break;
            case "0c"://12
                name = getString(R.string.loudness);
                break;
            case "0d"://13
                name = getString(R.string.lounge);
                break;
            case "0e"://14
                name = getString(R.string.piano);
                break;
            case "0f"://15
                name = getString(R.string.deep);
                break;
            case "10"://16
                name = getString(R.string.r_b);
                break;
            case "11"://17
                name = getString(R.string.small_speakers);
                break;
            case "12"://18
                name = getString(R.string.spoken_word);
                break;
            case "13"://19
                name = getString(R.string.flat);
                break;
            case "14"://20
                name = getString(R.string.treble_reducer);
                break;
            case "15"://21
                name = getString(R.string.bocal_booster);
                break;
            case "3f"://63
                name = getString(R.string.custom);
                equalizerInfo.setEnalbe(true);
                break;
            case "00"://0
            default:
                name = getString(R.string.off);
                break;
        }
        equalizerInfo.setEqualizName(name);
        mEqualizerInfos.add(equalizerInfo);
    }

    /**
     * Takes the first entry whose type matches, scrolls the strip to it and highlights it; it
     * moves only the strip directly. If no entry matches, such as a type whose flag is off,
     * nothing is highlighted.
     */
    private void setCurrentEqTypeItem(String type) {
        if (mEqualizerInfos == null || mEqualizerInfos.size() == 0) {
            return;
        }
        int size = mEqualizerInfos.size();
        for (int i = 0; i < size; i++) {
            if (mEqualizerInfos.get(i).getEqualizType().equals(type)) {
                eqTablayout.smoothScrollToPosition(i);
                tabAdapter.setSelectedPosition(i);
                return;
            }
        }
    }

    /**
     * Adapter for the cover-flow strip. mHolderMap maps each bound position to its holder so
     * setSelectedPosition can restyle items in place without rebinding.
     */
    private class EQTablayoutAdapter extends RecyclerView.Adapter {
        private List<EqualizerInfo> equalizerInfos;
        public Map<Integer, RecyclerView.ViewHolder> mHolderMap = new HashMap<>();
        private int selectedPosition;

        public void setEqualizerInfos(List<EqualizerInfo> equalizerInfos) {
            this.equalizerInfos = equalizerInfos;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.equalizer_name_text, parent, false);
            EqualizerViewHolder viewHolder = new EqualizerViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A later bind of the same position replaces the earlier holder in the map.
            mHolderMap.put(position, holder);
            EqualizerInfo equalizerInfo = equalizerInfos.get(position);
            CustomTextView equal_type = holder.itemView.findViewById(R.id.tv_eq_type);
            equal_type.setText(equalizerInfo.getEqualizName());
            // The click captures the position at bind time and moves the pager; the pager's
            // listener then scrolls the strip.
            equal_type.setOnClickListener(view -> {
                selectedPosition = position;
                eqViewpager.setCurrentItem(position, true);
            });
        }


        @Override
        public int getItemCount() {
            return equalizerInfos == null ? 0 : equalizerInfos.size();
        }

        /**
         * The selected item gets bold text at sp_26 and all others normal text at sp_24.
         * getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
         * a second time.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            for (Integer key : mHolderMap.keySet()) {
                if (mHolderMap.get(key) == null) {
                    continue;
                }
                TextView tv_eq_type = mHolderMap.get(key).itemView.findViewById(R.id.tv_eq_type);
                if (position == key) {
                    tv_eq_type.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_eq_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_eq_type.getContext().getResources().getDimension(R.dimen.sp_26));
                } else {
                    tv_eq_type.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_eq_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_eq_type.getContext().getResources().getDimension(R.dimen.sp_24));
                }
            }
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        private class EqualizerViewHolder extends RecyclerView.ViewHolder {

            public EqualizerViewHolder(View itemView) {
                super(itemView);
                // Holders are never recycled, so each stays tied to the item view stored for its
                // position in mHolderMap.
                setIsRecyclable(false);
            }
        }
    }

    public BaseCustomEq getBaseCustomEq() {
        return mBaseCustomEq;
    }

    @Override
    protected void onDestroy() {
        // Cancels the delayed send and sends at once if one was pending, so a choice is not lost
        // when the screen is destroyed without finish. Only then are the helper's teardown and the
        // "8091" write with no payload run.
        eqTablayout.removeCallbacks(mSaveRunnable);
        if (isEqModeChanged) {
            eqChangeAction();
        }
        mBaseCustomEq.onDestroy();
        CommandManager.get().WriteBleData("8091", null);

        super.onDestroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_equalizer;
    }
}
