/*
 * Base for activities: on creation it locks the screen to portrait and makes the status bar
 * transparent, with icon brightness taken from lightStatusBar.
 */
package com.briroria.garbageplus.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Read only inside onCreate, so a subclass must set it in an initializer or before calling
     * super.onCreate for it to change the status bar icons.
     */
    public boolean lightStatusBar = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Catching IllegalStateException lets creation go on without the portrait lock when the
        // orientation request is rejected.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
            new StringBuilder().append("onCreate: exception = ").append(e);
        }

        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        BarUtils.setStatusBarLightMode(this, lightStatusBar);
    }
}
