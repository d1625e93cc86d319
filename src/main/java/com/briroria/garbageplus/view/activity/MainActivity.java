/*
 * Main screen with a bottom navigation bar over three fragments: voice search, categories and
 * settings. On creation it fires a one-off "App_Start" report to the API on an IO thread, routes
 * navigation selections through a CallbackDispatcher, and reselects the page saved under
 * "SELECTED_PAGE_ID". The category fragment's search callbacks hide the bottom bar while a search
 * is open and show it again when it closes.
 */
package com.briroria.garbageplus.view.activity;

import app.garbage.CallbackDispatcher;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.garbageplus.base.BaseActivity;
import com.briroria.garbageplus.entity.GarbageItem;
import com.orangemedia.garbageplus.R;

import api.ApiClient;

import app.dialog.GarbageDetailsDialog;
import app.dialog.ErrorDialog;

import app.ui.search.CategoryFragment;
import app.ui.search.SettingFragment;
import app.ui.search.VoiceSearchFragment;

import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import navigation.PageConfig;

import databinding.ActivityMainBinding;

public class MainActivity extends BaseActivity
        implements GarbageDetailsDialog.GarbageDetailsListener, CategoryFragment.OnFragmentInteractionListener {

    public ActivityMainBinding binding;

    public int selectedPage;

    public VoiceSearchFragment homeFragment = new VoiceSearchFragment();
    public CategoryFragment categoryFragment = new CategoryFragment();
    public SettingFragment mineFragment = new SettingFragment();
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 显示浅色状态栏
        this.lightStatusBar = true;
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // 配置状态栏高度
        BarUtils.addMarginTopEqualStatusBarHeight(binding.layoutContent);

        try {
            // The body is plain text and the other report fields are sent as null; exceptions
            // thrown while building or subscribing are ignored so startup continues.
            RequestBody reportBody = RequestBody.create(MediaType.parse("text/plain"), "App_Start");
            ApiClient.getService()
                    .submitReport(null, null, null, reportBody, null)
                    .subscribeOn(Schedulers.io()).subscribe();
        } catch (Exception e) {
        }

        // 配置底部栏的图标颜色
        binding.bottomNavigation.setItemIconTintList(null);
        binding.bottomNavigation.setOnNavigationItemSelectedListener(new CallbackDispatcher(this));

        //显示之前选择的页面
        PageConfig pageConfig = PageConfig.instance;
        int selectedPage = SPUtils.getInstance().getInt("SELECTED_PAGE_ID", pageConfig.firstPageId);
        // Only the first and second page ids are restored. For example, a stored secondPageId is
        // kept, while any other stored value falls back to firstPageId.
        selectedPage = (selectedPage == pageConfig.firstPageId || selectedPage == pageConfig.secondPageId) ? selectedPage : pageConfig.firstPageId;
        // setSelectedItemId goes through the selection listener registered above, so that listener
        // has to be set first.
        binding.bottomNavigation.setSelectedItemId(selectedPage);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemSelected(GarbageItem item) {
        new ErrorDialog(item)
                .show(getSupportFragmentManager(), "ReportErrorsDialog");
    }

    @Override
    public void onSearchOpened() {
        // GONE rather than INVISIBLE, so the bar also gives up its space while a search is open.
        binding.bottomNavigation.setVisibility(View.GONE);
    }

    @Override
    public void onSearchClosed() {
        binding.bottomNavigation.setVisibility(View.VISIBLE);
    }
}
