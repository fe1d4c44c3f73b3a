package com.calvotor.audioiolib.midi;

import com.calvotor.audioiolib.midi.event.MidiEvent;
import com.calvotor.audioiolib.midi.event.meta.EndOfTrack;
import com.calvotor.audioiolib.midi.util.MidiUtil;
import com.calvotor.audioiolib.midi.util.VariableLengthInt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.TreeSet;

public class MidiFile
{
	/** The MIDI Header Chunk ID */
	public static final byte[] HEADER_CHUNK_ID = new byte[] {'M','T','h','d'};
	/** MIDI file format */
	public int format;
	/** The number of tracks in the MIDI file */
	public int trackCount;
	/** The number of ticks per quarter note */
	public int division;

	public List<MidiTrack> tracks;

	/**
	 * Format 1 (simultaneous tracks) when there is more than one track, else format 0.
	 */
	public MidiFile(int resolution, List<MidiTrack> tracks)
	{
		this.division = resolution;
		this.tracks = tracks;
		this.trackCount = tracks.size();
		this.format = trackCount > 1 ? 1 : 0;
	}

	/**
	 * Writes midi data to a file
	 * @param file the midi file to create
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public final void save(File file) throws FileNotFoundException, IOException {
		FileOutputStream os = new FileOutputStream(file);
		try {
		os.write(HEADER_CHUNK_ID);
		// The header chunk length is always 6: format, track count and division, two bytes each.
		os.write(MidiUtil.toByteArray(6, 4));
        os.write(MidiUtil.toByteArray(format, 2));
        os.write(MidiUtil.toByteArray(trackCount, 2));
        os.write(MidiUtil.toByteArray(division, 2));

        for (MidiTrack track : tracks)
        {
			TreeSet<MidiEvent> events = track.events;
        	
        	// Every track must end with an end-of-track event. One is added at the last event's
        	// tick, or at tick 0 when the track is empty.
        	if (!track.hasEndOfTrack)
        	{
        		long lastTick = 0;
        		if (events.size() > 0) {
        			lastTick = events.last().tick;
        		}
            	
        		new VariableLengthInt(0);
            	EndOfTrack eot = new EndOfTrack(lastTick, 47);
        		track.insertEvent(eot);
        	}

			// recalculate the track size if it is out of date
			if (track.sizeNeedsRecalculating) {
				track.size = 0;
				MidiEvent last = null;
				for (MidiEvent event : events) {
					// getLength counts the status byte even when running status will omit it.
					track.size += event.getLength() + event.deltaTime.byteCount;
					// no status byte is written when the status does not change
					if (last != null && !event.isStatusChange(last)) {
						track.size--;
					}
					last = event;
				}
				track.sizeNeedsRecalculating = false;
			}
        	// The size written here must match what writeTo emits below, and both use the same
        	// isStatusChange rule.
        	os.write(MidiTrack.HEADER_CHUNK_ID);
            os.write(MidiUtil.toByteArray(track.size, 4));
            		
            MidiEvent previous = null;
        	for (MidiEvent event : events)
        	{
        		event.writeTo(os, event.isStatusChange(previous));
				previous = event;
        	}
        }
        os.flush();
		} finally {
        os.close();
		}
	}
}
