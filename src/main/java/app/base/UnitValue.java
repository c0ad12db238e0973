/*
 * Holds the one instance of the unit value; the private constructor allows no other.
 */
package app.base;

/** The single {@link runtime.UnitValue}. */
public final class UnitValue implements runtime.UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
