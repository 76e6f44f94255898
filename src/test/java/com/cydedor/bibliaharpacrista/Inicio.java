package com.cydedor.bibliaharpacrista;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * O caminho de quem abre o app pela primeira vez: PreSplash, "aceito", o botão, Splash (que cria o
 * banco a partir dos assets) e a tela principal.
 */
final class Inicio {

    private Inicio() {
    }

    /**
     * Robolectric apaga os dados do app entre um teste e outro, mas não os campos estáticos: cada
     * teste começa zerando os caches do app (banco, preferências, livros, anúncios, assinatura).
     */
    static void limpa() {
        try {
            for (String[] campo : new String[][]{{"DatabaseManager", "instance"}, {"Utils", "prefs"},
                    {"Utils", "editor"}, {"ManipulaBiblia", "books"}, {"AdManager", "instance"},
                    {"SubscriptionManager", "instance"}}) {
                java.lang.reflect.Field f = Class.forName("com.cydedor.bibliaharpacrista." + campo[0]).getDeclaredField(campo[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static MainActivity abre() {
        PreSplash preSplash = Robolectric.buildActivity(PreSplash.class).setup().get();
        espera();
        ((CheckBox) preSplash.findViewById(R.id.tcheckBox)).setChecked(true);
        preSplash.findViewById(R.id.tbutton).performClick();
        Splash splash = Robolectric.buildActivity(Splash.class, proxima(preSplash)).setup().get();
        return Robolectric.buildActivity(MainActivity.class, proxima(splash)).setup().get();
    }

    /** A próxima tela que a activity abriu, esperando pelo trabalho de fundo. */
    static Intent proxima(Activity activity) {
        Intent[] intent = new Intent[1];
        aguarda(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Espera o trabalho que o app faz em outras threads, por até 20 s, até a condição valer. */
    static void aguarda(BooleanSupplier condicao) {
        long fim = System.currentTimeMillis() + 20000;
        while (!condicao.getAsBoolean()) {
            assertTrue("tempo esgotado", System.currentTimeMillis() < fim);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            espera();
        }
    }

    /** Troca a aba pela barra de baixo, como o usuário. */
    static void aba(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        espera();
    }

    /** Toca o item do menu lateral e devolve o último diálogo aberto. */
    static Dialog menu(MainActivity main, int item) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        espera();
        return ShadowDialog.getLatestDialog();
    }

    /** O texto da view id dentro de um diálogo, uma activity ou uma view. */
    static String texto(Object alvo, int id) {
        View v = alvo instanceof Dialog ? ((Dialog) alvo).findViewById(id)
                : alvo instanceof Activity ? ((Activity) alvo).findViewById(id) : ((View) alvo).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Roda o que está na fila da thread principal. */
    static void espera() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
