/*
 * Focus listener that passes every focus gain or loss of a view to AppUtils.setHintText.
 */
package app.listeners;

import android.view.View;

import app.image.AppUtils;

public final class HintFocusListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AppUtils.setHintText(v, hasFocus);
    }
}
