package momo.fakecallmomo04;

import static java.util.concurrent.TimeUnit.*;
import static momo.fakecallmomo04.CallTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import java.net.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences("my_settings", Context.MODE_PRIVATE);
    private HttpServer server;
    private int requests;

    private void serve(String body) throws Exception {
        URL api = new URL(app.getString(R.string.api_url));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", api.getPort()), 0);
        server.createContext(api.getPath(), exchange -> {
            requests++;
            exchange.sendResponseHeaders(200, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private ServiceController<ApiService> start(long minutes) {
        ServiceController<ApiService> service = Robolectric.buildService(ApiService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(minutes, MINUTES);
        return service;
    }

    private Notification posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification("System Notifications", 0);
    }

    @Test
    public void fetchSavesSettingsAndPushesTheNotificationThatRestartsTheService() throws Exception {
        serve("{\"cpaOffer\":\"http://offer/\",\"ads\":\"1/2\",\"title\":\"Hi\",\"desc\":\"Long\",\"url\":\"http://tap/\"}");
        start(60);
        await(() -> posted() != null);
        assertEquals("http://offer/", settings.getString("cpaOffer", null));
        assertEquals("1/2", settings.getString("ads", null));

        Notification notification = posted();
        assertEquals(300, notification.number);
        assertEquals("Hi Long", notification.extras.getString(Notification.EXTRA_TITLE) + " "
                + notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW + " http://tap/", tap.getAction() + " " + tap.getDataString());
        assertEquals(ApiService.class.getName(), started(shadowOf(app).getNextStartedService()));
        MyNotificationsManager.cancel(app);
        assertNull(posted());
    }

    @Test
    public void failedFetchSavesAndSendsNothing() throws Exception {
        for (String body : new String[] {null, "not json"}) {
            if (body != null) {
                stopServer();
                serve(body);
            }
            ApiService service = start(60).get();
            await(() -> shadowOf(service).isStoppedBySelf());
            ShadowLooper.idleMainLooper();
            assertFalse(settings.contains("cpaOffer"));
            assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        }
    }

    @Test
    public void stoppedBeforeTheWaitFetchesNothing() throws Exception {
        serve("{}");
        start(59).destroy();
        ShadowLooper.idleMainLooper(2, HOURS);
        Thread.sleep(300);
        assertEquals(0, requests);
    }

    @Test
    public void rebootStartsApiService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(ApiService.class.getName(), started(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void offerPageLoadsTheSavedOfferAndCloses() {
        for (String saved : new String[] {null, "http://offer/"}) {
            settings.edit().putString("cpaOffer", saved).commit();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            click(home, "Offer");
            ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup();
            WebView link = web.get().findViewById(R.id.the_link);
            assertTrue(link.getSettings().getJavaScriptEnabled());
            assertEquals(saved == null ? "http://facebook.com" : saved, shadowOf(link).getLastLoadedUrl());
            click(web.get(), "Close");
            assertTrue(web.get().isFinishing());
            web.pause().stop().destroy();
            assertEquals(ApiService.class.getName(), started(shadowOf(app).getNextStoppedService()));
        }
    }
}
