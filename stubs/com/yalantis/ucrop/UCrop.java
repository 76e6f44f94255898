// Stand-in for the uCrop library's UCrop builder (not served): starts UCropActivity (this folder) with
// the crop parameters as intent extras, and reads its result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands the crop to an activity that, unlike uCrop's, shows no crop screen, so the user never
 * picks the area; it takes the centred region matching the ratio.
 */
public class UCrop {
    public static final int RESULT_ERROR = 96;

    static final String ENTRADA = "ucrop.entrada";
    static final String SAIDA = "ucrop.saida";
    static final String RAZAO_X = "ucrop.razao_x";
    static final String RAZAO_Y = "ucrop.razao_y";
    static final String MAX_L = "ucrop.max_largura";
    static final String MAX_A = "ucrop.max_altura";
    static final String ERRO = "ucrop.erro";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(ENTRADA, source).putExtra(SAIDA, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(RAZAO_X, x).putExtra(RAZAO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(MAX_L, width).putExtra(MAX_A, height);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(intent).setClass(activity, UCropActivity.class), requestCode);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(SAIDA);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(ERRO);
    }
}
