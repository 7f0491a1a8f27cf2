/*
 * Checked base exception for failed API calls that can also carry a response code.
 */
package io.zenlanix.moecosdk.exceptions.api_exceptions;

public class ApiFailedException extends Exception {
    /**
     * Stays 0 unless setResponseCode is called, so 0 means no code was recorded.
     */
    private int responseCode = 0;

    public ApiFailedException(String message) {
        super(message);
    }

    public ApiFailedException(Throwable throwable) {
        super(throwable);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
