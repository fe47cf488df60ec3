/*
 * Home screen fragment that inserts one extra card into its content layout at runtime.
 * notifyConfig does nothing unless the fragment is attached, the card is not yet built and
 * ANC.isNewAncMode() is true; while mAncView stays null a later call tries again.
 */
package com.elmetra.phone.headphone.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.model.ANC;
import com.elmetra.phone.headphone.ui.base.BaseFragment;
import com.elmetra.phone.headphone.ui.home.widget.BaseCardView;
import com.elmetra.phone.headphone.ui.home.widget.HomeNewAncView;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.layout_content) LinearLayout mLayout;

    BaseCardView mAncView = null;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) { }

    public void notifyConfig(){
        if(!isAdded()){
            return;
        }
        if(mAncView != null)
            return;
        if(ANC.isNewAncMode()){
            mAncView = new HomeNewAncView(getActivity());
        }

        if(mAncView != null){
            mAncView.setLayoutParams(getParams());
            // Index 1 puts the card second, so mLayout must already hold at least one child or
            // addView throws IndexOutOfBoundsException.
            mLayout.addView(mAncView,1);
        }
    }

    LinearLayout.LayoutParams getParams(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are dp_18 left and right, none on top and dp_14 below.
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_18),
                0,getResources().getDimensionPixelSize(R.dimen.dp_18),getResources().getDimensionPixelSize(R.dimen.dp_14));

        return params;
    }
}
