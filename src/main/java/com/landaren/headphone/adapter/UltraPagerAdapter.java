/*
 * Supplies image pages to a ViewPager. The page count is fixed by the constructor, and each page's
 * image is loaded with Glide from a path that ServiceDeviceInfoDb stores for the current model
 * name. On the page whose number equals the database's count, a first connection also shows a
 * button that opens MainActivity from the given activity.
 */
package com.landaren.headphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.landaren.headphone.MainActivity;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.database.ServiceDeviceInfoDb;
import com.landaren.headphone.utils.log.TLog;

public class UltraPagerAdapter extends PagerAdapter implements View.OnClickListener{
    private static final String                               TAG = "HP.UPA";
    private Activity                                       mAct;
    private boolean                                           isMultiScr;
    private int                                               mPictureCount;
    public UltraPagerAdapter(Activity act, boolean multiScreen, int picCount){
        mAct=act;
        isMultiScr=multiScreen;
        mPictureCount=picCount;
    }



    @Override
    public int getCount() {
        return mPictureCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        FrameLayout frameLayout = (FrameLayout)LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_child , null);
        ImageView  qsg_img = frameLayout.findViewById(R.id.pagerImageView);
        Button  qsg_button = frameLayout.findViewById(R.id.btn_con_qsg);

        String model_name = BaseApplication.getContext().getModelName();
        ServiceDeviceInfoDb db = ServiceDeviceInfoDb.getInstance(context);
        // Without a database instance, the page is still added, but it gets neither an image nor
        // the button.
        if(null != db) {
            int count = db.getSwUrlCount(model_name);
            // Database entries are numbered from 1, so pager position 0 reads entry 1; with a
            // count of 3, position 2 is the last page.
            String path = db.getSwUrlPath(model_name, position+1);
            TLog.d(TAG,"model_name:" + model_name + ", count:" + count + ", pos:" + position + ", path:" + path);

            // show the start button on the last page on first connection
            if ((position+1) == count) {
                if (BaseApplication.getContext().isFirstConn()) {
                    qsg_button.setVisibility(View.VISIBLE);
                    qsg_button.setOnClickListener(this);
                }
            }
            Glide.with(context).load(path).into(qsg_img);
        }

        container.addView(frameLayout);
        return frameLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_con_qsg:
                MainActivity.enterMainActivity(mAct);
            break;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the root view that instantiateItem returned as the page's key.
        container.removeView((View) object);
    }
}
