/*
 * Feeds a ViewPager with one inflated page per guide image, loading each image path into the
 * page's ImageView through GlideManager. The pager calls getCount, then instantiateItem to build
 * and attach a page, isViewFromObject to match the returned key to its view, and destroyItem to
 * detach it; the page view itself serves as that key.
 */
package com.elmetra.phone.headphone.ui.guide.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.mgr.GlideManager;
import com.elmetra.phone.headphone.network.bean.HpGuideImageList;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    List<HpGuideImageList> mList;

    public GuidePagerAdapter(List<HpGuideImageList> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_guide_pager, null);
        ImageView iv_pic = view.findViewById(R.id.iv_guide_pic);
        GlideManager.displayImage(iv_pic, mList.get(position).getImagePath());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
