package app.common.functions

/**
 * A callback run once a tradition has loaded. Nothing in the app builds one; the dispatcher that
 * runs it only invokes it.
 */
typealias TraditionLoadedAction = () -> Unit
