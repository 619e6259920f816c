/*
 * Final UI step of UploadAllTask: disables the owner's action button and clears its status text.
 */
package app.listeners;

public final class UploadDoneUpdate implements Runnable
{
    public final UploadAllTask owner;

    public UploadDoneUpdate(final UploadAllTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.actionButton.setEnabled(false);
        owner.statusText.setText("");
    }
}
