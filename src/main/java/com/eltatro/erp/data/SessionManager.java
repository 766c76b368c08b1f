package com.eltatro.erp.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltatro.erp.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;


/**
 * SessionManager — SharedPreferences wrapper for auth token, user info, permissions and cache.
 *
 *  - hasPermission() checks: admin → effective_permissions map → JSON permissions → role-based fallback
 *  - Role-based: manager, accountant and viewer each get a fixed set of keys
 */
public final class SessionManager {

    public final SharedPreferences prefs;
    public final String serverUrl;

    // Cached parsed user to avoid re-parsing JSON on every hasPermission() call
    public Models.UserDto cachedUser;
    /**
     * Compared by string equality in getUserDto; a new stored profile string forces a re-parse.
     */
    public String cachedProfileJson;   // track which JSON string was cached

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("allied_prefs", Context.MODE_PRIVATE);
        // The server address always comes from this resource.
        serverUrl = context.getString(R.string.server_url);

        // Remove any stored base_url value.
        if (prefs.contains("base_url")) {
            // A stored base_url is dropped at startup so it can never override serverUrl.
            prefs.edit().remove("base_url").apply();
        }
    }

    public final String getApiToken() {
        // Null when no token is stored, including after clearSession.
        return prefs.getString("api_token", null);
    }

    public final String getCompanyName() {
        String name = prefs.getString("company_name", null);
        // Both null and empty stored names fall back to the default.
        return (name != null && !name.isEmpty()) ? name : "Sample Builders";
    }

    public final int getSelectedProjectId() {
        // -1 means no project is selected; the default name below goes with it.
        return prefs.getInt("selected_project_id", -1);
    }

    public final String getSelectedProjectName() {
        return prefs.getString("selected_project_name", "All Projects");
    }

    public final String getUserName() {
        return prefs.getString("user_name", "");
    }

    /**
     * Parse the full UserDto from the stored JSON.
     * Cached until the stored JSON changes.
     */
    public final Models.UserDto getUserDto() {
        // Null when no profile is stored, e.g. before login or after clearSession.
        String json = prefs.getString("user_profile", null);
        if (json == null) return null;
        // On a parse failure cachedProfileJson keeps its old value, so the next call tries to
        // parse again.
        if (!json.equals(cachedProfileJson)) {
            try {
                cachedUser = new Gson().fromJson(json, Models.UserDto.class);
                cachedProfileJson = json;
            } catch (Exception e) {
                return null;
            }
        }
        return cachedUser;
    }

    /**
     * Uses the profile's admin flag, falling back to the stored role.
     */
    public final boolean isAdmin() {
        Models.UserDto user = getUserDto();
        if (user != null) return user.isAdmin;
        return "admin".equalsIgnoreCase(prefs.getString("user_role", ""));
    }

    /**
     * Decision tree:
     *  1. Admin  → true
     *  2. effective_permissions map
     *  3. JSON permissions blob fallback (boolean values only)
     *  4. Role-based fallback:
     *       manager    → fixed set of keys
     *       accountant → fixed set of keys including credit
     *       viewer     → .view-only keys
     *       unknown    → false
     */
    public final boolean hasPermission(String key) {
        // 1. Admin: unlimited
        if (isAdmin()) return true;

        // Read again after isAdmin; the string comparison in getUserDto means no second parse.
        Models.UserDto user = getUserDto();

        // 2. effective_permissions map
        if (user != null && user.effectivePermissions != null
                && user.effectivePermissions.containsKey(key)) {
            // A key present with a null value yields false and does not fall through to later
            // checks.
            Boolean val = user.effectivePermissions.get(key);
            return val != null && val;
        }

        // 3. Compatibility: raw JSON permissions blob
        JsonObject perms = getPermissionsJson();
        if (perms != null && perms.has(key)) {
            JsonElement value = perms.get(key);
            // A value that is not a JsonPrimitive falls through to the role check.
            if (value instanceof JsonPrimitive) {
                return perms.get(key).getAsBoolean();
            }
        }

        // 4. Role-based fallback
        String role = prefs.getString("user_role", "");
        boolean result;

        // Only managers get projects_manage
        if ("projects_manage".equals(key)) {
            // Only the manager role gets projects_manage in this fallback; accountants and viewers
            // never do.
            result = "manager".equalsIgnoreCase(role);
        } else if ("investors_view".equals(key) || "investors_manage".equals(key)) {
            // Managers and accountants without project restrictions
            result = ("manager".equalsIgnoreCase(role) || "accountant".equalsIgnoreCase(role))
                    && getAllowedProjectIds().isEmpty();
        } else {
            // Keys not listed here, such as dashboard_customize or workforce_manage, are false for
            // every role.
            if ("manager".equalsIgnoreCase(role)) {
                result = key.equals("dashboard_view")
                        || key.equals("projects_view")
                        || key.equals("debit_view")
                        || key.equals("debit_manage")
                        || key.equals("categories_view");
            } else if ("accountant".equalsIgnoreCase(role)) {
                // Accountant: view-only + manage debit/credit
                result = key.equals("dashboard_view")
                        || key.equals("projects_view")
                        || key.equals("debit_view")
                        || key.equals("debit_manage")
                        || key.equals("credit_view")
                        || key.equals("credit_manage")
                        || key.equals("categories_view");
            } else if ("viewer".equalsIgnoreCase(role)) {
                // Viewer: view-only
                result = key.equals("dashboard_view")
                        || key.equals("projects_view")
                        || key.equals("debit_view")
                        || key.equals("credit_view")
                        || key.equals("categories_view");
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * A module entry in the profile wins outright; role and permission checks apply only when the
     * module has no entry.
     */
    public final boolean canView(String module) {
        Models.UserDto user = getUserDto();
        if (user != null && user.modules != null) {
            Models.ModuleAccess access = user.modules.get(module);
            if (access != null) return access.view;
        }
        return checkModuleAccess(module, false);
    }

    public final boolean canManage(String module) {
        Models.UserDto user = getUserDto();
        if (user != null && user.modules != null) {
            Models.ModuleAccess access = user.modules.get(module);
            if (access != null) return access.manage;
        }
        return checkModuleAccess(module, true);
    }

    public final boolean hasLedgerAccess() {
        return canView("debit") || canView("credit");
    }

    /**
     * Maps a module name to permission keys. Unknown modules are allowed for admins only.
     */
    public final boolean checkModuleAccess(String module, boolean manage) {
        switch (module) {
            case "projects":
                return hasPermission(manage ? "projects_manage" : "projects_view");
            case "dashboard":
                return hasPermission(manage ? "dashboard_customize" : "dashboard_view");
            case "debit":
                return hasPermission(manage ? "debit_manage" : "debit_view");
            case "credit":
                return hasPermission(manage ? "credit_manage" : "credit_view");
            case "categories":
                // Managing categories needs debit_manage; there is no separate categories key for
                // this.
                return hasPermission(manage ? "debit_manage" : "categories_view");
            case "workforce":
                return manage
                        ? (hasPermission("workforce_manage") || hasPermission("debit_manage"))
                        : (hasPermission("debit_view") || hasPermission("workforce_manage"));
            case "inventory":
                return manage
                        ? (hasPermission("inventory_manage") || hasPermission("debit_manage"))
                        : (hasPermission("debit_view") || hasPermission("inventory_manage"));
            case "companies":
                // Companies and vendors are hidden from users limited to specific projects,
                // whatever their permissions.
                return (hasPermission(manage ? "projects_manage" : "projects_view") && getAllowedProjectIds().isEmpty());
            case "investors":
                return hasPermission(manage ? "investors_manage" : "investors_view");
            case "vendors":
                return (hasPermission(manage ? "debit_manage" : "debit_view") && getAllowedProjectIds().isEmpty());
            default:
                // Unknown module names are open only to admins.
                return isAdmin();
        }
    }

    /**
     * Reads the "allowed_projects" ids from the profile, or from the raw JSON permissions.
     * Returns an empty list when the user can access all projects.
     */
    public final ArrayList<Integer> getAllowedProjectIds() {
        // Prefer the structured DTO (cached) over re-parsing the raw JSON
        Models.UserDto user = getUserDto();
        if (user != null && user.allowedProjects != null) {
            // Returns a copy, so callers may change the list without touching the cached profile.
            return new ArrayList<>(user.allowedProjects);
        }

        // Fallback: parse raw JSON blob (compatibility path)
        ArrayList<Integer> result = new ArrayList<>();
        JsonObject perms = getPermissionsJson();
        if (perms == null || !perms.has("allowed_projects")) return result;
        // When allowed_projects is not a JsonArray, the user is treated as unrestricted.
        if (!(perms.get("allowed_projects") instanceof JsonArray)) return result;
        try {
            java.util.List<JsonElement> arr = perms.getAsJsonArray("allowed_projects").asList();
            for (int i = 0; i < arr.size(); i++) {
                result.add(arr.get(i).getAsInt());
            }
        } catch (Exception ignored) {}
        return result;
    }

    /**
     * JSON representation of the user's raw permissions (compatibility path).
     * Prefer getUserDto() for structured access.
     */
    public final JsonObject getPermissionsJson() {
        // Null when the stored blob is missing, fails to parse, or is not a JsonObject.
        String raw = prefs.getString("user_permissions", null);
        if (raw != null) {
            try {
                JsonElement element = JsonParser.parseString(raw);
                if (element instanceof JsonObject) {
                    return element.getAsJsonObject();
                }
            } catch (Exception ignored) {}
        }
        return null;
    }

    public final void saveSelectedProject(int projectId, String name) {
        prefs.edit()
                .putInt("selected_project_id", projectId)
                .putString("selected_project_name", name)
                .apply();
    }

    public final void saveUserSession(Models.UserDto user) {
        // A null user leaves the stored session unchanged.
        if (user == null) return;

        int id = user.id;
        String name = user.name;
        String email = user.email;
        String role = user.role;
        Map<String, Object> permissions = user.permissions;

        SharedPreferences.Editor editor = prefs.edit()
                .putInt("user_id", id)
                .putString("user_name", name)
                .putString("user_email", email)
                .putString("user_role", role);

        if (permissions != null) {
            // When permissions is null, any earlier user_permissions value stays in place.
            editor.putString("user_permissions", new Gson().toJson(permissions));
        }

        editor.apply();

        // Cache the full JSON so getUserDto() / hasPermission() work on next launch
        prefs.edit().putString("user_profile", new Gson().toJson(user)).apply();
    }

    public final String getCachedValue(String key) {
        // Cached values share the preferences file under a "cache_" prefix; "orders" is stored as
        // "cache_orders".
        return prefs.getString("cache_".concat(key), null);
    }

    public final void putCachedValue(String key, String value) {
        prefs.edit().putString("cache_".concat(key), value).apply();
    }

    /** Clear session data on logout. */
    public final void clearSession() {
        // company_name and all "cache_" entries survive logout. The in-memory cachedUser is not
        // read again, because getUserDto returns null once user_profile is gone.
        prefs.edit()
            .remove("api_token")
            .remove("user_id")
            .remove("user_name")
            .remove("user_email")
            .remove("user_role")
            .remove("user_permissions")
            .remove("user_profile")
            .remove("selected_project_id")
            .remove("selected_project_name")
            .apply();
    }
}
