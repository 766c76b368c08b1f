/*
 * Orders expense heads or transactions in one of several ways chosen by the mode passed at
 * construction.
 */
package unnamed;

import com.eltatro.erp.data.Models;

import java.util.Comparator;

public final class ExpenseComparator implements Comparator {
    public final int mode;

    public ExpenseComparator(int i) {
        this.mode = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                Models.ExpenseHead expenseHead = (Models.ExpenseHead) first;
                // The arguments are swapped to sort by total spent descending: with first at 80
                // and second at 50 this is Double.compare(50, 80), negative, so 80 sorts first.
                return Double.compare(((Models.ExpenseHead) second).totalSpent, expenseHead.totalSpent);
            case 1:
                Models.ExpenseHead namedHead = (Models.ExpenseHead) first;
                // String.valueOf turns a null name into "null", so a nameless head sorts among
                // names starting with n.
                return String.valueOf(namedHead.name).compareToIgnoreCase(String.valueOf(((Models.ExpenseHead) second).name));
            case 2:
                Models.ExpenseHead spentHead = (Models.ExpenseHead) first;
                return Double.compare(((Models.ExpenseHead) second).totalSpent, spentHead.totalSpent);
            default:
                Models.TransactionDto transaction = (Models.TransactionDto) first;
                Models.TransactionDto otherTransaction = (Models.TransactionDto) second;
                // Dates compare as text, so the order is chronological for fixed-width forms such
                // as yyyy-MM-dd; equal dates fall back to ascending id.
                int compareTo = String.valueOf(transaction.date).compareTo(String.valueOf(otherTransaction.date));
                return compareTo != 0 ? compareTo : Integer.compare(transaction.id, otherTransaction.id);
        }
    }
}
