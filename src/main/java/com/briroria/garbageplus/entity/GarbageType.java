/*
 * Mutable description of one garbage category, with Lombok accessors, equals/hashCode, toString,
 * constructors and builder.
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
public class GarbageType {
    /**
     * Boxed, so an unset id is null rather than 0.
     */
    private Integer id;

    private String typeId; // 垃圾分类id

    private String city;

    private String name; // 分类名称

    private String color; // 颜色值

    private String icon;

    private String alias;

    private String description;

    private String tips;
}
