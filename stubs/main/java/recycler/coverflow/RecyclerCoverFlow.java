// Stand-in for RecyclerCoverFlow (recycler.coverflow), written here from the callers (not the
// library's code): a RecyclerView whose items snap to the centre. When scrolling stops, the
// listener hears the selected position: the target of the last smoothScrollToPosition, or after
// a drag by the user the item nearest the centre.
package recycler.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerCoverFlow extends RecyclerView {
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private OnItemSelectedListener mListener;
    private int mSelected = NO_POSITION;
    private int mTarget = NO_POSITION;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSnapHelper.attachToRecyclerView(this);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        mTarget = position;
        super.smoothScrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            mTarget = NO_POSITION;
        }
        if (state != SCROLL_STATE_IDLE || getLayoutManager() == null) {
            return;
        }
        View center = mSnapHelper.findSnapView(getLayoutManager());
        int position = mTarget != NO_POSITION ? mTarget : center == null ? NO_POSITION : getChildAdapterPosition(center);
        if (position != NO_POSITION && position != mSelected) {
            mSelected = position;
            if (mListener != null) {
                mListener.onItemSelected(position);
            }
        }
    }
}
