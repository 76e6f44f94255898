/*
 * Hosts the main screen. The bottom bar swaps one fragment at a time into fragment_container, and
 * each side drawer item opens a dialog or an activity. onCreate wires the toolbar to the drawer
 * and registers both listeners. It shows the verses fragment only on a fresh start, counts the
 * open through RateAppHelper, and asks AdManager for a banner unless SubscriptionManager reports
 * premium. The drawer field is set in onCreate and is used after every drawer selection to close
 * it.
 */
package com.cydedor.bibliaharpacrista;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Tela principal: a barra de baixo troca o fragmento (Bíblia, Harpa, Favoritos, Anotações e
 * Temas) e o menu lateral abre os diálogos e telas de apoio.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu button to the drawer. Calling syncState after
        // registering it makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Every selection builds a new fragment instance. Returning true marks the tapped item as
        // selected.
        navigation.setOnItemSelectedListener(item -> {
            mostra(fragmento(item.getItemId()));
            return true;
        });
        // On recreation the fragment manager restores the fragment that was showing, so adding one
        // again here would replace it with the verses screen.
        if (savedInstanceState == null) mostra(new FragmentVersiculos());

        RateAppHelper.trackOpen(this);
        // isPremiumActive reads a flag that starts false and is set only after an asynchronous
        // billing answer, so a banner can be requested before a subscription is known.
        if (!SubscriptionManager.getInstance(this).isPremiumActive()) {
            AdManager.getInstance().showBannerIn(this, R.id.banner_container);
        }
    }

    /**
     * Maps a bottom item id to a new fragment. Any id not listed, including the Bible item, falls
     * back to FragmentVersiculos.
     */
    private Fragment fragmento(int id) {
        if (id == R.id.navigation_hinos) return new FragmentHinos();
        if (id == R.id.navigation_favoritos) return new FragmentFavorito();
        if (id == R.id.navigation_anotacoes) return new FragmentAnotacoes();
        if (id == R.id.navigation_motivacional) return new FragmentMotivacional();
        return new FragmentVersiculos();
    }

    /**
     * replace drops whatever fragment is in the container, and nothing is added to the back stack,
     * so Back does not return to the previous tab.
     */
    private void mostra(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * An id that matches no branch opens nothing but still closes the drawer. Returning true tells
     * NavigationView the item was handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_frasedodia) {
            ShowFrase.doDia(this);
        } else if (id == R.id.nav_notificacao) {
            startActivity(new Intent(this, DailyNotificationActivity.class));
        } else if (id == R.id.nav_versoes) {
            new ListaDownload().showDialogListDownload(this);
        } else if (id == R.id.nav_setings) {
            new Config_geral().showDialogConfig(this);
        } else if (id == R.id.nav_qualificar) {
            new Qualificacao(this);
        } else if (id == R.id.nav_policy) {
            // The policy screen gets the title, the HTML string reduced to plain text, the
            // prefs_unit_id string and the stored npa flag, which is false when never saved.
            new ShowPpolicy(this, getString(R.string.privacy_policy), Utils.fromHtml(getString(R.string.html)).toString(),
                    getString(R.string.prefs_unit_id), Utils.getPrefs(this).getBoolean("npa", false));
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
