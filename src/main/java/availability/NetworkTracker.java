package availability;

import tracking.Tracker;

/**
 * Adds no members; joins ConnectivityState with the Tracker contract.
 */
public interface NetworkTracker extends ConnectivityState, Tracker { }
