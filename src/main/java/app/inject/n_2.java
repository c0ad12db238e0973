package app.inject;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's parameter and expression null checks under their short names. */
public final class n_2 {

    private n_2() {
    }

    public static void s(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void r(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
