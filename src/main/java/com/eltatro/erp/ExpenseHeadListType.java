package com.eltatro.erp;

import com.eltatro.erp.data.Models;

import java.util.List;

import unnamed.TypeHolder;

/**
 * This named subclass fixes List<Models.ExpenseHead> as the type TypeHolder holds.
 */
class ExpenseHeadListType extends TypeHolder<List<Models.ExpenseHead>> {
    public ExpenseHeadListType() {}
}
