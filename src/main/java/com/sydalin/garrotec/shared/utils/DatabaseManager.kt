package com.sydalin.garrotec.shared.utils

import com.sydalin.garrotec.db.GarrotecDb

/**
 * Centralized Database Manager
 * Manages database instance
 */
class DatabaseManager(private val db: GarrotecDb) {
    
    /**
     * Get the database instance
     */
    fun getDb(): GarrotecDb = db
    
    companion object {
        private var instance: DatabaseManager? = null
        
        /**
         * Get singleton instance of DatabaseManager
         */
        fun getInstance(): DatabaseManager {
            // The first call opens the database; later calls return that same instance.
            if (instance == null) {
                instance = DatabaseManager(createDatabase(DbUtil()))
            }
            return instance as DatabaseManager
        }
    }
}
