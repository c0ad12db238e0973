/*
 * Both UnitValue names refer to the same object.
 */
package runtime;

/** The "no result" value returned by the app's own suspend blocks and collectors. */
public interface UnitValue {
    UnitValue INSTANCE = app.base.UnitValue.INSTANCE;
}
