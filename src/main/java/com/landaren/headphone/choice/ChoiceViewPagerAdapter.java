/*
 * Builds pager pages, one per Choice, each showing the choice's title plus a subtitle, an image
 * and a see more control. Subtitle and image come from a Choice stored as JSON in default shared
 * preferences under "choice_" plus the position. When nothing is stored, fixed defaults for that
 * position are used instead. Tapping page 0 opens a NoiseControlDlg and page 1 an AwarenessDlg.
 * The see more controls of pages 0 and 1 are kept so refreshMoreTxtBackground and setMoreBtnOff
 * can switch their backgrounds later.
 */
package com.landaren.headphone.choice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.landaren.headphone.R;

import java.util.ArrayList;

public class ChoiceViewPagerAdapter extends PagerAdapter {

    private ArrayList<Choice> choices;
    private FragmentManager fragmentManager;
    private Context context;
    private LayoutInflater layoutInflater;
    private View view;
    private Gson gson = new Gson();
    private Choice storedChoice;
    /**
     * Set by instantiateItem for pages 0 and 1 only, and read by the methods that switch the more
     * backgrounds.
     */
    private TextView txtNoiseCancellationMoreBtn, txtTransparencyMoreBtn;

    public ChoiceViewPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<Choice> choices) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.choices = choices;
    }

    @Override
    public int getCount() {
        return choices.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so a view matches its page by
        // equality.
        return view.equals(object);
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Log.d("hi", "hi1");
        layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.choice_view_pager_item, container, false);
        RelativeLayout relativeLayoutViewPagerChoice = view.findViewById(R.id.rl_view_pager_choice);
        ImageView ivChoice = view.findViewById(R.id.iv_choice_item);
        TextView tvChoice = view.findViewById(R.id.tv_choice);
        TextView txtChoiceSubTitle = view.findViewById(R.id.txt_choice_sub_title);
        // If a page is built again, the field points at the newer view.
        if (position == 0) {
           txtNoiseCancellationMoreBtn = view.findViewById(R.id.txt_choice_see_more);
        } else if (position == 1) {
            txtTransparencyMoreBtn = view.findViewById(R.id.txt_choice_see_more);
        }
        TextView txtChoiceSeeMore = view.findViewById(R.id.txt_choice_see_more);
        // Page 2 has no see more control; every other page shows it.
        if (position == 2) {
            txtChoiceSeeMore.setVisibility(View.GONE);
        } else {
            txtChoiceSeeMore.setVisibility(View.VISIBLE);
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The empty default means nothing is stored. A stored string is parsed by Gson into a
        // Choice.
        String json = pref.getString("choice_" + position, "");
        if (!json.equals("")) {
            storedChoice = gson.fromJson(json, Choice.class);
            txtChoiceSubTitle.setText(storedChoice.title);
            ivChoice.setImageResource(storedChoice.imageUrl);
            // With stored data, the more background is turned on only when the stored choice is
            // selected. With none, it is always turned on.
            if (storedChoice.isSelect) {
                txtChoiceSeeMore.setBackgroundResource(R.drawable.ic_more_on);
            }
        } else {
            txtChoiceSeeMore.setBackgroundResource(R.drawable.ic_more_on);
            if (position == 0) {
                txtChoiceSubTitle.setText(context.getString(R.string.anc_high));
                ivChoice.setImageResource(R.drawable.ic_noise_control_high);
            } else if (position == 1) {
                txtChoiceSubTitle.setText(context.getString(R.string.transparency));
                ivChoice.setImageResource(R.drawable.ic_awareness_full);
            } else if (position == 2) {
                txtChoiceSubTitle.setText(context.getString(R.string.resting_state));
                txtChoiceSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                ivChoice.setImageResource(R.drawable.ic_resting);
            }
        }
        // The page title always comes from the constructor's list, not from preferences.
        tvChoice.setText(choices.get(position).title);

        relativeLayoutViewPagerChoice.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {
                // Only pages 0 and 1 react to a tap.
                if (position == 1) {
                    int index = AwarenessDlg.choiceIndex;
                    String title = context.getString(R.string.transparency);
                    AwarenessDlg awarenessDlg = new AwarenessDlg(position, title);
                    awarenessDlg.show(fragmentManager, awarenessDlg.getTag());
                } else if (position == 0) {
                    String title = context.getString(R.string.anc_high);
                    NoiseControlDlg settingsDialog = new NoiseControlDlg(position, title);
                    settingsDialog.show(fragmentManager, settingsDialog.getTag());
                }
            }
        });
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Turns on the given page's more background and turns the other off. Any other position turns
     * both off; for example, 2 gives off and off. Both fields are set only once pages 0 and 1 have
     * been instantiated.
     */
    public void refreshMoreTxtBackground(int position){
        if (position == 0) {
            txtNoiseCancellationMoreBtn.setBackgroundResource(R.drawable.ic_more_on);
            txtTransparencyMoreBtn.setBackgroundResource(R.drawable.ic_more_off);
        } else if (position == 1) {
            txtNoiseCancellationMoreBtn.setBackgroundResource(R.drawable.ic_more_off);
            txtTransparencyMoreBtn.setBackgroundResource(R.drawable.ic_more_on);
        } else {
            txtNoiseCancellationMoreBtn.setBackgroundResource(R.drawable.ic_more_off);
            txtTransparencyMoreBtn.setBackgroundResource(R.drawable.ic_more_off);
        }
    }

    /**
     * Turns off only the given page's background and leaves the other as it is. Positions other
     * than 0 and 1 change nothing.
     */
    public void setMoreBtnOff(int position) {
        if (position == 0) {
            txtNoiseCancellationMoreBtn.setBackgroundResource(R.drawable.ic_more_off);
        } else  if (position == 1) {
            txtTransparencyMoreBtn.setBackgroundResource(R.drawable.ic_more_off);
        }
    }
}
