package availability;

import kotlin.reflect.KProperty;

/** A property reference, read side. */
public interface NetworkReader extends KProperty { }
