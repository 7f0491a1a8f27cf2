/*
 * Unchecked exception that carries only a message.
 */
package io.zenlanix.moecosdk.exceptions;

public class ZenlanixNotInitializedException extends RuntimeException {

    public ZenlanixNotInitializedException(String msg) {
        super(msg);
    }
}
