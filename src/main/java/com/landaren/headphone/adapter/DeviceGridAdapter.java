/*
 * Builds grid cells from an array of device name strings. getCount reports the array length;
 * getView inflates a card for a position, shows the name without its leading brand word, and picks
 * an image through a chain of exact name matches, with a default for unknown names. It also hooks
 * the card's click to the listener, which gets the raw array entry, not the shortened text, so
 * callers receive exactly the string they supplied. The array and listener are held by reference
 * from the constructor, and each getView and click reads the array as it is at that moment.
 */
package com.landaren.headphone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.landaren.headphone.R;

public class DeviceGridAdapter extends BaseAdapter {
    private static final String TAG = "DeviceGridAdapter";

    /**
     * Used only to inflate the item layout in getView.
     */
    Context context;
    /**
     * Order sets each grid position. Every entry must be non-null, since getView calls equals on
     * it.
     */
    private String[] devices;
    /**
     * Receives the raw entry string of a clicked card; it must be non-null by the time any card is
     * clicked.
     */
    private DeviceGridItemListenner<String> listener;


    /**
     * Nothing is validated or copied: a null array fails only later, in getCount, and edits to the
     * caller's array show up on the next getView.
     */
    public DeviceGridAdapter(Context context, String[] devices, DeviceGridItemListenner<String> listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // For an array of three names the grid asks for positions 0 to 2; an empty array shows no
        // cells.
        return devices.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Each call inflates a new item view and looks up its card, text and image by id; those ids
     * must exist in device_grid_item or the setters below throw NullPointerException.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 取得view
        View view = LinearLayout.inflate(context, R.layout.device_grid_item, null);
        //获取布局控件对象
        CardView cv_device_grid = view.findViewById(R.id.cv_device_grid);
        TextView txt_device_grid = view.findViewById(R.id.txt_device_grid);
        ImageView iv_device_grid = view.findViewById(R.id.iv_device_grid);
        // Names are compared with equals, so matching is exact and case-sensitive, and the first
        // equal branch wins. Each branch's text is the same as the else branch would compute from
        // the entry; only the image differs, so listing a model here just gives it its own
        // picture.
        if (devices[position].equals("Philips Fidelio L3")) {
            // replace removes every occurrence of the brand word and trim drops the space it
            // leaves at the front, so the prefix, a space and a model code become the code alone.
            txt_device_grid.setText(
                    "Philips Fidelio L3".replace("Philips", "").trim());
            // Image ids are fixed resource references, one per branch; nothing here builds an id
            // from the entry string.
            iv_device_grid.setImageResource(R.mipmap.philips_fidelio_l3);
        } else if (devices[position].equals("Philips Fidelio L4")) {
            txt_device_grid.setText(
                    "Philips Fidelio L4".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_fidelio_l4);
        } else if (devices[position].equals("Philips Fidelio T1")) {
            txt_device_grid.setText(
                    "Philips Fidelio T1".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_fidelio_t1_black);
        } else if (devices[position].equals("Philips Fidelio T2")) {
            txt_device_grid.setText(
                    "Philips Fidelio T2".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_fidelio_t2_black);

        } else if (devices[position].equals("Philips TAA4205")) {
            txt_device_grid.setText(
                    "Philips TAA4205".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_taa4205);
        } else if (devices[position].equals("Philips TAA5508")) {
            txt_device_grid.setText(
                    "Philips TAA5508".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_taa5508);
        } else if (devices[position].equals("Philips TAA5608")) {
            txt_device_grid.setText(
                    "Philips TAA5608".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_taa5608);
        } else if (devices[position].equals("Philips TAA6606")) {
            txt_device_grid.setText(
                    "Philips TAA6606".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_taa6606_black);
        } else if (devices[position].equals("Philips TAA6708")) {
            txt_device_grid.setText(
                    "Philips TAA6708".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_taa6708);
        } else if (devices[position].equals("Philips TAA7306")) {
            txt_device_grid.setText(
                    "Philips TAA7306".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_taa7306);
        } else if (devices[position].equals("Philips TAA7507")) {
            txt_device_grid.setText(
                    "Philips TAA7507".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_taa7507);
        } else if (devices[position].equals("Philips TAA7607")) {
            txt_device_grid.setText(
                    "Philips TAA7607".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_taa7607);
        } else if (devices[position].equals("Philips TAE4205")) {
            txt_device_grid.setText(
                    "Philips TAE4205".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tae4205);
        } else if (devices[position].equals("Philips TAH4209")) {
            txt_device_grid.setText(
                    "Philips TAH4209".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tah4209_pink);
        } else if (devices[position].equals("Philips TAH5205")) {
            txt_device_grid.setText(
                    "Philips TAH5205".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tah5205);
        } else if (devices[position].equals("Philips TAH5209")) {
            txt_device_grid.setText(
                    "Philips TAH5209".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tah5209_white);
        } else if (devices[position].equals("Philips TAH6509")) {
            txt_device_grid.setText(
                    "Philips TAH6509".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tah6509_black);
        } else if (devices[position].equals("Philips TAH7508")) {
            txt_device_grid.setText(
                    "Philips TAH7508".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tah7508_black);
        } else if (devices[position].equals("Philips TAH8506")) {
            txt_device_grid.setText(
                    "Philips TAH8506".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tah8506_black);
        } else if (devices[position].equals("Philips TAH8507")) {
            txt_device_grid.setText(
                    "Philips TAH8507".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tah8507);
        } else if (devices[position].equals("Philips TAH8856")) {
            txt_device_grid.setText(
                    "Philips TAH8856".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tah8856_black);
        } else if (devices[position].equals("Philips TAH9505")) {
            txt_device_grid.setText(
                    "Philips TAH9505".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tah9505);
        } else if (devices[position].equals("Philips TAJT60")) {
            txt_device_grid.setText(
                    "Philips TAJT60".replace("Philips", "").trim());
            // A resource name need not repeat the full model code, as here; the pairing of name
            // and image exists only in this chain.
            iv_device_grid.setImageResource(R.mipmap.philips_jt60);
        } else if (devices[position].equals("Philips TAK4206")) {
            txt_device_grid.setText(
                    "Philips TAK4206".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tak4206);
        } else if (devices[position].equals("Philips TAK4607")) {
            txt_device_grid.setText(
                    "Philips TAK4607".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tak4607_gray);
        } else if (devices[position].equals("Philips TAN7506")) {
            txt_device_grid.setText(
                    "Philips TAN7506".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tan7506);
        } else if (devices[position].equals("Philips TAT1158")) {
            txt_device_grid.setText(
                    "Philips TAT1158".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tat1158_green);
        } else if (devices[position].equals("Philips TAT2139")) {
            txt_device_grid.setText(
                    "Philips TAT2139".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tat2139_white);
        } else if (devices[position].equals("Philips TAT3216")) {
            txt_device_grid.setText(
                    "Philips TAT3216".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tat3216);
        } else if (devices[position].equals("Philips TAT3217")) {
            txt_device_grid.setText(
                    "Philips TAT3217".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tat3217_black);
        } else if (devices[position].equals("Philips TAT3508")) {
            txt_device_grid.setText(
                    "Philips TAT3508".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tat3508_black);
        } else if (devices[position].equals("Philips TAT3509")) {
            txt_device_grid.setText(
                    "Philips TAT3509".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tat3509_white);
        } else if (devices[position].equals("Philips TAT3518")) {
            txt_device_grid.setText(
                    "Philips TAT3518".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tat3518_black);
        } else if (devices[position].equals("Philips TAT4507")) {
            txt_device_grid.setText(
                    "Philips TAT4507".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tat4507_black);
        } else if (devices[position].equals("Philips TAT5505")) {
            txt_device_grid.setText(
                    "Philips TAT5505".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tat5505);
        } else if (devices[position].equals("Philips TAT5506")) {
            txt_device_grid.setText(
                    "Philips TAT5506".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tat5506_black);
        } else if (devices[position].equals("Philips TAT5556")) {
            txt_device_grid.setText(
                    "Philips TAT5556".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tat5556_black);
        } else if (devices[position].equals("Philips TAT6908")) {
            txt_device_grid.setText(
                    "Philips TAT6908".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tat6908);
        } else if (devices[position].equals("Philips TAT8505")) {
            txt_device_grid.setText(
                    "Philips TAT8505".replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_tat8505);
        } else if (devices[position].equals("Philips TAT8506")) {
            txt_device_grid.setText(
                    "Philips TAT8506".replace("Philips", "").trim());
            // A new model gets its own image by adding one more branch before the else, in this
            // same shape, with its exact name.
            iv_device_grid.setImageResource(R.mipmap.philips_tat8506_black);
        }
        else {
            // Names that match no branch, including ones that differ only by case or spacing,
            // still get a cell, with text stripped the same way and the first branch's image as a
            // default; an entry with no brand word, say X9, shows X9 unchanged.
            txt_device_grid.setText(devices[position].replace("Philips", "").trim());
            iv_device_grid.setImageResource(R.mipmap.philips_fidelio_l3);

        }
        // position is final so the anonymous listener can capture it; at click time it reads
        // devices[position] from the current array, so that index must still exist then. Only the
        // card carries this listener.
        cv_device_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(devices[position]);
            }
        });

        // The view is new on each call, so nothing from an earlier cell carries over.
        return view;
    }

}
