package com.calvotor.audioiolib.midi.event;

import com.calvotor.audioiolib.midi.event.meta.MetaEvent;
import com.calvotor.audioiolib.midi.util.VariableLengthInt;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A MIDI event that can be placed inside a MIDI track.
 */
public abstract class MidiEvent implements Comparable<MidiEvent>
{
	/** The VariableLengthInt representing the amount of time before this event */
    public final VariableLengthInt deltaTime;
	public final long tick;

	/**
	 * Only the absolute tick is given; deltaTime starts at zero.
	 */
	public MidiEvent(long tick)
	{
		this.tick = tick;
		this.deltaTime = new VariableLengthInt((int)0);
	}
	
	/**
	 * Returns true if this event's status byte has to be written after
	 *  the previous event, false otherwise.
	 *  Returns true if there is no previous event, if this is a meta event
	 *  or if the previous event has a different class than this event.
	 * @param previous the previous event
	 * @return true or false as described above
	 */
	public boolean isStatusChange(MidiEvent previous) {
		if (previous == null) {
			return true;
		}
		// Meta events always write their own status byte and never reuse the previous one.
		if (this instanceof MetaEvent) {
			return true;
		}
		// Events of the same class may share a status byte; ChannelEvent narrows this to the same
		// status and channel.
		return !this.getClass().equals(previous.getClass());
	}
	
	/**
	 * Writes this event to the specified MIDI output stream
	 * @param os the output stream to write to
	 * @throws IOException
	 */
	public void writeTo(FileOutputStream os, boolean statusChange) throws IOException {
		// Every event begins with its delta-time bytes, and subclasses write status and data after
		// calling this.
		os.write(deltaTime.bytes);
	}
	
	/**
	 * The length (in bytes) of the event, including the status byte, but not
	 *  including the bytes representing delta-time.
	 * @return the length of the event, in bytes
	 */
	abstract public int getLength();

	@Override
	public String toString() {
		return tick + " (" + deltaTime.value + "): " + this.getClass().getSimpleName();
	}
}
