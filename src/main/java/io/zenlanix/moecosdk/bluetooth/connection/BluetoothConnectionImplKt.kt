@file:JvmName("BluetoothConnectionImplKt")

package io.zenlanix.moecosdk.bluetooth.connection

import java.nio.ByteBuffer

internal const val START_COMMAND = 0
internal const val FORCE_RESPONSE_COMMAND = 2
internal const val TAG = "BluetoothConnectionImpl"
private const val STATUS_EXTENSION: Byte = 0x1
/**
 * Milliseconds, as passed to Timer.schedule.
 */
internal const val ONE_MINUTE_DELAY = 60_000

/**
 * Copies from position to limit and leaves the position at the limit.
 */
internal fun ByteBuffer.remainingArray(): ByteArray {
    val byteArray = ByteArray(remaining())
    get(byteArray)
    return byteArray
}

fun getVarLong(src: ByteBuffer): Long {
    // Decodes a base-128 varint of up to ten bytes, reading from the current position.
    var b = src.get().toLong()
    // A non-negative signed byte has its high bit clear, so it is the last byte. For example, 0x96
    // 0x01 gives 0x16 or (1 shl 7) = 150.
    if (b >= 0) return b

    var result = b and 0x7FL
    b = src.get().toLong()
    result = result or (b and 0x7FL shl 7)
    if (b >= 0) return result

    b = src.get().toLong()
    result = result or (b and 0x7FL shl 14)
    if (b >= 0) return result

    b = src.get().toLong()
    result = result or (b and 0x7FL shl 21)
    if (b >= 0) return result

    b = src.get().toLong()
    result = result or (b and 0x7FL shl 28)
    if (b >= 0) return result

    b = src.get().toLong()
    result = result or (b and 0x7FL shl 35)
    if (b >= 0) return result

    b = src.get().toLong()
    result = result or (b and 0x7FL shl 42)
    if (b >= 0) return result

    b = src.get().toLong()
    result = result or (b and 0x7FL shl 49)
    if (b >= 0) return result

    b = src.get().toLong()
    result = result or (b and 0x7FL shl 56)
    // A tenth byte contributes only bit 63.
    return if (b >= 0) result else result or (src.get().toLong() shl 63)
}

fun getVarLong2(src: ByteBuffer): Long {
    // Same varint decoding, but every byte is read from absolute index 1.
    var b = src[1].toLong()
    if (b >= 0) return b

    var result = b and 0x7FL
    b = src[1].toLong()
    result = result or (b and 0x7FL shl 7)
    if (b >= 0) return result

    b = src[1].toLong()
    result = result or (b and 0x7FL shl 14)
    if (b >= 0) return result

    b = src[1].toLong()
    result = result or (b and 0x7FL shl 21)
    if (b >= 0) return result

    b = src[1].toLong()
    result = result or (b and 0x7FL shl 28)
    if (b >= 0) return result

    b = src[1].toLong()
    result = result or (b and 0x7FL shl 35)
    if (b >= 0) return result

    b = src[1].toLong()
    result = result or (b and 0x7FL shl 42)
    if (b >= 0) return result

    b = src[1].toLong()
    result = result or (b and 0x7FL shl 49)
    if (b >= 0) return result

    b = src[1].toLong()
    result = result or (b and 0x7FL shl 56)
    return if (b >= 0) result else result or (src[1].toLong() shl 63)
}

/**
 * Emits 7 bits per byte, lowest group first, with the high bit set on every byte but the last.
 * ushr lets negative values end after ten bytes. For example, 150 becomes 0x96 0x01.
 */
fun putVarByte(value: Long, sink: ByteBuffer) {
    var v = value
    while (true) {
        val bits = v and 0x7FL
        v = v ushr 7
        if (v == 0L) {
            sink.put(bits.toByte())
            return
        }
        sink.put((bits or 0x80L).toByte())
    }
}

/**
 * firstBit is the low bit: (true, false) gives NUM1, (false, true) gives NUM2.
 */
internal fun getNumber(firstBit: Boolean, secondBit: Boolean) = when {
    secondBit -> if (firstBit) Number.NUM3 else Number.NUM2
    else -> if (firstBit) Number.NUM1 else Number.NUM0
}
