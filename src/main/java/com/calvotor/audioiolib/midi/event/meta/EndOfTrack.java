package com.calvotor.audioiolib.midi.event.meta;

/**
 * End of Track: FF 2F 00. MidiFile passes the type, 47 (0x2F).
 */
public class EndOfTrack extends MetaEvent
{
	public EndOfTrack(long tick, int type)
	{
		super(tick, type);
	}

	@Override
	public byte[] getData()
	{
		return new byte[0];
	}
}
