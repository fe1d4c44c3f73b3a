package com.calvotor.audioiolib.midi.event;

public class NoteOn extends ChannelEvent
{
	/**
	 * Constructor
	 * @param key the MIDI key value (0-127)
	 * @param velocity the MIDI velocity value (0-127)
	 * @param tick the MIDI tick of the event
	 */
	public NoteOn(int key, int velocity, long tick)
	{
		super(tick);
		// 9: note on
		this.status = 9;
		// Always channel 0.
		this.channel = 0;
		// Masking keeps only the low 8 bits, so a key of 300 becomes 44 instead of failing.
		this.data1 = key & 0xFF;
		this.data2 = velocity & 0xFF;
	}
}
