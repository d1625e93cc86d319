/*
 * Garbage category with id, name, alias, description, tips and its item list; Lombok supplies
 * accessors, a builder and both constructors.
 */
package com.briroria.garbageplus.entity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@Builder
@Data
@NoArgsConstructor
public class GarbageEntity {
    private int id;
    private String name;
    private String alias;
    private String description;
    private String tips;
    private List<GarbageItemEntity> items;
}
