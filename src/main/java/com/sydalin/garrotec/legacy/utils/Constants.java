/*
 * Builds, once at class load, the shared lookup tables that other code reads through static
 * fields. These are a recording-name date format, svara colour resources keyed both by cents above
 * the tonic and by svara letter, and localized note labels for three traditions keyed by cents.
 * They also include pools of feedback string resource ids and three fixed two-lesson warm-up plans
 * keyed by a plan id. Many fields are second or third names for one object, so a change made
 * through one name shows through all of them. The collections stay mutable, so any caller that
 * adds or removes entries changes them for every other reader in the process.
 */
package com.sydalin.garrotec.legacy.utils;

import android.os.Environment;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds static tables built in static blocks that run once, in textual order, when the class is
 * first used. Several blocks call GarrotecApplication.appContext.getString, so appContext must be non-null by then. A
 * failure during that first load leaves the class unusable for the rest of the process, because
 * every later access throws NoClassDefFoundError. Labels are resolved only once, so a later locale
 * change does not reach them.
 */
public class Constants {

    static {
        // The data folder path is built here but its result is not kept.
        new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator)
                .append("Garrotec");
    }

    /**
     * The quoted Rec is literal text, followed by two-digit day, month and year, then hour on the
     * 12-hour clock, minutes and seconds, with no AM/PM marker in the pattern. Locale.US keeps the
     * digits and symbols the same whatever the device locale is.
     */
    public static final SimpleDateFormat recordingNameFormat = new SimpleDateFormat("'Rec'-ddMMyy-hhmmss", Locale.US);
    /**
     * The same format under the names the newer recording screens use.
     */
    public static final SimpleDateFormat timestampFormat = recordingNameFormat;
    /**
     * timestampFormat and FILE_NAME_DATE_FORMAT are the same SimpleDateFormat instance as
     * recordingNameFormat, not copies, so a setting changed through one name, such as the time
     * zone, applies to all three.
     */
    public static final SimpleDateFormat FILE_NAME_DATE_FORMAT = recordingNameFormat;

    static {
        new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    }


    /**
     * Maps cents above the tonic, 0 to 1100 in steps of 100 (one semitone each), to colour
     * resource ids. Keys are appended in rising order, which lets SparseIntArray.append add each
     * one at the end instead of searching and shifting.
     */
    public static final SparseIntArray svaraColors = new SparseIntArray();
    /**
     * Holds the same twelve colours keyed by svara letter, case-sensitive. Through their shared
     * colours the letters line up with the cents keys as S=0, r=100, R=200, g=300, G=400, m=500,
     * M=600, P=700, d=800, D=900, n=1000 and N=1100.
     */
    public static final Map<String, Integer> svaraColorByName = new HashMap<>();
    /**
     * The svaraColors table under the names the pitch views use.
     */
    public static final SparseIntArray CENTS_BIN_COLORS = svaraColors;
    /**
     * CENTS_BIN_COLORS and colorMap are the same object as svaraColors, so all three names see the
     * same twelve entries.
     */
    public static final SparseIntArray colorMap = svaraColors;

    static {
            // HashMap keys compare exactly, so "s" and "S" are different keys. Only these twelve
            // letters resolve, and get on any other string returns null, which throws if unboxed
            // straight into an int.
            svaraColorByName.put("S", R.color.first_svara);
            svaraColorByName.put("r", R.color.second_svara);
            svaraColorByName.put("R", R.color.third_svara);
        svaraColorByName.put("g", R.color.fourth_svara);
        svaraColorByName.put("G", R.color.fifth_svara);
            svaraColorByName.put("m", R.color.sixth_svara);
            svaraColorByName.put("M", R.color.seventh_svara);
            svaraColorByName.put("P", R.color.eighth_svara);
        svaraColorByName.put("d", R.color.ninth_svara);
        svaraColorByName.put("D", R.color.tenth_svara);
        svaraColorByName.put("n", R.color.eleventh_svara);
        svaraColorByName.put("N", R.color.twelfth_svara);

        // Keys are cents above the tonic.
        svaraColors.append(  0, R.color.first_svara);
        // Only multiples of 100 have keys, so a pitch 250 cents above the tonic finds nothing.
        // get(250) returns SparseIntArray's default 0 unless the caller first rounds to 200 or
        // 300.
        svaraColors.append(100, R.color.second_svara);
        svaraColors.append(200, R.color.third_svara);
        svaraColors.append(300, R.color.fourth_svara);
        svaraColors.append(400, R.color.fifth_svara);
        svaraColors.append(500, R.color.sixth_svara);
        svaraColors.append(600, R.color.seventh_svara);
        svaraColors.append(700, R.color.eighth_svara);
        svaraColors.append(800, R.color.ninth_svara);
        svaraColors.append(900, R.color.tenth_svara);
        svaraColors.append(1000, R.color.eleventh_svara);
        svaraColors.append(1100, R.color.twelfth_svara);


    }


    /**
     * Keys are 0 to 1100 in steps of 100, matching the svaraColors keys, so one rounded cents
     * value picks both a label and a colour.
     */
    public static final SparseArray<String> hindustaniSvaraLabels = new SparseArray<>();

    static {



        // This is the first dereference of GarrotecApplication.appContext in this class, so a null there fails
        // here during class loading.
        hindustaniSvaraLabels.append(0, GarrotecApplication.appContext.getString(R.string.svara_label_hindustani_0) );
        hindustaniSvaraLabels.append(100, GarrotecApplication.appContext.getString(R.string.svara_label_hindustani_1) );
        hindustaniSvaraLabels.append(200, GarrotecApplication.appContext.getString(R.string.svara_label_hindustani_2));
        hindustaniSvaraLabels.append(300, GarrotecApplication.appContext.getString(R.string.svara_label_hindustani_3));

        hindustaniSvaraLabels.append(400, GarrotecApplication.appContext.getString(R.string.svara_label_hindustani_4));
        hindustaniSvaraLabels.append(500, GarrotecApplication.appContext.getString(R.string.svara_label_hindustani_5));
        hindustaniSvaraLabels.append(600, GarrotecApplication.appContext.getString(R.string.svara_label_hindustani_6));
        hindustaniSvaraLabels.append(700, GarrotecApplication.appContext.getString(R.string.svara_label_hindustani_7));

        hindustaniSvaraLabels.append(800, GarrotecApplication.appContext.getString(R.string.svara_label_hindustani_8));
        hindustaniSvaraLabels.append(900, GarrotecApplication.appContext.getString(R.string.svara_label_hindustani_9));
        hindustaniSvaraLabels.append(1000, GarrotecApplication.appContext.getString(R.string.svara_label_hindustani_10));
        hindustaniSvaraLabels.append(1100, GarrotecApplication.appContext.getString(R.string.svara_label_hindustani_11));


    }

    /**
     * Uses the same twelve keys as hindustaniSvaraLabels, so a caller can switch tradition by
     * switching tables while keeping the same lookup key.
     */
    public static final SparseArray<String> carnaticSvaraLabels = new SparseArray<>();

    static {


        carnaticSvaraLabels.append(0, GarrotecApplication.appContext.getString(R.string.svara_label_carnatic_0));
        carnaticSvaraLabels.append(100, GarrotecApplication.appContext.getString(R.string.svara_label_carnatic_1));
        carnaticSvaraLabels.append(200, GarrotecApplication.appContext.getString(R.string.svara_label_carnatic_2));
        carnaticSvaraLabels.append(300, GarrotecApplication.appContext.getString(R.string.svara_label_carnatic_3));
        carnaticSvaraLabels.append(400, GarrotecApplication.appContext.getString(R.string.svara_label_carnatic_4));
        carnaticSvaraLabels.append(500, GarrotecApplication.appContext.getString(R.string.svara_label_carnatic_5));
        carnaticSvaraLabels.append(600, GarrotecApplication.appContext.getString(R.string.svara_label_carnatic_6));
        carnaticSvaraLabels.append(700, GarrotecApplication.appContext.getString(R.string.svara_label_carnatic_7));
        carnaticSvaraLabels.append(800, GarrotecApplication.appContext.getString(R.string.svara_label_carnatic_8));
        carnaticSvaraLabels.append(900, GarrotecApplication.appContext.getString(R.string.svara_label_carnatic_9));
        carnaticSvaraLabels.append(1000, GarrotecApplication.appContext.getString(R.string.svara_label_carnatic_10));
        carnaticSvaraLabels.append(1100, GarrotecApplication.appContext.getString(R.string.svara_label_carnatic_11));


    }

    /**
     * Keys run from -3600 to 6000 in steps of 100, one per semitone, 97 entries in all. Key 0
     * holds C3 and every 1200 moves one octave on the same letter.
     */
    public static final SparseArray<String> westernNoteLabels = new SparseArray<>();

    static {
        // Entries are appended from the lowest key upward, so each SparseArray.append lands at the
        // end; a key out of order would still be placed correctly but by the slower
        // search-and-insert path.
        westernNoteLabels.append(-3600, GarrotecApplication.appContext.getString(R.string.svara_label_western_C0));
        westernNoteLabels.append(-3500, GarrotecApplication.appContext.getString(R.string.svara_label_western_Csharp0));
        westernNoteLabels.append(-3400, GarrotecApplication.appContext.getString(R.string.svara_label_western_D0));
        westernNoteLabels.append(-3300, GarrotecApplication.appContext.getString(R.string.svara_label_western_Dsharp0));
        westernNoteLabels.append(-3200, GarrotecApplication.appContext.getString(R.string.svara_label_western_E0));
        westernNoteLabels.append(-3100, GarrotecApplication.appContext.getString(R.string.svara_label_western_F0));
        westernNoteLabels.append(-3000, GarrotecApplication.appContext.getString(R.string.svara_label_western_Fsharp0));
        westernNoteLabels.append(-2900, GarrotecApplication.appContext.getString(R.string.svara_label_western_G0));
        westernNoteLabels.append(-2800, GarrotecApplication.appContext.getString(R.string.svara_label_western_Gsharp0));
        westernNoteLabels.append(-2700, GarrotecApplication.appContext.getString(R.string.svara_label_western_A0));
        westernNoteLabels.append(-2600, GarrotecApplication.appContext.getString(R.string.svara_label_western_Asharp0));
        westernNoteLabels.append(-2500, GarrotecApplication.appContext.getString(R.string.svara_label_western_B0));

        westernNoteLabels.append(-2400, GarrotecApplication.appContext.getString(R.string.svara_label_western_C1));
        westernNoteLabels.append(-2300, GarrotecApplication.appContext.getString(R.string.svara_label_western_Csharp1));
        westernNoteLabels.append(-2200, GarrotecApplication.appContext.getString(R.string.svara_label_western_D1));
        westernNoteLabels.append(-2100, GarrotecApplication.appContext.getString(R.string.svara_label_western_Dsharp1));
        westernNoteLabels.append(-2000, GarrotecApplication.appContext.getString(R.string.svara_label_western_E1));
        westernNoteLabels.append(-1900, GarrotecApplication.appContext.getString(R.string.svara_label_western_F1));
        westernNoteLabels.append(-1800, GarrotecApplication.appContext.getString(R.string.svara_label_western_Fsharp1));
        westernNoteLabels.append(-1700, GarrotecApplication.appContext.getString(R.string.svara_label_western_G1));
        westernNoteLabels.append(-1600, GarrotecApplication.appContext.getString(R.string.svara_label_western_Gsharp1));
        westernNoteLabels.append(-1500, GarrotecApplication.appContext.getString(R.string.svara_label_western_A1));
        westernNoteLabels.append(-1400, GarrotecApplication.appContext.getString(R.string.svara_label_western_Asharp1));
        westernNoteLabels.append(-1300, GarrotecApplication.appContext.getString(R.string.svara_label_western_B1));

        westernNoteLabels.append(-1200, GarrotecApplication.appContext.getString(R.string.svara_label_western_C2));
        westernNoteLabels.append(-1100, GarrotecApplication.appContext.getString(R.string.svara_label_western_Csharp2));
        westernNoteLabels.append(-1000, GarrotecApplication.appContext.getString(R.string.svara_label_western_D2));
        westernNoteLabels.append(-900, GarrotecApplication.appContext.getString(R.string.svara_label_western_Dsharp2));
        westernNoteLabels.append(-800, GarrotecApplication.appContext.getString(R.string.svara_label_western_E2));
        westernNoteLabels.append(-700, GarrotecApplication.appContext.getString(R.string.svara_label_western_F2));
        westernNoteLabels.append(-600, GarrotecApplication.appContext.getString(R.string.svara_label_western_Fsharp2));
        westernNoteLabels.append(-500, GarrotecApplication.appContext.getString(R.string.svara_label_western_G2));
        westernNoteLabels.append(-400, GarrotecApplication.appContext.getString(R.string.svara_label_western_Gsharp2));
        westernNoteLabels.append(-300, GarrotecApplication.appContext.getString(R.string.svara_label_western_A2));
        westernNoteLabels.append(-200, GarrotecApplication.appContext.getString(R.string.svara_label_western_Asharp2));
        westernNoteLabels.append(-100, GarrotecApplication.appContext.getString(R.string.svara_label_western_B2));

        // Keys 0 to 1100 hold C3 through B3, the same keys the two svara label tables and
        // svaraColors use.
        westernNoteLabels.append(0, GarrotecApplication.appContext.getString(R.string.svara_label_western_C3));
        westernNoteLabels.append(100, GarrotecApplication.appContext.getString(R.string.svara_label_western_Csharp3));
        westernNoteLabels.append(200, GarrotecApplication.appContext.getString(R.string.svara_label_western_D3));
        westernNoteLabels.append(300, GarrotecApplication.appContext.getString(R.string.svara_label_western_Dsharp3));
        westernNoteLabels.append(400, GarrotecApplication.appContext.getString(R.string.svara_label_western_E3));
        westernNoteLabels.append(500, GarrotecApplication.appContext.getString(R.string.svara_label_western_F3));
        westernNoteLabels.append(600, GarrotecApplication.appContext.getString(R.string.svara_label_western_Fsharp3));
        westernNoteLabels.append(700, GarrotecApplication.appContext.getString(R.string.svara_label_western_G3));
        westernNoteLabels.append(800, GarrotecApplication.appContext.getString(R.string.svara_label_western_Gsharp3));
        westernNoteLabels.append(900, GarrotecApplication.appContext.getString(R.string.svara_label_western_A3));
        westernNoteLabels.append(1000, GarrotecApplication.appContext.getString(R.string.svara_label_western_Asharp3));
        westernNoteLabels.append(1100, GarrotecApplication.appContext.getString(R.string.svara_label_western_B3));

        westernNoteLabels.append(1200, GarrotecApplication.appContext.getString(R.string.svara_label_western_C4));
        westernNoteLabels.append(1300, GarrotecApplication.appContext.getString(R.string.svara_label_western_Csharp4));
        westernNoteLabels.append(1400, GarrotecApplication.appContext.getString(R.string.svara_label_western_D4));
        westernNoteLabels.append(1500, GarrotecApplication.appContext.getString(R.string.svara_label_western_Dsharp4));
        westernNoteLabels.append(1600, GarrotecApplication.appContext.getString(R.string.svara_label_western_E4));
        westernNoteLabels.append(1700, GarrotecApplication.appContext.getString(R.string.svara_label_western_F4));
        westernNoteLabels.append(1800, GarrotecApplication.appContext.getString(R.string.svara_label_western_Fsharp4));
        westernNoteLabels.append(1900, GarrotecApplication.appContext.getString(R.string.svara_label_western_G4));
        westernNoteLabels.append(2000, GarrotecApplication.appContext.getString(R.string.svara_label_western_Gsharp4));
        // Worked lookup: key 2100 is 1200 plus 900, one octave above the 900 key that holds A3, so
        // it holds A4.
        westernNoteLabels.append(2100, GarrotecApplication.appContext.getString(R.string.svara_label_western_A4));
        westernNoteLabels.append(2200, GarrotecApplication.appContext.getString(R.string.svara_label_western_Asharp4));
        westernNoteLabels.append(2300, GarrotecApplication.appContext.getString(R.string.svara_label_western_B4));

        westernNoteLabels.append(2400, GarrotecApplication.appContext.getString(R.string.svara_label_western_C5));
        westernNoteLabels.append(2500, GarrotecApplication.appContext.getString(R.string.svara_label_western_Csharp5));
        westernNoteLabels.append(2600, GarrotecApplication.appContext.getString(R.string.svara_label_western_D5));
        westernNoteLabels.append(2700, GarrotecApplication.appContext.getString(R.string.svara_label_western_Dsharp5));
        westernNoteLabels.append(2800, GarrotecApplication.appContext.getString(R.string.svara_label_western_E5));
        westernNoteLabels.append(2900, GarrotecApplication.appContext.getString(R.string.svara_label_western_F5));
        westernNoteLabels.append(3000, GarrotecApplication.appContext.getString(R.string.svara_label_western_Fsharp5));
        westernNoteLabels.append(3100, GarrotecApplication.appContext.getString(R.string.svara_label_western_G5));
        westernNoteLabels.append(3200, GarrotecApplication.appContext.getString(R.string.svara_label_western_Gsharp5));
        westernNoteLabels.append(3300, GarrotecApplication.appContext.getString(R.string.svara_label_western_A5));
        westernNoteLabels.append(3400, GarrotecApplication.appContext.getString(R.string.svara_label_western_Asharp5));
        westernNoteLabels.append(3500, GarrotecApplication.appContext.getString(R.string.svara_label_western_B5));

        westernNoteLabels.append(3600, GarrotecApplication.appContext.getString(R.string.svara_label_western_C6));
        westernNoteLabels.append(3700, GarrotecApplication.appContext.getString(R.string.svara_label_western_Csharp6));
        westernNoteLabels.append(3800, GarrotecApplication.appContext.getString(R.string.svara_label_western_D6));
        westernNoteLabels.append(3900, GarrotecApplication.appContext.getString(R.string.svara_label_western_Dsharp6));
        westernNoteLabels.append(4000, GarrotecApplication.appContext.getString(R.string.svara_label_western_E6));
        westernNoteLabels.append(4100, GarrotecApplication.appContext.getString(R.string.svara_label_western_F6));
        westernNoteLabels.append(4200, GarrotecApplication.appContext.getString(R.string.svara_label_western_Fsharp6));
        westernNoteLabels.append(4300, GarrotecApplication.appContext.getString(R.string.svara_label_western_G6));
        westernNoteLabels.append(4400, GarrotecApplication.appContext.getString(R.string.svara_label_western_Gsharp6));
        westernNoteLabels.append(4500, GarrotecApplication.appContext.getString(R.string.svara_label_western_A6));
        westernNoteLabels.append(4600, GarrotecApplication.appContext.getString(R.string.svara_label_western_Asharp6));
        westernNoteLabels.append(4700, GarrotecApplication.appContext.getString(R.string.svara_label_western_B6));

        westernNoteLabels.append(4800, GarrotecApplication.appContext.getString(R.string.svara_label_western_C7));
        westernNoteLabels.append(4900, GarrotecApplication.appContext.getString(R.string.svara_label_western_Csharp7));
        westernNoteLabels.append(5000, GarrotecApplication.appContext.getString(R.string.svara_label_western_D7));
        westernNoteLabels.append(5100, GarrotecApplication.appContext.getString(R.string.svara_label_western_Dsharp7));
        westernNoteLabels.append(5200, GarrotecApplication.appContext.getString(R.string.svara_label_western_E7));
        westernNoteLabels.append(5300, GarrotecApplication.appContext.getString(R.string.svara_label_western_F7));
        westernNoteLabels.append(5400, GarrotecApplication.appContext.getString(R.string.svara_label_western_Fsharp7));
        westernNoteLabels.append(5500, GarrotecApplication.appContext.getString(R.string.svara_label_western_G7));
        westernNoteLabels.append(5600, GarrotecApplication.appContext.getString(R.string.svara_label_western_Gsharp7));
        westernNoteLabels.append(5700, GarrotecApplication.appContext.getString(R.string.svara_label_western_A7));
        westernNoteLabels.append(5800, GarrotecApplication.appContext.getString(R.string.svara_label_western_Asharp7));
        westernNoteLabels.append(5900, GarrotecApplication.appContext.getString(R.string.svara_label_western_B7));

        // C8 is the highest entry. SparseArray.get returns null for any key above 6000, below
        // -3600 or not a multiple of 100.
        westernNoteLabels.append(6000, GarrotecApplication.appContext.getString(R.string.svara_label_western_C8));

    }


    /**
     * The western labels under the names the pitch grids and the summary use: the labels shown
     * when no scale gives its own, and the note names for a fixed 440 Hz tonic.
     */
    public static final SparseArray<String> c_scale_labels = westernNoteLabels;
    /**
     * c_scale_labels, defaultTraditionLabels and noteNames are all the same SparseArray as
     * westernNoteLabels. Code reading any of them gets the western labels, including the negative
     * keys and the keys above 1100 that the svara tables do not have.
     */
    public static final SparseArray<String> defaultTraditionLabels = westernNoteLabels;
    public static final SparseArray<String> noteNames = westernNoteLabels;

    /**
     * Genre names, as the user data gives them, for which the vocal tools are offered.
     */
    public static final List<String> supportedMusicGenres = Arrays.asList("Hindustani", "Carnatic", "Western Classical");

    /**
     * These lists hold string resource ids, not text, so each id is turned into text only when a
     * caller looks it up. The static block below fills them with three good titles, two okay
     * titles and one bad title.
     */
    public static final List<Integer> goodSessionTitles = new ArrayList<>();
    public static final List<Integer> okaySessionTitles = new ArrayList<>();
    public static final List<Integer> badSessionTitles = new ArrayList<>();

    /**
     * The generic subtitle lists hold one id each. The streak lists hold two, one and three, and
     * scoreSubtitles holds two, so any index into them must stay below that list's own size.
     */
    public static final List<Integer> goodSubtitlesGeneric = new ArrayList<>();
    public static final List<Integer> okaySubtitlesGeneric = new ArrayList<>();
    public static final List<Integer> badSubtitlesGeneric = new ArrayList<>();

    public static final List<Integer> goodStreakSubtitles = new ArrayList<>();
    public static final List<Integer> okayStreakSubtitles = new ArrayList<>();
    public static final List<Integer> badStreakSubtitles = new ArrayList<>();

    public static final List<Integer> scoreSubtitles = new ArrayList<>();

    /**
     * There is one list for each number in the names: 8, 6, 4, 2 and 0. Each gets exactly three
     * ids below, so indexes 0 to 2 are valid for all five.
     */
    public static final List<Integer> segmentFeedback8 = new ArrayList<>();
    public static final List<Integer> segmentFeedback6 = new ArrayList<>();
    public static final List<Integer> segmentFeedback4 = new ArrayList<>();
    public static final List<Integer> segmentFeedback2 = new ArrayList<>();
    public static final List<Integer> segmentFeedback0 = new ArrayList<>();
    /**
     * The upper-case names are the same list objects as the segmentFeedback lists, so ids added or
     * removed under either name show under both.
     */
    public static final List<Integer> POST_SEGMENT_FEEDBACK_8 = segmentFeedback8;
    public static final List<Integer> POST_SEGMENT_FEEDBACK_6 = segmentFeedback6;
    public static final List<Integer> POST_SEGMENT_FEEDBACK_4 = segmentFeedback4;
    public static final List<Integer> POST_SEGMENT_FEEDBACK_2 = segmentFeedback2;
    public static final List<Integer> POST_SEGMENT_FEEDBACK_0 = segmentFeedback0;

    static {
        // The order of these add calls fixes each id's index, so reordering lines changes which
        // message a given index returns.
        goodSessionTitles.add(R.string.post_session_good_title_1);
        goodSessionTitles.add(R.string.post_session_good_title_2);
        goodSessionTitles.add(R.string.post_session_good_title_3);

        okaySessionTitles.add(R.string.post_session_okay_title_1);
        okaySessionTitles.add(R.string.post_session_okay_title_2);

        badSessionTitles.add(R.string.post_session_bad_title_1);

        goodSubtitlesGeneric.add(R.string.post_session_good_subtitle_generic_1);

        okaySubtitlesGeneric.add(R.string.post_session_okay_subtitle_generic_1);

        badSubtitlesGeneric.add(R.string.post_session_bad_subtitle_generic_1);

        scoreSubtitles.add(R.string.post_session_subtitle_score_1);
        scoreSubtitles.add(R.string.post_session_subtitle_score_2);

        goodStreakSubtitles.add(R.string.post_session_good_subtitle_streak_1);
        goodStreakSubtitles.add(R.string.post_session_good_subtitle_streak_2);

        okayStreakSubtitles.add(R.string.post_session_okay_subtitle_streak_1);

        badStreakSubtitles.add(R.string.post_session_bad_subtitle_streak_1);
        badStreakSubtitles.add(R.string.post_session_bad_subtitle_streak_2);
        badStreakSubtitles.add(R.string.post_session_bad_subtitle_streak_3);

        // Each feedback list is filled in suffix order _1, _2, _3, so index i holds the resource
        // whose suffix is i plus 1.
        segmentFeedback8.add(R.string.post_segment_feedback_8_1);
        segmentFeedback8.add(R.string.post_segment_feedback_8_2);
        segmentFeedback8.add(R.string.post_segment_feedback_8_3);

        segmentFeedback6.add(R.string.post_segment_feedback_6_1);
        segmentFeedback6.add(R.string.post_segment_feedback_6_2);
        segmentFeedback6.add(R.string.post_segment_feedback_6_3);

        segmentFeedback4.add(R.string.post_segment_feedback_4_1);
        segmentFeedback4.add(R.string.post_segment_feedback_4_2);
        segmentFeedback4.add(R.string.post_segment_feedback_4_3);

        segmentFeedback2.add(R.string.post_segment_feedback_2_1);
        segmentFeedback2.add(R.string.post_segment_feedback_2_2);
        segmentFeedback2.add(R.string.post_segment_feedback_2_3);

        segmentFeedback0.add(R.string.post_segment_feedback_0_1);
        segmentFeedback0.add(R.string.post_segment_feedback_0_2);
        segmentFeedback0.add(R.string.post_segment_feedback_0_3);

    }

    /**
     * Maps a plan id to an ordered list of warm-up lessons. Three plans are put below, and get on
     * any other id returns null.
     */
    public static final Map<String, List<PractiseLessonParams>> lessonPlansById = new HashMap<>();

    static {
        // A fresh ArrayList is made before each plan's entries, so no two plans share a list and a
        // change to one plan leaves the others untouched.
        List<PractiseLessonParams> plan = new ArrayList<>();


        // Each lesson gets its own new PractiseLessonParams because the list keeps a reference to
        // the object. Setting fields on an object already added would change that earlier entry
        // too.
        PractiseLessonParams params = new PractiseLessonParams();
        params.setCourseId("nDJ4qrbrsR");
        params.setModuleId("cAFB6CrvYh");
        params.setLessonId("7FhiSFSS19");
        params.setTitle("Warmup 1");
        params.setName("Sa (Long)");
        // Every entry in all three plans sets type 0 and warmup true; only the course, module and
        // lesson ids, the title and the name differ.
        params.setType(0);
        params.setWarmup(true);
        plan.add(params);


        params = new PractiseLessonParams();
        params.setCourseId("nDJ4qrbrsR");
        params.setModuleId("ag5U2HMgyu");
        params.setLessonId("DRj2MC0mOC");
        params.setTitle("Warmup 2");
        params.setName("Saptak (Medium)");
        params.setType(0);
        params.setWarmup(true);
        plan.add(params);

        // The map key is a plan id distinct from the course id set on its lessons, so a lookup by
        // course id finds nothing here.
        lessonPlansById.put("EzSnK71ZNL", plan);

        // Pointing plan at a new list leaves the list already stored under the previous key
        // intact, because the map holds that object, not the variable.
        plan = new ArrayList<>();
        params = new PractiseLessonParams();
        params.setCourseId("BUrkPaZlLI");
        params.setModuleId("SBp6h3Bby8");
        params.setLessonId("n9xjp6vew9");
        params.setTitle("Warmup 1");
        params.setName("Sa (Long)");
        params.setType(0);
        params.setWarmup(true);
        plan.add(params);


        params = new PractiseLessonParams();
        params.setCourseId("BUrkPaZlLI");
        params.setModuleId("D5q79PUrhO");
        params.setLessonId("CnddzcfOs9");
        params.setTitle("Warmup 2");
        params.setName("Arohana and Avarohana");
        params.setType(0);
        params.setWarmup(true);
        plan.add(params);

        lessonPlansById.put("eNCeoaGeNs", plan);


        // The third plan follows the same pattern with a course id of its own.
        plan = new ArrayList<>();
        params = new PractiseLessonParams();
        params.setCourseId("d31A1d1wfO");
        params.setModuleId("GVU3NEyp6b");
        params.setLessonId("jkd73k4yEB");
        params.setTitle("Warmup 1");
        params.setName("Ascent & Descent");
        params.setType(0);
        params.setWarmup(true);
        plan.add(params);


        params = new PractiseLessonParams();
        params.setCourseId("d31A1d1wfO");
        // This entry has the same module as the previous one; only the lesson differs between the
        // two.
        params.setModuleId("GVU3NEyp6b");
        params.setLessonId("74gACzBMOn");
        params.setTitle("Warmup 2");
        params.setName("Swifter");
        params.setType(0);
        params.setWarmup(true);
        plan.add(params);

        // Three plans in all, each listing Warmup 1 before Warmup 2, the order in which they were
        // added.
        lessonPlansById.put("RAyk8MHg1T", plan);

    }



    /**
     * The constants carry no fields, so callers tell outcomes apart only by which constant they
     * receive. ordinal() follows declaration order, so inserting a constant here shifts the
     * ordinal of every constant after it.
     */
    public enum DOWNLOAD_STATUS {


        /**
         * The name is the only data each constant holds. valueOf on a name saved earlier throws
         * IllegalArgumentException once that constant is renamed or removed.
         */
        NO_NETWORK_CONNECTION, NO_INTERNET, INTERNET_AVAILABLE,
        DOWNLOAD_FAILED_INTERNET_INCONSISTENT,
        DOWNLOAD_FAILED_TECH_ERROR,SUCCESS, UNPINNING_ERROR, COURSE_FETCH_ERROR,REWARD_EVENT_FETCH,PARSE_CONFIG_UPDATE_ERROR,
        USER_SESSION_FETCH_ERROR, SHRUTI_FETCH_ERROR, DOWNLOAD_FAILED_FROM_DWNLD_MANAGER_FILE,
        DOWNLOAD_FAILED_MEDIA_DOWNLOAD_TIMEOUT,
        DOWNLOAD_FRAG_TONIC_NOT_SUPPORTED,
        DOWNLOAD_FRAG_CONTEXT_NOT_AVAILABLE,
        DOWNLOAD_FRAG_METADATA_FETCH_ERROR,
        DOWNLOAD_FRAG_LOST_SESSION_FILE,
        S3_FILE_KEY_NULL, LOAD_COURSE_DATA_IN_MEM_FAIL,
        LOAD_SHRUTI_DATA_IN_MEM_FAIL,
        LOAD_PSD_IN_MEM_FAIL,
        PRACTISE_SESSIONS_CACHE_FAIL,
        COURSE_CACHE_FAIL,
        SHRUTI_CACHE_FAIL, AMAZON_S3_CLIENT_EXCEPTION,
        SQL_CACHING_FAIL,DONE, USER_DATA_ERROR, DATA_NOT_FOUND_LOCALLY
    }

}
