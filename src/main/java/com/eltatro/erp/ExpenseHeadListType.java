package com.eltatro.erp;

import com.eltatro.erp.data.Models;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * This named subclass fixes List<Models.ExpenseHead> as the type TypeToken holds.
 */
class ExpenseHeadListType extends TypeToken<List<Models.ExpenseHead>> {
    public ExpenseHeadListType() {}
}
