/*
 * Shows the items of one garbage category. It reads a numeric id and a type id from the launching
 * intent, queries the garbage_item table for that type on an IO thread, and feeds the result
 * through the view model's LiveData into a list adapter. The header images and name come from
 * GarbageTypeResources matched by the original type id, while the query may use a remapped id.
 * Item taps go to CategoryItemClickHandler, and selecting an item in a details dialog opens an
 * error report dialog for it.
 */
package com.briroria.garbageplus.view.activity;

import garbage.ui.GarbageMultiTypeAdapter;
import app.garbage.CallbackDispatcher;
import app.garbage.GarbageTypeResources;
import location.LocationManager;
import app.garbage.dao.GarbageItemDaoImpl;
import app.dialog.ErrorDialog;
import app.dialog.GarbageDetailsDialog;
import handler.CategoryItemClickHandler;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.briroria.garbageplus.base.BaseActivity;
import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageTypeResource;
import com.briroria.garbageplus.repo.dao.AppDataBase;
import com.briroria.garbageplus.repo.dao.ItemListCallable;
import com.orangemedia.garbageplus.R;

import viewmodel.CategoryDetailsViewModel;
import viewmodel.LoadResultConsumer;

import androidx.room.RoomSQLiteQuery;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import databinding.ActivityCategoryDetailsBinding;

import java.util.List;

public class CategoryDetailsActivity extends BaseActivity implements GarbageDetailsDialog.GarbageDetailsListener {

    public CategoryDetailsViewModel viewModel;
    public ActivityCategoryDetailsBinding binding;
    public String typeId;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 显示浅色状态栏
        this.lightStatusBar = true;
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_category_details);
        // 配置viewModel
        viewModel = new ViewModelProvider(this).get(CategoryDetailsViewModel.class);
        // 配置状态栏高度
        BarUtils.addMarginTopEqualStatusBarHeight(binding.ivBack);

        // Falls back to 0 when the intent carries no "id"; the value is only handed on to the item
        // click handler below.
        int id = getIntent().getIntExtra("id", DEFAULT_VALUE);
        typeId = getIntent().getStringExtra("typeID");

        // 加载具体分类的列表
        List<GarbageTypeResource> resources = GarbageTypeResources.resources;
        // queryTypeId starts as the type id and may be remapped below, while typeId itself stays
        // unchanged for the header lookup.
        String queryTypeId = typeId;
        // 未启用扩展分类时，分类4、5按分类0、1查询
        if (!LocationManager.instance.isWetDryCity()) {
            // Outside wet/dry cities, type "4" is queried as "0" and type "5" as "1"; every other
            // id passes through as is.
            if (typeId.equals("4")) {
                queryTypeId = "0";
            }
            if (queryTypeId.equals("5")) {
                queryTypeId = "1";
            }
        }
        GarbageItemDaoImpl garbageItemDao = (GarbageItemDaoImpl) AppDataBase.getInstance().itemDao();
        // The second argument of acquire is the number of bound arguments, here 1 for the single
        // type_id placeholder.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from garbage_item where type_id = ?", 1);
        // Binding null turns the condition into type_id = NULL, which in SQL matches no rows.
        if (queryTypeId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, queryTypeId);
        }
        ItemListCallable itemListCallable = new ItemListCallable(garbageItemDao, query);
        // The query runs on the IO scheduler, and LoadResultConsumer gets the loaded list along
        // with the view model and the constant 1. The subscription is registered with the view
        // model rather than kept by the activity.
        viewModel.addDisposable(Maybe.fromCallable(itemListCallable).subscribeOn(Schedulers.io()).subscribe(new LoadResultConsumer(viewModel, 1)));

        // 点击返回按钮，关闭当前界面
        binding.ivBack.setOnClickListener(v -> finish());

        // 配置列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        GarbageMultiTypeAdapter adapter = new GarbageMultiTypeAdapter(0);
        binding.recyclerView.setAdapter(adapter);
        // The footer is inflated against the RecyclerView's parent only to get layout params;
        // attachToRoot is false, so the adapter alone places it.
        adapter.addFooterView(getLayoutInflater().inflate(R.layout.layout_footer_view, (ViewGroup) binding.recyclerView.getParent(), false));
        // The LiveData is created only when null, so a view model kept across recreation keeps its
        // data, and the new observer receives it again.
        if (viewModel.garbageItemsData == null) {
            viewModel.garbageItemsData = new MutableLiveData<>();
        }
        viewModel.garbageItemsData.observe(this, new CallbackDispatcher(adapter));
        adapter.setOnItemClickListener(new CategoryItemClickHandler(this, adapter, id));
        // 设置标题栏和描述信息
        GarbageTypeResource resource = GarbageTypeResources.findById(typeId);
        Glide.with(binding.ivBackground).load(resource.getBgIcon()).into(binding.ivBackground);
        Glide.with(binding.ivTypeIcon).load(resource.getWhiteIcon()).into(binding.ivTypeIcon);
        binding.tvTypeName.setText(resource.getTypeName());
        if (viewModel.garbageTitleData == null) {
            viewModel.garbageTitleData = new MutableLiveData<>();
        }
        viewModel.garbageTitleData.observe(this, new CallbackDispatcher(this));
    }

    @Override
    public void onItemSelected(GarbageItem item) {
        new ErrorDialog(item)
                .show(getSupportFragmentManager(), "ReportErrorsDialog");
    }
}
