package com.eltatro.erp.data;

import java.util.List;
import java.util.Map;

import unnamed.Synonyms;
import com.google.gson.JsonElement;

/**
 * This class only holds static nested data classes and has no state of its own. All fields are
 * public and mutable. Constructors store the references they receive as they are, without copying.
 */
public class Models {

    // ── Auth ──

    public static class LoginRequest {
        public String email, password;
        public LoginRequest(String email, String password) { this.email = email; this.password = password; }
    }

    public static class LoginResponse {
        public boolean success;
        public String message, token;
        public UserDto user;
    }

    /**
     * canSeeFunds and isAdmin are primitives and read false when never set. allowedProjects,
     * modules and both permission maps can be null.
     */
    public static class UserDto {
        public int id;
        public String name, email, role;
        @Synonyms("role_label") public String roleLabel;
        /**
         * This is boxed, so a null project lock stays distinct from a project id of 0.
         */
        @Synonyms("locked_project_id") public Integer lockedProjectId;
        @Synonyms("allowed_projects") public java.util.List<Integer> allowedProjects;
        public Map<String, ModuleAccess> modules;
        @Synonyms("can_see_funds") public boolean canSeeFunds;
        @Synonyms("effective_permissions") public Map<String, Boolean> effectivePermissions;
        public Map<String, Object> permissions;
        @Synonyms("is_admin") public boolean isAdmin;
    }

    public static class ModuleAccess { public boolean view, manage; }

    public static class MeResponse {
        public boolean success;
        public UserDto user;
        public CompanyInfo company;
        public String message;
    }

    public static class CompanyInfo {
        public String name;
        @Synonyms("logo_url") public String logoUrl;
        @Synonyms("favicon_url") public String faviconUrl;
    }

    // ── Projects ──

    public static class ProjectResponse {
        public boolean success;
        public java.util.List<Project> data;
    }

    /**
     * The money fields mix primitives and boxed types. totalBudget and totalReceivedAmount read
     * 0.0 when never set. cost, free, profit and the other Double fields can be null and throw
     * NullPointerException if unboxed without a check.
     */
    public static class Project {
        public int id;
        public String name;
        @Synonyms("total_budget") public double totalBudget;
        public String status;
        public Double cost;
        public Double free;
        @Synonyms("max_amount") public Double maxAmount;
        public Double profit;
        @Synonyms("roi_percent") public Double roiPercent;
        @Synonyms("sale_amount") public Double saleAmount;
        public Double mine;
        public Double others;
        public Double unpaid;
        @Synonyms("total_received_amount") public double totalReceivedAmount;
        @Synonyms("books_closed") public boolean booksClosed;

        public java.util.List<RoomOwner> owners;

        @Synonyms("project_type") public String projectType;

        /**
         * This is an exact, case-sensitive comparison with "Internal Asset", so "internal asset"
         * or a trailing space gives false. The literal is the receiver, so a null projectType
         * returns false instead of throwing.
         */
        public boolean isCompanyProject() {
            return "Internal Asset".equals(projectType);
        }

        /** Projects whose books are not closed. */
        public static java.util.List<Project> openForEntries(java.util.List<Project> all) {
            // A new ArrayList is always built, so callers can modify the result without touching
            // the input. Even a null input yields an empty, mutable list.
            java.util.ArrayList<Project> out = new java.util.ArrayList<>();
            // A null list is treated as empty rather than rejected.
            if (all == null) return out;
            // Input order is kept. A null element throws NullPointerException when booksClosed is
            // read. Example: projects with booksClosed false, true, false give a list of the first
            // and third.
            for (Project p : all) if (!p.booksClosed) out.add(p);
            return out;
        }

        @Override public String toString() { return name; }
    }

    public static class RoomOwner {
        public boolean me;
        public String name;
        public double capital;
        public double share;
    }

    public static class CreateProjectRequest {
        public String name, location;
        @Synonyms("total_budget") public double totalBudget;
        public String status;
        public CreateProjectRequest(String name, String location, double totalBudget, String status) {
            this.name = name; this.location = location; this.totalBudget = totalBudget; this.status = status;
        }
    }

    public static class CreateProjectResponse {
        public boolean success;
        public String message;
        public Project data;
    }

    // ── Expense Heads ──

    public static class ExpenseHeadResponse {
        public boolean success;
        public java.util.List<ExpenseHead> data;
    }

    public static class ExpenseHead {
        public int id;
        public String name, icon;
        @Synonyms("is_material") public boolean isMaterial;
        @Synonyms("total_spent") public double totalSpent;
        @Synonyms("transaction_count") public int transactionCount;
        @Override public String toString() { return name; }
    }

    public static class CreateExpenseHeadRequest {
        public String name, icon;
        @Synonyms("is_material") public Boolean isMaterial;
        /**
         * The constructor does not set isMaterial, so it stays null unless assigned afterwards.
         */
        public CreateExpenseHeadRequest(String name, String icon) { this.name = name; this.icon = icon; }
    }

    // ── Ledger / Transactions ──

    public static class LedgerResponse {
        public boolean success;
        public PaginatedTransactions data;
    }

    public static class PaginatedTransactions {
        @Synonyms("current_page") public int currentPage;
        @Synonyms("last_page") public int lastPage;
        public java.util.List<TransactionDto> data;
    }

    /**
     * projectId is a primitive int and reads 0 when never set. expenseHeadId, investorId and
     * relatedId are boxed and can be null.
     */
    public static class TransactionDto {
        public int id;
        public String date;
        public double amount;
        public String type;
        public String description;
        @Synonyms("project_id") public int projectId;
        @Synonyms("expense_head_id") public Integer expenseHeadId;
        @Synonyms("investor_id") public Integer investorId;
        public Project project;
        @Synonyms("expense_head") public ExpenseHead expenseHead;
        public InvestorDto investor;
        @Synonyms("related_type") public String relatedType;
        @Synonyms("related_id") public Integer relatedId;
        @Synonyms("attachment_path") public String attachmentPath;
    }

    public static class SubmitTransactionRequest {
        public String date;
        public double amount;
        public String type;
        @Synonyms("project_id") public int projectId;
        @Synonyms("expense_head_id") public Integer expenseHeadId;
        @Synonyms("investor_id") public Integer investorId;
        public String description;
        @Synonyms("payment_method") public String paymentMethod;
        // Base64 receipt photo.
        @Synonyms("receipt_base64") public String receiptBase64;
        /**
         * This constructor leaves investorId, paymentMethod and receiptBase64 null until they are
         * assigned.
         */
        public SubmitTransactionRequest(String date, double amount, String type, int projectId, Integer expenseHeadId, String description) {
            this.date = date; this.amount = amount; this.type = type;
            this.projectId = projectId; this.expenseHeadId = expenseHeadId; this.description = description;
        }
        public SubmitTransactionRequest(String date, double amount, String type, int projectId,
                                        Integer expenseHeadId, String description, String receiptBase64) {
            // The delegating call has to be the first statement, so the receipt is set after the
            // six shared fields. investorId and paymentMethod still stay null.
            this(date, amount, type, projectId, expenseHeadId, description);
            this.receiptBase64 = receiptBase64;
        }
    }

    public static class SubmitTransactionResponse {
        public boolean success;
        public String message;
        public TransactionDto data;
    }

    public static class UpdateTransactionRequest {
        public String date;
        public double amount;
        @Synonyms("expense_head_id") public Integer expenseHeadId;
        public String description;

        public UpdateTransactionRequest(String date, double amount, Integer expenseHeadId, String description) {
            this.date = date;
            this.amount = amount;
            this.expenseHeadId = expenseHeadId;
            this.description = description;
        }
    }

    public static class UpdateInvestorRequest {
        public String name, phone, cnic, email, address, notes, status;

        public UpdateInvestorRequest(String name, String phone, String cnic
                , String email, String address, String notes, String status) {
            this.name = name;
            this.phone = phone;
            this.cnic = cnic;
            this.email = email;
            this.address = address;
            this.notes = notes;
            this.status = status;
        }
    }

    public static class CapitalMoveRequest {
        @Synonyms("project_id")     public int projectId;
        public double    amount;
        public String    date;
        @Synonyms("payment_method") public String paymentMethod;
        public String description;

        public CapitalMoveRequest(int projectId, double amount, String date, String paymentMethod, String description) {
            this.projectId     = projectId;
            this.amount        = amount;
            this.date          = date;
            this.paymentMethod = paymentMethod;
            this.description   = description;
        }
    }

    public static class PayoutRequest {
        @Synonyms("project_id") public int    projectId;
        public double  amount;
        @Synonyms("payout_date") public String payoutDate;
        @Synonyms("payment_method") public String paymentMethod;
        @Synonyms("reference_no") public String referenceNo;
        public String  notes;

        public PayoutRequest(int projectId, double amount, String payoutDate,
                             String paymentMethod, String referenceNo, String notes) {
            this.projectId     = projectId;
            this.amount        = amount;
            this.payoutDate    = payoutDate;
            this.paymentMethod = paymentMethod;
            this.referenceNo   = referenceNo;
            this.notes         = notes;
        }
    }

    // ── Investors ──

    public static class InvestorListResponse {
        public boolean success;
        public java.util.List<InvestorDto> data;
        public InvestorTotals totals;
        @Synonyms("open_projects") public java.util.List<Project> openProjects;
        @Synonyms("can_manage") public boolean canManage;
    }

    public static class InvestorTotals {
        public int investors;
        public double invested;
        public double paid;
        public double held;
        public double profit;
    }

    public static class InvestorDto {
        public int id;
        public String name, phone, cnic, email, address, notes, status;
        public String since;
        public double total, invested, available;
        @Synonyms("net_profit") public double netProfit;
        public int projects;
        @Synonyms("total_invested") public double totalInvested;
        @Synonyms("active_projects_count") public int activeProjectsCount;
        @Synonyms("total_credited") public double totalCredited;
        @Synonyms("return_pct") public Double returnPct;
        /**
         * When name is null this falls back to "Investor #" plus the id, so id 42 gives "Investor
         * #42". It never returns null.
         */
        @Override public String toString() { return name != null ? name : ("Investor #" + id); }
    }

    public static class InvestorShowResponse {
        public boolean success;
        public String message;
        public InvestorDto investor;
        public InvestorSummary summary;
        public java.util.List<InvestorJourneyRow> projects;
        public java.util.List<InvestorStep> steps;
        @Synonyms("open_projects") public java.util.List<Project> openProjects;
        @Synonyms("can_manage") public boolean canManage;
        @Synonyms("can_delete_entries") public boolean canDeleteEntries;
    }

    public static class InvestorSummary {
        public double deposited, invested, withdrawn, available, profit, loss;
        @Synonyms("net_profit") public double netProfit;
        public double years;
        public double total;
        public String since;
        public int projects;
        @Synonyms("return_pct") public Double returnPct;
        @Synonyms("settled_projects") public int settledProjects;
    }

    /**
     * profit, returned and projectId are boxed and may be null. capital, months and share read 0.0
     * when never set.
     */
    public static class InvestorJourneyRow {
        public String project;
        @Synonyms("project_id") public Integer projectId;
        public String start, end;
        public double capital, months, share;
        public Double profit, returned;
        public boolean settled;
    }

    /**
     * moneyIn, moneyOut, inProjects, withCompany and total are primitives and read 0.0 when never
     * set. share is boxed and can be null.
     */
    public static class InvestorStep {
        public Integer id;
        @Synonyms("entry_id") public Integer entryId;
        public String date, step, project, type, details;
        @Synonyms("attachment_url") public String attachmentUrl;
        @Synonyms("in") public double moneyIn;
        @Synonyms("out") public double moneyOut;
        public Double share;
        public boolean moved, settlement;
        @Synonyms("in_projects") public double inProjects;
        @Synonyms("with_company") public double withCompany;
        public double total;
    }

    public static class CreateInvestorRequest {
        public String name, phone, cnic, email, address, notes;
        public CreateInvestorRequest(String name, String phone, String cnic, String email, String address, String notes) {
            this.name = name; this.phone = phone; this.cnic = cnic; this.email = email; this.address = address; this.notes = notes;
        }
    }

    // ── Investor Portfolio ──

    public static class InvestorPortfolioResponse {
        public boolean success;
        public InvestorPortfolioData data;
    }

    public static class InvestorPortfolioData {
        public InvestorDto investor;
        @Synonyms("project_shares") public java.util.List<ProjectInvestorShare> projectShares;
        public java.util.List<TransactionDto> transactions;
        @Synonyms("payouts") public java.util.List<InvestorPayoutDto> payouts;
    }

    public static class ProjectInvestorShare {
        @Synonyms("project_id") public int projectId;
        @Synonyms("project_name") public String projectName;
        public String status;
        @Synonyms("total_cost") public double totalCost;
        @Synonyms("investment_amount") public double investmentAmount;
        @Synonyms("share_percentage") public double sharePercentage;
        @Synonyms("expected_roi") public double expectedRoi;
        @Synonyms("expected_sale") public double expectedSale;
        @Synonyms("investor_profit") public double investorProfit;
        @Synonyms("projected_profit") public double projectedProfit;
        @Synonyms("payout_status") public String payoutStatus;
    }

    public static class InvestorPayoutDto {
        public int id;
        @Synonyms("investor_id") public int investorId;
        @Synonyms("project_id") public int projectId;
        @Synonyms("payout_date") public String payoutDate;
        public double amount;
        @Synonyms("payment_method") public String paymentMethod;
        @Synonyms("reference_no") public String referenceNo;
        public String notes;
        public Project project;
    }

    public static class AssignInvestorProjectRequest {
        @Synonyms("investor_id") public int investorId;
        @Synonyms("project_id") public int projectId;
        @Synonyms("investment_amount") public double investmentAmount;
        @Synonyms("share_percentage") public double sharePercentage;
        @Synonyms("expected_roi") public Double expectedRoi;
        public String notes;
        public AssignInvestorProjectRequest(int investorId, int projectId, double investmentAmount, double sharePercentage, Double expectedRoi, String notes) {
            this.investorId = investorId; this.projectId = projectId; this.investmentAmount = investmentAmount;
            this.sharePercentage = sharePercentage; this.expectedRoi = expectedRoi; this.notes = notes;
        }
    }

    public static class AssignEquityRequest {
        @Synonyms("project_id") public int projectId;
        @Synonyms("share_percentage") public double sharePercentage;
        public AssignEquityRequest(int projectId, double sharePercentage) {
            this.projectId = projectId; this.sharePercentage = sharePercentage;
        }
    }

    /**
     * This class has no constructor, so callers assign fields directly. amount is the only
     * primitive and reads 0.0 if never set; the other fields start null.
     */
    public static class InvestorMoneyRequest {
        public double amount;
        public String notes;
        public String date;
        @Synonyms("project_id") public Integer projectId;
        @Synonyms("reference_no") public String referenceNo;
        @Synonyms("payment_method") public String paymentMethod;
        @Synonyms("by_cost") public Boolean byCost;
        @Synonyms("share_percentage") public Double sharePercentage;
    }

    // ── Creditors ──

    public static class VendorsResponse {
        public boolean success;
        public List<Vendor> data;
    }

    public static class Vendor {
        public int id;
        public String name;
        @Synonyms("contact_person") public String contactPerson;
        public String phone, category;
        public double balance;
        @Override public String toString() { return name; }
    }

    public static class VendorLedgerResponse {
        public boolean success;
        public Vendor vendor;
        public PaginatedTransactions ledger;
    }

    /**
     * openingBalance is a primitive, so a new vendor always carries a number, 0.0 when none is
     * given.
     */
    public static class CreateVendorRequest {
        public String name;
        @Synonyms("contact_person") public String contactPerson;
        public String phone, category;
        @Synonyms("opening_balance") public double openingBalance;
        public CreateVendorRequest(String name, String contactPerson, String phone, String category, double openingBalance) {
            this.name = name;
            this.contactPerson = contactPerson;
            this.phone = phone;
            this.category = category;
            this.openingBalance = openingBalance;
        }
    }

    public static class UpdateVendorRequest {
        public String name;
        @Synonyms("contact_person") public String contactPerson;
        public String phone, category;
        /**
         * This is boxed, unlike in CreateVendorRequest, so null stays distinct from an opening
         * balance of zero.
         */
        @Synonyms("opening_balance") public Double openingBalance;
        public UpdateVendorRequest(String name, String contactPerson, String phone
                , String category, Double openingBalance) {
            this.name = name;
            this.contactPerson = contactPerson;
            this.phone = phone;
            this.category = category;
            this.openingBalance = openingBalance;
        }
    }

    public static class VendorLedgerRequest {
        @Synonyms("project_id") public int projectId;
        public String type;
        public String date, description;
        public double amount;
        public Double carriage, quantity;
        @Synonyms("unit_price") public Double unitPrice;
        @Synonyms("category_id") public Integer categoryId;
        @Synonyms("unit_id") public Integer unitId;
    }

    // ── Labour, vendors, inventory — operations tier ──

    public static class GenericResponse { public boolean success; public String message; }

    /**
     * This has the same two fields as GenericResponse, but the two are separate types and neither
     * can be assigned to the other.
     */
    public static class CommonResponse { public boolean success; public String message; }

    public static class SimpleItem { public int id; public String name; @Override public String toString() { return name; } }

    public static class InventoryMetaResponse { public boolean success; public InventoryMetaData data; }
    public static class InventoryMetaData { public List<SimpleItem> categories, units, projects, vendors; }

    public static class WorkforceRequest {
        public String date;
        @Synonyms("project_id") public int projectId;
        @Synonyms("worker_count") public int workerCount;
        @Synonyms("daily_wage_per_head") public double dailyWagePerHead;
        @Synonyms("supervisor_name") public String supervisorName;
        public String description;
        @Synonyms("expense_head_id") public Integer expenseHeadId;
    }

    public static class WorkforceResponse {
        public boolean success;
        public PaginatedWorkforce data;
        @Synonyms("labour_heads") public List<SimpleItem> labourHeads;
    }

    public static class PaginatedWorkforce {
        @Synonyms("current_page") public int currentPage;
        @Synonyms("last_page") public int lastPage;
        public List<LaborLogItem> data;
    }

    public static class LaborLogItem {
        public int id;
        public String date;
        @Synonyms("worker_count") public int workerCount;
        @Synonyms("daily_wage_per_head") public double dailyWagePerHead;
        @Synonyms("supervisor_name") public String supervisorName;
        @Synonyms("project_id") public int projectId;
        @Synonyms("total_daily_amount") public double totalDailyAmount;
        public String description;
        public SimpleItem project;
    }

    /**
     * projectId, categoryId and unitId are primitives and read 0 when unset, while vendorId is
     * boxed and may be null. quantity, unitPrice and carriage read 0.0 when never set.
     */
    public static class InventoryRequest {
        @Synonyms("project_id") public int projectId;
        @Synonyms("category_id") public int categoryId;
        @Synonyms("unit_id") public int unitId;
        @Synonyms("vendor_id") public Integer vendorId;
        public double quantity;
        @Synonyms("unit_price") public double unitPrice;
        public double carriage;
        public String date;
        public String description;
        // Base64 attachment.
        @Synonyms("attachment_base64") public String attachmentBase64;
    }

    public static class InventoryResponse {
        public boolean success;
        public PaginatedInventory data;
    }

    public static class PaginatedInventory {
        @Synonyms("current_page") public int currentPage;
        @Synonyms("last_page") public int lastPage;
        public List<SiteInventoryItem> data;
    }

    public static class SiteInventoryItem {
        public int id;
        public String date;
        public double quantity;
        @Synonyms("unit_price") public double unitPrice;
        public double carriage;
        public String status;
        public String description;
        @Synonyms("attachment_path") public String attachmentPath;
        @Synonyms("project_id") public int projectId;
        public SimpleItem project, category, unit, vendor;
        @Synonyms("transaction_id") public Integer transactionId;
    }

    public static class VendorPaymentRequest {
        public double amount;
        public String date;
        @Synonyms("project_id") public int projectId;
        public String description;
        public VendorPaymentRequest(double amount, String date, int projectId, String description) {
            this.amount = amount; this.date = date; this.projectId = projectId; this.description = description;
        }
    }

    // ── Dashboard ──

    public static class DashboardMetricsResponse {
        public boolean success;
        public DashboardData data;
    }

    public static class DashboardData {
        @Synonyms("cash_in_hand") public double cashInHand;
        @Synonyms("total_credits") public double totalCredits;
        @Synonyms("total_debits") public double totalDebits;
        @Synonyms("total_land_cost") public double totalLandCost;
        @Synonyms("plot_cost") public double plotCost;
        @Synonyms("plot_transfer") public double plotTransfer;
        @Synonyms("construction_cost") public double constructionCost;
        @Synonyms("capital_executed") public double capitalExecuted;
        @Synonyms("budget_used_percent") public double budgetUsedPercent;
        @Synonyms("expected_budget") public double expectedBudget;
        @Synonyms("remaining_budget") public double remainingBudget;
        @Synonyms("active_projects_count") public int activeProjectsCount;
        public String scope;
        /**
         * This is boxed here, unlike UserDto.canSeeFunds, so a null has to be handled before
         * unboxing.
         */
        @Synonyms("can_see_funds") public Boolean canSeeFunds;
        @Synonyms("vendor_due_total") public double vendorDueTotal;
        public java.util.List<ProjectInvestorShare> investors;
        // Widget layout; a missing block or layout means "show everything".
        public DashboardWidgetsBlock widgets;

        /**
         * Returns the visible flag of the first slot whose key equals the given key. A null
         * widgets block or a null layout shows every widget. A layout that is present hides any
         * key it does not list, so an empty layout hides everything.
         */
        public boolean showsWidget(String key) {
            // Both null checks must run before the loop. Without either one, a missing block
            // throws NullPointerException instead of falling back to showing everything.
            if (widgets == null || widgets.layout == null) return true;
            for (WidgetSlot slot : widgets.layout) {
                // The key is the receiver here, so a null key throws once the layout holds at
                // least one slot. A slot with a null key never matches, but a null slot in the
                // list throws. When keys are duplicated, only the first matching slot counts.
                if (key.equals(slot.key)) return slot.visible;
            }
            // This is reached when a layout exists but has no slot for this key. The widget is
            // then hidden, not shown.
            return false;
        }
        @Synonyms("recent_activities") public java.util.List<TransactionDto> recentActivities;
        @Synonyms("capital_by_project") public CapitalByProject capitalByProject;
        @Synonyms("cash_flow") public CashFlowBlock cashFlow;
        @Synonyms("top_categories") public java.util.List<TopCategoryItem> topCategories;
        @Synonyms("monthly_chart") public java.util.List<ChartItem> monthlyChart;
    }

    public static class DashboardWidgetsBlock {
        public java.util.List<WidgetSlot> layout;
    }

    /**
     * visible is a primitive and defaults to false. A slot that never has it set hides its widget
     * in showsWidget.
     */
    public static class WidgetSlot {
        public String key, size;
        public boolean visible;
    }

    public static class TopCategoryItem {
        public String name;
        public double amount;
    }

    public static class ChartItem {
        public String month;
        public double credits, debits;
    }

    public static class CapitalByProject {
        public double total;
        public java.util.List<CapitalProject> projects;
    }

    public static class CapitalProject { public int id; public String name; public double amount; }

    public static class CashFlowBlock {
        public String per;
        public int duration;
        public java.util.List<DurationOption> options;
        public java.util.List<CashFlowPoint> points;
    }

    public static class DurationOption { public int value; public String label; }

    public static class CashFlowPoint {
        public String month;
        @Synonyms("in") public double moneyIn;
        @Synonyms("out") public double moneyOut;
    }

    // ── Dashboard settings (branding + appearance) ──

    public static class DashboardSettingsResponse {
        public boolean success;
        public DashboardSettings data;
    }

    public static class DashboardSettings {
        @Synonyms("company_name") public String companyName;
        public String logo, favicon;
        @Synonyms("login_transition") public String loginTransition;
        @Synonyms("dashboard_theme") public String dashboardTheme;
        @Synonyms("theme_mode") public String themeMode;
        @Synonyms("dashboard_font") public String dashboardFont;
        @Synonyms("dashboard_header_style") public String dashboardHeaderStyle;
    }

    public static class DashboardSettingsRequest {
        @Synonyms("company_name") public String companyName;
        @Synonyms("logo_base64") public String logoBase64;
        @Synonyms("favicon_base64") public String faviconBase64;
        @Synonyms("login_transition") public String loginTransition;
        @Synonyms("dashboard_theme") public String dashboardTheme;
        @Synonyms("theme_mode") public String themeMode;
        @Synonyms("dashboard_font") public String dashboardFont;
        @Synonyms("dashboard_header_style") public String dashboardHeaderStyle;
    }

    // ── Companies ──

    public static class CompaniesResponse {
        public boolean success;
        public java.util.List<Company> data;
    }

    public static class Company {
        public int id;
        public String name, email, phone, address;
        @Synonyms("projects_count") public int projectsCount;
        /**
         * This uses the same fallback, so a nameless company with id 7 shows as "Company #7".
         */
        @Override public String toString() { return name != null ? name : ("Company #" + id); }
    }

    public static class CompanyRequest {
        public String name, email, phone, address;
        public CompanyRequest(String name, String email, String phone, String address) {
            this.name = name; this.email = email; this.phone = phone; this.address = address;
        }
    }

    // ── Activity logs ──

    public static class ActivityLogsResponse {
        public boolean success;
        public ActivityLogsData data;
    }

    public static class ActivityLogsData {
        public PaginatedLogs logs;
    }

    public static class PaginatedLogs {
        @Synonyms("current_page") public int currentPage;
        @Synonyms("last_page") public int lastPage;
        public int total;
        public List<ActivityLogItem> data;
    }

    public static class ActivityLogItem {
        public int id;
        public String action, description;
        @Synonyms("created_at") public String createdAt;
        public UserItem user;
    }

    public static class UserItem {
        public int id;
        public String name, email, role, phone, status;
        @Synonyms("created_at") public String createdAt;
        /**
         * This tries name, then email, then the fixed word "User", so it never returns null.
         */
        @Override public String toString() {
            if (name != null) return name;
            if (email != null) return email;
            return "User";
        }
    }

    // ── Users & access ──

    public static class UsersResponse {
        public boolean success;
        public String message;
        public UsersData data;
    }

    public static class UsersData {
        @Synonyms("total_users") public int totalUsers;
        @Synonyms("active_count") public int activeCount;
        @Synonyms("admin_count") public int adminCount;
        public PaginatedUsers users;
    }

    public static class PaginatedUsers {
        @Synonyms("current_page") public int currentPage;
        @Synonyms("last_page") public int lastPage;
        public int total;
        public List<UserItem> data;
    }

    /**
     * Every perm field is a Boolean rather than a boolean, so each can stay null, which is
     * distinct from an explicit false. allowedProjects starts as an empty list and is never null
     * unless it is reassigned.
     */
    public static class UserRequest {
        public String name, email, role, status, password;
        public String phone;
        // Per-operation permission overrides.
        @Synonyms("perm_dashboard_view") public Boolean permDashboardView;
        @Synonyms("perm_projects_view") public Boolean permProjectsView;
        @Synonyms("perm_projects_manage") public Boolean permProjectsManage;
        @Synonyms("perm_investors_view") public Boolean permInvestorsView;
        @Synonyms("perm_investors_manage") public Boolean permInvestorsManage;
        @Synonyms("perm_debit_view") public Boolean permDebitView;
        @Synonyms("perm_debit_manage") public Boolean permDebitManage;
        @Synonyms("perm_credit_view") public Boolean permCreditView;
        @Synonyms("perm_credit_manage") public Boolean permCreditManage;
        @Synonyms("perm_categories_view") public Boolean permCategoriesView;
        @Synonyms("allowed_projects") public java.util.List<Integer> allowedProjects = new java.util.ArrayList<>();
    }

    // ── Site payments (client payments) ──

    public static class ClientPaymentsResponse {
        public boolean success;
        public PaginatedClientPayments data;
        @Synonyms("total_received") public double totalReceived;
    }

    public static class PaginatedClientPayments {
        @Synonyms("current_page") public int currentPage;
        @Synonyms("last_page") public int lastPage;
        public int total;
        public List<ClientPayment> data;
    }

    /**
     * runningBalance and canEdit are boxed and can be null, so check them before unboxing.
     * projectId is a primitive and cannot be null.
     */
    public static class ClientPayment {
        public int id;
        public String source;
        @Synonyms("source_label") public String sourceLabel;
        @Synonyms("investor_id") public Integer investorId;
        public SimpleItem investor;
        @Synonyms("project_id") public int projectId;
        public SimpleItem project;
        public double amount;
        @Synonyms("running_balance") public Double runningBalance;
        @Synonyms("payment_date") public String paymentDate;
        @Synonyms("payment_method") public String paymentMethod;
        public String description;
        @Synonyms("can_edit") public Boolean canEdit;
        @Synonyms("locked_reason") public String lockedReason;
        @Synonyms("client_name") public String clientName;
        @Synonyms("client_phone") public String clientPhone;
    }

    public static class ClientPaymentRequest {
        @Synonyms("project_id") public int projectId;
        @Synonyms("investor_id") public Integer investorId;
        @Synonyms("share_percentage") public Double sharePercentage;
        public double amount;
        @Synonyms("payment_date") public String paymentDate;
        @Synonyms("payment_method") public String paymentMethod;
        public String description;

        /**
         * sharePercentage is not a constructor parameter and stays null unless set afterwards.
         */
        public ClientPaymentRequest(int projectId, Integer investorId, double amount, String paymentDate,
                                    String paymentMethod, String description) {
            this.projectId = projectId;
            this.investorId = investorId;
            this.amount = amount;
            this.paymentDate = paymentDate;
            this.paymentMethod = paymentMethod;
            this.description = description;
        }
    }

    // ── Agreements ──

    public static class AgreementVersion {
        public int id;
        @Synonyms("project_id") public int projectId;
        public String version, status;
        @Synonyms("agreement_html") public String agreementHtml;
        @Synonyms("change_summary") public String changeSummary;
        @Synonyms("created_by") public Integer createdBy;
        @Synonyms("created_at") public String createdAt;
    }

    public static class AgreementData {
        public int id;
        public String name;
        @Synonyms("contract_number") public String contractNumber;
        @Synonyms("company_name") public String companyName;
        @Synonyms("agreement_status") public String agreementStatus;
        @Synonyms("agreement_html") public String agreementHtml;
        @Synonyms("agreement_version") public String agreementVersion;
        @Synonyms("stamp_paper_mode") public boolean stampPaperMode;
        @Synonyms("agreement_versions") public List<AgreementVersion> agreementVersions;
    }

    public static class AgreementResponse {
        public boolean success;
        public AgreementData data;
    }

    /**
     * createNewVersion is a primitive and always has a value. stampPaperMode is boxed and may be
     * null.
     */
    public static class SaveAgreementRequest {
        @Synonyms("agreement_html") public String agreementHtml;
        @Synonyms("create_new_version") public boolean createNewVersion;
        @Synonyms("change_summary") public String changeSummary;
        @Synonyms("agreement_status") public String agreementStatus;
        @Synonyms("stamp_paper_mode") public Boolean stampPaperMode;

        public SaveAgreementRequest(String agreementHtml, boolean createNewVersion, String changeSummary,
                                    String agreementStatus, Boolean stampPaperMode) {
            this.agreementHtml = agreementHtml;
            this.createNewVersion = createNewVersion;
            this.changeSummary = changeSummary;
            this.agreementStatus = agreementStatus;
            this.stampPaperMode = stampPaperMode;
        }
    }

    public static class AgreementState {
        @Synonyms("agreement_status") public String agreementStatus;
        @Synonyms("agreement_version") public String agreementVersion;
    }

    public static class AgreementSaveResponse {
        public boolean success;
        public String message;
        public AgreementState data;
    }

    public static class UpdateExpenseHeadRequest {
        public String name, icon;
        @Synonyms("is_material") public Boolean isMaterial;

        /**
         * As with the create request, isMaterial stays null after construction.
         */
        public UpdateExpenseHeadRequest(String name, String icon) {
            this.name = name;
            this.icon = icon;
        }
    }

    // ── Project details ──

    public static class ProjectDetailResponse {
        public boolean success;
        public String message;
        public ProjectDetailData data;
    }

    public static class ProjectDetailData {
        public ProjectDetail project;
        public ProjectSummary summary;
        public List<Company> companies;
        @Synonyms("books_closed") public boolean booksClosed;
        public JsonElement contract, ownership;
    }

    public static class ProjectSummary {
        @Synonyms("total_received") public double totalReceived;
        @Synonyms("total_spent") public double totalSpent;
        @Synonyms("project_cost_base") public double projectCostBase;
        @Synonyms("expenditure_ratio") public double expenditureRatio;
        @Synonyms("projected_profit") public double projectedProfit;
        @Synonyms("current_progress_pct") public double currentProgressPct;
        @Synonyms("cash_in_hand") public double cashInHand;
        @Synonyms("total_debits_all") public double totalDebitsAll;
    }

    public static class ProjectDetail {
        public int id;
        public String name;
        @Synonyms("client_name") public String clientName;
        @Synonyms("client_phone") public String clientPhone;
        public String description, category, location, status;
        @Synonyms("company_id") public Integer companyId;
        @Synonyms("total_budget") public double totalBudget;
        @Synonyms("start_date") public String startDate;
        @Synonyms("end_date") public String endDate;
        @Synonyms("project_type") public String projectType;
        @Synonyms("actual_start_date") public String actualStartDate;
        @Synonyms("completed_date") public String completedDate;
        @Synonyms("handover_date") public String handoverDate;
        @Synonyms("handover_certificate_number") public String handoverCertificateNumber;
        @Synonyms("current_progress_pct") public double currentProgressPct;

        public java.util.List<ProjectParty> parties;
        public java.util.List<ProjectDocument> documents;
        public java.util.List<Milestone> milestones;
        @Synonyms("change_orders") public java.util.List<ChangeOrder> changeOrders;
        @Synonyms("material_specifications") public java.util.List<MaterialSpec> materialSpecifications;
        @Synonyms("material_substitutions") public java.util.List<MaterialSubstitution> materialSubstitutions;
        @Synonyms("boq_items") public java.util.List<BoqItem> boqItems;
        @Synonyms("progress_logs") public java.util.List<ProgressLog> progressLogs;
        public java.util.List<Snag> snags;
        public java.util.List<Handover> handovers;
        public java.util.List<Certification> certifications;
        @Synonyms("client_payments") public java.util.List<ClientPayment> clientPayments;
    }

    public static class ProjectParty {
        public int id;
        @Synonyms("party_type") public String partyType;
        public String name;
        @Synonyms("company_name") public String companyName;
        @Synonyms("role_title") public String roleTitle;
        public String phone, email;
    }

    public static class ProjectDocument {
        public int id;
        @Synonyms("document_number") public String documentNumber;
        @Synonyms("document_type") public String documentType;
        public String title, description, status;
        @Synonyms("file_path") public String filePath;
        @Synonyms("issue_date") public String issueDate;
    }

    public static class Milestone {
        public int id;
        public String name, status;
        public double percentage, amount;
        @Synonyms("due_date") public String dueDate;
    }

    public static class ChangeOrder {
        public int id;
        @Synonyms("change_order_number") public String changeOrderNumber;
        public String title, category, description, status;
        @Synonyms("cost_impact") public double costImpact;
        @Synonyms("time_impact_days") public int timeImpactDays;
        @Synonyms("request_date") public String requestDate;
    }

    public static class MaterialSpec {
        public int id;
        @Synonyms("material_name") public String materialName;
        public String category, brand;
        @Synonyms("model_grade") public String modelGrade;

        /**
         * The label is built as the name, then " · " and the brand, then a space and the grade.
         * Null or empty brand and grade are skipped. Example: name "Cement", brand "Premium",
         * grade "G2" gives "Cement · Premium G2". With no name, id 9 and nothing else, it gives
         * "Spec #9".
         */
        @Override public String toString() {
            String out = (materialName != null) ? materialName : ("Spec #" + id);
            if (brand != null && !brand.isEmpty()) out += " · " + brand;
            if (modelGrade != null && !modelGrade.isEmpty()) out += " " + modelGrade;
            return out;
        }
    }

    public static class MaterialSubstitution {
        public int id;
        @Synonyms("material_spec_id") public int materialSpecId;
        @Synonyms("proposed_alternative_brand") public String proposedBrand;
        @Synonyms("proposed_alternative_model") public String proposedModel;
        @Synonyms("original_specification_summary") public String originalSpecSummary;
        public String reason, status;
        @Synonyms("cost_impact") public double costImpact;
        @Synonyms("time_impact_days") public int timeImpactDays;
        @Synonyms("request_date") public String requestDate;
    }

    public static class BoqItem {
        public int id;
        public String section, description, unit;
        @Synonyms("boq_number") public String boqNumber;
        public double quantity;
        @Synonyms("client_rate") public double clientRate;
        public double amount;
        @Synonyms("contractor_cost_rate") public double contractorCostRate;
        @Synonyms("contractor_cost_total") public double contractorCostTotal;
        @Synonyms("margin_percentage") public double marginPercentage;
    }

    public static class ProgressLog {
        public int id;
        @Synonyms("log_date") public String logDate;
        @Synonyms("planned_progress_pct") public double plannedProgressPct;
        @Synonyms("overall_progress_pct") public double overallProgressPct;
        @Synonyms("variance_pct") public double variancePct;
        @Synonyms("work_package_summary") public String workPackageSummary;
        public String notes;
    }

    public static class Snag {
        public int id;
        @Synonyms("snag_number") public String snagNumber;
        public String location, category, description, severity, status;
        @Synonyms("assigned_to") public String assignedTo;
        @Synonyms("due_date") public String dueDate;
        @Synonyms("date_reported") public String dateReported;
    }

    public static class Handover {
        public int id;
        public String status;
        @Synonyms("handover_date") public String handoverDate;
        @Synonyms("client_representative") public String clientRepresentative;
        @Synonyms("contractor_representative") public String contractorRepresentative;
        @Synonyms("handover_notes") public String handoverNotes;
        @Synonyms("outstanding_items") public String outstandingItems;
        @Synonyms("certificate_number") public String certificateNumber;
        @Synonyms("dlp_end_date") public String dlpEndDate;
    }

    public static class Certification {
        public int id;
        @Synonyms("certification_number") public String certificationNumber;
        public String status;
        @Synonyms("project_milestone_id") public int projectMilestoneId;
        @Synonyms("percentage_certified") public double percentageCertified;
        @Synonyms("amount_certified") public double amountCertified;
        @Synonyms("net_certified_amount") public double netCertifiedAmount;
        @Synonyms("certified_date") public String certifiedDate;
    }

    // ── Phase gates (project lifecycle) ──

    public static class CreateProjectMetaResponse {
        public boolean success;
        public CreateProjectMeta data;
    }
    public static class CreateProjectMeta {
        public java.util.List<InvestorDto> investors;
        public java.util.List<Company> companies;
        @Synonyms("package_templates") public java.util.Map<String, PackageTemplate> packageTemplates;
    }

    public static class PackageTemplate {
        public String name, description;
        @Synonyms("default_rate_sqft") public double defaultRateSqft;
        @Synonyms("contract_duration_months") public int contractDurationMonths;
        @Synonyms("retention_percentage") public double retentionPercentage;
        @Synonyms("defect_liability_months") public int defectLiabilityMonths;
        @Synonyms("liquidated_damages_daily") public double liquidatedDamagesDaily;
        /**
         * Each entry is a map from field name to Object, so every value needs a type check and
         * cast before use. The same holds for scopeItems and templateMilestones.
         */
        @Synonyms("material_specs") public java.util.List<Map<String, Object>> materialSpecs;
        @Synonyms("scope_items") public java.util.List<Map<String, Object>> scopeItems;
        @Synonyms("milestones") public java.util.List<Map<String, Object>> templateMilestones;

        /**
         * When name is null this falls back to Object.toString, which is the class name followed
         * by a hash.
         */
        @Override public String toString() {
            return (name != null) ? name : super.toString();
        }
    }

    public static class ActivateProjectRequest {
        @Synonyms("actual_start_date") public String actualStartDate;
        @Synonyms("project_manager") public String projectManager;
        @Synonyms("site_supervisor") public String siteSupervisor;
        @Synonyms("activation_notes") public String activationNotes;

        public ActivateProjectRequest(String actualStartDate, String projectManager, String siteSupervisor, String activationNotes) {
            this.actualStartDate = actualStartDate;
            this.projectManager = projectManager;
            this.siteSupervisor = siteSupervisor;
            this.activationNotes = activationNotes;
        }
    }

    public static class TransitionStatusRequest {
        public String status;
        @Synonyms("transition_notes") public String transitionNotes;

        public TransitionStatusRequest(String status, String transitionNotes) {
            this.status = status;
            this.transitionNotes = transitionNotes;
        }
    }

    public static class PartyRequest {
        @Synonyms("party_type") public String partyType;
        public String name;
        @Synonyms("company_name") public String companyName;
        @Synonyms("role_title") public String roleTitle;
        public String phone, email;

        public PartyRequest(String partyType, String name, String companyName, String roleTitle, String phone, String email) {
            this.partyType = partyType;
            this.name = name;
            this.companyName = companyName;
            this.roleTitle = roleTitle;
            this.phone = phone;
            this.email = email;
        }
    }

    public static class DocumentRequest {
        public String title;
        @Synonyms("document_type") public String documentType;
        public String description;

        public DocumentRequest(String title, String documentType, String description) {
            this.title = title;
            this.documentType = documentType;
            this.description = description;
        }
    }

    public static class BoqRequest {
        public String section, description, unit;
        public double quantity;
        @Synonyms("client_rate") public double clientRate;
        @Synonyms("contractor_cost_rate") public Double contractorCostRate;

        /**
         * Here quantity comes before unit, unlike the field order. contractorCostRate is boxed and
         * may be passed as null; quantity and clientRate cannot.
         */
        public BoqRequest(String section, String description, double quantity, String unit, double clientRate, Double contractorCostRate) {
            this.section = section;
            this.description = description;
            this.quantity = quantity;
            this.unit = unit;
            this.clientRate = clientRate;
            this.contractorCostRate = contractorCostRate;
        }
    }

    /**
     * Both impact fields are boxed and may be passed as null. materialSpecId is a primitive int
     * and always has a value.
     */
    public static class SubstitutionRequest {
        @Synonyms("material_spec_id") public int materialSpecId;
        @Synonyms("proposed_alternative_brand") public String proposedBrand;
        public String reason;
        @Synonyms("cost_impact") public Double costImpact;
        @Synonyms("time_impact_days") public Integer timeImpactDays;

        public SubstitutionRequest(int materialSpecId, String proposedBrand, String reason, Double costImpact, Integer timeImpactDays) {
            this.materialSpecId = materialSpecId;
            this.proposedBrand = proposedBrand;
            this.reason = reason;
            this.costImpact = costImpact;
            this.timeImpactDays = timeImpactDays;
        }
    }

    public static class StatusUpdateRequest {
        public String status, notes;
        // The same notes, sent under each alternative field name.
        @Synonyms("approval_notes") public String approvalNotes;
        @Synonyms("resolution_notes") public String resolutionNotes;
        @Synonyms("rejection_reason") public String rejectionReason;

        /**
         * The notes are copied into the three alternative fields only here. Assigning notes or any
         * one of those fields later leaves the others unchanged. Set the value through this
         * constructor, or update all four together.
         */
        public StatusUpdateRequest(String status, String notes) {
            this.status = status;
            this.notes = notes;
            this.approvalNotes = notes;
            this.resolutionNotes = notes;
            this.rejectionReason = notes;
        }
    }

    /**
     * costImpact is a primitive and holds 0.0 when no impact is given. timeImpactDays is boxed and
     * may be null.
     */
    public static class ChangeOrderRequest {
        public String title, category, description, reason, status;
        @Synonyms("cost_impact") public double costImpact;
        @Synonyms("time_impact_days") public Integer timeImpactDays;

        public ChangeOrderRequest(String title, String category, String description, String reason, double costImpact, Integer timeImpactDays, String status) {
            this.title = title;
            this.category = category;
            this.description = description;
            this.reason = reason;
            this.costImpact = costImpact;
            this.timeImpactDays = timeImpactDays;
            this.status = status;
        }
    }

    public static class ProgressLogRequest {
        @Synonyms("log_date") public String logDate;
        @Synonyms("planned_progress_pct") public double plannedProgressPct;
        @Synonyms("overall_progress_pct") public double overallProgressPct;
        @Synonyms("work_package_summary") public String workPackageSummary;
        public String notes;

        /**
         * The parameter order is overall, then planned, which is the reverse of the field
         * declarations. Both are double, so swapped arguments still compile and store each
         * percentage in the other field.
         */
        public ProgressLogRequest(String logDate, double overallProgressPct, double plannedProgressPct, String workPackageSummary, String notes) {
            this.logDate = logDate;
            this.overallProgressPct = overallProgressPct;
            this.plannedProgressPct = plannedProgressPct;
            this.workPackageSummary = workPackageSummary;
            this.notes = notes;
        }
    }

    public static class CertifyMilestoneRequest {
        @Synonyms("percentage_certified") public double percentageCertified;
        public String notes;

        public CertifyMilestoneRequest(double percentageCertified, String notes) {
            this.percentageCertified = percentageCertified;
            this.notes = notes;
        }
    }

    public static class SnagRequest {
        public String location, category, description, severity;
        @Synonyms("assigned_to") public String assignedTo;
        @Synonyms("due_date") public String dueDate;

        public SnagRequest(String location, String category, String description, String severity, String assignedTo, String dueDate) {
            this.location = location;
            this.category = category;
            this.description = description;
            this.severity = severity;
            this.assignedTo = assignedTo;
            this.dueDate = dueDate;
        }
    }

    public static class HandoverRequest {
        @Synonyms("handover_date") public String handoverDate;
        @Synonyms("client_representative") public String clientRepresentative;
        @Synonyms("contractor_representative") public String contractorRepresentative;
        @Synonyms("handover_notes") public String handoverNotes;
        @Synonyms("outstanding_items") public String outstandingItems;

        public HandoverRequest(String handoverDate, String clientRepresentative, String contractorRepresentative
                , String handoverNotes, String outstandingItems) {
            this.handoverDate = handoverDate;
            this.clientRepresentative = clientRepresentative;
            this.contractorRepresentative = contractorRepresentative;
            this.handoverNotes = handoverNotes;
            this.outstandingItems = outstandingItems;
        }
    }

    /**
     * Every field starts null, and callers fill only the ones they set. totalBudget is boxed, so
     * null stays distinct from a budget of 0.
     */
    public static class UpdateProjectRequest {
        public String name, description, category, location;
        @Synonyms("client_name") public String clientName;
        @Synonyms("client_phone") public String clientPhone;
        @Synonyms("total_budget") public Double totalBudget;
        @Synonyms("start_date") public String startDate;
        @Synonyms("end_date") public String endDate;

        public UpdateProjectRequest(){}
    }
}
