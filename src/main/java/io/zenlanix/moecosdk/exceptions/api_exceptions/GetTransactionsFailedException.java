/*
 * ApiFailedException subtype for failed transaction requests; it inherits the response code field.
 */
package io.zenlanix.moecosdk.exceptions.api_exceptions;

public class GetTransactionsFailedException extends ApiFailedException {
    public GetTransactionsFailedException(String message) {
        super(message);
    }

    public GetTransactionsFailedException(Throwable throwable) {
        super(throwable);
    }
}
