/*
 * Single-method sink that receives a message and its log level.
 */
package io.zenlanix.moecosdk.logger.destinations;

public interface LogDestination {
    void logMessage(String message, int logLevel);
}
