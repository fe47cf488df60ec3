/*
 * Shows the answer to one FAQ entry in a bottom sheet, choosing the text by a key passed in the
 * arguments. onCreateView binds the views through ButterKnife, fills the title and body, and wires
 * the close icon. onActivityCreated runs afterwards and opens the sheet fully expanded on a
 * transparent container. For "faq3", the last line of the answer becomes a link that starts
 * UnSupportActivity with an InitPage extra of 1. onDestroyView releases the binding once.
 */
package com.landaren.headphone.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landaren.headphone.R;
import com.landaren.headphone.activity.UnSupportActivity;
import com.landaren.headphone.utils.log.TLog;

public class FaqContentFragment extends BottomSheetDialogFragment {
    /**
     * The log tag is a fixed prefix plus the simple name of the runtime class.
     */
    private final String TAG = "HP." + this.getClass().getSimpleName();
    @BindView(R.id.iv_close_page)
    ImageView ivClosePage;
    @BindView(R.id.tv_faq_content_title)
    TextView tvFaqContentTitle;
    @BindView(R.id.tv_faq_content_content)
    TextView tvFaqContentContent;

    private String faqItem;
    private Unbinder ub;

    public FaqContentFragment() {
    }

    /**
     * The context argument is not kept. Only faqItem is stored, and it is also put into the
     * arguments, which onCreateView reads back.
     */
    public FaqContentFragment(Context context, String faqItem) {
        this.faqItem = faqItem;
        Bundle args = new Bundle();
        args.putString("faqItem", faqItem);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
        TLog.d(TAG, "onActivityCreated 1");

        // design_bottom_sheet is the material library's frame that holds the sheet content. When
        // it is found, the sheet is forced to STATE_EXPANDED instead of its collapsed height. Its
        // background is replaced with transparent, so only the inflated layout's own background
        // shows.
        FrameLayout bottomSheet = (FrameLayout) getDialog().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TLog.d(TAG, "onActivityCreated 2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_faq_content, container, false);

        // Binding has to come before any use of the annotated fields below. ub is kept for
        // onDestroyView.
        ub = ButterKnife.bind(this, view);
        // The key is read from the arguments rather than the field, which covers a fragment
        // recreated through the empty constructor. Matching ignores case, and any key other than
        // "faq2" or "faq3" leaves the layout's own text in place.
        faqItem = getArguments().getString("faqItem");

        if (faqItem.equalsIgnoreCase("faq2")) {
            tvFaqContentTitle.setText(R.string.what_are_some_common_connection_issues_with_android);
            tvFaqContentContent.setText(R.string.during_app_onboarding);
        } else if (faqItem.equalsIgnoreCase("faq3")) {
            tvFaqContentTitle.setText(R.string.are_my_headphones_compatible_with_the_philips_headphones_app);
            String ans = getString(R.string.please_refer_to_the_following_list);
            // The string is split on newlines and only the first and last pieces are used. The
            // first becomes plain text followed by a blank line, and the last becomes the link;
            // any lines between them are not shown.
            String[] content = ans.split("\\n");
            TLog.d(TAG, "length=" + content.length);

            tvFaqContentContent.setText("");
            tvFaqContentContent.append(content[0]);
            tvFaqContentContent.append("\n\n");

            // Both spans cover the whole last line, from 0 to its length, so the entire line is
            // tappable and colored.
            SpannableString text = new SpannableString(content[content.length - 1]);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    TLog.d(TAG, "list clicked");
                    Intent in = new Intent(getActivity(), UnSupportActivity.class);
                    in.putExtra("InitPage", 1);
                    getActivity().startActivity(in);
                }
            };
            text.setSpan(clickableSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int colorBlueIndigo = ContextCompat.getColor(getContext(), R.color.color_2474a4);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorBlueIndigo);
            text.setSpan(foregroundColorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvFaqContentContent.append(text);
            // Without LinkMovementMethod, the TextView would not pass taps on to the
            // ClickableSpan.
            tvFaqContentContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        ivClosePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.d(TAG, "close page");
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset limit unbind to one call per binding, since
        // FaqContentFragment_ViewBinding throws if it is unbound twice.
        if (ub != null) {
            ub.unbind();
            ub = null;
        }
    }

}
