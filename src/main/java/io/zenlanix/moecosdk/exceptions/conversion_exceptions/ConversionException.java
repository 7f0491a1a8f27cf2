/*
 * Checked exception raised when a value cannot be converted, for example by ByteHexConverter.
 */
package io.zenlanix.moecosdk.exceptions.conversion_exceptions;

public class ConversionException extends Exception {
    public ConversionException(String message) {
        super(message);
    }

    public ConversionException(Exception e) {
        super(e);
    }
}
