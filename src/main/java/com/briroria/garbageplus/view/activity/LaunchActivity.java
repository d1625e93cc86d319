/*
 * Launch screen that plays a GIF centred in a plain FrameLayout, with a LaunchAnimationListener
 * attached to the animation. showWarmPrompt either moves on to MainActivity, after initialising
 * SDKs, when the "agree_warm_prompt" preference is true, or shows a WarmPromptDialog; here it is
 * called directly only when the GIF resource cannot be loaded.
 */
package com.briroria.garbageplus.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import handler.LaunchAnimationListener;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.briroria.garbageplus.base.BaseActivity;
import com.briroria.garbageplus.base.BaseApplication;
import com.orangemedia.garbageplus.R;

import dialog.WarmPromptDialog;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LaunchActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            FrameLayout frameLayout = new FrameLayout(this);
            setContentView(frameLayout);

            GifDrawable background_launch = new GifDrawable(getResources(), R.raw.background_launch);
            LaunchAnimationListener listener = new LaunchAnimationListener(this);
            background_launch.addAnimationListener(listener);

            // 200 dp converted to pixels gives a square view of the same physical size on any
            // screen density.
            int size = SizeUtils.dp2px(200);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.gravity = Gravity.CENTER;

            GifImageView gifDrawable = new GifImageView(this);
            frameLayout.addView(gifDrawable, layoutParams);
            gifDrawable.setImageDrawable(background_launch);
        } catch (IOException exception) {
            exception.getMessage();
            showWarmPrompt();
        }
    }

    public final void showWarmPrompt() {
        // The flag defaults to false, so a launch without the stored preference shows the dialog.
        if (SPUtils.getInstance().getBoolean("agree_warm_prompt", false)) {
            BaseApplication.initSdks();
            startActivity(new Intent(this, MainActivity.class));
            // finish takes the launch screen off the back stack, so Back from MainActivity does
            // not return to it.
            finish();
        } else {
            WarmPromptDialog warmPromptDialog = new WarmPromptDialog();
            warmPromptDialog.listener = new WarmPromptDialog.WarmPromptListener() {};
            warmPromptDialog.show(getSupportFragmentManager(), "WarmPromptDialog");
        }
    }
}
