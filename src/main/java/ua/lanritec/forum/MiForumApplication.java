package ua.lanritec.forum;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class MiForumApplication extends Application {
    public static void setAppLocale(Context context, String language) {
        // A null language throws here. "uk_UA" becomes "uk_ua": the part before "_" is the
        // language and the part after it the country, which Locale upper-cases.
        language = language.toLowerCase();
        Resources res = context.getApplicationContext().getResources();
        Configuration config = res.getConfiguration();
        String[] parts = language.split("_", 2);
        Locale locale = new Locale(parts[0], parts.length > 1 ? parts[1] : "");
        // setLocale exists only from API 17; older versions assign the public locale field.
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        // updateConfiguration applies config to the resources, which the activities share; from
        // API 24 it is given the current display metrics.
        if (Build.VERSION.SDK_INT >= 24) {
            res.updateConfiguration(config, res.getDisplayMetrics());
        } else {
            res.updateConfiguration(config, null);
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting starts before the locale change, so failures after this point can be
        // reported.
        Fabric.with(this, new Crashlytics());
        setAppLocale(getApplicationContext(),"uk_UA");
    }
}
