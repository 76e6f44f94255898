// Stand-in for the uCrop library's UCropActivity (not served), with no crop screen: it crops the
// source image to the requested aspect ratio from its centre, scales it down to fit the maximum
// size, writes a JPEG to the destination and finishes with RESULT_OK and the output Uri, or with
// UCrop.RESULT_ERROR and the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri saida = in.getParcelableExtra(UCrop.SAIDA);
        try {
            Uri entrada = in.getParcelableExtra(UCrop.ENTRADA);
            Bitmap src;
            try (InputStream is = getContentResolver().openInputStream(entrada)) {
                src = BitmapFactory.decodeStream(is);
            }
            if (src == null) throw new IOException("Imagem ilegível: " + entrada);

            int w = src.getWidth(), h = src.getHeight(), cw = w, ch = h;
            float rx = in.getFloatExtra(UCrop.RAZAO_X, 0), ry = in.getFloatExtra(UCrop.RAZAO_Y, 0);
            if (rx > 0 && ry > 0) {
                if (w * ry > h * rx) cw = Math.max(1, Math.round(h * rx / ry));
                else ch = Math.max(1, Math.round(w * ry / rx));
            }
            int maxL = in.getIntExtra(UCrop.MAX_L, 0), maxA = in.getIntExtra(UCrop.MAX_A, 0);
            float escala = 1f;
            if (maxL > 0 && maxA > 0) escala = Math.min(1f, Math.min((float) maxL / cw, (float) maxA / ch));
            Matrix m = new Matrix();
            m.setScale(escala, escala);
            Bitmap corte = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch, m, true);

            try (OutputStream os = getContentResolver().openOutputStream(saida)) {
                if (os == null || !corte.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                    throw new IOException("Falha ao gravar: " + saida);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.SAIDA, saida));
        } catch (Exception | OutOfMemoryError e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.ERRO, e));
        }
        finish();
    }
}
