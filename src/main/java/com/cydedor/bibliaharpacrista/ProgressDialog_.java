/*
 * Keeps one progress dialog in static fields shared by every instance, so instances built for the
 * same activity drive the same dialog. The constructor builds a new dialog only when the activity
 * changes. show and dismiss use the showing flag to avoid opening or closing twice, and wait
 * closes the dialog after a given number of seconds.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class ProgressDialog_ {

    private static Dialog dialog;
    private static Activity activity;
    private static TextView textView;
    private static boolean showing;

    public ProgressDialog_(Activity a) {
        // Same activity as before: the existing dialog and its showing state are reused.
        if(activity != a) {
            activity = a;
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.progressbar_prc);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A back-key cancel closes the dialog by itself, so only the flag needs resetting.
            dialog.setOnCancelListener(dialog -> showing = false);
            textView = dialog.findViewById(R.id.mtext);
            showing = false;
        }
    }

    public void show() {
        if(!activity.isFinishing() && !showing) {
            dialog.show();
            showing = true;
        }
    }

    /**
     * Sleeps on a background thread in one-second steps, e.g. sleep 3 waits about three seconds,
     * then dismisses on the UI thread; zero or a negative count dismisses at once, and an
     * interrupt skips the dismiss.
     */
    void wait(final Activity activity, final int sleep) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    for(int i=0; i<sleep; i++) {
                        sleep(1000);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                } catch (InterruptedException ignored) {}
            }
        };
        thread.start();
    }

    public void setMessage(String message) {
        if(!activity.isFinishing()) {
            textView.setText(message);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        try {
            if (!activity.isDestroyed()&&showing) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {}
        // Cleared even if dismiss threw or the activity was destroyed, so a later show can open
        // the dialog again.
        showing = false;
    }
}
