/*
 * Decodes a packed properties value by bit position into two two-bit counters and two flags. It
 * also keeps lists of the low eight bits of both constructor values, which appear only in
 * toString.
 */
package io.zenlanix.moecosdk.bluetooth.connection

import java.util.BitSet

internal class MessageProperties(
    private val propertiesVarInt: Long,
    private val src: Long
) {

    /**
     * BitSet.valueOf on a one-element long array puts bit i of the long at index i, so index 0 is
     * the least significant bit.
     */
    private val bitSet: BitSet = BitSet.valueOf(longArrayOf(propertiesVarInt))

    val dnum: Number = getNumber(bitSet[0], bitSet[1])
    val unum: Number = getNumber(bitSet[2], bitSet[3])
    val isExtension: Boolean = bitSet[4]
    /**
     * For example, 45 (binary 101101) has bit 4 clear and bit 5 set, so isExtension is false and
     * needsResponce is true.
     */
    val needsResponce: Boolean = bitSet[5]
    /**
     * Index 0 holds the least significant bit. toInt keeps the low 32 bits, and only the lowest
     * eight are read.
     */
    val isExtensionMine = listOf<Int>(
        this.getBit(propertiesVarInt.toInt(), 0),
        this.getBit(propertiesVarInt.toInt(), 1),
        this.getBit(propertiesVarInt.toInt(), 2),
        this.getBit(propertiesVarInt.toInt(), 3),
        this.getBit(propertiesVarInt.toInt(), 4),
        this.getBit(propertiesVarInt.toInt(), 5),
        this.getBit(propertiesVarInt.toInt(), 6),
        this.getBit(propertiesVarInt.toInt(), 7)

    )
    val secondByteParse = listOf<Int>(
        this.getBit(src.toInt(), 0),
        this.getBit(src.toInt(), 1),
        this.getBit(src.toInt(), 2),
        this.getBit(src.toInt(), 3),
        this.getBit(src.toInt(), 4),
        this.getBit(src.toInt(), 5),
        this.getBit(src.toInt(), 6),
        this.getBit(src.toInt(), 7)

    )
    init {
        bitSet.toByteArray()
    }

    override fun toString(): String {
        return "MessageProperties(dnum=$dnum, unum=$unum, needsResponce=$needsResponce," +
                " isExtension=$isExtension, propertiesVarInt = $propertiesVarInt, isExtensionMine = $isExtensionMine, secondByteParse = $secondByteParse,  bitset = $bitSet)"
    }

    /**
     * The infix operators shr and and share one precedence and bind left to right, so this
     * computes (value shr position) and 1. For value 6 and position 1: 6 shr 1 is 3, and 3 and 1
     * is 1.
     */
    fun getBit(value: Int, position: Int): Int {
        return value shr position and 1
    }
}
