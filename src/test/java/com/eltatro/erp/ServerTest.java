package com.eltatro.erp;

import android.content.Context;

import androidx.core.content.FileProvider;

import com.eltatro.erp.data.SessionManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import unnamed.ApiClientFactory;

/** Base of the tests that talk to the stand-in server: it runs in-process, fresh for each test. */
public abstract class ServerTest {
    public StubServer server;
    public SessionManager session;

    @Before
    public void startServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int port = Integer.parseInt(context.getString(R.string.server_url).replaceAll(".*:(\\d+)/.*", "$1"));
        server = StubServer.startShared(port);
        server.reset();
        session = new SessionManager(context);
        // Each test has a new application, so the client built for the last one goes.
        ApiClientFactory.api = null;
        // Each test also has new app folders; FileProvider keeps the last test's roots in a static map.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
