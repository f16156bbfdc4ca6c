/*
 * Posts a daily-reminder notification when a broadcast arrives and the slider preference is on. It
 * opens QuoteDatabase, picks a random row of QUOTE_DETAILS, decrypts its DESCRIPTION and packs
 * that row's fields into an intent for ActivityQuotes. It then builds and shows the notification.
 * After that, whatever the preference, it bumps ReminderCounter and may call
 * AlarmScheduler.scheduleAlarm.
 */
package com.zalsaNex.LifeThought.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import common.crypto.DENCRYPT;

import app.core.AlarmScheduler;
import app.core.AppPrefs;
import app.core.PrefKeys;
import app.core.ReminderCounter;
import app.database.QuoteDatabase;

import com.zalsaNex.LifeThought.Activities.ActivityQuotes;
import com.zalsaNex.LifeThought.R;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The preference is stored as the string "1" or "0"; a missing key defaults to "0", so no
        // notification is shown until the slider is set on.
        String s = AppPrefs.getInstance(context).preferences.getString(PrefKeys.PREF_SLIDER_ON, "0");
        if (s.equals("1")) {
            String id = null, description = null, categoryId= null, isRead = null, isFavourite = null;

            QuoteDatabase quoteDb = new QuoteDatabase(context);
            SQLiteDatabase db = quoteDb.getReadableDatabase();

            Cursor findId = db.query("QUOTE_DETAILS", null, null, null,
                    null, null, null);

            int count = findId.getCount();

            Random r = new Random();
            // nextInt returns 0 to count-1, a valid cursor position; it needs count above zero, so
            // an empty table throws here, outside the try block.
            int postion = r.nextInt(count);

            try {
                if (findId.moveToFirst()) {
                    // The row is read at the random position; for example, count 10 and postion 7
                    // reads the eighth row.
                    findId.moveToPosition(postion);

                    // If a column is missing, getColumnIndex gives -1 and the read throws; the
                    // outer catch then leaves the remaining fields null.
                    id = findId.getString(findId.getColumnIndex("ID"));
                    categoryId = findId.getString(findId.getColumnIndex("CATEGORY_ID"));

                    try {
                        // The decryption key is decoded from a Base64 constant and passed with the
                        // stored ciphertext to DENCRYPT.decrypt.
                        String decodedText = new String(Base64.decode("Z3ZhcHBzZ3ZhcHBzMTIzNA==", Base64.DEFAULT));
                        description = DENCRYPT.decrypt(decodedText, findId.getString(findId.getColumnIndex("DESCRIPTION")));

                    } catch(Exception e) {
                        // A failed decrypt gives an empty message but still keeps the id,
                        // category, read and favourite values read around it.
                        description = "";
                        Log.e("LifeThought", "Description Error: " + e.getMessage());
                        e.printStackTrace();
                    }

                    isFavourite = findId.getString(findId.getColumnIndex("FAVOURITE"));
                    isRead = findId.getString(findId.getColumnIndex("READ"));
                }
            } catch (Exception e1) {
                Log.e("LifeThought", "Title Error: " + e1.getMessage());
            }
            findId.close();
            quoteDb.close();

            // Everything after the database is closed uses only the strings copied out of the
            // cursor.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(context, ActivityQuotes.class);
            Log.e("LifeThought", "Notification Data: " + id +"   "+ description + " ");
            notificationIntent.putExtra(PrefKeys.EXTRA_MESSAGE, description.toString());
            notificationIntent.putExtra(PrefKeys.EXTRA_FACT_ID, id);
            // These extras tell ActivityQuotes that it was opened from a notification, at list
            // position 0, with this row's read, category and favourite flags.
            notificationIntent.putExtra(PrefKeys.EXTRA_CATEGORY_TYPE, "notification");
            notificationIntent.putExtra(PrefKeys.EXTRA_CATEGORY_NAME, "Fact");
            notificationIntent.putExtra(PrefKeys.EXTRA_POSITION, 0);
            notificationIntent.putExtra(PrefKeys.KEY_IS_READ, isRead);
            notificationIntent.putExtra(PrefKeys.KEY_CATEGORY_ID, categoryId);
            notificationIntent.putExtra(PrefKeys.KEY_IS_FAVORITE, isFavourite);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The request code comes from the current time, so each broadcast gets its own
            // PendingIntent and does not reuse the extras of an earlier one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int)(System.currentTimeMillis()), notificationIntent, 0);

            // Channels exist only from Android O; the id here must match the one given to the
            // builder below, or the notification has no channel on those versions.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("my_notification_channel", "My Notifications", NotificationManager.IMPORTANCE_DEFAULT);

                // Configure the notification channel.
                channel.setDescription("Channel description");
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context, "my_notification_channel");

            nBuilder.setSmallIcon(R.drawable.ic_notifications);

            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

            // Below API 27 the launcher bitmap is shrunk to the compat large-icon limits while
            // keeping its aspect ratio. With a 512x384 bitmap and 256x256 limits, scale is
            // min(0.5, 0.667) = 0.5, giving 256x192. Math.max(1, ...) stops a division by zero.
            if (bm != null && Build.VERSION.SDK_INT < 27) {
                Resources resources = context.getResources();
                int width = resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_width);
                int height = resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_height);
                if (bm.getWidth() > width || bm.getHeight() > height) {
                    double scale = Math.min(width / (double)Math.max(1, bm.getWidth()),
                            height / (double)Math.max(1, bm.getHeight()));
                    bm = Bitmap.createScaledBitmap(bm, (int)Math.ceil(bm.getWidth() * scale),
                            (int)Math.ceil(bm.getHeight() * scale), true);
                }
            }

            nBuilder.setLargeIcon(bm);

            nBuilder.setAutoCancel(true);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            nBuilder.setSound(defaultSoundUri);

            // Priority, sound and lights set here apply before Android O; from O on, the channel
            // settings above take their place.
            nBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            nBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            nBuilder.setColor(context.getResources().getColor(R.color.black));

            nBuilder.setLights(Color.RED, 1000, 500);

            nBuilder.setContentIntent(pendingIntent);

            // The description is parsed as HTML both for the collapsed text and for the single
            // inbox line shown when the notification is expanded.
            nBuilder.setContentText(Html.fromHtml(description));
            NotificationCompat.InboxStyle notiStyle = new NotificationCompat.InboxStyle();
            notiStyle.setBigContentTitle(Html.fromHtml("<font weight='bold' color='#595959' size='larger'>Reminder of the Day</font>"));
            Spanned text = Html.fromHtml(description);
            notiStyle.addLine(text);

            // Attach the inbox style to the builder.
            nBuilder.setStyle(notiStyle);

            Notification notification = nBuilder.build();

            // The fixed id 1 makes each new reminder replace the one still showing, not stack
            // beside it.
            notificationManager.notify(1, notification);
        }
        // This runs on every broadcast, including when reminders are switched off. From the 35th
        // counted receipt on, every receipt calls AlarmScheduler.scheduleAlarm.
        ReminderCounter.incrementLaunchCount(context);
        // The count is read after the increment, so it includes this receipt.
        int launchCount = AppPrefs.getInstance(context).preferences.getInt(ReminderCounter.LAUNCH_COUNT_KEY, 0);
        if(launchCount >= 35)
            AlarmScheduler.scheduleAlarm(context);
    }
}
