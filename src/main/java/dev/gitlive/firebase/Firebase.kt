/*
 * Declares a singleton Firebase object with no members of its own.
 */
package dev.gitlive.firebase

public object Firebase
