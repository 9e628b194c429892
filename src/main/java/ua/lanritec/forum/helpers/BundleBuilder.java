/*
 * Wraps a Bundle supplied by the caller and writes typed values into it through chainable put
 * methods, each of which stores under the given key and returns the same builder. No copy is made:
 * every put lands in the Bundle passed to the constructor, and getBundle hands back that same
 * instance.
 */
package ua.lanritec.forum.helpers;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

public class BundleBuilder {
    private final Bundle bundle;

    /**
     * A key reused by a later put replaces the earlier value, as it does in Bundle itself.
     */
    public BundleBuilder(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public BundleBuilder putInt(String key, int value) {
        this.bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder putLong(String key, long value) {
        this.bundle.putLong(key, value);
        return this;
    }

    public BundleBuilder putParcelable(String key, Parcelable value) {
        this.bundle.putParcelable(key, value);
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        this.bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putParcelableList(String key, ArrayList<? extends Parcelable> value){
        this.bundle.putParcelableArrayList(key, value);
        return this;
    }

    public BundleBuilder putBoolean(String key, boolean value) {
        this.bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder putStringArray(String key, String[] value) {
        bundle.putStringArray(key,value);
        return this;
    }
}
