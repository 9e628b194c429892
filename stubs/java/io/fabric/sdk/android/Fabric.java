/*
 * Stand-in for Fabric, the start-up of the Crashlytics and Answers services (remote services
 * that can't be had here). It keeps the kits it was given and contacts nobody.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static volatile List<Kit> kits = Collections.emptyList();

    public static void with(Context context, Kit... given) {
        kits = Arrays.asList(given);
    }
}
