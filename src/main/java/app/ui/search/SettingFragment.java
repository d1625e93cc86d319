/*
 * Builds the settings screen: each row gets a SettingClickListener with its action code, and the
 * screen also shows a version label, a list of related apps and the current city. The apps come
 * from the shared FamilyProductCache list. The first time that list is found empty it is filled
 * with three fixed entries, so later screens reuse them. The city label is reloaded from
 * preferences each time the fragment is shown.
 */
package app.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.RomUtils;
import com.briroria.garbageplus.entity.FamilyProduct;
import com.orangemedia.garbageplus.R;

import java.util.Arrays;
import java.util.List;

import app.asr.ViewClickTask;
import app.garbage.FamilyProductCache;
import databinding.FragmentSettingBinding;
import garbage.ui.GarbageMultiTypeAdapter;
import prefs.PreferenceStore;

public class SettingFragment extends Fragment {

    public static final int DEFAULT_TAB =0;

    public FragmentSettingBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting,
                container, false);

        // Switch-city and share ignore repeat taps that come within 2000 ms; the other rows react
        // to every tap.
        ClickUtils.applySingleDebouncing(this.binding.layoutSwitchCity, 2000L, new SettingClickListener(this, 0));
        ClickUtils.applySingleDebouncing(this.binding.layoutShare, 2000L, new SettingClickListener(this, 1));
        this.binding.layoutRate.setOnClickListener(new SettingClickListener(this, 2));
        this.binding.layoutContactUs.setOnClickListener(new SettingClickListener(this, 3));
        this.binding.layoutServiceAgreement.setOnClickListener(new SettingClickListener(this, 4));
        this.binding.layoutPrivacyPolicy.setOnClickListener(new SettingClickListener(this, 5));
        this.binding.tvVersion.setText(getString(R.string.setting_tv_version, "V3.8"));

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());

        final GarbageMultiTypeAdapter adapter = new GarbageMultiTypeAdapter(1);
        this.binding.recyclerProducts.setLayoutManager(linearLayoutManager);
        this.binding.recyclerProducts.setAdapter(adapter);

        // This is the cache's own list reference, so the addAll below fills the shared cache
        // itself.
        final List<FamilyProduct> products = FamilyProductCache.familyProducts;
        if(products.isEmpty()) {
            // The clock entry picks one of two package ids depending on RomUtils' ROM check.
            FamilyProduct oppoFamilyProduct = new FamilyProduct("桌面时钟软件", "您的全屏电子时钟和整点报时闹钟",
                    RomUtils.isOppo() ? "oppo.time.lcdclock" : "com.briroria.lcdclock",
                    R.drawable.setting_more_clock, R.drawable.clock_bg, R.drawable.clock_fg,
                    R.drawable.clock_download, 0.91f, 0.9f);
            FamilyProduct logoFamilyProduct = new FamilyProduct("Logo君", "设计专属Logo标志商标", "com.orangemedia.logojun",
                    R.drawable.setting_more_logo, R.drawable.logo_bg, R.drawable.logo_fg,
                    R.drawable.logo_download, 0.91f, 0.9f);
            FamilyProduct watermarkFamilyProduct = new FamilyProduct("水印大师", "视频照片快速去水印和加水印",
                    "com.orangemedia.watermark",  R.drawable.setting_more_watermark, R.drawable.watermark_bg,
                    R.drawable.watermark_fg, R.drawable.watermark_download, 0.91f, 1.0f);
            // Added only once: on later calls products.isEmpty() is false, so the entries are
            // never duplicated.
            products.addAll(Arrays.asList(oppoFamilyProduct, logoFamilyProduct, watermarkFamilyProduct));
        }

        adapter.setList(products);
        // Item taps go to a ViewClickTask that holds this fragment and the adapter.
        adapter.setOnItemClickListener(new ViewClickTask(this,adapter));

        // The city row shows the chosen city from the first show on.
        onHiddenChanged(false);
        return this.binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible, so a city changed elsewhere shows up on
        // return.
        if (!hidden) {
            // Falls back to a fixed default city when nothing is stored under KEY_SELECT_CITY.
            final String selectCity = PreferenceStore.preferences().getString("KEY_SELECT_CITY", "上海");
            this.binding.tvCity.setText(selectCity);
        }
    }
}
