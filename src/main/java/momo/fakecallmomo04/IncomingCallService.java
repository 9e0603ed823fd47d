package momo.fakecallmomo04;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class IncomingCallService extends Service {

    private static final String TAG = "CallService";
    CountDownTimer cdt = null;
    int delay;
    String number, name, url , audio;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);
        delay = intent.getIntExtra("delay", 0);
        Log.i(TAG, "The delay selected is : " + delay / 1000 + " Seconds");

        if (delay != 0) {
            if (cdt != null) {
                cdt.cancel();
            }

           cdt = new CountDownTimer(delay, 1000) {

                public void onTick(long millisUntilFinished) {
                    Log.i(TAG, "Call seconds remaining: " + millisUntilFinished / 1000);
                }

                // The "Alarm.Broadcast" action fires once, after the full delay has passed.
                public void onFinish() {
                    Intent intent = new Intent();
                    intent.setAction("Alarm.Broadcast");
                    sendBroadcast(intent);
                    Log.i(TAG, "The call Command has ben sent");
                }

            }.start();

            Log.i(TAG, "Call Count Down Just Started");
        }

        // Not restarted by the system after being killed, so a pending call is dropped.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancelling here means stopService also stops a pending call.
        if (cdt != null) {
            cdt.cancel();
        }
        Log.i(TAG, "Call Count Down Just Canceled");
        super.onDestroy();
    }
}
