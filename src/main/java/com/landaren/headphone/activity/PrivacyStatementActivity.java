/*
 * Shows either the privacy statement or the terms of use as plain text, read from a Word document
 * bundled in the app's assets. initView reads the requested type from the launching Intent, loads
 * the matching asset into mTextString, then applies bold styling over fixed character ranges of
 * that text. The text is only set and styled when loading produced a non-empty string.
 * handleURLOnText and NoLineClickSpan turn URL-like substrings into tappable, underlined spans
 * that open in a viewer chosen by the system.
 */
package com.landaren.headphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.utils.FileUtils;
import com.landaren.headphone.utils.log.TLog;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class PrivacyStatementActivity extends BaseActivity{

    private static final String TAG = "HP.PSActivity";
    /**
     * Extracted document text; it stays null when the asset cannot be read or parsed, which makes
     * initView skip display and styling.
     */
    private String mTextString;
    //当前进入的界面类型
    public static final String ENTER_TYPE = "ENTER_TYPE";
    public static final int PRIVACY_AND_POLICY = 0;
    public static final int USER_AGREEMENT = 1;
    /**
     * Defaults to the privacy statement so a missing extra still yields a valid screen.
     */
    private int mEnterType =PRIVACY_AND_POLICY;
    /**
     * Launches this screen with the given type; any value other than PRIVACY_AND_POLICY, e.g. 5,
     * ends up in the terms-of-use branch because initView only tests for equality with
     * PRIVACY_AND_POLICY.
     */
    public static void enterPrivacyStatementActivity(Activity fromActivity,int enterType){
        Intent intent = new Intent(fromActivity,PrivacyStatementActivity.class);
        intent.putExtra(ENTER_TYPE,enterType);
        fromActivity.startActivity(intent);
    }

    @BindView(R.id.touText)
    TextView touText;

    @Override
    public void initView() {
        mIvBack.setVisibility(View.VISIBLE);
        getParam();
        // getParam must run first, because the branch below depends on the type it reads.
        if (mEnterType == PRIVACY_AND_POLICY){
            mTvTitle.setText(getString(R.string.privacy_statement));
            loadPSText();
            // The bold offsets are applied only when there is text, since spans cannot be placed
            // in an empty or missing string.
            if(!TextUtils.isEmpty(mTextString)){
                init();
            }
        }else{
            mTvTitle.setText(getString(R.string.terms_of_use));
            loadTOUText();
            if(!TextUtils.isEmpty(mTextString)){
                init1();
            }
        }

    }

    /**
     * Keeps the default type when there is no Intent or the extra is absent.
     */
    private void getParam() {
        Intent intent = getIntent();
        if (intent != null){
            mEnterType = intent.getIntExtra(ENTER_TYPE,PRIVACY_AND_POLICY);
        }
    }

    /**
     * Parses the asset with Apache POI and keeps the extractor's plain-text output; any failure is
     * only logged, and the stream is closed in finally whether or not parsing succeeded.
     */
    private void loadTOUText() {
        InputStream inputStream = null;
        try{
            inputStream = getAssets().open("TOU.docx");//docx
            XWPFDocument xdoc = new XWPFDocument(inputStream);
            XWPFWordExtractor extractor = new XWPFWordExtractor(xdoc);
            mTextString = extractor.getText();

        }catch (Exception e){
            TLog.d(TAG,"read file error");
        }finally {
            FileUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Same steps as loadTOUText, but for the privacy-statement asset.
     */
    private void loadPSText() {
        InputStream inputStream = null;
        try{
            inputStream = getAssets().open("PS.docx");//docx
            XWPFDocument xdoc = new XWPFDocument(inputStream);
            XWPFWordExtractor extractor = new XWPFWordExtractor(xdoc);
            mTextString = extractor.getText();

        }catch (Exception e){
            TLog.d(TAG,"read file error");
        }finally {
            FileUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Bolds four fixed character ranges of the terms-of-use text; the offsets are positions in the
     * extracted string, so they match only this exact document, and each end must lie within the
     * text length or setSpan throws.
     */
    private void init1(){
        String str =mTextString;
        // EDITABLE makes getText return a spannable buffer, which is what allows the cast and the
        // setSpan calls below.
        touText.setText(str, TextView.BufferType.EDITABLE);
        Spannable spannable = (Spannable) touText.getText();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold range from growing over text inserted at either
        // edge.
        spannable.setSpan(new StyleSpan(Typeface.BOLD),56,1103,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),1633,1637,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),4298,5194,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),5223,5686,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the TextView pass taps to any ClickableSpan in its text.
        touText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Bolds fifteen fixed character ranges of the privacy-statement text; as in init1, the offsets
     * depend on this exact extracted text and must stay inside its length.
     */
    private void init() {
        String str =mTextString;
        touText.setText(str, TextView.BufferType.EDITABLE);
        Spannable spannable = (Spannable) touText.getText();
        spannable.setSpan(new StyleSpan(Typeface.BOLD),722,741,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),777,790,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),982,992,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),1167,1197,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),1313,1350,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),1681,1691,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),2056,2067,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),2316,2333,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),3211,3249,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),3604,3616,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),4298,4315,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),4598,4616,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),5009,5028,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),5488,5522,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD),6007,6018,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        touText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Wraps each regex match in the text in a NoLineClickSpan and returns the result as a
     * SpannableString; matching is case-insensitive.
     */
    private SpannableString handleURLOnText(String targetText) {
        String regex = "[http|https]+[://]+[0-9A-Z:/[-]_#[?][=][.]]*";
        Pattern p = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(targetText);
        SpannableString spannableString = new SpannableString(targetText);
        int end = 0;
        // Each search restarts at the previous match's end, so matches never overlap.
        while (m.find(end)){
            end = m.end();
            String group = m.group();
            NoLineClickSpan noLineClickSpan = new NoLineClickSpan(group);
            // The span starts at end minus the match length, which is the match's own start index.
            spannableString.setSpan(noLineClickSpan,end-group.length(),end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
       return spannableString;
    }

    /**
     * Inner class, so onClick can call the enclosing activity's startActivity; it keeps the
     * matched text to use as the target URI.
     */
    class NoLineClickSpan extends ClickableSpan{
        String text;

        public NoLineClickSpan(String text){
            this.text = text;
        }

        /**
         * Draws the span in a fixed blue with an underline, in place of the default link styling.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#2474a4"));
            ds.setUnderlineText(true);
        }

        /**
         * Opens the stored text through ACTION_VIEW and lets the system pick the handler.
         */
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(text);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /**
     * Called by BaseActivity to inflate the layout that contains touText.
     */
    @Override
    public int getLayoutResID() {
        return R.layout.activity_privacy_and_policy;
    }
}
