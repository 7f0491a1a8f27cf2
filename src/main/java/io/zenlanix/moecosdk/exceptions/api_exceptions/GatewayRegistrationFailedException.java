/*
 * ApiFailedException subtype for gateway registration failures, built from a message or a cause.
 */
package io.zenlanix.moecosdk.exceptions.api_exceptions;

public class GatewayRegistrationFailedException extends ApiFailedException {
    public GatewayRegistrationFailedException(String message) {
        super(message);
    }

    public GatewayRegistrationFailedException(Throwable throwable) {
        super(throwable);
    }
}
