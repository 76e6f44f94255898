/*
 * Robolectric tests for verse notes. A long press on a verse in the reader opens the note editor,
 * and the notes tab lists the saved notes. anota drives the editor and returns the text the editor
 * started with, which shows what was stored before. estado turns the notes table plus the anot
 * field of verse id 3 into one compact string to compare after each step. Row lookup, taps and
 * text reads come from the shared LeitorTest and Inicio helpers.
 */
package com.cydedor.bibliaharpacrista;

import static com.cydedor.bibliaharpacrista.Inicio.aba;
import static com.cydedor.bibliaharpacrista.LeitorTest.avisoDeListaVazia;
import static com.cydedor.bibliaharpacrista.LeitorTest.cabecalho;
import static com.cydedor.bibliaharpacrista.LeitorTest.enviado;
import static com.cydedor.bibliaharpacrista.LeitorTest.linha;
import static com.cydedor.bibliaharpacrista.Inicio.texto;
import static com.cydedor.bibliaharpacrista.LeitorTest.toca;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnotacoesTest {

    /**
     * Text of Genesis 1:3 in the sample data, which is the verse at reader position 2.
     */
    private static final String VERSO = "As águas se separam e surge a terra seca.";

    @Before
    public void setUp() {
        Inicio.limpa();
    }

    /** Toque longo no versículo, escreve e salva; devolve o texto que o editor trazia. */
    private static String anota(MainActivity main, int pos, String texto) {
        linha(main, pos).performLongClick();
        Inicio.espera();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText campo = d.findViewById(R.id.escrever2);
        // Read before setText so the caller sees what the editor preloaded: the current note, or
        // empty when there is none.
        String antes = campo.getText().toString();
        campo.setText(texto);
        toca(d.findViewById(R.id.btn02));
        return antes;
    }

    @Test
    public void anotacoesListaDialogoEAbrirNoLeitor() {
        MainActivity main = Inicio.abre();
        // Before any note exists, the notes tab must show the anotinfo message.
        avisoDeListaVazia(main, R.id.navigation_anotacoes, R.string.anotinfo);
        anota(main, 2, "Separar é também criar.");
        assertEquals("sucess", ShadowToast.getTextOfLatestToast());
        // tv3 on the verse row marks that the verse has a note.
        assertEquals(View.VISIBLE, linha(main, 2).findViewById(R.id.tv3).getVisibility());

        aba(main, R.id.navigation_anotacoes);
        assertEquals("Anotação : 1", texto(main.findViewById(R.id.fragment_container), R.id.title));
        assertEquals("Gênesis 1:3", texto(linha(main, 0), R.id.tv2));
        assertEquals("Separar é também criar.", texto(linha(main, 0), R.id.tv1));

        Dialog d = toca(linha(main, 0));
        assertEquals("Gênesis 1:3\n\n" + VERSO + "\n\n\"Separar é também criar.\"", texto(d, R.id.textView2));
        // In the dialog opened from the notes list, btn00 is present but hidden.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.btn00).getVisibility());
        toca(toca(d.findViewById(R.id.btn02)).findViewById(R.id.btn01));
        // The shared text quotes the verse followed by its reference, and then the note in quotes.
        assertTrue(enviado(main).startsWith("\"" + VERSO + " Gênesis 1:3\"\n\n\"Separar é também criar."));

        // A long press on a listed note opens the reader at that verse, which hides the tab title
        // and changes the reader's header.
        linha(main, 0).performLongClick();
        Inicio.espera();
        assertEquals(View.GONE, main.findViewById(R.id.fragment_container).findViewById(R.id.title).getVisibility());
        assertEquals("BAP Gênesis 50 1 20 3", cabecalho(main));
    }

    /** Anotações gravadas (id e texto) e a anotação ligada ao versículo Gn 1:3. */
    private static String estado(MainActivity main) {
        String s = "";
        for (Structs.Versos a : ManipulaBD.carregaListaAnot(main)) s += a.getId() + " " + a.getText() + " ";
        // Example: with one note on Genesis 1:3 the result is "1 Primeira 1", meaning note id,
        // text, then the verse's anot pointing to note 1. With no notes it is just "0".
        return s + new ManipulaBD().carregaVersos(main, "id=3", null, null, null).get(0).getAnot();
    }

    @Test
    public void anotacaoInsereAlteraEApaga() {
        MainActivity main = Inicio.abre();
        // Texto vazio num versículo sem anotação: nada é gravado.
        anota(main, 2, "");
        assertEquals("0", estado(main));
        assertEquals("", anota(main, 2, "Primeira"));
        assertEquals("1 Primeira 1", estado(main));
        // Editing keeps note id 1 and replaces only the text.
        assertEquals("Primeira", anota(main, 2, "Segunda"));
        assertEquals("1 Segunda 1", estado(main));
        // Saving empty text on a verse that has a note deletes the note: the list empties, anot
        // returns to 0 and the row marker becomes GONE.
        assertEquals("Segunda", anota(main, 2, ""));
        assertEquals("0", estado(main));
        assertEquals(View.GONE, linha(main, 2).findViewById(R.id.tv3).getVisibility());
    }
}
