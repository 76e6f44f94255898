/*
 * Tests the Bible reader. It covers the book, chapter and verse selectors and the saved position,
 * rating and sharing from the verse dialog, swipe paging at chapter and book edges, and the search
 * filter. Its static helpers, which FavoritosTest also uses, tap views and return the latest
 * dialog, and reach rows by scrolling. They also build the six-field header, read button colors
 * and saved ints, and simulate finger drags on the main looper's paused clock.
 */
package com.cydedor.bibliaharpacrista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LeitorTest {

    @Before
    public void setUp() {
        // Static caches survive between Robolectric tests and are cleared first.
        Inicio.limpa();
    }

    /** Toca a view e devolve o último diálogo aberto. */
    static Dialog toca(View v) {
        v.performClick();
        Inicio.espera();
        // If the tap opened no dialog, this returns whichever dialog was opened last.
        return ShadowDialog.getLatestDialog();
    }

    /** Na aba de uma lista ainda vazia: o aviso, fechado pelo botão; depois volta ao leitor. */
    static void avisoDeListaVazia(MainActivity main, int item, int mensagem) {
        // Switching to a tab whose list is empty shows the notice at once.
        Inicio.aba(main, item);
        Dialog aviso = ShadowDialog.getLatestDialog();
        assertEquals("Lista vazia", Inicio.texto(aviso, R.id.ttitle));
        assertEquals(main.getString(mensagem), Inicio.texto(aviso, R.id.tmsg));
        toca(aviso.findViewById(R.id.btn1));
        Inicio.aba(main, R.id.navigation_home);
    }

    /** A linha na posição dada da lista (rolando até ela, como o usuário). */
    static View linha(View raiz, int pos) {
        RecyclerView rv = raiz.findViewById(R.id.rvItem);
        // Scrolls first and runs the queue so the row is laid out; an off-screen row has no view
        // holder, and the next line would throw.
        rv.scrollToPosition(pos);
        Inicio.espera();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static View linha(MainActivity main, int pos) {
        return linha(main.findViewById(R.id.fragment_container), pos);
    }

    /** Abre o seletor do botão, toca a linha e confirma com OK. */
    static void escolhe(MainActivity main, int botao, int pos) {
        Dialog d = toca(main.findViewById(botao));
        // The picker dialog has its own rvItem list; pos is zero-based, and spiner_ok applies the
        // choice.
        linha(d.getWindow().getDecorView(), pos).performClick();
        toca(d.findViewById(R.id.spiner_ok));
    }

    static String cabecalho(MainActivity main) {
        String s = "";
        // Joins the texts of six views inside R.id.biblia, as in "BAP Gênesis 50 1 20 1".
        for (int id : new int[]{R.id.txt01, R.id.spiner_livro, R.id.txt02, R.id.spiner_capitulo, R.id.txt03, R.id.spiner_verso})
            s += " " + Inicio.texto(main.findViewById(R.id.biblia), id);
        return s.trim();
    }

    static int cor(View v) {
        // Expects the background to be a GradientDrawable; any other background throws
        // ClassCastException.
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    static String prefs(MainActivity main, String... chaves) {
        String s = "";
        // A missing key shows as -9, so an unsaved value stands out in the joined string.
        for (String c : chaves) s += " " + Utils.getPrefs(main).getInt(c, -9);
        return s.trim();
    }

    static String enviado(MainActivity main) {
        // Unwraps the send intent from the chooser; this throws if no activity was started.
        Intent escolha = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return escolha.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void leitorSeletoresEPosicaoSalva() {
        MainActivity main = Inicio.abre();
        // The reader opens at Genesis chapter 1, verse 1.
        assertEquals("BAP Gênesis 50 1 20 1", cabecalho(main));

        // Position 49 is chapter 50, which has 5 verses.
        escolhe(main, R.id.spiner_capitulo, 49);
        assertEquals("BAP Gênesis 50 50 5 1", cabecalho(main));
        // Book position 1 is Exodus, and the chapter and verse go back to 1.
        escolhe(main, R.id.spiner_livro, 1);
        assertEquals("BAP Êxodo 40 1 20 1", cabecalho(main));
        escolhe(main, R.id.spiner_verso, 3);
        assertEquals("BAP Êxodo 40 1 20 4", cabecalho(main));
        // livro and pos are zero-based while cap is the chapter number: Exodus, chapter 1, verse
        // 4.
        assertEquals("1 1 3", prefs(main, "livro", "cap", "pos"));

        // Outra aba e de volta: o leitor reabre onde parou.
        Inicio.aba(main, R.id.navigation_favoritos);
        Inicio.aba(main, R.id.navigation_home);
        assertEquals("BAP Êxodo 40 1 20 4", cabecalho(main));
    }

    @Test
    public void dialogoDoVersiculoNotaECompartilhar() {
        MainActivity main = Inicio.abre();
        // Row 1 is verse 2.
        Dialog d = toca(linha(main, 1));
        assertEquals("Gênesis 1:2", Inicio.texto(d, R.id.textView3));
        String verso = "Sobre o vazio escuro, Deus chama a luz e ela aparece.";
        assertEquals(verso, Inicio.texto(d, R.id.textView2));

        RatingBar nota = d.findViewById(R.id.btn00);
        // An unrated verse starts with the grey_100 tint.
        assertEquals(main.getColor(R.color.grey_100), nota.getProgressTintList().getDefaultColor());
        nota.setRating(4);
        Inicio.espera();
        assertEquals(Utils.getColor(4), nota.getProgressTintList().getDefaultColor());
        // The rating is in the database at once; verse id 2 is read back.
        assertEquals(4, new ManipulaBD().carregaVersos(main, "id=2", null, null, null).get(0).getScore());
        // The row's aurea view takes the rating's color as well.
        assertEquals(Utils.getColor(4), cor(linha(main, 1).findViewById(R.id.aurea)));

        // btn02 opens the share options, and their btn01 shares plain text.
        toca(toca(d.findViewById(R.id.btn02)).findViewById(R.id.btn01));
        // Quoted verse, blank line, reference, blank line, then the app line.
        assertEquals("\"" + verso + "\"\n\nGênesis 1:2\n\nApp: Bíblia e Harpa Cristã", enviado(main));

        // Opens the verse dialog and its share options again; the image choice starts
        // ManipulaImagemText with the quoted text and the reference as author.
        d = toca(toca(linha(main, 1)).findViewById(R.id.btn02));
        d.findViewById(R.id.btn02).performClick();
        Intent imagem = shadowOf(main).getNextStartedActivity();
        assertEquals(ManipulaImagemText.class.getName(), imagem.getComponent().getClassName());
        assertEquals("\"" + verso + "\"", imagem.getStringExtra("texto"));
        assertEquals("Gênesis 1:2", imagem.getStringExtra("autor"));
    }

    /** O dedo na lista: arrasta dy pixels (dy > 0 lê para baixo), um passo a cada 16 ms, e solta. */
    static void dedo(RecyclerView rv, float dy, int passos, boolean paraAntesDeSoltar) {
        // Starts one pixel inside the bottom edge when dy > 0 and one pixel inside the top
        // otherwise, so a drag of up to the list height stays within it.
        float x = rv.getWidth() / 2f, y = dy > 0 ? rv.getHeight() - 1 : 1;
        // Every event of the gesture shares this down time.
        long inicio = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(inicio, inicio, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < passos; i++) {
            // Moves the clock 16 ms between moves, so the gesture's speed comes from real time
            // gaps.
            tempo(16);
            // Each step covers dy / passos; for example, 0.8 of the height over 20 steps is 0.04
            // of the height per step.
            y -= dy / passos;
            rv.dispatchTouchEvent(MotionEvent.obtain(inicio, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        if (paraAntesDeSoltar) {
            // Holding still for 300 ms before lifting leaves little speed, so the release acts as
            // a slow drag rather than a throw.
            tempo(300);
            rv.dispatchTouchEvent(MotionEvent.obtain(inicio, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(inicio, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Three seconds of looper time let any throw or chapter change finish.
        tempo(3000);
    }

    static void tempo(long ms) {
        // idleFor moves the main looper's clock forward and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lê devagar até o fim do capítulo e arremessa a lista para cima, como quem quer seguir. */
    static void leAteOFimEArremessa(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.rvItem);
        while (rv.canScrollVertically(1)) dedo(rv, rv.getHeight() * 0.8f, 20, true);
        dedo(rv, rv.getHeight() * 0.5f, 3, false);
    }

    /** Lê um trecho para baixo e depois rola devagar de volta ao topo, parando lá. */
    static void leEVoltaAoTopo(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.rvItem);
        // At most four slow drags down, then slow drags up until the list cannot go higher.
        for (int i = 0; i < 4 && rv.canScrollVertically(1); i++) dedo(rv, rv.getHeight() * 0.8f, 20, true);
        while (rv.canScrollVertically(-1)) dedo(rv, -rv.getHeight() * 0.8f, 20, true);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paginacaoNasBordas() {
        MainActivity main = Inicio.abre();
        // Topo de Gênesis 1: não há o que voltar.
        leEVoltaAoTopo(main);
        // At the top of Genesis 1 there is nothing before it, so nothing changes.
        assertEquals("BAP Gênesis 50 1 20 1", cabecalho(main));
        assertEquals("0 1", prefs(main, "livro", "cap"));

        // Fim do capítulo: o próximo; de volta ao topo dele: o anterior.
        leAteOFimEArremessa(main);
        // The verse shown after paging is not fixed, so only the prefix is checked.
        assertTrue(cabecalho(main).startsWith("BAP Gênesis 50 2 20"));
        assertEquals("0 2", prefs(main, "livro", "cap"));
        leEVoltaAoTopo(main);
        assertEquals("BAP Gênesis 50 1 20 1", cabecalho(main));
        assertEquals("0 1", prefs(main, "livro", "cap"));

        // Fim do último capítulo de um livro: o próximo livro.
        escolhe(main, R.id.spiner_capitulo, 49);
        leAteOFimEArremessa(main);
        assertTrue(cabecalho(main).startsWith("BAP Êxodo 40 1 20"));
        assertEquals("1 1", prefs(main, "livro", "cap"));

        // Topo do capítulo 1: o último capítulo do livro anterior.
        leEVoltaAoTopo(main);
        // From the top of Exodus 1 it goes to Genesis 50, which has 5 verses.
        assertEquals("BAP Gênesis 50 50 5 1", cabecalho(main));
        assertEquals("0 50", prefs(main, "livro", "cap"));

        // Fim do Apocalipse: só o aviso.
        escolhe(main, R.id.spiner_livro, 65);
        escolhe(main, R.id.spiner_capitulo, 21);
        leAteOFimEArremessa(main);
        // Past the end of Revelation only the toast appears, and the reader stays on chapter 22.
        assertEquals("FIM", ShadowToast.getTextOfLatestToast());
        assertTrue(cabecalho(main).startsWith("BAP Apocalipse 22 22 6"));
    }

    @Test
    public void filtroDaBusca() throws InterruptedException {
        MainActivity main = Inicio.abre();
        MenuItem busca = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        busca.expandActionView();
        Inicio.espera();
        SearchView sv = (SearchView) busca.getActionView();
        RecyclerView rv = main.findViewById(R.id.rvItem);

        sv.setQuery("luz", false);
        // Two verses contain "luz"; while results show, the header is hidden.
        espera(main, "Results: 2");
        assertEquals(View.GONE, main.findViewById(R.id.biblia).getVisibility());
        assertEquals("Gênesis 1:2", Inicio.texto(linha(main, 0), R.id.tv2));
        assertEquals("Apocalipse 22:4", Inicio.texto(linha(main, 1), R.id.tv2));
        sv.setQuery("nada disso", false);
        espera(main, "Results: 0");

        busca.collapseActionView();
        Inicio.espera();
        // Collapsing the search hides the results title, shows the header again and restores the
        // 20 verses of Genesis 1.
        assertEquals(View.GONE, main.findViewById(R.id.fragment_container).findViewById(R.id.title).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.biblia).getVisibility());
        assertEquals(20, rv.getAdapter().getItemCount());
    }

    /** O filtro roda numa thread própria: espera o título mostrar o resultado. */
    static void espera(MainActivity main, String titulo) throws InterruptedException {
        // The title changes only after the filter thread posts its result, so this polls on it.
        Inicio.aguarda(() -> Inicio.texto(main.findViewById(R.id.fragment_container), R.id.title).equals(titulo));
        assertEquals(titulo, Inicio.texto(main.findViewById(R.id.fragment_container), R.id.title));
    }
}
