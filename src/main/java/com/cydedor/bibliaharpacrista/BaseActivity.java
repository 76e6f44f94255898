/*
 * Base for edge-to-edge screens: onCreate stops the window from fitting content around system
 * bars, and subclasses call one of the apply methods so a view's padding grows by the status bar
 * height, the navigation bar height, or both. Each method reads the view's padding once, when it
 * is called, and adds the inset to that value on every dispatch, so repeated dispatches do not
 * stack padding.
 */
package com.cydedor.bibliaharpacrista;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    // Aplica inset inferior ao view (útil para bottom bars)
    protected void applyBottomInset(View v) {
        int padBottom = v.getPaddingBottom();
        // A view holds one insets listener, so calling two of these methods on the same view keeps
        // only the last one.
        ViewCompat.setOnApplyWindowInsetsListener(v, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // Example: a starting bottom padding of 16 and a navigation bar of 48 gives 64 on
            // every dispatch, never 112.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padBottom + bars.bottom);
            return insets;
        });
    }

    // Aplica inset superior ao view (útil para top bars/status area)
    protected void applyTopInset(View v) {
        int padTop = v.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(v, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            view.setPadding(view.getPaddingLeft(), padTop + bars.top, view.getPaddingRight(), view.getPaddingBottom());
            return insets;
        });
    }

    // Aplica insets em todas as direções (útil para raiz)
    protected void applySystemInsets(View v) {
        int padTop = v.getPaddingTop();
        int padBottom = v.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(v, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(view.getPaddingLeft(), padTop + bars.top, view.getPaddingRight(), padBottom + bars.bottom);
            return insets;
        });
    }

}
