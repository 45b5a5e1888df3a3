package nl.briterel.api;

import com.google.a.f_2;
import com.google.a.g_2;

public class GsonProvider {
    private static GsonProvider instance;
    private f_2 gson;

    private GsonProvider() {
        g_2 builder = new g_2();
        // The pattern is day first with a 24-hour clock, e.g. "05-03-2017 14:30:00".
        builder.a("dd-MM-yyyy HH:mm:ss");
        this.gson = builder.a();
    }

    /**
     * Built on the first call; later calls return the same instance.
     */
    public static GsonProvider getInstance() {
        if (instance == null) {
            instance = new GsonProvider();
        }
        return instance;
    }

    public f_2 getGson() {
        return this.gson;
    }
}
