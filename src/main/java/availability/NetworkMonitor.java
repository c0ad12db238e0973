package availability;

import tracking.Monitor;

/**
 * Adds no members; joins ConnectivityState with the Monitor contract.
 */
public interface NetworkMonitor extends ConnectivityState, Monitor { }
