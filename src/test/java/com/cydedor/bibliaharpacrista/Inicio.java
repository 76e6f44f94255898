package com.cydedor.bibliaharpacrista;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import org.robolectric.Robolectric;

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

    /** A próxima tela que a activity abriu, esperando até 20 s pelo trabalho de fundo. */
    static Intent proxima(android.app.Activity activity) {
        long fim = System.currentTimeMillis() + 20000;
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < fim) {
            espera();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return intent;
    }

    /** Roda o que está na fila da thread principal. */
    static void espera() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
