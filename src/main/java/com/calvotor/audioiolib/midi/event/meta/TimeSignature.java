package com.calvotor.audioiolib.midi.event.meta;

/**
 * Time Signature (0x58): numerator, the denominator as a power of two, MIDI clocks per metronome
 * click and 32nd notes per quarter note. 4/4 with 24 and 8 is 04 02 18 08.
 */
public class TimeSignature extends MetaEvent
{
	public int numerator = 4;
	public int denominatorPower = 2;
	public int meter = 24;
	public int division = 8;

	public TimeSignature()
	{
		super(0, 0x58);
	}

	public final void setTimeSignature(int numerator, int denominator, int meter, int division)
	{
		this.numerator = numerator;
		int power = 0;
		while ((1 << (power + 1)) <= denominator) {
			power++;
		}
		this.denominatorPower = power;
		this.meter = meter;
		this.division = division;
	}

	@Override
	public byte[] getData()
	{
		return new byte[] {(byte) numerator, (byte) denominatorPower, (byte) meter, (byte) division};
	}
}
