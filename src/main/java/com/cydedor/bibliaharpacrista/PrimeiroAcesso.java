/*
 * Shows a full-screen first-run dialog with the privacy text and reports the user's choice through
 * a listener. Accepting stores primeiro_acesso as false in the shared preferences and reports
 * true. Cancelling with the back key reports false and writes nothing. Call setOnStatusListener
 * before exibePoliticaPrivacidade so the choice is delivered.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.util.Objects;

class PrimeiroAcesso {

    private Dialog dialogPrincipal;
    /**
     * static, so one listener is shared by all instances and the last setOnStatusListener call
     * wins.
     */
    private static OnStatusListener mLister;

    void setOnStatusListener(OnStatusListener onStatusListener) {
        mLister = onStatusListener;
    }

    interface OnStatusListener {
        void onUpdate(boolean status);
    }

    void exibePoliticaPrivacidade(final Activity activity) {
        dialogPrincipal = new Dialog(activity);
        SharedPreferences.Editor editor = Utils.getPrefs(activity.getApplicationContext()).edit();
        dialogPrincipal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside do not close it; only the accept button or a back-key cancel does.
        dialogPrincipal.setCanceledOnTouchOutside(false);
        dialogPrincipal.setContentView(R.layout.primeiro_acesso);
        WebView web = dialogPrincipal.findViewById(R.id.tmsg);
        TextView title = dialogPrincipal.findViewById(R.id.ttitle);

        title.setText(String.format("%s %s", activity.getString(R.string.title_p), activity.getString(R.string.app_name)));
        // The page forces black text so the message stays readable on the dialog's own background.
        String head = "<html><head><style>body { color: #000000; }</style></head><body>";
        String end = "</body></html>";
        String cont = head + activity.getString(R.string.tmsg) + end;
        web.loadDataWithBaseURL(null, cont, "text/html", "utf-8", null);
        // 0 is fully transparent ARGB, letting the dialog background show behind the page.
        web.setBackgroundColor(0);
        Button button = dialogPrincipal.findViewById(R.id.tbutton_accept);
        Objects.requireNonNull(dialogPrincipal.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The clickable text opens the http_policy address in an external viewer, and the dialog
        // stays open.
        dialogPrincipal.findViewById(R.id.txt_clicable).setOnClickListener(view -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.http_policy)))));
        button.setOnClickListener(view -> {
            // apply saves the flag asynchronously; the listener is told of acceptance right after.
            editor.putBoolean("primeiro_acesso", false);
            editor.apply();
            dialogPrincipal.dismiss();
            if (mLister != null)
                mLister.onUpdate(true);
        });
        dialogPrincipal.setOnCancelListener(dialog -> {
            dialog.dismiss();
            if (mLister != null)
                mLister.onUpdate(false);
        });
        dialogPrincipal.show();
    }
}
