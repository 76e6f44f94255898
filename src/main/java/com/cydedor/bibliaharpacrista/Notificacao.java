/*
 * Posts one notification from a constructor. On Android 8 and later it first registers a
 * high-importance channel with a bundled sound, a red light and vibration. It then builds the
 * notification on that channel, and tapping it opens Splash carrying pos as an extra. pos is also
 * the notification id, so a later call with the same pos replaces the shown notification.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

class Notificacao {
    /**
     * All the work happens here and nothing is stored in fields, so callers create an instance
     * only for its side effect.
     */
    Notificacao(Context context, String titulo, String texto, int pos) {

        // This URI points to a raw resource in the app's own package and is given to both the
        // channel and the builder.
        Uri som = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.trumpet);
        NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Criando um canal de Notificação com a versão >= 8 do Android
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel;
            // This id must match the one passed to NotificationCompat.Builder below, or Android 8+
            // posts to a channel that was never created.
            String channel = "channel_fd1";
            String description = "rffd";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            notificationChannel = new NotificationChannel(
                    channel,
                    description,
                    importance);

            // soundAttributes
            AudioAttributes soundAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            // Ativa o LED.
            notificationChannel.enableLights(true);
            notificationChannel.setDescription("versículo do dia");
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(som, soundAttributes);
            // Values are milliseconds: wait 100, vibrate 2000, pause 300, vibrate 1000, pause 500.
            notificationChannel.setVibrationPattern(new long[]{100, 2000, 300, 1000, 500});
            // Re-creating an existing channel does not change its sound, vibration or lights;
            // those stay as first registered.
            notificationMgr.createNotificationChannel(notificationChannel);
        }

        Intent resultIntent = new Intent(context.getApplicationContext(), Splash.class);
        // The notification id used in notify is this same pos.
        resultIntent.putExtra("fd_id", pos);

        // Android 12+ targets require FLAG_IMMUTABLE. FLAG_ONE_SHOT lets the intent fire only
        // once. The request code is pos, so each notification keeps its own "fd_id".
        PendingIntent resultPendingInte = PendingIntent.getActivity(context, pos, resultIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // Cria Notificação
        notificationMgr.notify(pos, new NotificationCompat.Builder(context, "channel_fd1")
                .setContentIntent(resultPendingInte)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentTitle(titulo)
                .setContentText(texto)
                .setSmallIcon(R.drawable.biblia)
                .setTicker(titulo + "/" + texto)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(texto))
                .setVibrate(new long[]{100, 2000, 300, 1000, 500})
                .setSound(som)
                .setLights(Color.RED, 1000, 300)
                .setColor(Color.RED)
                .setContentInfo(titulo)
                .build());
    }
}
