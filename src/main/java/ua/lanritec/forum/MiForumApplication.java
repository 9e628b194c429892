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
        // A null language throws here. "uk_UA" becomes "uk_ua", and Locale treats the whole string
        // as the language, so no country is set.
        language = language.toLowerCase();
        Resources res = context.getApplicationContext().getResources();
        Configuration config = res.getConfiguration();
        Locale locale = new Locale(language);
        // setLocale exists only from API 17; older versions assign the public locale field.
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        // From API 24 createConfigurationContext is called; below that, updateConfiguration
        // applies config to the resources.
        if (Build.VERSION.SDK_INT >= 24) {
            context.getApplicationContext().createConfigurationContext(config);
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
