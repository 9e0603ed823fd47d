package momo.fakecallmomo04;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IncomingCallReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent callScreen = new Intent(context, IncomingCallActivity.class);
        callScreen.setAction(Intent.ACTION_MAIN);
        callScreen.setAction(Intent.CATEGORY_LAUNCHER);
        callScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callScreen);
    }
}
