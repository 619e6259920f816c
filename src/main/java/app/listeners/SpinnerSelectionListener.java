/*
 * Keeps the spinner's current choice, as the selected item's toString, in activity.pendingName.
 * When nothing is selected no change is made, so pendingName keeps the last choice.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.welrorel.apps.wmcamera.MainActivity;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
    public final MainActivity activity;

    public SpinnerSelectionListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        String selectedName = parent.getItemAtPosition(position).toString();
        activity.pendingName = selectedName;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
