/*
 * Wraps a private SharedPreferences file named app as a process-wide singleton. init must run
 * first, because getInstance returns null until then. Reads fall back to false or an empty string,
 * and writes use apply, which returns before the value reaches disk.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** The app's stored settings: first launch, user name and login token. */
public final class AppPreferences {
    static final String KEY_TOKEN = "token";
    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps the application context, so the instance does not hold on to the caller.
        instance = new AppPreferences(context.getApplicationContext());
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public boolean isLogined() {
        // Any non-empty stored token counts as logged in; the token itself is not checked.
        return !TextUtils.isEmpty(getString(KEY_TOKEN));
    }
}
