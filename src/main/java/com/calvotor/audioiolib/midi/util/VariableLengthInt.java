package com.calvotor.audioiolib.midi.util;

/**
 * A MIDI variable-length quantity: seven bits per byte, most significant first, the high bit set
 * on every byte but the last. 0 is one byte (0x00) and 200 is two (0x81 0x48).
 */
public class VariableLengthInt
{
	public int value;
	public byte[] bytes;
	public int byteCount;

	public VariableLengthInt(int value)
	{
		setValue(value);
	}

	public final void setValue(int value)
	{
		this.value = value;
		int count = 1;
		for (int rest = value >>> 7; rest != 0; rest >>>= 7) {
			count++;
		}
		bytes = new byte[count];
		for (int i = count - 1, v = value; i >= 0; i--, v >>>= 7) {
			bytes[i] = (byte) ((v & 0x7F) | (i == count - 1 ? 0 : 0x80));
		}
		byteCount = count;
	}
}
