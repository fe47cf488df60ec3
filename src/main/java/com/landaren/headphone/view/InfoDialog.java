/*
 * Builds a modal dialog from an inflated layout with a title, a list, a message and one button. A
 * nested builder fills the inflated views directly in each setter and returns itself for chaining.
 * create wires up the button and returns the dialog, so it must be called before showing for the
 * button to dismiss the dialog.
 */
package com.landaren.headphone.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.landaren.headphone.R;

public class InfoDialog extends Dialog {

	private InfoDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private InfoDialog mDialog;
		private View mLayout;
		private View.OnClickListener mButtonClickListener;
		private ListView mListView;
		private TextView mTitle;
		private TextView mMessage;
		private TextView mButton;

		public Builder(Context context) {
			mDialog = new InfoDialog(context, R.style.Theme_AppCompat_Dialog);

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mLayout = inflater.inflate(R.layout.dialog_my, null, false);
			Resources r = context.getResources();
			DisplayMetrics displayMetrics = r.getDisplayMetrics();
			// The layout is sized to three quarters of the screen width and four fifths of its
			// height, for example 810 by 1872 px on a 1080 by 2340 screen.
			mLayout.setLayoutParams(new ViewGroup.LayoutParams(
					displayMetrics.widthPixels * 3 / 4, displayMetrics.heightPixels * 4 / 5));

			mDialog.addContentView(mLayout, mLayout.getLayoutParams());

			mTitle = (TextView) mLayout.findViewById(R.id.dlg_title);
			mTitle.getPaint().setFakeBoldText(true);
			mListView = (ListView) mLayout.findViewById(R.id.lv_list);
			mMessage = (TextView) mLayout.findViewById(R.id.dlg_msg);
			mButton = (TextView) mLayout.findViewById(R.id.dlg_cancel);
		}

		public Builder setAdapter(ListAdapter adapter) {
			mListView.setAdapter(adapter);
			return this;
		}

		public Builder setTitle(String title) {
			mTitle.setText(title);
			mTitle.setVisibility(View.VISIBLE);
			return this;
		}

		public Builder setMessage(String value) {
			mMessage.setText(value);
			return this;
		}

		public Builder setButton(String text,
								 View.OnClickListener listener) {
			mButton.setText(text);
			mButtonClickListener = listener;
			return this;
		}

		public InfoDialog create() {
			// A click dismisses the dialog first and then calls the caller's listener, if one was
			// set.
			mButton.setOnClickListener(v -> {
				mDialog.dismiss();
				if (mButtonClickListener != null) {
					mButtonClickListener.onClick(v);
				}
			});
			mDialog.setContentView(mLayout, mLayout.getLayoutParams());
			// The back key can cancel the dialog, but touches outside it cannot.
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(false);
			return mDialog;
		}
	}
}
