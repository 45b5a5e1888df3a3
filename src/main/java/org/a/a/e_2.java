package org.a.a;

import java.lang.reflect.Method;
import java.text.DateFormatSymbols;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTimeZone;
import org.joda.time.ReadableInstant;

/**
 * Static helpers for the current time, chronologies, date format symbols
 * and time zone abbreviations.
 */
public class e_2 {

    /** The system clock provider. */
    private static final b_2 a = new b_2();
    /** The provider of the current time. */
    private static volatile a_2 b = e_2.a;

    /**
     * Gets the current time in milliseconds from the current time provider.
     *
     * @return the current time in milliseconds
     */
    public static final long a() {
        return b.a();
    }

    /**
     * Returns the given chronology, or the default one when it is null.
     *
     * @param chrono the chronology, may be null
     * @return the chronology to use, never null
     */
    public static final org.joda.time.Chronology a(org.joda.time.Chronology chrono) {
        // A null chronology falls back to the default, so callers never receive null.
        return (chrono == null ? org.joda.time.chrono.ISOChronology.getInstance() : chrono);
    }

    /**
     * Gets the date format symbols for the locale, via DateFormatSymbols.getInstance
     * when available, otherwise via the constructor.
     */
    public static final DateFormatSymbols a(Locale locale) {
        DateFormatSymbols dfs = null;
        try {
            // getInstance is looked up by reflection, and any failure, including its absence,
            // falls back to the constructor.
            Method method = DateFormatSymbols.class.getMethod("getInstance", new Class[]{Locale.class});
            dfs = (DateFormatSymbols) method.invoke(null, new Object[]{locale});
        } catch (Exception ex) {
            dfs = new DateFormatSymbols(locale);
        }
        return dfs;
    }

    /**
     * Provides the current time in milliseconds.
     */
    public interface a_2 {

        /**
         * Gets the current time in milliseconds from this source.
         *
         * @return the current time in milliseconds
         */
        long a();
    }

    /** Time provider backed by the system clock. */
    static class b_2 implements a_2 {

        public long a() {
            return System.currentTimeMillis();
        }
    }

    /**
     * A zone that cannot be resolved is dropped silently, so its abbreviation is just missing from
     * the map.
     */
    private static void a(Map<String, DateTimeZone> map, String abbr, String id) {
        try {
            map.put(abbr, DateTimeZone.forID(id));
        } catch (RuntimeException ex) {
            // zones that cannot be resolved are left out
        }
    }

    /**
     * Stays null until first use of b().
     */
    private static final AtomicReference<Map<String, DateTimeZone>> c = new AtomicReference<Map<String, DateTimeZone>>();

    /**
     * Gets the lazily built, unmodifiable map of zone abbreviations to zones.
     */
    public static final Map<String, DateTimeZone> b() {
        Map<String, DateTimeZone> map = c.get();
        if (map == null) {
            map = c();
            // Two threads may both build the map, but only the first one is stored. The loser
            // rereads it, so all callers share one instance.
            if (c.compareAndSet(null, map) == false) {
                map = c.get();
            }
        }
        return map;
    }

    private static Map<String, DateTimeZone> c() {
        // Insertion order is kept. Standard and daylight abbreviations map to the same region
        // zone, so the offset comes from the instant, not the name.
        Map<String, DateTimeZone> map = new LinkedHashMap<String, DateTimeZone>();
        // UTC
        map.put("UT", DateTimeZone.UTC);
        map.put("UTC", DateTimeZone.UTC);
        map.put("GMT", DateTimeZone.UTC);
        // sundry three letter zones
        a(map, "EST", "America/New_York");
        a(map, "EDT", "America/New_York");
        a(map, "CST", "America/Chicago");
        a(map, "CDT", "America/Chicago");
        a(map, "MST", "America/Denver");
        a(map, "MDT", "America/Denver");
        a(map, "PST", "America/Los_Angeles");
        a(map, "PDT", "America/Los_Angeles");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Extracts the millisecond instant from an instant.
     *
     * @param instant  the instant to use, null means now
     * @return the milliseconds of the instant, or the current time if it is null
     */
    public static final long a(ReadableInstant instant) {
        // A null instant means the current time from the active provider.
        return instant == null ? a() : instant.getMillis();
    }


    /**
     * Extracts the chronology from an instant.
     *
     * @param instant  the instant to use, may be null
     * @return the chronology, the default one if missing
     */
    public static final org.joda.time.Chronology b(ReadableInstant instant) {
        // A null instant, or an instant without a chronology, yields the default chronology.
        org.joda.time.Chronology c;
        if (instant == null) {
            c = org.joda.time.chrono.ISOChronology.getInstance();
        } else {
            c = instant.getChronology();
            if (c == null) {
                c = org.joda.time.chrono.ISOChronology.getInstance();
            }
        }
        return c;
    }

}
