/*
 * Holds one account row as parsed by fastjson: a display name and its url. Each field is mapped to
 * its JSON key by annotation.
 */
package com.talrobex.bfz.model.uibeans;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One row of assets/account.json; a name of "-" marks a divider.
 */
public class AccountItem {
    /**
     * Absent keys leave the field null.
     */
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "url")
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
