/*
 * Static time helpers: the current time from a provider, a fallback to the ISO chronology for null
 * chronologies and instants, locale date format symbols, and a cached map of zone abbreviations.
 * currentTimeMillis and getInstantMillis read the provider held in cMillisProvider, which starts
 * as the system clock. The abbreviation map is built on first request and then shared by all
 * callers. Zone ids that cannot be resolved are left out of the map, so its size can vary.
 */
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
public class DateTimeUtils {

    /** The system clock provider. */
    private static final SystemMillisProvider SYSTEM_MILLIS_PROVIDER = new SystemMillisProvider();
    /** The provider of the current time. */
    private static volatile MillisProvider cMillisProvider = DateTimeUtils.SYSTEM_MILLIS_PROVIDER;

    /**
     * Gets the current time in milliseconds from the current time provider.
     *
     * @return the current time in milliseconds
     */
    public static final long currentTimeMillis() {
        // The field is read on every call, not cached; with the default provider the result is
        // System.currentTimeMillis.
        return cMillisProvider.getMillis();
    }

    /**
     * Returns the given chronology, or the default one when it is null.
     *
     * @param chrono the chronology, may be null
     * @return the chronology to use, never null
     */
    public static final org.joda.time.Chronology getChronology(org.joda.time.Chronology chrono) {
        // A null chronology falls back to the default, so callers never receive null.
        return (chrono == null ? org.joda.time.chrono.ISOChronology.getInstance() : chrono);
    }

    /**
     * Gets the date format symbols for the locale, via DateFormatSymbols.getInstance
     * when available, otherwise via the constructor.
     */
    public static final DateFormatSymbols getDateFormatSymbols(Locale locale) {
        DateFormatSymbols dfs = null;
        try {
            // getInstance is looked up by reflection, and any failure, including its absence,
            // falls back to the constructor.
            Method method = DateFormatSymbols.class.getMethod("getInstance", new Class[]{Locale.class});
            // getInstance is static, so it is invoked with a null receiver, and its Object result
            // is cast back to DateFormatSymbols.
            dfs = (DateFormatSymbols) method.invoke(null, new Object[]{locale});
        } catch (Exception ex) {
            // Reached when either the lookup or the call throws; the constructor then builds the
            // symbols for the locale directly.
            dfs = new DateFormatSymbols(locale);
        }
        return dfs;
    }

    /**
     * Provides the current time in milliseconds.
     */
    public interface MillisProvider {

        /**
         * Gets the current time in milliseconds from this source.
         *
         * @return the current time in milliseconds
         */
        long getMillis();
    }

    /** Time provider backed by the system clock. */
    static class SystemMillisProvider implements MillisProvider {

        public long getMillis() {
            // Wall-clock milliseconds since the epoch, so the value can jump if the system clock
            // is changed.
            return System.currentTimeMillis();
        }
    }

    /**
     * A zone that cannot be resolved is dropped silently, so its abbreviation is just missing from
     * the map.
     */
    private static void put(Map<String, DateTimeZone> map, String abbr, String id) {
        // DateTimeZone.forID throws an IllegalArgumentException, which is a RuntimeException, for
        // an id it does not know, and the catch absorbs it.
        try {
            map.put(abbr, DateTimeZone.forID(id));
        } catch (RuntimeException ex) {
            // zones that cannot be resolved are left out
        }
    }

    /**
     * Stays null until first use of getDefaultTimeZoneNames().
     */
    private static final AtomicReference<Map<String, DateTimeZone>> cZoneNames = new AtomicReference<Map<String, DateTimeZone>>();

    /**
     * Gets the lazily built, unmodifiable map of zone abbreviations to zones.
     */
    public static final Map<String, DateTimeZone> getDefaultTimeZoneNames() {
        // Read without a lock; after the first build, every call returns the stored map directly.
        Map<String, DateTimeZone> map = cZoneNames.get();
        if (map == null) {
            map = buildDefaultTimeZoneNames();
            // Two threads may both build the map, but only the first one is stored. The loser
            // rereads it, so all callers share one instance.
            if (cZoneNames.compareAndSet(null, map) == false) {
                map = cZoneNames.get();
            }
        }
        return map;
    }

    private static Map<String, DateTimeZone> buildDefaultTimeZoneNames() {
        // Insertion order is kept. Standard and daylight abbreviations map to the same region
        // zone, so the offset comes from the instant, not the name.
        Map<String, DateTimeZone> map = new LinkedHashMap<String, DateTimeZone>();
        // UTC
        map.put("UT", DateTimeZone.UTC);
        // UT, UTC and GMT all map to the single DateTimeZone.UTC constant, which needs no lookup
        // and so can never be dropped.
        map.put("UTC", DateTimeZone.UTC);
        map.put("GMT", DateTimeZone.UTC);
        // sundry three letter zones
        put(map, "EST", "America/New_York");
        // Example: EST and EDT both give America/New_York, so a July instant read with EST still
        // gets New York's summer offset.
        put(map, "EDT", "America/New_York");
        put(map, "CST", "America/Chicago");
        put(map, "CDT", "America/Chicago");
        put(map, "MST", "America/Denver");
        put(map, "MDT", "America/Denver");
        put(map, "PST", "America/Los_Angeles");
        put(map, "PDT", "America/Los_Angeles");
        // Wrapped as unmodifiable because one map is shared by every caller; a put on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Extracts the millisecond instant from an instant.
     *
     * @param instant  the instant to use, null means now
     * @return the milliseconds of the instant, or the current time if it is null
     */
    public static final long getInstantMillis(ReadableInstant instant) {
        // A null instant means the current time from the active provider.
        return instant == null ? currentTimeMillis() : instant.getMillis();
    }


    /**
     * Extracts the chronology from an instant.
     *
     * @param instant  the instant to use, may be null
     * @return the chronology, the default one if missing
     */
    public static final org.joda.time.Chronology getInstantChronology(ReadableInstant instant) {
        // A null instant, or an instant without a chronology, yields the default chronology.
        org.joda.time.Chronology c;
        if (instant == null) {
            // The same default as getChronology: ISOChronology.getInstance in the default zone.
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
