/*
 * Timer contract with one pause call and an empty nested listener type.
 */
package com.sydalin.garrotec.screenrecorder.timer;

public interface IMovieTimer {

	interface MovieListener {
	}

	void pause();
}
