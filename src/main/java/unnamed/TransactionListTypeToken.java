package unnamed;

import com.eltatro.erp.data.Models;

import java.util.List;

/**
 * The subclass records List<Models.TransactionDto> as its generic superclass, which survives type
 * erasure at runtime.
 */
class TransactionListTypeToken extends GenericTypeHolder<List<Models.TransactionDto>> {
    public TransactionListTypeToken() {
    }
}
