/*
 * Defines a four-value counter that wraps from NUM3 back to NUM0 and exposes the two bits of its
 * ordinal.
 */
package io.zenlanix.moecosdk.bluetooth.connection

enum class Number {
    NUM0, NUM1, NUM2, NUM3;


    fun nextOne(): Number {
        return if (ordinal < Number.values().lastIndex) {
            Number.values()[ordinal + 1]
        } else {
            Number.values()[0]
        }
    }

    fun firstBit(): Boolean = ordinal % 2 == 1

    fun secondBit(): Boolean =  ordinal > 1

}
