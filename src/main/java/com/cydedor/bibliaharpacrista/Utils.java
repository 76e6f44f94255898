/*
 * Static helpers for Android activities: notice dialogs and toasts posted to the UI thread, a
 * connectivity check, the Play in-app review flow, and sharing a quote either as plain text or
 * through an image-editing activity. Lookup tables turn numeric ids into typefaces, background
 * drawables and colours, and turn file names into language labels. The shared state is a cached
 * SharedPreferences, a cached Editor and a cached random image id that stays fixed until
 * resetIdImg clears it. getFonts lists exactly the ids 1000 to 1015 that getTypecace resolves, and
 * getIdImg yields 0 to 17 for getImageDawable.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

/**
 * Every member is static and the class is package-private, so it is used only as a helper
 * namespace by classes in the same package.
 */
class Utils {

    /**
     * Created by the first getPrefs call and reused afterwards, so the Context passed on that
     * first call decides the preferences file for the life of the process.
     */
    private static SharedPreferences prefs;
    /**
     * Held separately from prefs and reused by every setPrefs call; it is built from the same
     * preferences file name as getPrefs.
     */
    private static SharedPreferences.Editor editor;
    /**
     * A value of -1 means no image has been picked yet; getIdImg replaces it with a value from 0
     * to 17 and resetIdImg restores -1.
     */
    private static short idImg = -1;

    /**
     * Asks Play for a ReviewInfo asynchronously and launches the review flow only if that request
     * succeeds; a failed request is ignored and the launch result is not observed.
     */
    public static void showInAppReview(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow(activity, reviewInfo);
            }
        });
    }

    /**
     * Reads the currently active network only; it returns true when that network uses Wi-Fi,
     * cellular or Ethernet transport, without checking whether the internet is actually reachable
     * through it.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Network network = connectivityManager.getActiveNetwork();
        // No active network, for example in airplane mode, means offline.
        if (network == null) return false;

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

        // Capabilities can be null if the network disconnects between the two calls.
        if (capabilities == null) return false;

        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    /**
     * Shows a single-button notice; callers may run on any thread because the dialog work is
     * posted with runOnUiThread.
     */
    static void boxAviso(Activity ctx, String titulo, String mensagem, boolean closeActivity) {
        ctx.runOnUiThread(() -> {
            // Showing a dialog on a finishing activity would attach a window to a dead token, so
            // the request is dropped instead.
            if (ctx.isFinishing()) {
                return;
            }

            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Touching outside does not close the notice, so the button is the only way to dismiss
            // it and, when requested, finish the activity.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.show_aviso_checkbox);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((TextView) dialog.findViewById(R.id.ttitle)).setText(titulo);
            ((TextView) dialog.findViewById(R.id.tmsg)).setText(mensagem);

            // This shares the checkbox layout with boxAvisoCheckBox, so the cancel button and the
            // checkbox are hidden here and only btn1 remains.
            dialog.findViewById(R.id.cancel).setVisibility(View.GONE);
            dialog.findViewById(R.id.tcheckBox).setVisibility(View.GONE);
            dialog.findViewById(R.id.btn1).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btn1).setOnClickListener(v -> {
                if (!ctx.isFinishing()) {
                    dialog.dismiss();
                }
                // The activity is finished even when it was already finishing and the dialog was
                // left undismissed.
                if (closeActivity) {
                    ctx.finish();
                }
            });

            dialog.show();
        });
    }

    /**
     * Like boxAviso, but with a "don't show again" checkbox whose state is stored under the
     * preference key flag; a null flag gives a plain notice.
     */
    static void boxAvisoCheckBox(Activity ctx, String titulo, String mensagem, String flag, boolean closeActivity) {
        ctx.runOnUiThread(() -> {
            if (ctx.isFinishing()) {
                return;
            }

            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.show_aviso_checkbox);
            // requireNonNull throws right here if the dialog has no window, rather than failing
            // later inside setLayout.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((TextView) dialog.findViewById(R.id.ttitle)).setText(titulo);
            TextView tmsg = dialog.findViewById(R.id.tmsg);
            CheckBox checkBox = dialog.findViewById(R.id.tcheckBox);
            tmsg.setText(mensagem);

            // With closeActivity true, only the cancel button is shown; pressing it dismisses the
            // dialog and then finishes the activity.
            if (closeActivity) {
                dialog.findViewById(R.id.btn1).setVisibility(View.GONE);
                dialog.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
                    if (!ctx.isFinishing()) {
                        dialog.dismiss();
                    }

                    if (closeActivity) {
                        ctx.finish();
                    }
                });
            } else {
                // With closeActivity false, only btn1 is shown; closeActivity is false in this
                // branch, so pressing btn1 just dismisses the dialog.
                dialog.findViewById(R.id.btn1).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.cancel).setVisibility(View.GONE);
                dialog.findViewById(R.id.btn1).setOnClickListener(v -> {
                    if (!ctx.isFinishing()) {
                        dialog.dismiss();
                    }

                    if (closeActivity) {
                        ctx.finish();
                    }
                });
            }

            if (flag == null) {
                // INVISIBLE keeps the checkbox's space in the layout, unlike the GONE used in
                // boxAviso.
                checkBox.setVisibility(View.INVISIBLE);
                dialog.show();
            } else {
                // Every toggle writes the current checked state straight to preferences, so
                // unchecking again clears the suppression before the dialog closes.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    SharedPreferences.Editor editor = getPrefs(ctx).edit();
                    editor.putBoolean(flag, buttonView.isChecked());
                    editor.apply();
                });

                // When the flag was saved as true, the dialog is never shown; if closeActivity is
                // set, the activity is finished immediately, as if the user had pressed the
                // button.
                if (getPrefs(ctx).getBoolean(flag, false)) {
                    dialog.hide();
                    if (closeActivity) ctx.finish();
                } else {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Short toast posted to the UI thread so it can be called from background work.
     */
    static void toaskAviso(Activity ctx, String mensagem) {
        ctx.runOnUiThread(() -> Toast.makeText(ctx, mensagem, Toast.LENGTH_SHORT).show());
    }

    /**
     * On API 24 and later, the legacy mode keeps the paragraph handling of the single-argument
     * call used on older versions.
     */
    static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Lazily opens the private preferences file whose name comes from R.string.prefs_unit_id and
     * returns the same instance on later calls.
     */
    static SharedPreferences getPrefs(Context ctx) {
        if (prefs == null)
            prefs = ctx.getSharedPreferences(ctx.getString(R.string.prefs_unit_id), Context.MODE_PRIVATE);
        return prefs;
    }

    /**
     * Stores an int asynchronously through apply; the write reaches the same file that getPrefs
     * reads.
     */
    static void setPrefs(Context ctx, String key, int value) {
        if (editor == null)
            editor = ctx.getSharedPreferences(ctx.getString(R.string.prefs_unit_id), Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Texts shorter than 500 characters get a chooser dialog for sharing as text or as an image;
     * for example, 499 characters shows the dialog, while 500 goes straight to a plain-text share.
     */
    static void shareOption(Activity ctx, String texto, String autor) {
        if (texto.length() < 500) {
            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.showaviso);
            TextView titulo = dialog.findViewById(R.id.textView2);
            titulo.setTextColor(Color.BLACK);
            titulo.setText(ctx.getString(R.string.shareoption));
            Button btnTexto = dialog.findViewById(R.id.btn01);
            Button btnImagem = dialog.findViewById(R.id.btn02);
            Button fechar = dialog.findViewById(R.id.fechar);
            fechar.setOnClickListener(v -> dialog.dismiss());

            btnTexto.setText(ctx.getString(R.string.txt));
            btnTexto.setTextColor(Color.WHITE);
            btnTexto.setOnClickListener(v -> {
                // Shared text is built as the quoted text, a blank line, the author, a blank line,
                // then "App: " and the app name.
                share(ctx, "\"" + texto + "\"\n\n" + autor + "\n\nApp: " + ctx.getString(R.string.app_name));
                dialog.dismiss();
            });

            btnImagem.setText(ctx.getString(R.string.img));
            btnImagem.setOnClickListener(v -> {
                Intent intent = new Intent(ctx, ManipulaImagemText.class);
                // The image activity receives the text already wrapped in quotes and the author
                // separately under the extras "texto" and "autor".
                intent.putExtra("texto", "\"" + texto + "\"");
                intent.putExtra("autor", autor);
                ctx.startActivity(intent);

                dialog.dismiss();
            });

            dialog.show();
        } else {
            share(ctx, "\"" + texto + "\"\n\n" + autor + "\n\nApp: " + ctx.getString(R.string.app_name));
        }
    }

    /**
     * Sends plain text through the system chooser titled with the app name; request code 1 is what
     * the calling activity's onActivityResult will see.
     */
    private static void share(Activity ctx, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        ctx.startActivityForResult(Intent.createChooser(intent, ctx.getString(R.string.app_name)), 1);
    }

    /**
     * Builds a file-scheme Uri from the path without checking that the file exists.
     */
    static Uri getImageUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Maps a font id from getFonts to a Typeface; 1001 and 1008 also get synthetic bold, and any
     * unknown id falls back to the same sans-serif bold italic as id 1000.
     */
    static Typeface getTypecace(Activity ctx, int id) {
        switch (id) {
            case 1000:
                return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            case 1001:
                return Typeface.create(ResourcesCompat.getFont(ctx, R.font.alex_brush_regular), Typeface.BOLD);
            case 1002:
                return ResourcesCompat.getFont(ctx, R.font.amadeus);
            case 1003:
                return ResourcesCompat.getFont(ctx, R.font.amatic_bold);
            case 1004:
                return ResourcesCompat.getFont(ctx, R.font.artifika_regular);
            case 1005:
                return ResourcesCompat.getFont(ctx, R.font.bentham);
            case 1006:
                return ResourcesCompat.getFont(ctx, R.font.carousel);
            case 1007:
                return ResourcesCompat.getFont(ctx, R.font.caveatbrush_regular);
            case 1008:
                return Typeface.create(ResourcesCompat.getFont(ctx, R.font.burnstown_dam), Typeface.BOLD);
            case 1009:
                return ResourcesCompat.getFont(ctx, R.font.croissant_one_regular);
            case 1010:
                return ResourcesCompat.getFont(ctx, R.font.caviar_dreams_bolditalic);
            case 1011:
                return ResourcesCompat.getFont(ctx, R.font.opensans_regular);
            case 1012:
                return ResourcesCompat.getFont(ctx, R.font.bp_dots_diamond_bold);
            case 1013:
                return ResourcesCompat.getFont(ctx, R.font.heavy_data);
            case 1014:
                return ResourcesCompat.getFont(ctx, R.font.edo);
            case 1015:
                return ResourcesCompat.getFont(ctx, R.font.helsinki);
        }

        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
    }

    /**
     * Returns a fresh list of the 16 selectable fonts, reusing Structs.Book with id as the font id
     * and setLivro holding the display name; each id matches a case in getTypecace.
     */
    static ArrayList<Structs.Book> getFonts() {
        ArrayList<Structs.Book> list = new ArrayList<>();

        Structs.Book fontList0 = new Structs.Book();
        fontList0.setId(1000);
        fontList0.setLivro("Sans Serif Bold Italic");
        list.add(fontList0);

        Structs.Book fontList1 = new Structs.Book();
        fontList1.setId(1001);
        fontList1.setLivro("Alex Brush Regular Bold");
        list.add(fontList1);

        Structs.Book fontList2 = new Structs.Book();
        fontList2.setId(1002);
        fontList2.setLivro("Amadeus");
        list.add(fontList2);

        Structs.Book fontList3 = new Structs.Book();
        fontList3.setId(1003);
        fontList3.setLivro("Amatic Bold");
        list.add(fontList3);

        Structs.Book fontList4 = new Structs.Book();
        fontList4.setId(1004);
        fontList4.setLivro("Artifika Regular");
        list.add(fontList4);

        Structs.Book fontList5 = new Structs.Book();
        fontList5.setId(1005);
        fontList5.setLivro("Bentham");
        list.add(fontList5);

        Structs.Book fontList6 = new Structs.Book();
        fontList6.setId(1006);
        fontList6.setLivro("Carousel");
        list.add(fontList6);

        Structs.Book fontList7 = new Structs.Book();
        fontList7.setId(1007);
        fontList7.setLivro("Caveatbrush Regular");
        list.add(fontList7);

        Structs.Book fontList8 = new Structs.Book();
        fontList8.setId(1008);
        fontList8.setLivro("Burnstown Dam");
        list.add(fontList8);

        Structs.Book fontList9 = new Structs.Book();
        fontList9.setId(1009);
        fontList9.setLivro("Croissant One Regular");
        list.add(fontList9);

        Structs.Book fontList10 = new Structs.Book();
        fontList10.setId(1010);
        fontList10.setLivro("Caviar Dreams Bold Italic");
        list.add(fontList10);

        Structs.Book fontList11 = new Structs.Book();
        fontList11.setId(1011);
        fontList11.setLivro("Open Sans Regular");
        list.add(fontList11);

        Structs.Book fontList12 = new Structs.Book();
        fontList12.setId(1012);
        fontList12.setLivro("Dots Diamond Bold");
        list.add(fontList12);

        Structs.Book fontList13 = new Structs.Book();
        fontList13.setId(1013);
        fontList13.setLivro("Heavy Data");
        list.add(fontList13);

        Structs.Book fontList14 = new Structs.Book();
        fontList14.setId(1014);
        fontList14.setLivro("Edo Font");
        list.add(fontList14);

        Structs.Book fontList15 = new Structs.Book();
        fontList15.setId(1015);
        fontList15.setLivro("Helsinki");
        list.add(fontList15);

        return list;
    }

    /**
     * Maps an image id to a background drawable; ids 3, 5, 12, 13 and 14, and anything above 18 or
     * below 0, fall to the default bmp2.
     */
    static int getImageDawable(int id) {
        switch (id) {
            case 0:
                return R.drawable.bmp1;
            case 1:
                return R.drawable.bmp2;
            case 2:
                return R.drawable.bmp3;
            case 4:
                return R.drawable.bmp18;
            case 6:
                return R.drawable.bmp7;
            case 7:
                return R.drawable.bmp8;
            case 8:
                return R.drawable.bmp9;
            case 9:
                return R.drawable.bmp10;
            case 10:
                return R.drawable.bmp11;
            case 11:
                return R.drawable.bmp12;
            case 15:
                return R.drawable.bmp17;
            case 16:
                return R.drawable.bmp19;
            case 17:
                return R.drawable.bmp21;
            case 18:
                return R.drawable.bmp20;
            default:
                return R.drawable.bmp2;
        }
    }

    /**
     * Picks a background id once and returns it unchanged on later calls until resetIdImg is
     * called.
     */
    static short getIdImg() {
        // The remainder by 18 limits the value to 0 to 17; for example, if nextInt returns 40,
        // then 40 % 18 = 4, and getImageDawable(4) gives bmp18.
        if (idImg == -1) idImg = (short) (new Random().nextInt(451564987) % 18);
        return idImg;
    }

    /**
     * The next getIdImg call will draw a new random id.
     */
    static void resetIdImg() {
        idImg = -1;
    }

    /**
     * Matches language codes as substrings anywhere in the file name, checked in this order so the
     * first hit wins; for example, "biblia_en_kjv" returns the English label.
     */
    static String getNameLang(Context ctx, String fileLang) {
        if (fileLang.contains("pt_")) {
            return ctx.getString(R.string.portugues);
        } else if (fileLang.contains("en_")) {
            return ctx.getString(R.string.ingles);
        } else if (fileLang.contains("es_")) {
            return ctx.getString(R.string.espanhol);
        } else if (fileLang.contains("de_")) {
            return ctx.getString(R.string.alemao);
        } else if (fileLang.contains("fr_")) {
            return ctx.getString(R.string.frances);
        } else if (fileLang.contains("zh_")) {
            return ctx.getString(R.string.chines);
        } else if (fileLang.contains("vi_")) {
            return ctx.getString(R.string.vietnamita);
        } else if (fileLang.contains("ru_")) {
            return ctx.getString(R.string.russo);
        } else if (fileLang.contains("ro_")) {
            return ctx.getString(R.string.romeno);
        } else if (fileLang.contains("ko_")) {
            return ctx.getString(R.string.coreano);
        } else if (fileLang.contains("fi_")) {
            return ctx.getString(R.string.finlandes);
        } else if (fileLang.contains("eo_")) {
            return ctx.getString(R.string.esperanto);
        } else if (fileLang.contains("el_")) {
            return ctx.getString(R.string.grego);
        } else if (fileLang.contains("ar_")) {
            return ctx.getString(R.string.arabe);
        } else {
            // No known code matched, so callers get an empty label.
            return "";
        }
    }

    /**
     * Each call parses its hex string again and returns a packed ARGB colour int.
     */
    static int getColor(int option) {
        // Options 1 to 5 map to fixed ARGB colours parsed from hex strings; any other option gives
        // the light grey of R.color.grey_100.
        switch (option) {
            case 1: {
                return Color.parseColor("#A020F0");
            }
            case 2: {
                return Color.parseColor("#0000FF");
            }
            case 3: {
                return Color.parseColor("#00ff00");
            }
            case 4: {
                return Color.parseColor("#FF4500");
            }
            case 5: {
                return Color.parseColor("#FF4081");
            }
        }

        return Color.parseColor("#F5F5F5");
    }
}
