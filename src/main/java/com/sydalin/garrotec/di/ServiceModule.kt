package com.sydalin.garrotec.di

import app.config.ConfigBlock
import org.koin.dsl.module

/**
 * Koin module of the services: the pitch analysis service (ConfigBlock 0 declares it).
 */
val serviceModule = module {
    ConfigBlock(0)(this)
}
