package com.sydalin.garrotec.legacy.data

/**
 * BaseCallback has no members; callback types extend it for grouping.
 */
interface BaseRepository {
    // Base callback
    interface BaseCallback

    interface BooleanCallback : BaseCallback{
        fun onResult(ex: Throwable?, result: Boolean)
    }
}
