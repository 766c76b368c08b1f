package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.CompanyAccountActivity;
import com.eltatro.erp.ProjectCreateActivity;
import com.eltatro.erp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One class serves several unrelated callbacks, chosen by kind. The runtime type that value must
 * have depends on kind, and each branch casts value to that type.
 */
public final class MultiCallback implements OnApplyWindowInsetsListener, Callback, ValueSupplier, CallbackMarker {

    public static MultiCallback instance;
    public final int kind;
    public Object value;

    /**
     * Only kind 14 sets value here, to a fresh Object. Every other kind leaves value null, so the
     * kinds that cast value must use the two-argument constructor. The Handler built for kind 14
     * is not kept in any field.
     */
    public MultiCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                this.value = new Object();
                new Handler(Looper.getMainLooper(), new HandlerMessageCallback(this));
                return;
            default:
                return;
        }
    }

    /**
     * Kind 1 expects an AppBarLayout in value and kind 2 a SheetDialog. Any other kind expects a
     * NavigationView.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        boolean drawSide = true;
        boolean draw2 = false;
        switch (this.kind) {
            case 1:
                AppBarLayout appBarLayout = (AppBarLayout) this.value;
                // Insets are stored only when the bar fits system windows. Otherwise null is
                // stored, so a later change back to fitting still counts as a change.
                WindowInsetsCompat windowInsetsCompat = ViewCompat.getFitsSystemWindows(appBarLayout) ? insets : null;
                // When the stored insets already match, nothing is stored, redrawn or laid out
                // again.
                if (!ObjectsCompat.equals(appBarLayout.g, windowInsetsCompat)) {
                    appBarLayout.g = windowInsetsCompat;
                    // The bar draws only when appBarLayout.u is non-null and the top inset is
                    // positive. In every other case willNotDraw is set, and onDraw is skipped.
                    boolean drawForeground = appBarLayout.u != null && appBarLayout.getTopInset() > 0;
                    appBarLayout.setWillNotDraw(!drawForeground);
                    appBarLayout.requestLayout();
                }
                return insets;
            case 2:
                SheetDialog sheetDialog = (SheetDialog) this.value;
                StatusBarAppearanceCallback statusBarAppearanceCallback = sheetDialog.insetsCallback;
                // Removing the previous callback before making a new one keeps at most one of this
                // dialog's callbacks in the behavior's list.
                if (statusBarAppearanceCallback != null) {
                    sheetDialog.behavior.W.remove(statusBarAppearanceCallback);
                }
                // With null insets the old callback is still removed and no new one is added.
                if (insets != null) {
                    sheetDialog.insetsCallback = new StatusBarAppearanceCallback(sheetDialog.container, insets);
                    sheetDialog.insetsCallback.setWindow(sheetDialog.getWindow());
                    BottomSheetBehavior bottomSheetBehavior = sheetDialog.behavior;
                    StatusBarAppearanceCallback statusBarAppearanceCallback2 = sheetDialog.insetsCallback;
                    ArrayList arrayList = bottomSheetBehavior.W;
                    // The contains check keeps a callback from being added twice.
                    if (!arrayList.contains(statusBarAppearanceCallback2)) {
                        arrayList.add(statusBarAppearanceCallback2);
                    }
                }
                return insets;
            default:
                NavigationView navigationView = (NavigationView) this.value;
                // The Rect is made once and then reused on every later insets pass.
                if (navigationView.b == null) {
                    navigationView.b = new Rect();
                }
                navigationView.b.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                NavigationMenuController menuController = navigationView.i;
                int systemWindowInsetTop = insets.getSystemWindowInsetTop();
                // Top padding is recalculated only when the top inset changes. It equals the inset
                // only when the header has no children and padTopWithoutHeader is set; otherwise
                // it is 0.
                if (menuController.topInset != systemWindowInsetTop) {
                    menuController.topInset = systemWindowInsetTop;
                    int i = (menuController.headerLayout.getChildCount() > 0 || !menuController.padTopWithoutHeader) ? 0 : menuController.topInset;
                    View menuView = menuController.menuView;
                    menuView.setPadding(0, i, 0, menuView.getPaddingBottom());
                }
                View menuView2 = menuController.menuView;
                // Bottom padding follows the bottom inset on every pass, even when the top inset
                // is unchanged.
                menuView2.setPadding(0, menuView2.getPaddingTop(), 0, insets.getSystemWindowInsetBottom());
                ViewCompat.dispatchApplyWindowInsets(menuController.headerLayout, insets);
                // drawSide is always true here, so willNotDraw ends up false only when insets are
                // present and navigationView.a is non-null. For example, true ^ true gives false,
                // and the view draws.
                if (!insets.hasSystemWindowInsets() || navigationView.a == null) {
                    drawSide = true;
                } else {
                    draw2 = true;
                }
                navigationView.setWillNotDraw(drawSide ^ draw2);
                ViewCompat.postInvalidateOnAnimation(navigationView);
                // Unlike kinds 1 and 2, this branch returns the insets with the system window part
                // consumed.
                return insets.consumeSystemWindowInsets();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Value must be a String. For example, "x" becomes "<x>".
            case 15:
                return "<" + ((String) this.value) + ">";
            default:
                return super.toString();
        }
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        switch (this.kind) {
            case 5:
                CompanyAccountActivity companyAccountActivity = (CompanyAccountActivity) this.value;
                companyAccountActivity.refreshLayout.setRefreshing(false);
                companyAccountActivity.showToast("Network error: " + th.getMessage());
                break;
            // A load failure also closes the screen, after the toast.
            case 12:
                ProjectCreateActivity projectCreateActivity = (ProjectCreateActivity) this.value;
                String message = "Network error: " + th.getMessage();
                List list = ProjectCreateActivity.ITEMS;
                projectCreateActivity.toast(message);
                projectCreateActivity.finish();
                break;
            default:
                // Value must be a Context here. 0 is Toast.LENGTH_SHORT.
                Toast.makeText((Context) this.value, "Network error: " + th.getMessage(), 0).show();
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean booksClosed = false;
        switch (this.kind) {
            case 5:
                CompanyAccountActivity companyAccountActivity = (CompanyAccountActivity) this.value;
                // New statement entries are appended. Entries already in the list stay there.
                ArrayList arrayList = companyAccountActivity.entries;
                // The refresh indicator stops on success and on error alike.
                companyAccountActivity.refreshLayout.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    companyAccountActivity.account = (JsonRecord) response.body();
                    Iterator it = companyAccountActivity.account.getArray("statement").elements.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((JsonValue) it.next()).asObject());
                    }
                    // The whole content area is rebuilt from this response.
                    companyAccountActivity.contentLayout.removeAllViews();
                    JsonRecord overview = companyAccountActivity.account.getObject("overview");
                    LinearLayout linearLayout = new LinearLayout(companyAccountActivity);
                    // 1 is LinearLayout.VERTICAL.
                    linearLayout.setOrientation(1);
                    linearLayout.addView(companyAccountActivity.createTwoColumnRow(companyAccountActivity.createStatCard("Company's total money", CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(overview, "total")), "Company account + all projects", R.color.accent_ink), companyAccountActivity.createStatCard("In the company account", CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(overview, "account")), "Free to put into any project", R.color.inflow_green)));
                    linearLayout.addView(companyAccountActivity.createTwoColumnRow(companyAccountActivity.createStatCard("In projects", CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(overview, "in_projects")), "Received minus spent", R.color.text_primary), companyAccountActivity.createStatCard("Owner has put in", CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(overview, "owner_in")), "Plots, capital and top-ups", R.color.accent_gold_dark)));
                    companyAccountActivity.contentLayout.addView(linearLayout);
                    companyAccountActivity.contentLayout.addView(companyAccountActivity.createSectionHeader("Where the money is"));
                    LinearLayout createCardLayout = companyAccountActivity.createCardLayout();
                    createCardLayout.addView(companyAccountActivity.createRowItem("Company account", null, CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(overview, "account")), R.color.inflow_green));
                    Iterator it2 = companyAccountActivity.account.getArray("projects").elements.iterator();
                    while (it2.hasNext()) {
                        JsonRecord project = ((JsonValue) it2.next()).asObject();
                        StringBuilder sb = new StringBuilder("Received ");
                        sb.append(CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(project, "received")));
                        sb.append(" · Spent ");
                        sb.append(CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(project, "spent")));
                        // The plot part and the moved-to-company line appear only when their
                        // amounts are above zero.
                        sb.append(CompanyAccountActivity.getAmount(project, "land") > 0.0d ? " · Plot ".concat(CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(project, "land"))) : "");
                        sb.append(CompanyAccountActivity.getAmount(project, "to_company") > 0.0d ? "\n" + CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(project, "to_company")) + " moved to the company account" : "");
                        // A project with a negative balance is shown in red.
                        createCardLayout.addView(companyAccountActivity.createRowItem(CompanyAccountActivity.getText(project, "name") + "  ·  " + StatusThemes.normalizeStatus(CompanyAccountActivity.getText(project, "status")), sb.toString(), CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(project, "balance")), CompanyAccountActivity.getAmount(project, "balance") < 0.0d ? R.color.outflow_red : R.color.text_primary));
                    }
                    createCardLayout.addView(companyAccountActivity.createRowItem("Company's total money", null, CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(overview, "total")), R.color.accent_ink));
                    SingleElementList waiting = companyAccountActivity.account.getArray("waiting");
                    // The waiting list may be absent or empty. In either case no row is added. Two
                    // investors holding 100 and 250 give a held total of 350.
                    if (waiting != null) {
                        ArrayList arrayList2 = waiting.elements;
                        if (arrayList2.size() > 0) {
                            StringBuilder sb2 = new StringBuilder();
                            double heldTotal = 0.0;
                            Iterator it3 = arrayList2.iterator();
                            while (it3.hasNext()) {
                                JsonRecord investor = ((JsonValue) it3.next()).asObject();
                                heldTotal += CompanyAccountActivity.getAmount(investor, "amount");
                                // The separator goes only between names, never before the first
                                // one.
                                sb2.append(sb2.length() > 0 ? " · " : "");
                                sb2.append(CompanyAccountActivity.getText(investor, "name"));
                                sb2.append(" ");
                                sb2.append(CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(investor, "amount")));
                            }
                            createCardLayout.addView(companyAccountActivity.createRowItem("Also held: investors' money waiting with the company", ((Object) sb2) + " — theirs, not the company's", CompanyAccountActivity.formatMoney(heldTotal), R.color.text_secondary));
                        }
                    }
                    // The card layout is added through its parent when it has one, and on its own
                    // otherwise.
                    View linearLayout2 = (View) createCardLayout.getParent();
                    companyAccountActivity.contentLayout.addView(linearLayout2 != null ? linearLayout2 : createCardLayout);
                    companyAccountActivity.contentLayout.addView(companyAccountActivity.createSectionHeader("Statement"));
                    ButtonToggleGroup buttonToggleGroup = new ButtonToggleGroup(companyAccountActivity);
                    buttonToggleGroup.setSingleSelection(true);
                    // One button must always stay checked, so the filter always has a value.
                    buttonToggleGroup.setSelectionRequired(true);
                    MaterialButton materialButton = new MaterialButton(companyAccountActivity, null, R.attr.materialButtonOutlinedStyle);
                    materialButton.setId(11);
                    materialButton.setText("Company account");
                    materialButton.setAllCaps(false);
                    MaterialButton materialButton2 = new MaterialButton(companyAccountActivity, null, R.attr.materialButtonOutlinedStyle);
                    materialButton2.setId(12);
                    materialButton2.setText("All company money");
                    materialButton2.setAllCaps(false);
                    buttonToggleGroup.addView(materialButton);
                    buttonToggleGroup.addView(materialButton2);
                    // Button id 12 is checked only when accountFilter is exactly "all". Any other
                    // value, null included, checks 11.
                    int checkedId = "all".equals(companyAccountActivity.accountFilter) ? 12 : 11;
                    buttonToggleGroup.setButtonChecked(checkedId, true);
                    // The listener is registered after the initial check, so that check is not
                    // reported to it.
                    buttonToggleGroup.checkedListeners.add(new CompanyAccountHolder(companyAccountActivity));
                    companyAccountActivity.contentLayout.addView(buttonToggleGroup);
                    LinearLayout createCardLayout2 = companyAccountActivity.createCardLayout();
                    // With no entries, a placeholder row replaces the list.
                    if (arrayList.isEmpty()) {
                        createCardLayout2.addView(companyAccountActivity.createRowItem("Nothing recorded yet.", null, "", R.color.text_secondary));
                    }
                    Iterator it4 = arrayList.iterator();
                    while (it4.hasNext()) {
                        JsonRecord entry = (JsonRecord) it4.next();
                        double amount = CompanyAccountActivity.getAmount(entry, "amount");
                        // The title is the project name, falling back to the label. The subtitle
                        // adds the detail, or the label when there is no detail. An amount of -500
                        // shows as "− " followed by 500 in red. That sign is its own character,
                        // not an ASCII hyphen.
                        createCardLayout2.addView(companyAccountActivity.createRowItem(TextUtils.isEmpty(CompanyAccountActivity.getText(entry, "project")) ? CompanyAccountActivity.getText(entry, "label") : CompanyAccountActivity.getText(entry, "project"), CompanyAccountActivity.getText(entry, "date") + (TextUtils.isEmpty(CompanyAccountActivity.getText(entry, "detail")) ? TextUtils.isEmpty(CompanyAccountActivity.getText(entry, "label")) ? "" : " · " + CompanyAccountActivity.getText(entry, "label") : " · " + CompanyAccountActivity.getText(entry, "detail")) + "\nBalance " + CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(entry, "balance")), (amount >= 0.0d ? "+ " : "− ").concat(CompanyAccountActivity.formatMoney(Math.abs(amount))), amount >= 0.0d ? R.color.inflow_green : R.color.outflow_red));
                    }
                    companyAccountActivity.contentLayout.addView((View) createCardLayout2.getParent());
                    // A missing has_more counts as false, and then no button is added.
                    if (companyAccountActivity.account.members.containsKey("has_more") && companyAccountActivity.account.get("has_more").asBoolean()) {
                        MaterialButton materialButton3 = new MaterialButton(companyAccountActivity, null, R.attr.materialButtonOutlinedStyle);
                        materialButton3.setText("Load older entries");
                        materialButton3.setAllCaps(false);
                        materialButton3.setOnClickListener(new CompanyAccountClickListener(companyAccountActivity, 2));
                        companyAccountActivity.contentLayout.addView(materialButton3);
                        break;
                    }
                } else {
                    String extractErrorMessage = ClientPaymentsActivity.extractErrorMessage(response, "Could not load the company account.");
                    companyAccountActivity.showToast(extractErrorMessage);
                }
                break;
            case 12:
                ProjectCreateActivity projectCreateActivity = (ProjectCreateActivity) this.value;
                // A response that arrives while the screen is finishing is ignored.
                if (!projectCreateActivity.isFinishing()) {
                    JsonRecord projectBody = (JsonRecord) response.body();
                    // A successful response still fails here unless the body has a "data" member.
                    if (!response.isSuccessful() || projectBody == null || !projectBody.members.containsKey("data")) {
                        String message = ClientPaymentsActivity.extractErrorMessage(response, "Could not load the project.");
                        List list = ProjectCreateActivity.ITEMS;
                        projectCreateActivity.toast(message);
                        projectCreateActivity.finish();
                        break;
                    } else {
                        JsonRecord data = projectBody.getObject("data");
                        projectCreateActivity.existingProject = data.getObject("project");
                        // A missing books_closed counts as open.
                        if (data.members.containsKey("books_closed") && data.get("books_closed").asBoolean()) {
                            booksClosed = true;
                        }
                        projectCreateActivity.isClosed = booksClosed;
                        // Any project_type other than exactly "Internal Asset" is treated as
                        // "External Client".
                        projectCreateActivity.projectType = "Internal Asset".equals(ProjectCreateActivity.getValueText(projectCreateActivity.existingProject, "project_type")) ? "Internal Asset" : "External Client";
                        // The form is built only after the project, closed flag and type are all
                        // set.
                        projectCreateActivity.setupForm();
                    }
                }
                break;
            default:
                Context context = (Context) this.value;
                JsonRecord body = (JsonRecord) response.body();
                // A voucher can open only when the body carries an "html" member.
                if (!response.isSuccessful() || body == null || !body.members.containsKey("html")) {
                    // Value must be a Context. 1 is Toast.LENGTH_LONG.
                    Toast.makeText(context, ClientPaymentsActivity.extractErrorMessage(response, "Could not open the voucher."), 1).show();
                    break;
                } else {
                    // The file name uses the voucher number when a voucher object is present, and
                    // "Voucher" otherwise.
                    FileShareHelper.openHtml(context, StringHelper.withPrefix("Voucher_", body.members.containsKey("voucher") ? body.getObject("voucher").get("number").asString() : "Voucher"), body.get("html").asString());
                    break;
                }
        }
    }

    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    /**
     * Kind 6 expects a Constructor in value. Any other kind expects a Type.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 6:
                Constructor constructor = (Constructor) this.value;
                Object created = null;
                try {
                    // A null argument array calls the no-argument constructor.
                    created = constructor.newInstance(null);
                } catch (IllegalAccessException e) {
                    // If failOnAccess returns, get returns null.
                    ArgumentChecks.failOnAccess(e);
                } catch (InstantiationException e2) {
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", e2);
                } catch (InvocationTargetException e3) {
                    // The constructor's own exception is unwrapped before it is reported.
                    ArgumentChecks.failWithCause("Failed to invoke " + constructor + " with no args", e3.getTargetException());
                }
                return created;
            default:
                Type type = (Type) this.value;
                // Only a parameterized type whose first argument is a Class works. For example,
                // EnumSet<Color> gives an empty set of Color. A raw EnumSet, a wildcard or a type
                // variable throws ValidationException.
                if (type instanceof ParameterizedType) {
                    Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (type2 instanceof Class) {
                        return EnumSet.noneOf((Class) type2);
                    }
                    throw new ValidationException("Invalid EnumSet type: " + type.toString());
                }
                throw new ValidationException("Invalid EnumSet type: " + type.toString());
        }
    }
}
