/*
 * Flat garbage item record with an int category instead of nested type objects.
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
public class GarbageItemEntity {
    /**
     * Primitive int, so an unset id or category reads as 0, never null.
     */
    private int id;

    private String name; // 名称

    private int category;

    private String alias; // 别名

    private String shortcut; // 简称
}
