/*
 * Drives the settings page of the main activity under Robolectric: the city switcher and its
 * letter index, the located city, the location-refusal path to the system settings, and the share,
 * rate, contact, agreement and product rows. Each test starts from reset singletons with the
 * agreement already accepted and the settings tab selected, then clicks the page's views. It waits
 * for dialogs by their fragment tags before reading their bindings. The located city is fed
 * through a system property, which tearDown clears.
 */
package app.ui.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ContactUsDialog;
import app.dialog.LocationPermissionCallback;
import app.dialog.ProductGuideDialog;
import app.dialog.ServiceAgreementDialog;
import app.dialog.SwitchCityDialog;

import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.garbageplus.base.BaseApplication;
import com.briroria.garbageplus.entity.City;
import com.briroria.garbageplus.support.AppTestSupport;
import com.briroria.garbageplus.view.activity.MainActivity;
import com.orangemedia.garbageplus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {
    private MainActivity main;
    private SettingFragment page;

    @Before
    public void setUp() {
        // Singletons are reset before anything reads them, so state such as a chosen city from an
        // earlier test does not leak in.
        AppTestSupport.resetSingletons();
        // With the agreement flag stored, the main activity starts without asking for the
        // agreement first.
        SPUtils.getInstance().put("agree_warm_prompt", true);
        BaseApplication.initSdks();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the settings tab is what adds the page fragment; its binding is only read once
        // the wait below has seen it attached.
        main.binding.bottomNavigation.setSelectedItemId(R.id.nav_setting);
        AppTestSupport.waitUntil(() -> main.mineFragment.isAdded() && main.mineFragment.binding != null);
        page = main.mineFragment;
    }

    @After
    public void tearDown() {
        // The located city is a JVM-wide property, so it is cleared here and the other tests start
        // with no located city.
        System.clearProperty(AMapLocationClient.CITY_PROPERTY);
    }

    private SwitchCityDialog openSwitchCity() {
        page.binding.layoutSwitchCity.performClick();
        // The dialog is shown through a fragment transaction, which does not complete during the
        // click, so the lookup by tag is polled until the dialog is there.
        AppTestSupport.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("SwitchCityDialog") != null);
        return (SwitchCityDialog) page.getChildFragmentManager().findFragmentByTag("SwitchCityDialog");
    }

    @Test
    public void cityListJumpsByLetterAndAChosenCityIsShown() {
        // With no city chosen yet, the page shows the default city, and the version row shows its
        // fixed text.
        assertEquals("上海", page.binding.tvCity.getText().toString());
        assertEquals("当前版本 V3.8", page.binding.tvVersion.getText().toString());
        SwitchCityDialog dialog = openSwitchCity();
        // No location permission has been granted in this test, so the dialog offers to turn
        // location on.
        assertEquals(View.VISIBLE, dialog.binding.openLocationView.getVisibility());
        RecyclerView cities = dialog.binding.recyclerCity;
        AppTestSupport.waitUntil(() -> cities.getChildCount() > 1);
        List<?> rows = ((garbage.ui.GarbageMultiTypeAdapter) cities.getAdapter()).getData();
        assertEquals("A", ((City) rows.get(0)).getInitial());
        // The first row carries the letter A while the second carries an empty initial; the index
        // row for S is looked up by a City built with the same initial and name, so City equality
        // has to match on those fields.
        assertEquals("", ((City) rows.get(1)).getInitial());
        int shanghai = rows.indexOf(City.builder().initial("S").cityName("上海").build());
        assertTrue(shanghai > 0);

        AppTestSupport.waitUntil(() -> dialog.getView().findViewById(R.id.recycler_hot_city) != null);
        RecyclerView hotCities = dialog.getView().findViewById(R.id.recycler_hot_city);
        AppTestSupport.waitUntil(() -> hotCities.getChildCount() == 6);
        // Touching S on the side bar scrolls the list; once layout has settled, the first visible
        // position is one past the row found above.
        dialog.binding.sideBar.listener.onTouchingLetterChanged("S");
        AppTestSupport.waitUntil(() -> !cities.isLayoutRequested());
        assertEquals(shanghai + 1, ((LinearLayoutManager) cities.getLayoutManager()).findFirstVisibleItemPosition());

        // Picking the second hot city stores its name under KEY_SELECT_CITY, closes the dialog and
        // updates the page's city text.
        hotCities.getChildAt(1).performClick();
        AppTestSupport.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("SwitchCityDialog") == null);
        assertEquals("北京", SPUtils.getInstance().getString("KEY_SELECT_CITY"));
        assertEquals("北京", page.binding.tvCity.getText().toString());
    }

    @Test
    public void locatedCityCanBeChosenAndARefusalLeadsToTheSettings() {
        // With coarse location granted and a city in the property, the dialog locates a city and
        // hides the offer to turn location on.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty(AMapLocationClient.CITY_PROPERTY, "杭州市");
        SwitchCityDialog dialog = openSwitchCity();
        // The text waited for is the property value without its last character, which is how the
        // dialog shows the located city.
        AppTestSupport.waitUntil(() -> "杭州".equals(dialog.binding.cityText.getText().toString()));
        assertEquals(View.GONE, dialog.binding.openLocationView.getVisibility());
        // Clicking the located city applies it to the page right away, with no wait.
        dialog.binding.locatedCityView.performClick();
        assertEquals("杭州", page.binding.tvCity.getText().toString());

        AppTestSupport.installSettingsApp();
        // The callback's refusal with fine location in the first list leads to the app details
        // settings screen.
        new LocationPermissionCallback(dialog).onDenied(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION), Collections.emptyList());
        Intent settings = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void rowsShareRateContactAndShowTheAgreementAndProducts() {
        page.binding.layoutShare.performClick();
        // The share row starts a chooser, and the text being shared is read from the intent it
        // wraps.
        Intent share = shadowOf(main).getNextStartedActivity();
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.share_words)));
        page.binding.layoutRate.performClick();
        // The rate row opens the app's own market page.
        assertEquals("market://details?id=com.orangemedia.garbageplus", shadowOf(main).getNextStartedActivity().getDataString());

        page.binding.layoutContactUs.performClick();
        AppTestSupport.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("ContactUsDialog") != null);
        ContactUsDialog contact = (ContactUsDialog) page.getChildFragmentManager().findFragmentByTag("ContactUsDialog");
        // The contact dialog's web view is checked by the last URL it loaded, which must carry the
        // local channel parameter.
        String url = ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(contact.binding.webView)).getLastLoadedUrl();
        assertTrue(url.startsWith(main.getString(R.string.contact_us_url)));
        assertTrue(url.contains("channel=local"));

        page.binding.layoutServiceAgreement.performClick();
        AppTestSupport.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("ServiceAgreementDialog") != null);
        ServiceAgreementDialog agreement = (ServiceAgreementDialog) page.getChildFragmentManager().findFragmentByTag("ServiceAgreementDialog");
        assertTrue(((TextView) agreement.getView().findViewById(R.id.tv_service_agreement)).getText().toString().contains("服务内容"));

        RecyclerView products = page.binding.recyclerProducts;
        // The product list is waited on until its three rows are laid out; the second row opens
        // its guide dialog in the parent fragment manager, not the page's own.
        AppTestSupport.waitUntil(() -> products.getChildCount() == 3);
        products.getChildAt(1).performClick();
        AppTestSupport.waitUntil(() -> page.getParentFragmentManager().findFragmentByTag("FamilyProductGuideDialog") != null);
        ProductGuideDialog guide = (ProductGuideDialog) page.getParentFragmentManager().findFragmentByTag("FamilyProductGuideDialog");
        assertNotNull(guide.product);
        assertEquals("com.orangemedia.logojun", guide.product.getApplicationId());
        // The guide's download button opens the market page of the product shown.
        guide.binding.ivDownload.performClick();
        assertEquals("market://details?id=com.orangemedia.logojun", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactPageGetsTheMicrophoneAloneAndEveryPickAnswered() {
        page.binding.layoutContactUs.performClick();
        AppTestSupport.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("ContactUsDialog") != null);
        ContactUsDialog contact = (ContactUsDialog) page.getChildFragmentManager().findFragmentByTag("ContactUsDialog");
        // The contact page's chrome client is taken from the web view's shadow, so its permission
        // and file-chooser callbacks can be called directly.
        WebChromeClient client = shadowOf(contact.binding.webView).getWebChromeClient();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        List<String> answers = new ArrayList<>();
        // The page asks for camera and microphone together, but only the microphone permission is
        // granted to the app; the answers list then shows a single grant of audio capture and no
        // deny.
        client.onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() {
                return null;
            }

            public String[] getResources() {
                return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE};
            }

            public void grant(String[] resources) {
                answers.add("grant " + String.join(",", resources));
            }

            public void deny() {
                answers.add("deny");
            }
        });
        assertEquals(List.of("grant " + PermissionRequest.RESOURCE_AUDIO_CAPTURE), answers);

        // A picked image reaches the page, and so does a cancelled pick (as no file).
        List<Uri[]> picked = new ArrayList<>();
        Uri image = Uri.parse("content://media/external/images/media/1");
        // Each file chooser starts an activity for a result; the result is fed back through the
        // activity's shadow, first as an image and then as a cancel.
        client.onShowFileChooser(contact.binding.webView, picked::add, null);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(image));
        client.onShowFileChooser(contact.binding.webView, picked::add, null);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, picked.size());
        assertArrayEquals(new Uri[]{image}, picked.get(0));
        // The cancelled pick still reaches the callback, as null, so the page is never left
        // waiting for an answer.
        assertNull(picked.get(1));
    }
}
