package probes;

import kotlin.reflect.KMutableProperty;

/** A mutable property reference. */
public interface Probe extends KMutableProperty { }
