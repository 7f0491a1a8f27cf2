package io.zenlanix.moecosdk.exceptions;

/**
 * Unchecked like ZenlanixNotInitializedException; the message is its only detail.
 */
public class ZenlanixServiceNotRunningException extends RuntimeException {

    public ZenlanixServiceNotRunningException(String msg) {
        super(msg);
    }

}
