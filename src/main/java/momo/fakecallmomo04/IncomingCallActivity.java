package momo.fakecallmomo04;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Screen for the simulated incoming call: plays a ringtone on open, and once accepted shows the
 * call controls and a running call timer.
 */
public class IncomingCallActivity extends AppCompatActivity {


    private TextView mDuration;
    private Button mReject;
    private ImageView mSpeaker;
    private LinearLayout mCallSettings, mAccepteCall;
    private Intent mCallIntent;
    private int counter = 0, total = 180;
    private static final int MAX_VOLUME = 100;
    int soundVolume = 25;
    MediaPlayer mp, mediaPlayer;
    Intent goHome;
    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_incoming_call);

        goHome = new Intent(IncomingCallActivity.this, HomeActivity.class);
        mDuration = findViewById(R.id.callDuration);
        mReject = findViewById(R.id.reject);
        mSpeaker = findViewById(R.id.speaker);
        mCallSettings = findViewById(R.id.CenterScreen);
        mAccepteCall = findViewById(R.id.BottomScreen);
        mCallSettings.setVisibility(View.GONE);
        mCallIntent = new Intent(IncomingCallActivity.this, IncomingCallService.class);
        // Stopping the service cancels its countdown in onDestroy, so no further call broadcast
        // fires while this screen is open.
        stopService(mCallIntent);
        mediaPlayer = MediaPlayer.create(this, R.raw.samsung);
        mediaPlayer.start();


        SharedPreferences preferences = getSharedPreferences("my_settings", Context.MODE_PRIVATE);
        // The stored ad value, or the resource default when none is saved, is appended to the
        // "ca-app-pub-" prefix on the next lines.
        String adUnit = preferences.getString("ads", getResources().getString(R.string.banner_ad_unit_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-" + adUnit);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }


    public void onAccepte(View v){

            // Ringtone is released and nulled so the null check in onBackPressed skips it.
            mediaPlayer.release();
            mediaPlayer = null;

            try {
                mp = MediaPlayer.create(this, R.raw.monster);
                // logarithmic volume scale
                final float volume = (float) (1 - (Math.log(MAX_VOLUME - soundVolume) / Math.log(MAX_VOLUME)));
                mp.setVolume(volume, volume);
                mp.start();
            }
            catch (NullPointerException e){
            }
            mCallSettings.setVisibility(View.VISIBLE);
            mAccepteCall.setVisibility(View.GONE);
            mReject.setVisibility(View.INVISIBLE);



            // Sleeping runs off the main thread; the text update is posted back because views are
            // touched only on the UI thread. The loop stops after 180 ticks or once the screen finishes.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    while (counter < total && !isFinishing()) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mDuration.post(new Runnable() {
                            public void run() {
                                mDuration.setText(secondsToString(counter));
                            }
                        });
                        counter++;
                    }
                }
            });
            t.start();

    }

    public void onDecline(View v){
        mediaPlayer.release();
        BackToHome();
    }


    public void EndCall(View v){
        mp.release();
        BackToHome();
    }

    /**
     * The interstitial shows only if it has finished loading; home is opened and this screen
     * closed either way.
     */
    void BackToHome(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        startActivity(goHome);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Each player still held is released, playing or not.
        if(mp != null) {
            mp.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        BackToHome();
    }

    /**
     * Example: 125 seconds gives "02:05".
     */
    private String secondsToString(int pTime) {
        return String.format("%02d:%02d", pTime / 60, pTime % 60);
    }



    /**
     * Toggles between 25 and 90; mp is assigned only in onAccepte.
     */
    public void onSpeaker(View v){
        if(soundVolume == 25){
            soundVolume = 90;
            mSpeaker.setImageResource(R.drawable.ic_speaker);
        }
        else {
            soundVolume = 25;
            mSpeaker.setImageResource(R.drawable.ic_speaker_down);
        }
        final float volume = (float) (1 - (Math.log(MAX_VOLUME - soundVolume) / Math.log(MAX_VOLUME)));
        mp.setVolume(volume, volume);
    }
}
