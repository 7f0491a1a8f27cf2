/*
 * ApiFailedException subtype for failed invoice requests; it inherits the response code field.
 */
package io.zenlanix.moecosdk.exceptions.api_exceptions;

public class GetInvoicesFailedException extends ApiFailedException {
    public GetInvoicesFailedException(String message) {
        super(message);
    }

    public GetInvoicesFailedException(Throwable throwable) {
        super(throwable);
    }

}
