/*
 * Schedules and delivers a daily verse notification. setAlarm enables this receiver and registers
 * one exact wake-up alarm, and onReceive sets the next alarm a day ahead before posting the
 * notification, so the alarm fires again each day until cancelAlarm disables the receiver. All
 * three scheduling methods use a PendingIntent built the same way by getPendingIntent, so
 * cancelAlarm cancels the alarm that setAlarm registered.
 */
package com.cydedor.bibliaharpacrista;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String CUSTOM_INTENT = "com.cydedor.bibliaharpacrista.intent.action.Alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Passing 0 schedules the next alarm for now plus one day, before the notification is
        // built, so the daily alarms continue even if building the notification throws.
        setAlarm(context, 0);
        showFraseDoDia(context);
    }

    static void cancelAlarm(Context context){
        ComponentName receiver = new ComponentName(context, AlarmReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(getPendingIntent(context));
    }

    static void setAlarm(Context context, long timeInMillis){
        // Zero means one day from now: at 1,000,000 ms the alarm is set for 1,000,000 + 86,400,000
        // = 87,400,000 ms.
        if(timeInMillis==0) timeInMillis=(System.currentTimeMillis() + (24*60*60*1000));

        ComponentName receiver = new ComponentName(context, AlarmReceiver.class);
        PackageManager pm = context.getPackageManager();
        // The receiver is enabled again because cancelAlarm may have disabled it, and a disabled
        // receiver does not get the broadcast.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, getPendingIntent(context));
    }

    private static PendingIntent getPendingIntent(Context context){
        Intent intent = new Intent(CUSTOM_INTENT);
        intent.setClass(context, AlarmReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier intent of this kind, so
        // only one alarm is pending.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void showFraseDoDia(Context context){
        ManipulaBD bd=new ManipulaBD();
        Structs.Versos verso=bd.versoDoDia(context);
        // Book numbers start at 1 and the list index at 0, so book 3 reads index 2; a book number
        // of 0 or less falls back to index 0.
        Structs.Book livro=ManipulaBD.carregaLivros(context).get((verso.getBook()>0)?verso.getBook()-1:0);

        new Notificacao(context,livro.getLivro() +" "+verso.getChapter()+":"+verso.getVerse(),
                "\""+verso.getText()+"\"",verso.getId());
    }
}
