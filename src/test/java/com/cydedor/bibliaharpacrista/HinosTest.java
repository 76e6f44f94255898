/*
 * Tests the hymn tab. It checks the hymn count, the search filter, and opening, sharing and
 * closing a hymn dialog. It also checks that changing a hymn's rating writes to the database,
 * notifies the adapter and reorders the list. Helpers open a tab through the bottom bar, force a
 * layout so list rows exist, and read a row's tv2 text. notaNoBanco reads the stored score
 * straight from the harpa table.
 */
package com.cydedor.bibliaharpacrista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class HinosTest {

    @Before
    public void setUp() {
        // Static caches survive between Robolectric tests and are cleared first.
        Inicio.limpa();
    }

    /** Abre a aba pela barra de baixo, como o usuário. */
    static MainActivity abreAba(int aba) {
        // Goes through the same first-run path as every test before switching tabs.
        MainActivity main = Inicio.abre();
        Inicio.aba(main, aba);
        return main;
    }

    static View linha(RecyclerView lista, int pos) {
        // Measuring and laying out the list at a fixed 1080x1920 makes it bind rows; without a
        // layout, findViewHolderForAdapterPosition can return null and the next line throws.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 1920);
        return lista.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String texto(View v) {
        return Inicio.texto(v, R.id.tv2);
    }

    @Test
    public void hinosContaBuscaAbreCompartilhaEFecha() throws InterruptedException {
        MainActivity main = abreAba(R.id.navigation_hinos);
        // The hymn table loaded on first run holds six hymns, and the title and adapter agree.
        assertEquals("Hinos : 6", ((TextView) main.findViewById(R.id.title)).getText().toString());
        RecyclerView lista = main.findViewById(R.id.rvItem);
        assertEquals(6, lista.getAdapter().getItemCount());

        MenuItem busca = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        busca.expandActionView();
        ((SearchView) busca.getActionView()).setQuery("Paz", false);
        // The filter finishes off the main thread, so this polls until a single row is left.
        Inicio.aguarda(() -> lista.getAdapter().getItemCount() == 1);
        linha(lista, 0).performClick();
        Inicio.espera();

        Dialog hino = ShadowDialog.getLatestDialog();
        assertEquals("004 - Sementes de Paz", Inicio.texto(hino, R.id.textView2));
        assertTrue(Inicio.texto(hino, R.id.textView3).startsWith("Planta, irmão, sementes de paz"));

        // btn02 opens the share options dialog, and its btn01 starts a chooser whose EXTRA_INTENT
        // holds the send intent.
        hino.findViewById(R.id.btn02).performClick();
        Dialog escolha = ShadowDialog.getLatestDialog();
        escolha.findViewById(R.id.btn01).performClick();
        Intent enviado = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the quoted title, a blank line, then the lyrics.
        assertTrue(enviado.getStringExtra(Intent.EXTRA_TEXT).startsWith("\"004 - Sementes de Paz\n\nPlanta"));

        // btn01 of the hymn dialog closes it.
        hino.findViewById(R.id.btn01).performClick();
        Inicio.espera();
        assertFalse(hino.isShowing());
    }

    /**
     * Opens its own connection so the check reads what was stored rather than what the list shows;
     * it reads the first row matching the title, and finally closes the connection even if the
     * read fails.
     */
    private static int notaNoBanco(MainActivity main, String titulo) {
        DatabaseManager.initializeInstance(new Banco(main));
        try (Cursor c = DatabaseManager.getInstance().openDatabase()
                .rawQuery("SELECT score FROM harpa WHERE title = ?", new String[]{titulo})) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    @Test
    public void notaGravaSoQuandoMudaMeiaEstrelaLimpaEOrdenaALista() {
        MainActivity main = abreAba(R.id.navigation_hinos);
        RecyclerView lista = main.findViewById(R.id.rvItem);
        // A one-element array lets the anonymous observer increment it; it counts full data-change
        // notifications.
        int[] atualizacoes = {0};
        lista.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                atualizacoes[0]++;
            }
        });
        // Position 5 is the last of the six hymns.
        linha(lista, 5).performClick();
        Inicio.espera();
        Dialog hino = ShadowDialog.getLatestDialog();
        String titulo = Inicio.texto(hino, R.id.textView2);
        RatingBar nota = hino.findViewById(R.id.btn00);

        nota.setRating(0.5f); // meia estrela vale 0, igual à nota guardada: nada é gravado
        // Nothing was written, so no notification was sent.
        assertEquals(0, atualizacoes[0]);
        nota.setRating(3f);
        // Rating 3 is stored, one notification follows, and the rebound row shows 3 stars.
        assertEquals(3, notaNoBanco(main, titulo));
        assertEquals(1, atualizacoes[0]);
        assertEquals(3f, ((RatingBar) linha(lista, 5).findViewById(R.id.ratingBar)).getRating(), 0);
        nota.setRating(0.5f); // meia estrela limpa a nota
        assertEquals(0, notaNoBanco(main, titulo));
        nota.setRating(4f);
        // The clear and the new rating each notify once, so 1 + 1 + 1 = 3.
        assertEquals(3, atualizacoes[0]);
        hino.findViewById(R.id.btn01).performClick();

        BottomNavigationView barra = main.findViewById(R.id.navigation);
        // Leaving the tab and coming back rebuilds the list from the database.
        barra.setSelectedItemId(R.id.navigation_home);
        Inicio.espera();
        barra.setSelectedItemId(R.id.navigation_hinos);
        Inicio.espera();
        View primeira = linha(main.findViewById(R.id.rvItem), 0);
        // The hymn rated 4 now comes first, so the list is ordered by stored score.
        assertEquals(titulo, texto(primeira));
        assertEquals(4f, ((RatingBar) primeira.findViewById(R.id.ratingBar)).getRating(), 0);
    }
}
