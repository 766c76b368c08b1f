/*
 * Builds one Retrofit ApiService for the server address held in the session manager and caches it.
 * getApi is the entry point: it calls createApi only when nothing is cached or the session's URL
 * differs from baseUrl, so callers share one client until the address changes. createApi puts a
 * logging interceptor and an AuthInterceptor on an OkHttp client with 15-second connect, read and
 * write timeouts.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.SessionManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClientFactory {
    public static ApiService api;
    public static String baseUrl;

    public static ApiService createApi(String serverUrl, SessionManager sessionManager) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Keeps the Authorization header value out of anything the logger prints.
        httpLoggingInterceptor.redactHeader("Authorization");
        AuthInterceptor authInterceptor = new AuthInterceptor(sessionManager);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(authInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .client(client)
                // Replies reach the callbacks on the main thread, as on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

    // Rebuilds the client whenever the configured server address changes.
    public static synchronized ApiService getApi(SessionManager sessionManager) {
        String serverUrl = sessionManager.serverUrl;
        // serverUrl is dereferenced here, so a null address throws NullPointerException instead of
        // triggering a rebuild.
        if (api == null || !serverUrl.equals(baseUrl)) {
            baseUrl = serverUrl;
            api = createApi(serverUrl, sessionManager);
        }
        return api;
    }
}
