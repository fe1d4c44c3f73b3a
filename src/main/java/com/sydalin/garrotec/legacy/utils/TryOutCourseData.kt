package com.sydalin.garrotec.legacy.utils

import com.sydalin.garrotec.legacy.internal.Shruti

object TryOutCourseData {
    /**
     * Equal-tempered pitches in Hz from C2 to B5, with A4 at 440. Each semitone multiplies by
     * 2^(1/12) ≈ 1.0595, so 440 × 1.0595 ≈ 466.16 for A#4, and each octave doubles (A3 220, A5
     * 880). The As and Bb entries share a frequency but have distinct ids, so each gets its own
     * map key. The list is assigned before its first Shruti is made: making one initialises
     * Shruti, whose presets field reads this list.
     */
    @JvmField
    val shrutis = ArrayList<Shruti>()
    init { shrutis.addAll(listOf(
        Shruti("C2", "C2", 65.40639133, true),
        Shruti("Cs2", "C#2", 69.29565775, true),
        Shruti("D2", "D2", 73.41619198, true),
        Shruti("Ds2", "D#2", 77.78174593, true),
        Shruti("E2", "E2", 82.405, false),
        Shruti("F2", "F2", 87.307, false),
        Shruti("Fs2", "F#2", 92.49860568, true),
        Shruti("G2", "G2", 97.998859, true),
        Shruti("Gs2", "G#2", 103.8261744, true),
        Shruti("A2", "A2", 110.0, true),
        Shruti("As2", "A#2", 116.5409404, true),
        Shruti("Bb2", "Bb2", 116.5409404, true),
        Shruti("B2", "B2", 123.4708253, true),
        Shruti("C3", "C3", 130.8127827, true),
        Shruti("Cs3", "C#3", 138.5913155, true),
        Shruti("D3", "D3", 146.832384, true),
        Shruti("Ds3", "D#3", 155.5634919, true),
        Shruti("E3", "E3", 164.81, false),
        Shruti("F3", "F3", 174.614, false),
        Shruti("Fs3", "F#3", 184.9972114, true),
        Shruti("G3", "G3", 195.997718, true),
        Shruti("Gs3", "G#3", 207.6523488, true),
        Shruti("A3", "A3", 220.0, true),
        Shruti("As3", "A#3", 233.0818808, true),
        Shruti("Bb3", "Bb3", 233.0818808, true),
        Shruti("B3", "B3", 246.9416506, true),
        Shruti("C4", "C4", 261.6255653, true),
        Shruti("Cs4", "C#4", 277.182631, true),
        Shruti("D4", "D4", 293.6647679, true),
        Shruti("Ds4", "D#4", 311.1269837, true),
        Shruti("E4", "E4", 329.62, false),
        Shruti("F4", "F4", 349.228, false),
        Shruti("Fs4", "F#4", 369.9944227, true),
        Shruti("G4", "G4", 391.995436, true),
        Shruti("Gs4", "G#4", 415.3046976, true),
        Shruti("A4", "A4", 440.0, true),
        Shruti("As4", "A#4", 466.1637615, true),
        Shruti("Bb4", "Bb4", 466.1637615, true),
        Shruti("B4", "B4", 493.8833013, true),
        Shruti("C5", "C5", 523.2511306, true),
        Shruti("Cs5", "C#5", 554.365262, true),
        Shruti("D5", "D5", 587.3295358, true),
        Shruti("Ds5", "D#5", 622.2539674, true),
        Shruti("E5", "E5", 659.24, false),
        Shruti("F5", "F5", 698.456, false),
        Shruti("Fs5", "F#5", 739.9888454, true),
        Shruti("G5", "G5", 783.990872, true),
        Shruti("Gs5", "G#5", 830.6093952, true),
        Shruti("A5", "A5", 880.0, true),
        Shruti("As5", "A#5", 932.327523, true),
        Shruti("Bb5", "Bb5", 932.327523, true),
        Shruti("B5", "B5", 987.7666025, true)
    )) }

    /**
     * Keyed by Shruti id in list order and filled by the init block below.
     */
    @JvmField
    val shrutisById = LinkedHashMap<String, Shruti>()

    /**
     * Object initializers run in source order, so shrutis and shrutisById must be declared above
     * this block. Each audio key becomes, e.g., "shruti/Cs3.mp3", and a repeated id would
     * overwrite the earlier map entry.
     */
    init {
        for (s in shrutis) {
            s.s3AudioFileKey = "shruti/" + s.id + ".mp3"
            shrutisById[s.id] = s
        }
    }
}
