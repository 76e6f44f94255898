/*
 * Lists the versions from ManipulaBD.carregaVersoes in a dialog and acts on a tapped version
 * according to its status. Status 1 only shows a notice. Status 0 or 2 opens a confirmation
 * dialog. Confirming status 0 marks the version as 1 and starts StorageFB's download for its
 * language and id. Confirming status 2 saves it in preferences as the selected version and
 * restarts the activity. The tapped position is kept in a field so the confirm listener reads the
 * same version.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

class ListaDownload {

    private ManipulaBD manipulaBD;
    private ArrayList<Structs.Versoes> arrayListVersoes;
    /**
     * Position of the last tapped row. The confirm listener reads it when pressed, so it refers to
     * the row that opened the confirmation dialog.
     */
    private int index;

    void showDialogListDownload(final Activity activity) {

        manipulaBD = new ManipulaBD();
        arrayListVersoes = manipulaBD.carregaVersoes(activity);

        final CustomAdapterDownload customAdapter = new CustomAdapterDownload(activity, R.layout.itemdownload, arrayListVersoes);

        final Dialog listDialog = new Dialog(activity);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setContentView(R.layout.listdownload);

        ImageButton btnLeft = listDialog.findViewById(R.id.btnLeft);
        ListView dl = listDialog.findViewById(R.id.config_list);
        dl.setAdapter(customAdapter);

        btnLeft.setOnClickListener(view -> listDialog.dismiss());

        dl.setOnItemClickListener((parent, view, position, id) -> {

            index = position;

            // Status 1 is the value this code writes when a download starts, so tapping such a row
            // only shows a notice and closes the list.
            if (arrayListVersoes.get(index).getStatus() == 1) {
                Utils.toaskAviso(activity, activity.getString(R.string.baixando));
                listDialog.dismiss();

            } else {
                final Dialog aviso = new Dialog(activity);
                aviso.requestWindowFeature(Window.FEATURE_NO_TITLE);
                aviso.setCanceledOnTouchOutside(false);
                aviso.setContentView(R.layout.showaviso);

                TextView textstatus = aviso.findViewById(R.id.textView2);
                textstatus.setTextColor(Color.BLACK);

                // For any status other than 0 or 2, the message keeps the text from the layout.
                if (arrayListVersoes.get(index).getStatus() == 0) {
                    textstatus.setText(activity.getString(R.string.baixar));

                } else if (arrayListVersoes.get(index).getStatus() == 2) {
                    textstatus.setText(activity.getString(R.string.selecionar));
                }

                TextView textNomeVersao = aviso.findViewById(R.id.textView3);
                textNomeVersao.setTextColor(Color.BLACK);
                // Shows the acronym and language name, then a blank line and the full version
                // name.
                textNomeVersao.setText(arrayListVersoes.get(index).getSigla() + " " + Utils.getNameLang(activity, arrayListVersoes.get(index).getLanguage()) + "\n\n" + arrayListVersoes.get(index).getName());
                aviso.findViewById(R.id.fechar).setVisibility(View.GONE);
                Button btnClose = aviso.findViewById(R.id.btn01);
                Button btnConfirm = aviso.findViewById(R.id.btn02);

                btnClose.setText(activity.getString(R.string.e_teclas_text50));
                btnClose.setOnClickListener(view2 -> aviso.dismiss());

                btnConfirm.setText(activity.getString(R.string.e_teclas_text49));
                btnConfirm.setOnClickListener(view1 -> {
                    // The status comes from the list loaded when the dialog opened. The update
                    // below changes the database, not this list.
                    if (arrayListVersoes.get(index).getStatus() == 0) {
                        // Any exception from the connectivity check or from starting the download
                        // is swallowed, and both dialogs still close afterwards.
                        try {
                            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                            // Without an active connection, only a warning is shown and the status
                            // stays unchanged.
                            if (activeNetwork!= null && activeNetwork.isConnected()) {
                                // The version is marked "1" before the download starts.
                                manipulaBD.alterStatusVersao(activity, arrayListVersoes.get(index).getId() + "", "1");
                                StorageFB storageFB = new StorageFB();
                                storageFB.getStorage(activity, arrayListVersoes.get(index).getLanguage(), arrayListVersoes.get(index).getId() + "");
                            } else {
                                Utils.toaskAviso(activity, activity.getString(R.string.conexaoerro));
                            }

                        } catch (Exception ignored) {

                        }

                    } else if (arrayListVersoes.get(index).getStatus() == 2) {
                        SharedPreferences.Editor editor = Utils.getPrefs(activity).edit();

                        // All three keys are written in one editor, and apply updates the
                        // in-memory preferences at once.
                        editor.putString("default", arrayListVersoes.get(index).getLanguage());
                        editor.putString("sigla", arrayListVersoes.get(index).getSigla());
                        editor.putString("lang", Utils.getNameLang(activity, arrayListVersoes.get(index).getLanguage()));
                        editor.apply();
                        // The book names are cached per process; the relaunched screen must load
                        // them again in the chosen version's language.
                        ManipulaBiblia.books = null;

                        // Relaunching with the activity's own intent rebuilds the screen under the
                        // new preferences, and NO_ANIMATION hides the transition.
                        Intent intent = activity.getIntent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        activity.finish();
                        activity.startActivity(intent);
                    }
                    // Both dialogs close after confirming, whichever branch ran.
                    aviso.dismiss();
                    listDialog.dismiss();
                });
                aviso.show();
            }
        });
        listDialog.show();
    }
}
