/*
 * Tests that tapping the USB card in MainActivity starts UsbFileHttpServerService's HTTP server
 * over a temporary stick folder. The server must return the stored bytes and 404 for missing
 * paths, and it must run in the foreground with an ongoing notification. It must stop when the tab
 * closes, when a later activity opens its own tab, or when the service is destroyed. setUp
 * registers one service instance's binder for every bindService call, so tests read the same
 * server object the app binds to and make real requests to its port. tearDown stops any server
 * still alive and clears the stick property, so sockets and paths do not carry into the next test.
 */
package app.copy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import app.TestScreens;
import com.github.quaveto.libaums.server.http.UsbFileHttpServerService;
import com.sollatec.betterfileexplorer.MainActivity;
import com.sollatec.betterfileexplorer.ui.main.viewpager.MainSlidingFragment;
import fi.iki.elonen.NanoHTTPD;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import usb.StickDevices;

/** A USB tab serves its stick over HTTP on 127.0.0.1 through the app's own bind path until the tab closes. */
@RunWith(RobolectricTestRunner.class)
public class UsbServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Known content of Docs/data.bin, compared byte for byte against the HTTP body.
     */
    private final byte[] bytes = new byte[100_000];
    /**
     * The one service instance created in setUp; every bind from the app receives its binder, so
     * getServer() here is the app's server.
     */
    private UsbFileHttpServerService service;

    @Before
    public void setUp() throws Exception {
        File stick = TestScreens.stickDir(tmp);
        new File(stick, "Docs").mkdir();
        for (int i = 0; i < bytes.length; i++) {
            // The value is truncated to a byte, so the pattern wraps. Index 40 gives 280, which is
            // stored as 24.
            bytes[i] = (byte) (i * 7);
        }
        Files.write(new File(stick, "Docs/data.bin").toPath(), bytes);
        StickDevices.attach(app);
        // The system would create the service and hand its binder to every bindService call.
        service = Robolectric.buildService(UsbFileHttpServerService.class).create().get();
        // Without this registration, bindService would reach no service and the tab could never
        // start a server.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UsbFileHttpServerService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        // getServer() is null when no test got as far as starting a server. Otherwise stopping it
        // frees the port before the next test.
        if (service.getServer() != null) {
            service.getServer().server.stop();
        }
        // Cleared here because a property that is left set would point later tests at a deleted
        // temporary folder.
        System.clearProperty("usb.stick.dir");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        TestScreens.waitFor(250, condition);
    }

    /** Starts MainActivity, taps the USB card and waits for the server the tab starts; returns its port. */
    private int openUsbTab(MainActivity activity) throws InterruptedException {
        TestScreens.tapCard(activity, 1);
        // All three conditions are required, because the server object, its socket and the
        // confirmation toast can appear at different moments.
        await(() -> service.getServer() != null && service.getServer().server.isAlive()
                && ShadowToast.showedToast("HTTP server up and running"));
        // Reads the port actually bound. Each start may get a different port, which the restart
        // test relies on.
        return ((NanoHTTPD) service.getServer().server).getListeningPort();
    }

    private static HttpURLConnection get(int port, String path) throws IOException {
        // openConnection does not connect yet. The request is sent on getResponseCode, so a closed
        // socket surfaces there as ConnectException, which is why the assertThrows calls wrap
        // getResponseCode.
        return (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
    }

    private void assertServesData(int port) throws IOException {
        HttpURLConnection connection = get(port, "/Docs/data.bin");
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // Reading the whole stream catches truncated or reordered bodies, not just a wrong
            // status.
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void usbTabServesTheStickInTheForegroundUntilTheTabCloses() throws Exception {
        MainActivity activity = TestScreens.launch(true).get();
        int port = openUsbTab(activity);
        assertServesData(port);
        assertEquals(404, get(port, "/Docs/missing.txt").getResponseCode());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Serving via HTTP", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("libaums_http", activity.getSystemService(NotificationManager.class)
                .getNotificationChannel(notification.getChannelId()).getName());

        MainSlidingFragment main = TestScreens.tabs(activity);
        // Only one USB tab is open, so the first controller in the map is that tab's controller.
        UsbServerController controller = main.getServerControllers().values().iterator().next();
        ((ViewGroup) activity.bubbleTabBar.tabsById.get(2)).getChildAt(2).performClick();
        // Runs the work that closing the tab posts, including the unbind and stop calls recorded
        // by the shadow.
        TestScreens.idle();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(controller.connection));
        assertEquals(UsbFileHttpServerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Connection refused shows the listening socket itself was closed, not just that the
        // service was asked to stop.
        assertThrows(ConnectException.class, () -> get(port, "/Docs/data.bin").getResponseCode());
    }

    @Test
    public void newTabRestartsAServerLeftRunningByAnEarlierActivity() throws Exception {
        int first = openUsbTab(TestScreens.launch(true).get());
        // Without the reset, the second openUsbTab would match the first activity's toast before
        // the new server is up.
        ShadowToast.reset();
        // A new activity, whose tab host holds no controller yet, while the service still serves.
        int second = openUsbTab(TestScreens.launch(true).get());
        // A different port shows a new server was started, not the old one reused.
        assertNotEquals(first, second);
        assertThrows(ConnectException.class, () -> get(first, "/Docs/data.bin").getResponseCode());
        assertServesData(second);
    }

    @Test
    public void destroyedServiceStopsItsServer() throws Exception {
        int port = openUsbTab(TestScreens.launch(true).get());
        // Calls onDestroy directly, without closing any tab, so only the service's own cleanup can
        // close the socket.
        service.onDestroy();
        assertThrows(ConnectException.class, () -> get(port, "/Docs/data.bin").getResponseCode());
    }
}
