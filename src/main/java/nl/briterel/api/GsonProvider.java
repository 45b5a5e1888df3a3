/*
 * Lazily creates and keeps one Gson that reads and writes dates as day-month-year with 24-hour
 * time, and hands it to every caller of getInstance.
 */
package nl.briterel.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {
    private static GsonProvider instance;
    private Gson gson;

    private GsonProvider() {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("dd-MM-yyyy HH:mm:ss");
        this.gson = builder.create();
    }

    public static GsonProvider getInstance() {
        if (instance == null) {
            instance = new GsonProvider();
        }
        return instance;
    }

    public Gson getGson() {
        return this.gson;
    }
}
