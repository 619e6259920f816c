package app.listeners;

import android.text.Editable;
import android.view.View;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

public final class FunctionalDelegate implements OnApplyWindowInsetsListener, Interpolator, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, ObjectConstructor {

    public final int mode;

    public FunctionalDelegate(int mode) {
        this.mode = mode;
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.a(cornerSize);
    }

    @Override
    public Object construct() {
        return switch (mode) {
            case 11 -> ConstructorConstructor.c();
            case 12  -> ConstructorConstructor.i();
            case 13 -> ConstructorConstructor.o();
            case 14 -> ConstructorConstructor.s();
            case 15-> ConstructorConstructor.b();
            case 16 -> ConstructorConstructor.r();
            case 17 -> ConstructorConstructor.h();
            case 18-> ConstructorConstructor.f();
            default -> ConstructorConstructor.a();
        };
    }

    @Override
    public int countLength(Editable editable) {
        return TextInputLayout.a(editable);
    }

    @Override
    public float getInterpolation(float v) {
        return switch (mode) {
            case 2 -> Transition.a(v);
            case 3 -> Transition.h(v);
            case 4 -> Transition.f(v);
            case 5 -> Transition.e(v);
            case 6 -> Transition.c(v);
            case 7 -> Transition.g(v);
            default -> Transition.b(v);
        };
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (mode) {
            case 0:
                androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            case 1:
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(statusBars.left, statusBars.top, statusBars.right, statusBars.bottom);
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
