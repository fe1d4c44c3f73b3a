package com.calvotor.audioiolib.midi;

import com.calvotor.audioiolib.midi.event.MidiEvent;
import com.calvotor.audioiolib.midi.event.NoteOn;
import com.calvotor.audioiolib.midi.event.meta.EndOfTrack;

import java.util.TreeSet;

/**
 * One track chunk: its events in tick order, each carrying the delta from the one before.
 */
public class MidiTrack
{
	/** The MIDI Track Chunk ID */
	public static final byte[] HEADER_CHUNK_ID = new byte[] {'M','T','r','k'};

	public final TreeSet<MidiEvent> events = new TreeSet<>();
	/** Byte size of the events, valid while sizeNeedsRecalculating is false. */
	public int size;
	public boolean sizeNeedsRecalculating;
	public boolean hasEndOfTrack;

	/**
	 * Adds the event and sets its delta time and that of the event after it.
	 */
	public final void insertEvent(MidiEvent event)
	{
		if (!events.add(event)) {
			return;
		}
		MidiEvent previous = events.lower(event);
		event.deltaTime.setValue((int) (event.tick - (previous == null ? 0 : previous.tick)));
		MidiEvent next = events.higher(event);
		if (next != null) {
			next.deltaTime.setValue((int) (next.tick - event.tick));
		}
		if (event instanceof EndOfTrack) {
			hasEndOfTrack = true;
		}
		sizeNeedsRecalculating = true;
	}

	/**
	 * A note from tick for duration ticks: a note on, and a note on with velocity 0 to end it.
	 */
	public final void insertNote(int channel, int pitch, int velocity, long tick, long duration)
	{
		NoteOn on = new NoteOn(pitch, velocity, tick);
		on.channel = channel;
		insertEvent(on);
		NoteOn off = new NoteOn(pitch, 0, tick + duration);
		off.channel = channel;
		insertEvent(off);
	}
}
