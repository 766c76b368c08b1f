/*
 * Named TypeToken subclass that gives Gson the List<Models.LaborLogItem> type for reading cached
 * labour logs.
 */
package com.eltatro.erp;

import com.eltatro.erp.data.Models;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class LaborLogListType extends TypeToken<List<Models.LaborLogItem>> {
    public LaborLogListType() {}
}
