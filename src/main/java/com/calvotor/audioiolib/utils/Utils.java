/*
 * Converts between timed pitch data and MIDI. readPitchFile turns a text file of
 * whitespace-separated start seconds, end seconds and frequency in Hz into MidiNote objects with
 * millisecond times and MIDI note numbers. exportMidi writes such a list to a two-track MIDI file
 * at 480 ticks per beat. The methods share no state, and the list from readPitchFile can go
 * straight into exportMidi because both treat MidiNote times as milliseconds. A missing file or an
 * IO error is reported through the Android log and the return value: false from exportMidi, null
 * from readPitchFile.
 */
package com.calvotor.audioiolib.utils;

import android.util.Log;

import com.calvotor.audioiolib.internal.MidiNote;
import com.calvotor.audioiolib.midi.MidiFile;
import com.calvotor.audioiolib.midi.MidiTrack;
import com.calvotor.audioiolib.midi.event.meta.Tempo;
import com.calvotor.audioiolib.midi.event.meta.TimeSignature;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class which is hosting some common functions used in the AudioIO
 */
public class Utils {
    /**
     * Puts the 4/4 time signature and the tempo on a first track and all notes on a second. Each
     * note gets velocity 100 and 0 as insertNote's first argument. Both tracks are then saved to
     * OutFileName, and the method returns true once save completes.
     */
    public static boolean exportMidi(List<MidiNote> Notes, String OutFileName, int Bpm)
    {
        MidiTrack tempoTrack = new MidiTrack();
        MidiTrack noteTrack = new MidiTrack();

        TimeSignature ts = new TimeSignature();
        ts.setTimeSignature(4, 4, 24, 8);

        Tempo tempo = new Tempo();
        tempo.setBpm(Bpm);

        tempoTrack.insertEvent(ts);
        tempoTrack.insertEvent(tempo);

        for (int i = 0; i < Notes.size(); i++){
            int pitch = Notes.get(i).getPitch();
            // Ticks per second is beats per second times the 480 ticks per beat that is also given
            // to MidiFile, so 120 bpm gives 2 * 480 = 960.
            float TPS = ((float) Bpm / 60) * 480;
            // Converts the start time from milliseconds to ticks: at 120 bpm, a note at 1500 ms
            // starts at round(1.5 * 960) = 1440.
            int StartTick = Math.round((Notes.get(i).getStartTime() / 1000f * TPS));
            // Holds the note's length in ticks, not its end position: at 120 bpm, a note from 1500
            // to 2000 ms gives round(960 * 0.5) = 480, one beat.
            int EndTick = Math.round(TPS * ((Notes.get(i).getEndTime() - Notes.get(i).getStartTime()) / 1000f));
            int NoteVelocity = 100;
            noteTrack.insertNote(0, pitch, NoteVelocity, StartTick, EndTick);
        }
        ArrayList<MidiTrack> tracks = new ArrayList<>();
        tracks.add(tempoTrack);
        tracks.add(noteTrack);

        MidiFile midi = new MidiFile(480, tracks);
        File output = new File(OutFileName);
        try {
            midi.save(output);
            return true;
        }catch (IOException ex){
            Log.e("AudiolibUtils", "Exception in generating the midi file: " + ex);
            return false;
        }
    }

    public static List<MidiNote> readPitchFile(String pitchFile, float BaseHz, float TonicHz){
        List<MidiNote> PitchList = new ArrayList<>();
        String mLine;
        // Shift the pitches according to the tonic
        int PitchShift = (int) Math.round((12 * Math.log10(TonicHz / BaseHz)) / Math.log10(2.0f));

        FileInputStream fis;
        try{
            fis = new FileInputStream(pitchFile);
        } catch (FileNotFoundException fex){
            Log.e("AudiolibUtils", "Unable to find the pitch file:" + fex.getMessage());
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
        try {
            while ((mLine = reader.readLine()) != null)
            {
                mLine = mLine.trim();
                String[] val = mLine.split("\\s+");
                // Skips blank lines; after trimming they split into one empty field, which would
                // otherwise fail the three-field check below.
                if(mLine.length() == 0)
                    continue;
                // A line with fewer than three fields aborts the whole read with null, and notes
                // already collected are discarded.
                if(val.length < 3) {
                    Log.i("AudiolibUtils", "Number of components in the pitch: " + val.length);
                    return null;
                }
                // A line whose frequency is negative produces no note.
                if( Float.parseFloat(val[2]) < 0.0f)
                    continue;
                Log.d("AudiolibUtils", "Pitch in hz is: " + val[2]);
                // Nearest semitone offset from 261.63 Hz; adding 60 on the next line makes that
                // frequency MIDI note 60, so 440 Hz gives round(12 * log2(440 / 261.63)) = 9, then
                // 69 plus PitchShift.
                int NotePitch = (int) Math.round((12 * Math.log10(Float.parseFloat(val[2]) / 261.63f)) / Math.log10(2.0f));
                NotePitch = NotePitch + 60 + PitchShift;
                MidiNote note = new MidiNote();
                // File times are in seconds and are stored in milliseconds, the unit exportMidi
                // divides by 1000.
                note.setStartTime(Float.parseFloat(val[0]) * 1000.0f);
                note.setEndTime(Float.parseFloat(val[1]) * 1000.0f);
                note.setPitch(NotePitch);
                PitchList.add(note);
            }
            return PitchList;
        }
        catch (IOException ex)
        {
            Log.e("AudiolibUtils", "Exception while reading the pitch file: " + ex.getMessage());
            return null;
        }
        finally
        {
            // Closing in finally releases the file after success and after every early return once
            // the file is open.
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }


}
