/*
 * City name with its initial, and a nested category holding a name and a list of string arrays;
 * Lombok supplies accessors and constructors.
 */
package com.briroria.garbageplus.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@AllArgsConstructor
@Builder
@Data
public class City {
    private String initial;
    private String cityName;

    @Data
    public static class CityCategory {
        private String name;
        private List<String[]> list;
    }
}
