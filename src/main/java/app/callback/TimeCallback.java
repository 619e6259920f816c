/*
 * Callback interface that receives a Date once a time lookup completes.
 */
package app.callback;

import java.util.Date;

public interface TimeCallback {
    void onGetTimeComplete(Date date);
}
