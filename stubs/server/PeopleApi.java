package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in endpoints for the people the company deals with: investors (their money, their equity
 * in company projects and the statement of every step), vendors (their accounts of bills and
 * payments) and the companies.
 *
 * Tables: "investors" (name, phone, cnic, email, address, notes, status); "investor_entries"
 * (investor_id, kind deposit|withdraw|invest|return, amount, project_id, date, notes,
 * payment_method, reference_no, group_id; an invest or return also keeps share_delta and
 * stake_delta, what it changed on the stake); "investor_stakes" (investor_id, project_id,
 * share_percentage, investment_amount = the capital the share stands for, share of the project's
 * budget). Money received goes to the company ("with company"); invested, it moves into a project,
 * paying first what is unpaid on the share held and buying the rest as new share at cost. A
 * settled project (its "settlement" lines) returns the capital and the profit share.
 * "vendors" (name, contact_person, phone, category, opening_balance) and "vendor_entries"
 * (vendor_id, kind bill|payment, amount, project_id, date, description, quantity, unit_price,
 * carriage, category_id, unit_id): a vendor's balance is opening + bills - payments.
 * "companies" (name, email, phone, address), linked to projects by company_id.
 */
final class PeopleApi {

    private PeopleApi() {}

    static void register(StubServer s) {
        // ── Investors ──
        s.route("GET", "api/v1/investors", req -> {
            may(req, "investors_view");
            JsonObject reply = StubServer.ok(null);
            JsonArray list = new JsonArray();
            double deposited = 0, withdrawn = 0, held = 0, profit = 0;
            for (JsonObject investor : s.table("investors")) {
                Account a = account(s, investor.get("id").getAsInt());
                list.add(investorDto(investor, a));
                deposited += a.deposited;
                withdrawn += a.withdrawn;
                held += a.withCompany + a.inProjects;
                profit += a.profit - a.loss;
            }
            reply.add("data", list);
            JsonObject totals = new JsonObject();
            totals.addProperty("investors", list.size());
            totals.addProperty("invested", deposited);
            totals.addProperty("paid", withdrawn);
            totals.addProperty("held", held);
            totals.addProperty("profit", profit);
            reply.add("totals", totals);
            reply.add("open_projects", openProjects(s, 0));
            reply.addProperty("can_manage", LedgerApi.perm(req, "investors_manage"));
            return reply;
        });
        s.route("POST", "api/v1/investors", req -> {
            may(req, "investors_manage");
            JsonObject investor = new JsonObject();
            fill(req, investor, "phone", "cnic", "email", "address", "notes");
            investor.addProperty("status", "Active");
            s.insert("investors", investor);
            s.log(req, "create", "Added investor " + investor.get("name").getAsString());
            return StubServer.ok("Investor added");
        });
        s.route("GET", "api/v1/investors/{}", req -> {
            may(req, "investors_view");
            JsonObject investor = s.find("investors", req.param(0));
            Account a = account(s, req.param(0));
            JsonObject reply = StubServer.ok(null);
            reply.add("investor", investorDto(investor, a));
            reply.add("summary", summary(a));
            reply.add("projects", StubServer.array(a.rows));
            reply.add("steps", StubServer.array(a.steps));
            reply.add("open_projects", openProjects(s, req.param(0)));
            reply.addProperty("can_manage", LedgerApi.perm(req, "investors_manage"));
            reply.addProperty("can_delete_entries", AuthApi.isAdmin(req.user));
            return reply;
        });
        s.route("PUT", "api/v1/investors/{}", req -> {
            may(req, "investors_manage");
            JsonObject investor = s.find("investors", req.param(0));
            fill(req, investor, "phone", "cnic", "email", "address", "notes");
            String status = req.str("status");
            if (status != null) investor.addProperty("status", status);
            s.log(req, "update", "Updated investor " + investor.get("name").getAsString());
            return StubServer.ok("Investor updated");
        });
        s.route("DELETE", "api/v1/investors/{}", req -> {
            if (!AuthApi.isAdmin(req.user)) throw new StubServer.Fail(403, "Only an administrator can delete an investor.");
            JsonObject investor = s.find("investors", req.param(0));
            for (JsonObject e : s.table("investor_entries")) {
                if (e.get("investor_id").getAsInt() == req.param(0)) {
                    throw new StubServer.Fail(422, "This investor has account history; mark them Inactive instead.");
                }
            }
            s.table("investor_stakes").removeIf(st -> st.get("investor_id").getAsInt() == req.param(0));
            s.delete("investors", req.param(0));
            s.log(req, "delete", "Deleted investor " + investor.get("name").getAsString());
            return StubServer.ok("Investor deleted");
        });
        s.route("GET", "api/v1/investors/{}/export", req -> {
            may(req, "investors_view");
            JsonObject investor = s.find("investors", req.param(0));
            StringBuilder csv = new StringBuilder("Investor," + LedgerApi.csvCell(investor.get("name").getAsString()) + "\n"
                    + "#,Date,Step,Project,Details,Money in,Money out,With company,In projects,Total\n");
            int n = 1;
            for (JsonObject step : account(s, req.param(0)).steps) {
                csv.append(n++).append(',').append(LedgerApi.text(step, "date")).append(',')
                        .append(LedgerApi.csvCell(LedgerApi.text(step, "step"))).append(',')
                        .append(LedgerApi.csvCell(LedgerApi.text(step, "project"))).append(',')
                        .append(LedgerApi.csvCell(LedgerApi.text(step, "details"))).append(',')
                        .append(money(step, "in")).append(',').append(money(step, "out")).append(',')
                        .append(money(step, "with_company")).append(',').append(money(step, "in_projects")).append(',')
                        .append(money(step, "total")).append('\n');
            }
            return LedgerApi.csvReply(csv);
        });
        s.route("POST", "api/v1/investors/{}/assign-project", req -> {
            may(req, "investors_manage");
            JsonObject investor = s.find("investors", req.param(0));
            JsonObject project = openProject(s, (int) req.num("project_id"));
            double share = req.num("share_percentage");
            if (share < 0 || share > 100) throw new StubServer.Fail(422, "The share must be between 0 and 100.");
            JsonObject stake = stake(s, req.param(0), project.get("id").getAsInt());
            double others = 0;
            for (JsonObject st : s.table("investor_stakes")) {
                if (st != stake && st.get("project_id").equals(project.get("id"))) others += LedgerApi.number(st, "share_percentage");
            }
            if (others + share > 100.0001) {
                throw new StubServer.Fail(422, String.format(Locale.US, "Only %s%% of this project is open.", LedgerApi.formatted(100 - others)));
            }
            stake.addProperty("share_percentage", share);
            stake.addProperty("investment_amount", share / 100 * LedgerApi.number(project, "total_budget"));
            s.log(req, "update", "Set " + investor.get("name").getAsString() + "'s equity in "
                    + project.get("name").getAsString() + " to " + LedgerApi.formatted(share) + "%");
            return StubServer.ok("Equity saved");
        });
        s.route("POST", "api/v1/investors/{}/deposit", req -> money(s, req, "deposit"));
        s.route("POST", "api/v1/investors/{}/invest", req -> money(s, req, "invest"));
        s.route("POST", "api/v1/investors/{}/return", req -> money(s, req, "return"));
        s.route("POST", "api/v1/investors/{}/withdraw", req -> money(s, req, "withdraw"));
        s.route("DELETE", "api/v1/investors/entries/{}", req -> {
            if (!AuthApi.isAdmin(req.user)) throw new StubServer.Fail(403, "Only an administrator can delete entries.");
            JsonObject entry = s.find("investor_entries", req.param(0));
            JsonElement group = LedgerApi.nullable(entry.get("group_id"));
            List<JsonObject> gone = new ArrayList<>();
            for (JsonObject e : s.table("investor_entries")) {
                if (e == entry || (!group.isJsonNull() && group.equals(e.get("group_id")))) gone.add(e);
            }
            for (JsonObject e : gone) {
                // What the entry changed on the stake is undone with it.
                if (!LedgerApi.text(e, "project_id").isEmpty() && e.has("share_delta")) {
                    JsonObject stake = stake(s, e.get("investor_id").getAsInt(), e.get("project_id").getAsInt());
                    stake.addProperty("share_percentage", Math.max(0, LedgerApi.number(stake, "share_percentage") - LedgerApi.number(e, "share_delta")));
                    stake.addProperty("investment_amount", Math.max(0, LedgerApi.number(stake, "investment_amount") - LedgerApi.number(e, "stake_delta")));
                    if (LedgerApi.number(stake, "share_percentage") <= 0 && LedgerApi.number(stake, "investment_amount") <= 0) {
                        s.table("investor_stakes").remove(stake);
                    }
                }
                s.table("investor_entries").remove(e);
            }
            s.log(req, "delete", "Deleted the investor's " + LedgerApi.text(entry, "kind") + " of " + LedgerApi.formatted(LedgerApi.number(entry, "amount"))
                    + (gone.size() > 1 ? " and the entries made with it" : ""));
            return StubServer.ok(gone.size() > 1 ? "Entries deleted" : "Entry deleted");
        });
        s.route("GET", "api/v1/vouchers/investor/{}", req -> {
            JsonObject e = s.find("investor_entries", req.param(0));
            JsonObject investor = s.find("investors", e.get("investor_id").getAsInt());
            String project = LedgerApi.text(e, "project_id").isEmpty() ? "—" : s.find("projects", e.get("project_id").getAsInt()).get("name").getAsString();
            String title = STEP.get(LedgerApi.text(e, "kind")) + " Voucher #" + e.get("id").getAsInt();
            JsonObject reply = StubServer.ok(null);
            reply.addProperty("html", "<html><body><h2>" + title + "</h2><p>Investor: " + investor.get("name").getAsString()
                    + "</p><p>Project: " + project + "</p><p>Date: " + LedgerApi.text(e, "date") + "</p><p>Amount: "
                    + LedgerApi.formatted(LedgerApi.number(e, "amount")) + "</p><p>Notes: " + LedgerApi.text(e, "notes") + "</p></body></html>");
            reply.addProperty("title", title);
            return reply;
        });

        // ── Vendors ──
        s.route("GET", "api/v1/vendors", req -> {
            may(req, "debit_view");
            Integer projectId = req.qInt("project_id");
            JsonArray list = new JsonArray();
            for (JsonObject v : s.table("vendors")) list.add(vendorDto(s, v, projectId));
            return StubServer.data(list);
        });
        s.route("POST", "api/v1/vendors", req -> {
            may(req, "debit_manage");
            JsonObject v = new JsonObject();
            fill(req, v, "contact_person", "phone", "category");
            v.addProperty("opening_balance", req.num("opening_balance"));
            s.insert("vendors", v);
            s.log(req, "create", "Added vendor " + v.get("name").getAsString());
            return StubServer.ok("Vendor created");
        });
        s.route("PUT", "api/v1/vendors/{}", req -> {
            may(req, "debit_manage");
            JsonObject v = s.find("vendors", req.param(0));
            fill(req, v, "contact_person", "phone", "category");
            // No opening balance sent keeps the one there is.
            if (req.body.has("opening_balance") && !req.body.get("opening_balance").isJsonNull()) {
                v.addProperty("opening_balance", req.num("opening_balance"));
            }
            s.log(req, "update", "Updated vendor " + v.get("name").getAsString());
            return StubServer.ok("Vendor updated");
        });
        s.route("DELETE", "api/v1/vendors/{}", req -> {
            if (!AuthApi.isAdmin(req.user)) throw new StubServer.Fail(403, "Only an administrator can delete a vendor.");
            JsonObject v = s.find("vendors", req.param(0));
            s.table("vendor_entries").removeIf(e -> e.get("vendor_id").getAsInt() == req.param(0));
            s.delete("vendors", req.param(0));
            s.log(req, "delete", "Deleted vendor " + v.get("name").getAsString());
            return StubServer.ok("Vendor deleted");
        });
        s.route("GET", "api/v1/vendors/{}/ledger", req -> {
            may(req, "debit_view");
            JsonObject v = s.find("vendors", req.param(0));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : LedgerApi.newestFirst(s.table("vendor_entries"))) {
                if (e.get("vendor_id").getAsInt() == req.param(0)) rows.add(vendorEntryDto(s, e));
            }
            // The opening balance is the statement's first line, so its closing balance is the vendor's.
            if (LedgerApi.number(v, "opening_balance") != 0) {
                JsonObject opening = new JsonObject();
                opening.addProperty("id", 0);
                opening.addProperty("date", v.get("created_at").getAsString().substring(0, 10));
                opening.add("amount", v.get("opening_balance"));
                opening.addProperty("type", "Credit");
                opening.addProperty("description", "Opening balance");
                rows.add(opening);
            }
            JsonObject reply = StubServer.ok(null);
            reply.add("vendor", vendorDto(s, v, null));
            reply.add("ledger", LedgerApi.page(rows));
            return reply;
        });
        s.route("POST", "api/v1/vendors/{}/ledger", req -> {
            may(req, "debit_manage");
            JsonObject v = s.find("vendors", req.param(0));
            JsonObject project = s.find("projects", (int) req.num("project_id"));
            double quantity = req.num("quantity"), price = req.num("unit_price"), carriage = req.num("carriage");
            if (quantity <= 0 || price <= 0) throw new StubServer.Fail(422, "The quantity and unit price must be greater than 0.");
            if (carriage < 0) throw new StubServer.Fail(422, "The carriage can't be negative.");
            JsonObject bill = vendorEntry(v, "bill", quantity * price + carriage, project, LedgerApi.required(req, "date"));
            SiteApi.units(s);
            String what = fmt(quantity) + (req.body.has("unit_id") && !req.body.get("unit_id").isJsonNull()
                    ? " " + s.find("units", (int) req.num("unit_id")).get("name").getAsString() : "")
                    + " × " + fmt(price) + (carriage > 0 ? " + carriage " + fmt(carriage) : "");
            if (req.body.has("category_id") && !req.body.get("category_id").isJsonNull()) {
                JsonObject category = s.find("expense_heads", (int) req.num("category_id"));
                what = category.get("name").getAsString() + ", " + what;
                bill.add("category_id", category.get("id"));
            }
            bill.add("unit_id", LedgerApi.nullable(req.body.get("unit_id")));
            bill.addProperty("quantity", quantity);
            bill.addProperty("unit_price", price);
            bill.addProperty("carriage", carriage);
            String note = req.str("description");
            bill.addProperty("description", what + (note == null || note.trim().isEmpty() ? "" : " — " + note.trim()));
            s.insert("vendor_entries", bill);
            s.log(req, "create", "Recorded a bill of " + fmt(bill.get("amount").getAsDouble()) + " from " + v.get("name").getAsString());
            return StubServer.ok("Bill recorded");
        });
        s.route("POST", "api/v1/vendors/{}/payment", req -> {
            may(req, "debit_manage");
            JsonObject v = s.find("vendors", req.param(0));
            double amount = req.num("amount");
            if (amount <= 0) throw new StubServer.Fail(422, "The amount must be greater than 0.");
            JsonObject payment = vendorEntry(v, "payment", amount, s.find("projects", (int) req.num("project_id")),
                    LedgerApi.required(req, "date"));
            String note = req.str("description");
            payment.addProperty("description", "Payment" + (note == null || note.trim().isEmpty() ? "" : " — " + note.trim()));
            s.insert("vendor_entries", payment);
            s.log(req, "create", "Paid " + fmt(amount) + " to " + v.get("name").getAsString());
            return StubServer.ok("Payment recorded");
        });

        // ── Companies ──
        s.route("GET", "api/v1/companies", req -> {
            may(req, "projects_view");
            JsonArray list = new JsonArray();
            for (JsonObject c : s.table("companies")) {
                JsonObject row = c.deepCopy();
                int count = 0;
                for (JsonObject p : s.table("projects")) {
                    if (p.has("company_id") && p.get("company_id").equals(c.get("id"))) count++;
                }
                row.addProperty("projects_count", count);
                list.add(row);
            }
            return StubServer.data(list);
        });
    }

    // ── Helpers ──

    static void may(StubServer.Req req, String key) {
        if (!LedgerApi.perm(req, key)) throw new StubServer.Fail(403, "You don't have permission for this.");
    }

    static String fmt(double v) {
        return SiteApi.fmt(v);
    }

    static String money(JsonObject o, String key) {
        return String.format(Locale.US, "%.2f", LedgerApi.number(o, key));
    }

    /** The name, and each other field that was sent (a field left out keeps what it was). */
    static void fill(StubServer.Req req, JsonObject row, String... keys) {
        row.addProperty("name", LedgerApi.required(req, "name"));
        for (String key : keys) {
            String value = req.str(key);
            if (req.body.has(key) || !row.has(key)) row.addProperty(key, value == null || value.trim().isEmpty() ? null : value.trim());
        }
    }

    /** What the steps are called, by the kind of entry. */
    static final Map<String, String> STEP = new LinkedHashMap<>();

    static {
        STEP.put("deposit", "Received");
        STEP.put("invest", "Invested");
        STEP.put("return", "Taken back");
        STEP.put("withdraw", "Paid out");
    }

    /** An investor's account, walked step by step in date order. */
    static final class Account {
        final int investorId;
        double withCompany, inProjects, deposited, withdrawn, profit, loss;
        String since;
        final List<JsonObject> steps = new ArrayList<>();
        /** Per project: capital paid in, first date, and the step's share after each move. */
        final Map<Integer, double[]> paid = new LinkedHashMap<>();
        final Map<Integer, String> start = new LinkedHashMap<>();
        List<JsonObject> rows;

        Account(int investorId) {
            this.investorId = investorId;
        }

        /** The per-project rows: each stake, and each project money went into. */
        List<JsonObject> journeyRows(StubServer s) {
            List<Integer> ids = new ArrayList<>(paid.keySet());
            for (JsonObject st : s.table("investor_stakes")) {
                int projectId = st.get("project_id").getAsInt();
                if (st.get("investor_id").getAsInt() == investorId && !ids.contains(projectId)) ids.add(projectId);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (int projectId : ids) {
                JsonObject p = s.find("projects", projectId);
                JsonObject line = settlementLine(p, investorId);
                JsonObject row = new JsonObject();
                row.add("project", p.get("name"));
                row.addProperty("project_id", projectId);
                String from = start.containsKey(projectId) ? start.get(projectId) : since;
                String to = line == null ? null : LedgerApi.text(p.getAsJsonObject("settlement"), "settled_on");
                row.addProperty("start", from);
                row.addProperty("end", to);
                row.addProperty("capital", paid.containsKey(projectId) ? paid.get(projectId)[0] : 0);
                LocalDate a = LocalDate.parse(from.substring(0, 10)), b = to == null ? LocalDate.now() : LocalDate.parse(to.substring(0, 10));
                row.addProperty("months", Math.round(ChronoUnit.DAYS.between(a, b) / 30.44 * 10) / 10.0);
                JsonObject stake = findStake(s, investorId, projectId);
                row.addProperty("share", stake == null ? 0 : LedgerApi.number(stake, "share_percentage"));
                row.addProperty("settled", line != null);
                row.add("profit", line == null ? JsonNull.INSTANCE : line.get("profit_share"));
                row.add("returned", line == null ? JsonNull.INSTANCE : line.get("total_return"));
                rows.add(row);
            }
            return rows;
        }
    }

    /** This investor's line of a project's sale settlement, or null. */
    static JsonObject settlementLine(JsonObject project, int investorId) {
        if (!project.has("settlement")) return null;
        for (JsonElement e : project.getAsJsonObject("settlement").getAsJsonArray("lines")) {
            if (e.getAsJsonObject().get("investor_id").getAsInt() == investorId) return e.getAsJsonObject();
        }
        return null;
    }

    static Account account(StubServer s, int investorId) {
        Account a = new Account(investorId);
        JsonObject investor = s.find("investors", investorId);
        a.since = investor.get("created_at").getAsString().substring(0, 10);
        List<JsonObject> moves = new ArrayList<>();
        for (JsonObject e : s.table("investor_entries")) {
            if (e.get("investor_id").getAsInt() == investorId) moves.add(e);
        }
        // A settled project is a step too, on the day of its sale.
        for (JsonObject p : s.table("projects")) {
            JsonObject line = settlementLine(p, investorId);
            if (line == null) continue;
            JsonObject e = line.deepCopy();
            e.addProperty("kind", "settlement");
            e.add("project_id", p.get("id"));
            e.add("date", p.getAsJsonObject("settlement").get("settled_on"));
            e.addProperty("id", Integer.MAX_VALUE);
            moves.add(e);
        }
        moves.sort((x, y) -> {
            int byDate = LedgerApi.text(x, "date").compareTo(LedgerApi.text(y, "date"));
            return byDate != 0 ? byDate : Integer.compare(x.get("id").getAsInt(), y.get("id").getAsInt());
        });
        if (!moves.isEmpty() && LedgerApi.text(moves.get(0), "date").compareTo(a.since) < 0) a.since = LedgerApi.text(moves.get(0), "date");
        for (JsonObject e : moves) {
            String kind = LedgerApi.text(e, "kind");
            double amount = LedgerApi.number(e, "amount");
            Integer projectId = LedgerApi.text(e, "project_id").isEmpty() ? null : e.get("project_id").getAsInt();
            double in = 0, out = 0;
            if (projectId != null) {
                a.paid.putIfAbsent(projectId, new double[1]);
                a.start.putIfAbsent(projectId, LedgerApi.text(e, "date"));
            }
            switch (kind) {
                case "deposit":
                    a.withCompany += amount;
                    a.deposited += amount;
                    in = amount;
                    break;
                case "withdraw":
                    a.withCompany -= amount;
                    a.withdrawn += amount;
                    out = amount;
                    break;
                case "invest":
                    a.withCompany -= amount;
                    a.inProjects += amount;
                    a.paid.get(projectId)[0] += amount;
                    break;
                case "return":
                    a.withCompany += amount;
                    a.inProjects -= amount;
                    a.paid.get(projectId)[0] -= amount;
                    break;
                case "settlement":
                    // The capital paid in comes out of the project; capital and profit share are paid out.
                    double capital = a.paid.get(projectId)[0], part = LedgerApi.number(e, "profit_share");
                    amount = LedgerApi.number(e, "total_return");
                    a.inProjects -= capital;
                    a.withCompany += capital + part - amount;
                    a.paid.get(projectId)[0] = 0;
                    if (part >= 0) a.profit += part; else a.loss -= part;
                    out = amount;
                    break;
                default:
                    continue;
            }
            JsonObject step = new JsonObject();
            boolean settlement = kind.equals("settlement");
            step.add("id", settlement ? JsonNull.INSTANCE : e.get("id"));
            step.add("entry_id", settlement ? JsonNull.INSTANCE : e.get("id"));
            step.add("date", e.get("date"));
            step.addProperty("step", settlement ? "Settled" : STEP.get(kind));
            step.add("project", projectId == null ? JsonNull.INSTANCE : s.find("projects", projectId).get("name"));
            step.addProperty("type", kind);
            List<String> details = new ArrayList<>();
            for (String key : new String[]{"payment_method", "reference_no", "notes"}) {
                if (!LedgerApi.text(e, key).isEmpty()) details.add(LedgerApi.text(e, key));
            }
            step.addProperty("details", String.join(" · ", details));
            step.addProperty("in", in);
            step.addProperty("out", out);
            step.add("share", e.has("share_after") ? e.get("share_after") : JsonNull.INSTANCE);
            step.addProperty("moved", kind.equals("invest") || kind.equals("return"));
            step.addProperty("settlement", settlement);
            step.addProperty("in_projects", a.inProjects);
            step.addProperty("with_company", a.withCompany);
            step.addProperty("total", a.inProjects + a.withCompany);
            a.steps.add(step);
        }
        a.rows = a.journeyRows(s);
        return a;
    }

    static JsonObject summary(Account a) {
        JsonObject sum = new JsonObject();
        sum.addProperty("deposited", a.deposited);
        sum.addProperty("invested", a.inProjects);
        sum.addProperty("withdrawn", a.withdrawn);
        sum.addProperty("available", a.withCompany);
        sum.addProperty("profit", a.profit);
        sum.addProperty("loss", a.loss);
        sum.addProperty("net_profit", a.profit - a.loss);
        sum.addProperty("total", a.withCompany + a.inProjects);
        sum.addProperty("since", a.since);
        sum.addProperty("years", Math.round(ChronoUnit.DAYS.between(LocalDate.parse(a.since), LocalDate.now()) / 365.25 * 10) / 10.0);
        int settled = 0;
        for (JsonObject row : a.rows) if (row.get("settled").getAsBoolean()) settled++;
        sum.addProperty("projects", a.rows.size());
        sum.addProperty("settled_projects", settled);
        if (settled > 0 && a.deposited > 0) {
            sum.addProperty("return_pct", Math.round((a.profit - a.loss) / a.deposited * 1000) / 10.0);
        } else {
            sum.add("return_pct", JsonNull.INSTANCE);
        }
        return sum;
    }

    static JsonObject investorDto(JsonObject investor, Account a) {
        JsonObject dto = investor.deepCopy();
        dto.addProperty("since", a.since);
        dto.addProperty("total", a.withCompany + a.inProjects);
        dto.addProperty("invested", a.inProjects);
        dto.addProperty("available", a.withCompany);
        dto.addProperty("net_profit", a.profit - a.loss);
        dto.addProperty("projects", a.rows.size());
        dto.addProperty("total_invested", a.deposited);
        int active = 0;
        for (double[] capital : a.paid.values()) if (capital[0] > 0) active++;
        dto.addProperty("active_projects_count", active);
        dto.addProperty("total_credited", a.withdrawn);
        dto.add("return_pct", summary(a).get("return_pct"));
        return dto;
    }

    static JsonObject findStake(StubServer s, int investorId, int projectId) {
        for (JsonObject st : s.table("investor_stakes")) {
            if (st.get("investor_id").getAsInt() == investorId && st.get("project_id").getAsInt() == projectId) return st;
        }
        return null;
    }

    /** The investor's stake in a project, made (empty) when there is none. */
    static JsonObject stake(StubServer s, int investorId, int projectId) {
        if (findStake(s, investorId, projectId) != null) return findStake(s, investorId, projectId);
        JsonObject st = new JsonObject();
        st.addProperty("investor_id", investorId);
        st.addProperty("project_id", projectId);
        st.addProperty("share_percentage", 0.0);
        st.addProperty("investment_amount", 0.0);
        return s.insert("investor_stakes", st);
    }

    static boolean isOpen(JsonObject p) {
        return "Internal Asset".equals(LedgerApi.text(p, "project_type")) && LedgerApi.isActive(p)
                && !LedgerApi.booksClosed(p);
    }

    static JsonObject openProject(StubServer s, int id) {
        JsonObject p = s.find("projects", id);
        if (!isOpen(p)) throw new StubServer.Fail(422, "This is not an open company project.");
        return p;
    }

    /**
     * The open company projects as the money forms read them, for an investor: the cost (budget),
     * who owns what, what is open to buy, what the investor still owes on the share held and the
     * most that can go in (the open part plus that).
     */
    static JsonArray openProjects(StubServer s, int investorId) {
        JsonArray out = new JsonArray();
        Map<Integer, double[]> paid = investorId > 0 ? account(s, investorId).paid : new LinkedHashMap<>();
        for (JsonObject p : s.table("projects")) {
            if (!isOpen(p)) continue;
            double cost = LedgerApi.number(p, "total_budget"), shares = 0, mine = 0, others = 0, held = 0;
            JsonArray owners = new JsonArray();
            for (JsonObject st : s.table("investor_stakes")) {
                if (!st.get("project_id").equals(p.get("id")) || LedgerApi.number(st, "share_percentage") <= 0) continue;
                double share = LedgerApi.number(st, "share_percentage");
                boolean me = st.get("investor_id").getAsInt() == investorId;
                JsonObject owner = new JsonObject();
                owner.addProperty("me", me);
                owner.add("name", s.find("investors", st.get("investor_id").getAsInt()).get("name"));
                owner.addProperty("capital", LedgerApi.number(st, "investment_amount"));
                owner.addProperty("share", share);
                owners.add(owner);
                shares += share;
                if (me) {
                    mine += share;
                    held += LedgerApi.number(st, "investment_amount");
                } else {
                    others += share;
                }
            }
            double unpaid = Math.max(0, held - (paid.containsKey(p.get("id").getAsInt()) ? paid.get(p.get("id").getAsInt())[0] : 0));
            JsonObject row = LedgerApi.projectRow(s, p);
            row.addProperty("cost", cost);
            row.add("owners", owners);
            row.addProperty("free", Math.max(0, 100 - shares));
            row.addProperty("mine", mine);
            row.addProperty("others", others);
            row.addProperty("unpaid", unpaid);
            row.addProperty("max_amount", Math.max(0, 100 - shares) / 100 * cost + unpaid);
            out.add(row);
        }
        return out;
    }

    /** Receive, invest, take back or pay out: checked against the account, then entered. */
    static JsonObject money(StubServer s, StubServer.Req req, String kind) {
        may(req, "investors_manage");
        int investorId = req.param(0);
        JsonObject investor = s.find("investors", investorId);
        double amount = req.num("amount");
        if (amount <= 0) throw new StubServer.Fail(422, "The amount must be greater than 0.");
        String date = LedgerApi.required(req, "date");
        Integer projectId = req.body.has("project_id") && !req.body.get("project_id").isJsonNull() ? (int) req.num("project_id") : null;
        Account a = account(s, investorId);
        JsonObject entry = entry(req, investorId, kind, amount, date);
        String message;
        switch (kind) {
            case "withdraw":
                if (amount > a.withCompany + 0.5) throw new StubServer.Fail(422, "Only " + fmt(a.withCompany) + " is waiting with the company.");
                s.insert("investor_entries", entry);
                message = "Paid out";
                break;
            case "return": {
                if (projectId == null) throw new StubServer.Fail(422, "Pick the project.");
                JsonObject p = s.find("projects", projectId);
                double capital = a.paid.containsKey(projectId) ? a.paid.get(projectId)[0] : 0;
                if (capital <= 0 || amount > capital + 0.5) throw new StubServer.Fail(422, "Only " + fmt(Math.max(0, capital)) + " is in this project.");
                amount = Math.min(amount, capital);
                // Capital taken back gives back the same part of the share.
                JsonObject stake = stake(s, investorId, projectId);
                double part = amount / capital;
                entry.addProperty("amount", amount);
                entry.add("project_id", p.get("id"));
                entry.addProperty("share_delta", -LedgerApi.number(stake, "share_percentage") * part);
                entry.addProperty("stake_delta", -LedgerApi.number(stake, "investment_amount") * part);
                apply(stake, entry);
                s.insert("investor_entries", entry);
                message = "Capital taken back";
                break;
            }
            case "invest":
                if (projectId == null) throw new StubServer.Fail(422, "Pick the project.");
                if (amount > a.withCompany + 0.5) throw new StubServer.Fail(422, "Only " + fmt(a.withCompany) + " is waiting with the company.");
                message = invest(s, entry, projectId, amount) + " invested";
                break;
            default:
                entry.add("project_id", JsonNull.INSTANCE);
                s.insert("investor_entries", entry);
                message = "Money received";
                if (projectId != null) {
                    // Received straight into a project: the investment is made with it, as one.
                    entry.addProperty("group_id", entry.get("id").getAsInt());
                    JsonObject invest = entry(req, investorId, "invest", amount, date);
                    invest.add("group_id", entry.get("id"));
                    invest.add("payment_method", JsonNull.INSTANCE);
                    invest.add("reference_no", JsonNull.INSTANCE);
                    try {
                        message = "Money received; " + invest(s, invest, projectId, amount) + " invested";
                    } catch (StubServer.Fail fail) {
                        s.table("investor_entries").remove(entry);
                        throw fail;
                    }
                }
        }
        s.log(req, "create", investor.get("name").getAsString() + ": " + STEP.get(kind).toLowerCase() + " " + fmt(amount)
                + (projectId == null ? "" : " (" + s.find("projects", projectId).get("name").getAsString() + ")"));
        return StubServer.ok(message);
    }

    static JsonObject entry(StubServer.Req req, int investorId, String kind, double amount, String date) {
        JsonObject e = new JsonObject();
        e.addProperty("investor_id", investorId);
        e.addProperty("kind", kind);
        e.addProperty("amount", amount);
        e.addProperty("date", date);
        e.addProperty("notes", req.str("notes"));
        e.addProperty("payment_method", req.str("payment_method"));
        e.addProperty("reference_no", req.str("reference_no"));
        return e;
    }

    /**
     * Puts money into a company project at cost: it pays what is unpaid on the share held, then
     * buys new share (amount / cost); what is more than the open part stays with the company.
     */
    static String invest(StubServer s, JsonObject entry, int projectId, double amount) {
        JsonObject p = openProject(s, projectId);
        JsonObject row = null;
        for (JsonElement e : openProjects(s, entry.get("investor_id").getAsInt())) {
            if (e.getAsJsonObject().get("id").getAsInt() == projectId) row = e.getAsJsonObject();
        }
        double cost = LedgerApi.number(row, "cost"), unpaid = LedgerApi.number(row, "unpaid");
        if (cost <= 0) throw new StubServer.Fail(422, "This project has no budget yet, so a share cannot be worked out.");
        double invested = Math.min(amount, LedgerApi.number(row, "max_amount"));
        if (invested < 1) throw new StubServer.Fail(422, "No share of this project is left to buy.");
        double newShare = Math.max(0, invested - unpaid) / cost * 100;
        JsonObject stake = stake(s, entry.get("investor_id").getAsInt(), projectId);
        entry.addProperty("amount", invested);
        entry.add("project_id", p.get("id"));
        entry.addProperty("share_delta", newShare);
        entry.addProperty("stake_delta", newShare / 100 * cost);
        apply(stake, entry);
        s.insert("investor_entries", entry);
        return fmt(invested);
    }

    static void apply(JsonObject stake, JsonObject entry) {
        stake.addProperty("share_percentage", Math.max(0, LedgerApi.number(stake, "share_percentage") + LedgerApi.number(entry, "share_delta")));
        stake.addProperty("investment_amount", Math.max(0, LedgerApi.number(stake, "investment_amount") + LedgerApi.number(entry, "stake_delta")));
        entry.add("share_after", stake.get("share_percentage"));
    }

    // ── Vendors ──

    /** A vendor with its balance: opening + bills - payments (of one project's entries, with one). */
    static JsonObject vendorDto(StubServer s, JsonObject v, Integer projectId) {
        JsonObject dto = v.deepCopy();
        double balance = projectId == null ? LedgerApi.number(v, "opening_balance") : 0;
        for (JsonObject e : s.table("vendor_entries")) {
            if (!e.get("vendor_id").equals(v.get("id"))) continue;
            if (projectId != null && (LedgerApi.text(e, "project_id").isEmpty() || e.get("project_id").getAsInt() != projectId)) continue;
            balance += LedgerApi.dueOf(e);
        }
        dto.addProperty("balance", balance);
        return dto;
    }

    static JsonObject vendorEntry(JsonObject v, String kind, double amount, JsonObject project, String date) {
        JsonObject e = new JsonObject();
        e.add("vendor_id", v.get("id"));
        e.addProperty("kind", kind);
        e.addProperty("amount", amount);
        e.add("project_id", project.get("id"));
        e.addProperty("date", date);
        return e;
    }

    /** A vendor entry as the statement lists it: a bill is a Credit to the vendor, a payment a Debit. */
    static JsonObject vendorEntryDto(StubServer s, JsonObject e) {
        JsonObject dto = new JsonObject();
        dto.add("id", e.get("id"));
        dto.add("date", e.get("date"));
        dto.add("amount", e.get("amount"));
        dto.addProperty("type", "payment".equals(LedgerApi.text(e, "kind")) ? "Debit" : "Credit");
        dto.add("description", LedgerApi.nullable(e.get("description")));
        dto.add("project_id", LedgerApi.nullable(e.get("project_id")));
        if (!LedgerApi.text(e, "project_id").isEmpty()) {
            dto.add("project", LedgerApi.item(s.find("projects", e.get("project_id").getAsInt())));
        }
        return dto;
    }
}
