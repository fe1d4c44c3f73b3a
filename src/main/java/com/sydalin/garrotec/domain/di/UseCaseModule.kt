/*
 * An empty Koin module: loading it registers no definitions.
 */
package com.sydalin.garrotec.domain.di

import org.koin.dsl.module

val useCaseModule = module {
}
