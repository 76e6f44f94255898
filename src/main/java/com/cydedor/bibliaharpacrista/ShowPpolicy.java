/*
 * Shows a fixed message in a dialog, with two links that open the policy addresses held in string
 * resources. It uses the same showaviso2 layout as PreSplash's terms screen, but hides the agree
 * checkbox, and its button only closes the dialog. The constructor builds and shows the dialog
 * straight away, so creating the object is all that is needed to display it.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

@SuppressWarnings("ALL")
public class ShowPpolicy {
    private SharedPreferences prefs;

    ShowPpolicy(final Activity activity, String Title, String Message, String Prefs, final boolean npa) {

        // Cria a janela de dialogo
        final Dialog dialog = new Dialog(activity);
        prefs = activity.getSharedPreferences(activity.getString(R.string.prefs_unit_id), Context.MODE_PRIVATE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close the dialog; it closes with the button or with back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.showaviso2);
        // The size is set after setContentView so the dialog spans the full width and fits its
        // content in height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView mText =  dialog.findViewById(R.id.tmsg);
        mText.setText(Message);
        /* adiciona link. */
        TextView tvl= dialog.findViewById(R.id.link);
        tvl.setVisibility(View.VISIBLE);
        tvl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the parsed address lets Android pick an app that can open it;
                // the activity starts that app.
                Intent i= new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.prc_link1)));
                activity.startActivity(i);
            }
        });
        TextView tvl2= dialog.findViewById(R.id.link2);
        tvl2.setVisibility(View.VISIBLE);
        tvl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.prc_link2)));
                activity.startActivity(i);
            }
        });
        Button dialogButton =  dialog.findViewById(R.id.tbutton);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button has no text or state of its own here and only closes the dialog.
                dialog.dismiss();
            }
        });

        CheckBox checkBox= dialog.findViewById(R.id.tcheckBox);
        // The checkbox is hidden because this dialog only shows the text and asks for no
        // agreement, unlike the first-launch screen that uses the same layout.
        checkBox.setVisibility(View.GONE);

        dialog.show();
    }
}
