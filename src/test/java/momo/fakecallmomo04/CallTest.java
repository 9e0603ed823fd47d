package momo.fakecallmomo04;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.*;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    static DataSource sound(int raw) {
        return DataSource.toDataSource("android.resource://momo.fakecallmomo04/" + raw);
    }

    static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    // The host's media device holds the two raw sounds.
    private IncomingCallActivity ring(Intent screen) {
        for (int raw : new int[] {R.raw.samsung, R.raw.monster}) {
            ShadowMediaPlayer.addMediaInfo(sound(raw), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        return Robolectric.buildActivity(IncomingCallActivity.class, screen).setup().get();
    }

    private ServiceController<IncomingCallService> call(String seconds, int delay) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(app).clearStartedServices();
        ((EditText) home.findViewById(R.id.seconds)).setText(seconds);
        click(home, "Call");
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(delay, sent.getIntExtra("delay", -1));
        return Robolectric.buildService(IncomingCallService.class, sent).create().startCommand(0, 1);
    }

    @Test
    public void launcherOpensHomeWhichStartsApiService() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(HomeActivity.class, launcher).setup();
        assertEquals(HomeActivity.class.getName(), started(launcher));
        assertEquals(ApiService.class.getName(), started(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void callRingsAfterTheDelay() {
        call("3", 3000);
        ShadowLooper.idleMainLooper(2900, MILLISECONDS);
        assertNull(shadowOf(app).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        IncomingCallActivity screen = ring(shadowOf(app).getNextStartedActivity());
        assertTrue(screen.mediaPlayer.isPlaying());
        assertEquals(sound(R.raw.samsung), shadowOf(screen.mediaPlayer).getDataSource());
    }

    @Test
    public void cancelOrAnEmptyFieldSetsNoCall() {
        ServiceController<IncomingCallService> service = call("3", 3000);
        click(home, "Cancel");
        assertEquals(IncomingCallService.class.getName(), started(shadowOf(app).getNextStoppedService()));
        service.destroy();
        call("", 0);
        ShadowLooper.idleMainLooper(10000, MILLISECONDS);
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void acceptPlaysTheCallCountsItAndSpeakerTogglesVolume() throws Exception {
        IncomingCallActivity screen = ring(null);
        MediaPlayer ringtone = screen.mediaPlayer;
        click(screen, "Accept");
        assertEquals(State.END, shadowOf(ringtone).getState());
        assertEquals(sound(R.raw.monster), shadowOf(screen.mp).getDataSource());
        assertTrue(screen.mp.isPlaying());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.CenterScreen).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.BottomScreen).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.reject).getVisibility());
        TextView duration = screen.findViewById(R.id.callDuration);
        await(() -> duration.getText().toString().equals("00:01"));

        ImageView speaker = screen.findViewById(R.id.speaker);
        speaker.performClick();
        assertEquals(R.drawable.ic_speaker, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        assertEquals(0.5f, shadowOf(screen.mp).getLeftVolume(), 0.001f);
        speaker.performClick();
        assertEquals(R.drawable.ic_speaker_down, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        assertEquals(0.0625f, shadowOf(screen.mp).getLeftVolume(), 0.001f);
    }

    @Test
    public void endDeclineAndBackReleaseTheSoundAndGoHome() {
        for (String way : new String[] {"End", "Decline", "Back"}) {
            IncomingCallActivity screen = ring(null);
            MediaPlayer sound = screen.mediaPlayer;
            if (way.equals("End")) {
                click(screen, "Accept");
                sound = screen.mp;
            }
            if (way.equals("Back")) {
                screen.onBackPressed();
            } else {
                click(screen, way);
            }
            assertEquals(way, State.END, shadowOf(sound).getState());
            assertEquals(HomeActivity.class.getName(), started(shadowOf(screen).getNextStartedActivity()));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void adUnitComesFromTheSavedSettingOrTheResource() {
        assertEquals("ca-app-pub-" + app.getString(R.string.banner_ad_unit_id),
                ring(null).mInterstitialAd.getAdUnitId());
        app.getSharedPreferences("my_settings", Context.MODE_PRIVATE).edit().putString("ads", "1/2").commit();
        IncomingCallActivity screen = ring(null);
        assertEquals("ca-app-pub-1/2", screen.mInterstitialAd.getAdUnitId());
        assertTrue(screen.mInterstitialAd.isLoading());
    }
}
