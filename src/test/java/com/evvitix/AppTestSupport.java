package com.evvitix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.evvitix.yoapp_utils.Constant;
import com.evvitix.yoapp_view.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points the app at the stand-in news server with the shipped data, and drives MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    static NewsServer newsServer;
    MainActivity activity;
    private NetworkInfo network;

    @Before
    public void pointAtNewsServer() throws Exception {
        if (newsServer == null) {
            newsServer = new NewsServer(Paths.get("stubs/newsserver"));
        }
        Constant.WebApi = newsServer.url();
    }

    /** A news server whose data folder holds no news and no pages. */
    static void useEmptyNewsServer() throws Exception {
        Constant.WebApi = new NewsServer(Files.createTempDirectory("empty")).url();
    }

    /** An address where nothing listens, so each request fails to connect. */
    static void useUnreachableServer() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Constant.WebApi = "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
        }
    }

    /** Idles the main looper, where Volley delivers, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Starts the app and waits for the first page of the home list. */
    ListView startWithList() throws InterruptedException {
        activity = Robolectric.setupActivity(MainActivity.class);
        final ListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        return list;
    }

    /** The list's footer view, which is laid out only when scrolled into sight. */
    static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }
}
