/*
 * Supplies CategoryResultCallback's toast texts for a create; refresh, reload and error handling
 * are inherited.
 */
package unnamed;

import com.eltatro.erp.CategoriesActivity;

/** Result of creating an expense head. */
public final class CreateCategoryCallback extends CategoryResultCallback {
    public CreateCategoryCallback(CategoriesActivity categoriesActivity) {
        super(categoriesActivity, "Category created", "Failed to create category");
    }
}
