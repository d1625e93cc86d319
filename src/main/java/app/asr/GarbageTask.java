/*
 * Bundles several callbacks in one class whose behaviour is chosen by the kind passed to the
 * constructor: accept, explain and the one-argument apply switch on it, while run and the
 * two-argument apply ignore it. run imports the bundled raw JSON into the database once, on first
 * launch. Unless the fetch flag for the current app version name is set, run then requests the
 * garbage list from the API on the IO scheduler. On success GARBAGE_SAVER's accept replaces the
 * stored types and items and sets that flag, so later runs skip the request. The two-argument
 * apply joins loaded items to their types, and the one-argument apply pulls single fields out of
 * ASR and garbage objects.
 */
package app.asr;

import android.app.Application;

import api.ApiClient;

import app.dialog.ExplainDialog;
import app.garbage.GarbageDataLoader;
import app.garbage.GarbageTypeResources;
import app.garbage.dao.GarbageItemDaoImpl;
import app.garbage.dao.GarbageTypeDao;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.briroria.garbageplus.asr.aliyun.model.AsrData;
import com.briroria.garbageplus.asr.aliyun.model.Payload;
import com.briroria.garbageplus.base.BaseApplication;
import com.briroria.garbageplus.entity.AsrToken;
import com.briroria.garbageplus.entity.GarbageEntity;
import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageItemEntity;
import com.briroria.garbageplus.entity.GarbageType;
import com.briroria.garbageplus.repo.dao.AppDataBase;
import com.briroria.garbageplus.repo.dao.GarbageTypeDaoImpl;
import com.orangemedia.garbageplus.R;

import jackmego.com.jieba_android.JiebaSegmenter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * Each shared constant holds no state but kind, so one instance can be handed to many streams and
 * listeners.
 */
public final class GarbageTask implements BiFunction<Object, Object, Object>, Consumer<Object>, Action, JiebaSegmenter.InitListener,
        PermissionUtils.OnExplainListener, Function<Object, Object> {
   /**
    * Constants cover kinds 3 to 8 and 12 to 15; kinds 0, 1, 2, 9 and 10, which the one-argument
    * apply handles, have no constant here and come only from the public constructor.
    */
   public static final GarbageTask APP_ERROR_HANDLER = new GarbageTask(3);
   public static final GarbageTask TOKEN_SAVER = new GarbageTask(4);
   public static final GarbageTask COMBINER = new GarbageTask(5);
   public static final GarbageTask ERROR_HANDLER = new GarbageTask(6);
   public static final GarbageTask GARBAGE_SAVER = new GarbageTask(7);
   public static final GarbageTask DATA_LOADER = new GarbageTask(8);
   public static final GarbageTask MICROPHONE_EXPLAINER = new GarbageTask(12);
   public static final GarbageTask LOCATION_EXPLAINER = new GarbageTask(13);
   public static final GarbageTask VOICE_EXPLAINER = new GarbageTask(14);
   public static final GarbageTask TYPE_NAME_MAPPER = new GarbageTask(15);
   /**
    * Selects the branch in accept, explain and apply(Object); a value outside a method's cases
    * falls to that method's default branch, e.g. GARBAGE_SAVER (7) reaches accept's default.
    */
   public final int kind;

   public GarbageTask(int kind) {
      this.kind = kind;
   }

   /**
    * Empty: nothing follows segmenter initialisation.
    */
   @Override
   public void onInitFinish(long time) {
   }

   @Override
   public void accept(Object value) {
      switch (this.kind) {
         case 3: {
            Application application = BaseApplication.instance;
            return;
         }
         // Kind 4 stores the ASR token as JSON under SP_KEY_ASR_TOKEN, replacing any earlier
         // token.
         case 4: {
            AsrToken token = (AsrToken) value;
            SPUtils.getInstance().put("SP_KEY_ASR_TOKEN", GsonUtils.toJson(token));
            return;
         }
         case 6: {
            ((Throwable) value).toString();
            return;
         }
         // Default, reached by GARBAGE_SAVER: value must be a List of GarbageEntity, and each
         // entity needs a non-null item list.
         default: {
            List entities = (List) value;
            int size = entities.size();
            // Existing data is cleared only when the response has entries, so an empty list keeps
            // the old data yet still sets the fetch flag below.
            if (size > 0) {
               GarbageDataLoader.clearAll();
            }

            for (int i = 0; i < size; ++i) {
               GarbageEntity entity = (GarbageEntity) entities.get(i);
               GarbageTypeDao typeDao = AppDataBase.getInstance().typeDao();
               String typeId = String.valueOf(entity.getId());
               // The entity's numeric id becomes the string typeId shared by the type and its
               // items, and every type gets the same fixed city value.
               GarbageType garbageType = GarbageType.builder().typeId(typeId).name(entity.getName()).alias(entity.getAlias()).description(entity.getDescription()).tips(entity.getTips()).city("上海").build();
               ((GarbageTypeDaoImpl) typeDao).insert(garbageType);
               List<GarbageItemEntity> itemEntities = entity.getItems();
               int itemCount = itemEntities.size();
               // 900 is only the starting capacity; the list grows past it.
               ArrayList<GarbageItem> garbageItemArrayList = new ArrayList<>(900);
               for (int j = 0; j < itemCount; ++j) {
                  GarbageItemEntity itemEntity = itemEntities.get(j);
                  GarbageItem item = GarbageItem
                          .builder()
                          .itemId(String.valueOf(itemEntity.getId()))
                          .typeId(typeId)
                          .name(itemEntity.getName())
                          .alias(itemEntity.getAlias())
                          .shortcut(itemEntity.getShortcut())
                          .build();
                  garbageItemArrayList.add(item);
               }

               // A type with no items skips the batch insert.
               if (garbageItemArrayList.size() > 0) {
                  ((GarbageItemDaoImpl) AppDataBase.getInstance().itemDao()).insertAll(garbageItemArrayList);
               }
            }

            // Set only after every type and item is written; an exception in the loop leaves it
            // unset, so the next run fetches again.
            String key = "KEY_GARBAGE_FETCH_" + AppUtils.getAppVersionName();
            PreferenceStore.getSpUtils().put(key, true);
            return;
         }
      }
   }

   @Override
   public void explain(UtilsTransActivity activity, List<String> denied, PermissionUtils.OnExplainListener.ShouldRequest request) {
      switch (this.kind) {
         case 12:
            request.start(true);
            new ExplainDialog("\u9ea6\u514b\u98ce\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
                    "\u7528\u4e8e\u5f55\u97f3\u8bed\u97f3\u641c\u7d22\u5783\u573e\uff0c\u4ee5\u53ca\u8054\u7cfb\u5ba2\u670d\u53ef\u8f93\u5165\u8bed\u97f3")
                    .show(activity.getSupportFragmentManager(), "ExplainDialog");
            return;
         case 13:
            request.start(true);
            new ExplainDialog("\u5b9a\u4f4d\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
                    "\u7528\u4e8e\u83b7\u53d6\u5f53\u524d\u6240\u5728\u57ce\u5e02\u4fe1\u606f")
                    .show(activity.getSupportFragmentManager(), "ExplainDialog");
            return;
         default:
            request.start(true);
            new ExplainDialog("\u9ea6\u514b\u98ce\u6743\u9650\u4f7f\u7528\u8bf4\u660e",
                    "\u7528\u4e8e\u5f55\u97f3\u8bed\u97f3\u641c\u7d22\u5783\u573e\uff0c\u4ee5\u53ca\u8054\u7cfb\u5ba2\u670d\u53ef\u8f93\u5165\u8bed\u97f3")
                    .show(activity.getSupportFragmentManager(), "ExplainDialog");
            return;
      }
   }

   @Override
   public Object apply(Object first, Object second) {
      // COMBINER's join step: both lists are first remapped through GarbageTypeResources, then
      // linked.
      List<GarbageType> typeList = (List) first;
      List<GarbageItem> itemList = (List) second;
      GarbageTypeResources.remapTypes(typeList);
      GarbageTypeResources.remapItemTypes(itemList);
      // Keys are typeIds; if two types share a typeId, the later one in the list wins.
      Map<String, GarbageType> typeMap = new HashMap<>(10);
      Iterator<GarbageType> typeIterator = typeList.iterator();

      while (typeIterator.hasNext()) {
         GarbageType garbageType = typeIterator.next();
         typeMap.put(garbageType.getTypeId(), garbageType);
      }

      Iterator<GarbageItem> itemIterator = itemList.iterator();

      // Each item is linked in place. Example: with types "1" and "2", an item with typeId "2"
      // gets the second type, while an item with typeId "9" gets a null type and whatever
      // findById("9") returns.
      while (itemIterator.hasNext()) {
         GarbageItem item = itemIterator.next();
         GarbageType type = typeMap.get(item.getTypeId());
         item.setGarbageType(type);
         item.setGarbageTypeResource(GarbageTypeResources.findById(item.getTypeId()));
      }

      // The same list that was passed in is returned, now with types and resources attached.
      return itemList;
   }

   @Override
   public Object apply(Object value) {
      switch (this.kind) {
         // Kinds 0, 1 and 2 form a chain: JSON text to AsrData, AsrData to its payload, payload to
         // its result.
         case 0:
            return GsonUtils.fromJson((String) value, AsrData.class);
         case 1:
            return ((AsrData) value).getPayload();
         case 2:
            return ((Payload) value).result;
         case 9:
            return ((GarbageItem) value).getGarbageTypeResource();
         case 10:
            return ((GarbageItem) value).getGarbageType();
         // Default, used by TYPE_NAME_MAPPER (15): value must be a GarbageType.
         default:
            return ((GarbageType) value).getName();
      }
   }

   /**
    * DATA_LOADER's action; it does not read kind, so any instance runs the same import and fetch.
    */
   @Override
   public void run() {
      SPUtils spUtils = PreferenceStore.getSpUtils();
      // On first launch, import the bundled garbage data
      if (spUtils.getBoolean("KEY_FIRST_RUN", true)) {
         // The flag is cleared before importing, so a failed read or parse is not retried on a
         // later launch.
         spUtils.put("KEY_FIRST_RUN", false);
         Application application = BaseApplication.instance;
         Writer writer = new StringWriter();
         // The resource is copied as UTF-8 text in 1024-char chunks until read returns -1.
         char[] buffer = new char[1024];

         try {
            try (InputStream stream = application.getResources().openRawResource(R.raw.garbage)) {
               Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
               while (true) {
                  int read = reader.read(buffer);
                  if (read == -1) {
                     break;
                  }

                  writer.write(buffer, 0, read);
               }
            }
         } catch (IOException e) {
            // On a read error the text read so far is kept and still handed to the JSON parse
            // below.
            e.printStackTrace();
         }

         String json = writer.toString();

         try {
            // Expects an object with a data array whose entries each carry a string id and an
            // items array.
            JSONArray data = new JSONObject(json).getJSONArray("data");
            int length = data.length();
            if (length > 0) {
               GarbageDataLoader.clearAll();

               // All types are imported in a first pass, then each type's items in a second pass
               // keyed by that type's id.
               for (int i = 0; i < length; ++i) {
                  GarbageDataLoader.importType(data.getJSONObject(i));
               }

               for (int i = 0; i < length; ++i) {
                  JSONObject typeObject = data.getJSONObject(i);
                  String typeID = typeObject.getString("id");
                  JSONArray items = typeObject.getJSONArray("items");
                  GarbageDataLoader.importItems(typeID, items);
               }
            }
         } catch (JSONException e) {
            e.getMessage();
         }
      }

      // Fetch the garbage list when it has not been fetched for the current key
      String key = "KEY_GARBAGE_FETCH_" + AppUtils.getAppVersionName();
      // Checked on every run, not only the first launch, so a new version name or an earlier
      // failed save leads to another fetch.
      if (!PreferenceStore.getSpUtils().getBoolean(key, false)) {
         // doOnSuccess runs GARBAGE_SAVER on the IO thread, so the database writes stay off the
         // caller's thread; ON_ERROR_MISSING passes a failure to RxJava's global error handler
         // after ERROR_HANDLER has seen it.
         ApiClient.getInstance().queryGarbagelist().subscribeOn(Schedulers.io())
               .doOnError(ERROR_HANDLER).doOnSuccess(GARBAGE_SAVER)
               .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
      }
   }
}
