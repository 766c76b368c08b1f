/*
 * Builds the "More" tab's view on each onCreateView: header text from SessionManager, then the
 * module rows the permissions allow, then three fixed rows. addEntry wraps addRow with a click
 * that starts an activity, and addRow inflates item_more_entry and appends it to entries, so rows
 * appear in call order. Sign out sends a logout request and hands the reply to ApiCallback with
 * this fragment. showThemeDialog preselects the stored theme and leaves storing the pick to
 * DialogClickHandler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.eltatro.erp.ActivityLogsActivity;
import com.eltatro.erp.CategoriesActivity;
import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.CompaniesActivity;
import com.eltatro.erp.CompanyAccountActivity;
import com.eltatro.erp.InventoryActivity;
import com.eltatro.erp.InvestorsActivity;
import com.eltatro.erp.LoginActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.UsersActivity;
import com.eltatro.erp.VendorsActivity;
import com.eltatro.erp.WorkforceActivity;
import com.eltatro.erp.data.SessionManager;

/**
 * "More" tab: the signed-in user, the modules the permissions open, and the app's own settings
 * (appearance, updates, sign out). It is rebuilt when the user's access changes.
 */
public class MoreFragment extends Fragment {
    /** Stored values of the appearance choice, in the order of its labels. */
    public static final String[] THEME_VALUES = {"system", "light", "dark"};
    /**
     * Must keep the same length and order as THEME_VALUES, because the dialog's checked index is
     * found in THEME_VALUES and then used on these labels.
     */
    public static final String[] THEME_LABELS = {"Follow system", "Light", "Dark"};

    /**
     * Set in onCreateView and also read by the static logout, so it must be assigned before any
     * row can be tapped.
     */
    public SessionManager session;
    /**
     * Container for every row; it must be set before the first addEntry or addRow call, which
     * append to it.
     */
    public LinearLayout entries;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Created before the permission checks below, which all read it.
        session = new SessionManager(requireContext());
        entries = view.findViewById(R.id.layout_more_entries);

        // An empty name shows "Signed in"; a stored role "manager" shows as "MANAGER · " followed
        // by the company name.
        String name = session.getUserName();
        ((TextView) view.findViewById(R.id.tv_more_user_name)).setText(name.isEmpty() ? "Signed in" : name);
        ((TextView) view.findViewById(R.id.tv_more_user_role))
                .setText(session.prefs.getString("user_role", "").toUpperCase() + " \u00b7 " + session.getCompanyName());

        // Each module is listed only when the session may open it.
        if (session.canView("investors")) addEntry("Investors", new Intent(requireContext(), InvestorsActivity.class));
        if (session.canView("vendors")) addEntry("Vendors & suppliers", new Intent(requireContext(), VendorsActivity.class));
        if (session.canView("companies")) addEntry("Companies", new Intent(requireContext(), CompaniesActivity.class));
        if (session.canView("credit")) addEntry("Client payments", new Intent(requireContext(), ClientPaymentsActivity.class));
        // This row is gated by the admin check rather than a canView key.
        if (session.isAdmin()) addEntry("Company account", new Intent(requireContext(), CompanyAccountActivity.class));
        if (session.canView("categories")) addEntry("Expense categories", new Intent(requireContext(), CategoriesActivity.class));
        if (session.canView("inventory")) addEntry("Site inventory", new Intent(requireContext(), InventoryActivity.class));
        if (session.canView("workforce")) addEntry("Workforce", new Intent(requireContext(), WorkforceActivity.class));
        if (session.canView("users")) addEntry("Users", new Intent(requireContext(), UsersActivity.class));
        if (session.canView("activity_logs")) addEntry("Activity logs", new Intent(requireContext(), ActivityLogsActivity.class));

        // These three rows are added for every user and after the module rows, so they always end
        // the list.
        addRow("Appearance", v -> showThemeDialog());
        addRow("Check for updates", v -> UpdateUtils.checkForUpdates(requireActivity(), false));
        addRow("Sign out", v -> ApiClientFactory.getApi(session).logout().enqueue(new ApiCallback(this)));
        return view;
    }

    /** A row that opens a module screen. */
    public final void addEntry(String title, Intent intent) {
        // The intent is built once when the row is added and reused on every tap.
        addRow(title, v -> startActivity(intent));
    }

    public final void addRow(String title, View.OnClickListener onClick) {
        // The parent is given so the row gets its layout params, but it is not attached yet;
        // addView below attaches it once.
        View row = LayoutInflater.from(requireContext()).inflate(R.layout.item_more_entry, entries, false);
        ((TextView) row.findViewById(R.id.tv_more_entry_title)).setText(title);
        row.setOnClickListener(onClick);
        entries.addView(row);
    }

    /** Single choice of the theme; DialogClickHandler stores and applies the pick. */
    public final void showThemeDialog() {
        // A missing "theme_mode" key reads as "system".
        String current = requireContext().getSharedPreferences("ac_appearance", Context.MODE_PRIVATE)
                .getString("theme_mode", "system");
        // Starts at 0, so a stored value not found in THEME_VALUES preselects "Follow system".
        int checked = 0;
        for (int i = 0; i < THEME_VALUES.length; i++) {
            if (THEME_VALUES[i].equals(current)) checked = i;
        }
        // Cancel has no listener, so it only closes the dialog and the stored theme stays as it
        // was.
        new AlertDialog.Builder(requireContext())
                .setTitle("Appearance")
                .setSingleChoiceItems(THEME_LABELS, checked, new DialogClickHandler(6, this, THEME_VALUES))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Ends the session on this device, whatever the server answered, and returns to sign-in as
     * the only screen.
     */
    public static void logout(MoreFragment fragment) {
        // With no activity there is nothing to start LoginActivity from, and the session is then
        // left as it is.
        if (fragment.getActivity() == null) return;
        // Cleared before the sign-in screen starts.
        fragment.session.clearSession();
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
