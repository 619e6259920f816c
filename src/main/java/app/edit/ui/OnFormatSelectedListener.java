/*
 * Callback that hands back the format string the user chose.
 */
package app.edit.ui;

public interface OnFormatSelectedListener {
    void onFormatSelected(String format);
}
