/*
 * Binds CategoryResultCallback to the categories screen with the toast texts for a successful and
 * a failed expense head update.
 */
package unnamed;

import com.eltatro.erp.CategoriesActivity;

/** Result of updating an expense head. */
public final class UpdateCategoryCallback extends CategoryResultCallback {
    public UpdateCategoryCallback(CategoriesActivity categoriesActivity) {
        super(categoriesActivity, "Category updated", "Failed to update category");
    }
}
