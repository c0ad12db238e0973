package availability;

import kotlin.reflect.KMutableProperty;
import kotlin.reflect.KProperty;

/**
 * Adds no members; one type for both KProperty and KMutableProperty roles.
 */
public interface NetworkStateReader extends KProperty, KMutableProperty { }
