package momo.fakecallmomo04;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MyNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle data = intent.getExtras();

        // Only the "notification.Broadcast" action is handled; title, desc and url come from its
        // extras.
        if (intent.getAction().equalsIgnoreCase("notification.Broadcast")) {
            MyNotificationsManager notificationManager = new MyNotificationsManager();
            String title = data.getString("title");
            String desc = data.getString("desc");
            String the_url = data.getString("url");

            notificationManager.setTitle(title);
            notificationManager.setDesc(desc);
            notificationManager.setUrl(the_url);
            // 300 ends up as the notification's displayed number, not its id.
            notificationManager.notify(context, 300);

            // Sent after the notification is posted, whatever its content.
            Intent i = new Intent(".RestartSensor");
            context.sendBroadcast(i);
        }
    }


}
