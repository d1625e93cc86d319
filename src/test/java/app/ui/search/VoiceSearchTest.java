/*
 * Drives the home page's voice search end to end under Robolectric, against a local test server:
 * speech recognition, searching the heard name, expanding results, reporting unknown names and
 * refusing the microphone. setUp starts the app with the agreement accepted and grants the
 * microphone, and tearDown stops the server. The recognized text is fed through a system property
 * that the recognizer reads, and tearDown clears it. Presses are real touch events sent to the
 * window, so the button's own touch handling starts and stops listening.
 */
package app.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.asr.AsrRecognizer;
import app.dialog.OpenAccessDialog;

import com.alibaba.idst.nui.NativeNui;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.briroria.garbageplus.support.AppTestSupport;
import com.briroria.garbageplus.view.activity.MainActivity;

import garbage.ui.GarbageExpandAdapter;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The returned server records the tokens it issued and the error reports it received,
        // which the tests check.
        server = AppTestSupport.startAgreedApp();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NativeNui.TEXT_PROPERTY);
    }

    /** A finger on the view's centre: the event goes to the window's root view, which routes it. */
    private static void touch(View view, int action) {
        // The view must be laid out first, or the centre would be computed from a zero size.
        AppTestSupport.waitUntil(() -> view.getWidth() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Location in the window plus half the size gives the centre; for a 200×100 view at (80,
        // 500), the event lands at (180, 550).
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    private VoiceSearchFragment startVoicePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The recognizer is created and initialized asynchronously, and the tests touch the button
        // only after both have happened.
        AppTestSupport.waitUntil(() -> main.homeFragment.recognizer != null
                && ((AsrRecognizer) main.homeFragment.recognizer).initialized);
        return main.homeFragment;
    }

    @Test
    public void spokenNameIsSearchedAndItsResultsExpand() {
        VoiceSearchFragment page = startVoicePage();
        // The first start fetched exactly one token from the server and cached it in shared
        // preferences.
        assertEquals(1, server.tokens.size());
        assertTrue(SPUtils.getInstance().getString("SP_KEY_ASR_TOKEN").contains(server.tokens.keySet().iterator().next()));

        // The property makes recognition return this text, which then shows on the page while the
        // button is held.
        System.setProperty(NativeNui.TEXT_PROPERTY, "塑料瓶");
        touch(page.binding.voiceButton, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, page.binding.waveLineView.getVisibility());
        AppTestSupport.waitUntil(() -> "塑料瓶".equals(page.binding.tvSearchText.getText().toString()));
        touch(page.binding.voiceButton, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, page.binding.waveLineView.getVisibility());
        // Releasing the button searches the heard name and shows the results fragment, found in
        // the parent fragment manager by its tag.
        AppTestSupport.waitUntil(() -> page.getParentFragmentManager().findFragmentByTag("SearchResultExpandFragment") != null);
        SearchResultExpandFragment results = (SearchResultExpandFragment) page.getParentFragmentManager().findFragmentByTag("SearchResultExpandFragment");
        GarbageExpandAdapter adapter = results.adapter;
        assertEquals("塑料瓶", ((com.briroria.garbageplus.entity.GarbageItem) adapter.getData().get(0)).getName());
        RecyclerView list = results.recyclerView;
        AppTestSupport.waitUntil(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        // Clicking the second row expands it, and clicking it again after the list has settled
        // collapses it, which leaves the expanded position at -1.
        assertEquals(1, adapter.expandedPosition);
        AppTestSupport.waitUntil(() -> !list.hasPendingAdapterUpdates() && !list.isLayoutRequested());
        list.getChildAt(1).performClick();
        assertEquals(-1, adapter.expandedPosition);

        // A later start reuses the cached token.
        startVoicePage();
        // Still one token: the second start used the cached one and did not ask the server again.
        assertEquals(1, server.tokens.size());
    }

    @Test
    public void unheardSpeechKeepsThePromptAndAnUnknownNameShowsNotFound() throws Exception {
        VoiceSearchFragment page = startVoicePage();
        String prompt = page.getString(com.orangemedia.garbageplus.R.string.voice_search_tv_say_garbage_name);
        NativeNui nui = ((AsrRecognizer) page.recognizer).nui;
        touch(page.binding.voiceButton, MotionEvent.ACTION_DOWN);
        // With no text property set, recognition hears nothing; each get() blocks until the no-op
        // task submitted behind a touch has run on the recognizer's thread.
        nui.thread.submit(() -> { }).get();
        touch(page.binding.voiceButton, MotionEvent.ACTION_UP);
        nui.thread.submit(() -> { }).get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Nothing heard, so the prompt stays as it was.
        assertEquals(prompt, page.binding.tvSearchText.getText().toString());

        System.setProperty(NativeNui.TEXT_PROPERTY, "火箭");
        touch(page.binding.voiceButton, MotionEvent.ACTION_DOWN);
        AppTestSupport.waitUntil(() -> "火箭".equals(page.binding.tvSearchText.getText().toString()));
        touch(page.binding.voiceButton, MotionEvent.ACTION_UP);
        AppTestSupport.waitUntil(() -> page.binding.tvFeedback.getVisibility() == View.VISIBLE);
        // The unknown name is searched with no match, so the page shows the not-found text and the
        // feedback link.
        assertEquals("没有找到“火箭”", page.binding.tvSearchText.getText().toString());
        page.binding.tvFeedback.performClick();
        AppTestSupport.waitUntil(() -> !server.errorReports.isEmpty());
        // The feedback click sends the name to the server as an error report under garbageName.
        assertEquals("火箭", server.errorReports.get(0).get("garbageName"));
        // After three seconds of main-looper time, the page has put the prompt back.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(prompt, page.binding.tvSearchText.getText().toString());
    }

    @Test
    public void refusedMicrophoneShowsOpenAccessWhoseButtonOpensTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // The microphone is refused up front, so the press asks for it through the utility
        // library's permission activity, which is built here from the intent it started.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        AppTestSupport.installSettingsApp();
        VoiceSearchFragment page = Robolectric.buildActivity(MainActivity.class).setup().get().homeFragment;
        touch(page.binding.voiceButton, MotionEvent.ACTION_DOWN);
        UtilsTransActivity asking = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // The request is answered as denied, as the system screen would, which makes the page show
        // its open-access dialog.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        AppTestSupport.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("OpenAccessDialog") != null);
        OpenAccessDialog dialog = (OpenAccessDialog) page.getChildFragmentManager().findFragmentByTag("OpenAccessDialog");
        AppTestSupport.waitUntil(() -> dialog.getView() != null);
        dialog.getView().findViewById(com.orangemedia.garbageplus.R.id.btn_open).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
