/*
 * Drives the daily-verse notification screen through Robolectric, always opening it from the main
 * activity's side menu. The screen's switch is toggled under different notification-permission and
 * exact-alarm states. Each time the test checks the switch, the time row, the stored "enabled"
 * flag and the alarm read back through the AlarmeTest helpers. setUp clears app state, sets the
 * clock through AlarmeTest.meioDia and opens MainActivity before each test. The first test also
 * fires the alarm and inspects the posted notification. The second walks through refusal, a late
 * grant, a revoked permission and a missing exact-alarm permission.
 */
package com.cydedor.bibliaharpacrista;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static com.cydedor.bibliaharpacrista.AlarmeTest.REFS;
import static com.cydedor.bibliaharpacrista.AlarmeTest.alarme;
import static com.cydedor.bibliaharpacrista.AlarmeTest.am;
import static com.cydedor.bibliaharpacrista.AlarmeTest.dia;
import static com.cydedor.bibliaharpacrista.AlarmeTest.escolheHora;
import static com.cydedor.bibliaharpacrista.AlarmeTest.quando;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NotificacaoDiariaTest {

    /**
     * Captured when the test instance is built, before setUp runs, so tearDown can restore the
     * zone that was default before the test and a zone set during a test does not leak into later
     * ones.
     */
    private final TimeZone fuso = TimeZone.getDefault();
    private MainActivity main;

    @Before
    public void setUp() {
        Inicio.limpa();
        // The expected times depend on this clock: the default 08:00 is expected one day ahead
        // with dia(1, ...), while a chosen 13:05 is expected on the same day with dia(0, ...).
        AlarmeTest.meioDia();
        main = Inicio.abre();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(fuso);
    }

    @Test
    public void telaDiariaAgendaReagendaENotifica() {
        DailyNotificationActivity tela = abreTela();
        assertTrue(REFS.contains(Inicio.texto(tela, R.id.textView3)));
        assertTrue(Inicio.texto(tela, R.id.textView2).startsWith("\""));
        tela.findViewById(R.id.btnRight).performClick();
        assertEquals("Compartilhar como", Inicio.texto(ShadowDialog.getLatestDialog(), R.id.textView2));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn01).performClick();
        // Sharing goes through a chooser, so the intent that carries the text is the EXTRA_INTENT
        // of the started activity, not the started intent itself.
        Intent envio = shadowOf(tela).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                Inicio.texto(tela, R.id.textView2) + "\n\n" + Inicio.texto(tela, R.id.textView3)));

        // Both permissions are granted before the click, so the switch schedules at once instead
        // of asking for anything.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        tela.findViewById(R.id.switchAtivar).performClick();
        // No time has been chosen yet, so the alarm lands on the default 08:00.
        assertEquals(dia(1, "08:00"), quando(alarme(tela)));
        assertEquals("Notificação diária agendada.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.selecionah).getVisibility());
        escolheHora(tela.findViewById(R.id.btnHorario), 13, 5);
        assertEquals("13:05", Inicio.texto(tela, R.id.txtHorario));
        assertEquals(dia(0, "13:05"), quando(alarme(tela)));

        shadowOf(am(tela)).fireAlarm(alarme(tela));
        // Firing the alarm only queues the receiver's work; espera runs it so the notification
        // exists before it is read.
        Inicio.espera();
        NotificationManager nm = (NotificationManager) tela.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification aviso = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("daily_channel_sound", aviso.getChannelId());
        assertEquals("Bíblia e Harpa Cristã", aviso.extras.getString(Notification.EXTRA_TITLE));
        String texto = aviso.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
        // The big text starts with the quoted verse, and its last line after the final newline
        // must be one of the known references.
        assertTrue(texto.startsWith("\"") && REFS.contains(texto.substring(texto.lastIndexOf('\n') + 1)));
        assertEquals(DailyNotificationActivity.class.getName(),
                shadowOf(aviso.contentIntent).getSavedIntent().getComponent().getClassName());

        // A fresh screen must read the stored state back: switch on, 13:05 kept, and the same
        // alarm time rather than a rescheduled default.
        tela = abreTela();
        SwitchMaterial ativar = tela.findViewById(R.id.switchAtivar);
        assertTrue(ativar.isChecked());
        assertEquals("13:05", Inicio.texto(tela, R.id.txtHorario));
        assertEquals(dia(0, "13:05"), quando(alarme(tela)));
        ativar.performClick();
        assertNull(alarme(tela));
        assertEquals("Notificação diária cancelada.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void semPermissaoOInterruptorFicaDesligado() {
        DailyNotificationActivity tela = abreTela();
        SwitchMaterial ativar = tela.findViewById(R.id.switchAtivar);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Denying before the click makes the activity request POST_NOTIFICATIONS instead of
        // scheduling; the request is captured so its code can be answered.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(POST_NOTIFICATIONS);
        ativar.performClick();
        ShadowActivity.PermissionsRequest pedido = shadowOf(tela).getLastRequestedPermission();
        assertEquals(POST_NOTIFICATIONS, pedido.requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the result is delivered by hand with
        // the captured request code.
        tela.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        desligado(tela);
        assertEquals("Sem permissão para notificações.", ShadowToast.getTextOfLatestToast());
        // A newly opened screen must also show everything off, which proves the refusal was stored
        // and not only shown.
        desligado(abreTela());

        // O usuário permite: o interruptor liga e o alarme fica marcado, uma vez só.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        // Counting toasts first makes the next check strict: exactly one new toast after the grant
        // means scheduling ran a single time.
        int avisos = ShadowToast.shownToastCount();
        tela.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ativar.isChecked());
        assertEquals(avisos + 1, ShadowToast.shownToastCount());
        assertEquals(dia(1, "08:00"), quando(alarme(tela)));

        // A permissão é retirada; a tela reabre ligada, pede de novo e o usuário recusa.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(POST_NOTIFICATIONS);
        tela = abreTela();
        assertTrue(((SwitchMaterial) tela.findViewById(R.id.switchAtivar)).isChecked());
        // The request is taken from the newly opened screen, because a stored "on" state without
        // the permission makes it ask again as it starts.
        pedido = shadowOf(tela).getLastRequestedPermission();
        // An empty result array, as when the request is dismissed, must be handled the same way as
        // an explicit refusal.
        tela.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, new int[0]);
        desligado(tela);
        desligado(abreTela());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        // With notifications allowed but exact alarms refused, the click leaves everything off,
        // shows the exact-alarm message and opens the system screen for that permission.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        tela.findViewById(R.id.switchAtivar).performClick();
        desligado(tela);
        assertTrue(ShadowToast.showedToast("Permita alarmes exatos para receber a notificação na hora certa."));
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(tela).getNextStartedActivity().getAction());
    }

    /** Interruptor e linha do horário desligados, estado guardado desligado e nenhum alarme. */
    private static void desligado(DailyNotificationActivity tela) {
        assertFalse(((SwitchMaterial) tela.findViewById(R.id.switchAtivar)).isChecked());
        assertEquals(View.GONE, tela.findViewById(R.id.selecionah).getVisibility());
        assertFalse(Utils.getPrefs(tela).getBoolean("enabled", true));
        assertNull(alarme(tela));
    }

    private DailyNotificationActivity abreTela() {
        Inicio.menu(main, R.id.nav_notificacao);
        // Selecting the menu item makes main start an activity; the screen is built from the
        // intent Inicio.proxima returns, so the menu's navigation is exercised too.
        return Robolectric.buildActivity(DailyNotificationActivity.class, Inicio.proxima(main)).setup().get();
    }
}
