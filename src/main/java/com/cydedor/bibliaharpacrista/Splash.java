package com.cydedor.bibliaharpacrista;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Abre o banco fora da thread de interface (na primeira vez ele é criado e preenchido a partir dos
 * assets) e depois abre a tela principal.
 */
public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            DatabaseManager.initializeInstance(new Banco(getApplicationContext()));
            DatabaseManager instance = DatabaseManager.getInstance();
            instance.openDatabase();
            instance.closeDatabase();
            handler.post(() -> {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            });
        });
        executor.shutdown();
    }
}
