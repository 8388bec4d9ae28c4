/*
 * Holds one Gson for the app; AppRepository gives it to Retrofit's JSON converter.
 */
package unnamed;

import com.google.gson.Gson;

/** App-wide shared objects. */
public final class AppComponent {
    public static final AppComponent instance = new AppComponent();
    private final Gson gson = new Gson();

    private AppComponent() {
    }

    public Gson getGson() {
        return gson;
    }
}
