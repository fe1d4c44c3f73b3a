@file:JvmName("GarrotecDbImplKt")

package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.GarrotecDb
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

/**
 * These are called on the class itself, for example GarrotecDb::class.newInstance(driver).
 */
public fun KClass<GarrotecDb>.newInstance(driver: SqlDriver): GarrotecDb = GarrotecDbImpl(driver)

public fun KClass<GarrotecDb>.getSchema(): SqlDriver.Schema = GarrotecDbImpl.Schema
