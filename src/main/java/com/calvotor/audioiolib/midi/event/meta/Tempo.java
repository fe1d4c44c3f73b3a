package com.calvotor.audioiolib.midi.event.meta;

import com.calvotor.audioiolib.midi.util.MidiUtil;

/**
 * Set Tempo (0x51): microseconds per quarter note in three bytes. 120 bpm is 500000.
 */
public class Tempo extends MetaEvent
{
	public int mpqn = 500000;

	public Tempo()
	{
		super(0, 0x51);
	}

	public final void setBpm(float bpm)
	{
		mpqn = Math.round(60000000f / bpm);
	}

	@Override
	public byte[] getData()
	{
		return MidiUtil.toByteArray(mpqn, 3);
	}
}
