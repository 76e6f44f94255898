/*
 * Screen for a daily verse notification. It shows the verse of the day with its book, chapter and
 * verse reference and a share button, and lets the user switch the notification on or off and pick
 * a time, storing enabled, hour and minute in the app preferences. Switching on checks the
 * notification permission on Android 13+ and the exact-alarm permission on Android 12+, then sets
 * one exact alarm that broadcasts to DailyReceiver; switching off cancels the same PendingIntent.
 * Saved preferences are loaded before the switch listener is attached, and the notification
 * channel is created last.
 */
package com.cydedor.bibliaharpacrista;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Calendar;
import java.util.Objects;

public class DailyNotificationActivity extends BaseActivity {

    /**
     * Android fixes a channel's sound once the channel exists, so a different sound only takes
     * effect under a new id.
     */
    private static final String CHANNEL_ID = "daily_channel_sound";

    SwitchMaterial switchAtivar;
    private TextView txtHorario;
    /**
     * Defaults to 08:00 until carregarPreferencias reads the saved values.
     */
    private int hour = 8;
    private int minute = 0;

    /**
     * Matched in onRequestPermissionsResult to tell the POST_NOTIFICATIONS answer apart.
     */
    private static final int REQ_NOTIF = 1001;

    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_HOUR = "hour";
    private static final String KEY_MINUTE = "minute";
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_notification);
        applySystemInsets(findViewById(R.id.root)); // raiz

        SubscriptionManager subscriptionManager = SubscriptionManager.getInstance(this);

        // Only non-premium users load an ad; the first ad view is shown and the second hidden
        // until the first reports no fill.
        if (!subscriptionManager.isPremiumActive()) {

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView = findViewById(R.id.adView);
            findViewById(R.id.adView).setVisibility(View.VISIBLE);
            findViewById(R.id.adView_smart2).setVisibility(View.GONE);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(adError);

                    // Other errors leave the first view as it is; on no fill, while the screen is
                    // still open, the first view is destroyed and hidden and the same request is
                    // loaded into the second view, which mAdView then refers to.
                    if (((adError.getCode() == AdRequest.ERROR_CODE_NO_FILL) && (!isFinishing()))) {

                        mAdView.destroy();
                        findViewById(R.id.adView).setVisibility(View.GONE);
                        findViewById(R.id.adView_smart2).setVisibility(View.VISIBLE);
                        mAdView = findViewById(R.id.adView_smart2);
                        mAdView.loadAd(adRequest);
                    }
                }
            });

            mAdView.loadAd(adRequest);
        }

        switchAtivar = findViewById(R.id.switchAtivar);
        Button btnHorario = findViewById(R.id.btnHorario);
        txtHorario = findViewById(R.id.txtHorario);
        ImageButton leftArrow = findViewById(R.id.btnLeft);

        leftArrow.setOnClickListener(v -> finish());

        // Runs before the switch listener is set, so restoring the saved state does not save or
        // schedule through the listener; it checks permissions and schedules by itself when
        // enabled.
        carregarPreferencias();
        btnHorario.setOnClickListener(v -> abrirTimePicker());

        ManipulaBD manipulaBD = new ManipulaBD();
        // When no verse comes back, the verse text, reference and share button are left as the
        // layout defines them.
        Structs.Versos versos = manipulaBD.versoDoDia(this);

        if (versos != null) {
            TextView textView2 = findViewById(R.id.textView2);
            TextView textView3 = findViewById(R.id.textView3);

            String textoBiblico = String.format("%s%s%s", '"', versos.getText(), '"');
            
            // Book numbers are 1-based: book 43 reads list index 42, and a number of 0 or less
            // falls back to index 0.
            String referencia = Objects.requireNonNull(ManipulaBD.carregaLivros(this)).get(versos.getBook() > 0? versos.getBook() - 1: 0).getLivro() + " " +
                versos.getChapter() + ":" + versos.getVerse();

            textView2.setText(textoBiblico);
            textView3.setText(referencia);

            ImageButton btnShare = findViewById(R.id.btnRight);

            btnShare.setOnClickListener(v -> Utils.shareOption(this, versos.getText(), referencia));
        }

        switchAtivar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            salvarPreferencias(isChecked);

            findViewById(R.id.selecionah).setVisibility(isChecked? View.VISIBLE: View.GONE);

            // Android does not call this listener again from within itself, so a reverted switch
            // saves the disabled state and hides the time row here.
            if (isChecked) {
                // On Android 13+ without the notification permission this returns false at once,
                // so the switch goes back off until the permission answer turns it on.
                boolean ok = verificarPermissoesAntesDeAgendar();
                switchAtivar.setChecked(ok); // Reverte se a permissão não foi concedida
                if (!ok) {
                    salvarPreferencias(false);
                    findViewById(R.id.selecionah).setVisibility(View.GONE);
                }
            } else {
                // Cancelling uses an equal Intent and request code 0, so it matches the
                // PendingIntent set by agendarNotificacao.
                cancelarNotificacao();
            }
        });

        criarCanalNotificacao();
    }

    /* ------------------------- UI Helpers ------------------------- */

    private void abrirTimePicker() {
        // The chosen time is saved even while the switch is off and is scheduled only when it is
        // on; scheduling with the same PendingIntent replaces the earlier alarm instead of adding
        // one.
        TimePickerDialog dialog = new TimePickerDialog(
                this,
                (view, hourOfDay, minuteOfHour) -> {
                    hour = hourOfDay;
                    minute = minuteOfHour;
                    // Two-digit padding, so 7 and 5 show as "07:05".
                    txtHorario.setText(String.format("%02d:%02d", hour, minute));
                    salvarPreferencias(switchAtivar.isChecked());
                    if (switchAtivar.isChecked()) {
                        agendarNotificacao();
                    }
                }, hour, minute, true);
        dialog.show();
    }

    /* ------------------------- Permissões ------------------------- */

    private boolean podeNotificar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return true; // versões anteriores não precisam pedir permissão
    }

    private boolean podeAlarmeExato() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            return am.canScheduleExactAlarms();
        }
        return true;
    }

    /**
     * Returns true only after the alarm is scheduled. The notification permission request is
     * asynchronous; its answer arrives in onRequestPermissionsResult, which checks and schedules
     * once more and sets the switch from the result.
     */
    private boolean verificarPermissoesAntesDeAgendar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!podeNotificar()) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQ_NOTIF);
                return false;
            }
        }

        // Opens the exact-alarm settings screen and returns false, so the caller turns the switch
        // back off; the user has to switch it on again after granting.
        if (!podeAlarmeExato()) {
            Toast.makeText(this, getString(R.string.alarmeb1), Toast.LENGTH_LONG).show();
            solicitarPermissaoAlarmeExato();
            return false;
        }

        agendarNotificacaoInterno();
        return true;
    }

    /* ------------------------- Agendamento ------------------------- */

    private void agendarNotificacao() {
        // Checked again here because the time picker calls this method directly, without going
        // through verificarPermissoesAntesDeAgendar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (!am.canScheduleExactAlarms()) {
                Toast.makeText(this, getString(R.string.alarmeb1), Toast.LENGTH_LONG).show();
                solicitarPermissaoAlarmeExato();
                return;
            }
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, DailyReceiver.class);

        // The Intent for DailyReceiver with request code 0 identifies this alarm;
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so at most one such alarm is set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Example: at 09:30 with 08:00 chosen, today's 08:00 has passed, so the alarm goes to
        // 08:00 tomorrow; milliseconds keep the current value, so choosing the current minute also
        // moves to tomorrow once its first second has passed.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1); // agenda para o próximo dia
        }

        // Fires once; RTC_WAKEUP wakes the device at that wall-clock time, even while it is idle.
        alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent
        );

        Toast.makeText(this, getString(R.string.alarmeb2), Toast.LENGTH_SHORT).show();
    }

    private void cancelarNotificacao() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, DailyReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        alarmManager.cancel(pendingIntent);
        Toast.makeText(this, getString(R.string.alarmeb3), Toast.LENGTH_SHORT).show();
    }

    private void solicitarPermissaoAlarmeExato() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
        }
    }


    /* ------------------------- Utils ------------------------- */

    private void agendarNotificacaoInterno() {
        agendarNotificacao();
    }

    private void criarCanalNotificacao() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Builds an android.resource URI from the package name and the raw trumpet resource
            // id, for the channel's sound.
            Uri soundUri = Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.trumpet
            );

            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    getString(R.string.alarmeb4),
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel.setDescription(getString(R.string.alarmeb5));
            channel.setSound(soundUri, attributes);
            channel.enableVibration(true);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    /* ------------------------- Persistência ------------------------- */

    private void salvarPreferencias(boolean enabled) {
        // Enabled, hour and minute are always saved together; apply writes them in the background.
        Utils.getPrefs(getApplicationContext()).edit()
                .putBoolean(KEY_ENABLED, enabled)
                .putInt(KEY_HOUR, hour)
                .putInt(KEY_MINUTE, minute)
                .apply();
    }

    private void carregarPreferencias() {
        SharedPreferences prefs = Utils.getPrefs(getApplicationContext());
        // Without saved values the notification is off at 08:00.
        boolean enabled = prefs.getBoolean(KEY_ENABLED, false);
        hour = prefs.getInt(KEY_HOUR, 8);
        minute = prefs.getInt(KEY_MINUTE, 0);

        switchAtivar.setChecked(enabled);
        findViewById(R.id.selecionah).setVisibility(enabled? View.VISIBLE: View.GONE);

        txtHorario.setText(String.format("%02d:%02d", hour, minute));

        if (enabled) {
            // A saved enabled state reschedules the alarm at the saved time each time the screen
            // opens, or asks again for a missing permission.
            verificarPermissoesAntesDeAgendar();
        }
    }

    /* ------------------------- Callback de permissões ------------------------- */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_NOTIF) {
            // An empty result, as from an interrupted request, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Usuário concedeu POST_NOTIFICATIONS → seguir fluxo (checar alarme exato e agendar)
                // Turning an off switch on makes its listener check and schedule; a switch already
                // on (the screen opened enabled) schedules here.
                if (switchAtivar.isChecked()) switchAtivar.setChecked(verificarPermissoesAntesDeAgendar());
                else switchAtivar.setChecked(true);
            } else {
                Toast.makeText(this, getString(R.string.alarmeb6), Toast.LENGTH_LONG).show();
                // If the switch is on, turning it off runs its listener, which saves the disabled
                // state and cancels the alarm; if it is already off, nothing changes.
                switchAtivar.setChecked(false);
            }
        }
    }
}
