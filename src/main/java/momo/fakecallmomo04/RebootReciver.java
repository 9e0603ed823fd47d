package momo.fakecallmomo04;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RebootReciver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent arg1) {

        Intent i = new Intent(context, ApiService.class);
        context.startService(i);

    }

}
