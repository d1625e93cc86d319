/*
 * Static table of display resources for each garbage type id, holding names, an English label, a
 * color and four icons, built once by the static initializer and indexed by id for findById. The
 * remap methods rewrite items and types in place from the wet/dry naming (ids 0 and 1) to the
 * kitchen/other naming (ids 4 and 5) unless LocationManager reports a wet/dry city.
 */
package app.garbage;

import android.graphics.Color;

import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageType;
import com.briroria.garbageplus.entity.GarbageTypeResource;
import com.orangemedia.garbageplus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import location.LocationManager;

public class GarbageTypeResources {

    /**
     * Mutable and public; adding to it after class initialization does not update resourcesById.
     */
    public static List<GarbageTypeResource> resources = new ArrayList<>(10);

    /**
     * Filled from resources at class init; a repeated typeId would keep the last entry.
     */
    public static  Map<String,GarbageTypeResource> resourcesById = new HashMap<>(10);

    static {
        // Ids 0 and 1 are the wet/dry pair the remap methods use as sources, and 4 and 5 are their
        // targets; the entries for 4 and 5 reuse some drawables of that pair.
        resources.add(GarbageTypeResource.builder()
                .typeId("0")
                .typeName("湿垃圾")
                .englishName("HOUSEHOLD" +
                        "FOOD WASTE")
                .color(Color.parseColor("#8d6e5b"))
                .bgIcon(R.drawable.householdfoodwaste_bg)
                .bigIcon(R.drawable.home_voice_householdfoodwaste)
                .smallIcon(R.drawable.householdfoodwaste_small)
                .whiteIcon(R.drawable.householdfoodwaste_white)
                .build());
        resources.add(GarbageTypeResource.builder()
                .typeId("1")
                .typeName("干垃圾")
                .englishName("RESIDUAL WASTE")
                .color(Color.parseColor("#2e2c2a"))
                .bgIcon(R.drawable.residualwaste_bg)
                .bigIcon(R.drawable.home_voice_residualwaste)
                .smallIcon(R.drawable.residualwaste_small)
                .whiteIcon(R.drawable.residualwaste_white)
                .build());
        resources.add(GarbageTypeResource.builder()
                .typeId("2")
                .typeName("可回收物")
                .englishName("RECYCLABLE WASTE")
                .color(Color.parseColor("#6469f5"))
                .bgIcon(R.drawable.recyclablewaste_bg)
                .bigIcon(R.drawable.home_voice_recyclablewaste)
                .smallIcon(R.drawable.recyclablewaste_small)
                .whiteIcon(R.drawable.recyclablewaste_white)
                .build());
        resources.add(GarbageTypeResource.builder()
                .typeId("3")
                .typeName("有害垃圾")
                .englishName("HAZARDOUS WASTE")
                .color(Color.parseColor("#ed706b"))
                .bgIcon(R.drawable.hazardouswaste_bg)
                .bigIcon(R.drawable.home_voice_hazardouswaste)
                .smallIcon(R.drawable.hazardouswaste_small)
                .whiteIcon(R.drawable.hazardouswaste_white)
                .build());
        resources.add(GarbageTypeResource.builder()
                .typeId("4")
                .typeName("厨余垃圾")
                .englishName("KISTCHEN WASTE")
                .color(Color.parseColor("#2ba857"))
                .bgIcon(R.drawable.kitchenwaste_bg)
                .bigIcon(R.drawable.home_kitchenwaste)
                .smallIcon(R.drawable.kitchenwaste_small)
                .whiteIcon(R.drawable.householdfoodwaste_white)
                .build());
        // Matches id 1 in color and every drawable, differing only in id and names.
        resources.add(GarbageTypeResource.builder()
                .typeId("5")
                .typeName("其他垃圾")
                .englishName("OTHER WASTE")
                .color(Color.parseColor("#2e2c2a"))
                .bgIcon(R.drawable.residualwaste_bg)
                .bigIcon(R.drawable.home_voice_residualwaste)
                .smallIcon(R.drawable.residualwaste_small)
                .whiteIcon(R.drawable.residualwaste_white)
                .build());
        // Runs after every add, so the map holds exactly the six entries above.
        for (GarbageTypeResource resource : resources) {
            resourcesById.put(resource.getTypeId(),resource);
        }
    }

    /**
     * No-op in a wet/dry city; otherwise item type 0 becomes 4 and 1 becomes 5 in place, other ids
     * stay, and a null typeId throws NullPointerException.
     */
    public static void remapItemTypes(List<GarbageItem> itemList) {
        if (LocationManager.instance.isWetDryCity()){
            return;
        }

        for (GarbageItem garbageItem : itemList) {
            String typeId = garbageItem.getTypeId();
            if (typeId.equals("0")){
                garbageItem.setTypeId("4");
            }
            if (typeId.equals("1")){
                garbageItem.setTypeId("5");
            }
        }

    }

    /**
     * Matches by name, not id: 湿垃圾 becomes 厨余垃圾 with id 4 and 干垃圾 becomes 其他垃圾 with id 5; a type
     * with id 0 but another name is left alone, and a null name throws NullPointerException.
     */
    public static void remapTypes(List<GarbageType> garbageTypes){
        if (LocationManager.instance.isWetDryCity()){
            return;
        }
        for (GarbageType garbageType : garbageTypes) {
            String name = garbageType.getName();
            if (name.equals("湿垃圾")){
                garbageType.setName("厨余垃圾");
                garbageType.setTypeId("4");
            }
            if (name.equals("干垃圾")){
                garbageType.setName("其他垃圾");
                garbageType.setTypeId("5");
            }
        }
    }

    /**
     * Returns null for an id missing from the table, such as "6".
     */
    public static GarbageTypeResource findById(String typeId) {
        return resourcesById.get(typeId);
    }
}
