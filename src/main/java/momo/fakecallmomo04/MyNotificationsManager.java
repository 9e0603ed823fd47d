package momo.fakecallmomo04;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Set title, desc and url before calling notify; a fixed tag and id 0 mean each new notification
 * replaces the one before.
 */
public class MyNotificationsManager {
    private static final String NOTIFICATION_TAG = "System Notifications";
    String title,desc,url;

    public void setTitle(String the_title){this.title = the_title;}
    public void setDesc(String the_desc){this.desc = the_desc;}
    public void setUrl(String the_URL){this.url = the_URL;}

    public void notify(Context context, int number) {

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_tap);

        // Tapping the notification opens url with ACTION_VIEW, and auto-cancel removes it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        final Notification notification = new NotificationCompat.Builder(context)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_tap)
                .setContentTitle(title)
                .setContentText(desc)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setLargeIcon(icon)
                .setTicker(title)
                .setNumber(number)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(desc).setBigContentTitle(title))
                .setAutoCancel(true)
                .build();

        notify(context, notification);

    }


    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void notify(final Context context, final Notification notification) {
        final NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            nm.notify(NOTIFICATION_TAG, 0, notification);
        } else {
            nm.notify(NOTIFICATION_TAG.hashCode(), notification);
        }
    }


    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void cancel(final Context context) {
        final NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            nm.cancel(NOTIFICATION_TAG, 0);
        } else {
            nm.cancel(NOTIFICATION_TAG.hashCode());
        }
    }
}
