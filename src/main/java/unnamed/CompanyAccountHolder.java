package unnamed;

import com.eltatro.erp.CompanyAccountActivity;

/**
 * Holds only a reference to the activity and has no behaviour of its own.
 */
public final class CompanyAccountHolder {
    public final CompanyAccountActivity activity;

    public CompanyAccountHolder(CompanyAccountActivity companyAccountActivity) {
        this.activity = companyAccountActivity;
    }
}
