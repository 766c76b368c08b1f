package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints for creating, editing and deleting projects, and the lists the project wizard
 * reads when it opens (investors, companies, package templates).
 *
 * A project is stored as the wizard's own fields; its lists go to their own tables, each row with
 * the project's id: project_parties, scope_items, material_specifications, boq_items (amount =
 * quantity × client rate) and milestones (amount = percentage of the budget). A company project's
 * investors become investor_stakes (share, and the capital the share stands for); a first deposit,
 * and an investor's plot, become investor_entries: money received (kind "deposit") and invested in
 * the project at once (kind "invest"), as PeopleApi keeps an investor's account.
 */
final class ProjectsApi {

    /** Fields locked once a project's books are closed. */
    static final String[] MONEY_KEYS = {"total_budget", "land_cost", "land_transfer_charges", "covered_area_sqft",
            "construction_rate_sqft", "saleable_area_sqft", "avg_sale_rate_sqft", "sale_amount", "sale_transfer_charges",
            "excavation_cost", "boring_cost", "map_drawings_cost", "noc_approval_cost", "completion_cert_cost",
            "transformer_cost", "site_electricity_cost", "lifts_cost", "contingency_cost", "land_share_percentage"};

    /** Lists sent with a contracted project: the key the wizard sends, the table, the field naming a row. */
    static final String[][] LISTS = {{"parties", "project_parties", "name"}, {"scope_items", "scope_items", "item_name"},
            {"material_specs", "material_specifications", "material_name"}, {"boq_items", "boq_items", "description"},
            {"milestones", "milestones", "name"}};

    private ProjectsApi() {}

    static void register(StubServer s) {
        s.route("GET", "api/v1/projects/create-meta", req -> {
            JsonObject meta = new JsonObject();
            meta.add("investors", StubServer.array(s.table("investors")));
            meta.add("companies", StubServer.array(s.table("companies")));
            JsonObject templates = new JsonObject();
            for (JsonObject t : s.table("package_templates")) templates.add(LedgerApi.text(t, "key"), t);
            meta.add("package_templates", templates);
            return StubServer.data(meta);
        });

        s.route("POST", "api/v1/projects", req -> {
            requireManage(req);
            JsonObject p = new JsonObject();
            p.addProperty("name", LedgerApi.required(req, "name"));
            copyFields(req.body, p, false);
            if (!p.has("status")) p.addProperty("status", "Planning");
            if (!p.has("project_type")) p.addProperty("project_type", "External Client");
            p.addProperty("books_closed", false);
            List<JsonObject> stakes = "Internal Asset".equals(LedgerApi.text(p, "project_type"))
                    ? stakes(s, req.body, p) : new ArrayList<>();
            s.insert("projects", p);
            int id = p.get("id").getAsInt();
            if (LedgerApi.text(p, "contract_number").isEmpty()) {
                p.addProperty("contract_number", String.format("PRJ-%d-%04d", LocalDate.now().getYear(), id));
            }
            saveLists(s, req.body, p);
            for (JsonObject stake : stakes) {
                double deposit = LedgerApi.number(stake, "deposit_amount"), plot = LedgerApi.number(stake, "plot_amount");
                String notes = LedgerApi.text(stake, "notes");
                stake.remove("deposit_amount");
                stake.remove("plot_amount");
                stake.remove("notes");
                stake.addProperty("project_id", id);
                s.insert("investor_stakes", stake);
                int investorId = stake.get("investor_id").getAsInt();
                if (plot > 0) paidIn(s, investorId, id, plot, "Plot of " + p.get("name").getAsString());
                if (deposit > 0) paidIn(s, investorId, id, deposit, notes.isEmpty() ? "First deposit" : notes);
            }
            s.log(req, "create", "Created project " + p.get("name").getAsString());
            JsonObject reply = StubServer.ok("Project created");
            reply.add("data", LedgerApi.projectRow(s, p));
            return reply;
        });

        s.route("PUT", "api/v1/projects/{}", req -> {
            requireManage(req);
            JsonObject p = s.find("projects", req.param(0));
            if (req.body.has("name")) p.addProperty("name", LedgerApi.required(req, "name"));
            copyFields(req.body, p, LedgerApi.booksClosed(p));
            saveLists(s, req.body, p);
            s.log(req, "update", "Updated project " + p.get("name").getAsString());
            return StubServer.ok("Project updated");
        });

        s.route("DELETE", "api/v1/projects/{}", req -> {
            if (!AuthApi.isAdmin(req.user)) throw new StubServer.Fail(403, "Only an administrator can delete a project.");
            JsonObject p = s.find("projects", req.param(0));
            int id = req.param(0);
            s.delete("projects", id);
            // Everything recorded against the project goes with it.
            for (List<JsonObject> rows : s.tables.values()) {
                rows.removeIf(row -> row.has("project_id") && !row.get("project_id").isJsonNull()
                        && row.get("project_id").isJsonPrimitive() && row.get("project_id").getAsInt() == id);
            }
            s.log(req, "delete", "Deleted project " + p.get("name").getAsString());
            return StubServer.ok("Project deleted");
        });
    }

    /**
     * Money (or a plot's value) an investor puts into a project as it is created: received from
     * the investor and invested in the project at once, as one group. It pays the capital of the
     * share held, so it adds no share.
     */
    static void paidIn(StubServer s, int investorId, int projectId, double amount, String notes) {
        JsonObject deposit = new JsonObject();
        deposit.addProperty("investor_id", investorId);
        deposit.addProperty("kind", "deposit");
        deposit.addProperty("amount", amount);
        deposit.addProperty("date", LocalDate.now().toString());
        deposit.addProperty("notes", notes);
        deposit.add("project_id", com.google.gson.JsonNull.INSTANCE);
        s.insert("investor_entries", deposit);
        deposit.add("group_id", deposit.get("id"));
        JsonObject invest = deposit.deepCopy();
        invest.remove("id");
        invest.remove("created_at");
        invest.addProperty("kind", "invest");
        invest.addProperty("project_id", projectId);
        invest.addProperty("share_delta", 0.0);
        invest.addProperty("stake_delta", 0.0);
        s.insert("investor_entries", invest);
    }

    static void requireManage(StubServer.Req req) {
        if (!LedgerApi.perm(req, "projects_manage")) {
            throw new StubServer.Fail(403, "You don't have permission to manage projects.");
        }
    }

    /** Copies the wizard's plain fields (not its lists); money fields are skipped when locked. */
    static void copyFields(JsonObject body, JsonObject p, boolean locked) {
        outer:
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonPrimitive() || e.getKey().equals("id") || e.getKey().equals("name")) continue;
            if (locked) {
                for (String key : MONEY_KEYS) if (key.equals(e.getKey())) continue outer;
            }
            p.add(e.getKey(), e.getValue());
        }
    }

    /**
     * Replaces a contracted project's parties, scope, materials, BOQ and milestones with the ones
     * sent. A row sent again (same name, item or description) keeps its id and what was recorded
     * on it since, such as a milestone's certification.
     */
    static void saveLists(StubServer s, JsonObject body, JsonObject p) {
        int id = p.get("id").getAsInt();
        double budget = LedgerApi.number(p, "total_budget");
        for (String[] list : LISTS) {
            if (!body.has(list[0]) || !body.get(list[0]).isJsonArray()) continue;
            List<JsonObject> old = new ArrayList<>();
            for (JsonObject row : s.table(list[1])) if (row.get("project_id").getAsInt() == id) old.add(row);
            s.table(list[1]).removeAll(old);
            for (JsonElement item : body.getAsJsonArray(list[0])) {
                JsonObject sent = item.getAsJsonObject();
                JsonObject row = null;
                for (JsonObject o : old) {
                    if (!LedgerApi.text(o, list[2]).isEmpty() && LedgerApi.text(o, list[2]).equals(LedgerApi.text(sent, list[2]))) row = o;
                }
                if (row != null) old.remove(row);
                else row = new JsonObject();
                for (Map.Entry<String, JsonElement> e : sent.entrySet()) row.add(e.getKey(), e.getValue());
                row.addProperty("project_id", id);
                switch (list[1]) {
                    case "project_parties":
                        if (!row.has("party_type")) row.addProperty("party_type", "consultant");
                        if (row.has("role")) row.add("role_title", row.remove("role"));
                        break;
                    case "boq_items":
                        row.addProperty("amount", LedgerApi.number(row, "quantity") * LedgerApi.number(row, "client_rate"));
                        break;
                    case "milestones":
                        row.addProperty("amount", LedgerApi.number(row, "percentage") * budget / 100);
                        if (!row.has("status")) row.addProperty("status", "Pending");
                        break;
                    default:
                        break;
                }
                if (row.has("id")) s.table(list[1]).add(row);
                else s.insert(list[1], row);
            }
        }
    }

    /**
     * The stakes of a new company project: each investor sent, with the capital its share stands
     * for and its first deposit; an investor's plot adds its value to that investor's capital and,
     * unless a share was given, the share the plot's value is of the budget. The same checks as the
     * wizard's hold: an investor once, shares up to 100%, a first deposit up to the share's capital.
     */
    static List<JsonObject> stakes(StubServer s, JsonObject body, JsonObject p) {
        double budget = LedgerApi.number(p, "total_budget");
        List<JsonObject> out = new ArrayList<>();
        double equity = 0;
        JsonArray investors = body.has("investors") && body.get("investors").isJsonArray() ? body.getAsJsonArray("investors") : new JsonArray();
        for (JsonElement item : investors) {
            JsonObject inv = item.getAsJsonObject();
            int investorId = inv.get("investor_id").getAsInt();
            JsonObject investor = s.find("investors", investorId);
            for (JsonObject other : out) {
                if (other.get("investor_id").getAsInt() == investorId) {
                    throw new StubServer.Fail(422, "The same investor cannot be added twice.");
                }
            }
            double share = LedgerApi.number(inv, "share_percentage");
            double deposit = LedgerApi.number(inv, "deposit_amount");
            double capital = budget * share / 100;
            if (capital > 0 && deposit > capital + 0.01) {
                throw new StubServer.Fail(422, "The first deposit of " + investor.get("name").getAsString()
                        + " is more than the capital for its share.");
            }
            equity += share;
            JsonObject stake = new JsonObject();
            stake.addProperty("investor_id", investorId);
            stake.addProperty("share_percentage", share);
            stake.addProperty("investment_amount", capital);
            stake.addProperty("equity_type", LedgerApi.text(inv, "equity_type"));
            stake.addProperty("deposit_amount", deposit);
            stake.addProperty("notes", LedgerApi.text(inv, "notes"));
            out.add(stake);
        }
        if ("investor".equals(LedgerApi.text(p, "land_source")) && p.has("land_investor_id")) {
            int owner = p.get("land_investor_id").getAsInt();
            s.find("investors", owner);
            double plot = LedgerApi.number(p, "land_cost") + LedgerApi.number(p, "land_transfer_charges");
            double share = p.has("land_share_percentage") ? LedgerApi.number(p, "land_share_percentage")
                    : budget > 0 ? plot / budget * 100 : 0;
            JsonObject stake = null;
            for (JsonObject other : out) if (other.get("investor_id").getAsInt() == owner) stake = other;
            if (stake == null) {
                stake = new JsonObject();
                stake.addProperty("investor_id", owner);
                stake.addProperty("share_percentage", 0.0);
                stake.addProperty("investment_amount", 0.0);
                stake.addProperty("equity_type", "percentage");
                out.add(stake);
            }
            stake.addProperty("share_percentage", LedgerApi.number(stake, "share_percentage") + share);
            stake.addProperty("investment_amount", LedgerApi.number(stake, "investment_amount") + plot);
            stake.addProperty("plot_amount", plot);
            equity += share;
        }
        if (equity > 100.0001) {
            throw new StubServer.Fail(422, String.format("Investors' shares cannot be more than 100%%. Now %.2f%%.", equity));
        }
        return out;
    }
}
