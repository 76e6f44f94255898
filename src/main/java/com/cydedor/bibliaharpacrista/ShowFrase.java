/*
 * Shows the verse of the day in a dialog where the user can share it or turn the daily alarm on or
 * off. One static listener, set through setOnCloseListener, is told how the dialog closed: 0 for
 * the close icon or a cancel, 1 just before sharing. The alarm switch runs the same flow as the
 * settings dialog: picking a time calls AlarmReceiver.setAlarm and saves "notificar" and
 * "alarmtime", and switching it off cancels the alarm. When versoDoDia returns null, no dialog is
 * shown and the listener is not called.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

class ShowFrase{
    /**
     * Static, so it outlives any one dialog and only the last registered listener gets events;
     * when it is null, no one is told.
     */
    private static OnCloseListener mLister;

    static void setOnCloseListener(OnCloseListener mLister) {
        ShowFrase.mLister = mLister;
    }

    interface OnCloseListener{
        /**
         * The action code tells the listener how the dialog closed: 0 for close or cancel, 1 for
         * share.
         */
        void onUpdate(short action);
    }

    @SuppressWarnings("ALL")
    static void doDia(final Activity activity){
        // Cria a janela de dialogo
        final ManipulaBD bd=new ManipulaBD();
        Structs.Versos verso=bd.versoDoDia(activity);
        // A null verse means nothing is shown and the listener is never called.
        if(verso!=null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.customwindowversedodia);
            Switch alarm = dialog.findViewById(R.id.lockscreen_onoff);
            ImageView imageview = dialog.findViewById(R.id.icon_close);
            final TextView text_alarm = dialog.findViewById(R.id.text2_alarm);
            TextView text_title = dialog.findViewById(R.id.text_title);
            TextView text_verse = dialog.findViewById(R.id.textView2);
            TextView text_referencia = dialog.findViewById(R.id.textView3);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            // The switch and its label start from the saved preferences, the same way as in the
            // settings dialog.
            alarm.setChecked(Utils.getPrefs(activity).getBoolean("notificar", false));
            if (alarm.isChecked()) {
                text_alarm.setTextColor(Color.parseColor("#FF4500"));
                text_alarm.setText(activity.getString(R.string.alarm5)+" : "+Utils.getPrefs(activity).getString("alarmtime", ""));
            } else {
                text_alarm.setTextColor(Color.parseColor("#ffffff"));
                text_alarm.setText(activity.getString(R.string.alarm4));
            }

            alarm.setOnClickListener(v -> {
                SharedPreferences.Editor editor= Utils.getPrefs(activity).edit();
                if (alarm.isChecked()) {
                    // The picker opens at the current time on a 24-hour clock.
                    final Calendar mcurrentTime = Calendar.getInstance();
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

                            // A time not later than now moves to the next day. At 23:50, choosing
                            // 07:15 gives 07:15 tomorrow, 1 ms past the exact day.
                            if(calendar.getTimeInMillis() <= calendar2.getTimeInMillis()){
                                calendar.setTimeInMillis(calendar.getTimeInMillis() + (24*60*60*1000) + 1);
                            }

                            AlarmReceiver.setAlarm(activity,calendar.getTimeInMillis());
                            Utils.boxAviso(activity, activity.getString(R.string.alarm1),
                                    activity.getString(R.string.alarm2) + ":" + selectedHour + ":" + ((selectedMinute < 10) ? ("0" + selectedMinute) : selectedMinute),false);
                            text_alarm.setTextColor(Color.parseColor("#FF4500"));
                            text_alarm.setText(activity.getString(R.string.alarm5) + " : " + selectedHour + ":" + ((selectedMinute < 10) ? ("0" + selectedMinute) : selectedMinute));
                            // The saved text pads minutes but not hours, so 7:05 is stored as
                            // "7:05"; the label reads this text the next time the dialog opens.
                            editor.putString("alarmtime", selectedHour + ":" + ((selectedMinute < 10) ? ("0" + selectedMinute) : selectedMinute));
                            editor.putBoolean("notificar", true);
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
                    // Switching off cancels the alarm and disables the receiver, so no later
                    // notifications arrive until a time is chosen again.
                    AlarmReceiver.cancelAlarm(activity);
                    editor.putBoolean("notificar", false);
                    editor.apply();
                }
            });

            // A cancel, such as pressing back, reports 0, the same as the close icon. Touches
            // outside never cancel the dialog.
            dialog.setOnCancelListener(dialog1 -> {
                if(mLister!=null)mLister.onUpdate((short) 0);
            });

            text_verse.setText("\""+verso.getText() + "\"");
            text_verse.setTextColor(Color.BLACK);
            // The reference reads "Book chapter:verse". Book n is looked up at list index n-1, so
            // book 1 uses index 0.
            text_referencia.setText(ManipulaBD.carregaLivros(activity).get((verso.getBook()>0)?verso.getBook()-1:0).getLivro() +" "+verso.getChapter() + ":" + verso.getVerse());

            imageview.setOnClickListener(v -> {
                if(mLister!=null)mLister.onUpdate((short) 0);
                dialog.dismiss();
            });

            // Shares the verse and closes the dialog
            text_title.setOnClickListener(v -> {
                // The listener gets 1 before the share sheet opens. Both branches share the same
                // text and reference, which ends with the app-name suffix.
                if(mLister!=null){
                    mLister.onUpdate((short) 1);
                    Utils.shareOption(activity, verso.getText(),
                            ManipulaBD.carregaLivros(activity).get((verso.getBook()>0)?verso.getBook()-1:0).getLivro() +" "+verso.getChapter() + ":" +
                                    verso.getVerse()+"/Bíblia e Harpa Cristã)");
                }else{
                    Utils.shareOption(activity, verso.getText(),
                            ManipulaBD.carregaLivros(activity).get((verso.getBook()>0)?verso.getBook()-1:0).getLivro() +" "+verso.getChapter() + ":" +
                            verso.getVerse()+"/Bíblia e Harpa Cristã)");
                }
                // dismiss does not run the cancel listener, so after sharing the listener is not
                // called a second time with 0.
                dialog.dismiss();
            });

            // Displays the dialog
            dialog.show();
        }
    }

}
