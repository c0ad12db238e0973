package availability;

import probes.Probe;

/**
 * Adds no members; one type for both NetworkReader and Probe roles.
 */
public interface NetworkStateReader extends NetworkReader, Probe { }
