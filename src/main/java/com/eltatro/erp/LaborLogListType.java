package com.eltatro.erp;

import com.eltatro.erp.data.Models;

import java.util.List;

import unnamed.TypeHolder;

/**
 * This named subclass fixes List<Models.LaborLogItem> as the type for parsing cached logs.
 */
class LaborLogListType extends TypeHolder<List<Models.LaborLogItem>> {
    public LaborLogListType() {}
}
