package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in endpoints for signing in and out and for the signed-in user's profile. */
final class AuthApi {

    /** Every permission key a user row may override with perm_<key>. */
    static final String[] KEYS = {"dashboard_view", "projects_view", "projects_manage", "investors_view",
            "investors_manage", "debit_view", "debit_manage", "credit_view", "credit_manage", "categories_view"};

    private AuthApi() {}

    static void register(StubServer s) {
        s.openRoute("POST", "api/v1/login", req -> {
            String email = req.str("email"), password = req.str("password");
            for (JsonObject user : s.table("users")) {
                if (user.get("email").getAsString().equalsIgnoreCase(email == null ? "" : email.trim())
                        && user.get("password").getAsString().equals(password)
                        && user.get("is_active").getAsBoolean()) {
                    String token = StubServer.newToken();
                    s.tokens.put(token, user.get("id").getAsInt());
                    req.user = user;
                    s.log(req, "login", user.get("name").getAsString() + " signed in");
                    JsonObject reply = StubServer.ok("Login successful");
                    reply.addProperty("token", token);
                    reply.add("user", profile(user));
                    return reply;
                }
            }
            throw new StubServer.Fail(401, "Invalid email or password");
        });
        s.route("GET", "api/v1/me", req -> {
            JsonObject reply = StubServer.ok(null);
            reply.add("user", profile(req.user));
            JsonObject company = s.table("company").get(0).deepCopy();
            company.remove("id");
            company.remove("created_at");
            reply.add("company", company);
            return reply;
        });
        s.route("POST", "api/v1/logout", req -> {
            s.tokens.remove(req.token);
            return StubServer.ok("Logged out");
        });
    }

    /** What a user's role gives before the row's own perm_ overrides. */
    static boolean roleGives(String role, String key) {
        switch (role == null ? "" : role) {
            case "manager":
                return !key.equals("credit_manage") && !key.equals("investors_manage");
            case "accountant":
                return !key.equals("projects_manage") && !key.startsWith("investors");
            case "viewer":
                return key.endsWith("_view") && !key.startsWith("investors");
            default:
                return false;
        }
    }

    static boolean isAdmin(JsonObject user) {
        return "admin".equals(user.get("role").getAsString());
    }

    /** The user as the app reads it: computed permissions and project access, no password. */
    static JsonObject profile(JsonObject user) {
        JsonObject p = new JsonObject();
        boolean admin = isAdmin(user);
        String role = user.get("role").getAsString();
        p.addProperty("id", user.get("id").getAsInt());
        p.addProperty("name", user.get("name").getAsString());
        p.addProperty("email", user.get("email").getAsString());
        p.addProperty("role", role);
        p.addProperty("role_label", role.isEmpty() ? role : Character.toUpperCase(role.charAt(0)) + role.substring(1));
        p.addProperty("is_admin", admin);
        Map<String, Boolean> effective = new LinkedHashMap<>();
        for (String key : KEYS) {
            JsonElement override = user.get("perm_" + key);
            effective.put(key, admin || (override != null && !override.isJsonNull()
                    ? override.getAsBoolean() : roleGives(role, key)));
        }
        JsonObject perms = StubServer.GSON.toJsonTree(effective).getAsJsonObject();
        p.add("effective_permissions", perms);
        p.add("permissions", perms.deepCopy());
        p.addProperty("can_see_funds", admin || effective.get("credit_view"));
        JsonArray allowed = user.has("allowed_projects") ? user.getAsJsonArray("allowed_projects") : new JsonArray();
        p.add("allowed_projects", allowed.deepCopy());
        if (allowed.size() == 1) p.add("locked_project_id", allowed.get(0));
        else p.add("locked_project_id", null);
        p.add("modules", null);
        return p;
    }
}
