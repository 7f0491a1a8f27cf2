/*
 * Unit tests for byte-level codecs: the hex converter, varint writing and reading, the two-bit
 * sequence numbers, and flag parsing in MessageProperties. They run on the plain JVM with no
 * Android runtime.
 */
package io.zenlanix.moecoapp

import io.zenlanix.moecosdk.bluetooth.connection.MessageProperties
import io.zenlanix.moecosdk.bluetooth.connection.Number
import io.zenlanix.moecosdk.bluetooth.connection.getNumber
import io.zenlanix.moecosdk.bluetooth.connection.getVarLong
import io.zenlanix.moecosdk.bluetooth.connection.putVarByte
import io.zenlanix.moecosdk.exceptions.conversion_exceptions.ConversionException
import io.zenlanix.moecosdk.utils.ByteHexConverter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.nio.ByteBuffer

class CodecsTest {

    private val converter = ByteHexConverter()

    @Test
    fun hexConverterWritesLowercaseAndReadsBothCasesAndSpaces() {
        // Bytes 0x0a, -1 and 0 become 0a, ff and 00: two lowercase digits per byte, so -1 is
        // written as ff rather than with a sign.
        assertEquals("0aff00", converter.convert(byteArrayOf(0x0a, -1, 0)))
        assertEquals("", converter.convert(byteArrayOf()))
        assertEquals("", converter.convert(null as ByteArray?))
        // Spaces are skipped and case is ignored, so 0A fF decodes to 0x0a and 0xff.
        assertArrayEquals(byteArrayOf(0x0a, -1), converter.convert("0A f F"))
    }

    @Test
    fun hexConverterRejectsOddLengthAndNonHexCharacters() {
        // abc has an odd number of digits; 0g and g0 check a bad digit in either position of a
        // pair.
        assertThrows(ConversionException::class.java) { converter.convert("abc") }
        assertThrows(ConversionException::class.java) { converter.convert("0g") }
        assertThrows(ConversionException::class.java) { converter.convert("g0") }
    }

    private fun varint(value: Long): ByteArray {
        // Ten bytes fit any 64-bit varint, because 7 payload bits per byte need ceil(64/7) = 10
        // bytes.
        val buffer = ByteBuffer.allocate(10)
        putVarByte(value, buffer)
        // Only the bytes written, up to the buffer's position, are returned.
        return buffer.array().copyOf(buffer.position())
    }

    @Test
    fun varintsRoundTripFromOneToTenBytes() {
        // 150 is binary 1 0010110: the low seven bits 0x16 with the continuation bit give 0x96,
        // and 0x01 holds the rest.
        assertArrayEquals(byteArrayOf(0x96.toByte(), 0x01), varint(150))
        assertArrayEquals(byteArrayOf(0x7f), varint(127))
        // -1 has all 64 bits set, so it needs the full ten bytes.
        assertEquals(10, varint(-1).size)
        for (value in listOf(0L, 1L, 127L, 128L, 150L, 1L shl 35, Long.MAX_VALUE, -1L, Long.MIN_VALUE)) {
            assertEquals(value, getVarLong(ByteBuffer.wrap(varint(value))))
        }
        // Reading stops after the varint; the payload follows.
        val message = ByteBuffer.wrap(byteArrayOf(0x96.toByte(), 0x01, 7))
        assertEquals(150L, getVarLong(message))
        assertEquals(2, message.position())
    }

    @Test
    fun sequenceNumbersCycleThroughTwoBits() {
        assertEquals(listOf(Number.NUM1, Number.NUM2, Number.NUM3, Number.NUM0), Number.values().map { it.nextOne() })
        for (number in Number.values()) {
            assertEquals(number, getNumber(number.firstBit(), number.secondBit()))
        }
        assertEquals(Number.NUM2, getNumber(false, true))
    }

    @Test
    fun messagePropertiesReadTheFlagBits() {
        val properties = MessageProperties(0x25, 0x10)
        assertEquals(Number.NUM1, properties.dnum)
        assertEquals(Number.NUM1, properties.unum)
        assertFalse(properties.isExtension)
        assertTrue(properties.needsResponce)
        // 0x25 is 00100101, listed here least significant bit first.
        assertEquals(listOf(1, 0, 1, 0, 0, 1, 0, 0), properties.isExtensionMine)
        assertEquals(listOf(0, 0, 0, 0, 1, 0, 0, 0), properties.secondByteParse)
        val extension = MessageProperties(0x1e, 0)
        assertEquals(Number.NUM2, extension.dnum)
        assertEquals(Number.NUM3, extension.unum)
        assertTrue(extension.isExtension)
    }
}
