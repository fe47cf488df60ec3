/*
 * Shows the list of supported headphone models and lets the user filter it by category. initView
 * opens straight onto the second page with the full list, and shows the back control only when the
 * launching Intent carries "InitPage" = 1. Each category tap rebuilds the grid adapter from
 * BleUtils.Headphone_SupportList, re-highlights the tabs and updates the category label. Picking a
 * model shows a loading dialog, then after 3000 ms a reminder dialog that can open
 * SupportFaqsActivity. When an "NBT_CONNECTED" event arrives while this activity is the app's
 * current one, Utils.connectBlue runs after a 1000 ms delay.
 */
package com.landaren.headphone.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.landaren.headphone.R;
import com.landaren.headphone.adapter.DeviceGridAdapter;
import com.landaren.headphone.adapter.DeviceGridItemListenner;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ble.BleUtils;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.event.MessageEvent;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class UnSupportActivity extends BaseActivity implements DeviceGridItemListenner<String> {

    /**
     * Log tag passed to TLog.
     */
    private final String TAG = "HP.UnSupportActivity";

    /**
     * gotoSupportListPage always hides page 1 and shows page 2, so only the support list page is
     * reached through the code shown.
     */
    @BindView(R.id.ll_page_1)
    LinearLayout mLlPage1;
    @BindView(R.id.ll_page_2)
    LinearLayout mLlPage2;
    @BindView(R.id.tv_check_support_models)
    TextView mTvCheckSupport;
    @BindView(R.id.tv_page_2_info)
    TextView mTvPage2Info;

    /**
     * Label naming the selected category, plus the grid and seven category tabs; after a tab tap
     * exactly one tab has the focused style.
     */
    @BindView(R.id.tv_headphones_type)
    TextView mTvHeadphonesType;
    @BindView(R.id.gv_type_devices)
    GridView gvTypeDevices;
    @BindView(R.id.tv_type_all)
    TextView mTvTypeAll;
    @BindView(R.id.tv_type_fidelio)
    TextView mTvTypeFidelio;
    @BindView(R.id.tv_type_headband)
    TextView mTvTypeHeadband;
    @BindView(R.id.tv_type_kids)
    TextView mTvTypeKids;
    @BindView(R.id.tv_type_neckband)
    TextView mTvTypeNeckband;
    @BindView(R.id.tv_type_sports)
    TextView mTvTypeSports;
    @BindView(R.id.tv_type_tws)
    TextView mTvTypeTws;

    /**
     * Replaced by a new adapter on every updateGridViewList call.
     */
    private DeviceGridAdapter deviceGridAdapter;

    /**
     * Created in initView and set to null in onDestroy; onItemClick posts the delayed reminder on
     * it.
     */
    private Handler mHandler;

    /**
     * initialize UI view.
     */
    @Override
    public void initView() {
        // The action bar may be absent, so it is hidden only when present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mHandler = new Handler();
        // The list page is built before the two dialogs, so they open over it.
        gotoSupportListPage();
        showOpenSupportDialog();
        showAppUpgrade();
    }

    /**
     * called when the Activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages with code 0 are removed before the handler reference is released.
        mHandler.removeMessages(0);
        mHandler = null;
    }

    /**
     * set all type TextView can't focus
     */
    private void allTypeUnFoucsUI() {
        // Padding is read once from mTvTypeAll and applied to all seven tabs, because
        // setBackgroundResource can replace a view's padding with the drawable's own padding;
        // every tab therefore ends up with mTvTypeAll's padding.
        int paddingLeft = mTvTypeAll.getPaddingLeft();
        int paddingTop = mTvTypeAll.getPaddingTop();
        int paddingRight = mTvTypeAll.getPaddingRight();
        int paddingBottom = mTvTypeAll.getPaddingBottom();
        mTvTypeAll.setBackgroundResource(R.drawable.border_button_unsupport_page_unfocus_grey_bg);
        mTvTypeAll.setTextColor(getResources().getColor(R.color.black));
        mTvTypeAll.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mTvTypeFidelio.setBackgroundResource(R.drawable.border_button_unsupport_page_unfocus_grey_bg);
        mTvTypeFidelio.setTextColor(getResources().getColor(R.color.black));
        mTvTypeFidelio.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mTvTypeHeadband.setBackgroundResource(R.drawable.border_button_unsupport_page_unfocus_grey_bg);
        mTvTypeHeadband.setTextColor(getResources().getColor(R.color.black));
        mTvTypeHeadband.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mTvTypeKids.setBackgroundResource(R.drawable.border_button_unsupport_page_unfocus_grey_bg);
        mTvTypeKids.setTextColor(getResources().getColor(R.color.black));
        mTvTypeKids.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mTvTypeNeckband.setBackgroundResource(R.drawable.border_button_unsupport_page_unfocus_grey_bg);
        mTvTypeNeckband.setTextColor(getResources().getColor(R.color.black));
        mTvTypeNeckband.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mTvTypeSports.setBackgroundResource(R.drawable.border_button_unsupport_page_unfocus_grey_bg);
        mTvTypeSports.setTextColor(getResources().getColor(R.color.black));
        mTvTypeSports.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mTvTypeTws.setBackgroundResource(R.drawable.border_button_unsupport_page_unfocus_grey_bg);
        mTvTypeTws.setTextColor(getResources().getColor(R.color.black));
        mTvTypeTws.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * set current type TextView can focus
     * @param tv Current type TextView
     */
    private void setTypeFoucsUI(TextView tv) {
        // Padding is saved and restored around setBackgroundResource for the same reason as in
        // allTypeUnFoucsUI, this time using the tapped tab's own values.
        int paddingLeft = tv.getPaddingLeft();
        int paddingTop = tv.getPaddingTop();
        int paddingRight = tv.getPaddingRight();
        int paddingBottom = tv.getPaddingBottom();
        tv.setBackgroundResource(R.drawable.border_button_unsupport_page_focus_blue_bg);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Set support Headphones page
     */
    private void gotoSupportListPage() {
        // A missing extra defaults to 0, so the inherited back layout is shown only when the
        // caller passes InitPage = 1.
        if (getIntent().getIntExtra("InitPage", 0) == 1) {
            mLayoutBack.setVisibility(View.VISIBLE);
        } else {
            mLayoutBack.setVisibility(View.GONE);
        }
        mTvTitle.setText(getString(R.string.support_headphones));
        mLlPage1.setVisibility(View.GONE);
        mLlPage2.setVisibility(View.VISIBLE);
        // Two string resources are joined with a newline into one two-line hint.
        mTvPage2Info.setText(getResources().getString(R.string.turn_on_and_connect_your_device_using_bluetooth)+"\n"
                +getResources().getString(R.string.select_your_headphone_from_the_list_below));
        // Only the grid is reset to the full list; the tab highlight and mTvHeadphonesType keep
        // whatever state they had.
        updateGridViewList("all");
    }

    private void showReminderDialog(){
        // Closes the loading dialog that onItemClick opened before this reminder appears.
        hideLoadingDialog("");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // "ok" only dismisses the dialog; "support" dismisses it and opens SupportFaqsActivity.
        builder.setMessage(getResources().getString(R.string.ios_str4))
                .setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TLog.d(TAG, "click setNegativeButton");
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.support), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TLog.d(TAG, "click setPositiveButton");
                        dialogInterface.dismiss();
                        Intent i1 = new Intent(getActivity(), SupportFaqsActivity.class);
                        getActivity().startActivity(i1);
                    }
                });
        AlertDialog dialog = builder.create();
        // The buttons are styled only after show(), because the dialog builds its views when it is
        // first shown; touching outside and the back key are both disabled, so the dialog closes
        // only through a button.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setAllCaps(false);
        negativeButton.getPaint().setFakeBoldText(true);
        negativeButton.setTextSize(20);
        negativeButton.setTextColor(getResources().getColor(R.color.group_blue_45));
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setAllCaps(false);
        positiveButton.getPaint().setFakeBoldText(true);
        positiveButton.setTextSize(20);
        positiveButton.setTextColor(getResources().getColor(R.color.group_blue_45));
    }

    @OnClick({R.id.tv_check_support_models, R.id.tv_type_all, R.id.tv_type_fidelio,
            R.id.tv_type_headband, R.id.tv_type_kids, R.id.tv_type_neckband, R.id.tv_type_sports,
            R.id.tv_type_tws})
    public void onClick(View view) {
        // Every category case does the same four steps: rebuild the grid with a type key, reset
        // all tabs, highlight the tapped tab and set the label.
        switch (view.getId()) {
            case R.id.tv_check_support_models:
                gotoSupportListPage();
                break;
            case R.id.tv_type_all:
                updateGridViewList("all");
                // The reset has to come before setTypeFoucsUI, otherwise it would also clear the
                // style of the tab just highlighted.
                allTypeUnFoucsUI();
                setTypeFoucsUI(mTvTypeAll);
                mTvHeadphonesType.setText(R.string.all);
                break;
            case R.id.tv_type_fidelio:
                updateGridViewList("fidelio");
                allTypeUnFoucsUI();
                setTypeFoucsUI(mTvTypeFidelio);
                mTvHeadphonesType.setText(R.string.fidelio);
                break;
            case R.id.tv_type_headband:
                updateGridViewList("headband");
                allTypeUnFoucsUI();
                setTypeFoucsUI(mTvTypeHeadband);
                mTvHeadphonesType.setText(R.string.headband);
                break;
            case R.id.tv_type_kids:
                updateGridViewList("kids");
                allTypeUnFoucsUI();
                setTypeFoucsUI(mTvTypeKids);
                mTvHeadphonesType.setText(R.string.kids);
                break;
            case R.id.tv_type_neckband:
                updateGridViewList("neckband");
                allTypeUnFoucsUI();
                setTypeFoucsUI(mTvTypeNeckband);
                mTvHeadphonesType.setText(R.string.neckband);
                break;
            case R.id.tv_type_sports:
                updateGridViewList("sports");
                allTypeUnFoucsUI();
                setTypeFoucsUI(mTvTypeSports);
                mTvHeadphonesType.setText(R.string.sports);
                break;
            case R.id.tv_type_tws:
                updateGridViewList("tws");
                allTypeUnFoucsUI();
                setTypeFoucsUI(mTvTypeTws);
                mTvHeadphonesType.setText(R.string.true_wireless);
                break;
            default:
                break;
        }
    }

    /**
     * Obtain the height of the GridView
     * @param adapter GridView adapter
     * @return The total height of the GridView.
     */
    private int getGridHeight(DeviceGridAdapter adapter){
        // Only items 0, 2, 4, … are measured, so each pair of items adds one item height. With 5
        // items, indices 0, 2 and 4 are measured: three heights plus the fixed 100.
        int count=adapter.getCount();
        int height=0;
        View view=null;
        for (int i=0;i<count;i=i+2){
            view=adapter.getView(i,null,null);
            // A measure spec of 0 is UNSPECIFIED with size 0, so each view reports its natural
            // height.
            view.measure(0,0);
            height+=view.getMeasuredHeight();
        }
        // A fixed 100 pixels is added on top of the summed item heights.
        height+=100;
        return height;
    }

    /**
     * Update of GridView list.
     * @param type headphones type.
     */
    private void updateGridViewList(String type) {
        // Filtering is by plain substring match, so a model can appear in more than one category.
        // For example, "TAK4206…" matches headband through "TAK4206" and kids through "TAK". The
        // array is rebuilt after each match, so it ends up holding all matches in list order. If
        // nothing matches, it stays null and null is passed to the adapter.
        String[] modelSuppertArray = null;
        ArrayList<String> modelSuppertList = new ArrayList<>();
        if (type.equals("fidelio")) {
            for (String item : BleUtils.Headphone_SupportList) {
                if (item.contains("Fidelio")) {
                    modelSuppertList.add(item);
                    modelSuppertArray = modelSuppertList.toArray(new String[modelSuppertList.size()]);
                }
            }
        } else if (type.equals("headband")) {
            for (String item : BleUtils.Headphone_SupportList) {
                if (item.contains("TAH") || item.contains("Fidelio L") || item.contains("TAK4206")) {
                    modelSuppertList.add(item);
                    modelSuppertArray = modelSuppertList.toArray(new String[modelSuppertList.size()]);
                }
            }
        } else if (type.equals("kids")) {
            for (String item : BleUtils.Headphone_SupportList) {
                if (item.contains("TAK")) {
                    modelSuppertList.add(item);
                    modelSuppertArray = modelSuppertList.toArray(new String[modelSuppertList.size()]);
                }
            }
        } else if (type.equals("neckband")) {
            for (String item : BleUtils.Headphone_SupportList) {
                if (item.contains("TAN") || item.contains("TAA4205") || item.contains("TAA4205")
                        || item.contains("TAA6606") || item.contains("TAA5608") || item.contains("TAA7607")
                        || item.contains("TAE4205") || item.contains("TAK4607")) {
                    modelSuppertList.add(item);
                    modelSuppertArray = modelSuppertList.toArray(new String[modelSuppertList.size()]);
                }
            }
        } else if (type.equals("sports")) {
            for (String item : BleUtils.Headphone_SupportList) {
                if (item.contains("TAA")) {
                    modelSuppertList.add(item);
                    modelSuppertArray = modelSuppertList.toArray(new String[modelSuppertList.size()]);
                }
            }
        } else if (type.equals("tws")) {
            for (String item : BleUtils.Headphone_SupportList) {
                if (item.contains("TAT") || item.contains("Fidelio T") || item.contains("Fidelio T")
                        || item.contains("TAA5508") || item.contains("TAA6708") || item.contains("TAA7306")
                        || item.contains("TAA7507") || item.contains("TAJT60")) {
                    modelSuppertList.add(item);
                    modelSuppertArray = modelSuppertList.toArray(new String[modelSuppertList.size()]);
                }
            }
        } else {
            // "all", and any key not tested above, uses the full support array itself rather than
            // a copy.
            modelSuppertArray = BleUtils.Headphone_SupportList;
        }
        deviceGridAdapter = new DeviceGridAdapter(getActivity(), modelSuppertArray, this);
        gvTypeDevices.setAdapter(deviceGridAdapter);
        // The grid is given an explicit height computed from the new adapter's items, so the whole
        // list fits without the grid scrolling on its own.
        gvTypeDevices.getLayoutParams().height = getGridHeight(deviceGridAdapter);
    }

    @Override
    public void onItemClick(String model){
        // The same sequence runs for every model: a loading dialog, then after 3000 ms
        // showReminderDialog, which hides it.
        showLoadingDialog("");
        mHandler.postDelayed(() -> showReminderDialog(), 3000);
    }

    /**
     * EventBus delivers MessageEvent posts here; only "NBT_CONNECTED" is handled.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getEventType()) {
            case "NBT_CONNECTED":
                // The event is acted on only while the app's activity manager reports this
                // activity as current; connectBlue then runs 1000 ms later on the application's
                // handler.
                if (BaseApplication.getContext().getMgr().getCurrentActivity() instanceof UnSupportActivity) {
                    BaseApplication.getContext().getHandler().postDelayed(() -> {
                        Utils.connectBlue(this);
                    }, 1000);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResID() {
        // Layout that supplies every view id bound in this class.
        return R.layout.activity_unsupport;
    }

    @Override
    public boolean registerEventBus() {
        // Returns true; onEventMainThread is this class's only @Subscribe method.
        return true;
    }
}
