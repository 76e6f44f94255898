/*
 * Robolectric tests for the rating prompts, all checked through the prefs returned by
 * Utils.getPrefs. The menu dialog from Qualificacao resets contador on either button, and choosing
 * the store also sets status to 1 and opens the market page. RateAppHelper counts opens and stores
 * first_open; shouldAskForRating weighs open count, days since first_open and days since
 * last_prompt, and markPromptShown records last_prompt. A rating of 4 in a verse dialog can lead
 * to the prompt, while 3 does not.
 */
package com.cydedor.bibliaharpacrista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** Avaliação: o pedido pelo menu (Qualificacao), a contagem de aberturas e o pedido da loja (RateAppHelper). */
@RunWith(RobolectricTestRunner.class)
public class AvaliacaoTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DIA = TimeUnit.DAYS.toMillis(1);

    @Before
    public void setUp() {
        Inicio.limpa();
    }

    @Test
    public void qualificarPeloMenu() {
        MainActivity main = Inicio.abre();
        SharedPreferences prefs = Utils.getPrefs(main);
        // contador is set to a nonzero value first, so the test can see that the dialog resets it
        // to 0.
        prefs.edit().putInt("contador", 3).apply();
        Dialog dialog = Inicio.menu(main, R.id.nav_qualificar);
        assertEquals(main.getString(R.string.e_mainactivity14), ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        // This button closes the dialog and zeroes contador without writing status.
        dialog.findViewById(R.id.spiner_capitulo).performClick();
        Inicio.espera();
        assertFalse(dialog.isShowing());
        assertEquals(0, prefs.getInt("contador", -1));
        assertFalse(prefs.contains("status"));

        prefs.edit().putInt("contador", 3).apply();
        dialog = Inicio.menu(main, R.id.nav_qualificar);
        dialog.findViewById(R.id.spiner_livro).performClick();
        Intent loja = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, loja.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), loja.getDataString());
        assertEquals(1, prefs.getInt("status", -1));
        assertEquals(0, prefs.getInt("contador", -1));
    }

    @Test
    public void aberturasContadasEPedidoAposNotaDeVersiculo() {
        MainActivity main = Inicio.abre();
        SharedPreferences prefs = Utils.getPrefs(main);
        // MainActivity.onCreate already called trackOpen once, so the count starts at 1, and
        // building a second activity raises it to 2.
        assertEquals(1, prefs.getInt("open_count", 0));
        assertTrue(prefs.contains("first_open"));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, prefs.getInt("open_count", 0));

        daNota(main, 3);
        // A rating of 3 does not record a prompt, so last_prompt stays absent.
        assertFalse(prefs.contains("last_prompt"));

        // With 5 opens and a first open three days back, the conditions hold, so a rating of 4
        // stores last_prompt with the current time.
        prefs.edit().putInt("open_count", 5).putLong("first_open", System.currentTimeMillis() - 3 * DIA).apply();
        long antes = System.currentTimeMillis();
        daNota(main, 4);
        assertTrue(prefs.getLong("last_prompt", 0) >= antes);
    }

    private static void daNota(MainActivity main, int nota) {
        RecyclerView versos = main.findViewById(R.id.rvItem);
        // Clicking the first verse row opens its dialog, where btn00 is a RatingBar; setting its
        // rating runs the app's handling.
        versos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Inicio.espera();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.btn00)).setRating(nota);
        Inicio.espera();
    }

    @Test
    public void regrasDoPedido() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = Utils.getPrefs(ctx);
        // Fresh prefs have no opens, so no prompt is due.
        assertFalse(RateAppHelper.shouldAskForRating(ctx));
        for (int i = 0; i < 5; i++) RateAppHelper.trackOpen(ctx);
        assertEquals(5, prefs.getInt("open_count", 0));
        assertFalse(RateAppHelper.shouldAskForRating(ctx)); // 5 aberturas, mas hoje
        long agora = System.currentTimeMillis();
        // First open two days and one minute back with only 4 opens fails, and raising the count
        // to 5 passes.
        prefs.edit().putLong("first_open", agora - 2 * DIA - 60000).putInt("open_count", 4).apply();
        assertFalse(RateAppHelper.shouldAskForRating(ctx)); // 2 dias, mas 4 aberturas
        prefs.edit().putInt("open_count", 5).apply();
        assertTrue(RateAppHelper.shouldAskForRating(ctx));

        RateAppHelper.markPromptShown(ctx);
        assertFalse(RateAppHelper.shouldAskForRating(ctx)); // 14 dias de intervalo
        prefs.edit().putLong("last_prompt", agora - 13 * DIA).apply();
        assertFalse(RateAppHelper.shouldAskForRating(ctx));
        // With last_prompt 14 days and one minute back the prompt is due again, whereas 13 days
        // back it was not.
        prefs.edit().putLong("last_prompt", agora - 14 * DIA - 60000).apply();
        assertTrue(RateAppHelper.shouldAskForRating(ctx));
    }
}
