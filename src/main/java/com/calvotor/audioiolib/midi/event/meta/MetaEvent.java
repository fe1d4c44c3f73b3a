package com.calvotor.audioiolib.midi.event.meta;

import com.calvotor.audioiolib.midi.event.ChannelEvent;
import com.calvotor.audioiolib.midi.event.MidiEvent;
import com.calvotor.audioiolib.midi.util.VariableLengthInt;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A meta event: 0xFF, its type, the data length as a variable-length quantity, then the data.
 */
public abstract class MetaEvent extends MidiEvent
{
	public final int type;

	public MetaEvent(long tick, int type)
	{
		super(tick);
		this.type = type & 0xFF;
	}

	/** The data bytes that follow the length. */
	public abstract byte[] getData();

	@Override
	public void writeTo(FileOutputStream os, boolean statusChange) throws IOException
	{
		super.writeTo(os, statusChange);
		byte[] data = getData();
		os.write(0xFF);
		os.write(type);
		os.write(new VariableLengthInt(data.length).bytes);
		os.write(data);
	}

	@Override
	public int getLength()
	{
		int size = getData().length;
		return 2 + new VariableLengthInt(size).byteCount + size;
	}

	/**
	 * Same order as ChannelEvent: by tick, then the larger delta first. At equal tick and delta a
	 * meta event sorts before a channel event, and meta events sort by type.
	 */
	@Override
	public int compareTo(MidiEvent other)
	{
		if (tick != other.tick) {
			return tick < other.tick ? -1 : 1;
		}
		if (deltaTime.value != other.deltaTime.value) {
			return deltaTime.value < other.deltaTime.value ? 1 : -1;
		}
		if (other instanceof ChannelEvent) {
			return -1;
		}
		if (!(other instanceof MetaEvent)) {
			return 1;
		}
		return Integer.compare(type, ((MetaEvent) other).type);
	}
}
