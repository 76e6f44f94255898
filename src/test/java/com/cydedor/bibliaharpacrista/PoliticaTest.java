/*
 * Opens the privacy policy from the main activity's side menu and checks the resulting dialog. The
 * policy text is present and the acceptance checkbox is hidden, unlike on the first-launch screen.
 * The two links start views of the configured URLs, and the button closes the dialog.
 */
package com.cydedor.bibliaharpacrista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A política pelo menu lateral (ShowPpolicy). */
@RunWith(RobolectricTestRunner.class)
public class PoliticaTest {

    @Before
    public void setUp() {
        Inicio.limpa();
    }

    @Test
    public void politicaPeloMenu() {
        MainActivity main = Inicio.abre();
        Dialog dialog = Inicio.menu(main, R.id.nav_policy);
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tmsg)).getText().toString().contains("Política de privacidade"));
        assertEquals(View.GONE, dialog.findViewById(R.id.tcheckBox).getVisibility());

        dialog.findViewById(R.id.link).performClick();
        // Each link click starts a view intent whose data string is the matching string resource.
        assertEquals(main.getString(R.string.prc_link1), shadowOf(main).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.link2).performClick();
        assertEquals(main.getString(R.string.prc_link2), shadowOf(main).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.tbutton).performClick();
        // Dismissal is posted rather than immediate, so espera runs it before isShowing is
        // checked.
        Inicio.espera();
        assertFalse(dialog.isShowing());
    }
}
