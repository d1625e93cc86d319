/*
 * Launches a themed activity under Robolectric and checks that the built resources match the ids
 * the code compiles against. The app name must read the same through both generated R classes. The
 * CardView style id, read by reflection, must resolve back to its entry name. A CardView built on
 * that activity must take its radius from the library's default dimension.
 */
package com.briroria.garbageplus;

import static org.junit.Assert.assertEquals;

import androidx.cardview.widget.CardView;

import com.briroria.garbageplus.base.BaseActivity;
import com.orangemedia.garbageplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The resources aapt built are the ones the app's code and its own R files name. */
@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {
    public static class ThemedActivity extends BaseActivity {
        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is set before the base onCreate so that views inflated there resolve their
            // theme attributes against it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void ownIdsNameTheBuiltResources() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
        assertEquals(activity.getString(R.string.app_name), activity.getString(com.briroria.crypto.R.string.app_name));
        assertEquals("垃圾分类指南", activity.getString(com.briroria.crypto.R.string.app_name));
        // The id is read by reflection from the library's R class at run time, which is the value
        // the library code itself uses.
        int cardViewStyle = Class.forName("androidx.cardview.R$style").getField("CardView").getInt(null);
        assertEquals("CardView", activity.getResources().getResourceEntryName(cardViewStyle));
        // CardView reads its default style through androidx.cardview.R$style, which the project holds.
        CardView card = new CardView(activity);
        assertEquals(card.getResources().getDimension(androidx.cardview.R.dimen.cardview_default_radius), card.getRadius(), 0f);
    }
}
