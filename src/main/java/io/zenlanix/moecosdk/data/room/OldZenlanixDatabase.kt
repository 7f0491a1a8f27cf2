package io.zenlanix.moecosdk.data.room

import android.content.Context
import androidx.room.Room

object OldZenlanixDatabase {

    /**
     * Opens the logger's database file; the Injector keeps the one it gets.
     */
    fun getInstance(context: Context): OldDatabase =
        Room.databaseBuilder(context, OldDatabase::class.java, "zenlanix_logs_db").build()
}
