/*
 * Tests ManipulaImagemText, the screen that turns a verse into an image. It covers sharing from
 * the verse dialog, choosing a gallery photo that UCrop crops, moving the text up or down, and the
 * line wrapping of parseMensagem. Midia is registered under MediaStore's authority, so the image
 * the screen saves lands in a cache file that the test can decode. Helpers open the screen with a
 * text and an author, open the background grid, read the ImageView's bitmap, and find the first
 * row of ink.
 */
package com.cydedor.bibliaharpacrista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagemTest {

    /** O provedor do MediaStore que o sistema teria (a parte do hospedeiro): guarda a imagem num arquivo. */
    public static class Midia extends ContentProvider {
        /**
         * Set by openFile and read after sharing to decode what was written; it stays null until a
         * file is opened.
         */
        static File arquivo;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues v) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every open writes to the same midia.jpg in the cache directory.
            arquivo = new File(getContext().getCacheDir(), "midia.jpg");
            return ParcelFileDescriptor.open(arquivo, ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Before
    public void setUp() {
        Inicio.limpa();
    }

    @Test
    public void compartilhaOVersiculoComoImagem() {
        MainActivity main = Inicio.abre();
        // Runs pending work so the reader's rows are bound before row 0 is read.
        Inicio.espera();
        RecyclerView versos = main.findViewById(R.id.rvItem);
        String verso = ((TextView) versos.getChildAt(0).findViewById(R.id.tv1)).getText().toString();
        Utils.shareOption(main, verso, "Gênesis 1:1");
        // btn02 of the share options dialog takes the image route, which starts
        // ManipulaImagemText.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn02).performClick();
        Intent abre = shadowOf(main).getNextStartedActivity();
        assertEquals("\"" + verso + "\"", abre.getStringExtra("texto"));
        // Robolectric records started activities without launching them, so the screen is built
        // from the recorded intent.
        ManipulaImagemText tela = Robolectric.buildActivity(ManipulaImagemText.class, abre).setup().get();
        // The provider must exist before the share button writes the image through MediaStore.
        Robolectric.setupContentProvider(Midia.class, MediaStore.AUTHORITY);

        // The tap saves the image through the provider and starts a chooser around an ACTION_SEND
        // intent.
        tela.findViewById(R.id.btn_center).performClick();
        Intent chooser = shadowOf(tela).getNextStartedActivity();
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("image/*", envio.getType());
        assertEquals(Uri.parse("content://media/external/images/media/1"), envio.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap enviada = BitmapFactory.decodeFile(Midia.arquivo.getPath());
        assertEquals(imagem(tela).getWidth(), enviada.getWidth());
        // The saved file has the on-screen width, and text ink appears below the first row.
        assertTrue(tinta(enviada) > 0);
    }

    @Test
    public void fotoDaGaleriaCortadaQuadradaComNoMaximo1080() throws Exception {
        ManipulaImagemText tela = abre("\"Amostra\"");
        File foto = new File(tela.getCacheDir(), "foto.png");
        // A 2000x1500 green photo with a red strip 250 pixels wide down its left edge.
        Bitmap origem = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        origem.eraseColor(Color.GREEN);
        Paint vermelho = new Paint();
        vermelho.setColor(Color.RED);
        new Canvas(origem).drawRect(0, 0, 250, 1500, vermelho);
        try (FileOutputStream out = new FileOutputStream(foto)) {
            origem.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity sombra = shadowOf(tela);

        Dialog grade = galeria(tela);
        // The background grid lists 13 items.
        assertEquals(13, ((RecyclerView) grade.findViewById(R.id.rv)).getAdapter().getItemCount());
        // b17 starts a picker for result; answering it with the photo's URI makes the screen start
        // UCrop with request code 2001.
        grade.findViewById(R.id.b17).performClick();
        sombra.receiveResult(sombra.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(foto)));
        ShadowActivity.IntentForResult corte = sombra.getNextStartedActivityForResult();
        assertEquals(2001, corte.requestCode);
        // Creating UCropActivity is enough for it to finish with a result, which is read back
        // right away.
        UCropActivity ucrop = Robolectric.buildActivity(UCropActivity.class, corte.intent).create().get();
        Intent resultado = shadowOf(ucrop).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(ucrop).getResultCode());
        Bitmap jpeg = BitmapFactory.decodeFile(UCrop.getOutput(resultado).getPath());
        assertEquals(1080, jpeg.getWidth());
        // The output is square and no larger than 1080.
        assertEquals(1080, jpeg.getHeight());
        sombra.receiveResult(corte.intent, Activity.RESULT_OK, resultado);
        Bitmap fundo = imagem(tela);
        assertEquals(1080, fundo.getWidth());
        // Pixel (2,2) is green: a centred 1500-wide square starts at (2000 - 1500) / 2 = 250,
        // exactly where the red strip ends.
        assertTrue(Color.green(fundo.getPixel(2, 2)) > 200 && Color.red(fundo.getPixel(2, 2)) < 60);

        galeria(tela).findViewById(R.id.b17).performClick();
        // A cancelled pick shows a toast and starts no crop.
        sombra.receiveResult(sombra.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Nenhuma imagem selecionada", ShadowToast.getTextOfLatestToast());
        assertNull(sombra.getNextStartedActivityForResult());
    }

    @Test
    public void posicaoDoTextoEmCimaNoMeioEmBaixo() {
        ManipulaImagemText tela = abre("\"Quem planta paz colhe um dia calmo e uma noite de sono tranquilo\"");
        // The text starts in the middle; p1 moves it to the top and p3 to the bottom.
        int meio = tinta(imagem(tela));
        tela.findViewById(R.id.p1).performClick();
        int cima = tinta(imagem(tela));
        tela.findViewById(R.id.p3).performClick();
        int baixo = tinta(imagem(tela));

        // topo (H-h)/8, meio (H-h)/2, base H-h: de cima ao meio 3/8 de (H-h), do meio à base 4/8.
        assertEquals(4.0 / 3, (double) (baixo - meio) / (meio - cima), 0.1);
    }

    @Test
    public void quebraAntesDaPalavraQueChegaA25() throws Exception {
        // parseMensagem is private, so it is called through reflection.
        Method parse = ManipulaImagemText.class.getDeclaredMethod("parseMensagem", String.class);
        parse.setAccessible(true);
        ManipulaImagemText tela = abre("\"x\"");

        // A newline goes before a word when the line so far plus the word and its trailing space
        // reaches 25. Here 12 + 12 = 24 keeps the b's, and 24 + 2 = 26 breaks before c. Next, 12 +
        // 13 = 25 breaks before twelve b's. Last, 0 + 25 puts a newline before a 24-letter word.
        assertEquals("aaaaaaaaaaa bbbbbbbbbbb \nc ", parse.invoke(tela, "aaaaaaaaaaa bbbbbbbbbbb c"));
        assertEquals("aaaaaaaaaaa \nbbbbbbbbbbbb ", parse.invoke(tela, "aaaaaaaaaaa bbbbbbbbbbbb"));
        assertEquals("\nabcdefghijklmnopqrstuvwx ", parse.invoke(tela, "abcdefghijklmnopqrstuvwx"));
    }

    private static ManipulaImagemText abre(String texto) {
        // The text comes already in quotes, the same form the share path sends.
        Intent intent = new Intent().putExtra("texto", texto).putExtra("autor", "Salmos 23:1");
        return Robolectric.buildActivity(ManipulaImagemText.class, intent).setup().get();
    }

    /** A grade de fundos, aberta pela imagem; as miniaturas saem de outra thread. */
    private static Dialog galeria(ManipulaImagemText tela) throws InterruptedException {
        // Tapping the image opens the background grid.
        tela.findViewById(R.id.image).performClick();
        Inicio.espera();
        // Polls until the latest dialog is showing with its grid inflated, since thumbnails come
        // from another thread.
        Inicio.aguarda(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.rv) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static Bitmap imagem(ManipulaImagemText tela) {
        return ((BitmapDrawable) ((ImageView) tela.findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    /** A primeira linha da imagem que difere do fundo (-1 se nenhuma). */
    private static int tinta(Bitmap b) {
        // Pixel (0,0) is taken as the background; a pixel counts as ink when its red, green and
        // blue differences add up to more than 60.
        int fundo = b.getPixel(0, 0);
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(fundo)) + Math.abs(Color.green(p) - Color.green(fundo))
                        + Math.abs(Color.blue(p) - Color.blue(fundo)) > 60) return y;
            }
        }
        return -1;
    }
}
