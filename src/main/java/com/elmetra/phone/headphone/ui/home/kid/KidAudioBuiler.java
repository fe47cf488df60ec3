/*
 * Fills one row of the kid audio history grid from an AudioItemInfo: a date, a duration in hours
 * and two decibel values, plus an icon that animates only for entries dated today. onCreateView
 * inflates the row layout, and onBindViewHolder then writes to the @BindView fields, which must
 * already be bound to that row.
 */
package com.elmetra.phone.headphone.ui.home.kid;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExViewBuilder;
import com.elmetra.phone.headphone.util.DateTimeUtil;

public class KidAudioBuiler extends ExViewBuilder<AudioItemInfo> {
    /**
     * Today's date is formatted once, when the builder is created. It uses the same yyyy/MM/dd
     * form that the first ten characters of each item date are compared against.
     */
    String todayDate = DateTimeUtil.stampToDate(System.currentTimeMillis(), "yyyy/MM/dd");

    public KidAudioBuiler() {
    }

    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.tv_duration)
    TextView mTvDuration;

    @BindView(R.id.tv_max)
    TextView mTvMax;

    @BindView(R.id.tv_avg)
    TextView mTvAvg;


    @BindView(R.id.iv_duration)
    LottieAnimationView mAnimationView;

    @Override
    public View onCreateView(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.item_kid_audio_history, viewGroup, false);
        return itemView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i, AudioItemInfo itemInfo) {
        // getDate() must hold at least ten characters, or substring throws. A date that begins
        // with today's yyyy/MM/dd text starts the looping animation.
        if (itemInfo.getDate().substring(0, 10).equals(todayDate)) {
            mAnimationView.setAnimation("Headphone_history_time.json");
            mAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            mAnimationView.playAnimation();
        } else {
            // Rows are reused, so an animation still running from a today row is paused before the
            // static icon replaces it.
            mAnimationView.pauseAnimation();
            mAnimationView.setImageResource(R.mipmap.ic_kid_time);
        }

        // A date number of zero or less sets empty text, so a reused row does not keep the
        // previous row's date.
        if (itemInfo.getDateNumber() > 0) {
            mTvDate.setText(itemInfo.getDate());
        } else {
            mTvDate.setText("");
        }

        // Both branches set text and color, so a reused row never keeps the other state's color. A
        // duration of 3 shows "3h" in the normal color, while 0 shows a dash in the dimmed color.
        if (itemInfo.getDuration() > 0) {
            mTvDuration.setText(itemInfo.getDuration() + "h");
            mTvDuration.setTextColor(itemView.getContext().getResources().getColor(R.color.color_0a0c1e));
        } else {
            mTvDuration.setTextColor(itemView.getContext().getResources().getColor(R.color.color_0a0c1e_alpha50));
            mTvDuration.setText("——");
        }

        // Max and average follow the same rule with a dB suffix, so a value of 85 shows as 85dB.
        if (itemInfo.getMax() > 0) {
            mTvMax.setText(itemInfo.getMax() + "dB");
            mTvMax.setTextColor(itemView.getContext().getResources().getColor(R.color.color_0a0c1e));
        } else {
            mTvMax.setTextColor(itemView.getContext().getResources().getColor(R.color.color_0a0c1e_alpha50));
            mTvMax.setText("——");
        }

        if (itemInfo.getAvg() > 0) {
            mTvAvg.setText(itemInfo.getAvg() + "dB");
            mTvAvg.setTextColor(itemView.getContext().getResources().getColor(R.color.color_0a0c1e));
        } else {
            mTvAvg.setTextColor(itemView.getContext().getResources().getColor(R.color.color_0a0c1e_alpha50));
            mTvAvg.setText("——");
        }

    }
}
