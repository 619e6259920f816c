/*
 * Called by ModelActionClickListener on copy; no template is passed.
 */
package rows;

public interface CopyCallback {

    void onCopyClick();
}
