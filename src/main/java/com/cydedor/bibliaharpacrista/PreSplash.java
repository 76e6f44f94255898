/*
 * First-launch gate in front of Splash. A "primeiro_acesso" flag in the app's preference file
 * decides the path: once the flag is false, the activity opens Splash at once. On first launch it
 * asks the consent library whether the user may be in the EEA; if so, it fetches the consent
 * status. It then shows the terms screen and adds the GDPR form only when that status is UNKNOWN.
 * Checking the agree box enables a button that sets the flag to false and opens Splash.
 */
package com.cydedor.bibliaharpacrista;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class PreSplash extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //verifica se existe a shared preference e, se não exitir, mostra a tela inicial, para coleta do consentimento para coleta.
        SharedPreferences mPrefs = getSharedPreferences(getString(R.string.prefs_unit_id), Context.MODE_PRIVATE);
        // The default true means that a missing preference counts as a first launch.
        boolean firstStart = mPrefs.getBoolean("primeiro_acesso", true);
        if(!firstStart){
            startActivity(new Intent(this, Splash.class));
            // Finishing takes this activity off the back stack, so pressing back in Splash does
            // not come back here.
            finish();
        }
        else{
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);

            // When the location is known to be outside the EEA, no status request is sent and the
            // GDPR form is never attached.
            if(consentInformation.isRequestLocationInEeaOrUnknown()) {
                String[] publisherIds = {"pub-0000000000000000"};
                ConsentInformation.getInstance(this).
                        requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                            @Override
                            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                                if (consentStatus == ConsentStatus.UNKNOWN) {
                                    showPrivacyPolicyAndGpdrConsertForm(true);
                                } else {
                                    showPrivacyPolicyAndGpdrConsertForm(false);
                                }
                            }

                            @Override
                            public void onFailedToUpdateConsentInfo(String errorDescription) {
                                // If the update fails, the terms screen is still shown, without
                                // the GDPR form, so the user can still agree and continue.
                                showPrivacyPolicyAndGpdrConsertForm(false);
                            }
                        });
            }else showPrivacyPolicyAndGpdrConsertForm(false);
        }
    }

    private void showPrivacyPolicyAndGpdrConsertForm(final boolean showGDPR){
        setContentView(R.layout.showaviso2);
        TextView tmessage= findViewById(R.id.tmsg);
        tmessage.setText(Utils.fromHtml(getString(R.string.html)));
        /* adiciona link. */
        Button bt= findViewById(R.id.tbutton);
        TextView tvl= findViewById(R.id.link);
        tvl.setVisibility(View.VISIBLE);
        tvl.setOnClickListener(v -> {
            Intent i= new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.prc_link1)));
            startActivity(i);
        });
        TextView tvl2= findViewById(R.id.link2);
        tvl2.setVisibility(View.VISIBLE);
        tvl2.setOnClickListener(v -> {
            Intent i= new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.prc_link2)));
            startActivity(i);
        });

        //altera o botão...
        bt.setText("");
        bt.setClickable(false);
        bt.setEnabled(false);

        CheckBox cb= findViewById(R.id.tcheckBox);
        cb.setText(getString(R.string.agree));
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(buttonView.isChecked()){
                //executa codigo informando para o usuário que é importante ele dar permissão para exibição de anuncio.
                if(showGDPR)new GdprConsentForm(this);
                //se foi selecionado já permite liberar o botão...
                bt.setText(getString(R.string.e_teclas_text48));
                bt.setClickable(true);
                bt.setEnabled(true);
                // The flag is written only here. Leaving before tapping the button runs the
                // first-launch flow again on the next start.
                bt.setOnClickListener(v -> {
                    SharedPreferences.Editor editor= getSharedPreferences(getString(R.string.prefs_unit_id),
                            Context.MODE_PRIVATE).edit();
                    editor.putBoolean("primeiro_acesso", false);
                    editor.apply();
                    startActivity(new Intent(this, Splash.class));
                    finish();
                });
            }
            else{
                // Unchecking the box puts the button back in its blank, disabled state; the click
                // listener set earlier stays attached.
                bt.setClickable(false);
                bt.setEnabled(false);
                bt.setText("");
            }
        });
    }
}
