package com.cydedor.bibliaharpacrista;

import android.app.Activity;

import com.google.firebase.storage.FirebaseStorage;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;

/**
 * Baixa uma versão da Bíblia ("<arq>.json") do Firebase Storage e grava a tabela dela no banco.
 */
public class StorageFB {

    private static final long MAX_BYTES = 20L * 1024 * 1024;

    /**
     * Sucesso: cria a tabela arq, marca a versão id como baixada (2) e avisa. Falha: volta o status
     * para 0 (pode baixar de novo) e avisa o erro.
     */
    public void getStorage(Activity activity, String arq, String id) {
        ManipulaBD manipulaBD = new ManipulaBD();
        FirebaseStorage.getInstance().getReference().child(arq + ".json").getBytes(MAX_BYTES)
                .addOnSuccessListener(bytes -> new Thread(() -> {
                    boolean ok;
                    try {
                        JSONArray json = new JSONArray(new String(bytes, StandardCharsets.UTF_8));
                        ok = manipulaBD.customInsertTable(activity, arq, json);
                    } catch (Exception e) {
                        ok = false;
                    }
                    fim(activity, manipulaBD, id, ok);
                }).start())
                .addOnFailureListener(e -> fim(activity, manipulaBD, id, false));
    }

    private void fim(Activity activity, ManipulaBD manipulaBD, String id, boolean ok) {
        manipulaBD.alterStatusVersao(activity, id, ok ? "2" : "0");
        Utils.toaskAviso(activity, activity.getString(ok ? R.string.downcomplet : R.string.errodown));
    }
}
