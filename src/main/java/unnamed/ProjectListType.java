package unnamed;

import com.eltatro.erp.data.Models;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps List<Models.Project> in the generic superclass signature, where reflection can
 * read it.
 */
class ProjectListType extends TypeToken<List<Models.Project>> {
    public ProjectListType() {
    }
}
