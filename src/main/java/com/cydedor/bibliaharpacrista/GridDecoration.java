package com.cydedor.bibliaharpacrista;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Espaço igual em volta de cada imagem da grade de fundos.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    private final int espaco;

    public GridDecoration(Context context) {
        // 4dp convertidos para pixels da tela.
        espaco = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(espaco, espaco, espaco, espaco);
    }
}
