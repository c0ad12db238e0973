package app.functions;

import functions.TwoArgFunction;

/** The same two-argument function type as {@link TwoArgFunction}. */
public interface Tracker extends TwoArgFunction {
}
