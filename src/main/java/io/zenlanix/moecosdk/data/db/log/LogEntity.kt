/*
 * Room entity storing one raw log as a byte blob with latitude, longtitude and timestamp.
 */
package io.zenlanix.moecosdk.data.db.log

import androidx.room.Entity
import androidx.room.PrimaryKey

const val LOGS_TABLE_NAME = "log_table"

/**
 * An id of 0 counts as unset for autoGenerate, so insert assigns a fresh id.
 */
@Entity(tableName = LOGS_TABLE_NAME)
data class LogEntity(
    @PrimaryKey(autoGenerate = true)

    val id: Long = 0,
    val bytes: ByteArray,
    val latitude: Double,
    val longtitude: Double,
    val timestamp: Long
) {

    /**
     * Only id and timestamp take part, so bytes and coordinates never affect equality or the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LogEntity
        if (id != other.id) return false
        if (timestamp != other.timestamp) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }
}
