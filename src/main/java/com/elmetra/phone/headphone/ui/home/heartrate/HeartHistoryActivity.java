/*
 * Lists saved heart-rate sessions from HeartMgr's history and lets the user swipe a row to reveal
 * a delete button. initView chooses once between an empty-state layout and the list, and only in
 * the list case are the divider, swipe menu and adapter set up. Deleting removes the entry from
 * HeartMgr, tells the adapter which position went away, and switches to the empty layout when the
 * last entry is gone.
 */
package com.elmetra.phone.headphone.ui.home.heartrate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExItemDecoration;

public class HeartHistoryActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    SwipeRecyclerView mSwipeRecyclerView;
    @BindView(R.id.ll_no_heart_history)
    LinearLayout mLayoutNoHistory;

    HeartHistoryAdapter mAdapter;

    @Override
    public void initView() {
        mTvTitle.setText(R.string.history);
        if (HeartMgr.getInstance().getHistoryList().isEmpty()) {
            mLayoutNoHistory.setVisibility(View.VISIBLE);
            mSwipeRecyclerView.setVisibility(View.GONE);
        } else {
            mLayoutNoHistory.setVisibility(View.GONE);
            mSwipeRecyclerView.setVisibility(View.VISIBLE);
            ExItemDecoration exItemDecoration = new ExItemDecoration();
            // Only the last of the four values is nonzero, 2dp converted to pixels.
            exItemDecoration.addConfig(0, 0, 0,
                    getResources().getDimensionPixelSize(R.dimen.dp_2));
            mSwipeRecyclerView.addItemDecoration(exItemDecoration);
            mSwipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
            mSwipeRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
            mSwipeRecyclerView.setOnItemClickListener((view, position) -> {
            });
            mAdapter = new HeartHistoryAdapter();
            mSwipeRecyclerView.setAdapter(mAdapter);
            mAdapter.setData(HeartMgr.getInstance().getHistoryList());
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_heart_history;
    }


    /**
     * Every row gets the same right-side menu: one full-height delete item, 168dp wide, whatever
     * the view type.
     */
    private SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int delWidth = getResources().getDimensionPixelSize(R.dimen.dp_168);

        SwipeMenuItem mDeleteItem = new SwipeMenuItem(this)
                .setBackground(R.color.color_d13B66)
                .setImage(R.mipmap.ic_heart_history_delete)
                .setWidth(delWidth)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(mDeleteItem);
    };

    private OnItemMenuClickListener mMenuItemClickListener = (menuBridge, adapterPosition) -> {

        menuBridge.closeMenu();
        // HeartMgr.removeSingleHistory also writes the shortened list back to SharedPreferences.
        HeartMgr.getInstance().removeSingleHistory(adapterPosition);
        mAdapter.notifyItemRemoved(adapterPosition);
        // Deleting the last entry leads to the same empty-state layout that initView shows for an
        // empty history.
        if (HeartMgr.getInstance().getHistoryList().isEmpty()) {
            mLayoutNoHistory.setVisibility(View.VISIBLE);
            mSwipeRecyclerView.setVisibility(View.GONE);
        }
    };


}
