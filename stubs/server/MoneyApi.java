package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in endpoints for the company's money: the company account (owner deposits and
 * withdrawals, money sent to and taken from projects) and the client payments, each of which is
 * mirrored by a Credit in the "transactions" table, with their voucher and export.
 *
 * Tables: "company_account" (action deposit|withdraw|send|take, amount, date, description,
 * project_id) and "client_payments" (project_id, amount, payment_date, payment_method,
 * description, transaction_id). Money sent to a project is a Credit in it, money taken from one a
 * minus Credit, both with related_type "company_account". Investors' money waiting with the
 * company is what PeopleApi's investor accounts hold with the company.
 */
final class MoneyApi {

    static final String COMPANY = "company_account";
    static final String CLIENT = "client_payment";

    private MoneyApi() {}

    static void register(StubServer s) {
        s.route("GET", "api/v1/company-account", req -> {
            admin(req);
            return companyAccount(s, req);
        });
        s.route("POST", "api/v1/company-account", req -> {
            admin(req);
            return recordCompanyMoney(s, req);
        });

        s.route("GET", "api/v1/client-payments", req -> {
            may(req, "credit_view");
            return clientPayments(s, req);
        });
        s.route("GET", "api/v1/client-payments/export", req -> {
            may(req, "credit_view");
            StringBuilder csv = new StringBuilder("ID,Date,Project,Source,Method,Amount,Running balance,Description\n");
            for (JsonObject row : creditRows(s, req)) {
                csv.append(row.get("id").getAsInt()).append(',').append(LedgerApi.text(row, "payment_date")).append(',')
                        .append(LedgerApi.csvCell(row.getAsJsonObject("project").get("name").getAsString())).append(',')
                        .append(LedgerApi.csvCell(row.get("source_label").getAsString())).append(',')
                        .append(LedgerApi.csvCell(LedgerApi.text(row, "payment_method"))).append(',')
                        .append(row.get("amount").getAsDouble()).append(',')
                        .append(row.get("running_balance").getAsDouble()).append(',')
                        .append(LedgerApi.csvCell(LedgerApi.text(row, "description"))).append('\n');
            }
            return LedgerApi.csvReply(csv);
        });
        s.route("POST", "api/v1/client-payments", req -> {
            may(req, "credit_manage");
            JsonObject project = recordableProject(s, req);
            double amount = paymentAmount(req);
            String date = LedgerApi.required(req, "payment_date");
            JsonObject t = new JsonObject();
            t.addProperty("type", "Credit");
            t.addProperty("amount", amount);
            t.addProperty("date", date);
            t.add("project_id", project.get("id"));
            t.add("expense_head_id", JsonNull.INSTANCE);
            t.add("investor_id", JsonNull.INSTANCE);
            t.addProperty("description", req.str("description"));
            t.addProperty("payment_method", req.str("payment_method"));
            t.addProperty("related_type", CLIENT);
            s.insert("transactions", t);
            JsonObject payment = new JsonObject();
            payment.add("project_id", project.get("id"));
            payment.addProperty("amount", amount);
            payment.addProperty("payment_date", date);
            payment.addProperty("payment_method", req.str("payment_method"));
            payment.addProperty("description", req.str("description"));
            payment.add("transaction_id", t.get("id"));
            s.insert("client_payments", payment);
            t.add("related_id", payment.get("id"));
            s.log(req, "create", "Client payment of " + amount + " on " + project.get("name").getAsString());
            return StubServer.ok("Payment recorded.");
        });
        s.route("PUT", "api/v1/client-payments/{}", req -> {
            may(req, "credit_manage");
            JsonObject t = editableCredit(s, req.param(0));
            JsonObject project = recordableProject(s, req);
            double amount = paymentAmount(req);
            t.addProperty("amount", amount);
            t.addProperty("date", LedgerApi.required(req, "payment_date"));
            t.add("project_id", project.get("id"));
            t.addProperty("payment_method", req.str("payment_method"));
            t.addProperty("description", req.str("description"));
            JsonObject payment = paymentOf(s, t);
            if (payment != null) {
                for (String key : new String[]{"project_id", "amount", "payment_method", "description"}) payment.add(key, t.get(key));
                payment.add("payment_date", t.get("date"));
            }
            s.log(req, "update", "Updated client payment #" + req.param(0));
            return StubServer.ok("Payment updated.");
        });
        s.route("DELETE", "api/v1/client-payments/{}", req -> {
            may(req, "credit_manage");
            JsonObject t = editableCredit(s, req.param(0));
            JsonObject payment = paymentOf(s, t);
            if (payment != null) s.delete("client_payments", payment.get("id").getAsInt());
            s.delete("transactions", req.param(0));
            s.log(req, "delete", "Deleted client payment #" + req.param(0) + " of " + t.get("amount").getAsDouble());
            return StubServer.ok("Payment deleted.");
        });

        s.route("GET", "api/v1/vouchers/credit/{}", req -> {
            JsonObject t = s.find("transactions", req.param(0));
            if (!"credit".equalsIgnoreCase(t.get("type").getAsString())) throw new StubServer.Fail(404, "Not a credit");
            JsonObject row = creditRow(s, t);
            JsonObject project = s.find("projects", t.get("project_id").getAsInt());
            double receivedToDate = 0;
            for (JsonObject c : LedgerApi.transactions(s, t.get("project_id").getAsInt(), "credit")) {
                if (before(c, t) || c == t) receivedToDate += c.get("amount").getAsDouble();
            }
            String number = "RCPT-" + String.format("%05d", t.get("id").getAsInt());
            String html = "<html><body><h2>Receipt Voucher " + number + "</h2>"
                    + "<p>Project: " + project.get("name").getAsString() + "</p>"
                    + "<p>Received from: " + (LedgerApi.text(project, "client_name").isEmpty() ? row.get("source_label").getAsString()
                            : LedgerApi.text(project, "client_name")) + "</p>"
                    + "<p>Date: " + t.get("date").getAsString() + "</p>"
                    + "<p>Amount: " + t.get("amount").getAsDouble() + "</p>"
                    + "<p>Method: " + LedgerApi.text(t, "payment_method") + "</p>"
                    + "<p>Description: " + LedgerApi.text(t, "description") + "</p>"
                    + "<p>Received to date: " + receivedToDate + "</p></body></html>";
            JsonObject voucher = new JsonObject();
            voucher.addProperty("number", number);
            JsonObject reply = StubServer.ok(null);
            reply.addProperty("html", html);
            reply.addProperty("title", "Receipt Voucher " + number);
            reply.add("voucher", voucher);
            return reply;
        });
    }

    static void may(StubServer.Req req, String key) {
        if (!LedgerApi.perm(req, key)) {
            throw new StubServer.Fail(403, "You don't have permission for client payments.");
        }
    }

    static void admin(StubServer.Req req) {
        if (!AuthApi.isAdmin(req.user)) {
            throw new StubServer.Fail(403, "Only administrators can use the company account.");
        }
    }

    // ── Company account ──

    static double signed(JsonObject entry) {
        String action = entry.get("action").getAsString();
        double amount = entry.get("amount").getAsDouble();
        return action.equals("deposit") || action.equals("take") ? amount : -amount;
    }

    /** Money in the company account: owner deposits and takes from projects, less the rest. */
    static double accountBalance(StubServer s) {
        double balance = 0;
        for (JsonObject e : s.table(COMPANY)) balance += signed(e);
        return balance;
    }

    static boolean fromCompany(JsonObject t) {
        return COMPANY.equals(LedgerApi.text(t, "related_type"));
    }

    static JsonObject recordCompanyMoney(StubServer s, StubServer.Req req) {
        String action = LedgerApi.required(req, "action");
        if (!action.equals("deposit") && !action.equals("withdraw") && !action.equals("send") && !action.equals("take")) {
            throw new StubServer.Fail(422, "Unknown action " + action + ".");
        }
        double amount = req.num("amount");
        if (amount < 1) throw new StubServer.Fail(422, "The amount must be at least 1.");
        String date = LedgerApi.required(req, "date");
        JsonObject entry = new JsonObject();
        entry.addProperty("action", action);
        entry.addProperty("amount", amount);
        entry.addProperty("date", date);
        entry.addProperty("description", req.str("description"));
        JsonObject project = null;
        if (action.equals("send") || action.equals("take")) {
            if (!req.body.has("project_id") || req.body.get("project_id").isJsonNull()) {
                throw new StubServer.Fail(422, "Pick a project.");
            }
            project = s.find("projects", req.body.get("project_id").getAsInt());
            entry.add("project_id", project.get("id"));
            if (action.equals("take") && amount > projectBalance(s, project.get("id").getAsInt())) {
                throw new StubServer.Fail(422, "The project holds less than that.");
            }
        }
        if ((action.equals("withdraw") || action.equals("send")) && amount > accountBalance(s)) {
            throw new StubServer.Fail(422, "The company account holds less than that.");
        }
        s.insert(COMPANY, entry);
        if (project != null) {
            JsonObject t = new JsonObject();
            t.addProperty("type", "Credit");
            t.addProperty("amount", action.equals("send") ? amount : -amount);
            t.addProperty("date", date);
            t.add("project_id", project.get("id"));
            t.add("expense_head_id", JsonNull.INSTANCE);
            t.add("investor_id", JsonNull.INSTANCE);
            t.addProperty("description", (action.equals("send") ? "From the company account" : "To the company account")
                    + (req.str("description") == null ? "" : ": " + req.str("description")));
            t.addProperty("related_type", COMPANY);
            t.add("related_id", entry.get("id"));
            s.insert("transactions", t);
        }
        String[] done = {"deposit", "Owner's money put in", "withdraw", "Owner's money taken out",
                "send", "Money sent to the project", "take", "Money taken from the project"};
        String message = "";
        for (int i = 0; i < done.length; i += 2) if (done[i].equals(action)) message = done[i + 1];
        s.log(req, "create", "Company account: " + action + " of " + amount + (project == null ? "" : " (" + project.get("name").getAsString() + ")"));
        return StubServer.ok(message + ".");
    }

    static double projectBalance(StubServer s, int projectId) {
        return LedgerApi.sum(LedgerApi.transactions(s, projectId, "credit")) - LedgerApi.sum(LedgerApi.transactions(s, projectId, "debit"));
    }

    static JsonObject companyAccount(StubServer s, StubServer.Req req) {
        double account = accountBalance(s);
        double ownerIn = 0;
        for (JsonObject e : s.table(COMPANY)) {
            String action = e.get("action").getAsString();
            if (action.equals("deposit")) ownerIn += e.get("amount").getAsDouble();
            if (action.equals("withdraw")) ownerIn -= e.get("amount").getAsDouble();
        }
        JsonArray projects = new JsonArray();
        double inProjects = 0;
        for (JsonObject p : LedgerApi.visibleProjects(s, req.user)) {
            int id = p.get("id").getAsInt();
            double received = 0, toCompany = 0, spent = 0, land = 0;
            for (JsonObject t : LedgerApi.transactions(s, id, "credit")) {
                if (fromCompany(t) && t.get("amount").getAsDouble() < 0) toCompany -= t.get("amount").getAsDouble();
                else received += t.get("amount").getAsDouble();
            }
            for (JsonObject t : LedgerApi.transactions(s, id, "debit")) {
                spent += t.get("amount").getAsDouble();
                JsonElement head = LedgerApi.transactionDto(s, t).get("expense_head");
                String name = head.isJsonNull() ? "" : head.getAsJsonObject().get("name").getAsString().toLowerCase();
                if (name.contains("plot") || name.contains("land")) land += t.get("amount").getAsDouble();
            }
            JsonObject row = new JsonObject();
            row.add("id", p.get("id"));
            row.add("name", p.get("name"));
            row.add("status", p.get("status"));
            row.addProperty("received", received);
            row.addProperty("spent", spent);
            row.addProperty("land", land);
            row.addProperty("to_company", toCompany);
            row.addProperty("balance", received - toCompany - spent);
            inProjects += received - toCompany - spent;
            projects.add(row);
        }
        JsonObject overview = new JsonObject();
        overview.addProperty("account", account);
        overview.addProperty("in_projects", inProjects);
        overview.addProperty("total", account + inProjects);
        overview.addProperty("owner_in", ownerIn);

        // The statement, oldest first to run the balance, then served newest first a page at a time.
        boolean all = "all".equals(req.q("statement"));
        Integer projectFilter = req.qInt("project");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject e : s.table(COMPANY)) {
            boolean moved = e.has("project_id");
            if (all && moved) continue;
            if (projectFilter != null && (!moved || e.get("project_id").getAsInt() != projectFilter)) continue;
            JsonObject line = new JsonObject();
            line.add("date", e.get("date"));
            line.addProperty("label", label(e.get("action").getAsString()));
            line.addProperty("project", moved ? s.find("projects", e.get("project_id").getAsInt()).get("name").getAsString() : "");
            line.add("detail", e.get("description"));
            line.addProperty("amount", signed(e));
            lines.add(line);
        }
        if (all) {
            for (JsonObject p : LedgerApi.visibleProjects(s, req.user)) {
                if (projectFilter != null && p.get("id").getAsInt() != projectFilter) continue;
                for (JsonObject t : LedgerApi.transactions(s, p.get("id").getAsInt(), null)) {
                    if (fromCompany(t)) continue;
                    boolean credit = t.get("type").getAsString().equalsIgnoreCase("credit");
                    JsonElement head = LedgerApi.transactionDto(s, t).get("expense_head");
                    JsonObject line = new JsonObject();
                    line.add("date", t.get("date"));
                    line.addProperty("label", credit ? "Received" : head.isJsonNull() ? "Spent" : head.getAsJsonObject().get("name").getAsString());
                    line.add("project", p.get("name"));
                    line.add("detail", t.get("description"));
                    line.addProperty("amount", (credit ? 1 : -1) * t.get("amount").getAsDouble());
                    lines.add(line);
                }
            }
        }
        lines.sort((a, b) -> a.get("date").getAsString().compareTo(b.get("date").getAsString()));
        double running = 0;
        for (JsonObject line : lines) {
            running += line.get("amount").getAsDouble();
            line.addProperty("balance", running);
        }
        int page = req.qInt("page") == null ? 1 : Math.max(1, req.qInt("page"));
        JsonArray statement = new JsonArray();
        for (int i = lines.size() - 1 - (page - 1) * LedgerApi.PAGE_SIZE, n = 0; i >= 0 && n < LedgerApi.PAGE_SIZE; i--, n++) {
            statement.add(lines.get(i));
        }

        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("overview", overview);
        reply.add("projects", projects);
        reply.add("waiting", waitingInvestors(s));
        reply.addProperty("statement_type", all ? "all" : "treasury");
        reply.add("statement", statement);
        reply.addProperty("page", page);
        reply.addProperty("has_more", lines.size() > page * LedgerApi.PAGE_SIZE);
        return reply;
    }

    static String label(String action) {
        switch (action) {
            case "deposit": return "Owner put money in";
            case "withdraw": return "Owner took money out";
            case "send": return "Sent to a project";
            default: return "Taken from a project";
        }
    }

    /** Investors' money with the company that is in no project yet, per investor (PeopleApi's account). */
    static JsonArray waitingInvestors(StubServer s) {
        JsonArray out = new JsonArray();
        for (JsonObject investor : s.table("investors")) {
            double amount = PeopleApi.account(s, investor.get("id").getAsInt()).withCompany;
            if (amount <= 0) continue;
            JsonObject row = new JsonObject();
            row.add("id", investor.get("id"));
            row.add("name", investor.get("name"));
            row.addProperty("amount", amount);
            out.add(row);
        }
        return out;
    }

    // ── Client payments: the credits of the projects, with a running balance ──

    static boolean before(JsonObject a, JsonObject b) {
        int byDate = a.get("date").getAsString().compareTo(b.get("date").getAsString());
        return byDate != 0 ? byDate < 0 : a.get("id").getAsInt() < b.get("id").getAsInt();
    }

    /** A credit as the client payments list shows it, with its source and, where locked, why. */
    static JsonObject creditRow(StubServer s, JsonObject t) {
        JsonObject project = s.find("projects", t.get("project_id").getAsInt());
        JsonObject row = new JsonObject();
        row.add("id", t.get("id"));
        boolean investor = t.has("investor_id") && !t.get("investor_id").isJsonNull();
        String source = investor ? "investor" : fromCompany(t) ? "company" : "client";
        row.addProperty("source", source);
        row.addProperty("source_label", investor ? "Investor" : fromCompany(t) ? "Company account" : "Client payment");
        row.add("investor_id", investor ? t.get("investor_id") : JsonNull.INSTANCE);
        JsonObject investorRow = null;
        if (investor) {
            for (JsonObject i : s.table("investors")) {
                if (i.get("id").equals(t.get("investor_id"))) investorRow = LedgerApi.item(i);
            }
        }
        row.add("investor", investorRow == null ? JsonNull.INSTANCE : investorRow);
        row.add("project_id", project.get("id"));
        row.add("project", LedgerApi.item(project));
        row.add("amount", t.get("amount"));
        row.add("payment_date", t.get("date"));
        row.add("payment_method", LedgerApi.nullable(t.get("payment_method")));
        row.add("description", LedgerApi.nullable(t.get("description")));
        row.add("client_name", LedgerApi.nullable(project.get("client_name")));
        row.add("client_phone", LedgerApi.nullable(project.get("client_phone")));
        String locked = lockedReason(project, source, t.get("amount").getAsDouble());
        row.addProperty("can_edit", locked == null);
        row.addProperty("locked_reason", locked);
        return row;
    }

    static String lockedReason(JsonObject project, String source, double amount) {
        if (LedgerApi.booksClosed(project)) return "The project's books are closed.";
        if (source.equals("investor")) return "Investor money: change it on the investor's page.";
        if (source.equals("company")) return "Moved from the company account: change it there.";
        // The receipt form takes amounts above 0 only, so a minus credit is changed in the ledger.
        if (amount < 0) return "A minus credit: change it in the ledger.";
        return null;
    }

    /** The credits in scope, newest first, each with the balance received up to it. */
    static List<JsonObject> creditRows(StubServer s, StubServer.Req req) {
        Integer projectId = req.qInt("project_id");
        List<JsonObject> credits = new ArrayList<>();
        for (JsonObject p : LedgerApi.visibleProjects(s, req.user)) {
            if (projectId == null || p.get("id").getAsInt() == projectId) {
                credits.addAll(LedgerApi.transactions(s, p.get("id").getAsInt(), "credit"));
            }
        }
        credits.sort((a, b) -> before(a, b) ? -1 : before(b, a) ? 1 : 0);
        List<JsonObject> rows = new ArrayList<>();
        double running = 0;
        for (JsonObject t : credits) {
            running += t.get("amount").getAsDouble();
            JsonObject row = creditRow(s, t);
            row.addProperty("running_balance", running);
            rows.add(0, row);
        }
        return rows;
    }

    static JsonObject clientPayments(StubServer s, StubServer.Req req) {
        List<JsonObject> rows = creditRows(s, req);
        double total = 0;
        for (JsonObject row : rows) total += row.get("amount").getAsDouble();
        int page = req.qInt("page") == null ? 1 : Math.max(1, req.qInt("page"));
        JsonObject reply = StubServer.data(LedgerApi.paged(rows, page, row -> row));
        reply.addProperty("total_received", total);
        return reply;
    }

    static JsonObject recordableProject(StubServer s, StubServer.Req req) {
        if (!req.body.has("project_id") || req.body.get("project_id").getAsInt() <= 0) {
            throw new StubServer.Fail(422, "The project_id field is required.");
        }
        JsonObject project = s.find("projects", req.body.get("project_id").getAsInt());
        if (LedgerApi.booksClosed(project)) {
            throw new StubServer.Fail(422, "The project's books are closed.");
        }
        return project;
    }

    static double paymentAmount(StubServer.Req req) {
        double amount = req.num("amount");
        if (amount <= 0) throw new StubServer.Fail(422, "The amount must be greater than 0.");
        return amount;
    }

    /** A credit that may be changed here: a client's, in a project whose books are open. */
    static JsonObject editableCredit(StubServer s, int id) {
        JsonObject t = s.find("transactions", id);
        if (!"credit".equalsIgnoreCase(t.get("type").getAsString())) throw new StubServer.Fail(404, "Not found");
        JsonObject row = creditRow(s, t);
        if (!row.get("can_edit").getAsBoolean()) throw new StubServer.Fail(403, row.get("locked_reason").getAsString());
        return t;
    }

    static JsonObject paymentOf(StubServer s, JsonObject t) {
        for (JsonObject payment : s.table("client_payments")) {
            if (payment.get("transaction_id").equals(t.get("id"))) return payment;
        }
        return null;
    }
}
