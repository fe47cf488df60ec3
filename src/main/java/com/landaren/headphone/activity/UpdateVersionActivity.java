/*
 * Shows the firmware version the server offers, with a list of change lines, and on the update
 * button opens UpdateInfoActivity with the same LatestFirmWare. The object arrives through the
 * intent extra SERVICE_LATEST_FIRMWARE. initView reads it and, only when present, fills the title
 * line and the list. A click runs a permission check whose required set depends on the Android
 * version before moving on.
 */
package com.landaren.headphone.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landaren.headphone.R;
import com.landaren.headphone.adapter.BaseRecyclerAdapter;
import com.landaren.headphone.adapter.RecyclerViewHolder;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.model.service.LatestFirmWare;
import com.landaren.headphone.permissionUtils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateVersionActivity extends BaseActivity {

    private static final String TAG = "HP." + UpdateVersionActivity.class.getSimpleName();

    @BindView(R.id.update)
    TextView update;

    @BindView(R.id.updateInfoRecyclerView)
    RecyclerView updateInfoRecyclerView;

    @BindView(R.id.serviceNewVersion)
    TextView serviceNewVersion;

    /**
     * The same key string is used by UpdateInfoActivity for its own intent extra.
     */
    public static final String SERVICE_LATEST_FIRMWARE = "SERVICE_LATEST_FIRMWARE";

    private LatestFirmWare mServiceLatestFirmWare;

    /**
     * The firmware object travels as a Serializable extra.
     */
    public static void enterUpdateVersionActivity(Context context, LatestFirmWare serviceLatestFirmWare) {
        Intent intent = new Intent(context, UpdateVersionActivity.class);
        intent.putExtra(SERVICE_LATEST_FIRMWARE, serviceLatestFirmWare);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getString(R.string.setting_fota));
        if (getParam()) { //获取参数设置数据
            initData();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_update_version;
    }

    /**
     * Returns false when there is no intent or no firmware extra; the screen then shows only its
     * title bar.
     */
    private boolean getParam() {
        Intent intent = getIntent();
        if (intent != null) {
            mServiceLatestFirmWare = (LatestFirmWare) intent.getSerializableExtra(SERVICE_LATEST_FIRMWARE);
            if (mServiceLatestFirmWare != null) {
                return true;
            }
        }
        return false;
    }

    private void initData() {
        // The new_in_version resource is a format string that takes the server firmware version as
        // its argument.
        serviceNewVersion.setText(String.format(getResources().getString(R.string.new_in_version),mServiceLatestFirmWare.getFwversion()));
        // The list content is fixed in code; each entry becomes one row.
        List<String> list = new ArrayList<>();
        list.add("1、wwwwwwwwwwwwwwww");
        list.add("2、wwwwwwwwwwwwwwww");
        list.add("3、wwwwwwwwwwwwwwww");
        initRecyclerView(list);
    }

    private void initRecyclerView(List<String> list) {
        updateInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // setHasFixedSize lets the RecyclerView skip re-measuring itself when item content
        // changes.
        updateInfoRecyclerView.setHasFixedSize(true);
        updateInfoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each row uses item_update_info, and the string goes into its updateInfo text view.
        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<String>(this, list) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_update_info;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position, String item) {
                holder.setText(R.id.updateInfo, item);
            }
        };
        updateInfoRecyclerView.setAdapter(baseRecyclerAdapter);
    }

    @OnClick({R.id.update})
    public void onClick(View view) {
        if (view.getId() == R.id.update) {
            getPermission();
        }
    }

    /**
     * On API 33 and above only INTERNET is checked. From API 23 to 32 the storage read and write
     * permissions are also required. Below API 23 permissions are not checked at runtime, so
     * update() runs directly. A denial does nothing, and the user can tap again.
     */
    private void getPermission() {
        if(Build.VERSION.SDK_INT >= 33){
            String[] permission = {
                    Manifest.permission.INTERNET,
            };
            if (checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(UpdateVersionActivity.this, permission, new PermissionUtils.PermissionListener() {
                    @Override
                    public void onSuccess() {
                        update();
                    }

                    @Override
                    public void onDeny(String deniedPermission) {
                    }
                });
            } else {
                update();
            }
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission = {
                    Manifest.permission.INTERNET,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            if (checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(UpdateVersionActivity.this, permission, new PermissionUtils.PermissionListener() {
                    @Override
                    public void onSuccess() {
                        update();
                    }

                    @Override
                    public void onDeny(String deniedPermission) {
                    }
                });
            } else {
                update();
            }
        } else {
            update();
        }
    }

    private void update() {
        // Passing this screen as the previous activity lets UpdateInfoActivity finish it when it
        // closes.
        UpdateInfoActivity.enterUpdateInfoActivity(this, mServiceLatestFirmWare);
    }
}
