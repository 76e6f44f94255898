/*
 * Renders a caller-supplied text and author line onto a background bitmap, lets the user change
 * the background, font, colour, size and vertical position, and shares the result as an image. The
 * fields image, typeface, colorText, fsize and position hold the current choices. Each control
 * handler changes one of them and calls showConfigImage, which redraws from the untouched image
 * through writeTextOnDrawable, so edits never pile up on one bitmap. A new background comes from
 * the built-in thumbnail dialog, or from the gallery picker, then uCrop, then onActivityResult.
 * For non-premium users an interstitial ad is loaded on create and shown in onDestroy if it
 * loaded.
 */
package com.cydedor.bibliaharpacrista;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * ManipulaImagemText é uma Activity que permite aos usuários criar uma imagem com texto incluinde mudança fonte e tamanho.
 * Ela também pode compartilhar a imagem criada
 */
public class ManipulaImagemText extends BaseActivity implements View.OnClickListener {

    /**
     * Font for the main text and the author line; starts as sans-serif bold italic and is replaced
     * by the font dialog.
     */
    private Typeface typeface;
    /**
     * colorText colours the text, the author and the size radio labels; fsize is the base text
     * size in dp before bitmap scaling (15, 20 or 25 from t1–t3); position selects the vertical
     * placement: 1 top, 2 centre, 3 bottom.
     */
    private int colorText, fsize, position;
    /**
     * texto and autor come from the launching intent; appName is drawn as a small footer on every
     * rendered image.
     */
    private String texto, autor, appName;
    /**
     * Clean background bitmap; it is only read and copied when rendering, so swapping it is enough
     * to change the background.
     */
    private Bitmap image;

    /**
     * Request code that lets onActivityResult tell a uCrop result apart from other results.
     */
    private static final int UCROP_REQUEST = 2001;

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * activity is started; a null uri means the user closed the picker without choosing.
     */
    private final ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> pickMediaLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            uri -> {
                if (uri != null) {
                    startCrop(uri);
                } else {
                    Utils.toaskAviso(this, "Nenhuma imagem selecionada");
                }
            });

    /**
     * Stays null until an ad loads, and always for premium users, so onDestroy checks it before
     * showing.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manipula_img_msg);
        applySystemInsets(findViewById(R.id.root));

        // The activity requires extras; without them requireNonNull throws here. texto must also
        // be non-null, because parseMensagem splits it on every render.
        this.texto = Objects.requireNonNull(getIntent().getExtras()).getString("texto");
        this.autor = Objects.requireNonNull(getIntent().getExtras()).getString("autor");
        this.appName = getString(R.string.app_name);
        // Initial background comes from the image id kept in Utils, which onDestroy resets.
        this.image = BitmapFactory.decodeResource(getResources(), Utils.getImageDawable(Utils.getIdImg()));

        // Defaults equal the values set by the t1 and p2 listeners, so the first preview matches
        // those settings.
        this.fsize = 15;
        this.position = 2;
        this.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
        colorText = ContextCompat.getColor(this, R.color.colorPrimary);

        View myTxt2 = findViewById(R.id.myTxt2);

        // All eight colour buttons share onClick, which maps the clicked view id to a colour.
        findViewById(R.id.b1).setOnClickListener(this);
        findViewById(R.id.b2).setOnClickListener(this);
        findViewById(R.id.b3).setOnClickListener(this);
        findViewById(R.id.b4).setOnClickListener(this);
        findViewById(R.id.b5).setOnClickListener(this);
        findViewById(R.id.b6).setOnClickListener(this);
        findViewById(R.id.b9).setOnClickListener(this);
        findViewById(R.id.b10).setOnClickListener(this);

        RadioButton t1 = findViewById(R.id.t1);
        RadioButton t2 = findViewById(R.id.t2);
        RadioButton t3 = findViewById(R.id.t3);
        RadioButton p1 = findViewById(R.id.p1);
        RadioButton p2 = findViewById(R.id.p2);
        RadioButton p3 = findViewById(R.id.p3);

        findViewById(R.id.btn_left).setOnClickListener(v -> finish());

        findViewById(R.id.btn_center).setOnClickListener(v -> {
            // Renders a fresh bitmap with the current settings rather than reusing the preview,
            // then hands it to the share flow.
            Bitmap image = writeTextOnDrawable(this.image, parseMensagem(texto), colorText, fsize);
            onClickApp(image);
        });

        findViewById(R.id.btn_right).setOnClickListener(v -> {
            Utils.boxAviso(this, getString(R.string.intrucaouso), getString(R.string.info_manipula_igmagem), false);
        });

        // The ad request is only made for non-premium users; on failure the field is cleared so
        // nothing is shown later.
        if(!SubscriptionManager.getInstance(this).isPremiumActive()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.intertitial_ad_unit_id2), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setImmersiveMode(true);
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
        }
        // First preview; if the background failed to decode, image is null and the user gets the
        // memory error toast instead.
        showConfigImage();

        // Tapping the preview opens the background chooser; the rotate view opens the font
        // chooser.
        findViewById(R.id.image).setOnClickListener(v -> showListImage());
        findViewById(R.id.rotate).setOnClickListener(v -> showListFont());

        // Each listener acts only when its button becomes checked, so the callback for a button
        // being unchecked causes no redraw.
        t1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                fsize = 15;
                showConfigImage();
            }
        });
        t2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                fsize = 20;
                showConfigImage();
            }
        });
        t3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                fsize = 25;
                showConfigImage();
            }

        });
        // Position buttons only set the placement code; writeTextOnDrawable turns it into a y
        // offset.
        p1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                position = 1;
                showConfigImage();
            }
        });
        p2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                position = 2;
                showConfigImage();
            }
        });
        p3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                position = 3;
                showConfigImage();
            }
        });
        myTxt2.setOnClickListener(v -> showListImage());
    }

    @Override
    public void onClick(View v) {
        // Any view id not listed in getColorText falls back to lemon.
        this.colorText = getColorText(v.getId());
        setColorInterface(colorText);
        showConfigImage();
    }

    /**
     * Recolours only the three size radio labels, as a preview of the chosen text colour.
     */
    private void setColorInterface(int colorText){
        RadioButton t1 = findViewById(R.id.t1);
        RadioButton t2 = findViewById(R.id.t2);
        RadioButton t3 = findViewById(R.id.t3);

        t1.setTextColor(colorText);
        t2.setTextColor(colorText);
        t3.setTextColor(colorText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad is shown while this activity is being destroyed, after the user has left the
        // screen.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ManipulaImagemText.this);
        }
        Utils.resetIdImg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful uCrop result replaces the background; the decoded square image is then
        // redrawn with the current text settings.
        if ((requestCode == UCROP_REQUEST) && (resultCode == RESULT_OK)) {
            if (data != null) {
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    try (InputStream cortada = getContentResolver().openInputStream(resultUri)) {
                        // decodeStream returns null for data it cannot decode; showConfigImage
                        // then reports the error instead of drawing.
                        image = BitmapFactory.decodeStream(cortada);
                        showConfigImage();
                    } catch (Exception e) {
                        android.util.Log.e("ManipulaImagemText", "Erro ao carregar imagem cortada", e);
                        Utils.toaskAviso(this, "Erro ao processar imagem");
                    }
                }
            }
        } else if (requestCode == UCROP_REQUEST && resultCode == UCrop.RESULT_ERROR) {
            // uCrop marks a failed crop with RESULT_ERROR and puts the Throwable in the intent,
            // which getError reads back for the log.
            android.util.Log.e("ManipulaImagemText", "Erro no crop", UCrop.getError(data));
            Utils.toaskAviso(this, "Erro ao cortar imagem");
        }
    }

    private void openGallery() {
        // Restricts the system picker to images, so startCrop always gets an image URI.
        pickMediaLauncher.launch(new androidx.activity.result.PickVisualMediaRequest.Builder()
            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
            .build());
    }

    private void startCrop(Uri sourceUri) {
        // A timestamped file name in the cache directory gives each crop its own output file.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        // Forces a square crop capped at 1080×1080, the same width that getScaledTextSize treats
        // as scale 1.0.
        UCrop.of(sourceUri, destinationUri)
            .withAspectRatio(1, 1)
            .withMaxResultSize(1080, 1080)
            .start(this, UCROP_REQUEST);
    }

    /**
     * Always renders onto a copy of image, so calling it after every setting change never stacks
     * text from earlier renders.
     */
    private void showConfigImage(){
        ImageView imageView = findViewById(R.id.image);
        if(image != null) {
            imageView.setImageDrawable(new BitmapDrawable(getResources(),
                    writeTextOnDrawable(this.image, parseMensagem(texto), colorText, fsize)));
        } else {
            android.util.Log.e("ManipulaImagemText", "Image bitmap is null");
            Utils.toaskAviso(this, getString(R.string.err_memoria));
        }
    }

    /**
     * Copies the bitmap, lays out the wrapped text centred at the chosen height, draws the author
     * below it and the app name near the bottom. If anything throws, it returns the copy if one
     * was made, otherwise the input bitmap.
     */
    private Bitmap writeTextOnDrawable(Bitmap bitmap, String text, int colorText, int initFontSize) {
        float density = getResources().getDisplayMetrics().density;
        Bitmap resultBitmap = null;
        try {
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            // A bitmap can report a null config; ARGB_8888 is used so copy still gets a valid
            // format.
            if(bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // copy(..., true) gives a mutable bitmap, which Canvas requires; the source stays
            // clean for later renders.
            resultBitmap = bitmap.copy(bitmapConfig, true);

            // Text size follows the bitmap width, so thumbnails and 1080px crops get proportionate
            // text.
            int finalFontSize = getScaledTextSize(resultBitmap, initFontSize);

            TextPaint textPaintF = getTextPaint(colorText, typeface, finalFontSize, density);
            // Footer paint uses a fixed colour, font and size 10, and this size is not scaled to
            // the bitmap.
            TextPaint textPaintFS = getTextPaint(ContextCompat.getColor(this, R.color.colorPrimary), Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC), 10, density);

            Canvas canvas = new Canvas(resultBitmap);

            // Main text wraps at 90% of the image width; the footer gets the full width minus
            // 10dp.
            int widthWord = (int) ( canvas.getWidth() * 0.90f );
            int widthWordFS = canvas.getWidth() - (int) (10.0f * density);

            StaticLayout staticLayout = getStaticLayou(text, textPaintF, widthWord);
            StaticLayout staticLayoutFS = getStaticLayou(appName, textPaintFS, widthWordFS);

            float x_pos = (resultBitmap.getWidth() / 2.0f );
            float y_pos;

            // Example with height 1080 and text block height 200: position 1 gives (1080−200)/8 =
            // 110, position 3 gives 880 (block flush with the bottom), any other value gives 440.
            if(position == 1){
                y_pos = ((resultBitmap.getHeight() - staticLayout.getHeight())  / 8.0f );
            } else if(position == 3){
                y_pos = (resultBitmap.getHeight() - staticLayout.getHeight());
            } else {
                y_pos = ((resultBitmap.getHeight() - staticLayout.getHeight())  / 2.0f );
            }

            // save/restore limits the translate to the StaticLayout draw, so the later drawText
            // calls use unshifted bitmap coordinates.
            canvas.save();

            canvas.translate(x_pos, y_pos);

            staticLayout.draw(canvas);
            canvas.restore();

            // Scale author text size proportionally too
            int finalAuthorSize = getScaledTextSize(resultBitmap, fsize);
            // The author baseline sits at the bottom edge of the text block, centred on the same
            // x.
            canvas.drawText(autor, x_pos, (y_pos+staticLayout.getHeight()), getTextPaint(colorText, typeface, finalAuthorSize, density));
            // App name baseline is placed one footer-layout height above the bottom edge, starting
            // at one eighth of the width.
            canvas.drawText(appName, resultBitmap.getWidth() / 8.0f, resultBitmap.getHeight() - staticLayoutFS.getHeight(), textPaintFS);
        }
        catch (Exception e) {
            android.util.Log.e("ManipulaImagemText", "Error in writeTextOnDrawable: " + e.getMessage());
            Utils.toaskAviso(this, getString(R.string.err_memoria));
        }

        return resultBitmap != null ? resultBitmap : bitmap;
    }

    /**
     * Centred layout with 4px extra line spacing and no font padding; the newlines inserted by
     * parseMensagem force line breaks before width-based wrapping applies.
     */
    private StaticLayout getStaticLayou(String text, TextPaint textPaint, int wightWord) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, wightWord)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(4, 1.0f)
                .setIncludePad(false)
                .build();
    }

    private TextPaint getTextPaint(int color, Typeface type, int fsize, float density){
        // The size is converted from dp to pixels with rounding; for example 15 at density 2.0
        // gives 30.5px.
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        tp.setStyle(Paint.Style.FILL);
        tp.setColor(color);
        tp.setTypeface(type);
        tp.setTextAlign(Paint.Align.CENTER);
        tp.setTextSize(fsize * density + 0.5f);
        // Shadow in the same colour, radius 1 and shifted 1px down, thickens the glyph edges.
        tp.setShadowLayer(1f, 0f, 1f, color);

        return tp;
    }

    /**
     * Wraps the text by character count: each word counts its length plus one space, and a newline
     * goes before the word that pushes the count to numChar or more.
     */
    private String  parseMensagem(String texto){
        String[] temp_aux = texto.split("[ ]");
        List<String> temp = new ArrayList<>(Arrays.asList(temp_aux));

        int numChar = 25;
        int i = 0;
        StringBuilder strBuilder = new StringBuilder();

        // Only sizes 30 and 40 change the limit; with the 15, 20 and 25 set by the radio buttons,
        // numChar stays 25.
        if( fsize == 30 ){
            numChar = 40;
        }else if( fsize == 40 ){
            numChar = 30;
        }

        // Example with numChar 25 and words of lengths 2, 3, 9, 3, 7: the running count goes 3, 7,
        // 17, 21, then 29, so a newline precedes the fifth word and the count restarts at 8. A
        // first word of 24 or more characters gets a leading newline, and repeated spaces yield
        // empty words that each count 1.
        for (String str: temp) {
            i+=str.length()+1;
            if(i<numChar){
                strBuilder.append(str).append(" ");
            }else{
                strBuilder.append("\n").append(str).append(" ");
                i = str.length()+1;
            }
        }

        return strBuilder.toString();
    }

    /**
     * Shows a loading dialog, saves the rendered bitmap to the shared image store, then opens a
     * share chooser carrying the image and the store page link; the dialog is dismissed once the
     * chooser has been started or the error shown.
     */
    private void onClickApp(Bitmap image) {

        ProgressDialog_ progressDialog_ = new ProgressDialog_(ManipulaImagemText.this);
        progressDialog_.setMessage( getString(R.string.loading) );
        progressDialog_.show();

        progressDialog_.wait(ManipulaImagemText.this, 3);

        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            // insertImage returns null on failure. Uri.parse(null) then throws, and the catch
            // below logs it and tells the user.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), image, getString(R.string.app_name), null);

            Uri screenshotUri = Uri.parse(path);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            intent.setType("image/*");
            // Grants receiving apps read access to the image URI in EXTRA_STREAM.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(intent, getString(R.string.app_name)));

        } catch (Exception e) {
            android.util.Log.e("ManipulaImagemText", "Error in onClickApp: " + e.getMessage());
            Utils.toaskAviso(this, "Erro ao compartilhar imagem");
        }

        progressDialog_.dismiss();
    }

    /**
     * Maps each colour button id to a colour resource; unknown ids get lemon, the same as b9.
     */
    private int getColorText(int id) {
        if(id == R.id.b1){
            return ContextCompat.getColor(this, R.color.colorPrimary);
        } else if(id == R.id.b2){
            return ContextCompat.getColor(this, R.color.red);
        } else if(id == R.id.b3){
            return ContextCompat.getColor(this, R.color.yellow);
        } else if(id == R.id.b4){
            return ContextCompat.getColor(this, R.color.pink);
        } else if(id == R.id.b5){
            return ContextCompat.getColor(this, R.color.purple);
        } else if(id == R.id.b6){
            return ContextCompat.getColor(this, R.color.colorPrimaryDark);
        } else if(id == R.id.b9){
            return ContextCompat.getColor(this, R.color.lemon);
        } else if(id == R.id.b10){
            return ContextCompat.getColor(this, R.color.colorblue);
        } else {
            return ContextCompat.getColor(this, R.color.lemon);
        }
    }

    /**
     * Calculate scaled text size based on bitmap dimensions for consistent display across image sizes
     * @param bitmap The background bitmap
     * @param baseSize The base font size
     * @return Scaled font size
     */
    private int getScaledTextSize(Bitmap bitmap, int baseSize) {
        // Worked example with base 25 (min 15, max 35): width 540 gives 12, raised to 15; width
        // 1080 gives 25; width 2000 gives 46, capped at 35.
        if (bitmap == null) return baseSize;
        
        // Scale factor based on the bitmap width relative to a standard 1080px width
        float scaleFactor = bitmap.getWidth() / 1080.0f;
        
        // Apply scale, but ensure minimum size for readability and maximum size for large images
        int scaledSize = (int) (baseSize * scaleFactor);
        int minSize = (int) (baseSize * 0.6f);
        int maxSize = (int) (baseSize * 1.4f);
        
        return Math.min(Math.max(scaledSize, minSize), maxSize);
    }

    /**
     * Shows a Dialog with images
     * Allows user to choice  image to work in background
     */
    private void showListImage() {
        // Decodes the 13 background drawables off the UI thread, shrinks each to 350×350 for the
        // grid, then builds the adapter and shows the dialog on the UI thread. Choosing a
        // thumbnail reloads that drawable at full size as the new background.
        final Dialog dialog = new Dialog(this);
        final ArrayList<Bitmap> images = new ArrayList<>();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog; b18 closes it and b17 closes it and opens
        // the gallery.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.show_list_img);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rv.addItemDecoration(new GridDecoration(this));

        dialog.findViewById(R.id.b17).setOnClickListener(v -> {
            dialog.dismiss();
            openGallery();
        });
        dialog.findViewById(R.id.b18).setOnClickListener(v -> {
            dialog.dismiss();
        });

        final ProgressDialog_ progressDialog_ = new ProgressDialog_(ManipulaImagemText.this);
        progressDialog_.setMessage("Aguarde...");
        progressDialog_.show();

        new Thread(() -> {
            // If the activity is already finishing, no thumbnails are decoded.
            if(!isFinishing()) {
                try {
                    final int [] imgs = new int[]{
                            R.drawable.bmp1, R.drawable.bmp2, R.drawable.bmp3,
                            R.drawable.bmp19, R.drawable.bmp18, R.drawable.bmp21,
                            R.drawable.bmp7, R.drawable.bmp8, R.drawable.bmp9,
                            R.drawable.bmp10, R.drawable.bmp11, R.drawable.bmp12,
                            R.drawable.bmp20
                    };

                    // The thumbnail list is filled in the same order as imgs, so an adapter
                    // position also indexes imgs.
                    for (int img : imgs) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), img);
                        //scale for relase memory
                        bitmap = Bitmap.createScaledBitmap(bitmap, 350, 350, false);
                        images.add(bitmap);
                    }

                    runOnUiThread(() -> {
                        try {
                             ImageGridAdapter adapter = new ImageGridAdapter(ManipulaImagemText.this, images);
                            rv.setAdapter(adapter);
                            progressDialog_.dismiss();

                            adapter.setClickListener(position -> {
                                // Decodes the full-size drawable, not the 350px thumbnail, so the
                                // render keeps full resolution.
                                image = BitmapFactory.decodeResource(getResources(), imgs[position]);
                                showConfigImage();
                                dialog.dismiss();
                            });
                        } catch (OutOfMemoryError e) {
                            android.util.Log.e("ManipulaImagemText", "OutOfMemoryError in showListImage: " + e.getMessage());
                            Utils.toaskAviso(this, getString(R.string.err_memoria));

                        }
                        // Runs after the adapter step even if it ran out of memory, so the dialog
                        // still opens.
                        dialog.show();
                    });
                } catch (OutOfMemoryError e) {
                    android.util.Log.e("ManipulaImagemText", "OutOfMemoryError in showListImage: " + e.getMessage());
                    Utils.toaskAviso(this, getString(R.string.err_memoria));
                }
            }
        }).start();
    }

    /**
     * Shows a Dialog with item
     * Allows user to choice  font to apply on the image with text
     */
    private void showListFont() {
        // Lists the fonts from Utils.getFonts, each previewed in its own typeface. Choosing one
        // replaces typeface through the same Utils.getTypecace lookup by item id and redraws the
        // preview.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.choice1);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = dialog.findViewById(R.id.title);
        final RecyclerView rvItem = dialog.findViewById(R.id.rvItem);
        rvItem.setLayoutManager(new LinearLayoutManager(this));
        title.setText(getString(R.string.fontchoice));
        final MyRecyclerViewAdapterChoice1 adapterr = new MyRecyclerViewAdapterChoice1(this, Utils.getFonts());
        rvItem.setAdapter(adapterr);

        adapterr.setClickListener((view, position) -> {

            typeface = Utils.getTypecace(this, adapterr.getItem(position).getId());
            showConfigImage();
            dialog.dismiss();
        });

        dialog.show();
    }
}
