/*
 * Builds and posts the verse-of-the-day notification each time this receiver gets a broadcast. It
 * reads the verse from ManipulaBD.versoDoDia and turns its book number into a name from
 * ManipulaBD.carregaLivros. It then posts on channel "daily_channel_sound" with a bundled sound
 * and high priority, and tapping the notification opens DailyNotificationActivity.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Objects;

public class DailyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ManipulaBD manipula = new ManipulaBD();
        Structs.Versos verseOfDay = manipula.versoDoDia(context);
        String appName= context.getString(context.getApplicationInfo().labelRes);
        String verse = "\"" + verseOfDay.getText() + "\"";
        // requireNonNull throws here if no book list comes back, so onReceive ends before anything
        // is posted.
        ArrayList<Structs.Book> bookList = Objects.requireNonNull(ManipulaBD.carregaLivros(context));

        // Build the book/chapter/verse reference label
        int bookId = verseOfDay.getBook() > 0 ? verseOfDay.getBook() - 1 : 0;
        // Book numbers are treated as 1-based, and 0 or less falls back to the first entry; e.g.
        // book 3, chapter 2, verse 5 reads index 2 and gives "<name> 2:5".
        String bookTitle = bookList.get(bookId).getLivro() + " " + verseOfDay.getChapter() + ":" + verseOfDay.getVerse();

        // Intent to open DailyNotificationActivity when tapping the notification
        Intent intentT = new Intent(context, DailyNotificationActivity.class);
        intentT.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across runs;
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, intentT,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Custom notification sound
        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.trumpet);

        // Build the verse-of-the-day notification
        Notification notification = new NotificationCompat.Builder(context, "daily_channel_sound")
                .setSmallIcon(R.drawable.ic_action_arpa)
                .setContentTitle(appName)
                .setContentText(verse)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(verse + "\n\n" + bookTitle))
                .setSound(soundUri)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1001 makes each new verse replace the previous notification instead of
        // stacking.
        notificationManager.notify(1001, notification);

    }

}
