/*
 * Robolectric tests for the daily-verse alarm, driven through the same dialogs a user opens from
 * the side drawer. Each test clears state, shifts the default time zone so local time falls
 * between 12:00 and 13:00, and then opens MainActivity; tearDown restores the zone. The helpers
 * pick a time in the TimePickerDialog, read the next alarm from the shadow AlarmManager and format
 * it as date plus hour, so expectations like today 13:05 or tomorrow 11:05 compare as strings. The
 * tests also check the receiver's enabled state, stored prefs, notifications and the share intent.
 */
package com.cydedor.bibliaharpacrista;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmeTest {

    /** As referências das linhas de espec com idlist 51 nos dados de amostra. */
    static final List<String> REFS = Arrays.asList("Salmos 23:1", "João 3:4", "Gênesis 1:1", "Apocalipse 22:4",
            "Gênesis 50:4", "Salmos 23:3");
    /**
     * Captured before meioDia changes the default zone, so tearDown can put the real zone back for
     * later tests.
     */
    private final TimeZone fuso = TimeZone.getDefault();
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before meioDia and abre, so the activity starts with cleared data under the shifted
        // clock.
        Inicio.limpa();
        meioDia();
        main = Inicio.abre();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(fuso);
    }

    @Test
    public void versoDoDiaLigaEDesligaOAlarmeECompartilha() {
        Dialog dia = Inicio.menu(main, R.id.nav_frasedodia);
        String ref = Inicio.texto(dia, R.id.textView3);
        // The dialog draws one verse, and any of the six sample refs is accepted, so the test does
        // not depend on which one is drawn.
        assertTrue(ref, REFS.contains(ref));
        String verso = Inicio.texto(dia, R.id.textView2);
        assertTrue(verso, verso.length() > 2 && verso.startsWith("\"") && verso.endsWith("\""));
        assertEquals("Alarme desligado", Inicio.texto(dia, R.id.text2_alarm));

        Switch alarme = dia.findViewById(R.id.lockscreen_onoff);
        escolheHora(alarme, 13, 5);
        // Under meioDia, 13:05 is still ahead, so the alarm must fire today.
        assertEquals(dia(0, "13:05"), quando(alarme(main)));
        assertEquals("Alarme definido", Inicio.texto(ShadowDialog.getLatestDialog(), R.id.ttitle));
        assertEquals("Alarme às : 13:05", Inicio.texto(dia, R.id.text2_alarm));
        assertEquals("13:05", Utils.getPrefs(main).getString("alarmtime", ""));
        // Turning the alarm on enables AlarmReceiver in the package manager. Turning it off,
        // checked just below, disables it again.
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, receptor(main));

        // A click on the already checked switch cancels the alarm instead of opening the time
        // picker.
        alarme.performClick();
        assertNull(alarme(main));
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, receptor(main));
        assertFalse(Utils.getPrefs(main).getBoolean("notificar", true));
        assertEquals("Alarme desligado", Inicio.texto(dia, R.id.text2_alarm));

        dia.findViewById(R.id.text_title).performClick();
        Inicio.espera();
        assertFalse(dia.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn01).performClick();
        // The started activity carries the actual send intent inside EXTRA_INTENT. Its text must
        // begin with the quoted verse, a blank line and the reference.
        Intent envio = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith(verso + "\n\n" + ref));

        dia = Inicio.menu(main, R.id.nav_frasedodia);
        dia.findViewById(R.id.icon_close).performClick();
        Inicio.espera();
        assertFalse(dia.isShowing());
    }

    @Test
    public void configuracoesMostramODesligamOAlarmeEGuardamATela() {
        Dialog config = Inicio.menu(main, R.id.nav_setings);
        assertEquals("Alarme desligado", Inicio.texto(config, R.id.text_alarm));
        escolheHora(config.findViewById(R.id.checkBox3), 13, 5);
        assertEquals(dia(0, "13:05"), quando(alarme(main)));
        config.findViewById(R.id.setup_close).performClick();
        Inicio.espera();
        assertFalse(config.isShowing());

        config = Inicio.menu(main, R.id.nav_setings);
        Switch alarme = config.findViewById(R.id.checkBox3);
        // The reopened settings dialog must reflect the alarm saved through the previous dialog
        // instance.
        assertTrue(alarme.isChecked());
        assertEquals("Alarme às : 13:05", Inicio.texto(config, R.id.text_alarm));
        alarme.performClick();
        assertNull(alarme(main));
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, receptor(main));
        assertEquals("Alarme desligado", Inicio.texto(config, R.id.text_alarm));

        // checkBox2 stores the keep-screen-on choice under the screemon key.
        config.findViewById(R.id.checkBox2).performClick();
        assertTrue(Utils.getPrefs(main).getBoolean("screemon", false));
    }

    @Test
    public void alarmeDisparadoRearmaEAvisa() {
        Context app = RuntimeEnvironment.getApplication();
        // Schedules an alarm one second ahead and fires it at once. Handling it must schedule the
        // next one and post a notification.
        AlarmReceiver.setAlarm(main, System.currentTimeMillis() + 1000);
        shadowOf(am(main)).fireAlarm(alarme(main));
        Inicio.espera();

        long falta = alarme(app).triggerAtTime - System.currentTimeMillis();
        // The re-armed alarm must lie at most 24 hours ahead and no more than one minute short of
        // that, that is 86,340,000 < falta <= 86,400,000 ms.
        assertTrue(falta > 24 * 3600000L - 60000 && falta <= 24 * 3600000L);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification aviso = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("channel_fd1", aviso.getChannelId());
        assertTrue(REFS.contains(aviso.extras.getString(Notification.EXTRA_TITLE)));
        assertTrue(aviso.extras.getString(Notification.EXTRA_TEXT).startsWith("\""));
        assertEquals(Splash.class.getName(),
                shadowOf(aviso.contentIntent).getSavedIntent().getComponent().getClassName());

        // Outro aviso com o primeiro ainda na barra: cada um abre o app com o seu id.
        new Notificacao(app, "Outro", "\"x\"", 1002);
        assertEquals(1002, shadowOf(shadowOf(nm).getNotification(1002).contentIntent).getSavedIntent().getIntExtra("fd_id", -1));
    }

    @Test
    public void horaJaPassadaFicaParaAmanha() {
        // Under meioDia, 11:05 has already passed, so the alarm moves to tomorrow.
        escolheHora(Inicio.menu(main, R.id.nav_setings).findViewById(R.id.checkBox3), 11, 5);
        assertEquals(dia(1, "11:05"), quando(alarme(main)));
        // notificar is set false, the same state the first test reaches after turning the alarm
        // off, so the click in the verse dialog leads to the time picker again.
        Utils.getPrefs(main).edit().putBoolean("notificar", false).apply();
        escolheHora(Inicio.menu(main, R.id.nav_frasedodia).findViewById(R.id.lockscreen_onoff), 10, 0);
        assertEquals(dia(1, "10:00"), quando(alarme(main)));
    }

    /** Põe o relógio local entre 12:00 e 13:00: 13:05 ainda está por vir hoje e 11:05 já passou. */
    static void meioDia() {
        // Shifts the zone by 12 minus the UTC hour. For example, UTC hour 9 gives GMT+3 and UTC
        // hour 20 gives GMT-8, so the local hour is 12 while the minutes are unchanged.
        int hora = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hora)));
    }

    /** Toca no botão, escolhe a hora no relógio que abriu e confirma, como o usuário. */
    static void escolheHora(View botao, int hora, int minuto) {
        botao.performClick();
        Inicio.espera();
        TimePickerDialog relogio = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picker as a user would. The positive button then hands that time to the app's
        // listener.
        relogio.updateTime(hora, minuto);
        relogio.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        Inicio.espera();
    }

    static AlarmManager am(Context c) {
        return (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
    }

    static ShadowAlarmManager.ScheduledAlarm alarme(Context c) {
        // Returns null when no alarm is pending, which the tests use to confirm a cancel.
        return shadowOf(am(c)).peekNextScheduledAlarm();
    }

    /** "aaaa-mm-dd HH:MM" do alarme. */
    static String quando(ShadowAlarmManager.ScheduledAlarm alarme) {
        // %tF gives year-month-day, and the < flag makes %tR reuse the same timestamp for HH:MM in
        // the default zone.
        return String.format("%tF %<tR", alarme.triggerAtTime);
    }

    /**
     * Builds the expected string for today plus depois days in the same format as quando, so a
     * whole-string comparison also checks the day.
     */
    static String dia(int depois, String hora) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, depois);
        return String.format("%tF ", c) + hora;
    }

    /**
     * Reads the enabled state the app set for AlarmReceiver through the package manager.
     */
    private static int receptor(Context c) {
        return c.getPackageManager().getComponentEnabledSetting(new ComponentName(c, AlarmReceiver.class));
    }
}
