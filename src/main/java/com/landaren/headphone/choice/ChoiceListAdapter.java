/*
 * Supplies one list row per Choice, with a radio button mirroring that choice's isSelect flag. A
 * tap on a row's card or radio calls selectFunction. It moves the selected flag, hands the chosen
 * Choice to whichever dialog was passed to the constructor, and redraws the list.
 */
package com.landaren.headphone.choice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.landaren.headphone.R;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;

public class ChoiceListAdapter extends BaseAdapter {
    private static final String TAG = "HP.ChoiceListAdapter";
    private Context mCtx;
    private ArrayList<Choice> mChoiceList;
    /**
     * Position last seen selected. It starts at 0, is updated by getView and selectFunction, and
     * is the entry selectFunction clears.
     */
    private int index = 0;
    private NoiseControlDlg mDlg;
    private NoiseControlDlgT3508 mDlgT3508;

    public ChoiceListAdapter(Context mCtx, ArrayList<Choice> mChoiceList, NoiseControlDlg mDlg) {
        this.mCtx = mCtx;
        this.mChoiceList = mChoiceList;
        this.mDlg = mDlg;
    }

    public ChoiceListAdapter(Context mCtx, ArrayList<Choice> mChoiceList, NoiseControlDlgT3508 mDlgT3508) {
        this.mCtx = mCtx;
        this.mChoiceList = mChoiceList;
        this.mDlgT3508 = mDlgT3508;
    }

    @Override
    public int getCount() {
        return mChoiceList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so the passed-in view is never reused.
        @SuppressLint({"ViewHolder", "InflateParams"}) View v = LayoutInflater.from(mCtx).inflate(R.layout.choice_item_layout, null);
        final CardView cardView = v.findViewById(R.id.cv_choice);
        final RadioButton radioButton = v.findViewById(R.id.radio_choice);
        TextView textView = v.findViewById(R.id.txt_choice);

        textView.setText(mChoiceList.get(position).title);
        radioButton.setChecked(mChoiceList.get(position).isSelect);
        // Drawing a selected row records its position, so index follows the stored flags after
        // each redraw.
        if (mChoiceList.get(position).isSelect)
            index = position;

        radioButton.setOnClickListener(view1 -> {
            TLog.d(TAG, "@amb@ radio clicked.");
            selectFunction(position);
        });

        cardView.setOnClickListener(view1 -> {
            TLog.d(TAG, "@amb@ cardView clicked.");
            selectFunction(position);
        });
        return v;
    }

    /**
     * Example: with row 0 selected, tapping row 2 sets row 0 false, row 2 true and index to 2, and
     * storeData receives row 2's Choice. Tapping the row already selected clears and resets the
     * same flag, so it stays selected.
     */
    private void selectFunction(int position) {
        mChoiceList.get(index).isSelect = false;
        mChoiceList.get(position).isSelect = true;
        index = position;
        if (mDlg != null) {
            mDlg.storeData(mChoiceList.get(index));
        }
        if (mDlgT3508 != null) {
            mDlgT3508.storeData(mChoiceList.get(index));
        }
        // Redrawing calls getView again, so every radio shows the new flags.
        notifyDataSetChanged();
    }
}
