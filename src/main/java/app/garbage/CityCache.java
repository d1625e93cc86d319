/*
 * Two process-wide mutable city lists, all and hot, shared by static access.
 */
package app.garbage;

import com.briroria.garbageplus.entity.City;

import java.util.ArrayList;
import java.util.List;

public class CityCache {

   public static List<City> cities = new ArrayList<>(20);
   public static List<City> hotCities = new ArrayList<>(10);

}
