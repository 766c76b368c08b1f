/*
 * Supplies CategoryResultCallback's toast texts for a delete; the reply handling is all inherited.
 */
package unnamed;

import com.eltatro.erp.CategoriesActivity;

/** Result of deleting an expense head. */
public final class CategoryDeleteCallback extends CategoryResultCallback {
    public CategoryDeleteCallback(CategoriesActivity categoriesActivity) {
        super(categoriesActivity, "Category deleted", "Failed to delete category");
    }
}
