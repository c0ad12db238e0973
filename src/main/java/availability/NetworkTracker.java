package availability;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * Adds no members; joins KProperty with the Function1 contract.
 */
public interface NetworkTracker extends KProperty, Function1 { }
