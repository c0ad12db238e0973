package tracking;

import kotlin.jvm.functions.Function1;

/** The getter side of a property reference with one receiver (as KProperty1 is a Function1). */
public interface Tracker extends Function1 { }
