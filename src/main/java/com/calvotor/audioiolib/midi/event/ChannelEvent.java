package com.calvotor.audioiolib.midi.event;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ChannelEvent extends MidiEvent
{
	public int status;
	public int channel;
	public int data1;
	public int data2;

	/**
	 * The status order is only important when two events
	 *  have the exact same tick time and time.
	 *  This order is only valid for Channel events, not
	 *  Meta events or SysEx events.
	 */
	public static HashMap<Integer, Integer> statusOrder; 
	
	public ChannelEvent(long tick) {
		super(tick);
	}

    @Override
	public final boolean isStatusChange(MidiEvent previous)
	{
    	if (previous == null) {
    		return true;
    	}
    	if (!(previous instanceof ChannelEvent)) {
    		return true;
    	}
    	ChannelEvent channelEvent = (ChannelEvent)previous;
    	// The same status and channel allow running status, so the status byte can be left out.
    	return !(channelEvent.status == status && channelEvent.channel == channel);
	}

	/**
	 * Writes this event to the specified MIDI output stream
	 * @param os the output stream to write to
	 * @param writeStatus if true, this event's status gets written
	 * @throws IOException
	 */
    @Override
	public final void writeTo(FileOutputStream os, boolean writeStatus) throws IOException
	{
		super.writeTo(os, writeStatus);
		if (writeStatus) {
			// Status goes in the high four bits and channel in the low four; note on (9) on
			// channel 0 gives 0x90.
			os.write((status<<4)+channel);
		}
		os.write(data1);
		// 12: program change, 13: channel aftertouch; both carry a single data byte
		if (status != 12 && status != 13) {
			os.write(data2);
		}
	}

    @Override
	public final int compareTo(MidiEvent event)
	{
		long tick1 = this.tick;
		long tick2 = event.tick;
		// Orders by tick first. At equal ticks, the larger delta time sorts first.
		if (tick1 != tick2) {
			return (tick1 < tick2) ? -1 : 1;
		}
		
		int time1 = this.deltaTime.value;
        int time2 = event.deltaTime.value;
		if (time1 != time2) {
			return (time1 < time2) ? 1 : -1;
		}
		
		// At the same tick and delta, a non-channel event always sorts before this one.
		if (!(event instanceof ChannelEvent)) {
			return 1;
		}
		ChannelEvent channelEvent = (ChannelEvent) event;
		if (this.status != channelEvent.status)
		{
            // Built lazily on first use.
            if (statusOrder == null)
            {
                statusOrder = new HashMap<>();
                statusOrder.put(12, 0); // program change
                statusOrder.put(11, 1); // control change
                statusOrder.put(9,  2); // note on
                statusOrder.put(8,  3); // note off
                statusOrder.put(10, 4); // poly aftertouch
                statusOrder.put(13, 5); // channel aftertouch
                statusOrder.put(14, 6); // pitch bend
            }
			int statusValue1 = statusOrder.get(this.status);
			int statusValue2 = statusOrder.get(channelEvent.status);

			// Different statuses map to different ranks, so this never returns 0.
			return (statusValue1 < statusValue2) ? -1 : 1;
		}
		
		if (this.data1 != channelEvent.data1) {
			return (this.data1 < channelEvent.data1) ? -1 : 1;
		}
		
		if (this.data2 != channelEvent.data2) {
			return (this.data2 < channelEvent.data2) ? -1 : 1;
		}
		
		if (this.channel != channelEvent.channel) {
			return (this.channel < channelEvent.channel) ? -1 : 1;
		}

		// Returns 0 only when tick, delta, status, channel and both data bytes all match. A
		// TreeSet then keeps only one of the two events.
		return 0;
	}

    @Override
	public final int getLength()
	{
		// A status byte plus two data bytes, or plus one for program change and channel
		// aftertouch.
		if (status != 12 && status != 13) {
			return 3;
		}
		else {
			return 2;
		}
	}
}
