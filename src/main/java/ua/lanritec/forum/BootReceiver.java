/*
 * A broadcast receiver whose onReceive does nothing, so any delivered intent is ignored.
 */
package ua.lanritec.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
