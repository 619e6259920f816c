/*
 * Receives the format string chosen from a format list.
 */
package app.edit.ui;

public interface  FormatSelectListener {

    void onFormatSelected(final String format);
}
