package server;

import static server.LedgerApi.escape;
import static server.LedgerApi.formatted;
import static server.LedgerApi.number;
import static server.LedgerApi.required;
import static server.LedgerApi.sum;
import static server.LedgerApi.text;
import static server.LedgerApi.transactions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in endpoints for a project's lifecycle: the project detail with its record lists and its
 * money (contract or ownership), activation, status changes, the record lists themselves
 * (stakeholders, documents, BOQ, milestone certification, change orders, substitutions, progress
 * logs, snags, handover), the sale settlement of a company project and the agreement.
 * Each record is a row of its own table with the project's id in "project_id".
 */
final class LifecycleApi {

    /** Statuses a project has before it is activated. */
    static final List<String> BEFORE_ACTIVATION = Arrays.asList("Draft", "Planning", "Contract Review",
            "Agreement Pending", "Agreement Approved", "Ready to Mobilize", "On Hold");

    /** The project's list key and the table each list is kept in. */
    static final String[][] LISTS = {{"parties", "project_parties"}, {"documents", "project_documents"},
            {"boq_items", "boq_items"}, {"milestones", "milestones"},
            {"material_specifications", "material_specifications"}, {"scope_items", "scope_items"},
            {"change_orders", "change_orders"}, {"material_substitutions", "material_substitutions"},
            {"progress_logs", "progress_logs"}, {"snags", "snags"}, {"handovers", "handovers"},
            {"certifications", "certifications"}};

    private LifecycleApi() {}

    static void register(StubServer s) {
        s.route("GET", "api/v1/projects/(\\d+)", req -> StubServer.data(detail(s, req, project(s, req))));

        s.route("POST", "api/v1/projects/{}/activate", req -> {
            JsonObject p = managed(s, req);
            String start = required(req, "actual_start_date");
            if (!BEFORE_ACTIVATION.contains(status(p))) throw new StubServer.Fail(422, "Project is already active.");
            p.addProperty("actual_start_date", start);
            for (String key : new String[]{"project_manager", "site_supervisor", "activation_notes"}) {
                p.addProperty(key, req.str(key));
            }
            p.addProperty("status", "Active Site");
            s.log(req, "update", "Activated project " + text(p, "name") + " from " + start);
            return StubServer.ok("Project activated.");
        });
        s.route("POST", "api/v1/projects/{}/transition-status", req -> {
            JsonObject p = managed(s, req);
            String to = required(req, "status");
            String from = status(p);
            if (to.equals(from)) throw new StubServer.Fail(422, "Project is already in '" + to + "'.");
            if ("Internal Asset".equals(text(p, "project_type")) && (to.equals("Completed") || to.equals("Closed"))
                    && !p.has("settlement")) {
                throw new StubServer.Fail(422, "A company project is completed by recording its sale.");
            }
            p.addProperty("status", to);
            if (to.equals("Completed")) p.addProperty("completed_date", LocalDate.now().toString());
            JsonObject change = record(p);
            change.addProperty("from_status", from);
            change.addProperty("to_status", to);
            change.addProperty("transition_notes", req.str("transition_notes"));
            s.insert("status_transitions", change);
            s.log(req, "update", "Project " + text(p, "name") + ": " + from + " → " + to);
            return StubServer.ok("Status changed to " + to + ".");
        });

        s.route("POST", "api/v1/projects/{}/parties", req -> {
            JsonObject p = managed(s, req);
            JsonObject party = record(p);
            party.addProperty("name", required(req, "name"));
            for (String key : new String[]{"party_type", "company_name", "role_title", "phone", "email"}) {
                party.addProperty(key, req.str(key));
            }
            s.insert("project_parties", party);
            s.log(req, "create", "Added stakeholder " + text(party, "name") + " to " + text(p, "name"));
            return StubServer.ok("Stakeholder added.");
        });
        s.route("DELETE", "api/v1/projects/{}/parties/{}", req -> remove(s, req, "project_parties", "stakeholder", "name"));

        s.route("POST", "api/v1/projects/{}/documents", req -> {
            JsonObject p = managed(s, req);
            JsonObject doc = record(p);
            doc.addProperty("title", required(req, "title"));
            doc.addProperty("document_type", required(req, "document_type"));
            doc.addProperty("description", req.str("description"));
            doc.addProperty("document_number", nextNumber(s, "DOC", "project_documents", id(p)));
            doc.addProperty("issue_date", LocalDate.now().toString());
            doc.addProperty("status", "Registered");
            s.insert("project_documents", doc);
            s.log(req, "create", "Registered document " + text(doc, "title") + " on " + text(p, "name"));
            return StubServer.ok("Document registered.");
        });
        s.route("DELETE", "api/v1/projects/{}/documents/{}", req -> remove(s, req, "project_documents", "document", "title"));

        s.route("POST", "api/v1/projects/{}/boq-items", req -> {
            JsonObject p = managed(s, req);
            required(req, "description");
            required(req, "unit");
            if (req.num("quantity") <= 0) throw new StubServer.Fail(422, "The quantity must be greater than 0.");
            JsonObject item = addBoq(s, id(p), req.body.deepCopy());
            s.log(req, "create", "Added BOQ item " + text(item, "boq_number") + " on " + text(p, "name"));
            return StubServer.ok("BOQ item added.");
        });
        s.route("DELETE", "api/v1/projects/{}/boq-items/{}", req -> remove(s, req, "boq_items", "BOQ item", "description"));

        s.route("POST", "api/v1/projects/{}/milestones/{}/certify", req -> {
            JsonObject p = managed(s, req);
            JsonObject m = own(s, "milestones", p, req.param(1));
            double pct = req.num("percentage_certified");
            double done = certified(s, m);
            if (pct <= 0 || done + pct > 100.0001) {
                throw new StubServer.Fail(422, "Percentage must be above 0 and at most " + formatted(100 - done) + ".");
            }
            double amount = milestoneAmount(s, p, m) * pct / 100;
            JsonObject c = record(p);
            c.add("project_milestone_id", m.get("id"));
            c.addProperty("certification_number", nextNumber(s, "CERT", "certifications", id(p)));
            c.addProperty("percentage_certified", pct);
            c.addProperty("amount_certified", amount);
            c.addProperty("net_certified_amount", amount * (1 - number(p, "retention_percentage") / 100));
            c.addProperty("certified_date", LocalDate.now().toString());
            c.addProperty("notes", req.str("notes"));
            c.addProperty("status", "Certified");
            s.insert("certifications", c);
            m.addProperty("status", done + pct >= 99.9999 ? "Certified" : "Partially Certified");
            s.log(req, "update", "Certified " + formatted(pct) + "% of milestone " + text(m, "name") + " on " + text(p, "name"));
            return StubServer.ok("Milestone certified.");
        });

        s.route("POST", "api/v1/projects/{}/change-orders", req -> {
            JsonObject p = managed(s, req);
            JsonObject co = record(p);
            co.addProperty("change_order_number", nextNumber(s, "CO", "change_orders", id(p)));
            co.addProperty("title", required(req, "title"));
            co.addProperty("category", required(req, "category"));
            co.addProperty("description", required(req, "description"));
            co.addProperty("reason", req.str("reason"));
            co.addProperty("cost_impact", req.num("cost_impact"));
            co.addProperty("time_impact_days", (int) req.num("time_impact_days"));
            co.addProperty("status", req.str("status") == null ? "Draft" : req.str("status"));
            co.addProperty("request_date", LocalDate.now().toString());
            s.insert("change_orders", co);
            s.log(req, "create", "Raised change order " + text(co, "change_order_number") + " on " + text(p, "name"));
            return StubServer.ok("Change order raised.");
        });
        s.route("POST", "api/v1/projects/{}/change-orders/{}/status", req -> setStatus(s, req, "change_orders", "change order", "approval_notes"));

        s.route("POST", "api/v1/projects/{}/substitutions", req -> {
            JsonObject p = managed(s, req);
            JsonObject spec = own(s, "material_specifications", p, (int) req.num("material_spec_id"));
            JsonObject sub = record(p);
            sub.add("material_spec_id", spec.get("id"));
            sub.addProperty("original_specification_summary", specLabel(spec));
            sub.addProperty("proposed_alternative_brand", required(req, "proposed_alternative_brand"));
            sub.addProperty("reason", required(req, "reason"));
            sub.addProperty("cost_impact", req.num("cost_impact"));
            sub.addProperty("time_impact_days", (int) req.num("time_impact_days"));
            sub.addProperty("status", "Under Review");
            sub.addProperty("request_date", LocalDate.now().toString());
            s.insert("material_substitutions", sub);
            s.log(req, "create", "Requested substitution of " + specLabel(spec) + " on " + text(p, "name"));
            return StubServer.ok("Substitution requested.");
        });
        s.route("POST", "api/v1/projects/{}/substitutions/{}/status", req -> {
            JsonObject reply = setStatus(s, req, "material_substitutions", "substitution", "approval_notes");
            JsonObject sub = s.find("material_substitutions", req.param(1));
            // An approved substitution becomes the specification's brand.
            if ("Approved".equals(text(sub, "status"))) {
                JsonObject spec = s.find("material_specifications", sub.get("material_spec_id").getAsInt());
                spec.add("brand", sub.get("proposed_alternative_brand"));
            }
            return reply;
        });

        s.route("POST", "api/v1/projects/{}/progress-logs", req -> {
            JsonObject p = managed(s, req);
            String date = required(req, "log_date");
            double actual = req.num("overall_progress_pct"), planned = req.num("planned_progress_pct");
            if (actual < 0 || actual > 100 || planned < 0 || planned > 100) {
                throw new StubServer.Fail(422, "Progress values must be between 0 and 100.");
            }
            JsonObject log = record(p);
            log.addProperty("log_date", date);
            log.addProperty("overall_progress_pct", actual);
            log.addProperty("planned_progress_pct", planned);
            log.addProperty("work_package_summary", req.str("work_package_summary"));
            log.addProperty("notes", req.str("notes"));
            s.insert("progress_logs", log);
            s.log(req, "create", "Logged " + formatted(actual) + "% progress on " + text(p, "name"));
            return StubServer.ok("Progress logged.");
        });

        s.route("POST", "api/v1/projects/{}/snags", req -> {
            JsonObject p = managed(s, req);
            JsonObject snag = record(p);
            snag.addProperty("snag_number", nextNumber(s, "SNG", "snags", id(p)));
            snag.addProperty("location", required(req, "location"));
            snag.addProperty("category", required(req, "category"));
            snag.addProperty("description", required(req, "description"));
            snag.addProperty("severity", req.str("severity"));
            snag.addProperty("assigned_to", req.str("assigned_to"));
            snag.addProperty("due_date", req.str("due_date"));
            snag.addProperty("date_reported", LocalDate.now().toString());
            snag.addProperty("status", "Open");
            s.insert("snags", snag);
            s.log(req, "create", "Recorded snag " + text(snag, "snag_number") + " on " + text(p, "name"));
            return StubServer.ok("Snag recorded.");
        });
        s.route("POST", "api/v1/projects/{}/snags/{}/status", req -> setStatus(s, req, "snags", "snag", "resolution_notes"));

        s.route("POST", "api/v1/projects/{}/handover", req -> {
            JsonObject p = managed(s, req);
            LocalDate date;
            try {
                date = LocalDate.parse(required(req, "handover_date"));
            } catch (java.time.format.DateTimeParseException e) {
                throw new StubServer.Fail(422, "The handover date must be a date (YYYY-MM-DD).");
            }
            JsonObject h = record(p);
            h.addProperty("handover_date", date.toString());
            h.addProperty("client_representative", req.str("client_representative") != null
                    ? req.str("client_representative") : text(p, "client_name"));
            h.addProperty("contractor_representative", req.str("contractor_representative") != null
                    ? req.str("contractor_representative") : req.user.get("name").getAsString());
            h.addProperty("handover_notes", req.str("handover_notes"));
            h.addProperty("outstanding_items", req.str("outstanding_items"));
            h.addProperty("certificate_number", "HOC-" + id(p) + "-" + (rows(s, "handovers", id(p)).size() + 1));
            int dlp = p.has("defect_liability_months") ? (int) number(p, "defect_liability_months") : 12;
            h.addProperty("dlp_end_date", date.plusMonths(dlp).toString());
            h.addProperty("status", "Executed");
            s.insert("handovers", h);
            p.addProperty("status", "Handover");
            p.addProperty("handover_date", date.toString());
            p.add("handover_certificate_number", h.get("certificate_number"));
            s.log(req, "update", "Handed over " + text(p, "name") + " on " + date + " (" + text(h, "certificate_number") + ")");
            return StubServer.ok("Handover executed; certificate " + text(h, "certificate_number") + ".");
        });

        s.route("GET", "api/v1/investors/settle/{}", req -> {
            JsonObject p = project(s, req);
            JsonObject reply = StubServer.ok(null);
            reply.add("preview", settlement(s, p, number(queryJson(req), "sale_amount"), number(queryJson(req), "sale_costs")));
            return reply;
        });
        s.route("POST", "api/v1/investors/settle/{}", req -> {
            JsonObject p = managed(s, req);
            if (!"Internal Asset".equals(text(p, "project_type"))) throw new StubServer.Fail(422, "Only a company project is settled by a sale.");
            if (p.has("settlement")) throw new StubServer.Fail(422, "This project is already settled.");
            double sale = req.num("sale_amount"), costs = req.num("sale_costs");
            if (sale < 1) throw new StubServer.Fail(422, "Enter the sale amount.");
            String on = required(req, "settled_on");
            JsonObject preview = settlement(s, p, sale, costs);
            JsonObject st = new JsonObject();
            st.addProperty("sale_amount", sale);
            st.addProperty("sale_costs", costs);
            st.add("total_cost", preview.get("total_cost"));
            st.add("profit", preview.get("profit"));
            st.addProperty("settled_on", on);
            st.addProperty("notes", req.str("notes"));
            JsonArray lines = new JsonArray();
            for (JsonElement e : preview.getAsJsonArray("lines")) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                line.add("name", line.get("investor"));
                lines.add(line);
                // Each investor's return goes back to the investor's money with the company.
                JsonObject entry = record(p);
                entry.add("investor_id", line.get("investor_id"));
                entry.addProperty("kind", "return");
                entry.add("amount", line.get("total_return"));
                entry.addProperty("date", on);
                entry.addProperty("notes", "Sale settlement of " + text(p, "name"));
                s.insert("investor_entries", entry);
            }
            st.add("lines", lines);
            st.add("company_return", preview.getAsJsonObject("company").get("total_return"));
            p.add("settlement", st);
            p.addProperty("sale_amount", sale);
            p.addProperty("status", "Completed");
            p.addProperty("completed_date", on);
            p.addProperty("books_closed", true);
            s.log(req, "update", "Sold " + text(p, "name") + " for " + formatted(sale) + " and settled its investors");
            return StubServer.ok("Sale recorded; the project is completed.");
        });

        s.route("GET", "api/v1/projects/{}/agreement", req -> {
            JsonObject p = project(s, req);
            // Until a draft is saved, the agreement is written afresh from the project: version 1, a draft.
            JsonObject a = new JsonObject();
            a.add("id", p.get("id"));
            a.add("name", p.get("name"));
            a.addProperty("contract_number", contractNumber(p));
            a.addProperty("company_name", text(s.table("company").get(0), "name"));
            a.addProperty("agreement_status", p.has("agreement_status") ? text(p, "agreement_status") : "Draft");
            a.addProperty("agreement_html", p.has("agreement_html") ? text(p, "agreement_html") : agreementHtml(s, p));
            a.addProperty("agreement_version", p.has("agreement_version") ? text(p, "agreement_version") : "1");
            a.addProperty("stamp_paper_mode", p.has("stamp_paper_mode") && p.get("stamp_paper_mode").getAsBoolean());
            a.add("agreement_versions", StubServer.array(rows(s, "agreement_versions", id(p))));
            return StubServer.data(a);
        });
        s.route("POST", "api/v1/projects/{}/agreement/save-draft", req -> {
            JsonObject p = managed(s, req);
            String html = required(req, "agreement_html");
            String version = p.has("agreement_version") ? text(p, "agreement_version") : "1";
            boolean bump = req.body.has("create_new_version") && req.body.get("create_new_version").getAsBoolean();
            if (bump) {
                JsonObject old = record(p);
                old.addProperty("version", version);
                old.addProperty("status", p.has("agreement_status") ? text(p, "agreement_status") : "Draft");
                old.addProperty("agreement_html", p.has("agreement_html") ? text(p, "agreement_html") : agreementHtml(s, p));
                old.addProperty("change_summary", req.str("change_summary"));
                old.add("created_by", req.user.get("id"));
                s.insert("agreement_versions", old);
                version = String.valueOf(Integer.parseInt(version) + 1);
            }
            p.addProperty("agreement_html", html);
            p.addProperty("agreement_version", version);
            p.addProperty("agreement_status", req.str("agreement_status") != null ? req.str("agreement_status")
                    : p.has("agreement_status") ? text(p, "agreement_status") : "Draft");
            if (req.body.has("stamp_paper_mode") && !req.body.get("stamp_paper_mode").isJsonNull()) {
                p.add("stamp_paper_mode", req.body.get("stamp_paper_mode"));
            }
            s.log(req, "update", "Saved agreement v" + version + " (" + text(p, "agreement_status") + ") of " + text(p, "name"));
            JsonObject state = new JsonObject();
            state.add("agreement_status", p.get("agreement_status"));
            state.addProperty("agreement_version", version);
            JsonObject reply = StubServer.ok(bump ? "Saved as version " + version + "." : "Draft saved.");
            reply.add("data", state);
            return reply;
        });
    }

    // ── Helpers other stand-in areas may call ──

    /** Stores a record of a project's list (table of LISTS) and returns it. */
    static JsonObject addRecord(StubServer s, String table, int projectId, JsonObject row) {
        row.addProperty("project_id", projectId);
        return s.insert(table, row);
    }

    /** Stores a BOQ item: its number, client amount (quantity × rate), cost and margin. */
    static JsonObject addBoq(StubServer s, int projectId, JsonObject row) {
        double qty = number(row, "quantity"), rate = number(row, "client_rate"), costRate = number(row, "contractor_cost_rate");
        double amount = qty * rate, cost = qty * costRate;
        row.addProperty("boq_number", nextNumber(s, "BOQ", "boq_items", projectId));
        if (!row.has("section") || row.get("section").isJsonNull()) row.addProperty("section", "General Works");
        row.addProperty("amount", amount);
        row.addProperty("contractor_cost_total", cost);
        row.addProperty("margin_percentage", amount > 0 ? Math.round((amount - cost) / amount * 10000) / 100.0 : 0);
        return addRecord(s, "boq_items", projectId, row);
    }

    /** The number a project's next record of a table gets: the prefix and its place, as DOC-003. */
    static String nextNumber(StubServer s, String prefix, String table, int projectId) {
        return prefix + "-" + String.format(Locale.US, "%03d", rows(s, table, projectId).size() + 1);
    }

    /** The rows of a table that belong to a project, in the order they were added. */
    static List<JsonObject> rows(StubServer s, String table, int projectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : s.table(table)) {
            if (row.has("project_id") && row.get("project_id").getAsInt() == projectId) out.add(row);
        }
        return out;
    }

    // ── Project detail ──

    static JsonObject detail(StubServer s, StubServer.Req req, JsonObject p) {
        int id = id(p);
        JsonObject project = p.deepCopy();
        for (String[] list : LISTS) {
            JsonArray out = new JsonArray();
            for (JsonObject row : rows(s, list[1], id)) {
                JsonObject copy = row.deepCopy();
                if (list[0].equals("milestones")) copy.addProperty("amount", milestoneAmount(s, p, row));
                if (list[0].equals("progress_logs")) {
                    copy.addProperty("variance_pct", number(row, "overall_progress_pct") - number(row, "planned_progress_pct"));
                }
                out.add(copy);
            }
            project.add(list[0], out);
        }
        double progress = progress(s, id);
        project.addProperty("current_progress_pct", progress);
        project.addProperty("status", status(p));

        double received = sum(transactions(s, id, "credit")), spent = sum(transactions(s, id, "debit"));
        JsonObject contract = null, ownership = null;
        double projected;
        if ("Internal Asset".equals(text(p, "project_type"))) {
            ownership = ownership(s, p, received, spent);
            projected = number(p, "sale_amount") - ownership.get("cost_so_far").getAsDouble();
        } else {
            double value = number(p, "total_budget"), variations = 0;
            for (JsonObject co : rows(s, "change_orders", id)) {
                if ("Approved".equals(text(co, "status"))) variations += number(co, "cost_impact");
            }
            contract = new JsonObject();
            contract.addProperty("contract_value", value);
            contract.addProperty("approved_variations", variations);
            contract.addProperty("revised_value", value + variations);
            contract.addProperty("received", received);
            contract.addProperty("receivable", value + variations - received);
            projected = value + variations - spent;
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("total_received", received);
        summary.addProperty("total_spent", spent);
        summary.addProperty("project_cost_base", number(p, "total_budget"));
        summary.addProperty("expenditure_ratio", number(p, "total_budget") > 0 ? spent / number(p, "total_budget") * 100 : 0);
        summary.addProperty("projected_profit", projected);
        summary.addProperty("current_progress_pct", progress);
        summary.addProperty("cash_in_hand", received - spent);
        summary.addProperty("total_debits_all", spent);

        JsonObject d = new JsonObject();
        d.add("project", project);
        d.add("summary", summary);
        d.add("companies", StubServer.array(s.table("companies")));
        d.addProperty("books_closed", LedgerApi.booksClosed(p));
        d.add("contract", contract == null ? JsonNull.INSTANCE : contract);
        d.add("ownership", ownership == null ? JsonNull.INSTANCE : ownership);
        return d;
    }

    /** The progress of the latest log (by log date, then as entered), or 0 without logs. */
    static double progress(StubServer s, int projectId) {
        JsonObject latest = null;
        for (JsonObject log : rows(s, "progress_logs", projectId)) {
            if (latest == null || text(log, "log_date").compareTo(text(latest, "log_date")) >= 0) latest = log;
        }
        return latest == null ? 0 : number(latest, "overall_progress_pct");
    }

    /** A company project's plot, cost, cash and owners; with the sale recorded, its settlement. */
    static JsonObject ownership(StubServer s, JsonObject p, double received, double spent) {
        JsonObject o = new JsonObject();
        double land = number(p, "land_cost") + number(p, "land_transfer_charges");
        String source = text(p, "land_source");
        String label = "Bought with the project capital";
        if (source.equals("company")) label = "The company's own plot";
        if (source.equals("investor")) {
            label = "An investor's plot";
            for (JsonObject inv : s.table("investors")) {
                if (p.has("land_investor_id") && inv.get("id").equals(p.get("land_investor_id"))) label = text(inv, "name") + "'s plot";
            }
        }
        JsonObject cost = costs(s, p);
        o.addProperty("land_total", land);
        o.addProperty("land_source_label", label);
        o.add("cost_so_far", cost.get("total_cost"));
        o.addProperty("cost_base", number(p, "total_budget"));
        o.addProperty("money_left", received - spent);
        JsonArray owners = new JsonArray();
        double shares = 0, capital = 0;
        for (JsonObject line : owners(s, p)) {
            JsonObject w = new JsonObject();
            w.add("investor_id", line.get("investor_id"));
            w.add("name", line.get("investor"));
            w.add("share", line.get("share"));
            w.add("capital", line.get("capital"));
            owners.add(w);
            shares += number(line, "share");
            capital += number(line, "capital");
        }
        o.add("owners", owners);
        o.addProperty("company_share", 100 - shares);
        o.addProperty("company_capital", Math.max(0, cost.get("total_cost").getAsDouble() - capital));
        o.add("settlement", p.has("settlement") ? p.get("settlement").deepCopy() : JsonNull.INSTANCE);
        return o;
    }

    /** The plot, the construction spending (debits outside plot categories) and their total. */
    static JsonObject costs(StubServer s, JsonObject p) {
        double land = number(p, "land_cost") + number(p, "land_transfer_charges"), construction = 0;
        for (JsonObject t : transactions(s, id(p), "debit")) {
            JsonElement head = LedgerApi.transactionDto(s, t).get("expense_head");
            String name = head.isJsonNull() ? "" : text(head.getAsJsonObject(), "name").toLowerCase(Locale.US);
            if (!name.contains("plot") && !name.contains("land") && !name.contains("transfer")) construction += number(t, "amount");
        }
        JsonObject c = new JsonObject();
        c.addProperty("land_cost", land);
        c.addProperty("construction_cost", construction);
        c.addProperty("total_cost", land + construction);
        return c;
    }

    /** Each investor's share and capital in a project, from the equity set on it. */
    static List<JsonObject> owners(StubServer s, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : LedgerApi.investorShares(s, id(p))) {
            JsonObject share = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.add("investor_id", share.get("investor_id"));
            line.addProperty("investor", share.has("investor_name") ? text(share, "investor_name") : "Investor #" + share.get("investor_id"));
            line.addProperty("share", number(share, "share_percentage"));
            line.addProperty("capital", number(share, "investment_amount"));
            out.add(line);
        }
        return out;
    }

    /**
     * Who gets what from a sale: the profit (sale less its costs and the project's cost) is split
     * by share; each investor and the company get their capital back plus their part of it.
     */
    static JsonObject settlement(StubServer s, JsonObject p, double sale, double saleCosts) {
        JsonObject cost = costs(s, p);
        double total = cost.get("total_cost").getAsDouble();
        double profit = sale - saleCosts - total;
        JsonObject preview = cost.deepCopy();
        preview.addProperty("sale_amount", sale);
        preview.addProperty("sale_costs", saleCosts);
        preview.addProperty("profit", profit);
        if (total > 0) preview.addProperty("profit_pct", String.format(Locale.US, "%.1f", profit / total * 100));
        else preview.add("profit_pct", JsonNull.INSTANCE);
        JsonArray lines = new JsonArray();
        double shares = 0, capital = 0;
        for (JsonObject line : owners(s, p)) {
            double part = profit * number(line, "share") / 100;
            line.addProperty("profit_share", part);
            line.addProperty("total_return", number(line, "capital") + part);
            lines.add(line);
            shares += number(line, "share");
            capital += number(line, "capital");
        }
        preview.add("lines", lines);
        JsonObject company = new JsonObject();
        double companyCapital = Math.max(0, total - capital), companyPart = profit * (100 - shares) / 100;
        company.addProperty("share", 100 - shares);
        company.addProperty("capital", companyCapital);
        company.addProperty("profit_share", companyPart);
        company.addProperty("total_return", companyCapital + companyPart);
        preview.add("company", company);
        return preview;
    }

    // ── Agreement ──

    static String contractNumber(JsonObject p) {
        if (!text(p, "contract_number").isEmpty()) return text(p, "contract_number");
        String created = text(p, "created_at");
        return "PRJ-" + (created.length() >= 4 ? created.substring(0, 4) : String.valueOf(LocalDate.now().getYear()))
                + "-" + String.format(Locale.US, "%04d", id(p));
    }

    /** The agreement the stand-in writes from the project: parties, site, price, BOQ, schedule. */
    static String agreementHtml(StubServer s, JsonObject p) {
        StringBuilder h = new StringBuilder();
        String company = text(s.table("company").get(0), "name");
        h.append("<h2>Construction Agreement ").append(escape(contractNumber(p))).append("</h2>");
        h.append("<p>Between <b>").append(escape(company)).append("</b> (the Contractor) and <b>")
                .append(escape(text(p, "client_name").isEmpty() ? "the Client" : text(p, "client_name"))).append("</b>");
        if (!text(p, "client_cnic").isEmpty()) h.append(", CNIC ").append(escape(text(p, "client_cnic")));
        h.append(" (the Client).</p>");
        h.append("<p>Project: <b>").append(escape(text(p, "name"))).append("</b>");
        if (!text(p, "location").isEmpty()) h.append(", at ").append(escape(text(p, "location")));
        h.append(".</p>");
        double value = number(p, "total_budget");
        h.append("<p>Contract value: Rs ").append(String.format(Locale.US, "%,.0f", value));
        if (number(p, "covered_area_sqft") > 0) {
            h.append(" (").append(formatted(number(p, "covered_area_sqft"))).append(" sq.ft × Rs ")
                    .append(formatted(number(p, "construction_rate_sqft"))).append(")");
        }
        h.append(".</p>");
        List<JsonObject> boq = rows(s, "boq_items", id(p));
        if (!boq.isEmpty()) {
            h.append("<h3>Bill of quantities</h3><table><tr><th>#</th><th>Item</th><th>Qty</th><th>Rate</th><th>Amount</th></tr>");
            for (JsonObject b : boq) {
                h.append("<tr><td>").append(escape(text(b, "boq_number"))).append("</td><td>").append(escape(text(b, "description")))
                        .append("</td><td>").append(formatted(number(b, "quantity"))).append(' ').append(escape(text(b, "unit")))
                        .append("</td><td>").append(formatted(number(b, "client_rate"))).append("</td><td>")
                        .append(String.format(Locale.US, "%,.0f", number(b, "amount"))).append("</td></tr>");
            }
            h.append("</table>");
        }
        List<JsonObject> milestones = rows(s, "milestones", id(p));
        if (!milestones.isEmpty()) {
            h.append("<h3>Payment schedule</h3><ol>");
            for (JsonObject m : milestones) {
                h.append("<li>").append(escape(text(m, "name"))).append(": ").append(formatted(number(m, "percentage")))
                        .append("% (Rs ").append(String.format(Locale.US, "%,.0f", milestoneAmount(s, p, m))).append(")</li>");
            }
            h.append("</ol>");
        }
        List<JsonObject> specs = rows(s, "material_specifications", id(p));
        if (!specs.isEmpty()) {
            h.append("<h3>Materials</h3><ul>");
            for (JsonObject spec : specs) h.append("<li>").append(escape(specLabel(spec))).append("</li>");
            h.append("</ul>");
        }
        if (number(p, "retention_percentage") > 0) {
            h.append("<p>Retention: ").append(formatted(number(p, "retention_percentage"))).append("% of each certified amount.</p>");
        }
        h.append("<p>Defects liability period: ")
                .append(p.has("defect_liability_months") ? formatted(number(p, "defect_liability_months")) : "12").append(" months.</p>");
        return h.toString();
    }

    // ── Small helpers ──

    static JsonObject project(StubServer s, StubServer.Req req) {
        JsonObject p = s.find("projects", req.param(0));
        if (!LedgerApi.visibleProjects(s, req.user).contains(p)) throw new StubServer.Fail(403, "You have no access to this project.");
        return p;
    }

    /** The project of the path, for a user who may change projects. */
    static JsonObject managed(StubServer s, StubServer.Req req) {
        JsonObject p = project(s, req);
        if (!LedgerApi.perm(req, "projects_manage")) {
            throw new StubServer.Fail(403, "You may not change projects.");
        }
        return p;
    }

    /** A record of the table with the given id that belongs to the project. */
    static JsonObject own(StubServer s, String table, JsonObject p, int id) {
        JsonObject row = s.find(table, id);
        if (row.get("project_id").getAsInt() != id(p)) throw new StubServer.Fail(404, "Not found");
        return row;
    }

    static JsonObject remove(StubServer s, StubServer.Req req, String table, String what, String label) {
        JsonObject p = managed(s, req);
        JsonObject row = own(s, table, p, req.param(1));
        s.delete(table, req.param(1));
        s.log(req, "delete", "Removed " + what + " " + text(row, label) + " from " + text(p, "name"));
        return StubServer.ok(Character.toUpperCase(what.charAt(0)) + what.substring(1) + " removed.");
    }

    static JsonObject setStatus(StubServer s, StubServer.Req req, String table, String what, String notesKey) {
        JsonObject p = managed(s, req);
        JsonObject row = own(s, table, p, req.param(1));
        String status = required(req, "status");
        String from = text(row, "status");
        row.addProperty("status", status);
        row.addProperty(notesKey, req.str("notes"));
        row.addProperty("status_date", LocalDate.now().toString());
        s.log(req, "update", "Set " + what + " #" + req.param(1) + " of " + text(p, "name") + ": " + from + " → " + status);
        return StubServer.ok(Character.toUpperCase(what.charAt(0)) + what.substring(1) + " set to " + status + ".");
    }

    /** A new record of the project. */
    static JsonObject record(JsonObject p) {
        JsonObject row = new JsonObject();
        row.add("project_id", p.get("id"));
        return row;
    }

    static int id(JsonObject row) {
        return row.get("id").getAsInt();
    }

    static String status(JsonObject p) {
        return text(p, "status").isEmpty() ? "Draft" : text(p, "status");
    }

    /** A milestone's share of the contract value. */
    static double milestoneAmount(StubServer s, JsonObject p, JsonObject m) {
        return number(p, "total_budget") * number(m, "percentage") / 100;
    }

    static double certified(StubServer s, JsonObject m) {
        double done = 0;
        for (JsonObject c : s.table("certifications")) {
            if (c.get("project_milestone_id").equals(m.get("id"))) done += number(c, "percentage_certified");
        }
        return done;
    }

    static String specLabel(JsonObject spec) {
        String out = text(spec, "material_name").isEmpty() ? "Spec #" + id(spec) : text(spec, "material_name");
        if (!text(spec, "brand").isEmpty()) out += " · " + text(spec, "brand");
        if (!text(spec, "model_grade").isEmpty()) out += " " + text(spec, "model_grade");
        return out;
    }

    static JsonObject queryJson(StubServer.Req req) {
        JsonObject o = new JsonObject();
        for (java.util.Map.Entry<String, String> e : req.query.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }
}
