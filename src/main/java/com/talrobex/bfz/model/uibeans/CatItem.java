/*
 * Holds one category as parsed by fastjson: a numeric id, a name and an icon. Each is mapped from
 * the JSON key named in its annotation.
 */
package com.talrobex.bfz.model.uibeans;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One category of assets/cats.json or assets/coupon.json.
 */
public class CatItem {
    /**
     * Boxed Integer, so a missing id stays null. Unboxing it would throw.
     */
    @JSONField(name = "id")
    private Integer id;
    @JSONField(name = "name")
    private String name;
    /**
     * Has a getter but no setter, unlike the other fields.
     */
    @JSONField(name = "icon")
    private String icon;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }
}
