package com.elmetra.phone.headphone.ui.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExAdapter;
import com.elmetra.phone.headphone.ui.guide.PrivacyStatementActivity;
import com.elmetra.phone.headphone.ui.guide.TermsOfUseActivity;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;
import com.elmetra.phone.headphone.ui.setting.dialog.UpgradeDialog;
import com.elmetra.phone.headphone.util.AppUtils;
import com.elmetra.phone.headphone.util.PermissionUtils;
import com.elmetra.phone.headphone.util.ToastUtils;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutActivity extends BaseActivity implements ExAdapter.onExItemClickListener {

    @BindView(R.id.tv_copyright)
    CustomTextView mTvCopyright;
    @BindView(R.id.tv_version)
    CustomTextView mTvVersion;
    @BindView(R.id.tv_terms_of_use)
    CustomTextView mTvTermsOfUse;
    @BindView(R.id.tv_privacy_statement)
    CustomTextView mTvPrivacyStatement;

    /**
     * Null when the launching intent has no upgrade_model extra, which onClick treats as already
     * being on the latest version.
     */
    private ProductUpdateModel mProductUpdateModel;
    public static final String UPGRADE_MODEL_KEY = "upgrade_model";

    @Override
    public void initView() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.setting_about));

        // set version name
        mTvVersion.setText(String.format("%s %s", getString(R.string.version), AppUtils.getAppVersionName(this, getPackageName())));
        // get last update for app copyright
        String strCopyrightDate = new SimpleDateFormat("yyyy").format(new Date(AppUtils.getAppLastUpdateTime(this, getPackageName())));
        // The year comes from formatting the last update time, in milliseconds, with the pattern
        // yyyy in the default time zone, which gives a four-digit year string.
        mTvCopyright.setText(String.format("%s %s", getString(R.string.copyright), strCopyrightDate));

        PermissionUtils.requestExternalStoragePermission(this);
        Intent intent = getIntent();
        // A missing extra leaves this null.
        mProductUpdateModel = (ProductUpdateModel) intent.getSerializableExtra(UPGRADE_MODEL_KEY);

        // Startup needs a non-null download URL as well, while onClick only checks that the model
        // exists.
        if (mProductUpdateModel != null && mProductUpdateModel.getDownloadUrl() != null) {
            AppUtils.startToGooglePlay(this);
        }
    }

    @OnClick({R.id.tv_copyright, R.id.tv_version, R.id.tv_terms_of_use, R.id.tv_privacy_statement})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copyright:
            case R.id.tv_version:
                if (mProductUpdateModel != null) {
                    AppUtils.startToGooglePlay(this);
                } else {
                    ToastUtils.show(R.string.this_is_the_latest_version);
                }
                break;
            case R.id.tv_terms_of_use:
                startActivity(new Intent(this, TermsOfUseActivity.class));
                break;
            case R.id.tv_privacy_statement:
                startActivity(new Intent(this, PrivacyStatementActivity.class));
                break;
        }
    }

    private UpgradeDialog mUpgradeDialog;

    /**
     * The dialog is built on the first call with that call's model. Later calls reuse it, even
     * when given a different model, and show it only if it is not already showing.
     */
    void showUpgrade(ProductUpdateModel productUpdateModel) {
        if (mUpgradeDialog == null) {
            mUpgradeDialog = new UpgradeDialog(this, productUpdateModel);
        }
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog.show();
        }
    }

    /**
     * After the base class handles the result, returns on an empty permission array or at the
     * first result that is not granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0)
            return;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED)
                return;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_about;
    }
}
