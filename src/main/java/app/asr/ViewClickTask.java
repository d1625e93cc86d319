/*
 * Routes UI and speech callbacks through one class. Kind 0 starts the speech recognizer once a
 * token arrives, kind 1 paints a type's icon and colour, and kinds 2 and 4 pick a city. Kind 3
 * scrolls the city list from the side bar, kind 5 opens a category's details, and kind 6 shows a
 * family product guide. Each branch casts target and second back to the types its constructor
 * took, so an instance must be registered only for the callback its kind handles.
 */
package app.asr;

import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialog.ProductGuideDialog;
import app.dialog.SwitchCityDialog;
import app.ui.search.CategoryFragment;
import app.ui.search.SettingFragment;
import app.ui.search.UiUpdateRunnable;
import app.ui.search.VoiceSearchFragment;

import speech.ResultListener;

import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.NativeNui;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.briroria.garbageplus.entity.City;
import com.briroria.garbageplus.entity.FamilyProduct;
import com.briroria.garbageplus.entity.GarbageType;
import com.briroria.garbageplus.entity.GarbageTypeResource;
import com.briroria.garbageplus.view.activity.CategoryDetailsActivity;
import com.briroria.garbageplus.view.custom.SideBarView;
import com.orangemedia.garbageplus.R;

import garbage.ui.GarbageMultiTypeAdapter;

import viewmodel.GarbageViewModel;


import io.reactivex.functions.Consumer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.adapter.QuickAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * One class serves several callbacks. The constructor used sets kind, and target and second hold the
 * two objects that branch needs.
 */
public final class ViewClickTask implements Consumer, OnItemClickListener, SideBarView.Listener {
   /**
    * Fixed by the constructor; onItemClick sends kinds 2, 4 and 5 to their own cases and any other
    * kind, such as 6, to the product guide branch.
    */
   public final int kind;
   public final Object target;
   public final Object second;

   public ViewClickTask(AsrRecognizer recognizer, Context context) {
      this.kind = 0;
      this.target = recognizer;
      this.second = context;
   }

   public ViewClickTask(ImageView imageView, TextView textView) {
      this.kind = 1;
      this.target = imageView;
      this.second = textView;
   }

   public ViewClickTask(SwitchCityDialog dialog, GarbageMultiTypeAdapter adapter) {
      this.kind = 2;
      this.target = dialog;
      this.second = adapter;
   }

   public ViewClickTask(GarbageMultiTypeAdapter adapter, LinearLayoutManager layoutManager) {
      this.kind = 3;
      this.target = adapter;
      this.second = layoutManager;
   }

   /**
    * Kind 4 behaves exactly like kind 2; source is not stored.
    */
   public ViewClickTask(SwitchCityDialog dialog, GarbageMultiTypeAdapter adapter, Object source) {
      this.kind = 4;
      this.target = dialog;
      this.second = adapter;
   }

   public ViewClickTask(CategoryFragment fragment, GarbageMultiTypeAdapter adapter) {
      this.kind = 5;
      this.target = fragment;
      this.second = adapter;
   }

   public ViewClickTask(SettingFragment fragment, GarbageMultiTypeAdapter adapter) {
      this.kind = 6;
      this.target = fragment;
      this.second = adapter;
   }

   @Override
   public void onItemClick(BaseQuickAdapter<?, ?> clickedAdapter, View view, int position) {
      switch (this.kind) {
         case 2: {
            SwitchCityDialog dialog = (SwitchCityDialog) this.target;
            QuickAdapter adapter = (GarbageMultiTypeAdapter) this.second;
            City city = (City) adapter.getData().get(position);
            // A null entry at that position is ignored, and the dialog's city stays as it was.
            if (city != null) {
               dialog.selectCity(city.getCityName());
            }
            return;
         }
         case 4: {
            SwitchCityDialog dialog = (SwitchCityDialog) this.target;
            QuickAdapter adapter = (GarbageMultiTypeAdapter) this.second;
            City city = (City) adapter.getData().get(position);
            if (city != null) {
               dialog.selectCity(city.getCityName());
            }
            return;
         }
         case 5: {
            CategoryFragment fragment = (CategoryFragment) this.target;
            QuickAdapter adapter = (GarbageMultiTypeAdapter) this.second;
            // Opens the clicked type: the endless list repeats the types, so its position is taken
            // modulo the size of the current types list, which must be set and non-empty here.
            int next = position;
            GarbageViewModel viewModel = fragment.viewModel;
            if (viewModel.categories == null) {
               viewModel.categories = new MutableLiveData<>();
            }
            Object types = viewModel.categories.getValue();
            // Example: with 4 types, a click at position 9 reads item 9 % 4 = 1.
            GarbageType type = (GarbageType) adapter.getItem(next % ((List) types).size());
            Intent intent = new Intent(fragment.getContext(), CategoryDetailsActivity.class);
            // Both the string typeID and the numeric id are passed; getId must be non-null because
            // intValue is called on it.
            intent.putExtra("typeID", type.getTypeId());
            intent.putExtra("id", type.getId().intValue());
            fragment.startActivity(intent);
            // The transition runs only when the fragment has an activity.
            if (fragment.getActivity() != null) {
               fragment.getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom);
            }
            return;
         }
         default: {
            Fragment fragment = (SettingFragment) this.target;
            QuickAdapter adapter = (GarbageMultiTypeAdapter) this.second;
            FamilyProduct product = (FamilyProduct) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            // The product is passed as JSON under ARG_FAMILY_PRODUCT, and the dialog is shown
            // through the parent fragment manager with the tag FamilyProductGuideDialog.
            bundle.putString("ARG_FAMILY_PRODUCT", GsonUtils.toJson(product));
            ProductGuideDialog dialog = new ProductGuideDialog();
            dialog.setArguments(bundle);
            dialog.show(fragment.getParentFragmentManager(), "FamilyProductGuideDialog");
            return;
         }
      }
   }

   @Override
   public void accept(Object value) {
      switch (this.kind) {
         case 0: {
            AsrRecognizer recognizer = (AsrRecognizer) this.target;
            Context context = (Context) this.second;
            String token = (String) value;
            // Nothing happens, not even creating the recorder, unless the assets are copied
            // successfully.
            if (CommonUtils.copyAssetsData(context)) {
               // Recorder at 16000 Hz with a 2560-byte buffer, stored on the recognizer before the
               // engine is initialised.
               recognizer.recorder = new AudioRecord(5, 16000, 16, 2, 2560);
               String modelPath = CommonUtils.getModelPath(context);
               // The timestamp gives each initialisation a new debug directory name.
               String debugPath = PathUtils.getExternalAppCachePath() + "/debug_" + System.currentTimeMillis();
               HashMap<String, Object> initParams = new HashMap<>();
               initParams.put("app_key", "YOUR_APP_KEY");
               initParams.put("token", token);
               initParams.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com/ws/v1");
               initParams.put("device_id", DeviceUtils.getUniqueDeviceId());
               initParams.put("workspace", modelPath);
               initParams.put("debug_path", debugPath);
               String initJson = GsonUtils.toJson(initParams);
               // Only a return of 0 marks the recognizer initialized and applies the parameters;
               // any other code leaves initialized unchanged and the UI untouched.
               if (recognizer.nui.initialize(recognizer, initJson, Constants.LogLevel.LOG_LEVEL_ERROR, false) == 0) {
                  recognizer.initialized = true;
                  NativeNui nativeNui = recognizer.nui;
                  HashMap<String, Object> nlsConfig = new HashMap<>();
                  // Asks the service for intermediate results as well as final ones.
                  nlsConfig.put("enable_intermediate_result", Boolean.TRUE);
                  HashMap<String, Object> params = new HashMap<>();
                  params.put("nls_config", nlsConfig);
                  params.put("service_type", 4);
                  nativeNui.setParams(GsonUtils.toJson(params));
                  // The fragment's timeout callback is removed before the UI update is posted, so
                  // it cannot fire after a successful init. The listener must be a
                  // VoiceSearchFragment.SpeechPanelListener for the cast to hold.
                  ResultListener listener = recognizer.listener;
                  // A recognizer without a listener still initialises but posts no UI update.
                  if (listener != null) {
                     VoiceSearchFragment.SpeechPanelListener recognizerListener = (VoiceSearchFragment.SpeechPanelListener) listener;
                     VoiceSearchFragment fragment = recognizerListener.fragment;
                     fragment.handler.removeCallbacks(fragment.hintResetRunnable);
                     recognizerListener.fragment.handler.post(new UiUpdateRunnable(recognizerListener, 1));
                  }
               }
            }
            return;
         }
         default: {
            // Default (kind 1): value must be a GarbageTypeResource with a non-null colour, since
            // intValue is called on it.
            ImageView imageView = (ImageView) this.target;
            TextView textView = (TextView) this.second;
            GarbageTypeResource resource = (GarbageTypeResource) value;
            imageView.setImageResource(resource.getSmallIcon());
            textView.setTextColor(resource.getColor().intValue());
            return;
         }
      }
   }

   /**
    * Kind 3: the side bar's letter scrolls the city list to the first city of that initial, below
    * the list's header.
    */
   @Override
   public void onTouchingLetterChanged(String letter) {
      GarbageMultiTypeAdapter adapter = (GarbageMultiTypeAdapter) this.target;
      LinearLayoutManager layoutManager = (LinearLayoutManager) this.second;
      // Linear scan in data order: the first city whose initial equals letter wins, and a letter
      // with no match leaves the list where it is.
      for (int i = 0; i < adapter.getData().size(); i++) {
         if (letter.equals(((City) adapter.getData().get(i)).getInitial())) {
            // Example: with one header and the first city for "B" at data index 3, the list
            // scrolls to adapter position 4, flush with the top.
            layoutManager.scrollToPositionWithOffset(i + adapter.getHeaderLayoutCount(), 0);
            return;
         }
      }
   }
}
