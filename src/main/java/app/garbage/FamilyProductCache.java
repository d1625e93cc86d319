/*
 * One shared, mutable list of family products held for static access.
 */
package app.garbage;

import com.briroria.garbageplus.entity.FamilyProduct;

import java.util.ArrayList;
import java.util.List;

public class FamilyProductCache {

    public final static List<FamilyProduct> familyProducts = new ArrayList<>(10);

}
