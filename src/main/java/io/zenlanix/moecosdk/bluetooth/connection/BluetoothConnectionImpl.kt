/*
 * Runs a BLE session over one characteristic. On construction it enables notifications, writes an
 * optional force-response message and then a start message, and parses a varint header from each
 * notification. Non-extension payload bytes pile up in bytesToSave, and an extension message
 * triggers an upload of what has been buffered. When a write or upload fails, or the session
 * disconnects, the buffered bytes go to uplinkInteractor storage instead. Each successful
 * non-terminator write advances dnum and each notification advances expectedUnum, and
 * generateMessage packs bits of both counters into its flag byte. Top-level helpers decode and
 * encode base-128 varints.
 */
package io.zenlanix.moecosdk.bluetooth.connection

import android.location.Location
import android.os.Build
import com.polidea.rxandroidble2.NotificationSetupMode
import com.polidea.rxandroidble2.RxBleConnection
import io.zenlanix.moecosdk.bluetooth.scan.ScanDevice
import io.zenlanix.moecosdk.di.Injector
import io.zenlanix.moecosdk.logger.Logger
import io.zenlanix.moecosdk.network.HttpNetworkCommunicatorImpl
import io.zenlanix.moecosdk.network.SendableOnlineData
import io.zenlanix.moecosdk.scan.ZENLANIX_CHARACTERISTIC_ID
import io.zenlanix.moecosdk.uplink.UplinkInteractor
import java.nio.ByteBuffer
import java.util.Base64
import java.util.BitSet
import java.util.Timer
import java.util.TimerTask

/**
 * Holds one BLE session with a scanned device. It listens on ZENLANIX_CHARACTERISTIC_ID, buffers
 * uplink payloads in bytesToSave, and hands them to the server or to local storage.
 */
class BluetoothConnectionImpl(
    private val scanDevice: ScanDevice,
    private val rxBleConnection: RxBleConnection,
    private val uplinkInteractor: UplinkInteractor,
    private val logger: Logger,
    private val location: Location,
    private val forceResponseRequired: Boolean,
    private val injector: Injector,
    private val disconnector: (Throwable?) -> Unit
) : BluetoothConnection {

    /**
     * Makes the body of disconnect run at most once; nothing here resets it. The timer still calls
     * disconnector directly on every firing.
     */
    private var disconnected = false

    /**
     * Advanced once per received notification; its two bits fill flag bits 2 and 3 of every
     * generated message.
     */
    private var expectedUnum: Number = Number.NUM0
    /**
     * Advanced after each successful write that is not the terminator; its two bits fill flag bits
     * 0 and 1.
     */
    private var dnum: Number = Number.NUM0
    /**
     * Cleared after a successful sendRequest write and after a local save.
     */
    private var bytesToSave = byteArrayOf()

    /**
     * Cleared as soon as the terminator write is issued, not when it succeeds, and set back to
     * true in disconnect.
     */
    var inNeedToSendTerminator = true

    /**
     * Sent with isTerm set, so writing it leaves dnum unchanged.
     */
    private val BLE_DOWNLINK_TERMINATOR = byteArrayOfInts(
        0x01,
        0,
        0x5a,
        0x04,
        0x04,
        0xa8,
        0x01,
        0x01,
    )

    /**
     * Property initializers run in declaration order, so the counters and the terminator above
     * already exist when onInit starts.
     */
    init {
        onInit()
    }

    internal fun scanMessage(text: String) = "[${scanDevice.address}] $text"

    /**
     * The start sequence is written as a side effect once notifications are set up. START is
     * written only from the success callback of the force-response write, which fixes their order,
     * and it reads a dnum already advanced by that first write.
     */
    fun onInit() {
        rxBleConnection.setupNotification(ZENLANIX_CHARACTERISTIC_ID, NotificationSetupMode.DEFAULT)
            .flatMap {
                if (forceResponseRequired) {
                    val forceResponse = generateMessage(
                        FORCE_RESPONSE_COMMAND,
                        BitSet().apply { set(0, true) }
                    )
                    sendCommand(forceResponse) {
                        logger.logInfo(TAG, scanMessage("Force response setup"))
                        sendCommand(generateMessage(START_COMMAND, null)) {
                            logger.logInfo(TAG, scanMessage("Ble session started"))
                        }
                    }
                } else {
                    sendCommand(generateMessage(START_COMMAND, null)) {
                        logger.logInfo(TAG, scanMessage("Ble session started"))
                    }
                }
                // Passing the notification Observable through lets each incoming byte array reach
                // the subscriber below.
                it
            }
            .subscribe(
                {
                    handleNewMessage(it)

                    if (inNeedToSendTerminator) {
                        sendCommand(BLE_DOWNLINK_TERMINATOR,  true) {
                            logger.logInfo(
                                TAG,
                                scanMessage("downlink terminator sent successfully"),
                            )
                        }
                        inNeedToSendTerminator = false
                    }
                }, {
                    // Any notification error ends the session with that throwable.
                    logger.logInfo(TAG, scanMessage(it.toString()))
                    disconnect(it)
                }
            )
    }

    /**
     * A zero byte is appended, so [0x10, 0x20] is written as [0x10, 0x20, 0x00], and a null
     * payload sends just [0x00]. The catch only sees exceptions thrown while issuing the write;
     * asynchronous write errors disconnect inside sendCommand.
     */
    override fun sendRequest(payload: ByteArray?) {
        try {
            sendCommand(
                payload?.plus(0)
                    ?: byteArrayOf(0)
            ) {
                bytesToSave = byteArrayOf()
                setupTimer()
            }
        } catch (e: Exception) {
            setupTimer()
            logger.logInfo(TAG, scanMessage(e.toString()))
        }
    }

    /**
     * Each call creates a new Timer and cancels none, so every armed timer fires after 60,000 ms.
     */
    private fun setupTimer() {
        Timer().schedule(object : TimerTask() {
            override fun run() {
                disconnector.invoke(null)
                disconnect(null)
            }
        }, ONE_MINUTE_DELAY.toLong())
    }

    /**
     * Clearing the buffer after saving keeps disconnect from saving the same bytes again. The
     * timer is armed even when nothing was saved.
     */
    override fun saveDataIfWeCantSendDataOnServer() {
        if (bytesToSave.isNotEmpty()) {
            logger.logInfo(TAG, scanMessage("Saving messages, bytes size = ${bytesToSave.size}"))
            uplinkInteractor.savePeripheralLogs(location, bytesToSave, scanDevice)
            bytesToSave = byteArrayOf()
        }
        setupTimer()
    }


    /**
     * The write is asynchronous: onSuccess runs from the subscription callback, and any write
     * error disconnects the session.
     */
    fun sendCommand(byteArray: ByteArray, isTerm: Boolean = false, onSuccess: (() -> Unit)? = null) {
        rxBleConnection.writeCharacteristic(ZENLANIX_CHARACTERISTIC_ID, byteArray)
            .subscribe({
                if (!isTerm) dnum = dnum.nextOne()
                onSuccess?.invoke()
            }, {
                if (isTerm) {
                    logger.logInfo(TAG, scanMessage("downlink terminator is failed $it"))
                }
                logger.logInfo(TAG, scanMessage(it.toString()))
                disconnect(it)
            })
    }

    /**
     * getVarLong advances the buffer position, but getVarLong2 reads by absolute index and does
     * not. For [0x05, 0x01, 0xAA, 0xBB], first is 5, second is 1, and the remaining array is
     * [0x01, 0xAA, 0xBB].
     */
    private fun handleNewMessage(message: ByteArray) {
        val byteBuffer = ByteBuffer.wrap(message)
        val first = getVarLong(byteBuffer)
        val second = getVarLong2(byteBuffer)
        val messageProperties = MessageProperties(first, second)
        logger.logInfo(TAG, scanMessage("Message converted to messageProperties: $messageProperties"))
        expectedUnum = expectedUnum.nextOne()

        if (!messageProperties.isExtension) {
            bytesToSave += byteBuffer.remainingArray()
        } else {
            sendDataToServer()
        }
    }

    /**
     * A null gateHash becomes an empty string. Below SDK O the encoded value is null, and orEmpty
     * turns it into an empty string. Any exception inside the try saves the buffer locally and
     * arms the timer.
     */
    private fun sendDataToServer() {
        val zenlanixNetworkCommunicator = injector.zenlanixNetworkCommunicator as HttpNetworkCommunicatorImpl
        try {
            zenlanixNetworkCommunicator.sendOnlineConnectedData(
                SendableOnlineData(location, bytesToSave, zenlanixNetworkCommunicator.gateHash ?: "").parse().let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Base64.getEncoder().encodeToString(it)
                    } else {
                        null
                    }
                }.orEmpty()
            )
        } catch (e: Exception) {
            saveDataIfWeCantSendDataOnServer()
            logger.logInfo(TAG, e.toString())
        }
    }

    /**
     * When bytes were buffered, they are saved and disconnector receives null in place of the
     * error. Otherwise the original throwable is passed on.
     */
    private fun disconnect(throwable: Throwable?) {
        if (disconnected) return else disconnected = true
        inNeedToSendTerminator = true
        logger.logError(TAG, scanMessage("Disconnecting, error = ${throwable?.message}"))

        if (bytesToSave.isNotEmpty()) {
            logger.logInfo(TAG, scanMessage("Saving messages, bytes size = ${bytesToSave.size}"))
            uplinkInteractor.savePeripheralLogs(location, bytesToSave, scanDevice)
            disconnector(null)
        } else {
            disconnector(throwable)
        }
    }

    /**
     * Flag bits 0–4 hold the dnum bits, the expectedUnum bits and whether a command is present, so
     * the value is at most 31 and fits in the one-byte buffer. For example, dnum bits (true,
     * false), expectedUnum bits (false, false) and START_COMMAND set bits 0 and 4, giving 0x11, so
     * the message is [0x11, 0x00].
     */
    private fun generateMessage(
        command: Int?,
        payload: BitSet?
    ): ByteArray {
        val flag = BitSet(8).apply {
            set(0, dnum.firstBit())
            set(1, dnum.secondBit())
            set(2, expectedUnum.firstBit())
            set(3, expectedUnum.secondBit())
            set(4, command != null)
        }

        val byteBuffer = ByteBuffer.allocate(1)
        // Every call here passes a command, so bit 4 is set and toLongArray is never empty.
        putVarByte(flag.toLongArray()[0], byteBuffer)

        return byteBuffer.array() +
                (command?.let { byteArrayOf(it.toByte()) } ?: byteArrayOf()) +
                (payload?.toByteArray() ?: byteArrayOf())
    }

    private fun validate(messageProperties: MessageProperties) = when {
        expectedUnum != messageProperties.unum -> {
            IllegalStateException(
                "Incorrect unum, expected $expectedUnum, actual ${messageProperties.unum})"
            )
        }
        dnum != messageProperties.dnum.nextOne() -> {
            IllegalStateException(
                "Incorrect dnum, expected $dnum, actual ${messageProperties.dnum}"
            )
        }
        else -> null
    }

    /**
     * Each Int keeps only its low 8 bits, so 0xa8 becomes a negative byte.
     */
    private fun byteArrayOfInts(vararg ints: Int) = ByteArray(ints.size) { pos -> ints[pos].toByte() }
}

internal const val START_COMMAND = 0
internal const val FORCE_RESPONSE_COMMAND = 2
internal const val TAG = "BluetoothConnectionImpl"
private const val STATUS_EXTENSION: Byte = 0x1
/**
 * Milliseconds, the unit Timer.schedule expects.
 */
internal const val ONE_MINUTE_DELAY = 60_000

/**
 * Copies from position to limit and moves the position to the limit.
 */
internal fun ByteBuffer.remainingArray(): ByteArray {
    val byteArray = ByteArray(remaining())
    get(byteArray)
    return byteArray
}

/**
 * Worked example: for 0xAC 0x02, the first byte is negative as a signed value and contributes
 * 0x2C; 0x02 ends the varint, giving 44 + (2 shl 7) = 300. A tenth byte contributes only bit 63.
 * The method throws BufferUnderflowException if the bytes run out.
 */
fun getVarLong(src: ByteBuffer): Long {
    // Decodes a base-128 varint of up to ten bytes, reading from the current position.
    var b = src.get().toLong()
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
    return if (b >= 0) result else result or (src.get().toLong() shl 63)
}

/**
 * A byte at index 1 below 0x80 is returned as it is, so 0x05 gives 5. A buffer shorter than two
 * bytes throws IndexOutOfBoundsException.
 */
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
 * Writes seven bits per byte, low group first, with 0x80 marking that more bytes follow: 17
 * becomes 0x11, and 300 becomes 0xAC 0x02. ushr makes negative values end after ten bytes. The
 * sink throws BufferOverflowException when it runs out of room.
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
 * secondBit is the high bit, so (true, true) gives NUM3 and (true, false) gives NUM1.
 */
internal fun getNumber(firstBit: Boolean, secondBit: Boolean) = when {
    secondBit -> if (firstBit) Number.NUM3 else Number.NUM2
    else -> if (firstBit) Number.NUM1 else Number.NUM0
}
