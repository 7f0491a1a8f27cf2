/*
 * ApiFailedException subtype for failed payment requests; it inherits the response code field.
 */
package io.zenlanix.moecosdk.exceptions.api_exceptions;

public class GetPaymentsFailedException extends ApiFailedException {
    public GetPaymentsFailedException(String message) {
        super(message);
    }

    public GetPaymentsFailedException(Throwable throwable) {
        super(throwable);
    }
}
