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
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import b.h.e.e;
import b.h.e.f;
import b.h.e.g;
import b.h.e.h;
import b.h.e.i;

import c.d.a.b.d0.d;

import app.core.AlarmScheduler;
import app.core.AppPrefs;
import app.core.PrefKeys;
import app.core.ReminderCounter;
import app.database.QuoteDatabase;

import com.zalsaNex.LifeThought.Activities.ActivityQuotes;
import com.zalsaNex.LifeThought.R;

import java.util.ArrayList;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The switch is stored as the string "1"; any other value, including the default "0" when
        // unset, posts nothing.
        String s = AppPrefs.getInstance(context).preferences.getString(PrefKeys.PREF_SLIDER_ON, "0");
        if (s.equals("1")) {
            String id = null, description = null, categoryId= null, isRead = null, isFavourite = null;

            QuoteDatabase quoteDb = new QuoteDatabase(context);
            SQLiteDatabase db = quoteDb.getReadableDatabase();

            Cursor findId = db.query("QUOTE_DETAILS", null, null, null,
                    null, null, "LIMIT 1");

            int count = findId.getCount();

            Random r = new Random();
            int postion = r.nextInt(count-1) + 1;

            try {
                if (findId.moveToFirst()) {
                    findId.moveToPosition(postion);

                    id = findId.getString(findId.getColumnIndex("ID"));
                    categoryId = findId.getString(findId.getColumnIndex("CATEGORY_ID"));

                    try {
                        String decodedText = new String(Base64.decode("Z3ZhcHBzZ3ZhcHBzMTIzNA==", Base64.DEFAULT));
                        description = d.b(decodedText, findId.getString(findId.getColumnIndex("DESCRIPTION")));

                    } catch(Exception e) {
                        // On any failure the text falls back to empty, so the notification still
                        // posts with a blank body.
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

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(context, ActivityQuotes.class);
            Log.e("LifeThought", "Notification Data: " + id +"   "+ description + " ");
            notificationIntent.putExtra(PrefKeys.EXTRA_MESSAGE, description.toString());
            notificationIntent.putExtra(PrefKeys.EXTRA_FACT_ID, id);
            notificationIntent.putExtra(PrefKeys.EXTRA_CATEGORY_TYPE, "notification");
            notificationIntent.putExtra(PrefKeys.EXTRA_CATEGORY_NAME, "Fact");
            notificationIntent.putExtra(PrefKeys.EXTRA_POSITION, 0);
            notificationIntent.putExtra(PrefKeys.KEY_IS_READ, isRead);
            notificationIntent.putExtra(PrefKeys.KEY_CATEGORY_ID, categoryId);
            notificationIntent.putExtra(PrefKeys.KEY_IS_FAVORITE, isFavourite);
            // If ActivityQuotes is already in the task, the activities above it are finished and
            // it receives this intent.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The request code comes from the clock so each alarm gets a distinct PendingIntent.
            // With flags 0, a matching earlier PendingIntent would be returned unchanged, still
            // carrying its old extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int)(System.currentTimeMillis()), notificationIntent, 0);

            // Notification channels exist only from API 26. Creating a channel whose id already
            // exists does not change its lights or vibration, so edits to those settings reach
            // only fresh installs.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("my_notification_channel", "My Notifications", NotificationManager.IMPORTANCE_DEFAULT);

                // Configure the notification channel.
                channel.setDescription("Channel description");
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                // The pattern alternates off and on: 0 ms wait, 1000 ms vibrate, 500 ms pause,
                // 1000 ms vibrate.
                channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }

            // This id must match the channel created above, or on API 26 and up the notification
            // has no channel to post to.
            f nBuilder = new f(context, "my_notification_channel");

            nBuilder.r.icon = R.drawable.ic_notifications;

            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

            // Below API 27 the large icon is shrunk to fit the compat maximum, keeping aspect
            // ratio. With a 256x128 bitmap and a 64x64 limit, scale is min(0.25, 0.5) = 0.25,
            // giving 64x32. Math.max(1, …) keeps a zero-sized dimension from dividing by zero.
            if (bm != null && Build.VERSION.SDK_INT < 27) {
                Resources resources = nBuilder.a.getResources();
                int width = resources.getDimensionPixelSize(b.h.b_2.compat_notification_large_icon_max_width);
                int height = resources.getDimensionPixelSize(b.h.b_2.compat_notification_large_icon_max_height);
                if (bm.getWidth() > width || bm.getHeight() > height) {
                    double scale = Math.min(width / (double)Math.max(1, bm.getWidth()),
                            height / (double)Math.max(1, bm.getHeight()));
                    bm = Bitmap.createScaledBitmap(bm, (int)Math.ceil(bm.getWidth() * scale),
                            (int)Math.ceil(bm.getHeight() * scale), true);
                }
            }

            nBuilder.f = bm;

            nBuilder.r.flags |= Notification.FLAG_AUTO_CANCEL;
            // These sound values only matter below API 26; from 26 the channel's sound applies.
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            nBuilder.r.sound = defaultSoundUri;
            nBuilder.r.audioStreamType = Notification.STREAM_DEFAULT;
            nBuilder.r.audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

            nBuilder.g = 1;
            nBuilder.m = 1;
            nBuilder.l = context.getResources().getColor(R.color.black);

            nBuilder.r.ledARGB = Color.RED;
            // LED blinks 1000 ms on and 500 ms off, red, on devices that honour per-notification
            // lights.
            nBuilder.r.ledOnMS = 1000;
            nBuilder.r.ledOffMS = 500;
            nBuilder.r.flags &= ~Notification.FLAG_SHOW_LIGHTS;
            nBuilder.r.flags |= Notification.FLAG_SHOW_LIGHTS;

            nBuilder.e = pendingIntent;

            nBuilder.d = f.a(Html.fromHtml(description));
            g notiStyle = new g();
            notiStyle.b = f.a(Html.fromHtml("<font weight='bold' color='#595959' size='larger'>Reminder of the Day</font>"));
            Spanned text = Html.fromHtml(description);
            notiStyle.d.add(f.a(text));

            // Attach the inbox style to the builder.
            if (nBuilder.i != notiStyle) {
                nBuilder.i = notiStyle;
                if (notiStyle.a != nBuilder) {
                    notiStyle.a = nBuilder;
                    nBuilder.b(notiStyle);
                }
            }

            Notification notification;
            ArrayList<String> people = new ArrayList<>();

            // Build the platform notification from the builder's state.
            Bundle extras = new Bundle();
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(nBuilder.a, nBuilder.n);
            } else {
                builder = new Notification.Builder(nBuilder.a);
            }
            Notification n = nBuilder.r;

            // The platform builder is filled from the Notification held inside the compat builder,
            // so flags set on it earlier (auto-cancel, lights) carry over here.
            builder.setWhen(n.when)
                    .setSmallIcon(n.icon, n.iconLevel)
                    .setContent(n.contentView)
                    .setTicker(n.tickerText, null)
                    .setVibrate(n.vibrate)
                    .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                    .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                    .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setDefaults(n.defaults)
                    .setContentTitle(null)
                    .setContentText(nBuilder.d)
                    .setContentInfo(null)
                    .setContentIntent(nBuilder.e)
                    .setDeleteIntent(n.deleteIntent)
                    .setFullScreenIntent(null, (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                    .setLargeIcon(nBuilder.f)
                    .setNumber(0)
                    .setProgress(0, 0, false);

            builder.setSubText(null).setUsesChronometer(false).setPriority(nBuilder.g);

            for (e action : nBuilder.b) {
                Notification.Action.Builder actionBuilder;
                if (Build.VERSION.SDK_INT >= 23) {
                    IconCompat iconCompat = action.a;
                    actionBuilder = new Notification.Action.Builder(iconCompat == null ? null : iconCompat.b(),
                            null, null);
                } else {
                    actionBuilder = new Notification.Action.Builder(0, null, null);
                }
                Bundle actionExtras = new Bundle();
                // Each flag is written both as a compat extra and, where the API level has a
                // setter (24, 28, 29), through the platform builder, so readers on any level see
                // the same value.
                actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                if (Build.VERSION.SDK_INT >= 24) {
                    actionBuilder.setAllowGeneratedReplies(false);
                }
                actionExtras.putInt("android.support.action.semanticAction", 0);
                if (Build.VERSION.SDK_INT >= 28) {
                    actionBuilder.setSemanticAction(0);
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    actionBuilder.setContextual(false);
                }
                actionExtras.putBoolean("android.support.action.showsUserInterface", false);
                actionBuilder.addExtras(actionExtras);
                builder.addAction(actionBuilder.build());
            }
            if (nBuilder.k != null) {
                extras.putAll(nBuilder.k);
            }
            builder.setShowWhen(nBuilder.h);
            builder.setLocalOnly(nBuilder.j)
                    .setGroup(null)
                    .setGroupSummary(false)
                    .setSortKey(null);
            // The value is kept for the pre-API 26 muting below, where the platform setter is
            // unavailable.
            int groupAlertBehavior = nBuilder.p;

            builder.setCategory(null)
                    .setColor(nBuilder.l)
                    .setVisibility(nBuilder.m)
                    .setPublicVersion(null)
                    .setSound(n.sound, n.audioAttributes);

            for (String person : nBuilder.s) {
                builder.addPerson(person);
            }
            // Invisible actions are packed under android.car.EXTENSIONS, keyed "0", "1", … by list
            // index. The bundle goes into both extras holders, so either the API 24+ or the older
            // path picks it up.
            if (nBuilder.c.size() > 0) {
                if (nBuilder.k == null) {
                    nBuilder.k = new Bundle();
                }
                Bundle carExtenders = nBuilder.k.getBundle("android.car.EXTENSIONS");
                if (carExtenders == null) {
                    carExtenders = new Bundle();
                }

                Bundle invisibleActions = new Bundle();
                for (int index = 0; index < nBuilder.c.size(); index++) {
                    invisibleActions.putBundle(Integer.toString(index),
                            i.a(nBuilder.c.get(index)));
                }
                carExtenders.putBundle("invisible_actions", invisibleActions);

                if (nBuilder.k == null) {
                    nBuilder.k = new Bundle();
                }
                nBuilder.k.putBundle("android.car.EXTENSIONS", carExtenders);
                extras.putBundle("android.car.EXTENSIONS", carExtenders);
            }

            if (Build.VERSION.SDK_INT >= 24) {
                builder.setExtras(nBuilder.k).setRemoteInputHistory(null);
            }

            if (Build.VERSION.SDK_INT >= 26) {
                builder.setBadgeIconType(nBuilder.o)
                        .setShortcutId(null)
                        .setTimeoutAfter(0)
                        .setGroupAlertBehavior(nBuilder.p);
                // On API 26 and up with a non-empty channel id (the value passed to the
                // two-argument builder above), the channel's settings govern alerting. So the
                // per-notification sound, defaults, lights and vibration are cleared here.
                if (!TextUtils.isEmpty(nBuilder.n)) {
                    builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
                }
            }

            if (Build.VERSION.SDK_INT >= 29) {
                builder.setAllowSystemGeneratedContextualActions(nBuilder.q);
                builder.setBubbleMetadata(null);
            }
            h nStyle = nBuilder.i;

            // The cast holds because the only style attached above was created as g.
            if (nStyle != null) {
                g inboxStyle = (g) nStyle;
                // Passing the builder attaches the style to it, so this has to happen before
                // build() below.
                Notification.InboxStyle style = new Notification.InboxStyle(builder)
                        .setBigContentTitle(inboxStyle.b);
                if (inboxStyle.c) {
                    style.setSummaryText(null);
                }
                for (CharSequence text1 : inboxStyle.d) {
                    style.addLine(text1);
                }
            }

            // From API 26 the platform applies the group alert behaviour itself. Below that it is
            // emulated by muting after build: value 2 silences a group summary and value 1
            // silences its children.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = builder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                notification = builder.build();
                if (groupAlertBehavior != 0) {
                    if (notification.getGroup() != null
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                            && groupAlertBehavior == 2) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND;
                        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                    }

                    if (notification.getGroup() != null
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                            && groupAlertBehavior == 1) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND;
                        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                    }
                }
            } else {
                // Extras are attached here only for builds below API 24, because setExtras above
                // runs only from API 24.
                builder.setExtras(extras);
                notification = builder.build();
                if (groupAlertBehavior != 0) {
                    if (notification.getGroup() != null
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0
                            && groupAlertBehavior == 2) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND;
                        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                    }

                    if (notification.getGroup() != null
                            && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                            && groupAlertBehavior == 1) {
                        notification.sound = null;
                        notification.vibrate = null;
                        notification.defaults &= ~Notification.DEFAULT_SOUND;
                        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                    }
                }
            }

            if (nStyle != null) {
                Bundle notificationExtras = notification.extras;
            }
            // The fixed id 1 means each new reminder replaces the one still showing instead of
            // stacking.
            notificationManager.notify(1, notification);
        }
        // This runs on every broadcast, including when reminders are switched off. From the 35th
        // counted receipt on, every receipt calls AlarmScheduler.schedule.
        ReminderCounter.incrementLaunchCount(context);
        int launchCount = AppPrefs.getInstance(context).preferences.getInt(ReminderCounter.LAUNCH_COUNT_KEY, 0);
        if(launchCount >= 35)
            AlarmScheduler.schedule(context);
    }
}
