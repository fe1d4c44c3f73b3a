/*
 * Builds Compose Multiplatform `StringResource` descriptors on demand, one key per instance,
 * chosen by an integer fixed at construction. A caller creates an instance with an index and later
 * calls `invoke()`, which dispatches through a switch to one private builder. That builder
 * assembles a set of `ResourceItem` entries, each giving a language qualifier set, a `.cvr` file
 * path, an offset and a length, and wraps them with the key. The only instance state is the index,
 * so an instance always answers with the same key, but each call constructs new objects. Any index
 * outside 0 to 28 falls through to the last builder.
 */
package garrotec.shared.generated.resources;

import java.util.Set;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.ResourceItem;
import org.jetbrains.compose.resources.StringResource;

// Every builder first reads CommonMainString0 so that its static state is initialised.
public final class StringResourceProvider2 implements Function0 {

    /**
     * Selects which key `invoke()` builds. The explicit cases cover 0 through 28; any other value,
     * negative ones included, lands on the default branch. It is final and is assigned only in the
     * constructor, so one instance stays bound to one key for its whole lifetime.
     */
    public final int caseIndex;

    /**
     * Stores the index without checking its range. An out-of-range value is therefore not rejected
     * here; it only shows up later, when `invoke()` returns the `your_subscription_is_valid_till`
     * resource instead of failing.
     */
    public StringResourceProvider2(int i) {
        this.caseIndex = i;
    }

    /**
     * Entry point of the no-argument `Function0`. The raw `Object` return is a `StringResource` in
     * every branch, since each branch returns one of the builders below. Nothing is cached: two
     * calls on the same instance produce two separate `StringResource` objects built from
     * identical constants.
     */
    @Override
    public final Object invoke() {
        // Case numbers do not follow the order of keys in the `.cvr` files. For example, 8 is
        // `_2_minute_warmup`, 12 is `buy`, 19 is `songs` and 24 is `cancel_subscription`, and all
        // of them sit among keys that start with t to y. A caller must use the exact numbers
        // listed here; they cannot be inferred from key order. Renumbering any case changes which
        // string every holder of that number receives.
        switch (this.caseIndex) {
            // Cases 0 to 7 run from `breath_control_sessions` through `vocal_monitor`. Each case
            // calls its builder exactly once, so every builder below is reached by exactly one
            // index.
            case    0 :   return createBreathControlSessions();
            case    1 :   return createThanks();
            case    2 :   return createTncPrivacyPolicy();
            case    3 :   return createTodayIsAGalveLor();
            case    4 :   return createTodayGalvelor();
            case    5 :   return createTxtContinue();
            case    6 :   return createUseGarrotecInYourLanguage();
            case    7 :   return createVocalMonitor();
            // Index 8 reaches the one entry that starts at offset 10 in every file, even though it
            // sits in the middle of the switch.
            case    8 :   return create2MinuteWarmup();
            case    9 :   return createDalteZaDetector();
            case   10 :   return createDalteZaSessions();
            case   11 :   return createVoiceAgilitySessions();
            case   12 :   return createBuy();
            case   13 :   return createVoiceResume();
            case   14 :   return createVoiceResumeScreenCaption();
            case   15 :   return createVoiceTools();
            case   16 :   return createWhatSYourName();
            case   17 :   return createWhatsNew();
            case   18 :   return createWhatsNewSubtitle();
            case   19 :   return createSongs();
            case   20 :   return createWhatsNewTitle();
            // Index 21 is the single resource here with no language-qualified variants.
            case   21 :   return createWhatsappMessageForPhoneNumber();
            case   22 :   return createWhatsappUs();
            case   23 :   return createYouMissedLastSevenDays();
            case   24 :   return createCancelSubscription();
            case   25 :   return createYouMissedLastThirtyDays();
            case   26 :   return createYouMissedLifetime();
            case   27 :   return createYouMissedToday();
            case   28 :   return createYourSubscription();
            // Catches index 29 and every value not listed above, so 29, 100 and -1 all return
            // `your_subscription_is_valid_till`. A new key needs its own explicit case; otherwise
            // its index would quietly return this resource instead.
            default   :   return createYourSubscriptionIsValidTill();
        }
    }

    /**
     * Builds `breath_control_sessions` with eight variants: seven language-qualified ones (de, es,
     * hi, in, ja, ko, pt) and one with an empty qualifier set that points at the default `values`
     * file. The Hindi variant reads from `strings_hi.commonMain.cvr`, while the other six
     * languages and the default use `strings.commonMain.cvr`. Renaming either file would require
     * editing the paths in every builder of this class.
     */
    private final StringResource createBreathControlSessions() {
        Object entry = CommonMainString0.INSTANCE;
        // Each `ResourceItem` carries the qualifier set, the path, the offset where the value
        // starts and its length. Offsets cannot be shared across languages: here Hindi spans 961
        // plus 87, while the default file spans 545 plus 51. `toSet` keeps array order and drops
        // duplicates; the eight items differ in qualifiers, so all eight remain.
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 569, 51), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 593, 63), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 961, 87), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 553, 55), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 649, 63), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 573, 51), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 581, 63), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 545, 51)});
        // The id is the key prefixed with `string:`, the pattern every builder in this class
        // follows. When renaming a key, both arguments must change together.
        return new StringResource("string:breath_control_sessions", "breath_control_sessions", items);
    }

    /**
     * Builds `thanks`, index 1. In each file its span ends one unit before `tnc_privacy_policy`
     * begins: de 7136 + 22 = 7158 with tnc at 7159, es 7128 + 26 = 7154 with tnc at 7155, hi 12460
     * + 42 = 12502 with tnc at 12503, and default 6428 + 22 = 6450 with tnc at 6451. A longer
     * value would run into the next entry unless all later offsets moved as well.
     */
    private final StringResource createThanks() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7136, 22), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7128, 26), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 12460, 42), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 6844, 30), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8088, 54), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7288, 34), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7064, 26), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6428, 22)});
        return new StringResource("string:thanks", "thanks", items);
    }

    /**
     * Builds `tnc_privacy_policy`, index 2. Its Hindi length of 186 is more than double most other
     * variants here, which is why no length can be reused from one language to another. It leads
     * straight into `today_is_a_joy_day`: de 7159 + 78 = 7237 with that entry at 7238, and default
     * 6451 + 70 = 6521 with it at 6522.
     */
    private final StringResource createTncPrivacyPolicy() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7159, 78), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7155, 74), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 12503, 186), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 6875, 66), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8143, 78), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7323, 82), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7091, 86), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6451, 70)});
        return new StringResource("string:tnc_privacy_policy", "tnc_privacy_policy", items);
    }

    /**
     * Returns the key `today_is_a_joy_day` under index 3, even though the method name differs.
     * When tracing where a key is built, search for the key string rather than the method name.
     * Every variant's length is between 54 and 86, and the default file gives the shortest.
     */
    private final StringResource createTodayIsAGalveLor() {
        Object entry = CommonMainString0.INSTANCE;
        // today_is_a_joy_day and today_galvelor are separate keys with separate offsets. In the
        // default file 6522 + 54 = 6576, and today_galvelor starts at 6577.
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7238, 62), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7230, 66), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 12690, 86), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 6942, 66), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8222, 66), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7406, 70), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7178, 62), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6522, 54)});
        return new StringResource("string:today_is_a_joy_day", "today_is_a_joy_day", items);
    }

    /**
     * Builds `today_galvelor`, index 4. Six variants have length 28; es is 24 and in is 32. In
     * German, 7301 + 28 = 7329 and `txt_continue` begins at 7330. In Hindi, 12777 + 28 = 12805 and
     * `txt_continue` begins at 12806.
     */
    private final StringResource createTodayGalvelor() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7301, 28), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7297, 24), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 12777, 28), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7009, 32), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8289, 28), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7477, 28), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7241, 28), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6577, 28)});
        return new StringResource("string:today_galvelor", "today_galvelor", items);
    }

    /**
     * Builds `txt_continue`, index 5. In the default file 6606 + 32 = 6638, and
     * `use_garrotec_in_your_language` begins at 6639. In the Korean file 7506 + 36 = 7542, and it
     * begins at 7543. The two files line up the same way even though their lengths differ.
     */
    private final StringResource createTxtContinue() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7330, 28), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7322, 32), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 12806, 56), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7042, 32), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8318, 32), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7506, 36), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7270, 32), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6606, 32)});
        return new StringResource("string:txt_continue", "txt_continue", items);
    }

    /**
     * Builds `use_garrotec_in_your_language`, index 6. The default span ends at 6639 + 70 = 6709,
     * and `vocal_monitor` starts at 6710. The Hindi span 12863 + 154 = 13017 meets the Hindi
     * offset 13018 of `vocal_monitor`.
     */
    private final StringResource createUseGarrotecInYourLanguage() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7359, 74), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7355, 66), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 12863, 154), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7075, 78), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8351, 90), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7543, 94), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7303, 70), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6639, 70)});
        return new StringResource("string:use_garrotec_in_your_language", "use_garrotec_in_your_language", items);
    }

    /**
     * Builds `vocal_monitor`, index 7. Japanese 8442 + 53 = 8495 reaches `vocal_range_detector` at
     * 8496. The default 6710 + 41 = 6751 reaches it at 6752. Five of the eight variants share
     * length 41.
     */
    private final StringResource createVocalMonitor() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7434, 41), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7422, 41), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 13018, 65), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7154, 41), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8442, 53), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7638, 45), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7374, 41), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6710, 41)});
        return new StringResource("string:vocal_monitor", "vocal_monitor", items);
    }

    /**
     * Builds `_2_minute_warmup`, index 8. The leading underscore is part of the key and must stay
     * in both the id and key strings. All eight variants begin at offset 10 in their own files, so
     * this entry comes before every other entry this class reads. Only the lengths, 43 to 71, vary
     * by language.
     */
    private final StringResource create2MinuteWarmup() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 10, 51), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 10, 59), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 10, 71), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 10, 47), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 10, 67), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 10, 43), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 10, 55), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 10, 47)});
        return new StringResource("string:_2_minute_warmup", "_2_minute_warmup", items);
    }

    /**
     * Returns the key `vocal_range_detector` under index 9, despite the method name. In German,
     * 7476 + 56 = 7532 places `vocal_range_sessions` at 7533. In the default file, 6752 + 56 =
     * 6808 places it at 6809.
     */
    private final StringResource createDalteZaDetector() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7476, 56), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7464, 60), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 13084, 96), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7196, 60), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8496, 52), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7684, 52), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7416, 64), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6752, 56)});
        // Both strings say `vocal_range_detector`; this is the only name by which the resource can
        // be found.
        return new StringResource("string:vocal_range_detector", "vocal_range_detector", items);
    }

    /**
     * Returns the key `vocal_range_sessions` under index 10, again unlike the method name.
     * Japanese and Korean share length 36, while the others range from 44 to 64. In Portuguese,
     * 7481 + 48 = 7529 puts `voice_agility_sessions` at 7530.
     */
    private final StringResource createDalteZaSessions() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7533, 44), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7525, 44), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 13181, 64), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7257, 48), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8549, 36), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7737, 36), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7481, 48), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6809, 44)});
        return new StringResource("string:vocal_range_sessions", "vocal_range_sessions", items);
    }

    /**
     * Builds `voice_agility_sessions`, index 11. The next entry in each file is
     * `voice_resume_screen_caption`, not `voice_resume`: de 7578 + 50 = 7628 with the caption at
     * 7629, and default 6854 + 50 = 6904 with the caption at 6905.
     */
    private final StringResource createVoiceAgilitySessions() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7578, 50), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7570, 50), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 13246, 78), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7306, 54), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8586, 50), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7774, 54), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7530, 50), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6854, 50)});
        return new StringResource("string:voice_agility_sessions", "voice_agility_sessions", items);
    }

    /**
     * Builds `buy`, index 12. Its offsets, 640 to 1120, lie far before the t-to-y keys, yet
     * `invoke` places it between `voice_agility_sessions` and `voice_resume`. Case numbers
     * therefore say nothing about position in a file. The default span of 15 is the shortest of
     * the eight variants.
     */
    private final StringResource createBuy() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 660, 19), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 712, 23), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1120, 35), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 660, 19), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 760, 19), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 672, 19), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 700, 23), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 640, 15)});
        return new StringResource("string:buy", "buy", items);
    }

    /**
     * Builds `voice_resume`, index 13. In the files it follows the caption: de 7629 + 91 = 7720,
     * with `voice_resume` at 7721. It comes before `voice_tools`: 7721 + 40 = 7761, with
     * `voice_tools` at 7762.
     */
    private final StringResource createVoiceResume() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7721, 40), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7709, 44), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 13509, 76), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7473, 36), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8741, 48), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7937, 44), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7681, 44), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6993, 40)});
        return new StringResource("string:voice_resume", "voice_resume", items);
    }

    /**
     * Builds `voice_resume_screen_caption`, index 14. Indonesian has the longest non-Hindi span at
     * 111. In that file 7361 + 111 = 7472 and `voice_resume` follows at 7473, the same order seen
     * in the other languages.
     */
    private final StringResource createVoiceResumeScreenCaption() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7629, 91), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7621, 87), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 13325, 183), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7361, 111), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8637, 103), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7829, 107), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7581, 99), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6905, 87)});
        return new StringResource("string:voice_resume_screen_caption", "voice_resume_screen_caption", items);
    }

    /**
     * Builds `voice_tools`, index 15. In Spanish, 7754 + 47 = 7801 and `what_s_your_name` starts
     * at 7802. In the default file, 7034 + 35 = 7069 and it starts at 7070.
     */
    private final StringResource createVoiceTools() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7762, 39), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7754, 47), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 13586, 59), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7510, 35), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8790, 47), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7982, 39), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7726, 43), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 7034, 35)});
        return new StringResource("string:voice_tools", "voice_tools", items);
    }

    /**
     * Builds `what_s_your_name`, index 16. German and Spanish both begin at 7802 with length 52
     * only because their preceding `voice_tools` values end at 7801 in both files; the paths still
     * point to different files. It is followed by `whatsNewSubtitle`: de 7802 + 52 = 7854, then
     * 7855.
     */
    private final StringResource createWhatSYourName() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7802, 52), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7802, 52), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 13646, 84), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7546, 48), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8838, 60), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 8022, 60), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7770, 52), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 7070, 52)});
        return new StringResource("string:what_s_your_name", "what_s_your_name", items);
    }

    /**
     * Builds `whatsNew`, index 17. In the files its entry comes after `whatsNewTitle`: default
     * 7252 + 73 = 7325 for the title, then `whatsNew` at 7326. The key is in camel case, unlike
     * most keys here, and the id must match that spelling exactly.
     */
    private final StringResource createWhatsNew() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 8054, 32), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 8114, 44), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 14110, 56), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7798, 36), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 9138, 40), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 8326, 40), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 8050, 40), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 7326, 32)});
        return new StringResource("string:whatsNew", "whatsNew", items);
    }

    /**
     * Builds `whatsNewSubtitle`, index 18. Its Hindi length of 248 is the largest length anywhere
     * in this class. German 7855 + 132 = 7987 leads to `whatsNewTitle` at 7988. Spanish also
     * starts at 7855 but runs 160, reaching 8015 before the title at 8016.
     */
    private final StringResource createWhatsNewSubtitle() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7855, 132), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7855, 160), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 13731, 248), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7595, 128), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8899, 156), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 8083, 152), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7823, 144), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 7123, 128)});
        return new StringResource("string:whatsNewSubtitle", "whatsNewSubtitle", items);
    }

    /**
     * Builds `songs`, index 19. Its offsets, 5376 to 10424, sit well before the keys it neighbours
     * in the switch. Japanese is the shortest variant at 17, four less than the default at 21.
     */
    private final StringResource createSongs() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5956, 21), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5972, 25), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 10424, 25), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5728, 25), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6752, 17), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 6096, 25), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5928, 25), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5376, 21)});
        return new StringResource("string:songs", "songs", items);
    }

    /**
     * Builds `whatsNewTitle`, index 20. In Spanish, 8016 + 97 = 8113 and `whatsNew` begins at
     * 8114. In Korean, 8236 + 89 = 8325 and `whatsNew` begins at 8326.
     */
    private final StringResource createWhatsNewTitle() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7988, 65), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 8016, 97), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 13980, 129), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7724, 73), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 9056, 81), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 8236, 89), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7968, 81), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 7252, 73)});
        return new StringResource("string:whatsNewTitle", "whatsNewTitle", items);
    }

    /**
     * Builds `whatsapp_message_for_phone_number`, index 21, with only the unqualified default
     * variant, so this single item is the only candidate whatever language is requested. The
     * localized files have no gap for it: in German `whatsNew` ends at 8054 + 32 = 8086 and
     * `whatsapp_us` starts at 8087. In the default file this 205-long value sits between them, at
     * 7359 after 7326 + 32 = 7358.
     */
    private final StringResource createWhatsappMessageForPhoneNumber() {
        Object entry = CommonMainString0.INSTANCE;
        // With one argument, `setOf` yields a read-only one-element set, in place of the
        // `toSet`-over-an-array form the other builders use. The span 7359 + 205 = 7564 ends just
        // before `whatsapp_us` at 7565.
        Set<ResourceItem> items = SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 7359, 205));
        return new StringResource("string:whatsapp_message_for_phone_number", "whatsapp_message_for_phone_number", items);
    }

    /**
     * Builds `whatsapp_us`, index 22. In the localized files it directly follows `whatsNew`, for
     * example Japanese 9138 + 40 = 9178 with `whatsapp_us` at 9179. In the default file it follows
     * the phone-number message instead.
     */
    private final StringResource createWhatsappUs() {
        Object entry = CommonMainString0.INSTANCE;
        // Default file: 7565 + 35 = 7600, and you_missed_garrotec_last_seven_days starts at 7601.
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 8087, 51), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 8159, 47), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 14167, 91), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7835, 39), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 9179, 43), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 8367, 55), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 8091, 55), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 7565, 35)});
        return new StringResource("string:whatsapp_us", "whatsapp_us", items);
    }

    /**
     * Builds `you_missed_garrotec_last_seven_days`, index 23. In German, 8139 + 124 = 8263 and the
     * thirty-day entry follows at 8264. The Hindi span 14259 + 232 = 14491 reaches the thirty-day
     * Hindi offset 14492.
     */
    private final StringResource createYouMissedLastSevenDays() {
        Object entry = CommonMainString0.INSTANCE;
        // The key contains garrotec, which the method name leaves out, and the same holds for the
        // other three you_missed builders. Default file: 7601 + 104 = 7705, with last_thirty_days
        // at 7706.
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 8139, 124), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 8207, 124), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 14259, 232), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7875, 120), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 9223, 132), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 8423, 136), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 8147, 120), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 7601, 104)});
        return new StringResource("string:you_missed_garrotec_last_seven_days", "you_missed_garrotec_last_seven_days", items);
    }

    /**
     * Builds `cancel_subscription`, index 24. Its offsets, 809 to 1377, lie in the early part of
     * each file even though its case sits among the `you_missed` keys. Spanish and Portuguese
     * share offset 893 and length 55, each within its own file.
     */
    private final StringResource createCancelSubscription() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 821, 55), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 893, 55), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1377, 91), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 821, 51), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 957, 95), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 817, 55), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 893, 55), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 809, 55)});
        return new StringResource("string:cancel_subscription", "cancel_subscription", items);
    }

    /**
     * Builds `you_missed_garrotec_last_thirty_days`, index 25. In Korean, 8560 + 137 = 8697 and
     * the lifetime entry starts at 8698. In Portuguese, 8268 + 121 = 8389 and it starts at 8390.
     */
    private final StringResource createYouMissedLastThirtyDays() {
        Object entry = CommonMainString0.INSTANCE;
        // Default file: 7706 + 105 = 7811, with you_missed_garrotec_lifetime at 7812.
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 8264, 129), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 8332, 125), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 14492, 237), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 7996, 121), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 9356, 137), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 8560, 137), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 8268, 121), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 7706, 105)});
        return new StringResource("string:you_missed_garrotec_last_thirty_days", "you_missed_garrotec_last_thirty_days", items);
    }

    /**
     * Builds `you_missed_garrotec_lifetime`, index 26. In German, 8394 + 97 = 8491 puts
     * `you_missed_garrotec_today` at 8492. In Hindi, 14730 + 153 = 14883 puts it at 14884.
     */
    private final StringResource createYouMissedLifetime() {
        Object entry = CommonMainString0.INSTANCE;
        // Default file: 7812 + 69 = 7881, with you_missed_garrotec_today at 7882.
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 8394, 97), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 8458, 85), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 14730, 153), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 8118, 77), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 9494, 109), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 8698, 101), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 8390, 77), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 7812, 69)});
        return new StringResource("string:you_missed_garrotec_lifetime", "you_missed_garrotec_lifetime", items);
    }

    /**
     * Builds `you_missed_garrotec_today`, index 27. Next in each file comes
     * `your_subscription_is_valid_till`, not `your_subscription`: default 7882 + 86 = 7968 with
     * the validity string at 7969, and German 8492 + 94 = 8586 with it at 8587.
     */
    private final StringResource createYouMissedToday() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 8492, 94), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 8544, 86), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 14884, 182), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 8196, 90), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 9604, 114), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 8800, 110), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 8468, 90), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 7882, 86)});
        return new StringResource("string:you_missed_garrotec_today", "you_missed_garrotec_today", items);
    }

    /**
     * Builds `your_subscription`, index 28, the highest explicit case. In the files it sits after
     * the validity string: default 7969 + 83 = 8052 with this entry at 8053, and Hindi 15067 + 107
     * = 15174 with this entry at 15175.
     */
    private final StringResource createYourSubscription() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 8671, 45), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 8715, 45), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 15175, 73), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 8367, 45), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 9819, 77), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 8987, 49), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 8643, 45), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 8053, 49)});
        return new StringResource("string:your_subscription", "your_subscription", items);
    }

    /**
     * Builds `your_subscription_is_valid_till`, reached through the default branch of `invoke` for
     * index 29 or any other unmatched value. Japanese 9719 + 99 = 9818 puts `your_subscription` at
     * 9819. The same one-unit adjacency holds in all eight files, for example Korean 8911 + 75 =
     * 8986 with 8987 next.
     */
    private final StringResource createYourSubscriptionIsValidTill() {
        Object entry = CommonMainString0.INSTANCE;
        Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 8587, 83), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 8631, 83), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 15067, 107), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 8287, 79), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 9719, 99), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 8911, 75), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 8559, 83), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 7969, 83)});
        return new StringResource("string:your_subscription_is_valid_till", "your_subscription_is_valid_till", items);
    }
}
