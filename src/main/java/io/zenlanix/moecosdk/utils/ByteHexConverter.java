/*
 * Converts between byte arrays and lowercase hex strings, throwing ConversionException on
 * malformed hex.
 */
package io.zenlanix.moecosdk.utils;

import io.zenlanix.moecosdk.exceptions.conversion_exceptions.ConversionException;

public class ByteHexConverter {

    public String convert(byte[] bytes) {
        // A null or empty array yields an empty string.
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            // A negative byte prints as its unsigned value; for example -1 gives "FF".
            sb.append(String.format("%02X", b));
        }
        return sb.toString().toLowerCase();
    }

    public byte[] convert(String hex) throws ConversionException {
        // Whitespace is removed first, so "0a ff" parses like "0aff".
        hex = hex.replaceAll("\\s+", "");

        int len = hex.length();
        if ((len % 2) == 1) {
            throw new ConversionException("String " + hex + " length is not even: "+len);
        }

        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Character.digit accepts both cases and returns -1 for any non-hex character.
            int byte1 = Character.digit(hex.charAt(i), 16);
            if (byte1 == -1) {
                throw new ConversionException("Character "+hex.charAt(i)+" can not be converted to byte");
            }
            int byte2 = Character.digit(hex.charAt(i+1), 16);
            if (byte2 == -1) {
                throw new ConversionException("Character "+hex.charAt(i+1)+" can not be converted to byte");
            }
            // For "a5": (10 << 4) + 5 = 165, stored as the byte -91.
            data[i / 2] = (byte) ((byte1 << 4) + byte2);
        }
        return data;
    }
}
