package availability;

import kotlin.reflect.KProperty;

/**
 * A Kotlin property reference, as held in a class's delegated-property array.
 */
public interface ConnectivityState extends KProperty { }
