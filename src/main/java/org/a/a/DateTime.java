/*
 * Declares a serializable date-time type that adds no members to Joda-Time's BaseDateTime.
 */
package org.a.a;

import java.io.Serializable;

public final class DateTime extends org.joda.time.base.BaseDateTime implements Serializable, org.joda.time.ReadableDateTime {


}
