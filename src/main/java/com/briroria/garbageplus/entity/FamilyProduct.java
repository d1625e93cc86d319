package com.briroria.garbageplus.entity;

import k3.b_2;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The boxed Integer and Float fields may be null. The all-args constructor takes all nine fields
 * in declared order.
 */
@AllArgsConstructor
@Data
public class FamilyProduct {
    @b_2("name")
    private String name;
    @b_2("description")
    private String description;
    @b_2("applicationId")
    private String applicationId;
    @b_2("icon")
    private Integer icon;
    @b_2("backgroundImage")
    private Integer backgroundImage;
    @b_2("foregroundImage")
    private Integer foregroundImage;
    @b_2("downloadIcon")
    private Integer downloadIcon;
    @b_2("downloadPosition")
    private Float downloadPosition;
    @b_2("widthPercent")
    private Float widthPercent;
}
