/*
 * Display data for a garbage category; Lombok adds getters, an all-args constructor and a builder
 * but no setters.
 */
package com.briroria.garbageplus.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Getter
@AllArgsConstructor
@Builder
public class GarbageTypeResource {
    private String typeId; // 垃圾分类id

    private String typeName;    // 分类名

    private String englishName;    // 英文名

    /**
     * Colour and icons are Integer here, unlike GarbageType's String colour and icon.
     */
    private Integer color;

    private Integer bgIcon;

    private Integer bigIcon;

    private Integer smallIcon;

    private Integer whiteIcon;
}
