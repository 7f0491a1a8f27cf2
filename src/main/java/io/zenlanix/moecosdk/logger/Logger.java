/*
 * Logging contract with error, info and debug levels, plus one observer that receives the whole
 * stored log list through a Handler.
 */
package io.zenlanix.moecosdk.logger;

import android.os.Handler;

import io.zenlanix.moecosdk.business_models.logger.LogMessage;

import java.util.List;

public interface Logger {
    void logError(String tag, String message);
    void logInfo(String tag, String message);
    void logDebug(String tag, String message);
    void subscribe(LogObserver observer, Handler handler);
    void unsubscribe();

    interface LogObserver {
        void onLogChanged(List<LogMessage> messages);
    }
}
