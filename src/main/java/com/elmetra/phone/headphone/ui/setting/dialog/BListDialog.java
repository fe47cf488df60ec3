/*
 * Base for bottom dialogs that offer one list of choices. The constructor fills mList from
 * getList, shows it in an ExGridView with DialogButtomBuilder rows and a divider, and wires up the
 * done button. show marks the selected entry before the dialog appears, and row taps change that
 * selection in place. On done, the command value of each selected entry goes to the listener and
 * the dialog closes.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExAdapter;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExGridView;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.SimpleDividerDecoration;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

import java.util.List;

public abstract class BListDialog extends Dialog {
    @BindView(R.id.recyclerview)
    protected ExGridView mExGridView;
    @BindView(R.id.btn_done)
    CustomTextView mButton;
    @BindView(R.id.tv_title)
    CustomTextView mTitle;
    List<BottomChildInfo> mList;

    // 传递一个参数作为点击回调
    public BListDialog(Context context, OnDoneListener listener) {
        super(context, R.style.BottomDialog);
        // getList and getTitleRes are called from here, before a subclass's own fields have been
        // set.
        initView(listener);
    }

    void initView(OnDoneListener listener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_list,null);
        setContentView(view);
        // Binding against the dialog itself looks up views in the window's decor view.
        ButterKnife.bind(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        mList = getList();
        mTitle.setText(getTitleRes());

        mExGridView.setPlayGridList(mList, DialogButtomBuilder.class);
        mExGridView.addItemDecoration(new SimpleDividerDecoration(getContext().getResources().getColor(R.color.color_f5f5f5)));

        mButton.setOnClickListener(v -> {
            if (listener != null) {
                // onDone fires once for each selected entry, in list order. If nothing is selected
                // or the listener is null, the dialog just closes.
                for (BottomChildInfo info : mList) {
                    if (info.isSelected()) {
                        listener.onDone(info.getCommandValue());
                    }
                }
            }
            dismiss();
        });

    }

    public void show(int value) {
        for (BottomChildInfo info : mList) {
            // Every entry whose command value equals value is selected and all others are cleared;
            // the adapter then redraws before the dialog shows.
            info.setSelected(value == info.getCommandValue());
        }
        mExGridView.getExAdapter().notifyDataSetChanged();
        super.show();
    }

    public void show(String title) {
        for (BottomChildInfo info : mList) {
            // Selects by title in the same way; title must not be null, because equals is called
            // on it.
            info.setSelected(title.equals(info.getTitle()));
        }
        mExGridView.getExAdapter().notifyDataSetChanged();
        super.show();
    }

    public final String getString(int res) {
        return getContext().getString(res);
    }

    public void setOnItemClickListener(ExAdapter.onExItemClickListener listener) {
        mExGridView.setOnExItemClickListener(listener);
    }

    public abstract List<BottomChildInfo> getList();

    public abstract int getTitleRes();

    public interface OnDoneListener {
        void onDone(int value);
    }
}
