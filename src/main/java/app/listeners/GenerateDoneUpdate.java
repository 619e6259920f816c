/*
 * Final UI step of GenerateAllTask: disables the owner's action button and clears its status text.
 */
package app.listeners;

public final class GenerateDoneUpdate implements Runnable
{
    public final GenerateAllTask owner;

    public GenerateDoneUpdate(final GenerateAllTask owner)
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
