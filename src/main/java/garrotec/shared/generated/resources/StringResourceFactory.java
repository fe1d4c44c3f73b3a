/*
 * Builds localized string resource descriptors for a fixed table of keys, one key per integer
 * index. The constructor stores the index, and each invoke call switches on it and returns a newly
 * created StringResource. Its id is "string:" followed by the key, and its items point at byte
 * ranges in the compiled .cvr string files: seven items each qualified by one language code, plus
 * one unqualified item for the default values directory. Indices 23 to 28 route through private
 * helpers that build the same shape, and any index outside 0 to 28 yields go_premium. Instances
 * hold nothing but their index, so calls share no state.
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


/**
 * Implements Kotlin's Function0, so an instance can be passed wherever a no-argument function
 * returning a value is expected. One class serves the whole key table, and the index alone selects
 * the key. Each invoke call allocates a fresh StringResource, so a caller that wants one shared
 * instance per key has to keep the result itself.
 */
public final class StringResourceFactory implements Function0<Object> {
    /**
     * Chooses which key invoke builds. It is assigned once in the constructor and never changed.
     * Values 0 through 28 each map to a distinct key; anything else, such as 29 or -1, falls to
     * the default branch.
     */
    public final int index;

    /**
     * Accepts any int without a range check. An unmapped value is not rejected here; it simply
     * resolves to go_premium when invoke runs.
     */
    public StringResourceFactory(int i) {
        this.index = i;
    }

    /**
     * Builds the genre descriptor for index 23. In the default file it starts at 1654 and runs 21
     * bytes, leaving one byte before get_premium at 1676. The German item follows the same
     * pattern: 1790 + 21 + 1 = 1812 is the German offset of get_premium. The Hindi item reads
     * strings_hi.commonMain.cvr, while the other six languages read strings.commonMain.cvr in
     * their own values directory.
     */
    private final Object buildGenre() {
        Object lazy = CommonMainString0.INSTANCE;
        // Each qualifier set holds a single LanguageQualifier made from a language code string.
        // The resource library compares these against the current environment's language when it
        // chooses which item's bytes to read for this key.
        Set set = SetsKt.setOf(new LanguageQualifier("de"));
        Set set2 = SetsKt.setOf(new LanguageQualifier("es"));
        Set set3 = SetsKt.setOf(new LanguageQualifier("hi"));
        Set set4 = SetsKt.setOf(new LanguageQualifier("in"));
        Set set5 = SetsKt.setOf(new LanguageQualifier("ja"));
        Set set6 = SetsKt.setOf(new LanguageQualifier("ko"));
        Set set7 = SetsKt.setOf(new LanguageQualifier("pt"));
        // Kotlin's shared empty set gives the default item no qualifier at all. That leaves it as
        // the candidate for an environment whose language matches none of the seven codes above.
        Set emptySet = EmptySet.INSTANCE;
        // ArraysKt.toSet turns the eight items into the set that StringResource takes. For each
        // item, the path selects the compiled file and the two numbers give the byte offset and
        // the size inside it. If a .cvr file changes, its numbers here have to change with it, or
        // reads will land on the wrong bytes.
        return new StringResource("string:genre", "genre", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1790, 21), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1846, 25), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2994, 29), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1742, 21), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2046, 29), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1782, 21), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1842, 25), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1654, 21)}));
    }

    /**
     * Builds the get_premium descriptor for index 24. Its default range starts at 1676, right
     * after genre, and 1676 + 35 + 1 = 1712 is where getting_started_courses begins. Sizes vary by
     * language, from 35 bytes in the default file to 99 in the Hindi file, so no size can be
     * copied from one item to another.
     */
    private final Object buildGetPremium() {
        Object lazy = CommonMainString0.INSTANCE;
        Set set = SetsKt.setOf(new LanguageQualifier("de"));
        Set set2 = SetsKt.setOf(new LanguageQualifier("es"));
        Set set3 = SetsKt.setOf(new LanguageQualifier("hi"));
        Set set4 = SetsKt.setOf(new LanguageQualifier("in"));
        Set set5 = SetsKt.setOf(new LanguageQualifier("ja"));
        Set set6 = SetsKt.setOf(new LanguageQualifier("ko"));
        Set set7 = SetsKt.setOf(new LanguageQualifier("pt"));
        Set emptySet = EmptySet.INSTANCE;
        // Offsets belong to their own file. The same key sits at 1812 in the German file and at
        // 1872 in the Spanish one, even though both sizes are 39. An offset is therefore only
        // meaningful together with the path next to it.
        return new StringResource("string:get_premium", "get_premium", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1812, 39), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1872, 39), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 3024, 99), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1764, 43), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2076, 59), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1804, 55), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1868, 43), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1676, 35)}));
    }

    /**
     * Builds the getting_started_courses descriptor for index 25. It follows get_premium in the
     * Spanish file as well: 1872 + 39 + 1 = 1912 is the Spanish offset below.
     */
    private final Object buildGettingStartedCourses() {
        Object lazy = CommonMainString0.INSTANCE;
        // The qualifier sets and LanguageQualifier objects are rebuilt on every call. Only the
        // default item reuses a single instance, the EmptySet singleton.
        Set set = SetsKt.setOf(new LanguageQualifier("de"));
        Set set2 = SetsKt.setOf(new LanguageQualifier("es"));
        Set set3 = SetsKt.setOf(new LanguageQualifier("hi"));
        Set set4 = SetsKt.setOf(new LanguageQualifier("in"));
        Set set5 = SetsKt.setOf(new LanguageQualifier("ja"));
        Set set6 = SetsKt.setOf(new LanguageQualifier("ko"));
        Set set7 = SetsKt.setOf(new LanguageQualifier("pt"));
        Set emptySet = EmptySet.INSTANCE;
        // In the default file, 1712 + 87 + 1 = 1800, which is the offset of
        // getting_started_hello_garrotec. The two keys are neighbours in every file.
        return new StringResource("string:getting_started_courses", "getting_started_courses", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1852, 83), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1912, 99), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 3124, 175), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1808, 79), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2136, 111), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1860, 103), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1912, 99), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1712, 87)}));
    }

    /**
     * Builds the getting_started_hello_garrotec descriptor for index 26. Its default range begins
     * at 1800 and runs 71 bytes, and 1800 + 71 + 1 = 1872 is where getting_started_learn_tab
     * begins. As a result, the courses, hello and learn_tab entries sit back to back in the
     * default file.
     */
    private final Object buildGettingStartedHelloGarrotec() {
        Object lazy = CommonMainString0.INSTANCE;
        Set set = SetsKt.setOf(new LanguageQualifier("de"));
        Set set2 = SetsKt.setOf(new LanguageQualifier("es"));
        Set set3 = SetsKt.setOf(new LanguageQualifier("hi"));
        Set set4 = SetsKt.setOf(new LanguageQualifier("in"));
        Set set5 = SetsKt.setOf(new LanguageQualifier("ja"));
        Set set6 = SetsKt.setOf(new LanguageQualifier("ko"));
        Set set7 = SetsKt.setOf(new LanguageQualifier("pt"));
        Set emptySet = EmptySet.INSTANCE;
        // The Hindi item is the longest of the eight at 167 bytes, against 71 in the default, es
        // and "in" files. Because sizes are stored per item, a longer translation in one language
        // never changes another language's item.
        return new StringResource("string:getting_started_hello_garrotec", "getting_started_hello_garrotec", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1936, 79), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 2012, 71), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 3300, 167), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1888, 71), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2248, 119), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1964, 107), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 2012, 75), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1800, 71)}));
    }

    /**
     * Builds the getting_started_learn_tab descriptor for index 27. In the Japanese file it starts
     * at 2368, which equals the previous key's 2248 + 119 + 1. It ends so that 2368 + 121 + 1 =
     * 2490 opens getting_started_title.
     */
    private final Object buildGettingStartedLearnTab() {
        Object lazy = CommonMainString0.INSTANCE;
        Set set = SetsKt.setOf(new LanguageQualifier("de"));
        Set set2 = SetsKt.setOf(new LanguageQualifier("es"));
        Set set3 = SetsKt.setOf(new LanguageQualifier("hi"));
        Set set4 = SetsKt.setOf(new LanguageQualifier("in"));
        Set set5 = SetsKt.setOf(new LanguageQualifier("ja"));
        Set set6 = SetsKt.setOf(new LanguageQualifier("ko"));
        Set set7 = SetsKt.setOf(new LanguageQualifier("pt"));
        Set emptySet = EmptySet.INSTANCE;
        // Entries in one file follow each other with a one-byte gap. A longer value in one
        // language therefore moves the offsets of the entries after it in that file only, and the
        // items for the other languages stay valid.
        return new StringResource("string:getting_started_learn_tab", "getting_started_learn_tab", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 2016, 105), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 2084, 113), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 3468, 185), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1960, 89), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2368, 121), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 2072, 113), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 2088, 121), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1872, 89)}));
    }

    /**
     * Builds the getting_started_title descriptor for index 28, the last index with its own
     * branch. In the default file 1962 + 69 + 1 = 2032, which is the offset of go_premium, the key
     * built by the default branch of invoke.
     */
    private final Object buildGettingStartedTitle() {
        Object lazy = CommonMainString0.INSTANCE;
        Set set = SetsKt.setOf(new LanguageQualifier("de"));
        Set set2 = SetsKt.setOf(new LanguageQualifier("es"));
        Set set3 = SetsKt.setOf(new LanguageQualifier("hi"));
        Set set4 = SetsKt.setOf(new LanguageQualifier("in"));
        Set set5 = SetsKt.setOf(new LanguageQualifier("ja"));
        Set set6 = SetsKt.setOf(new LanguageQualifier("ko"));
        Set set7 = SetsKt.setOf(new LanguageQualifier("pt"));
        Set emptySet = EmptySet.INSTANCE;
        // The Korean item starts at 2186 and runs 65 bytes, and 2186 + 65 + 1 = 2252 is the Korean
        // offset of go_premium. The default-file chain therefore repeats in another language.
        return new StringResource("string:getting_started_title", "getting_started_title", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 2122, 65), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 2198, 57), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 3654, 89), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 2050, 61), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2490, 77), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 2186, 65), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 2210, 65), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1962, 69)}));
    }

    /**
     * Maps the stored index to one key and builds its descriptor on the spot. Indices 0 to 22 are
     * built inline, 23 to 28 call the private helpers above, and all other values, negatives
     * included, take the default branch. Every branch returns a new object, so an unknown index
     * gives no error and no null, just go_premium.
     */
    @Override
    public final Object invoke() {
        // Case numbers follow no key order: case 0 is start_practicing and case 9 is achievements.
        // The index-to-key table has to be read case by case, and any caller that hard-codes an
        // index depends on exactly this table.
        switch (this.index) {
            case 0:
                Object lazy = CommonMainString0.INSTANCE;
                Set set = SetsKt.setOf(new LanguageQualifier("de"));
                Set set2 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set3 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set4 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set5 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set6 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set7 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet = EmptySet.INSTANCE;
                // Builds start_practicing. In the default file it spans 48 bytes from 5534, which
                // equals 5419 + 114 + 1, the end of case 11's entry. Then 5534 + 48 + 1 = 5583 is
                // the offset of case 22's entry, so cases 11, 0 and 22 sit consecutively in that
                // file.
                return new StringResource("string:start_practicing", "start_practicing", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 6134, 60), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 6154, 56), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 10706, 88), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5902, 48), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6950, 52), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 6278, 64), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 6110, 52), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5534, 48)}));
            case 1:
                Object lazy2 = CommonMainString0.INSTANCE;
                Set set8 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set9 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set10 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set11 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set12 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set13 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set14 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet2 = EmptySet.INSTANCE;
                // Builds youve_consumed_todays_free_tier. The Hindi item is far ahead of the
                // others at 15249, against 8103 in the default file, and its size of 195 is the
                // largest of the eight. The strings_hi file runs to much higher offsets than the
                // strings files for the same key.
                return new StringResource("string:youve_consumed_todays_free_tier", "youve_consumed_todays_free_tier", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set8, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 8717, 99), new ResourceItem(set9, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 8761, 107), new ResourceItem(set10, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 15249, 195), new ResourceItem(set11, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 8413, 111), new ResourceItem(set12, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 9897, 115), new ResourceItem(set13, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 9037, 123), new ResourceItem(set14, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 8689, 107), new ResourceItem(emptySet2, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 8103, 103)}));
            case 2:
                Object lazy3 = CommonMainString0.INSTANCE;
                Set set15 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set16 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set17 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set18 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set19 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set20 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set21 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet3 = EmptySet.INSTANCE;
                // Builds cancel_subscription_info. The de and "in" items carry the same offset and
                // size, 680 and 140. They remain separate entries because their qualifier sets and
                // paths differ, so editing one pair of numbers must not be mirrored into the
                // other.
                return new StringResource("string:cancel_subscription_info", "cancel_subscription_info", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set15, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 680, 140), new ResourceItem(set16, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 736, 156), new ResourceItem(set17, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1156, 220), new ResourceItem(set18, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 680, 140), new ResourceItem(set19, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 780, 176), new ResourceItem(set20, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 692, 124), new ResourceItem(set21, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 724, 168), new ResourceItem(emptySet3, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 656, 152)}));
            case 3:
                Object lazy4 = CommonMainString0.INSTANCE;
                Set set22 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set23 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set24 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set25 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set26 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set27 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set28 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet4 = EmptySet.INSTANCE;
                // Builds the longest key in the table, and its id is still just the prefix plus
                // the key. In the default file 865 + 127 + 1 = 993, the offset of change in case
                // 4, so this entry directly precedes that one.
                return new StringResource("string:cancelling_will_stop_auto_renewal_in_the_next_cycle", "cancelling_will_stop_auto_renewal_in_the_next_cycle", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set22, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 877, 155), new ResourceItem(set23, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 949, 147), new ResourceItem(set24, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1469, 235), new ResourceItem(set25, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 873, 155), new ResourceItem(set26, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1053, 163), new ResourceItem(set27, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 873, 163), new ResourceItem(set28, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 949, 155), new ResourceItem(emptySet4, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 865, 127)}));
            case 4:
                Object lazy5 = CommonMainString0.INSTANCE;
                Set set29 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set30 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set31 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set32 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set33 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set34 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set35 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet5 = EmptySet.INSTANCE;
                // Builds change. Its default offset of 993 is case 3's end plus one, and 993 + 22
                // + 1 = 1016 is where claps_earned_cd starts. Cases 3, 4 and 5 are therefore
                // consecutive in the default file, even though the switch does not group them.
                return new StringResource("string:change", "change", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set29, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1033, 26), new ResourceItem(set30, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1097, 26), new ResourceItem(set31, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1705, 34), new ResourceItem(set32, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1029, 22), new ResourceItem(set33, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1217, 22), new ResourceItem(set34, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1037, 22), new ResourceItem(set35, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1105, 26), new ResourceItem(emptySet5, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 993, 22)}));
            case 5:
                Object lazy6 = CommonMainString0.INSTANCE;
                Set set36 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set37 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set38 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set39 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set40 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set41 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set42 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet6 = EmptySet.INSTANCE;
                // Builds claps_earned_cd. In the Hindi file 1740 + 71 + 1 = 1812 is the Hindi
                // offset of completed in case 6. The neighbour relation holds there too, although
                // the Hindi sizes are larger.
                return new StringResource("string:claps_earned_cd", "claps_earned_cd", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set36, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1060, 47), new ResourceItem(set37, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1124, 47), new ResourceItem(set38, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1740, 71), new ResourceItem(set39, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1052, 55), new ResourceItem(set40, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1240, 47), new ResourceItem(set41, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1060, 47), new ResourceItem(set42, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1132, 43), new ResourceItem(emptySet6, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1016, 39)}));
            case 6:
                Object lazy7 = CommonMainString0.INSTANCE;
                Set set43 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set44 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set45 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set46 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set47 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set48 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set49 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet7 = EmptySet.INSTANCE;
                // Builds completed. The Japanese item is the smallest of the eight at 25 bytes,
                // and 1288 + 25 + 1 = 1314 is the Japanese offset of confirm in case 7.
                return new StringResource("string:completed", "completed", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set43, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1108, 37), new ResourceItem(set44, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1172, 33), new ResourceItem(set45, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1812, 53), new ResourceItem(set46, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1108, 29), new ResourceItem(set47, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1288, 25), new ResourceItem(set48, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1108, 29), new ResourceItem(set49, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1176, 33), new ResourceItem(emptySet7, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1056, 29)}));
            case 7:
                Object lazy8 = CommonMainString0.INSTANCE;
                Set set50 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set51 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set52 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set53 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set54 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set55 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set56 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet8 = EmptySet.INSTANCE;
                // Builds confirm. In the default file 1086 + 27 + 1 = 1114 is the offset of case
                // 10, not case 8. From here on, index order and file order diverge.
                return new StringResource("string:confirm", "confirm", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set50, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1146, 31), new ResourceItem(set51, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1206, 27), new ResourceItem(set52, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1866, 59), new ResourceItem(set53, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1138, 31), new ResourceItem(set54, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1314, 31), new ResourceItem(set55, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1138, 23), new ResourceItem(set56, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1210, 27), new ResourceItem(emptySet8, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1086, 27)}));
            case 8:
                Object lazy9 = CommonMainString0.INSTANCE;
                Set set57 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set58 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set59 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set60 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set61 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set62 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set63 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet9 = EmptySet.INSTANCE;
                // Builds contact_us. Its default offset of 1160 is case 10's 1114 + 45 + 1. Then
                // 1160 + 34 + 1 = 1195 opens continue_with_premium in case 12.
                return new StringResource("string:contact_us", "contact_us", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set57, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1228, 38), new ResourceItem(set58, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1280, 34), new ResourceItem(set59, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2016, 62), new ResourceItem(set60, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1216, 34), new ResourceItem(set61, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1400, 42), new ResourceItem(set62, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1208, 34), new ResourceItem(set63, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1292, 42), new ResourceItem(emptySet9, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1160, 34)}));
            case 9:
                Object lazy10 = CommonMainString0.INSTANCE;
                Set set64 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set65 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set66 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set67 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set68 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set69 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set70 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet10 = EmptySet.INSTANCE;
                // Builds achievements, with the smallest offsets in the table, from 54 in the ko
                // file to 82 in the hi file. Its default range ends at 58 + 36 = 94, well before
                // activate_voice_resume at 216. The offset plus size plus one relation holds only
                // between neighbouring entries, not between any two keys.
                return new StringResource("string:achievements", "achievements", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set64, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 62, 32), new ResourceItem(set65, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 70, 28), new ResourceItem(set66, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 82, 60), new ResourceItem(set67, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 58, 36), new ResourceItem(set68, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 78, 28), new ResourceItem(set69, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 54, 28), new ResourceItem(set70, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 66, 36), new ResourceItem(emptySet10, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 58, 36)}));
            case 10:
                Object lazy11 = CommonMainString0.INSTANCE;
                Set set71 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set72 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set73 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set74 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set75 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set76 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set77 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet11 = EmptySet.INSTANCE;
                // Builds contact_us_small_case. It comes before contact_us in the file even though
                // it shares that prefix: 1114 + 45 + 1 = 1160 is the default offset of case 8. In
                // the Hindi file the same order shows as 1926 + 89 + 1 = 2016.
                return new StringResource("string:contact_us_small_case", "contact_us_small_case", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set71, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1178, 49), new ResourceItem(set72, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1234, 45), new ResourceItem(set73, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1926, 89), new ResourceItem(set74, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1170, 45), new ResourceItem(set75, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1346, 53), new ResourceItem(set76, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1162, 45), new ResourceItem(set77, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1238, 53), new ResourceItem(emptySet11, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1114, 45)}));
            case 11:
                Object lazy12 = CommonMainString0.INSTANCE;
                Set set78 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set79 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set80 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set81 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set82 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set83 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set84 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet12 = EmptySet.INSTANCE;
                // Builds start_practicing_to_view_your_activity. In the German file 5999 + 134 + 1
                // = 6134, the German offset of start_practicing in case 0, so this entry precedes
                // case 0 in that file as well as in the default file.
                return new StringResource("string:start_practicing_to_view_your_activity", "start_practicing_to_view_your_activity", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set78, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5999, 134), new ResourceItem(set79, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 6023, 130), new ResourceItem(set80, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 10475, 230), new ResourceItem(set81, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5775, 126), new ResourceItem(set82, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6787, 162), new ResourceItem(set83, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 6143, 134), new ResourceItem(set84, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5979, 130), new ResourceItem(emptySet12, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5419, 114)}));
            case 12:
                Object lazy13 = CommonMainString0.INSTANCE;
                Set set85 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set86 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set87 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set88 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set89 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set90 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set91 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet13 = EmptySet.INSTANCE;
                // Builds continue_with_premium. In the default file 1195 + 57 + 1 = 1253 is where
                // credit_card begins. Here the Korean item, at 73 bytes, is larger than the
                // Japanese one at 65.
                return new StringResource("string:continue_with_premium", "continue_with_premium", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set85, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1267, 61), new ResourceItem(set86, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1315, 57), new ResourceItem(set87, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2079, 121), new ResourceItem(set88, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1251, 61), new ResourceItem(set89, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1443, 65), new ResourceItem(set90, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1243, 73), new ResourceItem(set91, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1335, 57), new ResourceItem(emptySet13, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1195, 57)}));
            case 13:
                Object lazy14 = CommonMainString0.INSTANCE;
                Set set92 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set93 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set94 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set95 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set96 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set97 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set98 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet14 = EmptySet.INSTANCE;
                // Builds credit_card. Its default range ends so that 1253 + 35 + 1 = 1289 opens
                // case 14. In the Spanish file 1373 + 47 + 1 = 1421 matches case 14's Spanish
                // offset.
                return new StringResource("string:credit_card", "credit_card", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set92, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1329, 35), new ResourceItem(set93, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1373, 47), new ResourceItem(set94, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2201, 71), new ResourceItem(set95, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1313, 35), new ResourceItem(set96, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1509, 51), new ResourceItem(set97, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1317, 35), new ResourceItem(set98, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1393, 47), new ResourceItem(emptySet14, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1253, 35)}));
            case 14:
                Object lazy15 = CommonMainString0.INSTANCE;
                Set set99 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set100 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set101 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set102 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set103 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set104 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set105 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet15 = EmptySet.INSTANCE;
                // Builds debit_card_upi_or_others. In the default file 1289 + 84 + 1 = 1374 opens
                // dismiss in case 15. The Hindi size of 172 is about double the default 84, which
                // is why Hindi offsets pull further ahead with each entry.
                return new StringResource("string:debit_card_upi_or_others", "debit_card_upi_or_others", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set99, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1365, 92), new ResourceItem(set100, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1421, 100), new ResourceItem(set101, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2273, 172), new ResourceItem(set102, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1349, 96), new ResourceItem(set103, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1561, 112), new ResourceItem(set104, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1353, 84), new ResourceItem(set105, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1441, 100), new ResourceItem(emptySet15, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1289, 84)}));
            case 15:
                Object lazy16 = CommonMainString0.INSTANCE;
                Set set106 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set107 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set108 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set109 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set110 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set111 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set112 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet16 = EmptySet.INSTANCE;
                // Builds dismiss. In the default file 1374 + 27 + 1 = 1402 is the offset of
                // edit_name. In the Portuguese file 1542 + 23 + 1 = 1566 agrees with case 16's
                // Portuguese item.
                return new StringResource("string:dismiss", "dismiss", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set106, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1458, 31), new ResourceItem(set107, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1522, 27), new ResourceItem(set108, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2446, 55), new ResourceItem(set109, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1446, 23), new ResourceItem(set110, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1674, 27), new ResourceItem(set111, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1438, 23), new ResourceItem(set112, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1542, 23), new ResourceItem(emptySet16, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1374, 27)}));
            case 16:
                Object lazy17 = CommonMainString0.INSTANCE;
                Set set113 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set114 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set115 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set116 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set117 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set118 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set119 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet17 = EmptySet.INSTANCE;
                // Builds edit_name. In the default file 1402 + 29 + 1 = 1432 opens
                // enter_full_name. The "in" item shows the same step: 1470 + 29 + 1 = 1500.
                return new StringResource("string:edit_name", "edit_name", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set113, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1490, 41), new ResourceItem(set114, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1550, 37), new ResourceItem(set115, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2502, 77), new ResourceItem(set116, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1470, 29), new ResourceItem(set117, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1702, 37), new ResourceItem(set118, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1462, 37), new ResourceItem(set119, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1566, 33), new ResourceItem(emptySet17, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1402, 29)}));
            case 17:
                Object lazy18 = CommonMainString0.INSTANCE;
                Set set120 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set121 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set122 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set123 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set124 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set125 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set126 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet18 = EmptySet.INSTANCE;
                // Builds enter_full_name. In the default file 1432 + 43 + 1 = 1476 opens the
                // coupon entry of case 18. In the Korean file 1500 + 67 + 1 = 1568 matches that
                // case's Korean offset.
                return new StringResource("string:enter_full_name", "enter_full_name", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set120, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1532, 63), new ResourceItem(set121, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1588, 63), new ResourceItem(set122, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2580, 87), new ResourceItem(set123, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1500, 51), new ResourceItem(set124, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1740, 55), new ResourceItem(set125, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1500, 67), new ResourceItem(set126, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1600, 55), new ResourceItem(emptySet18, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1432, 43)}));
            case 18:
                Object lazy19 = CommonMainString0.INSTANCE;
                Set set127 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set128 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set129 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set130 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set131 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set132 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set133 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet19 = EmptySet.INSTANCE;
                // Builds enter_your_coupon_code_here. In the default file 1476 + 71 + 1 = 1548
                // opens case 19. In the Japanese file 1796 + 111 + 1 = 1908 matches case 19's
                // Japanese offset.
                return new StringResource("string:enter_your_coupon_code_here", "enter_your_coupon_code_here", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set127, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1596, 79), new ResourceItem(set128, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1652, 83), new ResourceItem(set129, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2668, 135), new ResourceItem(set130, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1552, 79), new ResourceItem(set131, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1796, 111), new ResourceItem(set132, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1568, 91), new ResourceItem(set133, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1656, 79), new ResourceItem(emptySet19, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1476, 71)}));
            case 19:
                Object lazy20 = CommonMainString0.INSTANCE;
                Set set134 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set135 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set136 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set137 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set138 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set139 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set140 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet20 = EmptySet.INSTANCE;
                // Builds enter_your_name_here. In the default file 1548 + 56 + 1 = 1605 opens
                // featured_courses. In the German file 1676 + 64 + 1 = 1741 matches case 20's
                // German offset.
                return new StringResource("string:enter_your_name_here", "enter_your_name_here", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set134, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1676, 64), new ResourceItem(set135, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1736, 60), new ResourceItem(set136, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2804, 112), new ResourceItem(set137, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1632, 64), new ResourceItem(set138, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1908, 88), new ResourceItem(set139, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1660, 76), new ResourceItem(set140, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1736, 56), new ResourceItem(emptySet20, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1548, 56)}));
            case 20:
                Object lazy21 = CommonMainString0.INSTANCE;
                Set set141 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set142 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set143 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set144 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set145 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set146 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set147 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet21 = EmptySet.INSTANCE;
                // Builds featured_courses. In the default file 1605 + 48 + 1 = 1654 is the offset
                // of genre at index 23. The default-file chain therefore runs unbroken from case 3
                // through the helper indices to go_premium.
                return new StringResource("string:featured_courses", "featured_courses", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set141, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1741, 48), new ResourceItem(set142, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1797, 48), new ResourceItem(set143, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2917, 76), new ResourceItem(set144, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1697, 44), new ResourceItem(set145, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1997, 48), new ResourceItem(set146, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1737, 44), new ResourceItem(set147, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1793, 48), new ResourceItem(emptySet21, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1605, 48)}));
            case 21:
                Object lazy22 = CommonMainString0.INSTANCE;
                Set set148 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set149 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set150 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set151 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set152 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set153 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set154 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet22 = EmptySet.INSTANCE;
                // Builds activate_voice_resume, which sits near the start of each file, between
                // 196 in the ko file and 360 in the hi file. Its sizes range from 65 to 145 bytes,
                // so even early entries differ widely by language.
                return new StringResource("string:activate_voice_resume", "activate_voice_resume", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set148, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 208, 73), new ResourceItem(set149, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 200, 69), new ResourceItem(set150, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 360, 145), new ResourceItem(set151, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 200, 65), new ResourceItem(set152, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 240, 89), new ResourceItem(set153, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 196, 81), new ResourceItem(set154, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 212, 65), new ResourceItem(emptySet22, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 216, 69)}));
            case 22:
                Object lazy23 = CommonMainString0.INSTANCE;
                Set set155 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set156 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set157 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set158 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set159 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set160 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set161 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet23 = EmptySet.INSTANCE;
                // Builds start_practising_take_the_lead. In the Hindi file 10706 + 88 + 1 = 10795,
                // the end of case 0's Hindi item, so this entry follows start_practicing there as
                // well.
                return new StringResource("string:start_practising_take_the_lead", "start_practising_take_the_lead", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set155, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 6195, 98), new ResourceItem(set156, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 6211, 94), new ResourceItem(set157, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 10795, 142), new ResourceItem(set158, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5951, 94), new ResourceItem(set159, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 7003, 94), new ResourceItem(set160, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 6343, 102), new ResourceItem(set161, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 6163, 90), new ResourceItem(emptySet23, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5583, 86)}));
            // Indices 23 to 28 delegate to the private helpers, which return the same eight-item
            // shape. A case can move between inline and helper form without effect on callers,
            // provided the key, the paths and the numbers stay the same.
            case 23:
                return buildGenre();
            case 24:
                return buildGetPremium();
            case 25:
                return buildGettingStartedCourses();
            case 26:
                return buildGettingStartedHelloGarrotec();
            case 27:
                return buildGettingStartedLearnTab();
            case 28:
                return buildGettingStartedTitle();
            // Catches 29 and above and every negative index. A wrong index therefore produces a
            // go_premium descriptor instead of an error.
            default:
                Object lazy24 = CommonMainString0.INSTANCE;
                Set set162 = SetsKt.setOf(new LanguageQualifier("de"));
                Set set163 = SetsKt.setOf(new LanguageQualifier("es"));
                Set set164 = SetsKt.setOf(new LanguageQualifier("hi"));
                Set set165 = SetsKt.setOf(new LanguageQualifier("in"));
                Set set166 = SetsKt.setOf(new LanguageQualifier("ja"));
                Set set167 = SetsKt.setOf(new LanguageQualifier("ko"));
                Set set168 = SetsKt.setOf(new LanguageQualifier("pt"));
                Set emptySet24 = EmptySet.INSTANCE;
                // Builds go_premium. Its Hindi offset of 3744 equals the title's Hindi range plus
                // one, 3654 + 89 + 1. The default item at 2032 with 34 bytes is the last link in
                // the default-file chain that starts at change.
                return new StringResource("string:go_premium", "go_premium", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(set162, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 2188, 38), new ResourceItem(set163, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 2256, 38), new ResourceItem(set164, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 3744, 98), new ResourceItem(set165, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 2112, 42), new ResourceItem(set166, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2568, 58), new ResourceItem(set167, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 2252, 66), new ResourceItem(set168, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 2276, 42), new ResourceItem(emptySet24, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 2032, 34)}));
        }
    }
}
