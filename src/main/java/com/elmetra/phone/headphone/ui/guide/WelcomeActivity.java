/*
 * Runs the startup flow: it checks for an upgrade, fetches a bootstrap animation URL, and either
 * moves on to AddDeviceActivity or shows the user agreement. One LiveData observer handles every
 * view model result. A forced update sends the user to Google Play, a bootstrap detail supplies
 * mGifUrl, and any other value routes on the stored user_agreement flag. Accepting the agreement
 * stores the flag and plays the animation once; then a runnable posted for the animation's total
 * frame time, or the skip text, opens AddDeviceActivity. The upgrade dialog, shown through
 * showUpgrade, holds back navigation until it is cancelled.
 */
package com.elmetra.phone.headphone.ui.guide;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.network.bean.BootstrapDetailBean;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.guide.viewmodel.WelcomeViewModel;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;
import com.elmetra.phone.headphone.ui.setting.dialog.UpgradeDialog;
import com.elmetra.phone.headphone.util.AppUtils;
import com.elmetra.phone.headphone.util.SharedPreferencesUtils;
import com.elmetra.phone.headphone.util.ToastUtils;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Startup page ,check upgrade when app start
 */

public class WelcomeActivity extends BaseActivity<WelcomeViewModel> {
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.layout_welcome)
    LinearLayout mLayoutWelcome;
    @BindView(R.id.layout_agreement)
    LinearLayout mLayoutAgreement;
    @BindView(R.id.btn_continue)
    CustomTextView mBtnContinue;
    @BindView(R.id.iv_gif_play)
    ImageView mIvGifPlay;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    @BindView(R.id.tv_accept_agree)
    CustomTextView mTvAcceptAgree;

    /**
     * Null until a bootstrap detail arrives; if it is still null when continue is tapped, loadGif
     * falls back to the bundled guide drawable.
     */
    String mGifUrl;

    /**
     * Created once by showUpgrade and reused afterwards; onStop dismisses it if it is showing.
     */
    private UpgradeDialog mUpgradeDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        getSupportActionBar().hide();
        mViewModel.getMutableLiveData().observe(this, value -> {
            if (value instanceof ProductUpdateModel) {
                // Only a non-zero isForceUpdate leaves for the store and closes this screen; a
                // zero value takes no action here.
                if (((ProductUpdateModel) value).getIsForceUpdate() != 0) {
                    AppUtils.startToGooglePlay(this);
                    finish();
                }
            } else if (value instanceof BootstrapDetailBean) {
                // TODO: 暂只获取第一条数据
                mGifUrl = ((BootstrapDetailBean.HpBootstrapContentList) ((BootstrapDetailBean) value)
                        .getHpBootstrapContentList().get(0)).getBootstrapFileUrl();
            } else if (SharedPreferencesUtils.getBoolean("user_agreement")) {
                // While the upgrade dialog is open, navigation waits. The dialog's cancel listener
                // later opens AddDeviceActivity, because the agreement layout stays hidden on this
                // path.
                if(mUpgradeDialog!=null && mUpgradeDialog.isShowing()){
                    return;
                }
                startActivity(new Intent(this, AddDeviceActivity.class));
                finish();
            } else {
                // First run: swaps the welcome layout for the agreement and keeps continue
                // disabled until the box is checked; unchecking disables it again.
                mLayoutWelcome.setVisibility(View.GONE);
                mLayoutAgreement.setVisibility(View.VISIBLE);
                mBtnContinue.setEnabled(false);
                mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mBtnContinue.setEnabled(isChecked);
                });
            }
        });
        // Check upgrades
        mViewModel.checkUpgrade(this);

        // The leading space separates the link from the text the view already holds, and the span
        // covers the whole string from 0 to its length, space included.
        SpannableString term = new SpannableString(" " + getString(R.string.terms_of_use));
        term.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, TermsOfUseActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Recolors and underlines the link after the default link style has been applied.
                ds.setColor(getResources().getColor(R.color.color_5dafd1));
                ds.setUnderlineText(true);
            }

        }, 0, term.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAcceptAgree.append(term);
        // A plain separator with no span, so tapping it does nothing.
        mTvAcceptAgree.append(new SpannableString(" & "));
        SpannableString privacyStatement = new SpannableString(getString(R.string.privacy_statement));
        privacyStatement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this, PrivacyStatementActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_5dafd1));
                ds.setUnderlineText(true);
            }
        }, 0, privacyStatement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAcceptAgree.append(privacyStatement);
        // The ClickableSpans receive taps only through LinkMovementMethod; the transparent
        // highlight hides the background flash when a link is pressed.
        mTvAcceptAgree.setHighlightColor(Color.TRANSPARENT);
        mTvAcceptAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the dialog on the first call only, so later calls with a different model reuse the
     * first dialog; it is shown only if it is not already showing. On cancel, the listener does
     * nothing once the activity is destroyed, and it opens AddDeviceActivity only while the
     * agreement layout is hidden, so a first-run user still has to accept first.
     */
    void showUpgrade(ProductUpdateModel productUpdateModel) {
        if (mUpgradeDialog == null) {
            mUpgradeDialog = new UpgradeDialog(this, productUpdateModel);
            mUpgradeDialog.setCancelListenerer(() -> {
                if (isDestroyed()) return;
                if (mLayoutAgreement.getVisibility() != View.VISIBLE) {
                    startActivity(new Intent(this, AddDeviceActivity.class));
                    finish();
                }
            });
        }
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog.show();
        }
    }

    @Override
    public Class<WelcomeViewModel> initViewModelClass() {
        return WelcomeViewModel.class;
    }

    @OnClick({R.id.btn_continue, R.id.tv_skip})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                // Saved before the animation starts, so the next launch takes the accepted path
                // even if the user leaves during playback.
                SharedPreferencesUtils.putBoolean("user_agreement", true);
                mIvGifPlay.setVisibility(View.VISIBLE);
                // Stops a second tap from starting another load and posting a second finish
                // runnable.
                mBtnContinue.setClickable(false);
                loadGif(mIvGifPlay, mGifUrl);
                break;
            case R.id.tv_skip:
                // Cancels the pending auto-advance so that AddDeviceActivity is not started a
                // second time after a skip.
                mIvGifPlay.removeCallbacks(mGifFinishRunnable);
                startActivity(new Intent(this, AddDeviceActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Held in a field so the skip path can cancel exactly this posted instance by reference.
     */
    private Runnable mGifFinishRunnable = () -> {
        startActivity(new Intent(this, AddDeviceActivity.class));
        finish();
    };

    private void loadGif(ImageView imageView, Object res) {
        // Skipping the memory cache makes each load decode the image again rather than reuse an
        // earlier drawable.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .skipMemoryCache(true);
        // A null URL falls back to the bundled guide drawable.
        Glide.with(this).load(res != null ? res : R.drawable.guide)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // Reaches GifDecoder.getDelay through the private chain
                            // GifDrawable.state, GifState.frameLoader and
                            // GifFrameLoader.gifDecoder, using reflection.
                            Field stateFiled = GifDrawable.class.getDeclaredField("state");
                            stateFiled.setAccessible(true);

                            Field frameLoaderFiled = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                            frameLoaderFiled.setAccessible(true);

                            Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                            gifDecoderField.setAccessible(true);

                            Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                            getDelay.setAccessible(true);

                            Object state = stateFiled.get(resource);
                            Object frameLoader = frameLoaderFiled.get(state);
                            Object gifDecoder = gifDecoderField.get(frameLoader);

                            // Sum of the frame delays in milliseconds. For 40 frames of 100 ms
                            // each it is 4000, so the finish runnable runs after 4 s and the skip
                            // text appears at 3 s; for 25 such frames it is 2500, and no skip text
                            // is shown.
                            int totalDuration = 0;

                            if (resource instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                gifDrawable.setLoopCount(1); // 设置playCount=1，仅播放1次
                                int numberOfFrames = gifDrawable.getFrameCount();
                                for (int i = 0; i < numberOfFrames; i++) {
                                    Integer delay = (Integer) getDelay.invoke(gifDecoder, i);
                                    totalDuration += delay;
                                }
                                // Posted on the image view, so it runs on the main thread after
                                // one pass of the animation.
                                imageView.postDelayed(mGifFinishRunnable, totalDuration);
                            }
                            // if gif is playing over three seconds , show skip button
                            if (totalDuration > 3000) {
                                imageView.postDelayed(() -> {
                                    mTvSkip.setVisibility(View.VISIBLE);
                                }, 3000);
                            }
                        } catch (NoSuchFieldException e) {
                            // Reflection failures are only logged. Because the runnable is posted
                            // after the loop, a failure leaves no auto-advance and no skip text.
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        // Returning false lets Glide still place the drawable into the image view.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; no finish runnable is
                        // posted on this path.
                        return false;
                    }
                })
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays mean the request was interrupted, and this is reported the same way as a
        // denial.
        if (permissions.length == 0) {
            ToastUtils.show(R.string.must_allow_permission);
            return;
        }
        // Returns at the first denied permission, so the toast shows only once.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(R.string.must_allow_permission);
                return;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing on stop keeps the dialog from staying attached while the screen is in the
        // background.
        if (mUpgradeDialog != null && mUpgradeDialog.isShowing()) {
            mUpgradeDialog.dismiss();
        }
    }
}
