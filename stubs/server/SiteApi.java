package server;

import static server.LedgerApi.item;
import static server.LedgerApi.newestFirst;
import static server.LedgerApi.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in endpoints for the users an admin keeps, the material logged at the sites (a vendor
 * purchase becomes a bill on the vendor's account, a cash one a debit) and the daily labour
 * (whose total is posted as a debit).
 */
final class SiteApi {

    static final List<String> ROLES = Arrays.asList("admin", "manager", "accountant", "viewer");
    /** The server's measurement units, the choices of the material forms. */
    static final String[] UNITS = {"Bags", "Kg", "Ton", "Cft", "Sft", "Nos", "Trolley", "Litre"};

    private SiteApi() {}

    static void register(StubServer s) {
        s.route("GET", "api/v1/users", req -> {
            admin(req);
            String q = req.q("q");
            List<JsonObject> rows = new ArrayList<>();
            int active = 0, admins = 0;
            for (JsonObject u : s.table("users")) {
                if (u.get("is_active").getAsBoolean()) active++;
                if (AuthApi.isAdmin(u)) admins++;
                String haystack = (LedgerApi.text(u, "name") + " " + LedgerApi.text(u, "email") + " "
                        + LedgerApi.text(u, "role") + " " + LedgerApi.text(u, "phone")).toLowerCase();
                if (q == null || haystack.contains(q.toLowerCase())) rows.add(userItem(u));
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_users", s.table("users").size());
            data.addProperty("active_count", active);
            data.addProperty("admin_count", admins);
            data.add("users", page(rows));
            return StubServer.data(data);
        });
        s.route("POST", "api/v1/users", req -> {
            admin(req);
            JsonObject user = new JsonObject();
            saveUser(s, req, user, true);
            s.insert("users", user);
            s.log(req, "create", "Created user " + user.get("name").getAsString() + " (" + user.get("role").getAsString() + ")");
            return StubServer.ok("User created");
        });
        s.route("PUT", "api/v1/users/{}", req -> {
            JsonObject user = others(s, req);
            saveUser(s, req, user, false);
            if (!user.get("is_active").getAsBoolean()) signOut(s, user);
            s.log(req, "update", "Updated user " + user.get("name").getAsString());
            return StubServer.ok("User updated");
        });
        s.route("DELETE", "api/v1/users/{}", req -> {
            JsonObject user = others(s, req);
            signOut(s, user);
            s.delete("users", user.get("id").getAsInt());
            s.log(req, "delete", "Deleted user " + user.get("name").getAsString());
            return StubServer.ok("User deleted");
        });
        s.route("POST", "api/v1/users/{}/toggle", req -> {
            JsonObject user = others(s, req);
            boolean active = !user.get("is_active").getAsBoolean();
            user.addProperty("is_active", active);
            if (!active) signOut(s, user);
            s.log(req, "update", (active ? "Activated user " : "Deactivated user ") + user.get("name").getAsString());
            return StubServer.ok(active ? "User activated" : "User deactivated");
        });

        s.route("GET", "api/v1/inventory/meta", req -> {
            JsonObject data = new JsonObject();
            JsonArray categories = new JsonArray();
            for (JsonObject head : s.table("expense_heads")) {
                if (head.has("is_material") && head.get("is_material").getAsBoolean()) categories.add(item(head));
            }
            data.add("categories", categories);
            JsonArray units = new JsonArray();
            for (JsonObject unit : units(s)) units.add(item(unit));
            data.add("units", units);
            JsonArray projects = new JsonArray();
            for (JsonObject p : LedgerApi.visibleProjects(s, req.user)) projects.add(item(p));
            data.add("projects", projects);
            JsonArray vendors = new JsonArray();
            for (JsonObject v : s.table("vendors")) vendors.add(item(v));
            data.add("vendors", vendors);
            return StubServer.data(data);
        });
        s.route("GET", "api/v1/inventory", req -> {
            Integer projectId = req.qInt("project_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : newestFirst(s.table("inventory"))) {
                if (projectId == null || row.get("project_id").getAsInt() == projectId) rows.add(inventoryDto(s, row));
            }
            return StubServer.data(page(rows));
        });
        s.route("POST", "api/v1/inventory/log", req -> {
            JsonObject project = s.find("projects", (int) req.num("project_id"));
            JsonObject category = s.find("expense_heads", (int) req.num("category_id"));
            units(s);
            JsonObject unit = s.find("units", (int) req.num("unit_id"));
            double quantity = req.num("quantity"), price = req.num("unit_price"), carriage = req.num("carriage");
            if (quantity <= 0) throw new StubServer.Fail(422, "The quantity must be greater than 0.");
            if (price < 0 || carriage < 0) throw new StubServer.Fail(422, "The price and carriage can't be negative.");
            JsonElement vendorId = LedgerApi.nullable(req.body.get("vendor_id"));
            JsonObject vendor = vendorId.isJsonNull() ? null : s.find("vendors", vendorId.getAsInt());
            double amount = quantity * price + carriage;
            String date = LedgerApi.required(req, "date");
            String what = LedgerApi.text(category, "name") + ", " + fmt(quantity) + " " + LedgerApi.text(unit, "name")
                    + " @ " + fmt(price) + (carriage > 0 ? " + carriage " + fmt(carriage) : "");
            String note = req.str("description");

            JsonObject row = new JsonObject();
            row.add("project_id", project.get("id"));
            row.add("category_id", category.get("id"));
            row.add("unit_id", unit.get("id"));
            row.add("vendor_id", vendorId);
            row.addProperty("quantity", quantity);
            row.addProperty("unit_price", price);
            row.addProperty("carriage", carriage);
            row.addProperty("date", date);
            row.addProperty("description", note);
            row.addProperty("attachment_path", LedgerApi.saveReceipt(s, req.str("attachment_base64")));
            row.addProperty("status", "approved");
            row.add("transaction_id", null);
            s.insert("inventory", row);
            String message;
            if (vendor != null) {
                JsonObject bill = new JsonObject();
                bill.add("vendor_id", vendor.get("id"));
                bill.addProperty("kind", "bill");
                bill.addProperty("amount", amount);
                bill.add("project_id", project.get("id"));
                bill.addProperty("date", date);
                bill.addProperty("description", what + (note == null ? "" : " — " + note));
                bill.add("category_id", category.get("id"));
                bill.add("unit_id", unit.get("id"));
                bill.addProperty("quantity", quantity);
                bill.addProperty("unit_price", price);
                bill.addProperty("carriage", carriage);
                bill.add("inventory_id", row.get("id"));
                s.insert("vendor_entries", bill);
                message = "Material logged; a bill of " + fmt(amount) + " is on " + vendor.get("name").getAsString() + "'s account";
            } else {
                JsonObject t = debit(project, amount, date, category.get("id"), what + (note == null ? "" : " — " + note),
                        "inventory", row.get("id"));
                t.addProperty("payment_method", "cash");
                t.add("attachment_path", row.get("attachment_path"));
                s.insert("transactions", t);
                row.add("transaction_id", t.get("id"));
                message = "Material logged; a debit of " + fmt(amount) + " was recorded";
            }
            s.log(req, "create", "Logged material on " + project.get("name").getAsString() + ": " + what
                    + (vendor != null ? " from " + vendor.get("name").getAsString() : " (cash)"));
            return StubServer.ok(message);
        });

        s.route("GET", "api/v1/workforce", req -> {
            Integer projectId = req.qInt("project_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : newestFirst(s.table("labour_logs"))) {
                if (projectId != null && row.get("project_id").getAsInt() != projectId) continue;
                JsonObject dto = row.deepCopy();
                dto.add("project", item(s.find("projects", row.get("project_id").getAsInt())));
                rows.add(dto);
            }
            JsonObject reply = StubServer.data(page(rows));
            JsonArray heads = new JsonArray();
            for (JsonObject head : labourHeads(s)) heads.add(item(head));
            reply.add("labour_heads", heads);
            return reply;
        });
        s.route("POST", "api/v1/workforce/entry", req -> {
            JsonObject project = s.find("projects", (int) req.num("project_id"));
            int workers = (int) req.num("worker_count");
            double wage = req.num("daily_wage_per_head");
            if (workers <= 0 || wage <= 0) throw new StubServer.Fail(422, "The workers and the daily wage must be greater than 0.");
            String date = LedgerApi.required(req, "date");
            JsonElement headId = LedgerApi.nullable(req.body.get("expense_head_id"));
            if (headId.isJsonNull() && !labourHeads(s).isEmpty()) headId = labourHeads(s).get(0).get("id");
            if (!headId.isJsonNull()) s.find("expense_heads", headId.getAsInt());
            double total = workers * wage;
            JsonObject row = new JsonObject();
            row.add("project_id", project.get("id"));
            row.addProperty("date", date);
            row.addProperty("worker_count", workers);
            row.addProperty("daily_wage_per_head", wage);
            row.addProperty("total_daily_amount", total);
            row.addProperty("supervisor_name", req.str("supervisor_name"));
            row.addProperty("description", req.str("description"));
            row.add("expense_head_id", headId);
            s.insert("labour_logs", row);
            String note = req.str("description");
            JsonObject t = debit(project, total, date, headId, "Labour: " + workers + " workers × " + fmt(wage)
                    + (note == null ? "" : " — " + note), "workforce", row.get("id"));
            s.insert("transactions", t);
            row.add("transaction_id", t.get("id"));
            s.log(req, "create", "Logged " + workers + " workers on " + project.get("name").getAsString() + ": " + fmt(total));
            return StubServer.ok("Workforce entry saved; a labour debit of " + fmt(total) + " was recorded");
        });
    }

    // ── Users ──

    static void admin(StubServer.Req req) {
        if (!AuthApi.isAdmin(req.user)) throw new StubServer.Fail(403, "Admin access required.");
    }

    /** Another user than the one asking: nobody changes their own row here. */
    static JsonObject others(StubServer s, StubServer.Req req) {
        admin(req);
        JsonObject user = s.find("users", req.param(0));
        if (user.get("id").equals(req.user.get("id"))) throw new StubServer.Fail(422, "You can't change your own account here.");
        return user;
    }

    /** Fills a user row from the form: name, unique email, password, role, status and permissions. */
    static void saveUser(StubServer s, StubServer.Req req, JsonObject user, boolean creating) {
        String name = LedgerApi.required(req, "name"), email = LedgerApi.required(req, "email").toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new StubServer.Fail(422, "The email must be a valid email address.");
        for (JsonObject other : s.table("users")) {
            if (other != user && other.get("email").getAsString().equalsIgnoreCase(email)) {
                throw new StubServer.Fail(422, "The email has already been taken.");
            }
        }
        String password = req.str("password");
        if (creating || (password != null && !password.isEmpty())) {
            if (password == null || password.length() < 8) throw new StubServer.Fail(422, "The password must be at least 8 characters.");
            user.addProperty("password", password);
        }
        String role = LedgerApi.required(req, "role");
        if (!ROLES.contains(role)) throw new StubServer.Fail(422, "The selected role is invalid.");
        user.addProperty("name", name);
        user.addProperty("email", email);
        user.addProperty("phone", req.str("phone"));
        user.addProperty("role", role);
        user.addProperty("is_active", !"inactive".equalsIgnoreCase(req.str("status")));
        for (String key : AuthApi.KEYS) {
            if (req.body.has("perm_" + key)) user.add("perm_" + key, req.body.get("perm_" + key));
        }
        JsonArray allowed = new JsonArray();
        if (req.body.has("allowed_projects") && req.body.get("allowed_projects").isJsonArray()) {
            for (JsonElement id : req.body.getAsJsonArray("allowed_projects")) allowed.add(s.find("projects", id.getAsInt()).get("id"));
        }
        user.add("allowed_projects", allowed);
    }

    /** Ends the sessions of a user who was deactivated or deleted. */
    static void signOut(StubServer s, JsonObject user) {
        s.tokens.values().removeIf(id -> id == user.get("id").getAsInt());
    }

    /** A user as the list shows it: no password, the active flag as a status. */
    static JsonObject userItem(JsonObject u) {
        JsonObject row = new JsonObject();
        row.add("id", u.get("id"));
        row.add("name", u.get("name"));
        row.add("email", u.get("email"));
        row.add("role", u.get("role"));
        row.add("phone", LedgerApi.nullable(u.get("phone")));
        row.addProperty("status", u.get("is_active").getAsBoolean() ? "active" : "inactive");
        row.add("created_at", u.get("created_at"));
        return row;
    }

    // ── Site ──

    /** The measurement units, stored the first time they are asked for. */
    static List<JsonObject> units(StubServer s) {
        if (s.table("units").isEmpty()) {
            for (String name : UNITS) {
                JsonObject unit = new JsonObject();
                unit.addProperty("name", name);
                s.insert("units", unit);
            }
        }
        return s.table("units");
    }

    /** Expense heads for labour, by name. */
    static List<JsonObject> labourHeads(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject head : s.table("expense_heads")) {
            String name = LedgerApi.text(head, "name").toLowerCase();
            if (name.contains("labour") || name.contains("labor") || name.contains("wage")) out.add(head);
        }
        return out;
    }

    static JsonObject debit(JsonObject project, double amount, String date, JsonElement headId, String description,
                            String relatedType, JsonElement relatedId) {
        JsonObject t = new JsonObject();
        t.addProperty("type", "Debit");
        t.addProperty("amount", amount);
        t.addProperty("date", date);
        t.add("project_id", project.get("id"));
        t.add("expense_head_id", headId == null ? JsonNull.INSTANCE : headId);
        t.add("investor_id", null);
        t.addProperty("description", description);
        t.add("payment_method", null);
        t.addProperty("related_type", relatedType);
        t.add("related_id", relatedId);
        t.add("attachment_path", null);
        return t;
    }

    static JsonObject inventoryDto(StubServer s, JsonObject row) {
        JsonObject dto = row.deepCopy();
        dto.add("project", item(s.find("projects", row.get("project_id").getAsInt())));
        dto.add("category", item(s.find("expense_heads", row.get("category_id").getAsInt())));
        dto.add("unit", item(s.find("units", row.get("unit_id").getAsInt())));
        dto.add("vendor", row.get("vendor_id").isJsonNull() ? JsonNull.INSTANCE : item(s.find("vendors", row.get("vendor_id").getAsInt())));
        return dto;
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
