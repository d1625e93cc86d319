/*
 * Maps layout ids to generated binding classes for the data binding framework. A static table
 * links each of the ten supported layouts to a local index from 1 to 10. getDataBinder looks a
 * layout up there, checks the root view's tag against "layout/<name>_0" and builds the matching
 * binding. getLayoutId works back from such a tag to the layout id by comparing resource entry
 * names. Layouts not in the table yield null or 0, and collectDependencies supplies the library
 * mappers that can handle them.
 */
package com.briroria.garbageplus;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orangemedia.garbageplus.R;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityCategoryDetailsBinding;
import databinding.ActivityMainBinding;
import databinding.DialogContactUsBinding;
import databinding.DialogExplainBinding;
import databinding.DialogFamilyProductGuideBinding;
import databinding.DialogSwitchoverBinding;
import databinding.DialogWarmPromptBinding;
import databinding.FragmentCategoryBinding;
import databinding.FragmentSettingBinding;
import databinding.FragmentVoiceSearchBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
   * mean the layout is not in this table.
   */
  private static final int LAYOUT_ACTIVITYCATEGORYDETAILS = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_DIALOGCONTACTUS = 3;

  private static final int LAYOUT_DIALOGEXPLAIN = 4;

  private static final int LAYOUT_DIALOGFAMILYPRODUCTGUIDE = 5;

  private static final int LAYOUT_DIALOGSWITCHOVER = 6;

  private static final int LAYOUT_DIALOGWARMPROMPT = 7;

  private static final int LAYOUT_FRAGMENTCATEGORY = 8;

  private static final int LAYOUT_FRAGMENTSETTING = 9;

  private static final int LAYOUT_FRAGMENTVOICESEARCH = 10;

  /**
   * Filled once in the static block below; its keys are the layout ids and its values the local
   * indices used by the switch in getDataBinder.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_IDS = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_IDS.put(R.layout.activity_category_details, LAYOUT_ACTIVITYCATEGORYDETAILS);
    INTERNAL_LAYOUT_IDS.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_IDS.put(R.layout.dialog_contact_us, LAYOUT_DIALOGCONTACTUS);
    INTERNAL_LAYOUT_IDS.put(R.layout.dialog_explain, LAYOUT_DIALOGEXPLAIN);
    INTERNAL_LAYOUT_IDS.put(R.layout.dialog_family_product_guide, LAYOUT_DIALOGFAMILYPRODUCTGUIDE);
    INTERNAL_LAYOUT_IDS.put(R.layout.dialog_switchover, LAYOUT_DIALOGSWITCHOVER);
    INTERNAL_LAYOUT_IDS.put(R.layout.dialog_warm_prompt, LAYOUT_DIALOGWARMPROMPT);
    INTERNAL_LAYOUT_IDS.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_IDS.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_IDS.put(R.layout.fragment_voice_search, LAYOUT_FRAGMENTVOICESEARCH);
  }

  /**
   * Strips the fixed prefix and the "_0" suffix, so "layout/activity_main_0" becomes
   * "activity_main". It then scans the table linearly, asking the app's resources for each id's
   * entry name. Returns 0 for null or malformed tags and for names not in the table; each call
   * does up to ten resource lookups.
   */
  @Override
  public int getLayoutId(String tag) {
    // The tags are "layout/<name>_0".
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    String name = tag.substring("layout/".length(), tag.length() - 2);
    for (int i = 0; i < INTERNAL_LAYOUT_IDS.size(); i++) {
      int layoutId = INTERNAL_LAYOUT_IDS.keyAt(i);
      if (name.equals(com.blankj.utilcode.util.Utils.getApp().getResources().getResourceEntryName(layoutId))) {
        return layoutId;
      }
    }
    return 0;
  }

  /**
   * Only id 0 has a name, "_all"; every other id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  /**
   * Returns a new list of two mappers on each call, one from the base adapters library and one
   * from com.chad.library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * A layout not in the table gives index 0 and falls through to null. For a known layout, the
   * root view's tag must be non-null, or a RuntimeException is thrown. It must also equal that
   * layout's "layout/<name>_0" string, or an IllegalArgumentException names the layout and the
   * received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case checks the exact tag string before constructing its binding, so a view inflated
      // from another layout, or a tag with a different suffix, is rejected rather than bound.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCATEGORYDETAILS: {
          if("layout/activity_category_details_0".equals(tag)) {
            return new ActivityCategoryDetailsBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_category_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTACTUS: {
          if("layout/dialog_contact_us_0".equals(tag)) {
            return new DialogContactUsBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for dialog_contact_us is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXPLAIN: {
          if("layout/dialog_explain_0".equals(tag)) {
            return new DialogExplainBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for dialog_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFAMILYPRODUCTGUIDE: {
          if("layout/dialog_family_product_guide_0".equals(tag)) {
            return new DialogFamilyProductGuideBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for dialog_family_product_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSWITCHOVER: {
          if("layout/dialog_switchover_0".equals(tag)) {
            return new DialogSwitchoverBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for dialog_switchover is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWARMPROMPT: {
          if("layout/dialog_warm_prompt_0".equals(tag)) {
            return new DialogWarmPromptBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for dialog_warm_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if("layout/fragment_category_0".equals(tag)) {
            return new FragmentCategoryBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICESEARCH: {
          if("layout/fragment_voice_search_0".equals(tag)) {
            return new FragmentVoiceSearchBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_search is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Null or empty arrays return null at once. For a known layout, only a missing tag on the first
   * view is reported, as a RuntimeException. No case builds a binding from several views, so every
   * other path returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
