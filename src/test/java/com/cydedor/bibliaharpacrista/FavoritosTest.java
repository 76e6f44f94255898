/*
 * Drives the favorites tab from start to finish. It rates two verses in the reader and checks that
 * the tab lists them. It then opens them back in the reader, first by tap and then by long press.
 * It uses helpers from LeitorTest and Inicio that tap views and then run the main looper's queue,
 * so each step sees the screen the previous step left.
 */
package com.cydedor.bibliaharpacrista;

import static com.cydedor.bibliaharpacrista.Inicio.aba;
import static com.cydedor.bibliaharpacrista.LeitorTest.avisoDeListaVazia;
import static com.cydedor.bibliaharpacrista.LeitorTest.cabecalho;
import static com.cydedor.bibliaharpacrista.LeitorTest.cor;
import static com.cydedor.bibliaharpacrista.LeitorTest.escolhe;
import static com.cydedor.bibliaharpacrista.LeitorTest.linha;
import static com.cydedor.bibliaharpacrista.Inicio.texto;
import static com.cydedor.bibliaharpacrista.LeitorTest.toca;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritosTest {

    @Before
    public void setUp() {
        // Robolectric keeps static fields between tests, so the app's static caches are cleared
        // before it is opened again.
        Inicio.limpa();
    }

    /**
     * Taps the verse row at pos to open its dialog, sets the rating bar to nota and confirms with
     * btn01, which is how a verse becomes a favorite.
     */
    private static void avalia(MainActivity main, int pos, int nota) {
        Dialog d = toca(linha(main, pos));
        ((RatingBar) d.findViewById(R.id.btn00)).setRating(nota);
        toca(d.findViewById(R.id.btn01));
    }

    @Test
    public void favoritosPorNotaAbremNoLeitor() {
        MainActivity main = Inicio.abre();
        // Before any rating, the favorites tab shows the empty-list notice; the helper dismisses
        // it and goes back to the reader.
        avisoDeListaVazia(main, R.id.navigation_favoritos, R.string.infofav2);
        // Rows 1 and 4 of Genesis 1 are verses 1:2 and 1:5, rated 2 and 5.
        avalia(main, 1, 2);
        avalia(main, 4, 5);

        aba(main, R.id.navigation_favoritos);
        // Two entries, and the higher-rated verse 1:5 is expected at row 0, ahead of 1:2.
        assertEquals("Favoritos: 2", texto(main.findViewById(R.id.fragment_container), R.id.title));
        assertEquals("Gênesis 1:5", texto(linha(main, 0), R.id.tv2));
        assertEquals("Gênesis 1:2", texto(linha(main, 1), R.id.tv2));

        // Toque: abre o versículo no leitor, com as cores da nota, e o aviso com "não mostrar".
        Dialog aviso = toca(linha(main, 1));
        // The last header field is the verse selector, here verse 2 of Genesis 1.
        assertEquals("BAP Gênesis 50 1 20 2", cabecalho(main));
        // The book button takes the color for rating 2.
        assertEquals(Utils.getColor(2), cor(main.findViewById(R.id.spiner_livro)));
        assertEquals("Favoritos", texto(aviso, R.id.ttitle));
        ((CheckBox) aviso.findViewById(R.id.tcheckBox)).setChecked(true);
        // Checking the box and confirming stores click_f as true, which is what suppresses the
        // notice on the next tap.
        toca(aviso.findViewById(R.id.btn1));
        assertTrue(Utils.getPrefs(main).getBoolean("click_f", false));
        // Lendo a partir dele, a posição fica guardada para este favorito.
        escolhe(main, R.id.spiner_verso, 5);

        aba(main, R.id.navigation_favoritos);
        // No new notice opens, so the latest dialog is the one already dismissed.
        assertFalse(toca(linha(main, 1)).isShowing());
        // The tap reopens at the saved verse 6, not at 1:2.
        assertEquals("BAP Gênesis 50 1 20 6", cabecalho(main));

        // Toque longo: abre na posição do próprio versículo.
        aba(main, R.id.navigation_favoritos);
        // Row 0 is 1:5; a long press opens at the verse's own position.
        linha(main, 0).performLongClick();
        Inicio.espera();
        assertEquals("BAP Gênesis 50 1 20 5", cabecalho(main));
        // The chapter button takes the color for rating 5.
        assertEquals(Utils.getColor(5), cor(main.findViewById(R.id.spiner_capitulo)));
    }
}
