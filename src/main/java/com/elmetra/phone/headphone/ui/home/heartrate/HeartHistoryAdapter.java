/*
 * Heart-rate history in a RecyclerView. setData swaps in a list and redraws every row. Each row is
 * inflated from item_heart_history, and its ViewHolder looks up five text views once.
 * onBindViewHolder then fills those views from the HeartHistoryInfo at that position.
 */
package com.elmetra.phone.headphone.ui.home.heartrate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.phone.headphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the saved measurements: date, duration, max, min and average. The list is the caller's
 * own (HeartMgr's history), so a removal there is shown after notifyItemRemoved.
 */
public class HeartHistoryAdapter extends RecyclerView.Adapter<HeartHistoryAdapter.ViewHolder> {
    /**
     * Starts empty so the adapter can be attached before setData. setData may replace it with
     * null, which getItemCount counts as zero rows.
     */
    private List<HeartHistoryInfo> mList = new ArrayList<>();

    public void setData(List<HeartHistoryInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heart_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HeartHistoryInfo info = mList.get(position);
        holder.mTvDate.setText(info.getDate());
        holder.mTvDuration.setText(info.getDuration());
        // The numbers go through String.valueOf so setText gets text; an int passed directly to
        // setText would be read as a resource id.
        holder.mTvMax.setText(String.valueOf(info.getMaxValue()));
        holder.mTvMin.setText(String.valueOf(info.getMinValue()));
        holder.mTvAvg.setText(String.valueOf(info.getAvgValue()));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvDate;
        final TextView mTvDuration;
        final TextView mTvMax;
        final TextView mTvMin;
        final TextView mTvAvg;

        /**
         * The lookups run once per inflated row, so binding only sets text. If the layout lacks
         * any of the five ids, that field is null and onBindViewHolder fails when it sets the
         * text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvDuration = itemView.findViewById(R.id.tv_duration);
            mTvMax = itemView.findViewById(R.id.tv_heart_max);
            mTvMin = itemView.findViewById(R.id.tv_heart_min);
            mTvAvg = itemView.findViewById(R.id.tv_heart_avg);
        }
    }
}
