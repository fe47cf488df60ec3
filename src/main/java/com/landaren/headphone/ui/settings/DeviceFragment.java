/*
 * Shows a bottom sheet with a grid of two device entries, putting the selected device in place of
 * the entry with the same name. It also stores a device as JSON in the default shared preferences.
 * The selected device lives in a static field, so the constructor, onCreateView and the static
 * storeDevice all share it across instances. storeDevice uses the editor that onCreateView
 * creates, so it can only work after some instance has built its view.
 */
package com.landaren.headphone.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.landaren.headphone.R;
import com.landaren.headphone.model.DeviceListViewAdapter;
import com.landaren.headphone.model.DeviceU;

import java.util.ArrayList;

public class DeviceFragment extends BottomSheetDialogFragment {
    private GridView lvDevices;
    private CardView cvCancel;
    /**
     * Public and static, so code outside this class can replace it. Whatever value it holds when
     * storeDevice runs is what gets stored.
     */
    public static DeviceU device;
    private ArrayList<DeviceU> devices = new ArrayList<DeviceU>();
    private ArrayList<DeviceU> initialDevices = new ArrayList<DeviceU>();
    private Context context;
    private static SharedPreferences.Editor mEditor;

    public DeviceFragment() {
    }

    /**
     * Keeps the device both in the static field and in the arguments, so a fragment rebuilt
     * through the empty constructor can still read it back.
     */
    DeviceFragment(Context context, DeviceU device){
        this.context = context;
        this.device = device;
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_device, container, false);
        // A fragment recreated by the system has neither the constructor's context nor, after a
        // process restore, the static device.
        if (context == null) {
            context = getContext();
        }
        if (device == null) {
            device = (DeviceU) getArguments().getSerializable("device");
        }
        // The editor is kept in a static field because storeDevice is static and has no instance
        // from which to get a context.
        mEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        initialDevices.add(new DeviceU("Device A", false));
        initialDevices.add(new DeviceU("Device B", false));
        _initializeDevice();
        lvDevices = (GridView)v.findViewById(R.id.lv_devices);
        cvCancel = (CardView)v.findViewById(R.id.cv_cancel);

        cvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        DeviceListViewAdapter deviceListViewAdapter = new DeviceListViewAdapter(context, devices);
        lvDevices.setAdapter(deviceListViewAdapter);

        return v;

    }

    /**
     * Serializes the static device with Gson and hands the same object to SettingsFragment. It
     * then writes the JSON under the "device" key. commit writes synchronously on the calling
     * thread, and its boolean result is ignored.
     */
    public static void storeDevice(){
        Gson gson = new Gson();

        //convert device to json string
        String strDevice = gson.toJson(device);

        //store json string to sharedpreferences
        SettingsFragment.setDevice(device);
        mEditor.putString("device", strDevice);
        mEditor.commit();

    }

    /**
     * Fills devices from initialDevices, putting the selected device object itself in place of the
     * entry with the same name, so its own state is shown. Example: a device named "Device B"
     * gives [a fresh "Device A" entry, device]. A name that matches neither entry leaves both
     * fresh entries, each created with false.
     */
    public void _initializeDevice(){
        for(DeviceU d : initialDevices){
            if(d.name.equals(this.device.name)){
                devices.add(this.device);
            }
            else{
                devices.add(d);
            }
        }
    }

}
