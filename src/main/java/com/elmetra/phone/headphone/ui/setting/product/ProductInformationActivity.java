/*
 * Shows a product-information screen as a list of five rows in an ExGridView. Two rows are
 * read-only and show the device name and classic MAC from BluetoothConfig. Three rows can be
 * tapped: data reset, the guide and the user manual. initView builds the list with getProductList
 * and chooses a row builder by whether each row's SettingsModel has a type. Taps reach
 * onItemOnclick, which opens GuideActivity or UserManualActivity, or for data reset asks for
 * confirmation and then sends commands to the headset before showing a success toast.
 */
package com.elmetra.phone.headphone.ui.setting.product;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExAdapter;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExGridView;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExItemDecoration;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExViewBuilder;
import com.elmetra.phone.headphone.ui.common.PublicDialogUtil;
import com.elmetra.phone.headphone.ui.guide.GuideActivity;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.ui.setting.SettingType;
import com.elmetra.phone.headphone.ui.setting.SettingsModel;
import com.elmetra.phone.headphone.ui.setting.viewbuilder.SettingOptionViewBuilder;
import com.elmetra.phone.headphone.ui.setting.viewmodel.SettingViewModel;
import com.elmetra.phone.headphone.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the grid's item click listener at the end of initView, so every row tap
 * comes back to onItemOnclick.
 */
public class ProductInformationActivity extends BaseActivity<SettingViewModel>
        implements ExAdapter.onExItemClickListener {


    /**
     * Set by ProductInformationActivity_ViewBinding and set to null again when it unbinds.
     */
    @BindView(R.id.recyclerview)
    ExGridView mExGridView;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_product_information;
    }


    @Override
    public Class<SettingViewModel> initViewModelClass() {
        return SettingViewModel.class;
    }


    @Override
    public void initView() {


        // The back button and title views come from BaseActivity.
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.product_information));

        List<SettingsModel> list = getProductList();

        // Adds two spacing configurations: one with dp_2 and one with dp_20 plus an extra trailing
        // 1. ExItemDecoration decides which rows each one applies to.
        ExItemDecoration exItemDecoration = new ExItemDecoration();
        exItemDecoration.addConfig(0, 0,0, getResources().getDimensionPixelSize(R.dimen.dp_2));
        exItemDecoration.addConfig(0, 0,0, getResources().getDimensionPixelSize(R.dimen.dp_20),1);

        mExGridView.addItemDecoration(exItemDecoration);

        mExGridView.setPlayGridList(list, new ExAdapter.ExViewBuilderSelector() {
            @Override
            public <T extends ExViewBuilder> Class<T> getExViewBinderClass(int viewType) {
                // VIEW_TYPE_0 rows use SettingOptionViewBuilder. All other rows use
                // ProductInformationBuilder, which shows only a title and a subtitle.
                if (viewType == VIEW_TYPE_0)
                    return (Class<T>) SettingOptionViewBuilder.class;
                else
                    return (Class<T>) ProductInformationBuilder.class;
            }

            @Override
            public int getItemViewType(int pos) {
                // A row counts as typed only if its SettingsModel has a SettingType. With the list
                // from getProductList, rows 0 and 1 (model, MAC) get VIEW_TYPE_1 and rows 2 to 4
                // get VIEW_TYPE_0.
                if (list.get(pos).getType() != null) {
                    return VIEW_TYPE_0;
                }
                return VIEW_TYPE_1;
            }
        });

        mExGridView.setOnExItemClickListener(this);
    }


    /**
     * These are instance fields, not constants, with VIEW_TYPE_1 equal to 1. Field initializers
     * run at construction, so both values are set before initView uses them.
     */
    int VIEW_TYPE_0 = 0;
    int VIEW_TYPE_1 = VIEW_TYPE_0 + 1;

    @Override
    public void onItemOnclick(View rv, View parent, int position, Object bean) {
        // The intent is only used when a case below sets cls.
        Intent intent = new Intent();
        Class cls = null;
        SettingsModel settingsModel = (SettingsModel) bean;
        // Rows without a type (model, MAC) are ignored. This also prevents the switch from
        // throwing a NullPointerException on a null enum.
        if (settingsModel.getType() == null)
            return;
        switch (settingsModel.getType()) {
            case Guide:
                cls = GuideActivity.class;
                break;
            case UserManual:
                cls = UserManualActivity.class;
                break;
            // Data reset returns early instead of navigating. Its work runs only when the user
            // presses OK in the dialog, whose title is the data_reset string followed by a
            // question mark.
            case DataReset:

                PublicDialogUtil.showAlertDialog(this, String.format("%s?", getString(R.string.data_reset)), getString(R.string.cancel),
                        getString(R.string.ok), null,
                        (dialog, which) -> {

                            // When kid mode is supported, writes the single byte 0x01 under "813b"
                            // directly to the headset. It then pauses 200 ms and queues nine more
                            // commands in CommandExecutors, in the order shown.
                            if (PhilipsAPI.b_KID_MODE_SUPPORT) {
                                CommandManager.get().WriteBleData("813b", new byte[]{0x01});
                                SystemClock.sleep(200);
                                CommandExecutors.getInstance().addCommand("8130");
                                CommandExecutors.getInstance().addCommand("8131");
                                CommandExecutors.getInstance().addCommand("8132");
                                CommandExecutors.getInstance().addCommand("8133");
                                CommandExecutors.getInstance().addCommand("8134");
                                CommandExecutors.getInstance().addCommand("8135");
                                CommandExecutors.getInstance().addCommand("8136");
                                CommandExecutors.getInstance().addCommand("8137");
                                CommandExecutors.getInstance().addCommand("8139");
                            }

                            // The dialog is dismissed and the toast shown in every case, so
                            // without kid-mode support no command is sent but success is still
                            // reported.
                            dialog.dismiss();

                            ToastUtils.show(R.string.cleared_successfully);
                        });
                return;
        }
        // Only Guide and UserManual set cls. Any other type leaves the switch with cls null and
        // starts nothing.
        if (cls != null) {
            intent.setClassName(this, cls.getName());
            startActivity(intent);
        }
    }

    /**
     * The order here fixes the row positions that getItemViewType and the decorations see: model,
     * MAC, data reset, guide, manual.
     */
    public List<SettingsModel> getProductList() {
        List<SettingsModel> list = new ArrayList<>();
        list.add(createModel());
        list.add(createMacAddress());
        list.add(createDataReset());
        list.add(createGuide());
        list.add(createManual());
        return list;
    }

    /**
     * A read-only row with no type and no icon, so it is drawn by ProductInformationBuilder and
     * taps on it are ignored. The device name is read once, when the list is built.
     */
    public SettingsModel createModel() {
        SettingsModel<Object> settingsModel_guide = new SettingsModel<Object>();
        settingsModel_guide.setTitle(getString(R.string.model));
        settingsModel_guide.setSubTitle(BluetoothConfig.getInstance().getDeviceName());
        return settingsModel_guide;
    }

    /**
     * Same shape as the model row; the subtitle is the classic MAC read when the list is built.
     */
    public SettingsModel createMacAddress() {
        SettingsModel<Object> settingsModel_guide = new SettingsModel<Object>();
        settingsModel_guide.setTitle(getString(R.string.mac_address));
        settingsModel_guide.setSubTitle(BluetoothConfig.getInstance().getClassicMac());
        return settingsModel_guide;
    }

    /**
     * A typed row with an icon. Its SettingType makes it a VIEW_TYPE_0 row and selects the
     * DataReset branch in onItemOnclick.
     */
    public SettingsModel createDataReset() {
        SettingsModel<Object> settingsModel_guide = new SettingsModel<Object>();
        settingsModel_guide.setTitle(getString(R.string.data_reset));
        settingsModel_guide.setIcon(R.mipmap.ic_datereset);
        settingsModel_guide.setType(SettingType.DataReset);
        return settingsModel_guide;
    }

    /**
     * Typed row that onItemOnclick routes to GuideActivity.
     */
    public SettingsModel createGuide() {
        SettingsModel<Object> settingsModel_guide = new SettingsModel<Object>();
        settingsModel_guide.setTitle(getString(R.string.setting_useguide));
        settingsModel_guide.setIcon(R.mipmap.ic_guide);
        settingsModel_guide.setType(SettingType.Guide);
        return settingsModel_guide;
    }

    /**
     * Typed row that onItemOnclick routes to UserManualActivity.
     */
    public SettingsModel createManual() {
        SettingsModel<Object> settingsModel_guide = new SettingsModel<Object>();
        settingsModel_guide.setTitle(getString(R.string.setting_usermanual));
        settingsModel_guide.setIcon(R.mipmap.ic_manual);
        settingsModel_guide.setType(SettingType.UserManual);
        return settingsModel_guide;
    }

}
