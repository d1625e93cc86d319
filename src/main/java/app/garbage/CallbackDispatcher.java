/*
 * Funnels many listener interfaces through one class: each constructor stores a target and a kind
 * number, and every callback switches on kind, casts target back to its real type and runs that
 * target's handling. One instance may serve as a LiveData observer, an RxJava consumer, or a
 * bottom-bar, list-click, soft-input or city listener, but only the branch for its own kind fits
 * its target. A callback reached with a kind it has no case for falls to a default branch that
 * casts target to one fixed type.
 */
package app.garbage;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.dialog.ContactUsDialog;
import app.dialog.GarbageDetailsDialog;
import app.dialog.SwitchCityDialog;
import app.ui.search.CategoryFragment;
import app.ui.search.CategoryClickObserver;
import app.ui.search.SearchResultExpandFragment;
import app.ui.search.SearchResultHandler;
import app.ui.search.SettingFragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageType;
import com.briroria.garbageplus.view.activity.CategoryDetailsActivity;
import com.briroria.garbageplus.view.activity.MainActivity;
import com.briroria.garbageplus.view.custom.SearchHotKeysView;
import com.briroria.garbageplus.view.custom.SearchResultView;
import com.orangemedia.garbageplus.R;

import common.Token;

import garbage.ui.GarbageExpandAdapter;
import garbage.ui.GarbageMultiTypeAdapter;

import hotkey.HotKeyObserver;

import java.util.List;
import java.util.Objects;

import location.LocationManager;
import navigation.PageConfig;
import prefs.PreferenceStore;
import constant.LocationStatus;
import io.reactivex.functions.Consumer;

/**
 * 事件派遣器，当有单个Observer时，等同于Observer自己实现回调函数。
 */

public final class CallbackDispatcher
        implements
        Consumer<Object>,
        Observer,
        BottomNavigationView.OnNavigationItemSelectedListener,
        OnItemClickListener,
        KeyboardUtils.OnSoftInputChangedListener,
        SwitchCityDialog.CityListener {

    /**
     * Typed as Object so one field serves every kind; each callback casts it to the type its kind
     * implies.
     */
    public final Object target;
    // 0 HotKeyObserver
    public final int kind;

    /**
     * Kind numbers are fixed per target type and read only by the switch statements below; 4 is
     * never assigned.
     */
    public CallbackDispatcher(HotKeyObserver target) {
        this.kind = 0;
        this.target = target;
    }

    public CallbackDispatcher(GarbageMultiTypeAdapter target) {
        this.kind = 1;
        this.target = target;
    }

    public CallbackDispatcher(CategoryDetailsActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public CallbackDispatcher(MainActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public CallbackDispatcher(SearchHotKeysView target) {
        this.kind = 5;
        this.target = target;
    }

    public CallbackDispatcher(SearchResultView target) {
        this.kind = 6;
        this.target = target;
    }

    public CallbackDispatcher(ContactUsDialog target) {
        this.kind = 7;
        this.target = target;
    }

    public CallbackDispatcher(SwitchCityDialog target) {
        this.kind = 8;
        this.target = target;
    }

    /**
     * Same target type as the kind 1 constructor but gives kind 9; the token only picks this
     * overload and is not stored.
     */
    public CallbackDispatcher(GarbageMultiTypeAdapter target, Token token) {
        this.kind = 9;
        this.target = target;
    }

    public CallbackDispatcher(SearchResultExpandFragment target) {
        this.kind = 10;
        this.target = target;
    }

    public CallbackDispatcher(SettingFragment target) {
        this.kind = 11;
        this.target = target;
    }

    @Override
    public void onChanged(Object o) {
        // Kinds 1, 2 and 8 have their own branches; any other kind, kind 9 included, takes the
        // default, which does the same list replacement as kind 1.
        switch (this.kind) {
            case 1:
                ((GarbageMultiTypeAdapter) this.target).setList((List) o);
                return;
            // A null type is ignored, so the null written back below opens no dialog if it reaches
            // this observer.
            case 2: {
                CategoryDetailsActivity activity = (CategoryDetailsActivity) this.target;
                GarbageType type = (GarbageType) o;
                int defaultValue = CategoryDetailsActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                if (type != null) {
                    // The dialog gets a synthetic item carrying the observed type and, as its
                    // name, the activity's typeId.
                    GarbageItem item = new GarbageItem();
                    item.setGarbageType(type);
                    item.setName(activity.typeId);
                    (new GarbageDetailsDialog(item)).show(activity.getSupportFragmentManager(), "GarbageDetailsDialog");
                    // Shown once: a recreated screen restores the dialog and is not given the type again.
                    activity.viewModel.garbageTitleData.setValue(null);
                }
                return;
            }
            // Kind 8 updates the city dialog from a location status; the Integer is compared with
            // equals, so a null status throws NullPointerException, and values other than SUCCESS
            // and FAILURE change nothing.
            case 8: {
                SwitchCityDialog dialog = (SwitchCityDialog) this.target;
                Integer state = (Integer) o;
                int defaultValue = SwitchCityDialog.DEFAULT_VALUE;
                Objects.requireNonNull(dialog);
                if (state.equals(LocationStatus.SUCCESS)) {
                    String city = LocationManager.instance.city;
                    // An empty located city returns early, leaving the dialog's previous text and
                    // visibility as they were.
                    if (TextUtils.isEmpty(city)) {
                        return;
                    }

                    dialog.currentCity = city;
                    LocationManager.instance.setCity(city);
                    // The error text is hidden and the city text shown, so only one of the two is
                    // visible.
                    dialog.binding.locationErrorText.setVisibility(View.GONE);
                    dialog.binding.cityText.setVisibility(View.VISIBLE);
                    dialog.binding.cityText.setText(dialog.currentCity);
                }

                if (state.equals(LocationStatus.FAILURE)) {
                    Integer errorCode = LocationManager.instance.errorCode;
                    // Without an error code the failure leaves both views unchanged.
                    if (errorCode != null) {
                        dialog.binding.cityText.setVisibility(View.GONE);
                        dialog.binding.locationErrorText.setVisibility(View.VISIBLE);
                        // Code 12 gets the switchover_tv_location_no_open_location text; every
                        // other code gets the generic failure text.
                        if (errorCode.intValue() == 12) {
                            dialog.binding.locationErrorText.setText(dialog.getString(R.string.switchover_tv_location_no_open_location));
                        } else {
                            dialog.binding.locationErrorText.setText(dialog.getString(R.string.switchover_tv_location_fail));
                        }
                    }
                }
                return;
            }
            // Replaces the adapter's whole list with the observed one; reached by kind 9 and by
            // any kind without its own case.
            default: {
                GarbageMultiTypeAdapter adapter = (GarbageMultiTypeAdapter) this.target;
                List list = (List) o;
                int defaultTab = CategoryFragment.DEFAULT_TAB;
                Objects.toString(list);
                adapter.setList(list);
                return;
            }
        }
    }

    @Override
    public void accept(Object o) {
        // Kind 0 pushes the emitted hot-key list into the observer's hotKeys; any other kind
        // assumes target is a TextView and the value a String.
        switch (this.kind) {
            // 热门词组
            case 0:
                HotKeyObserver target = (HotKeyObserver)this.target;
                List<String> hotkeys = (List<String>)o;
                target.hotKeys.update(hotkeys);
                break;
            default:
                ((TextView) this.target).setText((String) o);
                break;
        }

    }

    /**
     * Shows the saved selected city in the setting fragment, or 上海 when KEY_SELECT_CITY is unset;
     * it assumes a kind 11 instance, since the cast needs a SettingFragment target.
     */
    public void restoreSelectedCity() {
        SettingFragment fragment = (SettingFragment)this.target;
        int defaultTab = SettingFragment.DEFAULT_TAB;
        Objects.requireNonNull(fragment);
        Objects.requireNonNull(LocationManager.instance);
        String city = PreferenceStore.preferences().getString("KEY_SELECT_CITY", "上海");
        fragment.binding.tvCity.setText(city);
    }

    // 列表项点击
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Kind 5 handles hot-key taps, kind 6 search-result taps, and every other kind takes the
        // expandable-list branch.
        switch (this.kind) {
            case 5: {
                SearchHotKeysView hotKeysView = (SearchHotKeysView)this.target;
                SearchHotKeysView.HotSearchListener listener = hotKeysView.hotSearchListener;
                if (listener != null) {
                    // The keyword is the adapter's data entry at the tapped position, so position
                    // must lie within that list.
                    String keyword = (String) hotKeysView.hotKeysAdapter.getData().get(position);
                    // Assumes the listener is a CategoryClickObserver; any other implementation
                    // throws ClassCastException.
                    CategoryFragment fragment = ((CategoryClickObserver) listener).target;
                    fragment.searchKey = keyword;
                    // The search always uses 上海 as its city, whatever location was detected.
                    fragment.viewModel.search("上海", keyword);
                    fragment.binding.categorySearchView.setEditText(keyword);
                    // Hot keys and categories are hidden and results shown, leaving only the
                    // result panel visible after a keyword tap.
                    fragment.binding.hotKeysView.setVisibility(View.GONE);
                    fragment.binding.layoutCategory.setVisibility(View.GONE);
                    fragment.binding.searchResultView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 6: {
                SearchResultView resultView = (SearchResultView)this.target;
                // With no result listener set, the tap does nothing.
                if (resultView.searchResultListener != null) {
                    GarbageItem item = (GarbageItem) resultView.resultAdapter.getData().get(position);
                    // The listener is cast to SearchResultHandler to reach its fragment; any other
                    // implementation would throw ClassCastException.
                    SearchResultHandler listener = (SearchResultHandler) resultView.searchResultListener;
                    Objects.requireNonNull(listener);
                    Objects.toString(item);
                    (new GarbageDetailsDialog(item)).show(listener.fragment.getChildFragmentManager(), "GarbageDetailsDialog");
                    listener.fragment.viewModel.onItemOpened();
                }
                break;
            }
            // Expanded positions are one above adapter positions, and -1 means none; e.g. tapping
            // position 2 sets expandedPosition 3, and tapping it again sets -1.
            default: {
                SearchResultExpandFragment fragment = (SearchResultExpandFragment) this.target;
                GarbageExpandAdapter expandAdapter = fragment.adapter;
                int expanded = expandAdapter.expandedPosition;
                int clicked = position + 1;
                // 再次点击已展开的项时收起
                if (expanded == clicked) {
                    expandAdapter.expandedPosition = -1;
                    // A full refresh is used so both the newly expanded and the previously
                    // expanded rows are redrawn.
                    expandAdapter.notifyDataSetChanged();
                } else {
                    expandAdapter.expandedPosition = clicked;
                    expandAdapter.notifyDataSetChanged();
                }
                // Scrolls to the tapped row in either case, keeping it on screen.
                fragment.recyclerView.scrollToPosition(position);
                break;
            }
        }
    }


    @Override
    public void onSoftInputChanged(int height) {
        // Kind 7 only: the input layout's bottom margin tracks the soft keyboard height, e.g. 600
        // lifts it 600 pixels and 0 drops it back; the other three margins are forced to 0.
        ContactUsDialog dialog = (ContactUsDialog)this.target;
        // The params are cast to ConstraintLayout.LayoutParams, so inputLayout must sit inside a
        // ConstraintLayout.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) dialog.binding.inputLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, height);
        dialog.binding.inputLayout.setLayoutParams(layoutParams);
    }

    /**
     * Kind 3: shows the page of the selected bottom-bar item, hides the others, and remembers the
     * page under SELECTED_PAGE_ID.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        MainActivity activity = (MainActivity) this.target;
        PageConfig pageConfig = PageConfig.instance;
        // An item matching neither the first nor the second page id selects the mine page.
        Fragment page = item.getItemId() == pageConfig.firstPageId ? activity.homeFragment
                : item.getItemId() == pageConfig.secondPageId ? activity.categoryFragment : activity.mineFragment;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Every other page that is already added is hidden; pages not yet added are skipped.
        for (Fragment other : new Fragment[] {activity.homeFragment, activity.categoryFragment, activity.mineFragment}) {
            if (other != page && other.isAdded()) {
                transaction.hide(other);
            }
        }
        // A page is added into layout_content on its first selection and only shown after that, so
        // repeated selections reuse the same fragment instance.
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.layout_content, page);
        }
        // commit schedules the transaction rather than running it at once, so the page switch
        // lands after this method returns.
        transaction.commit();
        activity.selectedPage = item.getItemId();
        SPUtils.getInstance().put("SELECTED_PAGE_ID", item.getItemId());
        // Returning true lets the bottom bar mark the item as selected.
        return true;
    }
}
