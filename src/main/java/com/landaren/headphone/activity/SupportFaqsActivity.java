/*
 * Support screen with three FAQ cards and a send-email card, all handled by one click listener
 * that the activity itself implements. initView shows the back control and title, then initUI
 * looks up each card and registers the activity as its listener. Each FAQ card opens a
 * FaqContentFragment dialog keyed by a faq1 to faq3 string, and the email card opens a chooser for
 * an email send intent.
 */
package com.landaren.headphone.activity;

import android.content.Intent;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.ui.settings.FaqContentFragment;
import com.landaren.headphone.utils.log.TLog;

public class SupportFaqsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "HP.SupportFaqsActivity";

    private CardView mCvFaq1;
    private CardView mCvFaq2;
    private CardView mCvFaq3;
    private CardView mCvSendEmail;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_support_faqs;
    }

    @Override
    public void initView() {
        mLayoutBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.support));
        initUI();
    }

    private void initUI() {
        mCvFaq1 = (CardView) findViewById(R.id.cv_faq_1);
        mCvFaq1.setOnClickListener(this);
        mCvFaq2 = (CardView) findViewById(R.id.cv_faq_2);
        mCvFaq2.setOnClickListener(this);
        mCvFaq3 = (CardView) findViewById(R.id.cv_faq_3);
        mCvFaq3.setOnClickListener(this);
        mCvSendEmail = (CardView) findViewById(R.id.cv_send_email);
        mCvSendEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the four cards fall through to default and do nothing.
        switch (view.getId()) {
            case R.id.cv_faq_1:
                FaqContentFragment faqFragment1 = new FaqContentFragment(SupportFaqsActivity.this, "faq1");
                // Each tap creates a new fragment instance and shows it through the support
                // fragment manager.
                faqFragment1.show(getSupportFragmentManager(), faqFragment1.getTag());
                break;

            case R.id.cv_faq_2:
                FaqContentFragment faqFragment2 = new FaqContentFragment(SupportFaqsActivity.this, "faq2");
                faqFragment2.show(getSupportFragmentManager(), faqFragment2.getTag());
                break;

            case R.id.cv_faq_3:
                FaqContentFragment faqFragment3 = new FaqContentFragment(SupportFaqsActivity.this, "faq3");
                faqFragment3.show(getSupportFragmentManager(), faqFragment3.getTag());
                break;

            case R.id.cv_send_email:
                sendEmail();
                break;

            default:
                break;
        }
    }

    private void sendEmail() {
        String[] addres = {"support@mail.example"};
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email; the recipient list
        // goes into EXTRA_EMAIL as an array, which that extra requires.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, addres);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Android Headphones APP:");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(intent, ""));
    }

    @Override
    protected void onResume() {
        TLog.d(TAG, "onResume");
        super.onResume();
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute needs; it just
     * finishes the activity.
     */
    public void backPress(View view) {
        TLog.d(TAG, "backPress");
        finish();
    }
}
