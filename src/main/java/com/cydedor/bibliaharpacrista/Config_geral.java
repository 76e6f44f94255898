/*
 * Shows a settings dialog with one switch for the daily verse alarm and one for the lock-screen
 * preference. Both switches take their starting state from the "notificar" and "screemon"
 * preferences. Turning the alarm on opens a 24-hour time picker. Picking a time schedules
 * AlarmReceiver.setAlarm and saves the time text under "alarmtime". Turning the alarm off calls
 * AlarmReceiver.cancelAlarm and clears "notificar". The lock-screen switch only writes its state.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

@SuppressWarnings("ALL")
public class Config_geral {
    private Switch alarm;
    private Switch lockScreen;
    private TextView text_alarm;
    private SharedPreferences.Editor editor;

    public void showDialogConfig(final Activity activity) {
        // This editor field is used by the lock-screen listener, while the alarm listener creates
        // its own editor on each click.
        editor= Utils.getPrefs(activity).edit();
        // Cria a janela de dialogo
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.config_geral);
        text_alarm= dialog.findViewById(R.id.text_alarm);
        lockScreen= dialog.findViewById(R.id.checkBox2);
        alarm= dialog.findViewById(R.id.checkBox3);

        alarm.setChecked(Utils.getPrefs(activity).getBoolean("notificar",false));
        lockScreen.setChecked(Utils.getPrefs(activity).getBoolean("screemon",false));

        // When the alarm is on, the label shows the stored time in orange; when it is off, it
        // shows the off text in white.
        if (alarm.isChecked()) {
            text_alarm.setTextColor(Color.parseColor("#FF4500"));
            text_alarm.setText(activity.getString(R.string.alarm5)+" : "+
                    Utils.getPrefs(activity).getString("alarmtime", ""));
        } else {
            text_alarm.setTextColor(Color.parseColor("#ffffff"));
            text_alarm.setText(activity.getString(R.string.alarm4));
        }

        // The click listener runs after the switch has toggled, so isChecked gives the new state:
        // checked means the user is turning the alarm on.
        alarm.setOnClickListener(v -> {
            SharedPreferences.Editor editor= Utils.getPrefs(activity).edit();
            if (alarm.isChecked()) {
                // The picker opens at the current hour and minute.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Calendar calendar= Calendar.getInstance(), calendar2= Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        calendar.set(Calendar.MINUTE, selectedMinute);
                        calendar.set(Calendar.SECOND, 0);

                        // A chosen time that is not later than now moves one day ahead, plus 1 ms.
                        // At 14:30, choosing 09:00 gives tomorrow at 09:00. Choosing 14:30 also
                        // goes to tomorrow, because the seconds are set to zero and the equal case
                        // counts.
                        if(calendar.getTimeInMillis() <= calendar2.getTimeInMillis()){
                            calendar.setTimeInMillis(calendar.getTimeInMillis() + (24*60*60*1000) + 1 );
                        }

                        // Only the hour and minute are saved. AlarmReceiver.onReceive then
                        // schedules each later alarm 24 hours after the previous one fired.
                        AlarmReceiver.setAlarm(activity,calendar.getTimeInMillis());
                        Utils.boxAviso(activity,activity.getString(R.string.alarm1),
                                activity.getString(R.string.alarm2)+":"+selectedHour+":"+((selectedMinute<10)?("0"+selectedMinute):selectedMinute),false);
                        text_alarm.setTextColor(Color.parseColor("#FF4500"));
                        text_alarm.setText(activity.getString(R.string.alarm5)+" : "+selectedHour+":"+((selectedMinute<10)?("0"+selectedMinute):selectedMinute));
                        // Minutes under 10 get a leading zero and hours do not, so 9:05 is saved
                        // as "9:05" and not "9:5"; the dialog later shows this exact text.
                        editor.putString("alarmtime", selectedHour+":"+((selectedMinute<10)?("0"+selectedMinute):selectedMinute));
                        editor.putBoolean("notificar",true);
                        editor.apply();
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle(activity.getString(R.string.alarm3));
                // No time chosen: no alarm, so the switch goes back off.
                mTimePicker.setOnCancelListener(d -> alarm.setChecked(false));
                mTimePicker.show();
            } else {
                text_alarm.setTextColor(Color.parseColor("#ffffff"));
                text_alarm.setText(activity.getString(R.string.alarm4));
                AlarmReceiver.cancelAlarm(activity);
                editor.putBoolean("notificar",false);
                editor.apply();
            }
        });

        lockScreen.setOnClickListener(v -> {
            // The switch state is written as it is each time the switch is tapped.
            editor.putBoolean("screemon", lockScreen.isChecked());
            editor.apply();
        });

        Button dialogButton = dialog.findViewById(R.id.setup_close );
        dialogButton.setText(activity.getString(R.string.close));
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
