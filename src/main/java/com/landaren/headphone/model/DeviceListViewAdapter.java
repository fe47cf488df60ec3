/*
 * Shows each DeviceU as a row with its name and a switch whose starting state and track tint come
 * from the entry's isSelect flag. Turning a switch on calls DeviceFragment.storeDevice. Toggling
 * never writes isSelect back to the entry. _setAllDeviceOff clears every flag, and rows show that
 * only when getView runs again.
 */
package com.landaren.headphone.model;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.landaren.headphone.R;
import com.landaren.headphone.ui.settings.DeviceFragment;

import java.util.ArrayList;

public class DeviceListViewAdapter extends BaseAdapter {
    Context context;
    ArrayList<DeviceU> devices;

    public DeviceListViewAdapter(Context context, ArrayList<DeviceU> dataList) {
        this.context = context;
        this.devices = dataList;
    }

    @Override
    public int getCount() {
        // getItem returns null and getItemId returns 0, so callers can't look entries up through
        // those methods and must index devices directly.
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Each call inflates a new row; the recycled view passed in is ignored.
        View mView = LayoutInflater.from(context).inflate(R.layout.device_list_item,null,false);
        TextView deviceName = (TextView) mView.findViewById(R.id.txt_device_name);
        final Switch switchDevice = (Switch) mView.findViewById(R.id.switch_device);

        switchDevice.setChecked(devices.get(position).isSelect);
        deviceName.setText(devices.get(position).name);
        // SRC_OVER marks an on switch and SRC_IN an off one. The listener below uses the same
        // pairing.
        if (devices.get(position).isSelect) {
            switchDevice.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        }
        else {
            switchDevice.setTrackTintMode(PorterDuff.Mode.SRC_IN);
        }
        // The listener is attached after setChecked, so restoring the saved state doesn't trigger
        // storeDevice.
        switchDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DeviceFragment.storeDevice();
                    switchDevice.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
                } else {
                    switchDevice.setTrackTintMode(PorterDuff.Mode.SRC_IN);
                }

            }
        });

        return mView;
    }

    /**
     * Only changes the flags; it doesn't call notifyDataSetChanged.
     */
    public void _setAllDeviceOff() {
        for (int i = 0; i < devices.size(); i++) {
            devices.get(i).isSelect = false;
        }
    }

}
