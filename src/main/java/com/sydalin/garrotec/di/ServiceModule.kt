package com.sydalin.garrotec.di

import org.koin.dsl.module

/**
 * Koin module with no definitions, so loading it registers no services.
 */
val serviceModule = module {
}
