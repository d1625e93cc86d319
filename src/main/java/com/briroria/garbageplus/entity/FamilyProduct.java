/*
 * Gson-mapped entry for a related app: name, description, application id, integer image references
 * and float layout values. Lombok generates accessors and an all-args constructor.
 */
package com.briroria.garbageplus.entity;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class FamilyProduct {
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("applicationId")
    private String applicationId;
    /**
     * Boxed Integer and Float types let a field missing from the JSON stay null instead of
     * defaulting to zero.
     */
    @SerializedName("icon")
    private Integer icon;
    @SerializedName("backgroundImage")
    private Integer backgroundImage;
    @SerializedName("foregroundImage")
    private Integer foregroundImage;
    @SerializedName("downloadIcon")
    private Integer downloadIcon;
    @SerializedName("downloadPosition")
    private Float downloadPosition;
    @SerializedName("widthPercent")
    private Float widthPercent;
}
