/*
 * Shows a full-screen dialog that asks whether ads may be personalized, as soon as the object is
 * constructed. It puts the number of ad providers from the consent library into the "learn how"
 * text and lists the providers when that text is tapped. The yes and no buttons set the library's
 * consent status and save the matching "npa" flag in the app's preference file, then open a
 * confirmation alert. Only the positive button of that alert closes the consent dialog. Cancelling
 * the consent dialog also finishes the activity that shows it.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.List;

class GdprConsentForm {

    /**
     * Kept as a field so that close() can dismiss the consent dialog from inside the confirmation
     * alert's listener.
     */
    private Dialog dialog;
    /**
     * This editor writes to the same prefs_unit_id file that PreSplash reads.
     */
    private SharedPreferences.Editor mEditor;

    GdprConsentForm(final Activity activity){
        // Create Dialog
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close the dialog, so it closes only when the user chooses or
        // presses back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.gdpr_consent);
        // Pressing back cancels the dialog and finishes the activity, so the user cannot stay in
        // that activity without making a choice.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                activity.finish();
            }
        });
        // The size is set after setContentView so the dialog fills the whole screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        mEditor = activity.getSharedPreferences(activity.getString(R.string.prefs_unit_id),
                            Context.MODE_PRIVATE).edit();

        TextView tvPolicy= dialog.findViewById(R.id.privacy_policy);
        TextView tvTerm= dialog.findViewById(R.id.term_of_service);
        TextView tvLearn= dialog.findViewById(R.id.tv_learn_how);

        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
        final List<AdProvider> adProviders = consentInformation.getAdProviders();
        try{
            // The layout text holds "%d", which is replaced by the provider count; with 3
            // providers, "%d" becomes "3". The line is hidden when the list is empty. Any
            // exception here is ignored, so the line keeps its layout text.
            if (adProviders.size() == 0) {
                tvLearn.setVisibility(View.GONE);
            } else {
                tvLearn.setVisibility(View.VISIBLE);
                tvLearn.setText(
                        tvLearn.getText()
                                .toString()
                                .replace("%d", "" + adProviders.size()));
            }
        }catch(Exception ignored){}

        tvLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Builds a list dialog with the app's own policy first, then each provider name in
                // the order the library returns them.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setIcon(R.drawable.logo_controle);
                alertDialog.setTitle(activity.getString(R.string.privacy_policy));
                LayoutInflater inflater = activity.getLayoutInflater();
                // A custom title view on a black background replaces the normal dialog title.
                View convertView = inflater.inflate(R.layout.custom_dialog_title, null);
                LinearLayout llBackground = convertView.findViewById(R.id.dialogTitleBackground);
                llBackground.setBackgroundResource(android.R.color.black);
                TextView tvTitle = convertView.findViewById(R.id.dialogTitle);
                tvTitle.setText(R.string.privacy_policy_list);
                alertDialog.setCustomTitle(convertView);

                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                        activity,
                        android.R.layout.select_dialog_item);
                arrayAdapter.add(activity.getString(R.string.this_app_policy));
                for (AdProvider adProvider : adProviders) {
                    arrayAdapter.add(adProvider.getName());
                }
                alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();

            }});

        tvPolicy.setOnClickListener((View arg0) -> {

        });

        tvTerm.setOnClickListener((View arg0) -> {

        });

        dialog.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The yes button sets the PERSONALIZED status in the library and saves npa as
                // false, so both places hold the same choice.
                ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
                mEditor.putBoolean("npa", false);
                mEditor.apply();
                close(activity, activity.getString(R.string.e_geral_text09), activity.getString(R.string.gdpr_agree2));
            }});

        dialog.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The no button sets the NON_PERSONALIZED status and saves npa as true.
                ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                mEditor.putBoolean("npa", true);
                mEditor.apply();
                close(activity, activity.getString(R.string.no), activity.getString(R.string.gdpr_disagree2));
            }
        });

        dialog.show();
    }

    /**
     * Shows the confirmation for the choice just made. The positive button closes the consent
     * form; the negative button closes only this alert, so the form stays open and the user can
     * choose again.
     */
    private void close(Activity activity, String title, String message) {
        new android.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.e_teclas_text08), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the consent form itself
                        GdprConsentForm.this.dialog.dismiss();
                    }
                }).setNegativeButton(activity.getString(R.string.e_geral_text03), null).show();
    }
}
