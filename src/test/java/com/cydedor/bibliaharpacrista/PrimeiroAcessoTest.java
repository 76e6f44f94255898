/*
 * Covers the first-launch screen PreSplash and the consent flow that follows it. The screen shows
 * the policy text and links, and its accept checkbox drives the continue button. Pressing that
 * button stores "primeiro_acesso" as false and starts Splash, and that stored flag makes later
 * launches skip the policy layout. Ticking the box also brings up a consent form. Each answer is
 * checked both in ConsentInformation and in the app's own "npa" preference. Every test starts from
 * state cleared by Inicio.limpa.
 */
package com.cydedor.bibliaharpacrista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;


import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Primeira abertura (PreSplash): política, "aceito", o formulário de consentimento. */
@RunWith(RobolectricTestRunner.class)
public class PrimeiroAcessoTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Inicio.limpa();
    }

    private PreSplash abrePreSplash() {
        PreSplash tela = Robolectric.buildActivity(PreSplash.class).setup().get();
        // espera lets whatever the activity posted to the main looper during setup run before the
        // test looks at the screen.
        Inicio.espera();
        return tela;
    }

    private SharedPreferences prefs() {
        // The same preferences file the activity writes, named by R.string.prefs_unit_id.
        return ctx.getSharedPreferences(ctx.getString(R.string.prefs_unit_id), Context.MODE_PRIVATE);
    }

    @Test
    public void politicaAceitaAbreSplashEDepoisPulaATela() {
        PreSplash tela = abrePreSplash();
        assertTrue(((TextView) tela.findViewById(R.id.tmsg)).getText().toString().contains("Política de privacidade"));
        tela.findViewById(R.id.link).performClick();
        assertEquals(ctx.getString(R.string.prc_link1), shadowOf(tela).getNextStartedActivity().getDataString());
        tela.findViewById(R.id.link2).performClick();
        assertEquals(ctx.getString(R.string.prc_link2), shadowOf(tela).getNextStartedActivity().getDataString());

        Button botao = tela.findViewById(R.id.tbutton);
        CheckBox aceito = tela.findViewById(R.id.tcheckBox);
        // Until the box is ticked the button has no label and is disabled; unticking restores
        // both, so the button follows the box on every change, not only the first.
        assertEquals("", botao.getText().toString());
        assertFalse(botao.isEnabled());
        aceito.setChecked(true);
        assertEquals("Continuar", botao.getText().toString());
        assertTrue(botao.isEnabled());
        aceito.setChecked(false);
        assertEquals("", botao.getText().toString());
        assertFalse(botao.isEnabled());
        aceito.setChecked(true);
        botao.performClick();
        // The default of true means the assertion holds only if the activity really wrote false.
        assertFalse(prefs().getBoolean("primeiro_acesso", true));
        assertEquals(Splash.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tela.isFinishing());

        PreSplash outra = abrePreSplash();
        assertEquals(Splash.class.getName(), shadowOf(outra).getNextStartedActivity().getComponent().getClassName());
        assertTrue(outra.isFinishing());
        // The second launch skips the policy layout entirely, so the button view does not exist.
        assertNull(outra.findViewById(R.id.tbutton));
    }

    @Test
    public void consentimentoSimENao() {
        PreSplash tela = abrePreSplash();
        ((CheckBox) tela.findViewById(R.id.tcheckBox)).setChecked(true);
        // Ticking the box is enough to show the consent form, which is then the latest dialog.
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        assertEquals(View.GONE, form.findViewById(R.id.tv_learn_how).getVisibility());

        form.findViewById(R.id.tv_yes).performClick();
        assertSame(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(ctx).getConsentStatus());
        // A default of true means false must have been written: a personalized answer stores npa
        // as false; the refusal below stores true, checked against a default of false.
        assertFalse(prefs().getBoolean("npa", true));
        AlertDialog caixa = confirma("Obrigado", R.string.gdpr_agree2);
        // "Voltar" fecha só a confirmação: o formulário fica para mudar a escolha.
        caixa.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Inicio.espera();
        assertTrue(form.isShowing());

        form.findViewById(R.id.tv_no).performClick();
        assertSame(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(ctx).getConsentStatus());
        assertTrue(prefs().getBoolean("npa", false));
        // Confirming the refusal with the positive button closes the form as well, unlike the
        // negative button used above.
        confirma("Não", R.string.gdpr_disagree2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Inicio.espera();
        assertFalse(form.isShowing());
    }

    private AlertDialog confirma(String titulo, int mensagem) {
        // Takes the most recent alert dialog and checks its title and message, returning it so the
        // caller can press one of its buttons.
        AlertDialog caixa = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(titulo, shadowOf(caixa).getTitle().toString());
        assertEquals(ctx.getString(mensagem), shadowOf(caixa).getMessage().toString());
        return caixa;
    }

    @Test
    public void voltarNoFormularioFechaOAppEStatusConhecidoNaoOMostra() {
        PreSplash tela = abrePreSplash();
        ((CheckBox) tela.findViewById(R.id.tcheckBox)).setChecked(true);
        Dialog form = ShadowDialog.getLatestDialog();
        // Back on the form closes it and also finishes PreSplash, so the app does not continue
        // without an answer.
        form.onBackPressed();
        Inicio.espera();
        assertFalse(form.isShowing());
        assertTrue(tela.isFinishing());

        ConsentInformation.getInstance(ctx).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        PreSplash outra = abrePreSplash();
        ((CheckBox) outra.findViewById(R.id.tcheckBox)).setChecked(true);
        // With a known status already stored, ticking the box on a new PreSplash shows no new
        // form: the latest dialog is still the one from the first launch.
        assertSame(form, ShadowDialog.getLatestDialog());
    }
}
