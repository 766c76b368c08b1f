/*
 * Plain data holders that mirror the JSON bodies of an HTTP API, with Gson mapping snake_case keys
 * onto camelCase fields through @SerializedName. Every class named ...Response pairs a success
 * flag with a payload, a message or both, and the request classes carry outgoing values that their
 * constructors or callers fill in. A few types add small logic: Project.openForEntries filters on
 * booksClosed, DashboardData.showsWidget reads the widget layout, and several toString methods
 * supply display labels. Primitive fields read as 0 or false when a key is absent, while boxed
 * fields stay null, which lets callers tell "not sent" from zero.
 */
package com.eltatro.erp.data;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Only a namespace for the nested types. Each nested type is public static, so it can be created
 * and deserialized without any enclosing Models instance.
 */
public class Models {

    // ── Auth ──

    public static class LoginRequest {
        public String email, password;
        /**
         * Both values are stored exactly as given. Nothing here trims or validates them.
         */
        public LoginRequest(String email, String password) { this.email = email; this.password = password; }
    }

    public static class LoginResponse {
        /**
         * When the key is missing, success keeps its Java default of false, and token and user
         * stay null.
         */
        public boolean success;
        public String message, token;
        public UserDto user;
    }

    public static class UserDto {
        /**
         * Scalar identity fields come first, followed by access data that arrives in several
         * overlapping shapes.
         */
        public int id;
        public String name, email, role;
        @SerializedName("role_label") public String roleLabel;
        /**
         * The field is boxed, so null is how a missing or JSON-null lock is represented; any
         * number is a project id.
         */
        @SerializedName("locked_project_id") public Integer lockedProjectId;
        /**
         * Stays null when the key is absent. An empty JSON array gives an empty list instead.
         */
        @SerializedName("allowed_projects") public java.util.List<Integer> allowedProjects;
        /**
         * Each map value is parsed into a ModuleAccess. A flag left out of a module object reads
         * as false.
         */
        public Map<String, ModuleAccess> modules;
        @SerializedName("can_see_funds") public boolean canSeeFunds;
        /**
         * Permission names map to booleans. If the key is absent the whole map is null, not empty.
         */
        @SerializedName("effective_permissions") public Map<String, Boolean> effectivePermissions;
        /**
         * The values are untyped JSON. Gson turns numbers into Double, objects into maps and
         * arrays into lists, so callers must check and cast each value.
         */
        public Map<String, Object> permissions;
        @SerializedName("is_admin") public boolean isAdmin;
    }

    /**
     * Two flags per module key of UserDto.modules. Both default to false.
     */
    public static class ModuleAccess { public boolean view, manage; }

    public static class MeResponse {
        /**
         * The response carries the user and company together, with a message for the non-success
         * case.
         */
        public boolean success;
        public UserDto user;
        public CompanyInfo company;
        public String message;
    }

    public static class CompanyInfo {
        /**
         * The logo and favicon arrive here as URL strings. Uploads in DashboardSettingsRequest are
         * sent as base64 instead.
         */
        public String name;
        @SerializedName("logo_url") public String logoUrl;
        @SerializedName("favicon_url") public String faviconUrl;
    }

    // ── Projects ──

    public static class ProjectResponse {
        /**
         * The response has a success flag and a flat list of projects.
         */
        public boolean success;
        public java.util.List<Project> data;
    }

    /**
     * A project as returned in list responses. The figures are taken as the server sends them and
     * nothing in this class computes them.
     */
    public static class Project {
        public int id;
        public String name;
        /**
         * Primitive, so a missing budget reads as 0.0 and cannot be told apart from a real zero.
         */
        @SerializedName("total_budget") public double totalBudget;
        public String status;
        /**
         * The boxed money fields (cost through unpaid) stay null when the server omits them, so
         * check them for null before unboxing.
         */
        public Double cost;
        public Double free;
        @SerializedName("max_amount") public Double maxAmount;
        public Double profit;
        @SerializedName("roi_percent") public Double roiPercent;
        @SerializedName("sale_amount") public Double saleAmount;
        public Double mine;
        public Double others;
        public Double unpaid;
        /**
         * Primitive like totalBudget, so it is 0.0 when absent.
         */
        @SerializedName("total_received_amount") public double totalReceivedAmount;
        /**
         * This is the flag that openForEntries filters on.
         */
        @SerializedName("books_closed") public boolean booksClosed;

        /**
         * Ownership rows for this project, or null if the key is absent.
         */
        public java.util.List<RoomOwner> owners;

        @SerializedName("project_type") public String projectType;

        /**
         * The match is exact and case-sensitive. Because the literal is the receiver, a null
         * projectType gives false instead of throwing.
         */
        public boolean isCompanyProject() {
            return "Internal Asset".equals(projectType);
        }

        /** Projects whose books are not closed. */
        public static java.util.List<Project> openForEntries(java.util.List<Project> all) {
            // Builds a new list and leaves the input unchanged. A null input gives an empty list,
            // not null. For example, [A open, B closed, C open] gives [A, C], kept in input order.
            // Elements must not be null, because p.booksClosed is read directly.
            java.util.ArrayList<Project> out = new java.util.ArrayList<>();
            if (all == null) return out;
            for (Project p : all) if (!p.booksClosed) out.add(p);
            return out;
        }

        /**
         * The label is just the name, so it comes out null when the name is null. InvestorDto and
         * Company fall back to an id label instead.
         */
        @Override public String toString() { return name; }
    }

    /**
     * One owner row of a project. capital and share are primitives and read 0 when absent.
     */
    public static class RoomOwner {
        public boolean me;
        public String name;
        public double capital;
        public double share;
    }

    /**
     * Payload for creating a project. totalBudget is primitive, so a value is always present, even
     * if it is 0.0.
     */
    public static class CreateProjectRequest {
        public String name, location;
        @SerializedName("total_budget") public double totalBudget;
        public String status;
        public CreateProjectRequest(String name, String location, double totalBudget, String status) {
            this.name = name; this.location = location; this.totalBudget = totalBudget; this.status = status;
        }
    }

    public static class CreateProjectResponse {
        /**
         * data holds the created project when the call succeeds.
         */
        public boolean success;
        public String message;
        public Project data;
    }

    // ── Expense Heads ──

    public static class ExpenseHeadResponse {
        /**
         * The response has a success flag and the full list of expense heads.
         */
        public boolean success;
        public java.util.List<ExpenseHead> data;
    }

    /**
     * An expense head with its usage totals. The totals are read as sent and are not computed from
     * transactions here.
     */
    public static class ExpenseHead {
        public int id;
        public String name, icon;
        @SerializedName("is_material") public boolean isMaterial;
        @SerializedName("total_spent") public double totalSpent;
        @SerializedName("transaction_count") public int transactionCount;
        /**
         * The name is used as the display label, with no fallback for null.
         */
        @Override public String toString() { return name; }
    }

    public static class CreateExpenseHeadRequest {
        public String name, icon;
        /**
         * The constructor does not set this boxed field, so it stays null unless a caller assigns
         * it after construction.
         */
        @SerializedName("is_material") public Boolean isMaterial;
        public CreateExpenseHeadRequest(String name, String icon) { this.name = name; this.icon = icon; }
    }

    // ── Ledger / Transactions ──

    public static class LedgerResponse {
        /**
         * The payload is one page of transactions, not a bare list.
         */
        public boolean success;
        public PaginatedTransactions data;
    }

    /**
     * Holds the rows of one page plus the page counters the server reports. Callers can compare
     * currentPage with lastPage to decide whether more pages exist.
     */
    public static class PaginatedTransactions {
        @SerializedName("current_page") public int currentPage;
        @SerializedName("last_page") public int lastPage;
        public java.util.List<TransactionDto> data;
    }

    /**
     * One ledger row. The nested project, expenseHead and investor objects are only filled when
     * the server embeds them; otherwise only the matching id fields are set.
     */
    public static class TransactionDto {
        public int id;
        public String date;
        public double amount;
        public String type;
        public String description;
        /**
         * projectId is primitive and reads 0 when absent. The expense head and investor ids are
         * boxed so they can be null.
         */
        @SerializedName("project_id") public int projectId;
        @SerializedName("expense_head_id") public Integer expenseHeadId;
        @SerializedName("investor_id") public Integer investorId;
        public Project project;
        @SerializedName("expense_head") public ExpenseHead expenseHead;
        public InvestorDto investor;
        /**
         * This type and id pair refers to another record by its kind and id, and both can be null.
         */
        @SerializedName("related_type") public String relatedType;
        @SerializedName("related_id") public Integer relatedId;
        @SerializedName("attachment_path") public String attachmentPath;
    }

    /**
     * Payload for posting a ledger entry. Neither constructor sets investorId or paymentMethod, so
     * assign them after construction when they are needed.
     */
    public static class SubmitTransactionRequest {
        public String date;
        public double amount;
        public String type;
        @SerializedName("project_id") public int projectId;
        @SerializedName("expense_head_id") public Integer expenseHeadId;
        @SerializedName("investor_id") public Integer investorId;
        public String description;
        @SerializedName("payment_method") public String paymentMethod;
        // Base64 receipt photo.
        @SerializedName("receipt_base64") public String receiptBase64;
        /**
         * This constructor leaves receiptBase64 null, for entries without a photo.
         */
        public SubmitTransactionRequest(String date, double amount, String type, int projectId, Integer expenseHeadId, String description) {
            this.date = date; this.amount = amount; this.type = type;
            this.projectId = projectId; this.expenseHeadId = expenseHeadId; this.description = description;
        }
        /**
         * Variant that also attaches the encoded receipt.
         */
        public SubmitTransactionRequest(String date, double amount, String type, int projectId,
                                        Integer expenseHeadId, String description, String receiptBase64) {
            // Delegates so both constructors share one assignment path. this(...) has to be the
            // first statement, which is why the receipt is set afterwards.
            this(date, amount, type, projectId, expenseHeadId, description);
            this.receiptBase64 = receiptBase64;
        }
    }

    public static class SubmitTransactionResponse {
        public boolean success;
        public String message;
        public TransactionDto data;
    }

    /**
     * Carries only date, amount, expense head and description. Type and project are not part of
     * this payload.
     */
    public static class UpdateTransactionRequest {
        public String date;
        public double amount;
        @SerializedName("expense_head_id") public Integer expenseHeadId;
        public String description;

        public UpdateTransactionRequest(String date, double amount, Integer expenseHeadId, String description) {
            this.date = date;
            this.amount = amount;
            this.expenseHeadId = expenseHeadId;
            this.description = description;
        }
    }

    /**
     * Same fields as CreateInvestorRequest plus status. Every field is a String and is sent as
     * given.
     */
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

    /**
     * Payload for moving capital into a project. The date goes under the plain key "date" here,
     * unlike PayoutRequest.
     */
    public static class CapitalMoveRequest {
        @SerializedName("project_id")     public int projectId;
        public double    amount;
        public String    date;
        @SerializedName("payment_method") public String paymentMethod;
        public String description;

        public CapitalMoveRequest(int projectId, double amount, String date, String paymentMethod, String description) {
            this.projectId     = projectId;
            this.amount        = amount;
            this.date          = date;
            this.paymentMethod = paymentMethod;
            this.description   = description;
        }
    }

    /**
     * Payout payload. The date is sent as "payout_date" and the reference as "reference_no".
     */
    public static class PayoutRequest {
        @SerializedName("project_id") public int    projectId;
        public double  amount;
        @SerializedName("payout_date") public String payoutDate;
        @SerializedName("payment_method") public String paymentMethod;
        @SerializedName("reference_no") public String referenceNo;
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
        /**
         * The list response bundles the investors, aggregate totals, projects that are open for
         * entries, and a manage flag.
         */
        public boolean success;
        public java.util.List<InvestorDto> data;
        public InvestorTotals totals;
        @SerializedName("open_projects") public java.util.List<Project> openProjects;
        @SerializedName("can_manage") public boolean canManage;
    }

    /**
     * investors is a count. The other four fields are money sums, all of them 0 when absent.
     */
    public static class InvestorTotals {
        public int investors;
        public double invested;
        public double paid;
        public double held;
        public double profit;
    }

    /**
     * An investor with several server-computed figures. Overlapping fields such as invested and
     * totalInvested are kept exactly as the server sends them.
     */
    public static class InvestorDto {
        public int id;
        public String name, phone, cnic, email, address, notes, status;
        public String since;
        public double total, invested, available;
        @SerializedName("net_profit") public double netProfit;
        public int projects;
        @SerializedName("total_invested") public double totalInvested;
        @SerializedName("active_projects_count") public int activeProjectsCount;
        @SerializedName("total_credited") public double totalCredited;
        /**
         * Boxed, so a return that cannot be calculated can come through as null.
         */
        @SerializedName("return_pct") public Double returnPct;
        /**
         * Falls back to an id label when the name is null. For example, id 7 with no name gives
         * "Investor #7".
         */
        @Override public String toString() { return name != null ? name : ("Investor #" + id); }
    }

    public static class InvestorShowResponse {
        /**
         * Detail view of one investor: the record, its summary, per-project rows, the step-by-step
         * history, and two permission flags.
         */
        public boolean success;
        public String message;
        public InvestorDto investor;
        public InvestorSummary summary;
        public java.util.List<InvestorJourneyRow> projects;
        public java.util.List<InvestorStep> steps;
        @SerializedName("open_projects") public java.util.List<Project> openProjects;
        @SerializedName("can_manage") public boolean canManage;
        @SerializedName("can_delete_entries") public boolean canDeleteEntries;
    }

    /**
     * Totals for one investor. Every field except returnPct is primitive and reads 0 when absent.
     */
    public static class InvestorSummary {
        public double deposited, invested, withdrawn, available, profit, loss;
        @SerializedName("net_profit") public double netProfit;
        public double years;
        public double total;
        public String since;
        public int projects;
        @SerializedName("return_pct") public Double returnPct;
        @SerializedName("settled_projects") public int settledProjects;
    }

    /**
     * One row per project for an investor. project is a name string here and not a Project object,
     * and projectId is boxed so it can be null.
     */
    public static class InvestorJourneyRow {
        public String project;
        @SerializedName("project_id") public Integer projectId;
        public String start, end;
        public double capital, months, share;
        /**
         * Boxed, so null is kept apart from a zero profit or return.
         */
        public Double profit, returned;
        public boolean settled;
    }

    /**
     * One step of an investor's history. The money columns (moneyIn, moneyOut, inProjects,
     * withCompany, total) are read as sent.
     */
    public static class InvestorStep {
        public Integer id;
        @SerializedName("entry_id") public Integer entryId;
        public String date, step, project, type, details;
        @SerializedName("attachment_url") public String attachmentUrl;
        /**
         * The JSON keys "in" and "out" are mapped to moneyIn and moneyOut. The same mapping
         * appears in CashFlowPoint.
         */
        @SerializedName("in") public double moneyIn;
        @SerializedName("out") public double moneyOut;
        public Double share;
        /**
         * Both flags read false when absent.
         */
        public boolean moved, settlement;
        @SerializedName("in_projects") public double inProjects;
        @SerializedName("with_company") public double withCompany;
        public double total;
    }

    public static class CreateInvestorRequest {
        /**
         * Payload for a new investor. It has no status field, unlike UpdateInvestorRequest.
         */
        public String name, phone, cnic, email, address, notes;
        public CreateInvestorRequest(String name, String phone, String cnic, String email, String address, String notes) {
            this.name = name; this.phone = phone; this.cnic = cnic; this.email = email; this.address = address; this.notes = notes;
        }
    }

    // ── Investor Portfolio ──

    public static class InvestorPortfolioResponse {
        /**
         * The payload is wrapped in a data object.
         */
        public boolean success;
        public InvestorPortfolioData data;
    }

    /**
     * Portfolio payload: the investor, per-project shares, ledger transactions and payouts, each
     * of which stays null when omitted.
     */
    public static class InvestorPortfolioData {
        public InvestorDto investor;
        @SerializedName("project_shares") public java.util.List<ProjectInvestorShare> projectShares;
        public java.util.List<TransactionDto> transactions;
        @SerializedName("payouts") public java.util.List<InvestorPayoutDto> payouts;
    }

    /**
     * A per-project share row. DashboardData.investors reuses this same shape.
     */
    public static class ProjectInvestorShare {
        @SerializedName("project_id") public int projectId;
        @SerializedName("project_name") public String projectName;
        public String status;
        @SerializedName("total_cost") public double totalCost;
        @SerializedName("investment_amount") public double investmentAmount;
        @SerializedName("share_percentage") public double sharePercentage;
        @SerializedName("expected_roi") public double expectedRoi;
        @SerializedName("expected_sale") public double expectedSale;
        @SerializedName("investor_profit") public double investorProfit;
        @SerializedName("projected_profit") public double projectedProfit;
        @SerializedName("payout_status") public String payoutStatus;
    }

    /**
     * One payout record, with its project embedded when the server includes it.
     */
    public static class InvestorPayoutDto {
        public int id;
        @SerializedName("investor_id") public int investorId;
        @SerializedName("project_id") public int projectId;
        @SerializedName("payout_date") public String payoutDate;
        public double amount;
        @SerializedName("payment_method") public String paymentMethod;
        @SerializedName("reference_no") public String referenceNo;
        public String notes;
        public Project project;
    }

    /**
     * Payload for assigning an investor to a project. Only expectedRoi is boxed, so it is the only
     * field that can be left null.
     */
    public static class AssignInvestorProjectRequest {
        @SerializedName("investor_id") public int investorId;
        @SerializedName("project_id") public int projectId;
        @SerializedName("investment_amount") public double investmentAmount;
        @SerializedName("share_percentage") public double sharePercentage;
        @SerializedName("expected_roi") public Double expectedRoi;
        public String notes;
        public AssignInvestorProjectRequest(int investorId, int projectId, double investmentAmount, double sharePercentage, Double expectedRoi, String notes) {
            this.investorId = investorId; this.projectId = projectId; this.investmentAmount = investmentAmount;
            this.sharePercentage = sharePercentage; this.expectedRoi = expectedRoi; this.notes = notes;
        }
    }

    /**
     * Payload that holds just a project id and a share percentage.
     */
    public static class AssignEquityRequest {
        @SerializedName("project_id") public int projectId;
        @SerializedName("share_percentage") public double sharePercentage;
        public AssignEquityRequest(int projectId, double sharePercentage) {
            this.projectId = projectId; this.sharePercentage = sharePercentage;
        }
    }

    /**
     * This class has no constructor, so callers set fields directly. Boxed fields they skip stay
     * null, while amount stays 0.0.
     */
    public static class InvestorMoneyRequest {
        public double amount;
        public String notes;
        public String date;
        @SerializedName("project_id") public Integer projectId;
        @SerializedName("reference_no") public String referenceNo;
        @SerializedName("payment_method") public String paymentMethod;
        /**
         * Boxed flag so that "not chosen" can be null instead of false.
         */
        @SerializedName("by_cost") public Boolean byCost;
        @SerializedName("share_percentage") public Double sharePercentage;
    }

    // ── Creditors ──

    public static class VendorsResponse {
        /**
         * The response has a success flag and a list of vendors.
         */
        public boolean success;
        public List<Vendor> data;
    }

    public static class Vendor {
        public int id;
        public String name;
        @SerializedName("contact_person") public String contactPerson;
        public String phone, category;
        /**
         * Primitive balance, so it is 0.0 when absent.
         */
        public double balance;
        /**
         * The name is used as the display label, with no fallback for null.
         */
        @Override public String toString() { return name; }
    }

    /**
     * Reuses PaginatedTransactions, so the ledger rows are TransactionDto objects.
     */
    public static class VendorLedgerResponse {
        public boolean success;
        public Vendor vendor;
        public PaginatedTransactions ledger;
    }

    /**
     * Payload for a new vendor. openingBalance is primitive, so a value is always present.
     */
    public static class CreateVendorRequest {
        public String name;
        @SerializedName("contact_person") public String contactPerson;
        public String phone, category;
        @SerializedName("opening_balance") public double openingBalance;
        public CreateVendorRequest(String name, String contactPerson, String phone, String category, double openingBalance) {
            this.name = name;
            this.contactPerson = contactPerson;
            this.phone = phone;
            this.category = category;
            this.openingBalance = openingBalance;
        }
    }

    /**
     * Unlike the create payload, openingBalance is boxed here so an update can leave it null.
     */
    public static class UpdateVendorRequest {
        public String name;
        @SerializedName("contact_person") public String contactPerson;
        public String phone, category;
        @SerializedName("opening_balance") public Double openingBalance;
        public UpdateVendorRequest(String name, String contactPerson, String phone
                , String category, Double openingBalance) {
            this.name = name;
            this.contactPerson = contactPerson;
            this.phone = phone;
            this.category = category;
            this.openingBalance = openingBalance;
        }
    }

    /**
     * A vendor ledger entry with no constructor. The quantity and pricing fields and the category
     * and unit ids are boxed and stay null unless set.
     */
    public static class VendorLedgerRequest {
        @SerializedName("project_id") public int projectId;
        public String type;
        public String date, description;
        public double amount;
        public Double carriage, quantity;
        @SerializedName("unit_price") public Double unitPrice;
        @SerializedName("category_id") public Integer categoryId;
        @SerializedName("unit_id") public Integer unitId;
    }

    // ── Labour, vendors, inventory — operations tier ──

    public static class GenericResponse { public boolean success; public String message; }

    /**
     * Has the same two fields as GenericResponse, but it is a separate type, so one cannot be
     * assigned to the other.
     */
    public static class CommonResponse { public boolean success; public String message; }

    /**
     * A generic id and name pair used for lookup lists and embedded references. Its label is the
     * name.
     */
    public static class SimpleItem { public int id; public String name; @Override public String toString() { return name; } }

    public static class InventoryMetaResponse { public boolean success; public InventoryMetaData data; }
    /**
     * Four lookup lists in one object. Any list the server omits stays null.
     */
    public static class InventoryMetaData { public List<SimpleItem> categories, units, projects, vendors; }

    /**
     * A daily labour entry with no constructor. expenseHeadId is the only boxed field that can be
     * left null.
     */
    public static class WorkforceRequest {
        public String date;
        @SerializedName("project_id") public int projectId;
        @SerializedName("worker_count") public int workerCount;
        @SerializedName("daily_wage_per_head") public double dailyWagePerHead;
        @SerializedName("supervisor_name") public String supervisorName;
        public String description;
        @SerializedName("expense_head_id") public Integer expenseHeadId;
    }

    /**
     * Returns one page of labour logs together with the labour heads list.
     */
    public static class WorkforceResponse {
        public boolean success;
        public PaginatedWorkforce data;
        @SerializedName("labour_heads") public List<SimpleItem> labourHeads;
    }

    public static class PaginatedWorkforce {
        @SerializedName("current_page") public int currentPage;
        @SerializedName("last_page") public int lastPage;
        public List<LaborLogItem> data;
    }

    /**
     * A labour log row. totalDailyAmount is read as sent and is not derived here from workerCount
     * and dailyWagePerHead.
     */
    public static class LaborLogItem {
        public int id;
        public String date;
        @SerializedName("worker_count") public int workerCount;
        @SerializedName("daily_wage_per_head") public double dailyWagePerHead;
        @SerializedName("supervisor_name") public String supervisorName;
        @SerializedName("project_id") public int projectId;
        @SerializedName("total_daily_amount") public double totalDailyAmount;
        public String description;
        public SimpleItem project;
    }

    /**
     * A stock entry. vendorId is the only boxed id. categoryId and unitId are primitive and would
     * send 0 if never set.
     */
    public static class InventoryRequest {
        @SerializedName("project_id") public int projectId;
        @SerializedName("category_id") public int categoryId;
        @SerializedName("unit_id") public int unitId;
        @SerializedName("vendor_id") public Integer vendorId;
        public double quantity;
        @SerializedName("unit_price") public double unitPrice;
        public double carriage;
        public String date;
        public String description;
        // Base64 attachment.
        @SerializedName("attachment_base64") public String attachmentBase64;
    }

    /**
     * The response wraps one page of site inventory rows.
     */
    public static class InventoryResponse {
        public boolean success;
        public PaginatedInventory data;
    }

    /**
     * Uses the same page counters as the other paginated types.
     */
    public static class PaginatedInventory {
        @SerializedName("current_page") public int currentPage;
        @SerializedName("last_page") public int lastPage;
        public List<SiteInventoryItem> data;
    }

    /**
     * A site inventory row. project, category, unit and vendor arrive as SimpleItem objects, and
     * transactionId can be null.
     */
    public static class SiteInventoryItem {
        public int id;
        public String date;
        public double quantity;
        @SerializedName("unit_price") public double unitPrice;
        public double carriage;
        public String status;
        public String description;
        @SerializedName("attachment_path") public String attachmentPath;
        @SerializedName("project_id") public int projectId;
        public SimpleItem project, category, unit, vendor;
        @SerializedName("transaction_id") public Integer transactionId;
    }

    /**
     * A payment to a vendor, tied to one project.
     */
    public static class VendorPaymentRequest {
        public double amount;
        public String date;
        @SerializedName("project_id") public int projectId;
        public String description;
        public VendorPaymentRequest(double amount, String date, int projectId, String description) {
            this.amount = amount; this.date = date; this.projectId = projectId; this.description = description;
        }
    }

    // ── Dashboard ──

    public static class DashboardMetricsResponse {
        /**
         * The response wraps the dashboard data object.
         */
        public boolean success;
        public DashboardData data;
    }

    /**
     * Dashboard figures are taken as the server sends them. The only logic in this class is the
     * widget visibility check.
     */
    public static class DashboardData {
        @SerializedName("cash_in_hand") public double cashInHand;
        @SerializedName("total_credits") public double totalCredits;
        @SerializedName("total_debits") public double totalDebits;
        @SerializedName("total_land_cost") public double totalLandCost;
        @SerializedName("plot_cost") public double plotCost;
        @SerializedName("plot_transfer") public double plotTransfer;
        @SerializedName("construction_cost") public double constructionCost;
        @SerializedName("capital_executed") public double capitalExecuted;
        @SerializedName("budget_used_percent") public double budgetUsedPercent;
        @SerializedName("expected_budget") public double expectedBudget;
        @SerializedName("remaining_budget") public double remainingBudget;
        @SerializedName("active_projects_count") public int activeProjectsCount;
        public String scope;
        /**
         * Boxed here, unlike UserDto.canSeeFunds, so it can be null when the server omits it.
         */
        @SerializedName("can_see_funds") public Boolean canSeeFunds;
        @SerializedName("vendor_due_total") public double vendorDueTotal;
        /**
         * Reuses ProjectInvestorShare rows.
         */
        public java.util.List<ProjectInvestorShare> investors;
        // Widget layout; a missing block or layout means "show everything".
        public DashboardWidgetsBlock widgets;

        /**
         * The first slot whose key matches decides. For a layout of [cash hidden, chart visible],
         * "chart" gives true, "cash" gives false, and "other" gives false. A null key throws,
         * because key.equals is called on it.
         */
        public boolean showsWidget(String key) {
            // With no block or no layout, every widget counts as shown. An empty but non-null
            // layout instead hides every widget.
            if (widgets == null || widgets.layout == null) return true;
            for (WidgetSlot slot : widgets.layout) {
                // On duplicate keys the earlier slot wins. Slots with a null key never match.
                if (key.equals(slot.key)) return slot.visible;
            }
            // When a layout exists, any key it does not list is hidden.
            return false;
        }
        @SerializedName("recent_activities") public java.util.List<TransactionDto> recentActivities;
        /**
         * Capital split per project, together with the total the server reports.
         */
        @SerializedName("capital_by_project") public CapitalByProject capitalByProject;
        @SerializedName("cash_flow") public CashFlowBlock cashFlow;
        @SerializedName("top_categories") public java.util.List<TopCategoryItem> topCategories;
        @SerializedName("monthly_chart") public java.util.List<ChartItem> monthlyChart;
    }

    /**
     * A wrapper around the layout list that showsWidget reads.
     */
    public static class DashboardWidgetsBlock {
        public java.util.List<WidgetSlot> layout;
    }

    /**
     * One widget slot. size is carried along, but showsWidget reads only key and visible.
     */
    public static class WidgetSlot {
        public String key, size;
        public boolean visible;
    }

    public static class TopCategoryItem {
        /**
         * A category name with its amount.
         */
        public String name;
        public double amount;
    }

    public static class ChartItem {
        /**
         * Credit and debit sums for one month label.
         */
        public String month;
        public double credits, debits;
    }

    /**
     * total is a separate server field and is not summed here from projects.
     */
    public static class CapitalByProject {
        public double total;
        public java.util.List<CapitalProject> projects;
    }

    /**
     * A project's id and name with its capital amount.
     */
    public static class CapitalProject { public int id; public String name; public double amount; }

    /**
     * A cash flow series with its period settings. options lists the selectable durations as value
     * and label pairs.
     */
    public static class CashFlowBlock {
        public String per;
        public int duration;
        public java.util.List<DurationOption> options;
        public java.util.List<CashFlowPoint> points;
    }

    public static class DurationOption { public int value; public String label; }

    public static class CashFlowPoint {
        /**
         * The in and out JSON keys are mapped the same way as in InvestorStep.
         */
        public String month;
        @SerializedName("in") public double moneyIn;
        @SerializedName("out") public double moneyOut;
    }

    // ── Dashboard settings (branding + appearance) ──

    public static class DashboardSettingsResponse {
        /**
         * The response wraps the branding settings.
         */
        public boolean success;
        public DashboardSettings data;
    }

    public static class DashboardSettings {
        @SerializedName("company_name") public String companyName;
        /**
         * logo and favicon come back as plain strings. Uploads go out through the base64 fields of
         * DashboardSettingsRequest.
         */
        public String logo, favicon;
        @SerializedName("login_transition") public String loginTransition;
        @SerializedName("dashboard_theme") public String dashboardTheme;
        @SerializedName("theme_mode") public String themeMode;
        @SerializedName("dashboard_font") public String dashboardFont;
        @SerializedName("dashboard_header_style") public String dashboardHeaderStyle;
    }

    /**
     * This class has no constructor. Any field left unset stays null.
     */
    public static class DashboardSettingsRequest {
        @SerializedName("company_name") public String companyName;
        @SerializedName("logo_base64") public String logoBase64;
        @SerializedName("favicon_base64") public String faviconBase64;
        @SerializedName("login_transition") public String loginTransition;
        @SerializedName("dashboard_theme") public String dashboardTheme;
        @SerializedName("theme_mode") public String themeMode;
        @SerializedName("dashboard_font") public String dashboardFont;
        @SerializedName("dashboard_header_style") public String dashboardHeaderStyle;
    }

    // ── Companies ──

    public static class CompaniesResponse {
        /**
         * The response has a success flag and a list of companies.
         */
        public boolean success;
        public java.util.List<Company> data;
    }

    public static class Company {
        public int id;
        public String name, email, phone, address;
        @SerializedName("projects_count") public int projectsCount;
        /**
         * Falls back to an id label when the name is null. For example, id 3 gives "Company #3".
         */
        @Override public String toString() { return name != null ? name : ("Company #" + id); }
    }

    public static class CompanyRequest {
        public String name, email, phone, address;
        /**
         * Payload for creating or editing a company, with four strings passed through as given.
         */
        public CompanyRequest(String name, String email, String phone, String address) {
            this.name = name; this.email = email; this.phone = phone; this.address = address;
        }
    }

    // ── Activity logs ──

    public static class ActivityLogsResponse {
        public boolean success;
        /**
         * The logs are nested one level deeper, under data.logs.
         */
        public ActivityLogsData data;
    }

    public static class ActivityLogsData {
        public PaginatedLogs logs;
    }

    /**
     * Like the other page wrappers, but it also carries the total record count.
     */
    public static class PaginatedLogs {
        @SerializedName("current_page") public int currentPage;
        @SerializedName("last_page") public int lastPage;
        public int total;
        public List<ActivityLogItem> data;
    }

    public static class ActivityLogItem {
        public int id;
        public String action, description;
        @SerializedName("created_at") public String createdAt;
        /**
         * The acting user, reusing the UserItem shape.
         */
        public UserItem user;
    }

    /**
     * A user row in lists, also embedded in activity logs.
     */
    public static class UserItem {
        public int id;
        public String name, email, role, phone, status;
        @SerializedName("created_at") public String createdAt;
        /**
         * Uses the name first, then the email, then the literal "User". For example, a null name
         * with email a@b gives "a@b".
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
        /**
         * The data object holds counts plus a page of users.
         */
        public UsersData data;
    }

    public static class UsersData {
        /**
         * These counts come from the server and are not derived from the page contents.
         */
        @SerializedName("total_users") public int totalUsers;
        @SerializedName("active_count") public int activeCount;
        @SerializedName("admin_count") public int adminCount;
        public PaginatedUsers users;
    }

    /**
     * Same page shape as PaginatedLogs, holding UserItem rows.
     */
    public static class PaginatedUsers {
        @SerializedName("current_page") public int currentPage;
        @SerializedName("last_page") public int lastPage;
        public int total;
        public List<UserItem> data;
    }

    /**
     * Payload for creating or editing a user. The perm_ overrides are boxed, so each one is true,
     * false, or null when not set.
     */
    public static class UserRequest {
        public String name, email, role, status, password;
        public String phone;
        // Per-operation permission overrides.
        @SerializedName("perm_dashboard_view") public Boolean permDashboardView;
        @SerializedName("perm_projects_view") public Boolean permProjectsView;
        @SerializedName("perm_projects_manage") public Boolean permProjectsManage;
        @SerializedName("perm_investors_view") public Boolean permInvestorsView;
        @SerializedName("perm_investors_manage") public Boolean permInvestorsManage;
        @SerializedName("perm_debit_view") public Boolean permDebitView;
        @SerializedName("perm_debit_manage") public Boolean permDebitManage;
        @SerializedName("perm_credit_view") public Boolean permCreditView;
        @SerializedName("perm_credit_manage") public Boolean permCreditManage;
        @SerializedName("perm_categories_view") public Boolean permCategoriesView;
        /**
         * Starts as an empty list, so callers can add ids without a null check, and an unfilled
         * request carries [] instead of null.
         */
        @SerializedName("allowed_projects") public java.util.List<Integer> allowedProjects = new java.util.ArrayList<>();
    }

    // ── Site payments (client payments) ──

    public static class ClientPaymentsResponse {
        /**
         * total_received sits beside the page, not inside it.
         */
        public boolean success;
        public PaginatedClientPayments data;
        @SerializedName("total_received") public double totalReceived;
    }

    /**
     * Same page shape as PaginatedLogs, holding ClientPayment rows.
     */
    public static class PaginatedClientPayments {
        @SerializedName("current_page") public int currentPage;
        @SerializedName("last_page") public int lastPage;
        public int total;
        public List<ClientPayment> data;
    }

    /**
     * A received payment with edit flags. canEdit is boxed and can be null, and lockedReason
     * explains a lock when one is given.
     */
    public static class ClientPayment {
        public int id;
        public String source;
        @SerializedName("source_label") public String sourceLabel;
        @SerializedName("investor_id") public Integer investorId;
        public SimpleItem investor;
        @SerializedName("project_id") public int projectId;
        public SimpleItem project;
        public double amount;
        /**
         * Boxed, so a row without a running balance keeps null instead of 0.
         */
        @SerializedName("running_balance") public Double runningBalance;
        @SerializedName("payment_date") public String paymentDate;
        @SerializedName("payment_method") public String paymentMethod;
        public String description;
        @SerializedName("can_edit") public Boolean canEdit;
        @SerializedName("locked_reason") public String lockedReason;
        @SerializedName("client_name") public String clientName;
        @SerializedName("client_phone") public String clientPhone;
    }

    /**
     * A payment payload. The constructor does not set sharePercentage, so it stays null unless
     * assigned later.
     */
    public static class ClientPaymentRequest {
        @SerializedName("project_id") public int projectId;
        @SerializedName("investor_id") public Integer investorId;
        @SerializedName("share_percentage") public Double sharePercentage;
        public double amount;
        @SerializedName("payment_date") public String paymentDate;
        @SerializedName("payment_method") public String paymentMethod;
        public String description;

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
        /**
         * One stored version of a project agreement, with its HTML body and change summary.
         */
        public int id;
        @SerializedName("project_id") public int projectId;
        public String version, status;
        @SerializedName("agreement_html") public String agreementHtml;
        @SerializedName("change_summary") public String changeSummary;
        @SerializedName("created_by") public Integer createdBy;
        @SerializedName("created_at") public String createdAt;
    }

    /**
     * The current agreement plus its history. agreementVersion is a label string, and
     * agreementVersions holds the full entries.
     */
    public static class AgreementData {
        public int id;
        public String name;
        @SerializedName("contract_number") public String contractNumber;
        @SerializedName("company_name") public String companyName;
        @SerializedName("agreement_status") public String agreementStatus;
        @SerializedName("agreement_html") public String agreementHtml;
        @SerializedName("agreement_version") public String agreementVersion;
        /**
         * Primitive, so an absent flag reads as false.
         */
        @SerializedName("stamp_paper_mode") public boolean stampPaperMode;
        @SerializedName("agreement_versions") public List<AgreementVersion> agreementVersions;
    }

    public static class AgreementResponse {
        public boolean success;
        public AgreementData data;
    }

    /**
     * createNewVersion is primitive and always carries a value. stampPaperMode is boxed, so it can
     * be left null.
     */
    public static class SaveAgreementRequest {
        @SerializedName("agreement_html") public String agreementHtml;
        @SerializedName("create_new_version") public boolean createNewVersion;
        @SerializedName("change_summary") public String changeSummary;
        @SerializedName("agreement_status") public String agreementStatus;
        @SerializedName("stamp_paper_mode") public Boolean stampPaperMode;

        public SaveAgreementRequest(String agreementHtml, boolean createNewVersion, String changeSummary,
                                    String agreementStatus, Boolean stampPaperMode) {
            this.agreementHtml = agreementHtml;
            this.createNewVersion = createNewVersion;
            this.changeSummary = changeSummary;
            this.agreementStatus = agreementStatus;
            this.stampPaperMode = stampPaperMode;
        }
    }

    /**
     * The agreement's status and version after a save.
     */
    public static class AgreementState {
        @SerializedName("agreement_status") public String agreementStatus;
        @SerializedName("agreement_version") public String agreementVersion;
    }

    public static class AgreementSaveResponse {
        /**
         * The response carries the agreement state after the save.
         */
        public boolean success;
        public String message;
        public AgreementState data;
    }

    /**
     * Same shape as CreateExpenseHeadRequest. isMaterial is not set by the constructor and stays
     * null unless assigned.
     */
    public static class UpdateExpenseHeadRequest {
        public String name, icon;
        @SerializedName("is_material") public Boolean isMaterial;

        public UpdateExpenseHeadRequest(String name, String icon) {
            this.name = name;
            this.icon = icon;
        }
    }

    // ── Project details ──

    public static class ProjectDetailResponse {
        /**
         * The response wraps the full project detail payload.
         */
        public boolean success;
        public String message;
        public ProjectDetailData data;
    }

    /**
     * contract and ownership are kept as raw Gson JsonElement trees instead of typed classes.
     * Callers have to check their shape, for example with isJsonObject, before reading them.
     */
    public static class ProjectDetailData {
        public ProjectDetail project;
        public ProjectSummary summary;
        public List<Company> companies;
        @SerializedName("books_closed") public boolean booksClosed;
        public JsonElement contract, ownership;
    }

    /**
     * Project figures such as the ratios and profit are read as sent. Nothing here derives them
     * from each other.
     */
    public static class ProjectSummary {
        @SerializedName("total_received") public double totalReceived;
        @SerializedName("total_spent") public double totalSpent;
        @SerializedName("project_cost_base") public double projectCostBase;
        @SerializedName("expenditure_ratio") public double expenditureRatio;
        @SerializedName("projected_profit") public double projectedProfit;
        @SerializedName("current_progress_pct") public double currentProgressPct;
        @SerializedName("cash_in_hand") public double cashInHand;
        @SerializedName("total_debits_all") public double totalDebitsAll;
    }

    /**
     * The full project record with its child collections. Any collection the server omits stays
     * null, not empty.
     */
    public static class ProjectDetail {
        public int id;
        public String name;
        @SerializedName("client_name") public String clientName;
        @SerializedName("client_phone") public String clientPhone;
        public String description, category, location, status;
        /**
         * Boxed, so a project with no company keeps null.
         */
        @SerializedName("company_id") public Integer companyId;
        @SerializedName("total_budget") public double totalBudget;
        @SerializedName("start_date") public String startDate;
        @SerializedName("end_date") public String endDate;
        @SerializedName("project_type") public String projectType;
        @SerializedName("actual_start_date") public String actualStartDate;
        @SerializedName("completed_date") public String completedDate;
        @SerializedName("handover_date") public String handoverDate;
        @SerializedName("handover_certificate_number") public String handoverCertificateNumber;
        @SerializedName("current_progress_pct") public double currentProgressPct;

        public java.util.List<ProjectParty> parties;
        public java.util.List<ProjectDocument> documents;
        public java.util.List<Milestone> milestones;
        @SerializedName("change_orders") public java.util.List<ChangeOrder> changeOrders;
        @SerializedName("material_specifications") public java.util.List<MaterialSpec> materialSpecifications;
        @SerializedName("material_substitutions") public java.util.List<MaterialSubstitution> materialSubstitutions;
        @SerializedName("boq_items") public java.util.List<BoqItem> boqItems;
        @SerializedName("progress_logs") public java.util.List<ProgressLog> progressLogs;
        public java.util.List<Snag> snags;
        public java.util.List<Handover> handovers;
        public java.util.List<Certification> certifications;
        @SerializedName("client_payments") public java.util.List<ClientPayment> clientPayments;
    }

    /**
     * A person or firm attached to the project in a given role.
     */
    public static class ProjectParty {
        public int id;
        @SerializedName("party_type") public String partyType;
        public String name;
        @SerializedName("company_name") public String companyName;
        @SerializedName("role_title") public String roleTitle;
        public String phone, email;
    }

    /**
     * Document metadata, with filePath pointing at the stored file.
     */
    public static class ProjectDocument {
        public int id;
        @SerializedName("document_number") public String documentNumber;
        @SerializedName("document_type") public String documentType;
        public String title, description, status;
        @SerializedName("file_path") public String filePath;
        @SerializedName("issue_date") public String issueDate;
    }

    /**
     * A payment milestone with a percentage and an amount, both read as sent.
     */
    public static class Milestone {
        public int id;
        public String name, status;
        public double percentage, amount;
        @SerializedName("due_date") public String dueDate;
    }

    /**
     * A change order with its cost and time impact.
     */
    public static class ChangeOrder {
        public int id;
        @SerializedName("change_order_number") public String changeOrderNumber;
        public String title, category, description, status;
        @SerializedName("cost_impact") public double costImpact;
        @SerializedName("time_impact_days") public int timeImpactDays;
        @SerializedName("request_date") public String requestDate;
    }

    /**
     * A material line with its brand and grade, used by substitutions through materialSpecId.
     */
    public static class MaterialSpec {
        public int id;
        @SerializedName("material_name") public String materialName;
        public String category, brand;
        @SerializedName("model_grade") public String modelGrade;

        /**
         * Builds the label from name, brand and grade, skipping null or empty parts. For example,
         * Cement, Alpha and 53 give "Cement · Alpha 53", while id 4 with no name and an empty
         * brand gives "Spec #4".
         */
        @Override public String toString() {
            String out = (materialName != null) ? materialName : ("Spec #" + id);
            if (brand != null && !brand.isEmpty()) out += " · " + brand;
            if (modelGrade != null && !modelGrade.isEmpty()) out += " " + modelGrade;
            return out;
        }
    }

    /**
     * The Java names are shorter than the JSON keys, for example proposedBrand for
     * proposed_alternative_brand.
     */
    public static class MaterialSubstitution {
        public int id;
        @SerializedName("material_spec_id") public int materialSpecId;
        @SerializedName("proposed_alternative_brand") public String proposedBrand;
        @SerializedName("proposed_alternative_model") public String proposedModel;
        @SerializedName("original_specification_summary") public String originalSpecSummary;
        public String reason, status;
        @SerializedName("cost_impact") public double costImpact;
        @SerializedName("time_impact_days") public int timeImpactDays;
        @SerializedName("request_date") public String requestDate;
    }

    /**
     * A bill of quantities line. amount, contractorCostTotal and marginPercentage arrive
     * precomputed and are not calculated here.
     */
    public static class BoqItem {
        public int id;
        public String section, description, unit;
        @SerializedName("boq_number") public String boqNumber;
        public double quantity;
        @SerializedName("client_rate") public double clientRate;
        public double amount;
        @SerializedName("contractor_cost_rate") public double contractorCostRate;
        @SerializedName("contractor_cost_total") public double contractorCostTotal;
        @SerializedName("margin_percentage") public double marginPercentage;
    }

    /**
     * Planned against actual progress on a log date. variancePct is read as sent.
     */
    public static class ProgressLog {
        public int id;
        @SerializedName("log_date") public String logDate;
        @SerializedName("planned_progress_pct") public double plannedProgressPct;
        @SerializedName("overall_progress_pct") public double overallProgressPct;
        @SerializedName("variance_pct") public double variancePct;
        @SerializedName("work_package_summary") public String workPackageSummary;
        public String notes;
    }

    /**
     * A defect record with its severity, assignee and dates.
     */
    public static class Snag {
        public int id;
        @SerializedName("snag_number") public String snagNumber;
        public String location, category, description, severity, status;
        @SerializedName("assigned_to") public String assignedTo;
        @SerializedName("due_date") public String dueDate;
        @SerializedName("date_reported") public String dateReported;
    }

    /**
     * One handover event, including the certificate number and the end date of the defect
     * liability period.
     */
    public static class Handover {
        public int id;
        public String status;
        @SerializedName("handover_date") public String handoverDate;
        @SerializedName("client_representative") public String clientRepresentative;
        @SerializedName("contractor_representative") public String contractorRepresentative;
        @SerializedName("handover_notes") public String handoverNotes;
        @SerializedName("outstanding_items") public String outstandingItems;
        @SerializedName("certificate_number") public String certificateNumber;
        @SerializedName("dlp_end_date") public String dlpEndDate;
    }

    /**
     * A certified share of a milestone, linked by projectMilestoneId.
     */
    public static class Certification {
        public int id;
        @SerializedName("certification_number") public String certificationNumber;
        public String status;
        @SerializedName("project_milestone_id") public int projectMilestoneId;
        @SerializedName("percentage_certified") public double percentageCertified;
        @SerializedName("amount_certified") public double amountCertified;
        @SerializedName("net_certified_amount") public double netCertifiedAmount;
        @SerializedName("certified_date") public String certifiedDate;
    }

    // ── Phase gates (project lifecycle) ──

    public static class CreateProjectMetaResponse {
        /**
         * The response wraps the lookups used when creating a project.
         */
        public boolean success;
        public CreateProjectMeta data;
    }
    /**
     * Lookups for a new project. The templates are keyed by the map keys the server sends.
     */
    public static class CreateProjectMeta {
        public java.util.List<InvestorDto> investors;
        public java.util.List<Company> companies;
        @SerializedName("package_templates") public java.util.Map<String, PackageTemplate> packageTemplates;
    }

    /**
     * A package template. Its spec, scope and milestone lists are untyped maps, so numbers in them
     * arrive as Double.
     */
    public static class PackageTemplate {
        public String name, description;
        @SerializedName("default_rate_sqft") public double defaultRateSqft;
        @SerializedName("contract_duration_months") public int contractDurationMonths;
        @SerializedName("retention_percentage") public double retentionPercentage;
        @SerializedName("defect_liability_months") public int defectLiabilityMonths;
        @SerializedName("liquidated_damages_daily") public double liquidatedDamagesDaily;
        @SerializedName("material_specs") public java.util.List<Map<String, Object>> materialSpecs;
        @SerializedName("scope_items") public java.util.List<Map<String, Object>> scopeItems;
        /**
         * The JSON key "milestones" is read into templateMilestones.
         */
        @SerializedName("milestones") public java.util.List<Map<String, Object>> templateMilestones;

        /**
         * Falls back to Object.toString, the class name and hash, when the name is null.
         */
        @Override public String toString() {
            return (name != null) ? name : super.toString();
        }
    }

    /**
     * Payload for activating a project, with four strings sent as given.
     */
    public static class ActivateProjectRequest {
        @SerializedName("actual_start_date") public String actualStartDate;
        @SerializedName("project_manager") public String projectManager;
        @SerializedName("site_supervisor") public String siteSupervisor;
        @SerializedName("activation_notes") public String activationNotes;

        public ActivateProjectRequest(String actualStartDate, String projectManager, String siteSupervisor, String activationNotes) {
            this.actualStartDate = actualStartDate;
            this.projectManager = projectManager;
            this.siteSupervisor = siteSupervisor;
            this.activationNotes = activationNotes;
        }
    }

    /**
     * The target status plus optional notes.
     */
    public static class TransitionStatusRequest {
        public String status;
        @SerializedName("transition_notes") public String transitionNotes;

        public TransitionStatusRequest(String status, String transitionNotes) {
            this.status = status;
            this.transitionNotes = transitionNotes;
        }
    }

    /**
     * Payload for a new party. It has the same fields as ProjectParty, without the id.
     */
    public static class PartyRequest {
        @SerializedName("party_type") public String partyType;
        public String name;
        @SerializedName("company_name") public String companyName;
        @SerializedName("role_title") public String roleTitle;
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

    /**
     * Carries only document metadata. There is no file or content field here.
     */
    public static class DocumentRequest {
        public String title;
        @SerializedName("document_type") public String documentType;
        public String description;

        public DocumentRequest(String title, String documentType, String description) {
            this.title = title;
            this.documentType = documentType;
            this.description = description;
        }
    }

    /**
     * contractorCostRate is boxed and can be null. clientRate and quantity are primitive.
     */
    public static class BoqRequest {
        public String section, description, unit;
        public double quantity;
        @SerializedName("client_rate") public double clientRate;
        @SerializedName("contractor_cost_rate") public Double contractorCostRate;

        /**
         * In this parameter list quantity comes before unit, unlike the field order, so pass the
         * arguments by position with care.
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
     * Carries the proposed brand only. The model field that MaterialSubstitution has is not part
     * of this payload.
     */
    public static class SubstitutionRequest {
        @SerializedName("material_spec_id") public int materialSpecId;
        @SerializedName("proposed_alternative_brand") public String proposedBrand;
        public String reason;
        @SerializedName("cost_impact") public Double costImpact;
        @SerializedName("time_impact_days") public Integer timeImpactDays;

        public SubstitutionRequest(int materialSpecId, String proposedBrand, String reason, Double costImpact, Integer timeImpactDays) {
            this.materialSpecId = materialSpecId;
            this.proposedBrand = proposedBrand;
            this.reason = reason;
            this.costImpact = costImpact;
            this.timeImpactDays = timeImpactDays;
        }
    }

    /**
     * One status change whose text is sent under several keys.
     */
    public static class StatusUpdateRequest {
        public String status, notes;
        // The same notes, sent under each alternative field name.
        @SerializedName("approval_notes") public String approvalNotes;
        @SerializedName("resolution_notes") public String resolutionNotes;
        @SerializedName("rejection_reason") public String rejectionReason;

        /**
         * Copies the same text into all four note fields. For example, ("approved", "ok") sends
         * "ok" under notes, approval_notes, resolution_notes and rejection_reason. Reassigning one
         * field later does not update the others.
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
     * costImpact is primitive, while timeImpactDays is boxed and can be null.
     */
    public static class ChangeOrderRequest {
        public String title, category, description, reason, status;
        @SerializedName("cost_impact") public double costImpact;
        @SerializedName("time_impact_days") public Integer timeImpactDays;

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

    /**
     * A progress entry with both the planned and the overall percentage.
     */
    public static class ProgressLogRequest {
        @SerializedName("log_date") public String logDate;
        @SerializedName("planned_progress_pct") public double plannedProgressPct;
        @SerializedName("overall_progress_pct") public double overallProgressPct;
        @SerializedName("work_package_summary") public String workPackageSummary;
        public String notes;

        /**
         * The parameters take overall before planned, the reverse of the field order, so swapped
         * arguments would store the values in the wrong fields.
         */
        public ProgressLogRequest(String logDate, double overallProgressPct, double plannedProgressPct, String workPackageSummary, String notes) {
            this.logDate = logDate;
            this.overallProgressPct = overallProgressPct;
            this.plannedProgressPct = plannedProgressPct;
            this.workPackageSummary = workPackageSummary;
            this.notes = notes;
        }
    }

    /**
     * The share of a milestone to certify, plus notes.
     */
    public static class CertifyMilestoneRequest {
        @SerializedName("percentage_certified") public double percentageCertified;
        public String notes;

        public CertifyMilestoneRequest(double percentageCertified, String notes) {
            this.percentageCertified = percentageCertified;
            this.notes = notes;
        }
    }

    /**
     * A new snag. It has no status field, unlike Snag.
     */
    public static class SnagRequest {
        public String location, category, description, severity;
        @SerializedName("assigned_to") public String assignedTo;
        @SerializedName("due_date") public String dueDate;

        public SnagRequest(String location, String category, String description, String severity, String assignedTo, String dueDate) {
            this.location = location;
            this.category = category;
            this.description = description;
            this.severity = severity;
            this.assignedTo = assignedTo;
            this.dueDate = dueDate;
        }
    }

    /**
     * Handover details sent as plain strings.
     */
    public static class HandoverRequest {
        @SerializedName("handover_date") public String handoverDate;
        @SerializedName("client_representative") public String clientRepresentative;
        @SerializedName("contractor_representative") public String contractorRepresentative;
        @SerializedName("handover_notes") public String handoverNotes;
        @SerializedName("outstanding_items") public String outstandingItems;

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
     * No-arg construction with fields set directly. totalBudget is boxed, so it can be left null
     * while other fields change.
     */
    public static class UpdateProjectRequest {
        public String name, description, category, location;
        @SerializedName("client_name") public String clientName;
        @SerializedName("client_phone") public String clientPhone;
        @SerializedName("total_budget") public Double totalBudget;
        @SerializedName("start_date") public String startDate;
        @SerializedName("end_date") public String endDate;

        /**
         * An empty constructor, so a blank request can be built and filled field by field.
         */
        public UpdateProjectRequest(){}
    }
}
