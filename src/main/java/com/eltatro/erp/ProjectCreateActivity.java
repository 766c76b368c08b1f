/*
 * Runs a step-by-step wizard that creates or edits a construction project, using one of two page
 * layouts: the client-contract form when projectType equals "External Client", and the company
 * feasibility form otherwise. onCreate checks the manage right, reads the intent extras, and then
 * does one of three things: fetches the saved project, asks for the project type, or calls
 * setupForm directly. setupForm appends pages to pagesContainer, registers each keyed input in
 * fieldInputs and each repeatable row in a View[] list, prefills everything from existingProject,
 * and then calls showPage(0). showPage switches page visibility and writes the review text.
 * validatePage checks a page by its title, and refreshSummaries recomputes the totals from the
 * shared inputs. The static helpers parse, format and read Gson JSON values for these methods.
 */
package com.eltatro.erp;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

import unnamed.ActionClickListener;
import unnamed.DialogClickListener;
import unnamed.FormFields;
import unnamed.DeferredUiAction;
import unnamed.ApiClientFactory;
import unnamed.UiTaskRunnable;
import unnamed.ProjectFormClickListener;
import unnamed.FocusChangeHandler;
import unnamed.ProjectCreateRunnable;
import unnamed.RunnableCheckedChangeListener;
import unnamed.RemoveRowListener;
import unnamed.ProjectTypePickerListener;
import unnamed.RunnableTextWatcher;
import unnamed.ProjectCreateCallback;
import unnamed.MultiCallback;

public class ProjectCreateActivity extends AppCompatActivity {
    /**
     * Choices for the client-contract building type spinner, matched against the saved "category"
     * text when editing; an unknown category selects the first entry.
     */
    public static final List buildingTypes = Arrays.asList("Residential House", "Commercial Plaza", "Luxury Villa", "Industrial / Warehouse", "Renovation");
    /**
     * Categories for the company form; setupForm maps an unknown saved category to the last entry,
     * "Other", so that entry must stay last.
     */
    public static final List projectCategories;
    public static final List partyRoles;
    public static final List scopeStatuses;
    public static final List measurementUnits;
    /**
     * Field keys for the overhead costs, parallel to costLabels: both arrays hold nine entries and
     * are read with the same index when the construction page is built, and contractValue sums
     * every key here.
     */
    public static final String[] costKeys;
    public static final String[] costLabels;
    public Spinner buildingTypeSpinner;
    public TextView boqTotalView;
    public Spinner categorySpinner;
    public CheckBox stampPaperCheck;
    public TextView investorSummary;
    public LinearLayout investorsContainer;
    public TextView landSummary;
    /**
     * When true on an edit, setupForm greys out and disables the locked money inputs, and showPage
     * adds a note to the review text; this file only reads the flag.
     */
    public boolean isClosed;
    public LinearLayout materialsContainer;
    public LinearLayout milestonesContainer;
    public TextView milestoneTotalView;
    public LinearLayout partiesContainer;
    public Spinner plotOwnerSpinner;
    public RadioGroup plotSourceGroup;
    /**
     * Only the exact text "External Client" selects the contract form; null or any other value
     * builds the company form, and null in onCreate first opens the type picker.
     */
    public String projectType;
    /**
     * Taken from the "extra_project_id" intent extra, defaulting to 0; a value above 0 means edit
     * mode, which changes titles and button labels and skips the fields that are only set at
     * creation.
     */
    public int projectId;
    public LinearLayout boqContainer;
    public TextView reviewView;
    public LinearLayout scopeContainer;
    public TextView revenueSummary;
    public Spinner packageSpinner;

    public TextView stepLabel;
    public TextView titleView;
    public TextView subtitleView;
    public TextView totalView;
    public ProgressBar progressBar;
    public MaterialButton prevButton;
    public MaterialButton forwardButton;
    /**
     * Saved project JSON; when it is non-null, setupForm copies its values into fieldInputs and
     * rebuilds the dynamic rows from its arrays.
     */
    public JsonObject existingProject;
    /**
     * Built in onCreate; it decides the "projects" manage right and is passed to ApiClientFactory
     * for every request this screen makes.
     */
    public SessionManager permissions;

    /**
     * Every list and map starts empty and the sale figure starts as not overridden; the views are
     * only filled in later, by onCreate and setupForm.
     */
    public ProjectCreateActivity() {
        this.pageSections = new ArrayList();
        this.pageTitles = new ArrayList();
        this.fieldInputs = new LinkedHashMap<>();
        this.partyRows = new ArrayList<>();
        this.scopeRows = new ArrayList<>();
        this.materialRows = new ArrayList<>();
        this.boqRows = new ArrayList<>();
        this.milestoneRows = new ArrayList<>();
        this.investorRows = new ArrayList<>();
        this.investors = new ArrayList<>();
        this.extraFields = new LinkedHashMap<>();
        this.pendingRows = new ArrayList<>();
        this.saleAmountOverridden = false;
    }

    /**
     * pageSections holds the page containers and pageTitles holds a {title, subtitle} pair for
     * each; addPage appends to both together, so index i of one always belongs to index i of the
     * other.
     */
    public final ArrayList pageSections;
    public final ArrayList pageTitles;
    public int currentPage;
    /**
     * Maps each form key to its input, in insertion order; getNumber, validatePage, the prefill
     * loop and the closed-project lock all look inputs up here, so a key missing from the current
     * form simply reads as absent.
     */
    public final LinkedHashMap<String, EditText> fieldInputs;

    public LinearLayout pagesContainer;
    public ScrollView stepsScroll;

    /**
     * Each party row is {card, role spinner, name, company, phone}; the review counts rows with a
     * filled name at slot 2.
     */
    public final ArrayList<View[]> partyRows;
    /**
     * Each scope row is {card, category, item, status spinner, remarks}; slot 2, the item, decides
     * whether the row counts as filled.
     */
    public final ArrayList<View[]> scopeRows;
    /**
     * Each material row is {card, trade, material, brand, grade, alternative, quality notes}; slot
     * 2 is the material name.
     */
    public final ArrayList<View[]> materialRows;
    /**
     * Each BOQ row is {card, code, description, quantity, unit spinner, client rate}; boqTotal
     * multiplies slot 3 by slot 5, so the slot order must not change.
     */
    public final ArrayList<View[]> boqRows;
    /**
     * Each milestone row is {card, name, percentage, due condition}; only rows with a non-blank
     * name at slot 1 count toward the percentage total.
     */
    public final ArrayList<View[]> milestoneRows;
    /**
     * Each investor row is {card, investor spinner, equity %, deposit, notes, summary};
     * validatePage and refreshSummaries read equity at slot 2 and the deposit at slot 3.
     */
    public final ArrayList<View[]> investorRows;
    /**
     * Spinner position p in an investor row stands for investors.get(p - 1), because
     * addInvestorRow puts a placeholder at position 0 and then lists these entries in order.
     */
    public final ArrayList<Models.InvestorDto> investors;
    public final LinkedHashMap<String, Models.PackageTemplate> extraFields;
    public final ArrayList<String> pendingRows;
    /**
     * Stops refreshSummaries from overwriting sale_amount with the area × rate projection;
     * setupForm sets it to true when the saved project already has a sale amount above 0.
     */
    public boolean saleAmountOverridden;

    /**
     * Adds a removable card to the target and returns the card's inner
     * container for the row's fields.
     */
    public final LinearLayout addRowCard(LinearLayout target, ArrayList rows) {
        MaterialCardView card = new MaterialCardView(this);
        card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.bg_card));
        card.setStrokeColor(ContextCompat.getColor(this, R.color.border_subtle));
        card.setStrokeWidth(dp(1));
        card.setRadius(dp(14));
        card.setCardElevation(0f);
        // -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT: the card spans the full width
        // and grows with its fields.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                -1, -2);
        cardParams.topMargin = dp(8);

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(dp(14), dp(2), dp(14), dp(12));

        ImageButton delete = new ImageButton(this);
        delete.setImageResource(R.drawable.ic_action_delete);
        delete.setBackground(null);
        delete.setColorFilter(ContextCompat.getColor(this, R.color.outflow_red));
        delete.setContentDescription("Remove");
        LinearLayout deleteWrap = new LinearLayout(this);
        deleteWrap.setGravity(Gravity.END);
        deleteWrap.addView(delete, new LinearLayout.LayoutParams(dp(36), dp(36)));
        body.addView(deleteWrap);

        card.addView(body);
        target.addView(card, cardParams);
        // The listener is attached only after the card is in target, and it receives the
        // container, the card, the row list and the body, so that it can act on the whole row.
        delete.setOnClickListener(new RemoveRowListener(this, target, card, rows, body));
        return body;
    }

    /**
     * Section heading + repeatable rows + "add" button.
     */
    public final LinearLayout addRepeatSection(LinearLayout container, String title, String addLabel, Runnable onAdd) {
        TextView head = new TextView(this);
        head.setText(title.toUpperCase(Locale.US));
        head.setTextSize(11);
        head.setLetterSpacing(0.08f);
        head.setTypeface(head.getTypeface(), Typeface.BOLD);
        head.setTextColor(ContextCompat.getColor(this, R.color.text_muted));
        head.setPadding(dp(2), dp(16), 0, dp(4));
        container.addView(head);

        // Rows added later by onAdd go into this inner container, so they always sit above the add
        // button that comes after it.
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        container.addView(rows);

        MaterialButton add = createOutlinedButton("+ " + addLabel);
        // The click goes through ActionClickListener with code 8, which also receives the activity
        // and onAdd.
        add.setOnClickListener(new ActionClickListener(8, this, onAdd));
        container.addView(add);
        return rows;
    }

    /**
     * Tags the view placed just before the last child with "lbl:" + key; a page with fewer than
     * two children is left untagged.
     */
    public static void tagLabel(LinearLayout page, String key) {
        if (page.getChildCount() >= 2) {
            View label = page.getChildAt(page.getChildCount() - 2);
            label.setTag("lbl:" + key);
        }
    }

    /**
     * Unlike the text fields, the spinner's preceding view is tagged with the visible label text,
     * not with a form key.
     */
    public static Spinner addSpinner(LinearLayout page, String label, List options, int selected) {
        Spinner spinner = FormFields.createSpinnerField(page, label, options, selected);
        if (page.getChildCount() >= 2) {
            page.getChildAt(page.getChildCount() - 2).setTag("lbl:" + label);
        }
        return spinner;
    }

    /**
     * Creates the input with an empty value, tags its label with the key and registers the input
     * under that key; a repeated key replaces the earlier input in fieldInputs.
     */
    public final EditText addTextField(LinearLayout page, String key, String label, String hint) {
        EditText input = FormFields.createTextField(page, label, hint, "");
        tagLabel(page, key);
        fieldInputs.put(key, input);
        return input;
    }

    /**
     * Numeric inputs show "0" as their hint and start empty, so getNumber reads them as 0 until
     * something is typed.
     */
    public final EditText addNumberField(LinearLayout page, String key, String label) {
        EditText input = FormFields.createNumberField(page, label, "0", "");
        tagLabel(page, key);
        fieldInputs.put(key, input);
        return input;
    }

    /**
     * Read-only text block, placed full width with a 14dp top margin, used for the totals, the
     * land source note and the review.
     */
    public final TextView addSummaryView(LinearLayout page) {
        TextView summary = new TextView(this);
        summary.setTextSize(13);
        summary.setLineSpacing(0, 1.25f);
        summary.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        summary.setBackgroundResource(R.drawable.bg_section_soft);
        summary.setPadding(dp(14), dp(12), dp(14), dp(12));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(14);
        page.addView(summary, params);
        return summary;
    }

    /**
     * Here the tag is "lbl:" plus the display text, because these labels have no form key.
     */
    public final void addLabel(LinearLayout page, String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTag("lbl:" + text);
        label.setTextSize(12);
        label.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        label.setPadding(0, dp(14), 0, dp(6));
        page.addView(label);
    }

    /**
     * Pages start hidden (GONE); only showPage makes one visible, and the order of addPage calls
     * sets the step order.
     */
    public final LinearLayout addPage(String title, String subtitle) {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setVisibility(View.GONE);
        pagesContainer.addView(container);
        pageSections.add(container);
        pageTitles.add(new String[]{title, subtitle});
        return container;
    }

    static {
        // Lists built with Arrays.asList have a fixed size, so any call that adds or removes
        // entries on them throws.
        projectCategories = Arrays.asList("Residential Multi-Story", "Commercial Plaza", "Housing Development", "Villas & Residencies", "Mixed-Use Commercial", "Corporate Office", "Other");
        partyRoles = Arrays.asList("Architect", "Structural Engineer", "MEP Consultant", "Quantity Surveyor", "Project Manager", "Site Supervisor");
        scopeStatuses = Arrays.asList("Included", "Excluded", "Partial", "Client Supplied");
        measurementUnits = Arrays.asList("sq.ft", "cu.ft", "kg", "lot", "points", "rft", "nos", "sets", "bathrooms", "bags", "ton");
        // Both arrays are walked in step with each other, so a new overhead needs a key and a
        // label at the same position.
        costKeys = new String[]{"excavation_cost", "boring_cost", "map_drawings_cost", "noc_approval_cost", "completion_cert_cost", "transformer_cost", "site_electricity_cost", "lifts_cost", "contingency_cost"};
        costLabels = new String[]{"Excavation & soil testing", "Water boring & tube well", "Drawings & architecture", "NOC & TMA/CDA approval", "Completion certificate", "Transformer & substation", "Site temporary electricity", "Elevators / lifts", "Contingency reserve"};
    }

    /**
     * Blank or unparsable quantity or rate inputs count as 0; for example, rows 10 × 500 and 4 ×
     * 250 give 5000 + 1000 = 6000.
     */
    public final double boqTotal() {
        double sum = 0;
        for (View[] row : boqRows) {
            sum += FormFields.getDoubleOrDefault((EditText) row[3], 0) * FormFields.getDoubleOrDefault((EditText) row[5], 0);
        }
        return sum;
    }

    /**
     * Contract projects use only area × rate. Company projects add land and every overhead; for
     * example, 1000 sq.ft × 5000 = 5,000,000, plus land of 2,000,000 + 100,000 and overheads of
     * 300,000, gives 7,400,000.
     */
    public final double contractValue() {
        if ("External Client".equals(projectType)) {
            return getNumber("covered_area_sqft") * getNumber("construction_rate_sqft");
        }
        double overheads = 0;
        for (String key : costKeys) {
            overheads += getNumber(key);
        }
        // Land keys only exist on the company form; getNumber returns 0 for absent keys, so this
        // sum is safe on either form.
        double land = getNumber("land_cost") + getNumber("land_transfer_charges");
        return getNumber("covered_area_sqft") * getNumber("construction_rate_sqft") + land + overheads;
    }

    /**
     * A null item gives a blank row, and a map fills the row from the saved BOQ item; asText turns
     * values like "12.0" into "12".
     */
    public final void addBoqRow(LinkedHashMap item) {
        LinearLayout card = addRowCard(boqContainer, boqRows);
        // The default code uses the row count before this row is added, so the first row is BOQ-01
        // and the tenth is BOQ-10; from the hundredth on, the code has three digits.
        EditText code = FormFields.createTextField(card, "Item code", "BOQ-01",
                item != null ? asText(item.get("item_code")) : "BOQ-" + String.format(Locale.US, "%02d", boqRows.size() + 1));
        EditText description = FormFields.createTextField(card, "Description", "Work / material",
                item != null ? asText(item.get("description")) : "");
        TextView qty = FormFields.createNumberField(card, "Quantity", "0",
                item != null ? asText(item.get("quantity")) : "");
        String unit = item != null ? asText(item.get("unit")) : "";
        // A saved unit that is not in measurementUnits gives indexOf -1, which Math.max turns into
        // 0, the first unit ("sq.ft").
        Spinner unitSpinner = addSpinner(card, "Unit", measurementUnits,
                Math.max(0, measurementUnits.indexOf(unit)));
        TextView rate = FormFields.createNumberField(card, "Client rate (Rs)", "0",
                item != null ? asText(item.get("client_rate")) : "");
        TextView itemTotal = new TextView(this);
        itemTotal.setTextColor(ContextCompat.getColor(this, R.color.accent_ink));
        itemTotal.setTypeface(itemTotal.getTypeface(), Typeface.BOLD);
        itemTotal.setPadding(0, dp(8), 0, 0);
        card.addView(itemTotal);
        // One UiTaskRunnable, code 3, is built over the total label, quantity and rate; both text
        // watchers run it, and it is also run once right away.
        UiTaskRunnable update = new UiTaskRunnable(this, itemTotal, qty, rate, 3);
        qty.addTextChangedListener(new RunnableTextWatcher(update, 1));
        rate.addTextChangedListener(new RunnableTextWatcher(update, 1));
        // Runs once at once so that a prefilled row shows its line total before any edit.
        update.run();
        // The row is registered after its watchers are attached, and addRowCard's remove listener
        // gets the same boqRows list.
        boqRows.add(new View[]{card, code, description, qty, unitSpinner, rate});
    }

    /**
     * Named rows add their percentage; blank percentages count as 0.
     */
    public final double milestoneTotal() {
        double sum = 0;
        for (View[] row : milestoneRows) {
            if (!FormFields.isBlank((EditText) row[1])) {
                sum += FormFields.getDoubleOrDefault((EditText) row[2], 0);
            }
        }
        // Rounding to two decimals absorbs float drift: 33.333 + 33.333 + 33.334 sums to about
        // 99.99999 and comes out as exactly 100.0.
        return Math.round(sum * 100.0) / 100.0;
    }

    /**
     * Safe to call at any time: every summary view is null-checked, and getNumber returns 0 for
     * keys the current form lacks.
     */
    public final void refreshSummaries() {
        double value = contractValue();
        // The contract form shows the contract value, the BOQ and milestone summaries, and then
        // returns before any company-only figures.
        if ("External Client".equals(projectType)) {
            totalView.setText("Contract value (area × rate): " + formatCurrency(value));
            if (boqTotalView != null) {
                boqTotalView.setText("BOQ total: " + formatCurrency(boqTotal())
                        + "\nContract value: " + formatCurrency(value));
            }
            if (milestoneTotalView != null) {
                double pct = milestoneTotal();
                StringBuilder sb = new StringBuilder();
                // Allocation counts as complete only within 0.01 of 100; for example, 99.5% shows
                // the warning and red text, and 100.00% shows the tick and green text.
                sb.append(String.format(Locale.US, "Allocated: %.2f%% of 100%%", pct))
                        .append(Math.abs(pct - 100) > 0.01 ? "  — must be exactly 100%" : "  ✓")
                        .append("\n");
                StringBuilder lines = new StringBuilder();
                for (View[] row : milestoneRows) {
                    String name = FormFields.getTrimmedText((EditText) row[1]);
                    if (name.isEmpty()) {
                        continue;
                    }
                    double p = FormFields.getDoubleOrDefault((EditText) row[2], 0);
                    // Each milestone amount is its share of the contract value; for example, 20%
                    // of Rs 5,000,000 prints Rs 1,000,000.
                    lines.append("• ").append(name).append(" — ").append(formatCurrency(p * value / 100)).append("\n");
                }
                milestoneTotalView.setText(sb.append(lines.toString().trim()).toString());
                milestoneTotalView.setTextColor(ContextCompat.getColor(this,
                        Math.abs(pct - 100) > 0.01 ? R.color.outflow_red : R.color.inflow_green));
            }
            // Ends the contract-form path; the land, sale, revenue and investor summaries below
            // belong only to the company form.
            return;
        }

        // Land total, bare construction and the remainder shown here add up to contractValue,
        // because value - land equals construction plus overheads.
        double land = getNumber("land_cost") + getNumber("land_transfer_charges");
        double construction = getNumber("covered_area_sqft") * getNumber("construction_rate_sqft");
        totalView.setText("Total feasibility budget: " + formatCurrency(value));
        if (landSummary != null) {
            landSummary.setText("Land total: " + formatCurrency(land)
                    + "\nBase construction: " + formatCurrency(construction)
                    + "\nConstruction + overheads: " + formatCurrency(value - land)
                    + "\nTotal feasibility budget: " + formatCurrency(value));
        }
        // Project the expected sale from the saleable area and its rate
        // until a figure is typed or a saved one exists.
        EditText saleField = fieldInputs.get("sale_amount");
        double saleableArea = getNumber("saleable_area_sqft");
        double saleProjection = saleableArea * getNumber("avg_sale_rate_sqft");
        // The autofill is skipped while the field has focus, so it never fights typing, and it is
        // skipped when the projection is 0, so blank inputs never wipe a figure. For example, 800
        // sq.ft × 12000 writes "9600000".
        if (saleField != null && !saleAmountOverridden && !saleField.hasFocus() && saleProjection > 0) {
            String formatted = formatAmount(saleProjection);
            // Writing text that is already there would fire the field's text watchers again for
            // nothing.
            if (!formatted.equals(FormFields.getTrimmedText(saleField))) {
                saleField.setText(formatted);
            }
        }
        if (revenueSummary != null) {
            // Runs after the autofill above, so the revenue already includes any projected sale
            // amount written a moment ago.
            double gross = getNumber("sale_amount") + getNumber("sale_transfer_charges");
            double profit = gross - value;
            // ROI is added only when the cost is positive, which avoids dividing by zero; for
            // example, revenue 9,000,000 against a cost of 7,400,000 gives a profit of 1,600,000
            // and "Estimated ROI: 21.6%".
            revenueSummary.setText(
                    "Total projected revenue: " + formatCurrency(gross)
                            + "\nTotal feasibility cost: " + formatCurrency(value)
                            + "\nExpected net profit: " + formatCurrency(profit)
                            + (value > 0 ? String.format(Locale.US,
                            "\nEstimated ROI: %.1f%%", profit / value * 100) : ""));
        }
        if (investorSummary != null) {
            // Sums equity and first deposits over every investor row, including rows with no
            // investor picked.
            double equity = 0, deposits = 0;
            for (View[] row : investorRows) {
                equity += FormFields.getDoubleOrDefault((EditText) row[2], 0);
                deposits += FormFields.getDoubleOrDefault((EditText) row[3], 0);
            }
            // The company share is 100 minus the investor equity, with a floor of 0; for example,
            // 60% equity shows the company at 40%, and 120% shows 0%.
            investorSummary.setText(String.format(Locale.US,
                    "Investors hold %.2f%% · company %.2f%%\nFirst deposits: %s",
                    equity, Math.max(0, 100 - equity), formatCurrency(deposits)));
            // Red marks equity above 100%, with a 0.0001 tolerance for float rounding, matching
            // the limit that validatePage enforces.
            investorSummary.setTextColor(ContextCompat.getColor(this,
                    equity > 100.0001 ? R.color.outflow_red : R.color.text_primary));
        }
    }

    /**
     * A null prefill gives a blank row with the first role selected; a saved party whose
     * role_title is not in partyRoles also falls back to the first role.
     */
    public final void addPartyRow(JsonObject prefill) {
        LinearLayout card = addRowCard(partiesContainer, partyRows);
        String role = prefill != null ? getValueText(prefill, "role_title") : "";
        Spinner roleSpinner = addSpinner(card, "Role", partyRoles,
                Math.max(0, partyRoles.indexOf(role)));
        EditText name = FormFields.createTextField(card, "Name", "Full name",
                prefill != null ? getValueText(prefill, "name") : "");
        // New party rows come with a company name already filled in, while saved rows keep their
        // own company_name, even when it is blank.
        EditText company = FormFields.createTextField(card, "Company", "Firm",
                prefill != null ? getValueText(prefill, "company_name") : "Acme Builders");
        EditText phone = FormFields.createTextField(card, "Phone", "0300…",
                prefill != null ? getValueText(prefill, "phone") : "");
        partyRows.add(new View[]{card, roleSpinner, name, company, phone});
    }

    /**
     * Saved statuses not found in scopeStatuses select "Included", the first entry.
     */
    public final void addScopeRow(Map prefill) {
        LinearLayout card = addRowCard(scopeContainer, scopeRows);
        EditText category = FormFields.createTextField(card, "Category", "e.g. Foundation",
                prefill != null ? asText(prefill.get("category")) : "");
        EditText item = FormFields.createTextField(card, "Item", "Work item",
                prefill != null ? asText(prefill.get("item_name")) : "");
        String status = prefill != null ? asText(prefill.get("status")) : "";
        Spinner statusSpinner = addSpinner(card, "Status", scopeStatuses,
                Math.max(0, scopeStatuses.indexOf(status)));
        EditText notes = FormFields.createTextField(card, "Remarks", "Optional",
                prefill != null ? asText(prefill.get("remarks")) : "");
        scopeRows.add(new View[]{card, category, item, statusSpinner, notes});
    }

    /**
     * Holds six text inputs; a null prefill leaves all of them empty.
     */
    public final void addMaterialRow(Map prefill) {
        LinearLayout card = addRowCard(materialsContainer, materialRows);
        EditText category = FormFields.createTextField(card, "Trade", "e.g. Structure",
                prefill != null ? asText(prefill.get("category")) : "");
        EditText name = FormFields.createTextField(card, "Material", "e.g. Steel rebars",
                prefill != null ? asText(prefill.get("material_name")) : "");
        EditText brand = FormFields.createTextField(card, "Approved brand", "e.g. Mughal 60",
                prefill != null ? asText(prefill.get("brand")) : "");
        EditText grade = FormFields.createTextField(card, "Grade / model", "",
                prefill != null ? asText(prefill.get("model_grade")) : "");
        EditText alt = FormFields.createTextField(card, "Alternative brand", "",
                prefill != null ? asText(prefill.get("alternative_brand")) : "");
        EditText quality = FormFields.createTextField(card, "Quality notes", "",
                prefill != null ? asText(prefill.get("notes")) : "");
        materialRows.add(new View[]{card, category, name, brand, grade, alt, quality});
    }

    /**
     * The percentage watcher keeps milestone totals live; the name is what decides whether a row
     * counts toward the total.
     */
    public final void addMilestoneRow(Map prefill) {
        LinearLayout card = addRowCard(milestonesContainer, milestoneRows);
        EditText name = FormFields.createTextField(card, "Milestone", "e.g. Mobilization advance",
                prefill != null ? asText(prefill.get("name")) : "");
        TextView pct = FormFields.createNumberField(card, "Percentage %", "0",
                prefill != null ? asText(prefill.get("percentage")) : "");
        EditText due = FormFields.createTextField(card, "Due when", "e.g. On contract signing",
                prefill != null ? asText(prefill.get("due_condition")) : "");
        // Uses the same ProjectCreateRunnable code 3 that the watched form fields and the deposit
        // input also run.
        pct.addTextChangedListener(new RunnableTextWatcher(new ProjectCreateRunnable(this, 3), 1));
        milestoneRows.add(new View[]{card, name, pct, due});
    }

    /**
     * The investor choices are copied from investors when the row is built, so a row built before
     * that list is filled offers only the placeholder.
     */
    public final void addInvestorRow() {
        LinearLayout card = addRowCard(investorsContainer, investorRows);
        // Position 0 is a placeholder, and an entry's phone is appended in brackets only when it
        // is non-null.
        List labels = new ArrayList();
        labels.add("Select investor…");
        for (Models.InvestorDto inv : investors) {
            labels.add(inv.name + (inv.phone != null ? " (" + inv.phone + ")" : ""));
        }
        Spinner picker = addSpinner(card, "Investor", labels, 0);
        TextView equity = FormFields.createNumberField(card, "Equity share %", "0.00", "");
        TextView deposit = FormFields.createNumberField(card, "Initial deposit (Rs)", "0", "");
        EditText notes = FormFields.createTextField(card, "Notes", "e.g. Cheque no.", "");
        TextView summary = new TextView(this);
        summary.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        summary.setPadding(0, dp(6), 0, 0);
        card.addView(summary);
        DeferredUiAction update = new DeferredUiAction(this, equity, summary, 4);
        equity.addTextChangedListener(new RunnableTextWatcher(update, 1));
        deposit.addTextChangedListener(new RunnableTextWatcher(new ProjectCreateRunnable(this, 3), 1));
        // Run once so that the summary line shows before any typing.
        update.run();
        // Slot order here is what validatePage and refreshSummaries index into.
        investorRows.add(new View[]{card, picker, equity, deposit, notes, summary});
    }

    public final JsonObject[] getObjectArray(String key) {
        // A missing key, or a value that isn't a JsonArray, yields an empty array, so callers can
        // loop without null checks.
        if (existingProject == null || !existingProject.has(key)) {
            return new JsonObject[0];
        }
        JsonElement element = existingProject.get(key);
        if (!(element instanceof JsonArray)) {
            return new JsonObject[0];
        }

        JsonArray list = existingProject.getAsJsonArray(key);
        JsonObject[] result = new JsonObject[list.size()];

        // Gson's getAsJsonObject throws IllegalStateException for an element that is not an
        // object, such as a number or a nested array.
        for (int i = 0; i < list.size(); i++) {
            // Each element is converted through getAsJsonObject() before it is returned.
            result[i] = list.get(i).getAsJsonObject();
        }

        return result;
    }

    /**
     * Must run after onCreate has set projectType, projectId and any existingProject, because
     * every branch below reads them and only the views built here exist afterwards.
     */
    public final void setupForm() {
        if (getSupportActionBar() != null) {
            // The title depends on edit mode first, and only for a new project on the type; the
            // subtitle shows the saved name when editing.
            getSupportActionBar().setTitle(projectId > 0
                    ? "Edit project"
                    : ("External Client".equals(projectType)
                    ? "New contracted project"
                    : "New company project"));
            if (existingProject != null) {
                getSupportActionBar().setSubtitle(getValueText(existingProject, "name"));
            }
        }

        // Company form: details, land, construction, sale, investors for new projects only, and
        // then review.
        if (!"External Client".equals(projectType)) {
            LinearLayout details = addPage("Project details & location", "Basic identification, address and timeline");
            addTextField(details, "name", "Project name / asset title *", "e.g. 10 Marla House DHA-2");
            addTextField(details, "contract_number", "Project code / reference (auto if empty)", "PRJ-2026-0001");
            categorySpinner = addSpinner(details, "Project category / asset type", projectCategories, 0);
            // Dates use yyyy-MM-dd in Locale.US, so the stored text does not depend on the device
            // language.
            fieldInputs.put("start_date", FormFields.createDateField(details, "Start date *",
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
            // The company target completion defaults to twelve months after today; the contract
            // form uses eight.
            Calendar target = Calendar.getInstance();
            target.add(Calendar.MONTH, 12);
            fieldInputs.put("end_date", FormFields.createDateField(details, "Target completion date",
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(target.getTime())));
            addTextField(details, "location", "Site address / plot location *", "Plot, street, sector");
            addTextField(details, "city", "City", "Islamabad").setText("Islamabad");
            addTextField(details, "state", "Province / state", "Federal Capital").setText("Federal Capital");
            addTextField(details, "map_link", "Google Maps link", "https://maps.google.com/?q=…");
            fieldInputs.put("description", FormFields.createMultilineField(details, "Project description & scope", "Plan, design, target buyers…", ""));

            LinearLayout land = addPage("Land & plot", "Purchase price, transfer charges and who provided the plot");
            addNumberField(land, "land_cost", "Land purchase price (Rs)");
            addNumberField(land, "land_transfer_charges", "Transfer, registry & stamp duty (Rs)");
            // The plot source can only be chosen when the project is created; when editing, a
            // read-only note shows the saved source.
            if (projectId == 0) {
                addLabel(land, "Who provided the plot?");
                plotSourceGroup = new RadioGroup(this);
                String[][] options = {
                        {"capital", "Bought with the project capital — investors and the company pooled their money"},
                        {"company", "The company's own plot — its value counts as the company's capital and share"},
                        {"investor", "An investor's plot — its value counts as that investor's capital and share"},
                };
                for (int i = 0; i < options.length; i++) {
                    RadioButton radio = new RadioButton(this);
                    // Ids 100, 101 and 102 match options 0 to 2, so 102 is the investor's plot;
                    // validatePage depends on that id, and showPage reads each radio's tag.
                    radio.setId(100 + i);
                    radio.setTag(options[i][0]);
                    radio.setText(options[i][1]);
                    radio.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
                    radio.setPadding(0, dp(6), 0, dp(6));
                    plotSourceGroup.addView(radio);
                }
                // The pooled-capital option starts selected, so the group never has no choice.
                plotSourceGroup.check(100);
                land.addView(plotSourceGroup);
                addLabel(land, "Investor who owns the plot");
                plotOwnerSpinner = new Spinner(this, Spinner.MODE_DROPDOWN);
                FormFields.styleSpinner(plotOwnerSpinner);
                land.addView(plotOwnerSpinner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52)));
                // The share stays empty by default, so that the plot value divided by the project
                // cost can apply, as the label says.
                EditText ownerShare = addNumberField(land, "land_share_percentage",
                        "Their share % (empty = plot value ÷ project cost)");
                // One DeferredUiAction, code 3, over the share field and the land page runs on
                // every radio change and once right away.
                DeferredUiAction updateLandVisibility = new DeferredUiAction(this, ownerShare, land, 3);
                plotSourceGroup.setOnCheckedChangeListener(new RunnableCheckedChangeListener(updateLandVisibility));
                updateLandVisibility.run();
            } else {
                TextView source = addSummaryView(land);
                String src = getValueText(existingProject, "land_source");
                source.setText("Plot provided by: "
                        + ("company".equals(src) ? "The company's own plot"
                        : "investor".equals(src) ? "An investor's plot" : "Bought with the project capital")
                        + "\n(It is set when the project is created.)");
            }

            LinearLayout construction = addPage("Construction & overheads", "Covered area × rate, plus approvals, utilities and contingency");
            addNumberField(construction, "covered_area_sqft", "Covered area (sq.ft)");
            addNumberField(construction, "construction_rate_sqft", "Rate per sq.ft (Rs)");
            // Adds one number field for each costKeys entry, under the matching label with " (Rs)"
            // appended.
            for (int i = 0; i < costKeys.length; ++i) {
                addNumberField(construction, costKeys[i], costLabels[i] + " (Rs)");
            }
            landSummary = addSummaryView(construction);

            LinearLayout sales = addPage("Sale & ROI", "Expected saleable area, sale rate and profit");
            addNumberField(sales, "saleable_area_sqft", "Total saleable area (sq.ft)");
            addNumberField(sales, "avg_sale_rate_sqft", "Average sale rate per sq.ft (Rs)");
            // The only sale input with its own focus handler; refreshSummaries leaves it alone
            // while it has focus or once the sale figure is overridden.
            EditText saleAmount = addNumberField(sales, "sale_amount", "Projected total sale amount (Rs) — auto, or type to override");
            saleAmount.setOnFocusChangeListener(new FocusChangeHandler(this, 2));
            addNumberField(sales, "sale_transfer_charges", "Projected transfer / legal recovery (Rs)");
            revenueSummary = addSummaryView(sales);

            // The investor page is built only for new projects, so investorRows stays empty when
            // editing.
            if (projectId == 0) {
                LinearLayout invPage = addPage("Investors", "Partner investors, their share and first deposit");
                investorsContainer = addRepeatSection(invPage, "Investor equity & initial deposits",
                        "Add investor", new ProjectCreateRunnable(this, 4));
                investorSummary = addSummaryView(invPage);
            }

            // Added last, so it is always the final page, the one where showPage writes the review
            // and the button reads "Create project" or "Save changes".
            reviewView = addSummaryView(addPage(projectId > 0 ? "Review & save" : "Review & create", "Check everything, then save"));

            // Eight fixed keys plus the nine costKeys, seventeen keys in all; a copy into an
            // ArrayList allows addAll, which the fixed-size Arrays.asList view would refuse.
            List refresh = new ArrayList(Arrays.asList("land_cost", "land_transfer_charges", "covered_area_sqft",
                    "construction_rate_sqft", "saleable_area_sqft", "avg_sale_rate_sqft", "sale_amount", "sale_transfer_charges"));
            refresh.addAll(Arrays.asList(costKeys));
            watchFields(new ProjectCreateRunnable(this, 3), (String[]) refresh.toArray(new String[0]));
        } else {
            // Contract form: details, client and parties, scope and package, materials, BOQ,
            // payment schedule, legal terms, and then review.
            LinearLayout details = addPage("Project details", "Name, site, area and rate — the contract value is area × rate");
            addTextField(details, "name", "Project title *", "e.g. House 14, F-11/3");
            addTextField(details, "contract_number", "Contract reference (auto if empty)", "PRJ-2026-0001");
            buildingTypeSpinner = addSpinner(details, "Building type", buildingTypes, 0);
            addTextField(details, "location", "Site address *", "House, street, sector");
            addTextField(details, "plot_no", "Plot no.", "e.g. 14-B");
            addTextField(details, "city", "City", "Islamabad").setText("Islamabad");
            addTextField(details, "state", "Province / state", "Islamabad Capital").setText("Islamabad Capital");
            addTextField(details, "country", "Country", "Pakistan").setText("Pakistan");
            addTextField(details, "map_link", "Google Maps link", "https://maps.google.com/?q=…");
            addNumberField(details, "covered_area_sqft", "Covered area (sq.ft) *");
            addNumberField(details, "construction_rate_sqft", "Construction rate (Rs per sq.ft) *");
            fieldInputs.put("start_date", FormFields.createDateField(details, "Start date *",
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
            Calendar target = Calendar.getInstance();
            // Contract target completion defaults to eight months after today, matching the
            // default contract duration of 8.
            target.add(Calendar.MONTH, 8);
            fieldInputs.put("end_date", FormFields.createDateField(details, "Target completion",
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(target.getTime())));

            LinearLayout client = addPage("Client & parties", "The client's legal details and the consultants on the project");
            addTextField(client, "client_name", "Client legal name *", "Full name / company");
            addTextField(client, "client_cnic", "Client CNIC / registration # *", "61101-1234567-1");
            addTextField(client, "client_phone", "Client phone *", "0300-1234567").setInputType(InputType.TYPE_CLASS_PHONE);
            addTextField(client, "client_ntn", "Client NTN", "Optional");
            addTextField(client, "client_representative", "Client representative", "Optional");
            addTextField(client, "client_representative_role", "Representative role", "e.g. Spouse / Director");
            fieldInputs.put("client_address", FormFields.createMultilineField(client, "Client address", "House, street, city", ""));
            // Each repeat section gets its own ProjectCreateRunnable code as the add action: 6 for
            // parties, 7 for scope, 0 for materials, 1 for BOQ, 2 for milestones.
            partiesContainer = addRepeatSection(client, "Consultants & stakeholders", "Add party", new ProjectCreateRunnable(this, 6));

            LinearLayout scope = addPage("Scope & package", "Choose a package to fill scope, materials and schedule, then adjust");
            addLabel(scope, "Package");
            packageSpinner = new Spinner(this, Spinner.MODE_DROPDOWN);
            FormFields.styleSpinner(packageSpinner);
            scope.addView(packageSpinner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52)));
            MaterialButton applyPackage = createOutlinedButton("Apply package");
            // Wired through ProjectFormClickListener code 4; packageSpinner is created here
            // without items.
            applyPackage.setOnClickListener(new ProjectFormClickListener(this, 4));
            scope.addView(applyPackage);
            scopeContainer = addRepeatSection(scope, "Scope of work", "Add scope item", new ProjectCreateRunnable(this, 7));

            LinearLayout mats = addPage("Materials & brands", "Approved brands and grades — no substitution without the client's approval");
            materialsContainer = addRepeatSection(mats, "Material specifications", "Add material", new ProjectCreateRunnable(this, 0));

            LinearLayout boq = addPage("Project BOQ", "Bill of quantities: quantity × rate for each item");
            boqContainer = addRepeatSection(boq, "BOQ items", "Add BOQ item", new ProjectCreateRunnable(this, 1));
            boqTotalView = addSummaryView(boq);
            // Wired through ProjectFormClickListener code 1.
            MaterialButton fromBoq = createOutlinedButton("Use the BOQ total as the contract value");
            fromBoq.setOnClickListener(new ProjectFormClickListener(this, 1));
            boq.addView(fromBoq);

            LinearLayout schedule = addPage("Payment schedule", "Milestones must add up to exactly 100% of the contract value");
            milestonesContainer = addRepeatSection(schedule, "Payment milestones", "Add milestone", new ProjectCreateRunnable(this, 2));
            milestoneTotalView = addSummaryView(schedule);

            LinearLayout legal = addPage("Legal terms", "Duration, warranty, retention, delay penalty and witnesses");
            // Legal defaults are written as text, so on an edit the prefill loop replaces them
            // only where the saved value is non-empty.
            addNumberField(legal, "contract_duration_months", "Contract duration (months)").setText("8");
            addNumberField(legal, "defect_liability_months", "Defect liability (months)").setText("12");
            addNumberField(legal, "retention_percentage", "Retention %").setText("5");
            addNumberField(legal, "liquidated_damages_daily", "Delay penalty per day (Rs)").setText("0");
            addNumberField(legal, "liquidated_damages_cap", "Delay penalty cap (% of contract)").setText("10");
            addTextField(legal, "witness1_name", "Witness 1 — name", "");
            addTextField(legal, "witness1_cnic", "Witness 1 — CNIC", "");
            addTextField(legal, "witness1_address", "Witness 1 — address", "");
            addTextField(legal, "witness2_name", "Witness 2 — name", "");
            addTextField(legal, "witness2_cnic", "Witness 2 — CNIC", "");
            addTextField(legal, "witness2_address", "Witness 2 — address", "");
            stampPaperCheck = new CheckBox(this);
            stampPaperCheck.setText("Stamp paper mode (4\" top margin on the agreement)");
            stampPaperCheck.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            legal.addView(stampPaperCheck);

            // Same closing review page as on the company form, added last.
            reviewView = addSummaryView(addPage(projectId > 0 ? "Review & save" : "Review & create", "Check everything, then save"));

            // A new contracted project starts with one empty row in each
            // dynamic section.
            if (projectId == 0) {
                addPartyRow(null);
                addScopeRow(null);
                addMaterialRow(null);
                addBoqRow(null);
                addMilestoneRow(null);
            }
            // Only area and rate are watched on this form, because the contract value depends on
            // nothing else.
            watchFields(new ProjectCreateRunnable(this, 3), "covered_area_sqft", "construction_rate_sqft");
        }

        // Prefill runs after every page is built, so each key in fieldInputs already has its
        // input; empty saved values leave the defaults in place.
        if (existingProject != null) {
            for (Map.Entry entry : fieldInputs.entrySet()) {
                String key = String.valueOf(entry.getKey());
                String value = getValueText(existingProject, key);
                if (value.isEmpty()) {
                    continue;
                }
                // Keeps the first ten characters, so a timestamp such as 2030-01-15T09:30:00
                // becomes 2030-01-15; shorter text is kept as is.
                if (key.endsWith("_date")) {
                    value = value.length() >= 10 ? value.substring(0, 10) : value;
                } else if (isMoneyField(key)) {
                    value = formatAmount(parseAmount(value));
                }
                ((EditText) entry.getValue()).setText(value);
            }
            // Autofill may only overwrite a blank sale figure, never a saved one.
            saleAmountOverridden = parseAmount(getValueText(existingProject, "sale_amount")) > 0;
            // Only the contract form has this spinner, and an unknown category falls back to the
            // first building type.
            if (buildingTypeSpinner != null) {
                buildingTypeSpinner.setSelection(Math.max(0, buildingTypes.indexOf(getValueText(existingProject, "category"))));
            }
            if (categorySpinner != null) {
                int categoryIndex = projectCategories.indexOf(getValueText(existingProject, "category"));
                // An unknown saved category falls back to the last entry, "Other", not the first.
                categorySpinner.setSelection(categoryIndex < 0 ? projectCategories.size() - 1 : categoryIndex);
            }
            if (stampPaperCheck != null) {
                // The box is ticked only when the key exists, isn't JSON null, and its boolean
                // value is true. An absent or null value leaves it unticked.
                stampPaperCheck.setChecked(existingProject.has("stamp_paper_mode")
                        && !(existingProject.get("stamp_paper_mode") instanceof JsonNull)
                        && existingProject.get("stamp_paper_mode").getAsBoolean());
            }
            // Rows come back in the order of the saved arrays; a missing or non-array key adds
            // nothing, because getObjectArray then returns an empty array.
            if ("External Client".equals(projectType)) {
                for (JsonObject party : getObjectArray("parties")) {
                    addPartyRow(party);
                }
                for (JsonObject scopeItem : getObjectArray("scope_items")) {
                    addScopeRow(toMap(scopeItem));
                }
                for (JsonObject material : getObjectArray("material_specifications")) {
                    addMaterialRow(toMap(material));
                }
                for (JsonObject boqItem : getObjectArray("boq_items")) {
                    addBoqRow(toMap(boqItem));
                }
                for (JsonObject milestone : getObjectArray("milestones")) {
                    addMilestoneRow(toMap(milestone));
                }
                // An edited contract keeps at least one party row and one milestone row, even when
                // the saved lists are empty; scope, materials and BOQ may stay empty.
                if (partyRows.isEmpty()) {
                    addPartyRow(null);
                }
                if (milestoneRows.isEmpty()) {
                    addMilestoneRow(null);
                }
            }
            // Applies only to money-like keys that don't start with contract_, defect, retention
            // or liquidated, so the area, cost, charge, sale and land share inputs lock, while the
            // legal terms stay editable.
            if (isClosed) {
                for (Map.Entry entry : fieldInputs.entrySet()) {
                    String entryKey = String.valueOf(entry.getKey());
                    if (isMoneyField(entryKey) && !entryKey.startsWith("contract_") && !entryKey.startsWith("defect") && !entryKey.startsWith("retention") && !entryKey.startsWith("liquidated")) {
                        ((EditText) entry.getValue()).setEnabled(false);
                        ((EditText) entry.getValue()).setAlpha(0.6f);
                    }
                }
            }
            // Runs once after prefill, so the totals reflect the saved figures before the first
            // page is shown.
            refreshSummaries();
        }
        // The meta request is sent on every form build, new or edit, and its reply goes to
        // ProjectCreateCallback.
        ApiClientFactory.getApi(permissions).getCreateProjectMeta()
                .enqueue(new ProjectCreateCallback(this));
        // Shows step 1, which also runs refreshSummaries again.
        showPage(0);
    }

    /**
     * Skips all UI work when the activity is already finishing, so a late reply does not touch a
     * screen that is closing.
     */
    public static void handleSaveResult(ProjectCreateActivity activity, boolean success, Response response, String message) {
        if (activity.isFinishing()) {
            return;
        }
        // Re-enables the forward button and restores its final-step label on both success and
        // failure.
        activity.forwardButton.setEnabled(true);
        activity.forwardButton.setText(activity.projectId > 0 ? "Save changes" : "Create project");
        // On success the caller gets RESULT_OK and this screen closes; on failure it stays open
        // with the message from extractErrorMessage, or "Could not save the project." as the
        // default text.
        if (success) {
            activity.toast(message);
            activity.setResult(RESULT_OK);
            activity.finish();
        } else {
            activity.toast(ClientPaymentsActivity.extractErrorMessage(response, "Could not save the project."));
        }
    }

    /**
     * Validates the fields of the given page and shows a message for the
     * first problem found.
     */
    public final boolean validatePage(int page) {
        // Checks are chosen by page title, so the titles given to addPage in setupForm must match
        // these strings exactly.
        String title = ((String[]) pageTitles.get(page))[0];
        // startsWith covers both "Project details & location" and "Project details", so the name,
        // address and start date are required on either form.
        if (title.startsWith("Project details")) {
            if (FormFields.isBlank((EditText) fieldInputs.get("name"))) {
                toast("Enter the project name.");
                return false;
            }
            if (FormFields.isBlank((EditText) fieldInputs.get("location"))) {
                toast("Enter the site address.");
                return false;
            }
            if (FormFields.isBlank((EditText) fieldInputs.get("start_date"))) {
                toast("Choose the start date.");
                return false;
            }
            // The area and rate must be above zero only on a new contract; an edit or a company
            // project skips this check.
            if ("External Client".equals(projectType) && projectId == 0
                    && (getNumber("covered_area_sqft") <= 0 || getNumber("construction_rate_sqft") <= 0)) {
                toast("Enter the covered area and the construction rate.");
                return false;
            }
        }
        if (title.equals("Client & parties")) {
            if (FormFields.isBlank((EditText) fieldInputs.get("client_name"))) {
                toast("Enter the client's legal name.");
                return false;
            }
            if (FormFields.isBlank((EditText) fieldInputs.get("client_cnic"))) {
                toast("Enter the client's CNIC / registration number.");
                return false;
            }
            if (FormFields.isBlank((EditText) fieldInputs.get("client_phone"))) {
                toast("Enter the client's phone number.");
                return false;
            }
        }
        // A schedule totalling 0, such as one with only blank rows, passes; a total such as 90% is
        // blocked with the current figure.
        if (title.equals("Payment schedule") && milestoneTotal() > 0 && Math.abs(milestoneTotal() - 100) > 0.01) {
            toast(String.format(Locale.US, "Payment milestones must add up to exactly 100%%. Now %.2f%%.", milestoneTotal()));
            return false;
        }
        if (title.equals("Land & plot")) {
            // 102 is the investor's-plot radio; with it, a spinner position of 0 or below (no
            // selection gives -1) is rejected.
            if (plotSourceGroup != null && plotSourceGroup.getCheckedRadioButtonId() == 102
                    && (plotOwnerSpinner == null || plotOwnerSpinner.getSelectedItemPosition() <= 0)) {
                toast("Choose the investor whose plot it is.");
                return false;
            }
        }
        if (title.equals("Investors")) {
            // Rows with no investor picked are skipped; seen collects investor ids, so the same
            // investor picked in two rows is refused.
            List seen = new ArrayList();
            double equity = 0;
            for (View[] row : investorRows) {
                int pos = ((Spinner) row[1]).getSelectedItemPosition();
                if (pos <= 0) {
                    continue;
                }
                // Spinner position p maps to investors.get(p - 1) because of the placeholder at
                // position 0.
                Models.InvestorDto inv = (Models.InvestorDto) investors.get(pos - 1);
                if (seen.contains(inv.id)) {
                    toast("The same investor cannot be added twice.");
                    return false;
                }
                seen.add(inv.id);
                double share = FormFields.getDoubleOrDefault((EditText) row[2], 0);
                double deposit = FormFields.getDoubleOrDefault((EditText) row[3], 0);
                equity += share;
                // Each deposit may not exceed the investor's share of the budget plus 0.01; for
                // example, 25% of Rs 10,000,000 allows up to 2,500,000. With a budget of 0 the
                // limit is 0 and the check is skipped.
                double entitlement = contractValue() * share / 100;
                if (entitlement > 0 && deposit > entitlement + 0.01) {
                    toast("The first deposit of " + inv.name + " (" + formatCurrency(deposit)
                            + ") is more than the capital for " + formatAmount(share) + "% ("
                            + formatCurrency(entitlement) + ").");
                    return false;
                }
            }
            // Same 100% limit, with the same 0.0001 tolerance, as the red colour in
            // refreshSummaries.
            if (equity > 100.0001) {
                toast(String.format(Locale.US, "Investors' shares cannot be more than 100%%. Now %.2f%%.", equity));
                return false;
            }
        }
        return true;
    }

    /**
     * An out-of-range index, including any call before setupForm has added pages, is ignored and
     * nothing changes.
     */
    public final void showPage(int page) {
        if (page < 0 || page >= pageSections.size()) {
            return;
        }
        currentPage = page;
        for (int i = 0; i < pageSections.size(); ++i) {
            ((LinearLayout) pageSections.get(i)).setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
        // For example, page 2 of 7 shows "Step 3 of 7", and the progress bar is set to 3 of a
        // maximum of 7.
        stepLabel.setText("Step " + (page + 1) + " of " + pageSections.size());
        titleView.setText(((String[]) pageTitles.get(page))[0]);
        subtitleView.setText(((String[]) pageTitles.get(page))[1]);
        progressBar.setMax(pageSections.size());
        progressBar.setProgress(page + 1);
        prevButton.setEnabled(page > 0);
        prevButton.setAlpha(page > 0 ? 1.0f : 0.4f);
        // Only the last page changes the forward button to a save action and gets the review text
        // written.
        boolean isLastPage = page == pageSections.size() - 1;
        forwardButton.setText(isLastPage ? (projectId > 0 ? "Save changes" : "Create project") : "Next step");
        if (isLastPage) {
            StringBuilder review = new StringBuilder();
            // The end date is appended with an arrow only when it is non-blank.
            review.append(FormFields.getTrimmedText((EditText) fieldInputs.get("name"))).append("\n").append(FormFields.getTrimmedText((EditText) fieldInputs.get("location"))).append("\nStart ").append(FormFields.getTrimmedText((EditText) fieldInputs.get("start_date"))).append(FormFields.isBlank((EditText) fieldInputs.get("end_date")) ? "" : " → " + FormFields.getTrimmedText((EditText) fieldInputs.get("end_date")));
            if ("External Client".equals(projectType)) {
                // Counts use the filled-slot rule of countFilled: names for parties, items for
                // scope, materials and milestones, and descriptions for BOQ.
                review.append("\n\nContract value: ").append(formatCurrency(contractValue())).append(" (").append(formatAmount(getNumber("covered_area_sqft"))).append(" sq.ft × Rs ").append(formatAmount(getNumber("construction_rate_sqft"))).append(")").append("\nClient: ").append(FormFields.getTrimmedText((EditText) fieldInputs.get("client_name"))).append(" · ").append(FormFields.getTrimmedText((EditText) fieldInputs.get("client_phone"))).append("\nParties: ").append(countFilled(partyRows, 2)).append(" · Scope items: ").append(countFilled(scopeRows, 2)).append(" · Materials: ").append(countFilled(materialRows, 2)).append("\nBOQ: ").append(countFilled(boqRows, 2)).append(" items, ").append(formatCurrency(boqTotal()))
                        .append(String.format(Locale.US, "\nPayment schedule: %d milestones, %.2f%%", countFilled(milestoneRows, 1), milestoneTotal())).append("\nRetention ").append(FormFields.getTrimmedText((EditText) fieldInputs.get("retention_percentage"))).append("% · Defect liability ").append(FormFields.getTrimmedText((EditText) fieldInputs.get("defect_liability_months"))).append(" months");
            } else {
                double land = getNumber("land_cost") + getNumber("land_transfer_charges");
                review.append("\n\nPlot: ").append(formatCurrency(land));
                if (plotSourceGroup != null) {
                    // Looks up the checked radio by its id and compares its tag; "company" and
                    // "investor" get their own text, and anything else reads as pooled capital.
                    review.append(" — ").append(
                            "company".equals(((RadioButton) findViewById(plotSourceGroup.getCheckedRadioButtonId())).getTag())
                                    ? "The company's own plot"
                                    : "investor".equals(((RadioButton) findViewById(plotSourceGroup.getCheckedRadioButtonId())).getTag())
                                    ? "An investor's plot" : "Bought with the project capital");
                }
                // Subtracting the land from contractValue leaves construction plus overheads, the
                // same split shown on the construction page.
                review.append("\nConstruction + overheads: ").append(formatCurrency(contractValue() - getNumber("land_cost") - getNumber("land_transfer_charges")))
                        .append("\nTotal feasibility budget: ").append(formatCurrency(contractValue()))
                        .append("\nExpected sale: ").append(formatCurrency(getNumber("sale_amount")));
                // Counts only rows with an investor picked, so placeholder rows don't inflate the
                // number.
                if (!investorRows.isEmpty()) {
                    int selectedInvestors = 0;
                    for (View[] row : investorRows) {
                        if (((Spinner) row[1]).getSelectedItemPosition() > 0) {
                            ++selectedInvestors;
                        }
                    }
                    review.append("\nInvestors: ").append(selectedInvestors);
                }
            }
            // Reminds the user that the money inputs were locked in setupForm.
            if (isClosed) {
                review.append("\n\nThis project is closed: its money figures are locked; details can still be corrected.");
            }
            reviewView.setText(review.toString());
        }
        refreshSummaries();
        // Posted to the scroll view so it runs after the current work, when the page visibility
        // changes above have been applied.
        stepsScroll.post(new ProjectCreateRunnable(this, 5));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The permission check comes first, before any layout is set, since super.onCreate is the
        // only step that has to run before it.
        super.onCreate(bundle);
        permissions = new SessionManager(this);
        // Without manage rights on projects, the screen closes before any layout or request is
        // made.
        if (!permissions.canManage("projects")) {
            toast("You don't have permission to manage projects.");
            finish();
            return;
        }
        setContentView(R.layout.activity_project_wizard);
        Toolbar toolbar = findViewById(R.id.toolbar_wizard);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // All three navigation controls go through ProjectFormClickListener: code 0 for the
        // toolbar's up arrow, 2 for the back button and 3 for the forward button.
        toolbar.setNavigationOnClickListener(new ProjectFormClickListener(this, 0));
        pagesContainer = (LinearLayout) findViewById(R.id.wizard_pages);
        stepsScroll = (ScrollView) findViewById(R.id.scroll_wizard_steps);
        stepLabel = (TextView) findViewById(R.id.tv_wizard_step);
        titleView = (TextView) findViewById(R.id.tv_wizard_title);
        subtitleView = (TextView) findViewById(R.id.tv_wizard_subtitle);
        totalView = (TextView) findViewById(R.id.tv_wizard_total);
        progressBar = (ProgressBar) findViewById(R.id.progress_wizard_steps);
        prevButton = (MaterialButton) findViewById(R.id.btn_wizard_prev);
        forwardButton = (MaterialButton) findViewById(R.id.btn_wizard_forward);
        prevButton.setOnClickListener(new ProjectFormClickListener(this, 2));
        forwardButton.setOnClickListener(new ProjectFormClickListener(this, 3));
        // Extras are read after the views are bound, because every path below may go on to build
        // or fill the form.
        projectId = getIntent().getIntExtra("extra_project_id", 0);
        projectType = getIntent().getStringExtra("extra_project_type");
        if (projectId > 0) {
            // The saved project is fetched asynchronously and the reply goes to MultiCallback with
            // code 12; this path returns without calling setupForm.
            ApiClientFactory.getApi(permissions).getProjectJson(projectId).enqueue(new MultiCallback(this, 12));
            return;
        }
        // Without a type from the caller, ask which kind of project to create.
        if (projectType == null) {
            new MaterialAlertDialogBuilder(this).setTitle("New project")
                    .setItems(new String[]{"Contracted project — for a client",
                            "Company project — our own (investors)"}, new DialogClickListener(this, 4))
                    .setOnCancelListener(new ProjectTypePickerListener(this))
                    .show();
            return;
        }
        setupForm();
    }

    /**
     * Long toasts, used for every validation and save message on this screen.
     */
    public final void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Keys that the current form never registered are skipped silently, and each matched input
     * gets its own text watcher around the same action.
     */
    public final void watchFields(Runnable action, String... keys) {
        for (String key : keys) {
            if (fieldInputs.get(key) != null) {
                ((EditText) fieldInputs.get(key)).addTextChangedListener(new RunnableTextWatcher(action, 1));
            }
        }
    }

    /**
     * Returns 0 both for a key missing from the current form and for a blank or unparsable input,
     * so the totals treat both cases alike.
     */
    public final double getNumber(String key) {
        EditText input = (EditText) fieldInputs.get(key);
        if (input == null) {
            return 0.0D;
        } else {
            return FormFields.getDoubleOrDefault(input, 0.0D);
        }
    }

    /**
     * Like handleSaveResult, it does nothing once the activity is finishing; otherwise it restores
     * the button and shows the throwable's message.
     */
    public static void handleSaveFailure(ProjectCreateActivity activity, Throwable throwable) {
        if (activity.isFinishing()) {
            return;
        }
        activity.forwardButton.setEnabled(true);
        activity.forwardButton.setText(activity.projectId > 0 ? "Save changes" : "Create project");
        activity.toast("Network error: " + throwable.getMessage());
    }

    /**
     * Outlined style, no forced capitals, full width with a 10dp top margin.
     */
    public final MaterialButton createOutlinedButton(String label) {
        MaterialButton btn = new MaterialButton(this, null,
                R.attr.materialButtonOutlinedStyle);
        btn.setText(label);
        btn.setAllCaps(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(10);
        btn.setLayoutParams(params);
        return btn;
    }

    /**
     * Converts dp to pixels and truncates; for example, 14dp at density 2.625 is 36.75, which
     * becomes 36.
     */
    public final int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Commas are stripped before parsing, so "1,500,000" gives 1500000.0; null, blank or
     * non-numeric input throws inside the try and gives 0.
     */
    public static double parseAmount(String value) {
        try {
            return Double.parseDouble(value.replace(",", "").trim());
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Whole values print without decimals; values with cents keep two
     * decimals.
     */
    public static String formatAmount(double value) {
        // For example, 1000000.0 prints "1000000", 2.5 prints "2.50" and 3.456 prints "3.46".
        if (value == Math.rint(value)) {
            return String.format(Locale.US, "%.0f", value);
        }
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Covers more than money: areas, months and percentages also match, so the prefill number
     * formatting and the closed-project lock both apply to them.
     */
    public static boolean isMoneyField(String key) {
        return key.endsWith("_cost") || key.endsWith("_charges") || key.endsWith("_sqft")
                || key.equals("sale_amount") || key.endsWith("_months")
                || key.equals("retention_percentage") || key.startsWith("liquidated_")
                || key.equals("land_share_percentage");
    }

    /**
     * Counts rows whose slot holds a non-blank EditText; a spinner or any other view in that slot
     * is never counted.
     */
    public static int countFilled(ArrayList rows, int index) {
        int count = 0;
        Iterator iterator = rows.iterator();
        while (iterator.hasNext()) {
            Object row = iterator.next();
            View input = ((View[]) row)[index];
            if (input instanceof EditText && !FormFields.isBlank((EditText) input)) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Null, and the text "null", become empty, so a missing JSON value leaves a field blank.
     */
    public static String asText(Object value) {
        if (value == null) {
            return "";
        }
        String text = String.valueOf(value);
        if ("null".equals(text)) {
            return "";
        }
        // Whole numbers written with a decimal point lose it: "12.0" becomes "12" and "-3.00"
        // becomes "-3", while "12.50" and "1e5" are kept as they are.
        return text.matches("-?\\d+\\.0+") ? text.substring(0, text.indexOf(46)) : text;
    }

    public static String getValueText(JsonObject json, String key) {
        // A key that is absent, or a null object, also gives an empty string, so callers can test
        // the result with isEmpty().
        if (json != null && json.has(key)) {
            JsonElement elem = json.get(key);
            // A JSON null entry, or any element that isn't a JsonPrimitive, yields an empty
            // string. Only primitives give their getAsString() text.
            if (elem instanceof JsonNull) {
                return "";
            }
            if (json.get(key) instanceof JsonPrimitive) {
                return json.get(key).getAsString();
            }
        }
        return "";
    }

    /**
     * Copies each saved row into an ordered map of string values, keeping JSON nulls as Java
     * nulls, which asText later turns into empty text.
     */
    public static LinkedHashMap toMap(JsonObject json) {
        LinkedHashMap result = new LinkedHashMap();
        Iterator iterator = json.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            result.put((String) entry.getKey(),
                    entry.getValue() instanceof JsonNull ? null : ((JsonElement) entry.getValue()).getAsString());
        }
        return result;
    }

    /**
     * Reads the arguments as key/value pairs; a trailing key without a value is dropped, so
     * mapOf("a", 1, "b") gives {a=1}, and a repeated key keeps its first position with the last
     * value.
     */
    public static LinkedHashMap mapOf(Object... keyValues) {
        LinkedHashMap result = new LinkedHashMap();
        int i = 0;
        while (i + 1 < keyValues.length) {
            result.put((String) keyValues[i], keyValues[i + 1]);
            i += 2;
        }
        return result;
    }

    /**
     * Rounds to whole rupees with grouping and puts a minus sign before "Rs" for negatives; for
     * example, -1500 gives "−Rs 1,500" and 1234.5 gives "Rs 1,235".
     */
    public static String formatCurrency(double amount) {
        return (amount < 0 ? "−" : "") + "Rs " + String.format(Locale.US, "%,.0f", Math.abs(amount));
    }
}
