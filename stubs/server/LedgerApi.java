package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in endpoints for the ledger: projects as listed, transactions, expense heads, the
 * dashboard figures computed from them, the activity log and receipts under storage/ (app
 * releases: AppApi).
 */
final class LedgerApi {

    static final int PAGE_SIZE = 20;

    private LedgerApi() {}

    static void register(StubServer s) {
        s.route("GET", "api/v1/projects", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : visibleProjects(s, req.user)) list.add(projectRow(s, p));
            return StubServer.data(list);
        });
        s.route("GET", "api/v1/dashboard/metrics", req -> StubServer.data(dashboard(s, req)));

        s.route("GET", "api/v1/expense-heads", req -> {
            Integer projectId = req.qInt("project_id");
            JsonArray list = new JsonArray();
            for (JsonObject head : s.table("expense_heads")) {
                JsonObject row = head.deepCopy();
                double spent = 0;
                int count = 0;
                for (JsonObject t : transactions(s, projectId, "debit")) {
                    if (t.has("expense_head_id") && !t.get("expense_head_id").isJsonNull()
                            && t.get("expense_head_id").getAsInt() == head.get("id").getAsInt()) {
                        spent += t.get("amount").getAsDouble();
                        count++;
                    }
                }
                row.addProperty("total_spent", spent);
                row.addProperty("transaction_count", count);
                list.add(row);
            }
            return StubServer.data(list);
        });
        s.route("POST", "api/v1/expense-heads", req -> {
            JsonObject head = new JsonObject();
            head.addProperty("name", required(req, "name"));
            head.addProperty("icon", req.str("icon"));
            head.addProperty("is_material", req.body.has("is_material") && req.body.get("is_material").getAsBoolean());
            s.insert("expense_heads", head);
            s.log(req, "create", "Created category " + head.get("name").getAsString());
            return StubServer.ok("Category created");
        });
        s.route("PUT", "api/v1/expense-heads/{}", req -> {
            JsonObject head = s.find("expense_heads", req.param(0));
            head.addProperty("name", required(req, "name"));
            head.addProperty("icon", req.str("icon"));
            if (req.body.has("is_material")) head.add("is_material", req.body.get("is_material"));
            s.log(req, "update", "Updated category " + head.get("name").getAsString());
            return StubServer.ok("Category updated");
        });
        s.route("DELETE", "api/v1/expense-heads/{}", req -> {
            JsonObject head = s.find("expense_heads", req.param(0));
            s.delete("expense_heads", req.param(0));
            for (JsonObject t : s.table("transactions")) {
                if (t.has("expense_head_id") && !t.get("expense_head_id").isJsonNull()
                        && t.get("expense_head_id").getAsInt() == req.param(0)) {
                    t.add("expense_head_id", null);
                }
            }
            s.log(req, "delete", "Deleted category " + head.get("name").getAsString());
            return StubServer.ok("Category deleted");
        });

        s.route("POST", "api/v1/transaction", req -> {
            JsonObject t = new JsonObject();
            String type = required(req, "type");
            may(req, type.toLowerCase() + "_manage");
            double amount = req.num("amount");
            if (amount <= 0) throw new StubServer.Fail(422, "The amount must be greater than 0.");
            JsonObject project = visibleProject(s, req, req.body.get("project_id").getAsInt());
            if (booksClosed(project)) {
                throw new StubServer.Fail(422, "The books of " + project.get("name").getAsString() + " are closed.");
            }
            t.addProperty("type", type);
            t.addProperty("amount", amount);
            t.addProperty("date", required(req, "date"));
            t.add("project_id", project.get("id"));
            t.add("expense_head_id", nullable(req.body.get("expense_head_id")));
            t.add("investor_id", nullable(req.body.get("investor_id")));
            t.addProperty("description", req.str("description"));
            t.addProperty("payment_method", req.str("payment_method"));
            t.add("related_type", nullable(req.body.get("related_type")));
            t.add("related_id", nullable(req.body.get("related_id")));
            t.addProperty("attachment_path", saveReceipt(s, req.str("receipt_base64")));
            s.insert("transactions", t);
            s.log(req, "create", type + " of " + amount + " on " + project.get("name").getAsString());
            JsonObject reply = StubServer.ok(type + " recorded");
            reply.add("data", transactionDto(s, t));
            return reply;
        });
        s.route("PUT", "api/v1/transaction/{}", req -> {
            JsonObject t = s.find("transactions", req.param(0));
            may(req, t.get("type").getAsString().toLowerCase() + "_manage");
            visibleProject(s, req, t.get("project_id").getAsInt());
            double amount = req.num("amount");
            if (amount <= 0) throw new StubServer.Fail(422, "The amount must be greater than 0.");
            t.addProperty("amount", amount);
            t.addProperty("date", required(req, "date"));
            if (req.body.has("expense_head_id")) t.add("expense_head_id", nullable(req.body.get("expense_head_id")));
            t.addProperty("description", req.str("description"));
            s.log(req, "update", "Updated " + t.get("type").getAsString() + " #" + req.param(0));
            return StubServer.ok("Transaction updated");
        });
        s.route("DELETE", "api/v1/transaction/{}", req -> {
            JsonObject t = s.find("transactions", req.param(0));
            may(req, t.get("type").getAsString().toLowerCase() + "_manage");
            visibleProject(s, req, t.get("project_id").getAsInt());
            s.delete("transactions", req.param(0));
            s.log(req, "delete", "Deleted " + t.get("type").getAsString() + " #" + req.param(0));
            return StubServer.ok("Transaction deleted");
        });
        s.route("GET", "api/v1/project-ledger", req -> {
            List<JsonObject> rows = ledgerRows(s, req);
            int page = req.qInt("page") == null ? 1 : req.qInt("page");
            return StubServer.data(paged(rows, page, t -> transactionDto(s, t)));
        });
        s.route("GET", "api/v1/transactions/export", req -> {
            StringBuilder csv = new StringBuilder("ID,Date,Type,Project,Category,Amount,Description\n");
            for (JsonObject t : ledgerRows(s, req)) {
                JsonObject dto = transactionDto(s, t);
                csv.append(t.get("id").getAsInt()).append(',').append(t.get("date").getAsString()).append(',')
                        .append(t.get("type").getAsString()).append(',')
                        .append(csvCell(dto.getAsJsonObject("project").get("name").getAsString())).append(',')
                        .append(csvCell(dto.get("expense_head").isJsonNull() ? ""
                                : dto.getAsJsonObject("expense_head").get("name").getAsString())).append(',')
                        .append(t.get("amount").getAsDouble()).append(',')
                        .append(csvCell(text(t, "description"))).append('\n');
            }
            return csvReply(csv);
        });
        s.route("GET", "api/v1/vouchers/transaction/{}", req -> {
            JsonObject t = s.find("transactions", req.param(0));
            visibleProject(s, req, t.get("project_id").getAsInt());
            JsonObject dto = transactionDto(s, t);
            String head = dto.get("expense_head").isJsonNull() ? "-" : dto.getAsJsonObject("expense_head").get("name").getAsString();
            boolean credit = t.get("type").getAsString().equalsIgnoreCase("credit");
            String html = "<html><body><h2>" + t.get("type").getAsString() + " Voucher #" + t.get("id").getAsInt() + "</h2>"
                    + "<p>Project: " + escape(dto.getAsJsonObject("project").get("name").getAsString()) + "</p>"
                    + (credit ? "<p>Received by: " + escape(text(t, "payment_method")) + "</p>"
                        + (dto.get("investor").isJsonNull() ? "" : "<p>Partner: " + escape(dto.getAsJsonObject("investor").get("name").getAsString()) + "</p>")
                        : "<p>Category: " + escape(head) + "</p>")
                    + "<p>Date: " + t.get("date").getAsString() + "</p>"
                    + "<p>Amount: " + t.get("amount").getAsDouble() + "</p>"
                    + "<p>Description: " + escape(text(t, "description")) + "</p></body></html>";
            JsonObject reply = StubServer.ok(null);
            JsonObject voucher = new JsonObject();
            voucher.addProperty("number", "VCH-" + t.get("id").getAsInt());
            reply.add("voucher", voucher);
            reply.addProperty("html", html);
            reply.addProperty("title", t.get("type").getAsString() + " Voucher #" + t.get("id").getAsInt());
            return reply;
        });

        s.route("GET", "api/v1/activity-logs", req -> {
            String search = req.q("search"), date = req.q("date");
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> all = s.table("activity_logs");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject log = all.get(i);
                String haystack = (text(log, "action") + " " + text(log, "description") + " " + text(log, "user_name")).toLowerCase();
                if (search != null && !haystack.contains(search.toLowerCase())) continue;
                if (date != null && !log.get("created_at").getAsString().startsWith(date)) continue;
                JsonObject row = log.deepCopy();
                JsonObject user = new JsonObject();
                user.addProperty("name", text(log, "user_name"));
                row.add("user", user);
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("logs", page(rows));
            return StubServer.data(data);
        });

        s.openRoute("GET", "storage/(.+)", req -> {
            for (JsonObject file : s.table("files")) {
                if (file.get("path").getAsString().equals(req.params.get(0))) {
                    return new StubServer.Reply(200, Base64.getDecoder().decode(file.get("bytes").getAsString()),
                            file.get("type").getAsString());
                }
            }
            throw new StubServer.Fail(404, "No such file");
        });
    }

    // ── Helpers shared by the other stand-in areas ──

    static String required(StubServer.Req req, String key) {
        String value = req.str(key);
        if (value == null || value.trim().isEmpty()) throw new StubServer.Fail(422, "The " + key + " field is required.");
        return value.trim();
    }

    static JsonElement nullable(JsonElement e) {
        return e == null ? com.google.gson.JsonNull.INSTANCE : e;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String csvCell(String value) {
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }

    static StubServer.Reply csvReply(StringBuilder csv) {
        return new StubServer.Reply(200, csv.toString().getBytes(StandardCharsets.UTF_8), "text/csv");
    }

    /** A whole number without decimals, else two decimals. */
    static String formatted(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
    }

    /** A row as a choice: its id and name. */
    static JsonObject item(JsonObject o) {
        JsonObject item = new JsonObject();
        item.add("id", o.get("id"));
        item.add("name", o.get("name"));
        return item;
    }

    /** Newest date first, then newest id. */
    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> {
            int byDate = b.get("date").getAsString().compareTo(a.get("date").getAsString());
            return byDate != 0 ? byDate : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
        });
        return out;
    }

    /** All rows as one page. */
    static JsonObject page(List<JsonObject> rows) {
        JsonObject page = new JsonObject();
        page.addProperty("current_page", 1);
        page.addProperty("last_page", 1);
        page.addProperty("total", rows.size());
        page.add("data", StubServer.array(rows));
        return page;
    }

    /** One page of PAGE_SIZE rows, each as dto makes it. */
    static JsonObject paged(List<JsonObject> rows, int page, Function<JsonObject, JsonElement> dto) {
        JsonObject paged = new JsonObject();
        paged.addProperty("current_page", page);
        paged.addProperty("last_page", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        paged.addProperty("total", rows.size());
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) data.add(dto.apply(rows.get(i)));
        paged.add("data", data);
        return paged;
    }

    static boolean booksClosed(JsonObject project) {
        return project.has("books_closed") && project.get("books_closed").getAsBoolean();
    }

    /** What a vendor entry adds to what is owed: a bill its amount, a payment less. */
    static double dueOf(JsonObject entry) {
        return ("payment".equals(text(entry, "kind")) ? -1 : 1) * number(entry, "amount");
    }

    /** Stores a receipt sent as a data URL (or bare base64) and returns its path under storage/. */
    static String saveReceipt(StubServer s, String dataUrl) {
        if (dataUrl == null || dataUrl.isEmpty()) return null;
        String type = "image/jpeg";
        String base64 = dataUrl;
        if (dataUrl.startsWith("data:")) {
            type = dataUrl.substring(5, dataUrl.indexOf(';'));
            base64 = dataUrl.substring(dataUrl.indexOf(',') + 1);
        }
        Base64.getMimeDecoder().decode(base64);
        JsonObject file = new JsonObject();
        file.addProperty("path", "receipts/receipt_" + (s.table("files").size() + 1) + (type.endsWith("png") ? ".png" : ".jpg"));
        file.addProperty("type", type);
        file.addProperty("bytes", Base64.getEncoder().encodeToString(Base64.getMimeDecoder().decode(base64)));
        s.insert("files", file);
        return file.get("path").getAsString();
    }

    /** Whether the user's computed permissions grant the key. */
    static boolean perm(StubServer.Req req, String key) {
        JsonElement granted = AuthApi.profile(req.user).getAsJsonObject("effective_permissions").get(key);
        return granted != null && granted.getAsBoolean();
    }

    /** Refuses a user whose computed permissions lack the key. */
    static void may(StubServer.Req req, String key) {
        if (!perm(req, key)) throw new StubServer.Fail(403, "You don't have permission to do this.");
    }

    /** A project the user may see, or a refusal. */
    static JsonObject visibleProject(StubServer s, StubServer.Req req, int projectId) {
        JsonObject project = s.find("projects", projectId);
        if (!visibleProjects(s, req.user).contains(project)) throw new StubServer.Fail(403, "This project is not open to you.");
        return project;
    }

    /** Projects the user may see: all, or the user's allowed ones. */
    static List<JsonObject> visibleProjects(StubServer s, JsonObject user) {
        JsonArray allowed = user != null && user.has("allowed_projects") ? user.getAsJsonArray("allowed_projects") : new JsonArray();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.table("projects")) {
            if (allowed.size() == 0 || allowed.contains(p.get("id"))) out.add(p);
        }
        return out;
    }

    /** Transactions of a project (or all, with null), of a type (or both, with null). */
    static List<JsonObject> transactions(StubServer s, Integer projectId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : s.table("transactions")) {
            if (projectId != null && t.get("project_id").getAsInt() != projectId) continue;
            if (type != null && !t.get("type").getAsString().equalsIgnoreCase(type)) continue;
            out.add(t);
        }
        return out;
    }

    static double sum(List<JsonObject> rows) {
        double total = 0;
        for (JsonObject t : rows) total += t.get("amount").getAsDouble();
        return total;
    }

    /** Newest first, then by id, as the ledger lists them. */
    static List<JsonObject> ledgerRows(StubServer s, StubServer.Req req) {
        Integer projectId = req.qInt("project_id"), headId = req.qInt("expense_head_id");
        String type = req.q("type"), search = req.q("search");
        if (projectId != null) visibleProject(s, req, projectId);
        List<JsonObject> visible = visibleProjects(s, req.user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : transactions(s, projectId, type == null || type.equalsIgnoreCase("all") ? null : type)) {
            if (!visible.contains(s.find("projects", t.get("project_id").getAsInt()))) continue;
            if (headId != null && (!t.has("expense_head_id") || t.get("expense_head_id").isJsonNull()
                    || t.get("expense_head_id").getAsInt() != headId)) continue;
            if (search != null && !text(t, "description").toLowerCase().contains(search.toLowerCase())) continue;
            rows.add(t);
        }
        return newestFirst(rows);
    }

    /** A transaction with its project, expense head and investor as the app reads them. */
    static JsonObject transactionDto(StubServer s, JsonObject t) {
        JsonObject dto = t.deepCopy();
        JsonObject project = s.find("projects", t.get("project_id").getAsInt());
        JsonObject p = new JsonObject();
        p.add("id", project.get("id"));
        p.add("name", project.get("name"));
        p.add("project_type", project.get("project_type"));
        dto.add("project", p);
        JsonElement headId = t.get("expense_head_id");
        JsonObject head = headId == null || headId.isJsonNull() ? null : s.lookup("expense_heads", headId.getAsInt());
        dto.add("expense_head", head == null ? com.google.gson.JsonNull.INSTANCE : head.deepCopy());
        JsonElement investorId = t.get("investor_id");
        JsonObject investor = investorId == null || investorId.isJsonNull() ? null : s.lookup("investors", investorId.getAsInt());
        dto.add("investor", investor == null ? com.google.gson.JsonNull.INSTANCE : investor.deepCopy());
        return dto;
    }

    /** A project as the list shows it: stored fields plus what was received and spent. */
    static JsonObject projectRow(StubServer s, JsonObject p) {
        JsonObject row = p.deepCopy();
        int id = p.get("id").getAsInt();
        double received = sum(transactions(s, id, "credit"));
        double spent = sum(transactions(s, id, "debit"));
        row.addProperty("total_received_amount", received);
        row.addProperty("cost", spent);
        if (!row.has("books_closed")) row.addProperty("books_closed", false);
        double sale = number(p, "sale_amount");
        if ("Internal Asset".equals(text(p, "project_type")) && sale > 0) {
            row.addProperty("profit", sale - spent);
            row.addProperty("roi_percent", spent > 0 ? (sale - spent) / spent * 100 : 0);
        }
        return row;
    }

    static boolean isActive(JsonObject project) {
        String status = text(project, "status").toLowerCase();
        return !status.equals("completed") && !status.equals("cancelled") && !status.equals("handed over")
                && !status.equals("sold") && !status.equals("closed");
    }

    /** The dashboard's figures, for a project or for all the user may see. */
    static JsonObject dashboard(StubServer s, StubServer.Req req) {
        Integer projectId = req.qInt("project_id");
        List<JsonObject> projects = new ArrayList<>();
        for (JsonObject p : visibleProjects(s, req.user)) {
            if (projectId == null || p.get("id").getAsInt() == projectId) projects.add(p);
        }
        List<JsonObject> debits = new ArrayList<>(), credits = new ArrayList<>();
        for (JsonObject p : projects) {
            debits.addAll(transactions(s, p.get("id").getAsInt(), "debit"));
            credits.addAll(transactions(s, p.get("id").getAsInt(), "credit"));
        }
        double totalDebits = sum(debits), totalCredits = sum(credits);
        double plot = 0, transfer = 0;
        Map<String, Double> byHead = new LinkedHashMap<>();
        for (JsonObject t : debits) {
            JsonElement head = transactionDto(s, t).get("expense_head");
            String name = head.isJsonNull() ? "Uncategorised" : head.getAsJsonObject().get("name").getAsString();
            byHead.merge(name, t.get("amount").getAsDouble(), Double::sum);
            String lower = name.toLowerCase();
            if (lower.contains("transfer")) transfer += t.get("amount").getAsDouble();
            else if (lower.contains("plot") || lower.contains("land")) plot += t.get("amount").getAsDouble();
        }
        double budget = 0;
        int active = 0;
        for (JsonObject p : projects) {
            budget += number(p, "total_budget");
            if (isActive(p)) active++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("cash_in_hand", totalCredits - totalDebits);
        d.addProperty("total_credits", totalCredits);
        d.addProperty("total_debits", totalDebits);
        d.addProperty("plot_cost", plot);
        d.addProperty("plot_transfer", transfer);
        d.addProperty("total_land_cost", plot + transfer);
        d.addProperty("construction_cost", totalDebits - plot - transfer);
        d.addProperty("capital_executed", totalDebits);
        d.addProperty("expected_budget", budget);
        d.addProperty("remaining_budget", budget - totalDebits);
        d.addProperty("budget_used_percent", budget > 0 ? totalDebits / budget * 100 : 0);
        d.addProperty("active_projects_count", active);
        d.addProperty("scope", projectId == null ? "global" : "project");
        d.addProperty("can_see_funds", AuthApi.profile(req.user).get("can_see_funds").getAsBoolean());
        d.addProperty("vendor_due_total", vendorDues(s, projectId));
        d.add("investors", projectId == null ? new JsonArray() : investorShares(s, projectId));
        d.add("widgets", s.table("dashboard_widgets").isEmpty() ? com.google.gson.JsonNull.INSTANCE
                : s.table("dashboard_widgets").get(0).deepCopy());

        List<JsonObject> all = new ArrayList<>(debits);
        all.addAll(credits);
        all.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        JsonArray recent = new JsonArray();
        for (int i = 0; i < Math.min(10, all.size()); i++) recent.add(transactionDto(s, all.get(i)));
        d.add("recent_activities", recent);

        // Money spent on the projects still running, one row each.
        JsonObject capital = new JsonObject();
        JsonArray capitalProjects = new JsonArray();
        double running = 0;
        for (JsonObject p : projects) {
            if (!isActive(p)) continue;
            JsonObject row = new JsonObject();
            row.add("id", p.get("id"));
            row.add("name", p.get("name"));
            row.addProperty("amount", sum(transactions(s, p.get("id").getAsInt(), "debit")));
            running += row.get("amount").getAsDouble();
            capitalProjects.add(row);
        }
        capital.addProperty("total", running);
        capital.add("projects", capitalProjects);
        d.add("capital_by_project", capital);

        List<Map.Entry<String, Double>> heads = new ArrayList<>(byHead.entrySet());
        heads.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        JsonArray top = new JsonArray();
        for (int i = 0; i < Math.min(5, heads.size()); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("name", heads.get(i).getKey());
            row.addProperty("amount", heads.get(i).getValue());
            top.add(row);
        }
        d.add("top_categories", top);

        int duration = req.qInt("duration") == null ? -15 : req.qInt("duration");
        d.add("cash_flow", cashFlow(debits, credits, duration));
        JsonArray monthly = new JsonArray();
        for (JsonElement point : cashFlow(debits, credits, 6).getAsJsonArray("points")) {
            JsonObject row = new JsonObject();
            row.add("month", point.getAsJsonObject().get("month"));
            row.add("credits", point.getAsJsonObject().get("in"));
            row.add("debits", point.getAsJsonObject().get("out"));
            monthly.add(row);
        }
        d.add("monthly_chart", monthly);
        return d;
    }

    /**
     * Money in and out per day (negative duration: the last so many days), per month (positive:
     * the last so many months) or per month over the whole life (0).
     */
    static JsonObject cashFlow(List<JsonObject> debits, List<JsonObject> credits, int duration) {
        LocalDate today = LocalDate.now();
        Map<String, double[]> points = new LinkedHashMap<>();
        boolean daily = duration < 0;
        if (daily) {
            for (int i = -duration - 1; i >= 0; i--) points.put(today.minusDays(i).toString(), new double[2]);
        } else if (duration > 0) {
            for (int i = duration - 1; i >= 0; i--) points.put(today.minusMonths(i).toString().substring(0, 7), new double[2]);
        }
        List<JsonObject> all = new ArrayList<>(credits);
        all.addAll(debits);
        all.sort((a, b) -> a.get("date").getAsString().compareTo(b.get("date").getAsString()));
        for (JsonObject t : all) {
            String date = t.get("date").getAsString();
            String key = daily ? date.substring(0, Math.min(10, date.length())) : date.substring(0, Math.min(7, date.length()));
            double[] point = duration == 0 ? points.computeIfAbsent(key, k -> new double[2]) : points.get(key);
            if (point == null) continue;
            point[t.get("type").getAsString().equalsIgnoreCase("credit") ? 0 : 1] += t.get("amount").getAsDouble();
        }
        JsonObject flow = new JsonObject();
        flow.addProperty("per", daily ? "day" : "month");
        flow.addProperty("duration", duration);
        JsonArray options = new JsonArray();
        int[] values = {-7, -15, -30, 3, 6, 12, 0};
        String[] labels = {"Last 7 days", "Last 15 days", "Last 30 days", "Last 3 months", "Last 6 months", "Last 12 months", "Lifetime"};
        for (int i = 0; i < values.length; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("value", values[i]);
            option.addProperty("label", labels[i]);
            options.add(option);
        }
        flow.add("options", options);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, double[]> e : points.entrySet()) {
            JsonObject point = new JsonObject();
            point.addProperty("month", e.getKey());
            point.addProperty("in", e.getValue()[0]);
            point.addProperty("out", e.getValue()[1]);
            list.add(point);
        }
        flow.add("points", list);
        return flow;
    }

    /**
     * What is owed to vendors: opening balances plus bills less payments over all vendors, or the
     * bills less payments booked on one project.
     */
    static double vendorDues(StubServer s, Integer projectId) {
        double due = 0;
        if (projectId == null) for (JsonObject vendor : s.table("vendors")) due += number(vendor, "opening_balance");
        for (JsonObject entry : s.table("vendor_entries")) {
            if (projectId != null && (text(entry, "project_id").isEmpty() || entry.get("project_id").getAsInt() != projectId)) continue;
            due += dueOf(entry);
        }
        return due;
    }

    /** Each investor's share in a project, from the equity set on it. */
    static JsonArray investorShares(StubServer s, int projectId) {
        JsonArray out = new JsonArray();
        JsonObject project = s.find("projects", projectId);
        double budget = number(project, "total_budget");
        for (JsonObject stake : s.table("investor_stakes")) {
            if (stake.get("project_id").getAsInt() != projectId) continue;
            JsonObject row = new JsonObject();
            row.addProperty("project_id", projectId);
            row.add("project_name", project.get("name"));
            row.add("status", project.get("status"));
            row.addProperty("total_cost", budget);
            row.add("investor_id", stake.get("investor_id"));
            for (JsonObject investor : s.table("investors")) {
                if (investor.get("id").equals(stake.get("investor_id"))) row.add("investor_name", investor.get("name"));
            }
            row.addProperty("share_percentage", number(stake, "share_percentage"));
            row.addProperty("investment_amount", number(stake, "investment_amount"));
            // The project's expected profit (sale and transfer recovery less the budget), by share.
            double projected = number(project, "sale_amount") + number(project, "sale_transfer_charges") - budget;
            row.addProperty("expected_sale", number(project, "sale_amount"));
            row.addProperty("projected_profit", projected);
            row.addProperty("investor_profit", projected * number(stake, "share_percentage") / 100);
            out.add(row);
        }
        return out;
    }
}
