/*
 * Draws read-only product-information rows. onCreateView inflates item_product_information, and
 * onBindViewHolder copies the SettingsModel's title and subtitle into the two bound text views.
 */
package com.elmetra.phone.headphone.ui.setting.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExViewBuilder;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;
import com.elmetra.phone.headphone.ui.setting.SettingsModel;

public class ProductInformationBuilder extends ExViewBuilder<SettingsModel> {


    /**
     * Both text views are filled in by ProductInformationBuilder_ViewBinding and stay null until
     * that binding runs.
     */
    @BindView(R.id.tv_title)
    CustomTextView mTvTitle;

    @BindView(R.id.tv_sub_title)
    CustomTextView mSubTitle;


    @Override
    public View onCreateView(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets the RecyclerView attach the view itself, while the
        // parent still supplies the layout params.
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_information, viewGroup, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, SettingsModel settingsModel) {
        mTvTitle.setText(settingsModel.getTitle());
        mSubTitle.setText(settingsModel.getSubTitle());
    }


}
