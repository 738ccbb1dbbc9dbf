/*
 * Builds and posts the notifications that MyFirebaseMessagingService requests. Each instance takes
 * a new number from NotificationID in its constructor and stores it in both static ID fields. The
 * two show methods use that number as the notification id and as the PendingIntent request code. A
 * picture notification downloads its image on the calling thread before posting, and both kinds
 * open the given intent when tapped.
 */
package com.belnolia.msipil.fbase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.belnolia.msipil.R;
import com.belnolia.msipil.data.AppVar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyNotificationManager {
    /**
     * The identifiers used for the notifications.
     */
    public static int ID_BIG_NOTIFICATION = 234;
    /**
     * Both static IDs are overwritten by every constructor call, so their starting values never
     * reach a show method, and the last instance built decides the id used.
     */
    public static int ID_SMALL_NOTIFICATION = 235;

    private Context mCtx;

    /**
     * Constructor
     * @param context Context
     */
    public MyNotificationManager(Context context) {
        // The counter starts at 1 in each process, so notifications get ids 1, 2, 3 and so on and
        // stay side by side until a process restart starts the count again.
        ID_BIG_NOTIFICATION= NotificationID.getBigID();
        ID_SMALL_NOTIFICATION=ID_BIG_NOTIFICATION;
        mCtx = context;
    }

    /**
     * Shows a notification with a big picture loaded from the given URL.
     */
    public void showBigNotification(String title, String message, String url, Intent intent) {

        // The request code equals the notification id, so each notification keeps its own
        // PendingIntent; FLAG_UPDATE_CURRENT only replaces extras when a PendingIntent with the
        // same code already exists.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        mCtx,
                        ID_BIG_NOTIFICATION,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        NotificationCompat.BigPictureStyle bigPictureStyle=new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // Html.fromHtml strips markup for the expanded summary, while setContentText below
        // receives message unchanged.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        // A failed download gives null, and the notification is still posted without a picture.
        bigPictureStyle.bigPicture(getBitmapFromURL(url));


        Notification notification;
        // Big notifications post to CHANNEL_ID_BIG and small ones to CHANNEL_ID_SMALL.
        notification = new NotificationCompat.Builder(mCtx,AppVar.CHANNEL_ID_BIG)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(title)
                .setStyle(bigPictureStyle)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.mipmap.ic_launcher))
                .setContentText(message)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(ID_BIG_NOTIFICATION, notification);
    }

    /**
     * Shows a plain text notification with sound and vibration.
     */
    public void showSmallNotification(String title, String message, Intent intent) {

        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        mCtx,
                        ID_SMALL_NOTIFICATION,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        Notification notification;
        // Only small notifications request the default sound and vibration, and they use the round
        // launcher icon as large icon.
        notification = new NotificationCompat.Builder(mCtx,AppVar.CHANNEL_ID_SMALL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(title)
                .setDefaults(NotificationCompat.DEFAULT_SOUND|NotificationCompat.DEFAULT_VIBRATE)
                .setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.mipmap.ic_launcher_round))
                .setContentText(message)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(ID_SMALL_NOTIFICATION, notification);
    }


    /**
     * The method will return Bitmap from an image URL
     * @param url address of the image
     * @return the decoded bitmap, or null if loading fails
     */
    private Bitmap getBitmapFromURL(String url){
        // Blocks until the whole image is read. A malformed URL or any connection or read error
        // returns null, and decodeStream also returns null when the response is not an image.
        try {
            URL bUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) bUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            connection.disconnect();
            return bitmap;

        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }
}
