/*
 * Builds a GarrotecDb on the SQL driver that the given DbUtil creates.
 */
package com.sydalin.garrotec.shared.utils

import com.sydalin.garrotec.db.GarrotecDb

fun createDatabase(driverFactory :DbUtil) : GarrotecDb {
    val driver = driverFactory.createDriver()
    return GarrotecDb(driver = driver)
}
