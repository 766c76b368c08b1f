/*
 * Checks the user form, builds a UserRequest with permissions derived from the selected role, and
 * sends either a create or an update call with a UsersSaveCallback. It returns false after showing
 * a toast when a check fails, and true once the request is queued, so true does not mean the
 * server accepted it.
 */
package unnamed;

import android.widget.EditText;
import android.widget.Spinner;

import com.eltatro.erp.UsersActivity;
import com.eltatro.erp.data.Models;

public final class UserSaveAction implements Action {

  public final UsersActivity activity;
  public final EditText nameField, emailField, passwordField, phoneField;
  public final Spinner roleSpinner, statusSpinner;
  public final Models.UserItem user;
  public final boolean isNewUser;

  public UserSaveAction(UsersActivity activity,
                        EditText nameField, EditText emailField,
                        boolean isNewUser, EditText passwordField, EditText phoneField,
                        Spinner roleSpinner, Spinner statusSpinner,
                        Models.UserItem user) {
    this.activity      = activity;
    this.nameField     = nameField;
    this.emailField    = emailField;
    this.isNewUser     = isNewUser;
    this.passwordField = passwordField;
    this.phoneField    = phoneField;
    this.roleSpinner   = roleSpinner;
    this.statusSpinner = statusSpinner;
    this.user          = user;
  }

  @Override
  public boolean execute() {
    if (FormFields.isBlank(nameField) || FormFields.isBlank(emailField)) {
      activity.showToast("Name and email are required.");
      return false;
    }
    // A new user needs a trimmed password of at least 8 characters, so an empty password fails.
    if (isNewUser && FormFields.getTrimmedText(passwordField).length() < 8) {
      activity.showToast("Password must be at least 8 characters.");
      return false;
    }
    String passwordVal = FormFields.getTextOrNull(passwordField);
    // When editing, only a non-null password is length-checked. A null value passes and is sent as
    // null.
    if (!isNewUser && passwordVal != null && passwordVal.length() < 8) {
      activity.showToast("Password must be at least 8 characters.");
      return false;
    }
    Models.UserRequest body = new Models.UserRequest();
    body.name   = FormFields.getTrimmedText(nameField);
    body.email  = FormFields.getTrimmedText(emailField);
    body.password = passwordVal;
    body.phone  = FormFields.getTextOrNull(phoneField);
    body.role   = FormFields.getSelectedText(roleSpinner);
    body.status = FormFields.getSelectedText(statusSpinner);
    body.allowedProjects = new java.util.ArrayList<>();
    // Apply role-based default permissions on the client
    body.permDashboardView    = Boolean.TRUE;
    body.permProjectsView     = Boolean.TRUE;
    body.permCategoriesView   = Boolean.TRUE;
    // Role matching is case-sensitive against lowercase names, so a role not spelled exactly this
    // way gets only the three permissions set to TRUE above.
    boolean isManager    = "manager".equals(body.role);
    boolean isAdmin      = "admin".equals(body.role);
    boolean isAccountant = "accountant".equals(body.role);
    body.permProjectsManage   = isAdmin || isManager;
    body.permDebitView        = isAdmin || isManager || isAccountant || "viewer".equals(body.role);
    // Example: "accountant" gets debit, credit and investor view and manage rights but not project
    // management. "viewer" gets only debit and credit view.
    body.permDebitManage      = isAdmin || isManager || isAccountant;
    body.permCreditView       = isAdmin || isManager || isAccountant || "viewer".equals(body.role);
    body.permCreditManage     = isAdmin || isManager || isAccountant;
    body.permInvestorsView    = isAdmin || isManager || isAccountant;
    // Managers can view investors but cannot manage them.
    body.permInvestorsManage  = isAdmin || isAccountant;
    UsersSaveCallback callback = new UsersSaveCallback(activity);
    if (isNewUser) {
      ApiClientFactory.getApi(activity.repository).createUser(body).enqueue(callback);
    } else {
      // Updating requires a non-null user whose id is the one being edited.
      ApiClientFactory.getApi(activity.repository).updateUser(user.id, body).enqueue(callback);
    }
    return true;
  }
}
