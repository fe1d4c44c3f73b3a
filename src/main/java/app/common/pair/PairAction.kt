package app.common.pair

/** A two-string action, such as a mail subject and body handed to the mail composer. */
typealias PairAction = (String, String) -> Unit
