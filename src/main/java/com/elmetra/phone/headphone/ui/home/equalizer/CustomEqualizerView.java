package com.elmetra.phone.headphone.ui.home.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.phone.headphone.R;

/**
 * Draws a smooth white curve through the thumbs of six equalizer SeekBars and reports all six
 * progress values whenever any bar changes.
 */
public class CustomEqualizerView extends ConstraintLayout {
    Paint mPaint;

    static class Position {
        float x;
        float y;
    }

    /**
     * Filled in on the first draw by refreshThumbPoint, then reused; entries stay null until then.
     */
    Position[] mPositions = new Position[SEEK_BAR_SIZE];

    @BindView(R.id._100Hz_)
    AppCompatSeekBar _100Hz;
    @BindView(R.id._400Hz_)
    AppCompatSeekBar _400Hz;
    @BindView(R.id._1kHz_)
    AppCompatSeekBar _1kHz;
    @BindView(R.id._2_5kHz_)
    AppCompatSeekBar _2_5kHz;
    @BindView(R.id._6_3kHz_)
    AppCompatSeekBar _6_3kHz;
    @BindView(R.id._15_6kHz_)
    AppCompatSeekBar _15_6kHz;

    OnSeekBarChangeListener mOnSeekBarChangeListener;

    AppCompatSeekBar[] mAppCompatSeekBar;

    /**
     * Sizes both mPositions and mAllProgress, so it must equal the number of bars bound in
     * initView.
     */
    static final int SEEK_BAR_SIZE = 6; //SeekBar size is 6
    int[] mAllProgress = new int[SEEK_BAR_SIZE];

    public CustomEqualizerView(Context context) {
        this(context, null);
    }

    public CustomEqualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEqualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener seekBarChangeListener) {
        this.mOnSeekBarChangeListener = seekBarChangeListener;
    }

    /**
     * Also resets every bar to the midpoint, e.g. max 10 gives 5 and max 7 gives 3. Each reset
     * fires the listener once.
     */
    public void setMax(int max){
        for(int i = 0 ; i < mAppCompatSeekBar.length;i ++){
            mAppCompatSeekBar[i].setMax(max);
            mAppCompatSeekBar[i].setProgress(max/2);
        }
    }
    /**
     * Needs at least six entries and throws on fewer or on null; extra entries are ignored. The
     * listener fires once per bar.
     */
    public void setProgress(int[] progress){
        //Do maximum to the number of seekBar
        for(int i = 0 ; i <  mAppCompatSeekBar.length;i ++){
            mAppCompatSeekBar[i].setProgress(progress[i]);
        }
    }

    /**
     * Returns the same array every call, overwriting it, so a caller that keeps it sees later
     * values.
     */
    public int[] getAllProgress() {
        for (int i = 0; i < mAppCompatSeekBar.length; i++) {
            mAllProgress[i] = mAppCompatSeekBar[i].getProgress();
        }
        return mAllProgress;
    }

    /**
     * Setting a background also lets this ViewGroup run onDraw. The bars exist only after inflate,
     * and the fields are set only after bind.
     */
    private void initView() {

        // 设置背景
        this.setBackgroundResource(R.drawable.bg_eq_adjust);

        LayoutInflater.from(getContext()).inflate(R.layout.custom_eq_view, this);
        ButterKnife.bind(this);

        mAppCompatSeekBar = new AppCompatSeekBar[SEEK_BAR_SIZE];

        // Index order decides which thumbs the curve joins, so it must follow the on-screen order.
        mAppCompatSeekBar[0] = _100Hz;
        mAppCompatSeekBar[1] =  _400Hz;
        mAppCompatSeekBar[2] =  _1kHz;
        mAppCompatSeekBar[3] =  _2_5kHz;
        mAppCompatSeekBar[4] =  _6_3kHz;
        mAppCompatSeekBar[5] =  _15_6kHz;

        //Do maximum to the number of seekBar. Every seekBar gets a listener with the same behaviour.
        for(int i = 0 ; i < mAppCompatSeekBar.length;i++){
            mAppCompatSeekBar[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Redraws the curve for the new thumb position.
                    invalidate();
                    if (mOnSeekBarChangeListener != null) {
                        // Get all Progress
                        mOnSeekBarChangeListener.onProgressChanged(getAllProgress(), fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }


        mPaint = new Paint();
        mPaint.setColor(0XFFFFFFFF);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_4));
    }

    /**
     * Runs before the children are drawn, so the curve lies beneath the bars.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        refreshThumbPoint();  //Update the thumb positions from the SeekBars
        // Six thumbs give five segments. Both control points sit at the horizontal midpoint, at
        // the start and end heights. For (0,100) to (60,40) they are (30,100) and (30,40), so the
        // curve is flat at each thumb.
        for (int i = 0; i < mAppCompatSeekBar.length - 1; i++) {
            Path path = new Path();
            path.moveTo(mPositions[i].x, mPositions[i].y);
            Position position1 = new Position();
            Position position2 = new Position();
            //The abscissa of position1 is this point abscissa and the next point abscissa median.
            position1.x = mPositions[i].x + (mPositions[i + 1].x - mPositions[i].x) * 0.5f;
            //Position position1, ordinate and the current point ordinate the same
            position1.y = mPositions[i].y;
            //The abscissa of position2 is this point abscissa and the next point abscissa median
            position2.x = mPositions[i].x + (mPositions[i + 1].x - mPositions[i].x) * 0.5f;
            //The ordinate of position2 is the same as the next one
            position2.y = mPositions[i + 1].y;
            //Draw a curve
            path.cubicTo(position1.x, position1.y, position2.x, position2.y, mPositions[i + 1].x, mPositions[i + 1].y);
            canvas.drawPath(path, mPaint);
        }
    }

    /**
     * getX and getY are relative to the bar's parent. Example: top 0, height 300, paddings 20,
     * progress 5 of 10 gives y = 280 - 0.5 × 260 = 150. A max of 0 yields a non-finite y.
     */
    private void refreshThumbPoint() {
        for (int i = 0; i < mAppCompatSeekBar.length; i++) {
            Position point = mPositions[i] == null ? new Position() : mPositions[i];
            // The center of the X axis of the SeekBar
            point.x = mAppCompatSeekBar[i].getX() + mAppCompatSeekBar[i].getWidth() / 2;
            // The Y axis of the SeekBar progress
            //  Y = bottom of the track - progress / max * track length without paddings
            point.y = (mAppCompatSeekBar[i].getY() + mAppCompatSeekBar[i].getHeight() - mAppCompatSeekBar[i].getPaddingStart())
                    - (float) mAppCompatSeekBar[i].getProgress() / mAppCompatSeekBar[i].getMax()
                    * (mAppCompatSeekBar[i].getBottom() - mAppCompatSeekBar[i].getTop() - mAppCompatSeekBar[i].getPaddingStart() - mAppCompatSeekBar[i].getPaddingEnd());
            mPositions[i] = point;
        }
    }

    /**
     * The array is the view's shared mAllProgress instance.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(int[] progress, boolean fromUser);
    }
}
