/*
 * Pads a view by the system bar insets so that its content clears the status and navigation bars.
 * Every mode takes the same path, and the mode value changes nothing about the result. The insets
 * are returned unconsumed, so child views still receive them.
 */
package app.listeners;

import android.text.Editable;
import android.view.View;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

public final class SystemBarInsetsListener implements OnApplyWindowInsetsListener {

    /**
     * Any value, including ones with no case of their own, gives the same padding.
     */
    public final int mode;

    public SystemBarInsetsListener(int mode) {
        this.mode = mode;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (mode) {
            case 0:
                androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Each call sets all four sides, overwriting the layout's padding, so repeated
                // inset passes do not add up.
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            case 1:
                Insets splash = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(splash.left, splash.top, splash.right, splash.bottom);
                return insets;
            case 20:
                Insets pay = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(pay.left, pay.top, pay.right, pay.bottom);
                return insets;
            case 21:
                Insets about = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(about.left, about.top, about.right, about.bottom);
                return insets;
            default:
                Insets edit = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(edit.left, edit.top, edit.right, edit.bottom);
                return insets;
        }
    }
}
