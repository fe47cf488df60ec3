/*
 * Lists assistant entries, each with a switch, and allows only one entry to be selected. When a
 * switch is turned on, its listener clears every isSelect flag, marks its own entry and calls
 * notifyDataSetChanged so rows are rebuilt from the flags. It then passes the chosen Assistant to
 * HelpFragment.setAssistant. The last entry uses a bare switch layout; the others show an
 * underlined name, a description and an image. Turning a switch off only changes its tint.
 */
package com.landaren.headphone.model;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.landaren.headphone.R;
import com.landaren.headphone.ui.settings.HelpFragment;

import java.util.ArrayList;

public class HelpAdapter extends BaseAdapter {
    ArrayList<Assistant> assistants;
    Context context;

    public HelpAdapter(Context context, ArrayList<Assistant> assistants) {
        this.context = context;
        this.assistants = assistants;
    }

    @Override
    public int getCount() {
        return assistants.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so entries are reached only through the
        // assistants list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The last entry is shown as a plain switch row
        if(position==assistants.size()-1){
            View mView = LayoutInflater.from(context).inflate(R.layout.custom_switch_layout,null,false);
            final Switch switchAssistant = (Switch) mView.findViewById(R.id.switch_flag);
            // setChecked is called only for selected entries and before the listener is attached,
            // so restoring state never triggers setAssistant.
            if (assistants.get(position).isSelect) {
                switchAssistant.setChecked(assistants.get(position).isSelect);
                switchAssistant.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
            }
            else {
                switchAssistant.setTrackTintMode(PorterDuff.Mode.SRC_IN);
            }

            switchAssistant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        switchAssistant.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
                        // Clearing all flags before marking this one keeps a single selection. For
                        // example, with A selected, checking C sets A, B and C false, then C true.
                        _setAllFalse();
                        assistants.get(position).isSelect=true;
                        // Rebuilds the rows from the flags, so the switch that was on before now
                        // comes from a false flag and is not set checked.
                        notifyDataSetChanged();
                        HelpFragment.setAssistant(assistants.get(position));

                    } else {
                        switchAssistant.setTrackTintMode(PorterDuff.Mode.SRC_IN);
                    }

                }
            });
            return mView;
        }


        View mView = LayoutInflater.from(context).inflate(R.layout.assistant_list_item,null,false);

        TextView assistantName = (TextView) mView.findViewById(R.id.txt_assistant_name);
        TextView assistantDescription = (TextView) mView.findViewById(R.id.txt_assistant_description);
        ImageView assistantLogo = (ImageView) mView.findViewById(R.id.iv_assistant_logo);
        final Switch switchAssistant = (Switch) mView.findViewById(R.id.switch_assistant);

        // The name is wrapped in u tags and parsed by Html.fromHtml to show it underlined, so any
        // markup inside the name is interpreted too.
        assistantName.setText(Html.fromHtml("<u>"+assistants.get(position).name+"</u>"));
        assistantDescription.setText(assistants.get(position).description);
        // imageUrl is used as a drawable resource id, not a URL.
        assistantLogo.setImageResource(assistants.get(position).imageUrl);

        if (assistants.get(position).isSelect) {
            switchAssistant.setChecked(assistants.get(position).isSelect);
            switchAssistant.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        }
        else {
            switchAssistant.setTrackTintMode(PorterDuff.Mode.SRC_IN);
        }

        switchAssistant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchAssistant.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
                    // Same single-selection sequence as the last-entry switch: clear all, mark
                    // this entry, refresh, then tell HelpFragment.
                    _setAllFalse();
                    assistants.get(position).isSelect=true;
                    notifyDataSetChanged();
                    HelpFragment.setAssistant(assistants.get(position));

                } else {
                    switchAssistant.setTrackTintMode(PorterDuff.Mode.SRC_IN);
                }

            }
        });

        return mView;
    }

    /**
     * Only resets the flags; the listeners call notifyDataSetChanged themselves after marking the
     * new choice.
     */
    public void _setAllFalse() {
        for (int i = 0; i < assistants.size(); i++) {
            assistants.get(i).isSelect = false;
        }
    }

}
