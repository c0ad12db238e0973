package app.reflect;

import kotlin.jvm.internal.ReflectionFactory;

/**
 * The Kotlin reflection factory that property references are registered with (the plain one,
 * as kotlin-reflect is not on the class path).
 */
public final class ReflectionSupport {
    public static final ReflectionFactory factory = new ReflectionFactory();

    private ReflectionSupport() {
    }
}
