/*
 * Gson TypeToken subclass whose generic superclass records List<Models.TransactionDto>, so the
 * element type survives erasure for deserialization.
 */
package unnamed;

import com.eltatro.erp.data.Models;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class TransactionListTypeToken extends TypeToken<List<Models.TransactionDto>> {
    public TransactionListTypeToken() {
    }
}
