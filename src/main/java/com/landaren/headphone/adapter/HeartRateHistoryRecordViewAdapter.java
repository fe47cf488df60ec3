/*
 * Binds each heart-rate history record to a row that can be swiped sideways to reveal a delete
 * icon. onCreateViewHolder inflates the row and attaches two listeners. A touch listener scrolls
 * the row's content horizontally, clamped by the date view's window x between min and max. A click
 * listener on the icon hands the record back to the hosting activity for deletion. Each bind
 * pushes the icon off screen and resets the scroll, so recycled rows start closed, and the drag
 * fields are shared by all rows.
 */
package com.landaren.headphone.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landaren.headphone.R;
import com.landaren.headphone.activity.HeartRateHistoryRecordActivity;
import com.landaren.headphone.model.HeartRateHistoryRecord;
import com.landaren.headphone.utils.log.TLog;

import java.util.List;

public class HeartRateHistoryRecordViewAdapter extends RecyclerView.Adapter<HeartRateHistoryRecordViewAdapter.HeartRateHistoryRecordViewAdapterHolder> {

    private static final String TAG = "HP.HeartRateHistoryRecordViewAdapter";

    private Context mContext;
    private List<HeartRateHistoryRecord> mHeartRateHistoryRecordList;

    /**
     * Last touch coordinates in the touched row's own coordinates, updated on down and on each
     * move so each move applies only its own delta.
     */
    private int lastX;
    private int lastY;
    /**
     * Pixel bounds for the date view's x in the window: the content may shift right by up to 10dp
     * and left by up to 80dp. At density 2, max is 20 and min is -160.
     */
    private int max;
    private int min;

    /**
     * The Context must be a HeartRateHistoryRecordActivity, since the delete click casts it to
     * one. The list is kept by reference and read on every bind and count.
     */
    public HeartRateHistoryRecordViewAdapter(Context mContext, List<HeartRateHistoryRecord> mHeartRateHistoryRecordList) {
        this.mContext = mContext;
        this.mHeartRateHistoryRecordList = mHeartRateHistoryRecordList;
        max = dp2px(10);
        min = -dp2px(80);
    }

    public class HeartRateHistoryRecordViewAdapterHolder extends RecyclerView.ViewHolder {
        private TextView mHeartRateHistoryRecordDate;
        private TextView mHeartRateHistoryRecordDuration;
        private TextView mHeartRateHistoryRecordDataMax;
        private TextView mHeartRateHistoryRecordDataAverage;
        private ImageView mHeartRateHistoryRecordDeleteIcon;
        public HeartRateHistoryRecordViewAdapterHolder(View view) {
            super(view);
            mHeartRateHistoryRecordDate = (TextView) view.findViewById(R.id.heart_rate_history_record_date);
            mHeartRateHistoryRecordDuration = (TextView) view.findViewById(R.id.heart_rate_history_record_duration);
            mHeartRateHistoryRecordDataMax = (TextView) view.findViewById(R.id.heart_rate_history_record_data_max);
            mHeartRateHistoryRecordDataAverage = (TextView) view.findViewById(R.id.heart_rate_history_record_data_average);
            mHeartRateHistoryRecordDeleteIcon = (ImageView) view.findViewById(R.id.heart_rate_history_record_delete_icon);
        }

        public void setItem(HeartRateHistoryRecord mHeartRateHistoryRecord) {
            mHeartRateHistoryRecordDate.setText(mHeartRateHistoryRecord.getDate());
            mHeartRateHistoryRecordDuration.setText(mHeartRateHistoryRecord.getDuration());
            mHeartRateHistoryRecordDataMax.setText(mHeartRateHistoryRecord.getDataMax());
            mHeartRateHistoryRecordDataAverage.setText(mHeartRateHistoryRecord.getDataAverage());
            // With a left margin of screen width + 1, the icon comes into view only when the row
            // content is scrolled left by the touch listener.
            if (mHeartRateHistoryRecordDeleteIcon != null) {
                // place the delete icon just beyond the right edge of the screen
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHeartRateHistoryRecordDeleteIcon.getLayoutParams();
                TLog.d(TAG, "screen width:" + getScreenWidth());
                lp.leftMargin = getScreenWidth() + 1;
                mHeartRateHistoryRecordDeleteIcon.setLayoutParams(lp);
            }
        }
    }

    @Override
    public HeartRateHistoryRecordViewAdapter.HeartRateHistoryRecordViewAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_heart_rate_history_record, parent, false);
        HeartRateHistoryRecordViewAdapter.HeartRateHistoryRecordViewAdapterHolder holder =  new HeartRateHistoryRecordViewAdapter.HeartRateHistoryRecordViewAdapterHolder(view);
        // The position is read at click time rather than at creation, so it matches the row the
        // recycled holder currently shows; scrollTo(0, 0) then closes the row.
        holder.mHeartRateHistoryRecordDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HeartRateHistoryRecordActivity) mContext).deleteItemFromList(mHeartRateHistoryRecordList.get(holder.getLayoutPosition()));
                holder.itemView.scrollTo(0, 0);
            }
        });
        // Returning true consumes every event, so this listener receives the whole down, move, up
        // sequence of the gesture.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int x = (int)event.getX();
                int y = (int) event.getY();
                int deltaX;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int[] location = {0, 0};
                        View dateView = view.findViewById(R.id.heart_rate_history_record_date);
                        // The location is measured fresh on each move, so the clamp accounts for
                        // scrolling already applied.
                        dateView.getLocationInWindow(location);
                        int xLocation = location[0];
                        TLog.e(TAG, "xLocation:" + xLocation);
                        // A positive deltaX means the finger moved right; scrollBy(-deltaX) moves
                        // the content the same way as the finger.
                        deltaX = x - lastX;
                        lastX = x;
                        lastY = y;
                        // keep the swipe offset between min and max
                        if (xLocation + deltaX >= max) {
                            deltaX = max - xLocation;
                        }
                        // Example with min at -160: at xLocation -150, a move of deltaX -30 would
                        // reach -180, so deltaX becomes -10 and the date stops at -160.
                        if (xLocation + deltaX <= min) {
                            deltaX = min - xLocation;
                        }
                        if(xLocation >= min && xLocation <= max) {
                            view.scrollBy(-deltaX, 0);
                        } else {
                            // Outside the range, only a move that brings the content back toward
                            // it is applied.
                            if(xLocation < min && deltaX > 0) {
                                view.scrollBy(-deltaX, 0);
                            } else if(xLocation > max && deltaX < 0) {
                                view.scrollBy(-deltaX, 0);
                            }
                        }

                        break;
                    // On release the row stays where it stopped; it closes again only on a delete
                    // click or a rebind.
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(HeartRateHistoryRecordViewAdapterHolder holder, int position) {
        holder.setItem(mHeartRateHistoryRecordList.get(position));
        // A recycled holder may still carry another row's swipe offset, so each bind scrolls it
        // back to zero.
        holder.itemView.scrollTo(0, 0);
    }

    @Override
    public int getItemCount() {
        return mHeartRateHistoryRecordList.size();
    }

    /**
     * The cast to int truncates the fraction: 10dp at density 2.75 gives 27.5, returned as 27.
     */
    protected int dp2px(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, mContext.getResources().getDisplayMetrics());
    }

    protected int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
}
