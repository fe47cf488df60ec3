/*
 * Shows the settings list in an ExGridView and rebuilds it from the view model whenever upgrade
 * data, a refresh signal, a firmware check result or an activity restart arrives. Every rebuild
 * goes through refershData, which also reattaches one shared item decoration that spaces the rows.
 * Update state held in the BluetoothConfig singleton and the view model drives two things: the
 * new-message dot on the host activity, and an optional mandatory-update dialog that opens
 * SoftwareUpdateActivity. The host must be MainActivity, because several calls cast getActivity()
 * to it.
 */
package com.elmetra.phone.headphone.ui.setting;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;

import butterknife.BindView;

import com.elmetra.dpapi.bean.Component;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.MainActivity;
import com.elmetra.phone.headphone.ui.base.ActivityLifecycleCallbacks;
import com.elmetra.phone.headphone.ui.base.BaseFragment;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExGridView;
import com.elmetra.phone.headphone.ui.setting.fota.SoftwareUpdateActivity;
import com.elmetra.phone.headphone.ui.setting.viewbuilder.SettingBuilder;
import com.elmetra.phone.headphone.ui.setting.viewmodel.SettingViewModel;
import com.elmetra.phone.headphone.util.BluetoothUtil;
import com.elmetra.phone.headphone.util.NetWorkUtils;
import com.elmetra.phone.headphone.util.ToastUtils;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;

import java.util.List;

public class SettingFragment extends BaseFragment<SettingViewModel> implements ActivityLifecycleCallbacks {
    @BindView(R.id.setting_list)
    ExGridView mExGridView;

    @Override
    public Class initViewModelClass() {
        return SettingViewModel.class;
    }

    @Override
    public void initView(View view) {
        // The upgrade observer is registered before checkUpgrade runs, so that check's result
        // updates the dot and the list; payloads that are not ProductUpdateModel are ignored. This
        // observer is tied to the fragment itself, while the refresh observer below uses the view
        // lifecycle.
        mViewModel.getUpgradeData().observe(this, o -> {
            if (o instanceof ProductUpdateModel) {
                updateSettingNewMsgDot();
                refershData();
            }
        });
        mViewModel.checkUpgrade();
        mViewModel.getRefreshLiveData().observe(getViewLifecycleOwner(), o -> refershData());
        ((MainActivity) getActivity()).addActivityLifecycleCallbacks(this);
        refershData();
    }

    public void refershData() {
        // Replaces the grid's items with a fresh list from the view model, with rows drawn by
        // SettingBuilder.
        mExGridView.setPlayGridList(mViewModel.getSettingList(getActivity()), SettingBuilder.class);
        // The decoration is removed before it is added so exactly one instance stays attached;
        // adding it on every refresh would stack the bottom offsets.
        mExGridView.removeItemDecoration(mItemDecoration);
        mExGridView.addItemDecoration(mItemDecoration);
    }

    /**
     * The checks run in order. A cached update bean skips the network and only refreshes the dot
     * and list. With no network, a toast is shown and nothing else happens. Otherwise, only when
     * b_FOTA_SUPPORT is set, an observer is attached and then the view model's check is started.
     */
    public void checkFotaUpdate() {
        if (BluetoothConfig.getInstance().getUpdateBean() != null) {
            updateSettingNewMsgDot();
            refershData();
            return;
        }
        if (!NetWorkUtils.isNetworkOpen(getActivity())) {
            ToastUtils.show(R.string.network_is_unavailable);
            return;
        }
        if (PhilipsAPI.b_FOTA_SUPPORT) {
            mViewModel.getMutableLiveData().observe(this, new Observer<List<Component>>() {
                @Override
                public void onChanged(List<Component> datas) {
                    if (null != datas && datas.size() > 0) {
                        // The first component is taken as the latest release; Integer.parseInt
                        // throws NumberFormatException if its version or mandatory field is not a
                        // decimal integer.
                        Component updateBean = datas.get(0);
                        BluetoothConfig.getInstance().setLatestVersion(Integer.parseInt(updateBean.getVersion()));
                        BluetoothConfig.getInstance().setUpdateBean(updateBean);
                        updateSettingNewMsgDot();
                        // The dialog appears only when the release is flagged mandatory with the
                        // value 1 and the view model also reports that a firmware update is
                        // needed.
                        if (Integer.parseInt(updateBean.getMandatory()) == 1) {
                            if (mViewModel.isNeedFotaUpdate()) {
                                String version = BluetoothUtil.converseToVersion(BluetoothConfig.getInstance().getLatestVersion());
                                String newVesion = String.format("%s %s", getContext().getString(R.string.new_in_version), version);
                                // Each backslash-backslash-n-space sequence in the description
                                // text becomes two line breaks before it is shown.
                                String s = BluetoothConfig.getInstance().getUpdateBean().getDescription().replace("\\\\n ", "\n\n");
                                AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.HAlertDialog)
                                        .setTitle(newVesion).setMessage(s)
                                        .setNegativeButton(R.string.cancel, null)
                                        .setPositiveButton(R.string.update, (dialog1, which) -> {
                                            startOtherActivity(SoftwareUpdateActivity.class);
                                            dialog1.dismiss();
                                        })
                                        .create();
                                dialog.show();
                            }
                        }
                    }
                    // The list is rebuilt on every emission, including a null or empty result.
                    refershData();
                }
            });
            mViewModel.checkFotaUpdate();
        }
    }

    private void updateSettingNewMsgDot() {
        // The dot shows when either a client update or a FOTA update is needed, and is hidden
        // otherwise.
        if (mViewModel.isNeedClientUpdate() || mViewModel.isNeedFotaUpdate()) {
            ((MainActivity) getActivity()).showSettingNewMsgDot();
        } else {
            ((MainActivity) getActivity()).hideSettingNewMsgDot();
        }
    }

    /**
     * Adds bottom spacing between rows: none after the last item, a wide dp_20 gap after one
     * position, and dp_2 everywhere else. The wide gap follows position 1 when b_KID_MODE_SUPPORT
     * is set and position 3 otherwise. For six rows without kid mode, positions 0 to 2 and 4 get
     * dp_2, position 3 gets dp_20 and position 5 gets nothing.
     */
    private ItemDecoration mItemDecoration = new ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            if (pos != parent.getLayoutManager().getItemCount() - 1) {
                if (PhilipsAPI.b_KID_MODE_SUPPORT) {
                    if (pos == 1) {
                        outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_20);
                    } else {
                        outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_2);
                    }
                } else {
                    if (pos == 3) {
                        outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_20);
                    } else {
                        outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_2);
                    }
                }
            }
        }
    };

    @Override
    public void onActivityRestarted() {
        // The list is rebuilt on restart only when b_HEART_RATE_SUPPORT is set.
        if (PhilipsAPI.b_HEART_RATE_SUPPORT) {
            refershData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the fragment is attached, when getActivity() would be null.
        // Once the fragment is added, the title shows the settings string while it is visible and
        // the app name otherwise.
        if (!isAdded()) {
            return;
        }
        ((MainActivity) getActivity()).mTvTitle.setText((isVisibleToUser) ? R.string.setting : R.string.app_name);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_setting;
    }
}
