/*
 * Exercises Bible version management from the side menu's version list. Versions are downloaded as
 * JSON from a temporary folder that the "firebase.storage.dir" system property points to, and are
 * imported into a table through ManipulaBD. Choosing a downloaded version restarts the reader on
 * it. The failure paths cover a missing file, no network and a click on a row in status 1. The
 * tests read the status back: 2 after a completed download, 0 after a failed one, and unchanged at
 * 1.
 */
package com.cydedor.bibliaharpacrista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VersoesTest {

    /** Versão em inglês de amostra, escrita para este teste: Gênesis 1 com dois versículos. */
    private static final String AMOSTRA = "[{\"abbrev\":\"gn\",\"chapters\":[{\"1\":{\"1\":\"First the sky and the land.\","
            + "\"2\":\"Then came the light.\"}}]}]";

    @Rule
    public TemporaryFolder balde = new TemporaryFolder();
    private String baldeAntigo;

    @Before
    public void setUp() {
        Inicio.limpa();
        // The previous value is saved so tearDown can restore it, or clear the property if it was
        // unset.
        baldeAntigo = System.getProperty("firebase.storage.dir");
        System.setProperty("firebase.storage.dir", balde.getRoot().getPath());
    }

    @After
    public void tearDown() {
        if (baldeAntigo == null) System.clearProperty("firebase.storage.dir");
        else System.setProperty("firebase.storage.dir", baldeAntigo);
    }

    @Test
    public void baixaVersaoPelaLista() throws Exception {
        // The file name matches the table name the downloaded version is imported into.
        Files.write(new File(balde.getRoot(), "biblia_en_amostra.json").toPath(), AMOSTRA.getBytes(StandardCharsets.UTF_8));
        MainActivity main = Inicio.abre();

        ListView lista = Inicio.menu(main, R.id.nav_versoes).findViewById(R.id.config_list);
        // Row 0 is the built-in version already in use; row 1 offers a download, and the icons
        // differ to match.
        assertEquals("BAP Português Bíblia de Amostra em Português Versão definida", linha(lista, 0));
        assertEquals("SBE Inglês Sample Bible in English Toque para baixar", linha(lista, 1));
        assertEquals(R.drawable.ic_action_name_stars, icone(lista, 0));
        assertEquals(R.drawable.ic_action_name_download, icone(lista, 1));
        escolhe(lista, 1);

        // The download finishes asynchronously, so the helper waits for the first toast instead of
        // reading it at once.
        assertEquals(main.getString(R.string.downcomplet), esperaToast());
        assertEquals(2, status(main, 2));
        // Each row reads as testament, book, chapter, verse and text, so Genesis 1 gives testament
        // 1, book 1.
        assertEquals(List.of("1 1 1 1 First the sky and the land.", "1 1 1 2 Then came the light."), linhas());
        assertEquals("SBE Inglês Sample Bible in English Baixada", linha(Inicio.menu(main, R.id.nav_versoes).findViewById(R.id.config_list), 1));
    }

    @Test
    public void escolheVersaoBaixadaEReabreOLeitor() throws Exception {
        MainActivity main = Inicio.abre();
        // Importing the table and setting version 2 to status 2 reproduces a finished download
        // without touching storage.
        assertTrue(new ManipulaBD().customInsertTable(main, "biblia_en_amostra", new JSONArray(AMOSTRA)));
        new ManipulaBD().alterStatusVersao(main, "2", "2");

        escolhe(Inicio.menu(main, R.id.nav_versoes).findViewById(R.id.config_list), 1);

        SharedPreferences prefs = main.getSharedPreferences(main.getString(R.string.prefs_unit_id), Context.MODE_PRIVATE);
        assertEquals("biblia_en_amostra", prefs.getString("default", null));
        assertEquals("SBE", prefs.getString("sigla", null));
        assertEquals("Inglês", prefs.getString("lang", null));
        // Choosing a version saves it in the preferences and restarts: main finishes and starts
        // again with its own intent object.
        assertTrue(main.isFinishing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertSame(main.getIntent(), intent);

        MainActivity nova = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Inicio.espera();
        assertEquals("SBE", ((TextView) nova.findViewById(R.id.txt01)).getText().toString());
        assertEquals("Genesis", ((Button) nova.findViewById(R.id.spiner_livro)).getText().toString());
        RecyclerView versos = nova.findViewById(R.id.rvItem);
        assertEquals(2, versos.getAdapter().getItemCount());
        // The first row is created and bound by hand rather than read from a laid-out list.
        RecyclerView.ViewHolder primeiro = versos.getAdapter().createViewHolder(versos, 0);
        versos.getAdapter().bindViewHolder(primeiro, 0);
        assertEquals("First the sky and the land.", ((TextView) primeiro.itemView.findViewById(R.id.tv1)).getText().toString());
        assertEquals("Genesis 1:1", ((TextView) primeiro.itemView.findViewById(R.id.tv2)).getText().toString());
        assertEquals("SBE Inglês Sample Bible in English Versão definida", linha(Inicio.menu(nova, R.id.nav_versoes).findViewById(R.id.config_list), 1));
    }

    @Test
    public void tabelaBaixadaPulaLacunasEscapaAspasESeparaTestamentos() throws Exception {
        JSONArray livros = new JSONArray("[{\"abbrev\":\"gn\",\"chapters\":["
                + "{\"1\":{\"1\":\"God's word\",\"2\":\"two\",\"4\":\"after the gap\"}},"
                + "{\"2\":{\"2\":\"no first verse\"}},"
                + "{\"3\":{\"1\":\"three\"}}]}]");
        // 38 empty filler books after gn put mt at position 40, and the expected row "2 40 1 1"
        // shows that book 40 is stored as testament 2.
        for (int i = 2; i < 40; i++) livros.put(new JSONArray("[{\"abbrev\":\"x\",\"chapters\":[]}]").get(0));
        livros.put(new JSONArray("[{\"abbrev\":\"mt\",\"chapters\":[{\"1\":{\"1\":\"new\"}}]}]").get(0));

        assertTrue(new ManipulaBD().customInsertTable(RuntimeEnvironment.getApplication(), "biblia_en_amostra", livros));

        // "God's word" comes back intact, so the apostrophe does not break the insert.
        assertEquals(List.of("1 1 1 1 God's word", "1 1 1 2 two", "1 1 3 1 three", "2 40 1 1 new"), linhas());
    }

    @Test
    public void semDownloadOStatusNaoAvanca() throws Exception {
        MainActivity main = Inicio.abre();

        // Objeto ausente no balde: volta a 0 com o aviso de erro.
        escolhe(Inicio.menu(main, R.id.nav_versoes).findViewById(R.id.config_list), 1);
        assertEquals(main.getString(R.string.errodown), esperaToast());
        // With no file in the folder, the status drops back to 0 instead of staying at a
        // downloading value.
        assertEquals(0, status(main, 2));

        // Sem rede: só o aviso de conexão.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        escolhe(Inicio.menu(main, R.id.nav_versoes).findViewById(R.id.config_list), 1);
        assertEquals(main.getString(R.string.conexaoerro), ShadowToast.getTextOfLatestToast());
        assertEquals(0, status(main, 2));

        // Status 1: só o aviso "baixando", sem a pergunta.
        new ManipulaBD().alterStatusVersao(main, "2", "1");
        Dialog dialogo = Inicio.menu(main, R.id.nav_versoes);
        ListView lista = dialogo.findViewById(R.id.config_list);
        // The click is made directly instead of through escolhe, because no question should
        // appear: the latest dialog is still the menu, now closed.
        lista.performItemClick(null, 1, 1);
        Inicio.espera();
        assertEquals(main.getString(R.string.baixando), ShadowToast.getTextOfLatestToast());
        assertSame(dialogo, ShadowDialog.getLatestDialog());
        assertFalse(dialogo.isShowing());
        assertEquals(1, status(main, 2));
    }

    /** Sigla, idioma, nome e status da linha, como o adaptador os mostra. */
    private static String linha(ListView lista, int pos) {
        // Each call builds a fresh row view from the adapter and joins the texts of four views
        // with single spaces.
        View v = lista.getAdapter().getView(pos, null, lista);
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.sigla, R.id.language, R.id.name, R.id.status}) {
            s.append(s.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
        }
        return s.toString();
    }

    private static int icone(ListView lista, int pos) {
        // The icon is identified by the resource id that its background drawable was created from.
        return shadowOf(lista.getAdapter().getView(pos, null, lista).findViewById(R.id.icon).getBackground()).getCreatedFromResId();
    }

    /** Toca a linha e responde "Sim" na pergunta. */
    private static void escolhe(ListView lista, int pos) {
        lista.performItemClick(null, pos, pos);
        // espera between the clicks lets the question dialog appear before its btn02 is pressed,
        // then lets the answer's work start.
        Inicio.espera();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn02).performClick();
        Inicio.espera();
    }

    private static int status(MainActivity main, int id) {
        // Searches the loaded versions for the id; -1 for a missing one makes the equality checks
        // fail instead of throwing.
        for (Structs.Versoes v : new ManipulaBD().carregaVersoes(main)) {
            if (v.getId() == id) return v.getStatus();
        }
        return -1;
    }

    private static String esperaToast() {
        // Polls until any toast has been shown, since download results arrive off the main thread.
        Inicio.aguarda(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** "testamento livro capítulo versículo texto" de cada linha da tabela baixada. */
    private static List<String> linhas() {
        List<String> linhas = new ArrayList<>();
        // The database comes from the shared DatabaseManager; closing it in finally keeps open and
        // close paired even if the query throws.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery("SELECT testament, book, chapter, verse, text FROM biblia_en_amostra ORDER BY id", null)) {
            while (c.moveToNext()) {
                linhas.add(c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3) + " " + c.getString(4));
            }
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
        return linhas;
    }
}
