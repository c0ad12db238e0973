package availability;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Adds no members; joins KProperty with the Function0 contract.
 */
public interface NetworkMonitor extends KProperty, Function0 { }
