/*
 * Room entity holding metadata for one LogEntity row and sharing its primary key. Its _id column
 * is both the key and a foreign key to the log table's id, so each log has at most one info row,
 * and deleting the log cascades to delete its info. The id is not generated, so the parent log
 * must already exist, and its id, such as the one LogDao insert returns, is reused here. A null
 * sentTimestamp marks a row that has not yet been sent.
 */
package io.zenlanix.moecosdk.data.db.loginfo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import io.zenlanix.moecosdk.data.db.log.LogEntity

const val LOGS_INFO_TABLE_NAME = "log_info_table"

@Entity(
    tableName = LOGS_INFO_TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = LogEntity::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("_id"),
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class LogInfoEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "_id")
    val id: Long,
    @ColumnInfo(name = "bytes_size") val bytesSize: Int,
    @ColumnInfo(name = "device_address") val deviceAddress: String,
    @ColumnInfo(name = "device_title") val deviceTitle: String?,
    @ColumnInfo(name = "creation_time") val creationTimestamp: Long,
    @ColumnInfo(name = "sent_address") val sentAddress: String?,
    @ColumnInfo(name = "sent_timestamp") val sentTimestamp: Long?
) {

    // Compares all seven fields, unlike LogEntity, which compares only id and timestamp.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogInfoEntity) return false

        if (id != other.id) return false
        if (bytesSize != other.bytesSize) return false
        if (deviceAddress != other.deviceAddress) return false
        if (deviceTitle != other.deviceTitle) return false
        if (creationTimestamp != other.creationTimestamp) return false
        if (sentAddress != other.sentAddress) return false
        if (sentTimestamp != other.sentTimestamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + bytesSize.hashCode()
        result = 31 * result + deviceAddress.hashCode()
        // Each null field adds 0 to the hash.
        result = 31 * result + (deviceTitle?.hashCode() ?: 0)
        result = 31 * result + creationTimestamp.hashCode()
        result = 31 * result + (sentAddress?.hashCode() ?: 0)
        result = 31 * result + (sentTimestamp?.hashCode() ?: 0)
        return result
    }
}
