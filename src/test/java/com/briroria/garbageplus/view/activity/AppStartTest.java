/*
 * Drives the launch activity through its consent prompt under Robolectric, with singletons and
 * preferences reset before each test so no earlier agreement carries over. Accepting stores the
 * agreement flag, starts MainActivity and finishes the launch screen. MainActivity then shows the
 * voice search page, and a second launch skips the prompt. Refusing finishes the launch screen
 * without starting anything or storing the flag.
 */
package com.briroria.garbageplus.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;

import dialog.WarmPromptDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @org.junit.Before
    public void setUp() {
        com.briroria.garbageplus.support.AppTestSupport.resetSingletons();
    }

    @Test
    public void splashThenConsentThenMainScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Advancing the main looper by two seconds lets the launch screen's delayed steps run, so
        // the prompt dialog exists by the time it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        WarmPromptDialog prompt = (WarmPromptDialog) launch.getSupportFragmentManager().findFragmentByTag("WarmPromptDialog");
        assertNotNull(prompt);
        prompt.binding.tvAgree.performClick();
        // Idling runs the work the click posted, including the start of the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SPUtils.getInstance().getBoolean("agree_warm_prompt", false));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // The intent the launch screen sent is reused, so the main screen starts as it would after
        // a real launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(com.orangemedia.garbageplus.R.id.layout_content);
        assertTrue(shown instanceof app.ui.search.VoiceSearchFragment);

        // A later start goes straight to the main screen.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Two seconds again lets the launch screen's delayed steps run before its started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // With the agreement stored, this launch adds no prompt dialog.
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("WarmPromptDialog") == null);
    }

    @Test
    public void refusingTheConsentClosesTheApp() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Waiting out the delay first makes the prompt present before its refuse button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((WarmPromptDialog) launch.getSupportFragmentManager().findFragmentByTag("WarmPromptDialog")).binding.tvRefuse.performClick();
        assertTrue(launch.isFinishing());
        // Refusing starts no activity, so the shadow has no next intent.
        assertEquals(null, shadowOf(launch).getNextStartedActivity());
        assertTrue(!SPUtils.getInstance().getBoolean("agree_warm_prompt", false));
    }
}
