/*
 * Full-screen city picker. onCreateView builds a city list whose header holds a three-column grid
 * of six hot cities, fills both lists through CityCache from a fixed array and a raw JSON
 * resource, and hooks up the side letter bar. It observes LocationManager state through
 * CallbackDispatcher and, with location permission, starts a fix when no city is known yet. A pick
 * goes through selectCity, which stores the city, calls restoreSelectedCity on the listener and
 * dismisses; onDetach makes the same listener call.
 */
package app.dialog;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.briroria.garbageplus.base.BaseApplication;
import com.briroria.garbageplus.entity.City;
import com.orangemedia.garbageplus.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseDialogFragment;
import databinding.DialogSwitchoverBinding;
import app.garbage.CallbackDispatcher;
import app.garbage.CityCache;
import location.LocationManager;
import garbage.ui.GarbageMultiTypeAdapter;
import app.asr.ViewClickTask;

public class SwitchCityDialog extends BaseDialogFragment {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public DialogSwitchoverBinding binding;

    public interface CityListener {

    }

    public CityListener listener;
    /**
     * City offered by the located-city view; while it is empty, a tap on that view does nothing.
     */
    public String currentCity = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Transparent background, plus dark status bar icons on API 23 and up or a black status
        // bar on older versions.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 状态栏字体颜色更改为黑色
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(Color.BLACK);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                  @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_switchover,
                container, false);
        // Adds the status bar height as top margin so the toolbar is not drawn under it.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar);

        LinearLayoutManager cityLayoutManager = new LinearLayoutManager(
                getContext(), RecyclerView.VERTICAL, false
        );
        binding.recyclerCity.setLayoutManager(cityLayoutManager);
        GarbageMultiTypeAdapter cityAdapter = new GarbageMultiTypeAdapter(5);
        binding.recyclerCity.setAdapter(cityAdapter);

        // 热门城市
        // The parent is passed only for layout params, and false keeps the header detached so the
        // city adapter can add it.
        View headerView = getLayoutInflater()
                .inflate(R.layout.layout_switch_city_header_view,
                        (ViewGroup) binding.recyclerCity.getParent(), false);
        RecyclerView rvHotCity = headerView.findViewById(R.id.recycler_hot_city);
        rvHotCity.setLayoutManager(new GridLayoutManager(getContext(), 3));
        GarbageMultiTypeAdapter hotCityAdapter = new GarbageMultiTypeAdapter(3);
        rvHotCity.setAdapter(hotCityAdapter);
        // CityCache.hotCities is shared static state; clearing it first keeps the six names from
        // piling up each time the view is rebuilt. The add loop below assumes the list exists.
        List<City> hotCities = CityCache.hotCities;
        if (hotCities != null) {
            hotCities.clear();
        }
        String[] cityNameList = {"上海", "北京", "广州", "深圳", "西安", "天津"};
        for (String cityName : cityNameList) {
            City city = City.builder().cityName(cityName).build();
            CityCache.hotCities.add(city);
        }
        hotCityAdapter.setList(CityCache.hotCities);
        hotCityAdapter.setOnItemClickListener(new ViewClickTask(this, hotCityAdapter, null));

        //添加HeaderView
        cityAdapter.addHeaderView(headerView);

        List<City> cities = CityCache.cities;
        if (cities != null) {
            cities.clear();
        }
        // Starts as an empty list, so if reading the resource throws an IOException, the loop
        // below adds no cities.
        List<City.CityCategory> categories = new ArrayList<>(20);
        Application application = BaseApplication.instance;
        try {
            InputStream inputStream = application.getResources().openRawResource(R.raw.city);
            Reader reader = new InputStreamReader(inputStream);
            // The raw resource is a JSON array of categories, each with a name and a list of
            // string arrays in which index 1 is the city name.
            categories = GsonUtils.fromJson(reader, GsonUtils.getListType(City.CityCategory.class));
            reader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (City.CityCategory category : categories) {
            String english = category.getName();
            for (String[] strings : category.getList()) {
                // 同一首字母只在第一个城市上显示
                boolean initialExists = false;
                for (City existing : CityCache.cities) {
                    if (existing.getInitial().equals(english)) {
                        initialExists = true;
                        break;
                    }
                }
                City city = City.builder()
                        .initial(initialExists ? "" : english)
                        .cityName(strings[1])
                        .build();
                CityCache.cities.add(city);
            }
        }

        cityAdapter.setList(CityCache.cities);
        cityAdapter.setOnItemClickListener(new ViewClickTask(this, cityAdapter));
        binding.sideBar.setOnTouchingLetterChangedListener(new ViewClickTask(cityAdapter,
                cityLayoutManager));

        //监听定位城市
        LocationManager.instance.state.observe(getViewLifecycleOwner(), new CallbackDispatcher(this));
        binding.toolbar.setNavigationOnClickListener(new SwitchoverClickListener(this, 0));
        binding.locatedCityView.setOnClickListener(new SwitchoverClickListener(this, 1));
        // Toolbar navigation (type 0) dismisses, the located city (type 1) selects currentCity,
        // and the open-location view (type 2) requests the permission.
        binding.openLocationView.setOnClickListener(new SwitchoverClickListener(this, 2));

        // 获取地址权限 没有权限就给提示
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            binding.locatedCityView.setVisibility(View.GONE);
            binding.openLocationView.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(LocationManager.instance.city)) {
                //开始定位
                LocationManager locationManager = LocationManager.instance;
                AMapLocationClient mLocationClient = locationManager.locationClient;
                // A null client skips the fix silently; the same sequence runs in
                // LocationPermissionCallback after a grant.
                if (mLocationClient != null) {
                    mLocationClient.setLocationOption(LocationManager.locationOption);//设置定位参数
                    locationManager.locationClient.startLocation(); //启动定位
                }
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        // Runs on every detach, whether the dialog closed by a pick, by the toolbar or by the
        // system. It casts listener to CallbackDispatcher, so listener must hold one by then.
        super.onDetach();


        ((CallbackDispatcher) listener).restoreSelectedCity();
    }

    public final void selectCity(String cityName) {
        LocationManager.instance.setCity(cityName);
        ((CallbackDispatcher) listener).restoreSelectedCity();
        try {
            // dismiss can throw IllegalStateException once the host has saved its state; the
            // exception is ignored so a pick never crashes the picker.
            dismiss();
        } catch (IllegalStateException ignore) {
        }
    }

}
