/*
 * Shows a bottom sheet with voice assistants in a grid and returns the chosen one to
 * SettingsFragment when closed. The chosen assistant sits in a static field shared by the
 * constructor, _initData, the cancel handler and setAssistant, so it must be set before
 * onCreateView runs.
 */
package com.landaren.headphone.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landaren.headphone.R;
import com.landaren.headphone.model.Assistant;
import com.landaren.headphone.model.HelpAdapter;

import java.util.ArrayList;

public class HelpFragment extends BottomSheetDialogFragment{

    /**
     * assistants is the built-in catalogue; listData is what the grid adapter actually shows.
     */
    private ArrayList<Assistant> assistants = new ArrayList<>();
    private ArrayList<Assistant> listData = new ArrayList<>();
    private Context context;
    private GridView lvAssistants;
    private CardView cvCancel;
    public static Assistant assistant;

    HelpFragment(Context context, Assistant assistant){
        this.context = context;
        HelpFragment.assistant = assistant;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help,container,false);
        assistants.add(new Assistant("Google Assistant","Use the action button to talk to your Google Assistant",R.drawable.google_assistant_logo, false));
        assistants.add(new Assistant("Amazon Alexa","Use the action button to talk to your Alexa",R.drawable.alexa_assistant_logo, false));
        assistants.add(new Assistant("Xiaowei","Use the action button to talk to your Alexa",R.drawable.alexa_assistant_logo, false));
        _initData();
        lvAssistants = (GridView) view.findViewById(R.id.lv_assistants);
        cvCancel = (CardView) view.findViewById(R.id.cv_cancel);
        HelpAdapter adapter = new HelpAdapter(context,listData);
        lvAssistants.setAdapter(adapter);
        cvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current static value, which setAssistant may have replaced while the
                // sheet was open, then closes it.
                SettingsFragment.getInst().setAssistant(HelpFragment.assistant);
                HelpFragment.this.dismiss();
            }
        });
        return view;
    }

    /**
     * Builds listData from the catalogue, swapping in the chosen object when names match; with
     * "Amazon Alexa" chosen, the list is the catalogue's Google entry, the chosen Alexa object,
     * then the catalogue's Xiaowei entry. Requires the static assistant to be non-null.
     */
    public void _initData(){
        for(Assistant a : assistants){
            if(a.name.equals(HelpFragment.assistant.name))
                listData.add(HelpFragment.assistant);
            else
                listData.add(a);
        }
    }

    /**
     * Updates the shared choice and pushes it to SettingsFragment at once, without waiting for the
     * sheet to close.
     */
    public static void setAssistant(Assistant assistant){
        HelpFragment.assistant = assistant;
        SettingsFragment.getInst().setAssistant(HelpFragment.assistant);
    }
}
