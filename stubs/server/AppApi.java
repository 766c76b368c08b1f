package server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Stand-in endpoints of the app itself: the latest release it holds. A release is a row of
 * "releases" (version_code, version_name, notes, sha256 as published, file: its path under
 * storage/), and its file a row of "files" (path, type, bytes in base64) that storage/ serves.
 */
final class AppApi {

    private AppApi() {}

    static void register(StubServer s) {
        // The release with the highest version code, with its file's size and address; null when none.
        s.openRoute("GET", "api/v1/app/latest", req -> {
            JsonObject latest = null;
            for (JsonObject release : s.table("releases")) {
                if (latest == null || release.get("version_code").getAsLong() > latest.get("version_code").getAsLong()) {
                    latest = release;
                }
            }
            if (latest == null) return StubServer.data(JsonNull.INSTANCE);
            JsonObject reply = latest.deepCopy();
            String path = LedgerApi.text(latest, "file");
            long size = 0;
            for (JsonObject file : s.table("files")) {
                if (file.get("path").getAsString().equals(path)) {
                    size = Base64.getDecoder().decode(file.get("bytes").getAsString()).length;
                }
            }
            reply.addProperty("file_size", size);
            reply.addProperty("download_url", req.base + "storage/" + path);
            reply.add("published_at", latest.get("created_at"));
            return StubServer.data(reply);
        });
    }
}
