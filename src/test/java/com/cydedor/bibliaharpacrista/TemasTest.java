/*
 * Tests the verses-by-theme tab. The list has five themes, and tapping one shows a loading dialog
 * that gives way to a dialog of passages. A passage row offers sharing, and the dialog's button
 * closes it. The second test checks how passages expand: a range covering a whole chapter turns
 * into a reference header plus every verse, each separated by a blank line, while a one-verse
 * range gives a single text. Tab opening and row lookup reuse the HinosTest helpers.
 */
package com.cydedor.bibliaharpacrista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TemasTest {

    @Before
    public void setUp() {
        Inicio.limpa();
    }

    /** Toca o tema: o aviso de carga aparece e, terminada a carga, o diálogo com os textos. */
    static Dialog abreTema(MainActivity main, int pos) throws InterruptedException {
        HinosTest.linha(main.findViewById(R.id.rvItem), pos).performClick();
        Dialog progresso = ShadowDialog.getLatestDialog();
        assertEquals("Carregando…", Inicio.texto(progresso, R.id.mtext));
        // The passages load off the main thread, so the test polls until a different dialog
        // becomes the latest one, then checks that the loading dialog was dismissed.
        Inicio.aguarda(() -> ShadowDialog.getLatestDialog() != progresso);
        assertFalse(progresso.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void temasListaAbreCompartilhaEFecha() throws InterruptedException {
        MainActivity main = HinosTest.abreAba(R.id.navigation_motivacional);
        assertEquals("Versículos por tema", ((TextView) main.findViewById(R.id.title)).getText().toString());
        RecyclerView lista = main.findViewById(R.id.rvItem);
        assertEquals(5, lista.getAdapter().getItemCount());
        assertEquals("01: Amor", HinosTest.texto(HinosTest.linha(lista, 0)));

        Dialog tema = abreTema(main, 0);
        assertEquals("Amor: 3", Inicio.texto(tema, R.id.title));
        assertEquals(View.VISIBLE, tema.findViewById(R.id.buttoncancel).getVisibility());
        View linha = HinosTest.linha(tema.findViewById(R.id.rvItem), 0);
        assertTrue(HinosTest.texto(linha).startsWith("João 3:4-5\n\nDeus ama tanto o mundo"));

        linha.performClick();
        Dialog escolha = ShadowDialog.getLatestDialog();
        assertEquals("Compartilhar como", Inicio.texto(escolha, R.id.textView2));
        // fechar closes the share choice without sharing, leaving the theme dialog open for the
        // next step.
        escolha.findViewById(R.id.fechar).performClick();

        // btn01 is the theme dialog's close button; espera runs the posted dismissal before the
        // check.
        tema.findViewById(R.id.btn01).performClick();
        Inicio.espera();
        assertFalse(tema.isShowing());
    }

    @Test
    public void capituloInteiroLeDoPrimeiroAoUltimoVersoEFaixaDoInicioAoFim() throws InterruptedException {
        MainActivity main = HinosTest.abreAba(R.id.navigation_motivacional);
        Dialog tema = abreTema(main, 1);
        assertEquals("Fé: 3", Inicio.texto(tema, R.id.title));
        RecyclerView textos = tema.findViewById(R.id.rvItem);

        String inteiro = HinosTest.texto(HinosTest.linha(textos, 0));
        assertTrue(inteiro.startsWith("Salmos 23:1-6\n\nDeus guia a minha vida"));
        // Salmos 23:1-6 splits on blank lines into 7 parts: the reference header plus verses 1 to
        // 6.
        assertEquals(7, inteiro.split("\n\n").length);
        assertTrue(inteiro.endsWith("viverei sempre em sua casa."));
        String faixa = HinosTest.texto(HinosTest.linha(textos, 1));
        // A range whose start and end are both 6 yields exactly one verse after the header.
        assertEquals("João 3:6-6\n\nQuem confia no Filho com fé recebe a vida.", faixa);
    }
}
