/*
 * Mutable holder for one garbage item; Lombok generates accessors, equals/hashCode, toString, both
 * constructors and a builder.
 */
package com.briroria.garbageplus.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class GarbageItem {
    private Integer id;

    private String itemId; // 垃圾id

    private String typeId; // 垃圾分类id

    private String name; // 垃圾名称

    private String alias;    // 别称

    private String shortcut; // 简称

    /**
     * Nested type objects travel beside typeId; nothing here keeps them in step.
     */
    private GarbageType garbageType;

    private GarbageTypeResource garbageTypeResource;
}
