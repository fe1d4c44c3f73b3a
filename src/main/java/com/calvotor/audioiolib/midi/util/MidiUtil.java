package com.calvotor.audioiolib.midi.util;

public class MidiUtil
{
	/**
	 * The low byteCount bytes of value, most significant first, as a MIDI file stores its
	 * fixed-size numbers: toByteArray(6, 4) gives 00 00 00 06.
	 */
	public static byte[] toByteArray(int value, int byteCount)
	{
		byte[] bytes = new byte[byteCount];
		for (int i = byteCount - 1; i >= 0; i--) {
			bytes[i] = (byte) (value & 0xFF);
			value >>>= 8;
		}
		return bytes;
	}
}
