package com.calvotor.audioiolib.midi.event.meta;

import com.calvotor.audioiolib.midi.event.MidiEvent;

/**
 * End of Track: FF 2F 00. MidiFile passes the type, 47 (0x2F). It sorts after every other event
 * of its tick.
 */
public class EndOfTrack extends MetaEvent
{
	public EndOfTrack(long tick, int type)
	{
		super(tick, type);
	}

	@Override
	public int compareTo(MidiEvent other)
	{
		if (other == this) {
			return 0;
		}
		return tick < other.tick ? -1 : 1;
	}

	@Override
	public byte[] getData()
	{
		return new byte[0];
	}
}
