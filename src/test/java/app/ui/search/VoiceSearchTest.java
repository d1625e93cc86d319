package app.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.asr.AsrRecognizer;

import com.alibaba.idst.nui.NativeNui;
import com.blankj.utilcode.util.SPUtils;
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

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startAgreedApp();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NativeNui.TEXT_PROPERTY);
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    private VoiceSearchFragment startVoicePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> main.homeFragment.recognizer != null
                && ((AsrRecognizer) main.homeFragment.recognizer).initialized);
        return main.homeFragment;
    }

    @Test
    public void spokenNameIsSearchedAndItsResultsExpand() {
        VoiceSearchFragment page = startVoicePage();
        assertEquals(1, server.tokens.size());
        assertTrue(SPUtils.getInstance().getString("SP_KEY_ASR_TOKEN").contains(server.tokens.keySet().iterator().next()));

        System.setProperty(NativeNui.TEXT_PROPERTY, "塑料瓶");
        touch(page.binding.voiceButton, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, page.binding.waveLineView.getVisibility());
        AppTestSupport.waitUntil(() -> "塑料瓶".equals(page.binding.tvSearchText.getText().toString()));
        touch(page.binding.voiceButton, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, page.binding.waveLineView.getVisibility());
        AppTestSupport.waitUntil(() -> page.getParentFragmentManager().findFragmentByTag("SearchResultExpandFragment") != null);
        SearchResultExpandFragment results = (SearchResultExpandFragment) page.getParentFragmentManager().findFragmentByTag("SearchResultExpandFragment");
        GarbageExpandAdapter adapter = results.adapter;
        assertEquals("塑料瓶", ((com.briroria.garbageplus.entity.GarbageItem) adapter.getData().get(0)).getName());
        RecyclerView list = results.recyclerView;
        AppTestSupport.waitUntil(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        assertEquals(1, adapter.expandedPosition);
        AppTestSupport.waitUntil(() -> !list.hasPendingAdapterUpdates() && !list.isLayoutRequested());
        list.getChildAt(1).performClick();
        assertEquals(-1, adapter.expandedPosition);

        // A later start reuses the cached token.
        startVoicePage();
        assertEquals(1, server.tokens.size());
    }

    @Test
    public void unknownNameShowsNotFoundThenThePromptReturns() {
        VoiceSearchFragment page = startVoicePage();
        System.setProperty(NativeNui.TEXT_PROPERTY, "火箭");
        touch(page.binding.voiceButton, MotionEvent.ACTION_DOWN);
        AppTestSupport.waitUntil(() -> "火箭".equals(page.binding.tvSearchText.getText().toString()));
        touch(page.binding.voiceButton, MotionEvent.ACTION_UP);
        AppTestSupport.waitUntil(() -> page.binding.tvFeedback.getVisibility() == View.VISIBLE);
        assertEquals("没有找到“火箭”", page.binding.tvSearchText.getText().toString());
        page.binding.tvFeedback.performClick();
        AppTestSupport.waitUntil(() -> !server.errorReports.isEmpty());
        assertEquals("火箭", server.errorReports.get(0).get("garbageName"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(page.getString(com.orangemedia.garbageplus.R.string.voice_search_tv_say_garbage_name),
                page.binding.tvSearchText.getText().toString());
    }
}
