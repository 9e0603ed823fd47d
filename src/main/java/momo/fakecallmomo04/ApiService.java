package momo.fakecallmomo04;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Waits WAIT ms, then fetches api_url: saves "cpaOffer" and "ads" into "my_settings" and sends
 * "notification.Broadcast", whose receiver brings this service back through ".RestartSensor".
 */
public class ApiService extends Service {

    private static final String TAG = "ApiService";
    static final long WAIT = 60 * 60 * 1000;
    CountDownTimer cdt = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);
        if (cdt != null) {
            cdt.cancel();
        }

        cdt = new CountDownTimer(WAIT, WAIT) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                new Thread(new Runnable() {
                    public void run() {
                        fetch();
                    }
                }).start();
            }

        }.start();

        Log.i(TAG, "API Count Down Just Started");
        return START_STICKY;
    }

    void fetch() {
        try (InputStream in = new URL(getString(R.string.api_url)).openStream()) {
            Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A");
            JSONObject api = new JSONObject(body.hasNext() ? body.next() : "");
            String cpaOffer = api.getString("cpaOffer"), ads = api.getString("ads");
            Intent intent = new Intent("notification.Broadcast");
            intent.putExtra("title", api.getString("title"));
            intent.putExtra("desc", api.getString("desc"));
            intent.putExtra("url", api.getString("url"));

            getSharedPreferences("my_settings", Context.MODE_PRIVATE).edit()
                    .putString("cpaOffer", cpaOffer).putString("ads", ads).apply();
            sendBroadcast(intent);
            Log.i(TAG, "The notification Command has been sent");
        } catch (IOException | JSONException e) {
            Log.e(TAG, "API fetch failed", e);
        }
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (cdt != null) {
            cdt.cancel();
        }
        Log.i(TAG, "API Count Down Just Canceled");
        super.onDestroy();
    }
}
