/*
 * Checks that the first-run path ends in the reader at the default place: version BAP, Genesis,
 * chapter 1, with verse rows.
 */
package com.cydedor.bibliaharpacrista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Before
    public void setUp() {
        // Clears the app's static caches, which Robolectric keeps between tests.
        Inicio.limpa();
    }

    @Test
    public void primeiroAcessoChegaAoLeitor() {
        MainActivity main = Inicio.abre();

        assertEquals("BAP", ((TextView) main.findViewById(R.id.txt01)).getText().toString());
        assertEquals("Gênesis", ((Button) main.findViewById(R.id.spiner_livro)).getText().toString());
        assertEquals("1", ((Button) main.findViewById(R.id.spiner_capitulo)).getText().toString());
        RecyclerView versos = main.findViewById(R.id.rvItem);
        // Only a non-empty list is checked here.
        assertTrue(versos.getAdapter().getItemCount() > 0);
    }
}
