/*
 * Log destination that stores each message through LoggerRepository with the current time.
 */
package io.zenlanix.moecosdk.logger.destinations;

import io.zenlanix.moecosdk.business_models.logger.LogMessage;
import io.zenlanix.moecosdk.data.repositories.LoggerRepository;

import java.util.Date;

public class DBDestination implements LogDestination {
    private LoggerRepository loggerRepository;

    public DBDestination(LoggerRepository loggerRepository) {
        this.loggerRepository = loggerRepository;
    }

    @Override
    public void logMessage(String message, int logLevel) {
        // The timestamp is milliseconds since the epoch; whatever is pruned is decided by the
        // repository's insertAndClearOldLogs.
        loggerRepository.insertAndClearOldLogs(new LogMessage(new Date().getTime(), message, logLevel));
    }
}
