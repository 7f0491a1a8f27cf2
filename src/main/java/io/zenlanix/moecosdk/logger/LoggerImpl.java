/*
 * Logs to Android logcat and, for error and info, passes the message to each registered
 * destination on a new thread. After storing, it reads the full log list from the repository and
 * posts it to the single subscribed observer on that observer's Handler. Subscribing pushes the
 * current logs at once. Unsubscribing clears the observer and handler, so later posts are dropped.
 */
package io.zenlanix.moecosdk.logger;

import android.os.Handler;
import android.util.Log;

import io.zenlanix.moecosdk.business_models.logger.LogMessage;
import io.zenlanix.moecosdk.data.repositories.LoggerRepository;
import io.zenlanix.moecosdk.logger.destinations.DBDestination;
import io.zenlanix.moecosdk.logger.destinations.LogDestination;

import java.util.ArrayList;
import java.util.List;

public class LoggerImpl implements Logger, LogDestination {
    private LoggerRepository loggerRepository;

    private Logger.LogObserver observer;
    private Handler handler;

    private List<LogDestination> destinations;

    public LoggerImpl(LoggerRepository loggerRepository) {
        this.loggerRepository = loggerRepository;
        this.destinations = new ArrayList<>();

        // Only the database destination is registered, so persistence goes through
        // LoggerRepository.
        this.destinations.add(new DBDestination(loggerRepository));
    }

    @Override
    public void logError(String tag, final String message) {
        Log.e(tag, message);
        // Storing and re-reading the logs runs off the caller's thread, so logError returns right
        // after the logcat write.
        new Thread(() -> {
            logMessage(message, Log.ERROR);
            notifyObserver(loggerRepository.getLogs());
        }).start();
    }

    @Override
    public void logInfo(String tag, final String message) {
        Log.i(tag, message);
        new Thread(new Runnable() {
            @Override
            public void run() {
                logMessage(message, Log.INFO);
                // An exception from reading or posting the logs is caught here and goes no
                // further.
                try {
                    notifyObserver(loggerRepository.getLogs());
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }).start();
    }

    @Override
    public void logDebug(String tag, final String message) {
        // Debug messages only reach logcat; they are neither stored nor sent to the observer.
        Log.d(tag, message);
    }

    @Override
    public void subscribe(Logger.LogObserver observer, Handler handler) {
        this.observer = observer;
        this.handler = handler;
        // Sends the logs already stored, so a new observer gets data without waiting for the next
        // log call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyObserver(loggerRepository.getLogs());
            }
        }).start();
    }

    @Override
    public void unsubscribe() {
        this.observer = null;
        this.handler = null;
    }

    private void notifyObserver(final List<LogMessage> logMessageList) {
        // Copied to a local so that an unsubscribe between the null check and post cannot make
        // this call dereference a null handler.
        Handler handler = this.handler;
        if (observer == null || handler == null || logMessageList == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the Handler's thread because unsubscribe may have run after the
                // post was queued.
                if (observer == null) {
                    return;
                }
                observer.onLogChanged(logMessageList);
            }
        });
    }

    @Override
    public void logMessage(String message, int logLevel) {
        // Each destination gets the same message and level in list order.
        for (LogDestination destination : destinations) {
            destination.logMessage(message, logLevel);
        }
    }
}
