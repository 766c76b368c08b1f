/*
 * Adds a bearer Authorization header with the session's API token to each outgoing OkHttp request,
 * then checks the reply: a 401 on a path not containing /login clears the "api_token" preference.
 */
package unnamed;

import com.eltatro.erp.data.SessionManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    public final SessionManager session;

    public AuthInterceptor(SessionManager session) {
        this.session = session;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        String token = session.getApiToken();
        // An empty token is treated like a missing one, so no header is sent.
        if (token != null && !token.isEmpty()) {
            builder.addHeader("Authorization", "Bearer " + token);
        }

        Response response = chain.proceed(builder.build());
        // Drop the stored token only if it is still the one that was rejected
        if (response.code() == 401
                && !original.url().encodedPath().contains("/login")
                && token != null && token.equals(session.getApiToken())) {
            // In SharedPreferences a null string value removes the key, and apply() writes
            // asynchronously.
            session.prefs.edit().putString("api_token", null).apply();
        }
        return response;
    }
}
