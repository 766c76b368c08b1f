package com.eltatro.erp;

import com.eltatro.erp.data.Models;

import java.util.List;

import unnamed.TypeHolder;

/**
 * This named subclass fixes List<Models.SiteInventoryItem> as the type TypeHolder holds.
 */
class SiteInventoryListType extends TypeHolder<List<Models.SiteInventoryItem>> {
    public SiteInventoryListType() {}
}
