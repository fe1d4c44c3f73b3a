/*
 * Callback contract for a countdown's start, each tick with a remaining count, and its finish.
 */
package com.sydalin.garrotec.legacy.interfaces;

public interface ICountdownView {
    void onCountdownStart();

    void onCountdownFinish();

    void onCountdownTick(int remaining);
}
