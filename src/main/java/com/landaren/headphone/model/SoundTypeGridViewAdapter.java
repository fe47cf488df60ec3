/*
 * Builds the cells of a grid of sound-effect presets from one shared list of SoundType entries.
 * Even positions show a row with that preset and the next one as two buttons, odd positions show
 * an empty cell, and the last position shows a six-band custom equalizer when the device supports
 * it. A tap clears every selection flag, marks the chosen entry, passes it to MyHome and
 * SoundEffectFragment, saves that effects are enabled, and calls notifyDataSetChanged so every
 * cell is redrawn from the flags. Equalizer band values are kept in default shared preferences,
 * and each drag by the user redraws the CurveChart through updateCurve.
 */
package com.landaren.headphone.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.ui.home.SoundEffectFragment;
import com.landaren.headphone.utils.log.TLog;
import com.landaren.headphone.view.CurveChart;
import com.landaren.headphone.view.DrawLineChart;

import java.util.ArrayList;

/**
 * The adapter is also the range listener for all six equalizer bars, so one onRangeChanged handles
 * every band and tells them apart by view id.
 */
public class SoundTypeGridViewAdapter extends BaseAdapter implements OnRangeChangedListener {
    private static final String TAG = "HP.SoundTypeGridViewAdapter";
    /**
     * Static, and replaced by each constructor call; it holds the saved band values read in
     * initSeekBar and written by the storeSeekBarValue methods.
     */
    public static SharedPreferences mPrefs;
    private ArrayList<SoundType> soundTypes;
    private Context context;
    /**
     * Frame of the most recently built custom cell, or null until that cell is built; _closeCustom
     * hides it only when it is set.
     */
    FrameLayout flEqualizer;
    boolean visibleEqualizer = false;
    private CurveChart mCurve;
    private int seekBar1Value = 0;
    private int seekBar2Value = 0;
    private int seekBar3Value = 0;
    private int seekBar4Value = 0;
    private int seekBar5Value = 0;
    private int seekBar6Value = 0;
    /**
     * Slots 0 to 5 hold genre_seek_bar1 to genre_seek_bar6 and are filled only when getView builds
     * the custom cell, so updateCurve must not run before that.
     */
    public VerticalRangeSeekBar[] mSeekBars = new VerticalRangeSeekBar[6];

    public SoundTypeGridViewAdapter(Context context, ArrayList<SoundType> soundTypeValue) {
        for(int i=0;i<soundTypeValue.size();i++)
        {
            TLog.d(TAG, "eq name: "+soundTypeValue.get(i).name+ " index:"+soundTypeValue.get(i).index);
        }
        this.context = context;

        // The list is kept by reference, so the selection flags changed here are the same objects
        // the caller holds.
        this.soundTypes = soundTypeValue;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public int getCount() {
        // Each preset takes one position even though a row shows two of them, so the odd position
        // after each row is drawn as an empty cell.
        return soundTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Restores the bar from the preference whose key MyHome.getEntryName derives from the bar's
     * resource id, defaulting to 0. onRangeChanged derives the same key from view.getId(), so both
     * read and write one entry.
     */
    private VerticalRangeSeekBar initSeekBar(View v, int nRid) {
        VerticalRangeSeekBar seekBar = (VerticalRangeSeekBar) v.findViewById(nRid);
        seekBar.setProgress(mPrefs.getInt(MyHome.getInst().getEntryName(nRid), 0));
        seekBar.setOnRangeChangedListener(this);
        return seekBar;
    }

    /**
     * Fixed chart styling, with a value range of -10 to 10 drawn with 5 lines.
     */
    private void setData(DrawLineChart drawLineChart) {
        drawLineChart.setBrokenLineLTRB(23,7,23, 9);
        drawLineChart.setRadius(2.5f);
        drawLineChart.setCircleWidth(1);
        drawLineChart.setBorderTextSize(10);
        drawLineChart.setBrokenLineTextSize(10);
        drawLineChart.setMaxVlaue(10);
        drawLineChart.setMinValue(-10);
        drawLineChart.setNumberLine(5);
        drawLineChart.setBorderWidth(1);
        drawLineChart.setBrokenLineWidth(3);
        drawLineChart.setBrokenLineColor(0xffffffff);
        drawLineChart.setBorderTransverseLineWidth((float) 0.3);

    }

    /**
     * Copies each bar's left progress into a six-value array and hands it to the curve. When the
     * "R2L" flag is set the order is mirrored, so bar 0 fills slot 5 and bar 5 fills slot 0.
     */
    public void updateCurve()
    {
        boolean r2l = BaseApplication.getContext().readBoolean("R2L", false);

        float[] value = new float[6];
        for(int i=0;i<6;i++)
        {
            int index = i;
            if(r2l) index = 5-i;
            value[index] = mSeekBars[i].getLeftSeekBar().getProgress();

            // Negative values are pushed 0.2 further below zero, so a band at -3 is drawn at -3.2,
            // while zero and positive values are drawn as they are.
            if(value[index]<0)
                value[index] -= 0.2f;
            else
                value[index] += 0.0f;
        }
        mCurve.setValue(value);
        mCurve.invalidate();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        View v = null;
        // The last entry in the list is always handled as the custom equalizer cell.
        if(i==soundTypes.size()-1) // last one is custom sound effect
        {
            if(Device.getInstance().getDeviceSupport().isCustomEqSupport()) {
                v = LayoutInflater.from(context).inflate(R.layout.equalizer_layout, null);
                {
                    // Rebuilding this cell replaces the stored bars, so updateCurve and the range
                    // listener always work on the bars of the newest custom cell.
                    mSeekBars[0] = initSeekBar(v, R.id.genre_seek_bar1);
                    mSeekBars[1] = initSeekBar(v, R.id.genre_seek_bar2);
                    mSeekBars[2] = initSeekBar(v, R.id.genre_seek_bar3);
                    mSeekBars[3] = initSeekBar(v, R.id.genre_seek_bar4);
                    mSeekBars[4] = initSeekBar(v, R.id.genre_seek_bar5);
                    mSeekBars[5] = initSeekBar(v, R.id.genre_seek_bar6);

                    mCurve = (CurveChart) v.findViewById(R.id.cc_equalizer);
                    setData(mCurve);

                    // Draws the curve at once from the restored band values, before any drag
                    // happens.
                    updateCurve();
                }
                flEqualizer = (FrameLayout) v.findViewById(R.id.fl_equalizer);
                final TextView txtCustom = (TextView) v.findViewById(R.id.txt_custom);

                visibleEqualizer = MyHome.getPrefs().getBoolean("visible_equalizer", false);
                // Whether the equalizer is shown follows the entry's selection flag, not the
                // visible_equalizer value read just above.
                if (soundTypes.get(i).isSelect) {

                    flEqualizer.setVisibility(View.VISIBLE);
                    txtCustom.setTextColor(context.getResources().getColor(R.color.white));
                    txtCustom.setBackgroundResource(R.color.equalizer_upper_color);
                    txtCustom.setBackgroundColor(context.getResources().getColor(R.color.equalizer_upper_color));

                } else {
                    flEqualizer.setVisibility(View.GONE);
                    txtCustom.setTextColor(context.getResources().getColor(R.color.unselected_font_color_custom_btn));
                    txtCustom.setBackgroundResource(R.drawable.border_button_grey_white_little_corner);
                }


                txtCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The selected state is read back from the text color: white is set only
                        // in the selected branch above, so a tap on the already selected custom
                        // entry does nothing.
                        if (context.getResources().getColor(R.color.white) == txtCustom.getCurrentTextColor()) { //currently is selected, don't do anything
                            return;
                        }
                        // Clearing every flag before setting one leaves exactly one entry
                        // selected.
                        _setAllUnselect();
                        soundTypes.get(i).isSelect = true;
                        MyHome.getInst().setSoundType(soundTypes.get(i));
                        SoundEffectFragment.soundType = soundTypes.get(i);
                        SoundEffectFragment.soundEffectEnableValue = true;
                        SoundEffectFragment.switchEnableDisable.setChecked(true);
                        flEqualizer.setVisibility(View.VISIBLE);
                        SharedPreferences.Editor editor = MyHome.getPrefs().edit();
                        editor.putBoolean("visible_equalizer", true);
                        editor.putBoolean("sound_effect_enable", true);
                        // commit writes synchronously, so the saved flags are in place before the
                        // grid redraws.
                        editor.commit();
                        SoundType st = soundTypes.get(i);
                        MyHome.getInst().setSoundType(st);
                        // The grid calls getView again for each position and redraws every cell
                        // from the updated flags.
                        notifyDataSetChanged();
                        TLog.d(TAG, "onClick4, name:" + st.name + " index:" + st.index+ " i:" + i);
                        MyHome.getInst().setSoundEffect(true, st.name);
                    }
                });
            }
            else {

                v = LayoutInflater.from(context).inflate(R.layout.empty_grid_layout, null);//不处理
            }
        }
        else{
            // With five entries, position 0 shows presets 0 and 1, position 2 shows presets 2 and
            // 3, positions 1 and 3 are empty, and position 4 is the custom cell.
            if (i % 2 == 0) {
                // For this one device name, the row at position 2 is left empty, which hides
                // presets 2 and 3.
                if("Philips TAA6606".equals(BaseApplication.getContext().getDeviceName()) && i==2)
                {
                    v = LayoutInflater.from(context).inflate(R.layout.empty_grid_layout, null);//不处理
                }
                else {
                    v = LayoutInflater.from(context).inflate(R.layout.sound_type_layout, null);
                    final Button buttonView = (Button) v.findViewById(R.id.btn_sound_type_1);
                    final RelativeLayout rel_disable_view = (RelativeLayout) v.findViewById(R.id.rel_disable_view_1);

                    final Button buttonView2 = (Button) v.findViewById(R.id.btn_sound_type_2);
                    final RelativeLayout rel_disable_view2 = (RelativeLayout) v.findViewById(R.id.rel_disable_view_2);

                    // The overlay covers an unselected button and receives its taps; it is hidden
                    // for the selected one, so tapping a selected preset has no handler.
                    if (soundTypes.get(i).isSelect) {
                        rel_disable_view.setVisibility(View.GONE);
                        buttonView.setBackgroundResource(soundTypes.get(i).imageUrl);
                        buttonView.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        rel_disable_view.setVisibility(View.VISIBLE);
                        buttonView.setBackgroundResource(soundTypes.get(i).disableimageUrl);
                        buttonView.setTextColor(context.getResources().getColor(R.color.unselected_font_color));
                    }

                    buttonView.setText(soundTypes.get(i).name);

                    rel_disable_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same selection steps as the custom cell, but it also closes the
                            // equalizer, because choosing a preset means the custom curve no
                            // longer applies.
                            _setAllUnselect();
                            SoundType st = soundTypes.get(i);
                            st.isSelect = true;
                            TLog.d(TAG, "will set st0:"+st);
                            MyHome.getInst().setSoundType(st);
                            SoundEffectFragment.soundType = st;
                            SoundEffectFragment.soundEffectEnableValue = true;
                            SoundEffectFragment.switchEnableDisable.setChecked(true);

                            SharedPreferences.Editor editor = MyHome.getPrefs().edit();
                            editor.putBoolean("sound_effect_enable", true);
                            editor.commit();

                            TLog.d(TAG, "onClick i:" + i + " name:"+st.name);
                            MyHome.getInst().setSoundEffect(true, st.name);

                            rel_disable_view.setVisibility(View.GONE);

                            // Hides the equalizer frame and saves visible_equalizer as false.
                            _closeCustom();
                            notifyDataSetChanged();

                        }
                    });

                    if (i + 1 < soundTypes.size()) {
                        if (soundTypes.get(i + 1).isSelect) {
                            rel_disable_view2.setVisibility(View.GONE);
                            buttonView2.setBackgroundResource(soundTypes.get(i + 1).imageUrl);
                            buttonView2.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            rel_disable_view2.setVisibility(View.VISIBLE);
                            buttonView2.setBackgroundResource(soundTypes.get(i + 1).disableimageUrl);
                            buttonView2.setTextColor(context.getResources().getColor(R.color.unselected_font_color));
                        }
                        buttonView2.setText(soundTypes.get(i + 1).name);

                        rel_disable_view2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                _setAllUnselect();
                                // The second button acts on the entry after i, which is why it
                                // reads index i + 1.
                                SoundType st = soundTypes.get(i + 1);
                                st.isSelect = true;
                                TLog.d(TAG, "will set st1:"+st);
                                MyHome.getInst().setSoundType(st);
                                SoundEffectFragment.soundType = st;
                                SoundEffectFragment.soundEffectEnableValue = true;
                                SoundEffectFragment.switchEnableDisable.setChecked(true);
                                SharedPreferences.Editor editor = MyHome.getPrefs().edit();
                                editor.putBoolean("sound_effect_enable", true);
                                editor.commit();

                                TLog.d(TAG, "onClick i+1:" + (i+1) + " name:"+st.name);
                                MyHome.getInst().setSoundEffect(true, st.name);

                                rel_disable_view2.setVisibility(View.GONE);
                                _closeCustom();
                                notifyDataSetChanged();

                            }
                        });

                    } else {
                        buttonView2.setVisibility(View.GONE);
                        rel_disable_view2.setVisibility(View.GONE);
                    }
                }
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.empty_grid_layout, null);//不处理
            }
        }
        return v;
    }

    /**
     * Resets the selection flag on every entry in the shared list; each click handler calls it
     * before marking its own entry.
     */
    public void _setAllUnselect()
    {
        for (int j = 0; j < soundTypes.size(); j++) {
            soundTypes.get(j).isSelect = false;
        }
    }
    /**
     * Safe to call before the custom cell exists, because the frame is only hidden when it has
     * been set.
     */
    public void _closeCustom()
    {
        visibleEqualizer = false;
        SharedPreferences.Editor editor = MyHome.getPrefs().edit();
        editor.putBoolean("visible_equalizer", visibleEqualizer);
        editor.commit();

        if (flEqualizer != null) {
            flEqualizer.setVisibility(View.GONE);
        }

    }
    /**
     * Saves the band value, then re-applies the current sound type name through
     * MyHome.setSoundEffect with effects enabled.
     */
    private void storeSeekBarValue(String md, int value)
    {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(md, value);
        editor.commit();
        MyHome.getInst().setSoundEffect(true, MyHome.getInst().getSoundTypeName());

    }
    /**
     * Saves the band value only, without re-applying the sound effect.
     */
    private void storeSeekBarValue1(String md, int value)
    {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(md, value);
        editor.commit();

    }
    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // Only changes made by the user are saved and redrawn; other progress updates are ignored.
        if (isFromUser == true) {
            String entryName = MyHome.getInst().getEntryName(view.getId());
            TLog.d(TAG,"seekbar_id:"+entryName+" left:"+leftValue+" right:"+rightValue);
            double x0 = leftValue;
            // snap values close to zero back to zero
            if (x0 > -1 && x0 < 1) {
                leftValue = 0;
                view.setProgress(0);
            }
            storeSeekBarValue(entryName, (int) leftValue);

            updateCurve();
        }
    }

    /**
     * Required by OnRangeChangedListener; touch start and stop need no handling here.
     */
    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }



    /**
     * Not part of the listener interface, so it runs only when called directly. It saves the
     * truncated value without snapping to zero and without re-applying the sound effect, then
     * redraws the curve.
     */
    public void RangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        if (isFromUser == true) {
            String entryName = MyHome.getInst().getEntryName(view.getId());
            TLog.d(TAG,"seekbar_id:"+entryName+" left:"+leftValue+" right:"+rightValue);
            storeSeekBarValue1(entryName, (int) leftValue);
            updateCurve();
        }
    }
}
