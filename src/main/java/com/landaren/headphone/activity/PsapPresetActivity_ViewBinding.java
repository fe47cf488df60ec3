/*
 * Binds the preset screen's views into fields of PsapPresetActivity and sends taps on five of them
 * to its onClick, and unbind later undoes both. The two-argument constructor does all the lookups;
 * the one-argument form passes the activity's window decor view as the search root. Each clickable
 * view is also kept in its own view field here, so unbind can remove its listener after the
 * activity's fields have been nulled. unbind may run once per binding; a second call throws.
 */
package com.landaren.headphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class PsapPresetActivity_ViewBinding implements Unbinder {

    /**
     * Kept only so unbind can reach the activity; it is set to null by unbind, which is how a
     * repeated call is detected.
     */
    private PsapPresetActivity target;

    /**
     * These five fields hold the clicked views themselves, apart from the activity's fields, so
     * their listeners can still be removed after those fields are cleared.
     */
    private View view7f0a0331;
    private View view7f0a0083;
    private View view7f0a0084;
    private View view7f0a0087;
    private View view7f0a01f6;

    public PsapPresetActivity_ViewBinding(PsapPresetActivity activity) {
        // The decor view covers the whole window, so any view in the activity's layout can be
        // found; the content view must already be set when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    public PsapPresetActivity_ViewBinding(final PsapPresetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // names the field in the message, so a layout change fails here instead of later with a
        // null.
        target.mTvPresetType = Utils.findRequiredViewAsType(source, R.id.tv_preset_type, "field 'mTvPresetType'", TextView.class);
        target.mTvPresetTypeDesc = Utils.findRequiredViewAsType(source, R.id.tv_preset_type_desc, "field 'mTvPresetTypeDesc'", TextView.class);
        // For click targets the view is fetched once as a plain View, cast for the field and
        // reused for the listener, so field and listener always refer to the same instance.
        view = Utils.findRequiredView(source, R.id.sw_conversation_plus, "field 'swConversationPlus' and method 'onClick'");
        target.swConversationPlus = Utils.castView(view, R.id.sw_conversation_plus, "field 'swConversationPlus'", Switch.class);
        view7f0a0331 = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous one has been
        // handled on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sbNoiseSuppression = Utils.findRequiredViewAsType(source, R.id.sb_noise_suppression, "field 'sbNoiseSuppression'", AppCompatSeekBar.class);
        view = Utils.findRequiredView(source, R.id.btn_l, "field 'buttonL' and method 'onClick'");
        target.buttonL = Utils.castView(view, R.id.btn_l, "field 'buttonL'", Button.class);
        view7f0a0083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_lr_both, "field 'buttonLRBoth' and method 'onClick'");
        // Unlike buttonL and buttonR this target is cast to ImageView, so the layout element with
        // this id must be an ImageView or a subclass.
        target.buttonLRBoth = Utils.castView(view, R.id.btn_lr_both, "field 'buttonLRBoth'", ImageView.class);
        view7f0a0084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_r, "field 'buttonR' and method 'onClick'");
        target.buttonR = Utils.castView(view, R.id.btn_r, "field 'buttonR'", Button.class);
        view7f0a0087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_psap_eq_channel_switch, "field 'ivPsapEqChannelSwitch' and method 'onClick'");
        target.ivPsapEqChannelSwitch = Utils.castView(view, R.id.iv_psap_eq_channel_switch, "field 'ivPsapEqChannelSwitch'", ImageView.class);
        view7f0a01f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four EQ seek bars and the mask layout are bound without listeners; any change
        // handling for them is left to the activity.
        target.sbPsapEqBass = Utils.findRequiredViewAsType(source, R.id.sb_psap_eq_bass, "field 'sbPsapEqBass'", AppCompatSeekBar.class);
        target.sbPsapEqMid = Utils.findRequiredViewAsType(source, R.id.sb_psap_eq_mid, "field 'sbPsapEqMid'", AppCompatSeekBar.class);
        target.sbPsapEqTreble = Utils.findRequiredViewAsType(source, R.id.sb_psap_eq_treble, "field 'sbPsapEqTreble'", AppCompatSeekBar.class);
        target.sbPsapEqUltra = Utils.findRequiredViewAsType(source, R.id.sb_psap_eq_ultra, "field 'sbPsapEqUltra'", AppCompatSeekBar.class);
        target.llMaskEq = Utils.findRequiredViewAsType(source, R.id.ll_mask_eq, "field 'llMaskEq'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of the method works on the
        // captured activity.
        PsapPresetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other work, so a second unbind fails the check above instead of
        // touching released views.
        this.target = null;

        target.mTvPresetType = null;
        target.mTvPresetTypeDesc = null;
        target.swConversationPlus = null;
        target.sbNoiseSuppression = null;
        target.buttonL = null;
        target.buttonLRBoth = null;
        target.buttonR = null;
        target.ivPsapEqChannelSwitch = null;
        target.sbPsapEqBass = null;
        target.sbPsapEqMid = null;
        target.sbPsapEqTreble = null;
        target.sbPsapEqUltra = null;
        target.llMaskEq = null;

        // Listeners are removed through the retained view fields, not through the activity fields
        // nulled above, which is why those views are stored separately.
        view7f0a0331.setOnClickListener(null);
        view7f0a0331 = null;
        view7f0a0083.setOnClickListener(null);
        view7f0a0083 = null;
        view7f0a0084.setOnClickListener(null);
        view7f0a0084 = null;
        view7f0a0087.setOnClickListener(null);
        view7f0a0087 = null;
        view7f0a01f6.setOnClickListener(null);
        view7f0a01f6 = null;
    }
}
