package com.eltatro.erp;

import com.eltatro.erp.data.Models;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * This named subclass fixes List<Models.SiteInventoryItem> as the type TypeToken holds.
 */
class SiteInventoryListType extends TypeToken<List<Models.SiteInventoryItem>> {
    public SiteInventoryListType() {}
}
