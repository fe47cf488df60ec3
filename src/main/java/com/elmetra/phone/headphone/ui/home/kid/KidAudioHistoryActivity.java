/*
 * Shows the audio exposure history as a grid. initView sets the title, gives KidMgr's list and the
 * KidAudioBuiler row builder to the grid view, and adds an ExItemDecoration configured with the
 * dp_2 dimension in pixels. getLayoutResID supplies the layout that holds the grid.
 */
package com.elmetra.phone.headphone.ui.home.kid;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExGridView;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExItemDecoration;

public class KidAudioHistoryActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    ExGridView mGridView;

    @Override
    public void initView() {
        mTvTitle.setText(R.string.audio_levels_exposure);


        mGridView.setPlayGridList(KidMgr.get().getList(), KidAudioBuiler.class);
        ExItemDecoration decoration = new ExItemDecoration();
        decoration.addConfig(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_2));
        mGridView.addItemDecoration(decoration);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_kid_audio_history;
    }
}
