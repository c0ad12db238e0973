package tracking;

import kotlin.jvm.functions.Function0;

/** The getter side of a property reference without a receiver (as KProperty0 is a Function0). */
public interface Monitor extends Function0 { }
