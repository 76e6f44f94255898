/*
 * Shows a dialog asking the user to rate the app as soon as it is constructed. One button opens
 * the app's store page and the other postpones. Postponing, and opening the store page when it
 * succeeds, set the contador preference to 0, and status records whether the store page could be
 * opened.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class Qualificacao {

    Qualificacao(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.qualificacao);
        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(activity.getString(R.string.e_mainactivity14));
        Button button1 = dialog.findViewById(R.id.spiner_livro);
        Button button2 = dialog.findViewById(R.id.spiner_capitulo);
        button1.setText(activity.getString(R.string.e_teclas_text49));
        button2.setText(activity.getString(R.string.e_teclas_text50));
        SharedPreferences.Editor editor = Utils.getPrefs(activity).edit();
        button1.setOnClickListener(view -> {
            final String appPackageName = activity.getPackageName();
            try {
                // The market: address needs an app that handles it; if starting it throws, status
                // becomes 0 and contador is left unchanged.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                editor.putInt("status", 1);
                editor.putInt("contador", 0);
            } catch (Exception exe) {
                editor.putInt("status", 0);
            } finally {
                // Runs on both paths, so whichever values were put get saved.
                editor.apply();
            }
            dialog.dismiss();
        });
        // Postponing only clears contador and leaves status untouched.
        button2.setOnClickListener(view -> {
            editor.putInt("contador", 0);
            editor.apply();
            dialog.dismiss();
        });
        dialog.show();
    }
}
