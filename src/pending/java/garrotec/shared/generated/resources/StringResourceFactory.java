package garrotec.shared.generated.resources;

import java.util.Set;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.ResourceItem;
import org.jetbrains.compose.resources.StringResource;

import qualifiers.LanguageQualifiers;

/**
 * Supplies one StringResource per index through invoke(). Every resource lists eight ResourceItems
 * in a fixed order: de, es, hi, in, ja, ko, pt, then the unqualified default. Each item gives a
 * .cvr path and then two ints, used as offset and size in that file. Within one file, an entry's
 * offset is always the previous entry's offset plus its size plus one. For example,
 * featured_courses in values-de is 1741 + 48 + 1 = 1790, which is where genre starts.
 */
public final class StringResourceFactory implements Function0<Object> {
    /**
     * Selects which resource invoke() builds. Indexes 0 to 28 map to named keys, and every other
     * value maps to go_premium.
     */
    public final int index;

    /**
     * The index is stored without any range check. A value outside 0 to 28, including a negative
     * one, does not fail; invoke() returns go_premium for it.
     */
    public StringResourceFactory(int i) {
        this.index = i;
    }

    /**
     * Builds the resource for index 23. Its ranges sit directly after featured_courses in every
     * file. For example, values-es has 1797 + 48 + 1 = 1846.
     */
    private final Object buildGenre() {
        // Reading this static field makes the JVM initialize CommonMainString0 before any item
        // below is built.
        Lazy lazy = CommonMainString0.lazyValue;
        // Each language code passed here must match the values-xx directory in the item that takes
        // this set. The sets are created in the same order the items appear in the array.
        Set set = LanguageQualifiers.of("de");
        Set set2 = LanguageQualifiers.of("es");
        // The Hindi item reads values-hi/strings_hi.commonMain.cvr, not strings.commonMain.cvr
        // like the other languages. Its offsets refer to that file, so they run much higher than
        // the rest.
        Set set3 = LanguageQualifiers.of("hi");
        Set set4 = LanguageQualifiers.of("in");
        Set set5 = LanguageQualifiers.of("ja");
        Set set6 = LanguageQualifiers.of("ko");
        Set set7 = LanguageQualifiers.of("pt");
        // An empty qualifier set marks the item from the plain values directory. It is the
        // fallback for any language not listed and is always the last item.
        Set emptySet = EmptySet.INSTANCE;
        // In values-de, genre occupies 1790 to 1810. Byte 1811 separates it from get_premium,
        // which starts at 1812. If a size changes, every later offset in that file moves by the
        // same amount.
        return new StringResource("string:genre", ArraysKt.J(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1790, 21), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1846, 25), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2994, 29), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1742, 21), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2046, 29), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1782, 21), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1842, 25), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1654, 21)}));
    }

    /**
     * Builds the resource for index 24, with the same eight-item layout as buildGenre.
     */
    private final Object buildGetPremium() {
        Lazy lazy = CommonMainString0.lazyValue;
        Set set = LanguageQualifiers.of("de");
        Set set2 = LanguageQualifiers.of("es");
        Set set3 = LanguageQualifiers.of("hi");
        Set set4 = LanguageQualifiers.of("in");
        Set set5 = LanguageQualifiers.of("ja");
        Set set6 = LanguageQualifiers.of("ko");
        Set set7 = LanguageQualifiers.of("pt");
        Set emptySet = EmptySet.INSTANCE;
        // In strings_hi, get_premium runs 3024 + 99 + 1 = 3124, which is exactly where
        // getting_started_courses begins. The Hindi size of 99 is far larger than the default size
        // of 35, so each item has to carry its own size.
        return new StringResource("string:get_premium", ArraysKt.J(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1812, 39), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1872, 39), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 3024, 99), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1764, 43), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2076, 59), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1804, 55), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1868, 43), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1676, 35)}));
    }

    /**
     * Builds the resource for index 25.
     */
    private final Object buildGettingStartedCourses() {
        Lazy lazy = CommonMainString0.lazyValue;
        Set set = LanguageQualifiers.of("de");
        Set set2 = LanguageQualifiers.of("es");
        Set set3 = LanguageQualifiers.of("hi");
        Set set4 = LanguageQualifiers.of("in");
        Set set5 = LanguageQualifiers.of("ja");
        Set set6 = LanguageQualifiers.of("ko");
        Set set7 = LanguageQualifiers.of("pt");
        Set emptySet = EmptySet.INSTANCE;
        // In the default file, 1712 + 87 + 1 = 1800, which is the offset of
        // getting_started_hello_garrotec. The two keys are neighbours in every file.
        return new StringResource("string:getting_started_courses", ArraysKt.J(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1852, 83), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1912, 99), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 3124, 175), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1808, 79), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2136, 111), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1860, 103), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1912, 99), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1712, 87)}));
    }

    /**
     * Builds the resource for index 26.
     */
    private final Object buildGettingStartedHelloGarrotec() {
        Lazy lazy = CommonMainString0.lazyValue;
        Set set = LanguageQualifiers.of("de");
        Set set2 = LanguageQualifiers.of("es");
        Set set3 = LanguageQualifiers.of("hi");
        Set set4 = LanguageQualifiers.of("in");
        Set set5 = LanguageQualifiers.of("ja");
        Set set6 = LanguageQualifiers.of("ko");
        Set set7 = LanguageQualifiers.of("pt");
        Set emptySet = EmptySet.INSTANCE;
        // In values-ja, 2248 + 119 + 1 = 2368, which is the start of getting_started_learn_tab.
        return new StringResource("string:getting_started_hello_garrotec", ArraysKt.J(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1936, 79), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 2012, 71), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 3300, 167), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1888, 71), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2248, 119), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1964, 107), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 2012, 75), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1800, 71)}));
    }

    /**
     * Builds the resource for index 27.
     */
    private final Object buildGettingStartedLearnTab() {
        Lazy lazy = CommonMainString0.lazyValue;
        Set set = LanguageQualifiers.of("de");
        Set set2 = LanguageQualifiers.of("es");
        Set set3 = LanguageQualifiers.of("hi");
        Set set4 = LanguageQualifiers.of("in");
        Set set5 = LanguageQualifiers.of("ja");
        Set set6 = LanguageQualifiers.of("ko");
        Set set7 = LanguageQualifiers.of("pt");
        Set emptySet = EmptySet.INSTANCE;
        // In values-ko, 2072 + 113 + 1 = 2186, which is the start of getting_started_title. The pt
        // item here has the same size (121) as ja, but a different offset.
        return new StringResource("string:getting_started_learn_tab", ArraysKt.J(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 2016, 105), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 2084, 113), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 3468, 185), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1960, 89), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2368, 121), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 2072, 113), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 2088, 121), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1872, 89)}));
    }

    /**
     * Builds the resource for index 28. In every file this entry sits immediately before
     * go_premium, the resource returned by the default branch.
     */
    private final Object buildGettingStartedTitle() {
        Lazy lazy = CommonMainString0.lazyValue;
        Set set = LanguageQualifiers.of("de");
        Set set2 = LanguageQualifiers.of("es");
        Set set3 = LanguageQualifiers.of("hi");
        Set set4 = LanguageQualifiers.of("in");
        Set set5 = LanguageQualifiers.of("ja");
        Set set6 = LanguageQualifiers.of("ko");
        Set set7 = LanguageQualifiers.of("pt");
        Set emptySet = EmptySet.INSTANCE;
        // In values-pt, 2210 + 65 + 1 = 2276, which is go_premium's pt offset. The same check
        // holds in the default file: 1962 + 69 + 1 = 2032.
        return new StringResource("string:getting_started_title", ArraysKt.J(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 2122, 65), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 2198, 57), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 3654, 89), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 2050, 61), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2490, 77), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 2186, 65), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 2210, 65), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1962, 69)}));
    }

    /**
     * Each call constructs a new StringResource and its item array; nothing here keeps the result
     * between calls.
     */
    @Override
    public final Object invoke() {
        // Indexes 0 to 22 are built inline and 23 to 28 through the private helpers. Every other
        // index, with no exception thrown, ends in the default branch.
        switch (this.index) {
            case 0:
                // As in the helpers, this read forces CommonMainString0 to be initialized before
                // the items are built.
                Lazy lazy = CommonMainString0.lazyValue;
                Set set = LanguageQualifiers.of("de");
                Set set2 = LanguageQualifiers.of("es");
                Set set3 = LanguageQualifiers.of("hi");
                Set set4 = LanguageQualifiers.of("in");
                Set set5 = LanguageQualifiers.of("ja");
                Set set6 = LanguageQualifiers.of("ko");
                Set set7 = LanguageQualifiers.of("pt");
                // The unqualified item is always listed after the seven language items.
                Set emptySet = EmptySet.INSTANCE;
                // In strings_hi, start_practicing_to_view_your_activity ends so that 10475 + 230 +
                // 1 = 10706, the offset used here. start_practising_take_the_lead then follows at
                // 10706 + 88 + 1 = 10795.
                return new StringResource("string:start_practicing", ArraysKt.J(new ResourceItem[]{new ResourceItem(set, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 6134, 60), new ResourceItem(set2, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 6154, 56), new ResourceItem(set3, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 10706, 88), new ResourceItem(set4, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5902, 48), new ResourceItem(set5, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6950, 52), new ResourceItem(set6, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 6278, 64), new ResourceItem(set7, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 6110, 52), new ResourceItem(emptySet, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5534, 48)}));
            case 1:
                Lazy lazy2 = CommonMainString0.lazyValue;
                Set set8 = LanguageQualifiers.of("de");
                Set set9 = LanguageQualifiers.of("es");
                Set set10 = LanguageQualifiers.of("hi");
                Set set11 = LanguageQualifiers.of("in");
                Set set12 = LanguageQualifiers.of("ja");
                Set set13 = LanguageQualifiers.of("ko");
                Set set14 = LanguageQualifiers.of("pt");
                Set emptySet2 = EmptySet.INSTANCE;
                // This key has the highest offsets shown, for example 15249 in strings_hi. Sizes
                // range from 103 in the default file to 195 in Hindi.
                return new StringResource("string:youve_consumed_todays_free_tier", ArraysKt.J(new ResourceItem[]{new ResourceItem(set8, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 8717, 99), new ResourceItem(set9, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 8761, 107), new ResourceItem(set10, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 15249, 195), new ResourceItem(set11, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 8413, 111), new ResourceItem(set12, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 9897, 115), new ResourceItem(set13, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 9037, 123), new ResourceItem(set14, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 8689, 107), new ResourceItem(emptySet2, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 8103, 103)}));
            case 2:
                Lazy lazy3 = CommonMainString0.lazyValue;
                Set set15 = LanguageQualifiers.of("de");
                Set set16 = LanguageQualifiers.of("es");
                Set set17 = LanguageQualifiers.of("hi");
                Set set18 = LanguageQualifiers.of("in");
                Set set19 = LanguageQualifiers.of("ja");
                Set set20 = LanguageQualifiers.of("ko");
                Set set21 = LanguageQualifiers.of("pt");
                Set emptySet3 = EmptySet.INSTANCE;
                // The de and in items both use 680 and 140. Identical pairs are fine because each
                // pair refers to its own file.
                return new StringResource("string:cancel_subscription_info", ArraysKt.J(new ResourceItem[]{new ResourceItem(set15, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 680, 140), new ResourceItem(set16, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 736, 156), new ResourceItem(set17, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1156, 220), new ResourceItem(set18, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 680, 140), new ResourceItem(set19, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 780, 176), new ResourceItem(set20, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 692, 124), new ResourceItem(set21, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 724, 168), new ResourceItem(emptySet3, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 656, 152)}));
            case 3:
                Lazy lazy4 = CommonMainString0.lazyValue;
                Set set22 = LanguageQualifiers.of("de");
                Set set23 = LanguageQualifiers.of("es");
                Set set24 = LanguageQualifiers.of("hi");
                Set set25 = LanguageQualifiers.of("in");
                Set set26 = LanguageQualifiers.of("ja");
                Set set27 = LanguageQualifiers.of("ko");
                Set set28 = LanguageQualifiers.of("pt");
                Set emptySet4 = EmptySet.INSTANCE;
                // The in and ko items share offset 873 but have sizes 155 and 163. An offset is
                // only meaningful together with the path on the same item.
                return new StringResource("string:cancelling_will_stop_auto_renewal_in_the_next_cycle", ArraysKt.J(new ResourceItem[]{new ResourceItem(set22, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 877, 155), new ResourceItem(set23, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 949, 147), new ResourceItem(set24, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1469, 235), new ResourceItem(set25, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 873, 155), new ResourceItem(set26, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1053, 163), new ResourceItem(set27, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 873, 163), new ResourceItem(set28, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 949, 155), new ResourceItem(emptySet4, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 865, 127)}));
            case 4:
                Lazy lazy5 = CommonMainString0.lazyValue;
                Set set29 = LanguageQualifiers.of("de");
                Set set30 = LanguageQualifiers.of("es");
                Set set31 = LanguageQualifiers.of("hi");
                Set set32 = LanguageQualifiers.of("in");
                Set set33 = LanguageQualifiers.of("ja");
                Set set34 = LanguageQualifiers.of("ko");
                Set set35 = LanguageQualifiers.of("pt");
                Set emptySet5 = EmptySet.INSTANCE;
                // In values-de, 1033 + 26 + 1 = 1060, which is where claps_earned_cd begins.
                return new StringResource("string:change", ArraysKt.J(new ResourceItem[]{new ResourceItem(set29, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1033, 26), new ResourceItem(set30, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1097, 26), new ResourceItem(set31, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1705, 34), new ResourceItem(set32, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1029, 22), new ResourceItem(set33, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1217, 22), new ResourceItem(set34, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1037, 22), new ResourceItem(set35, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1105, 26), new ResourceItem(emptySet5, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 993, 22)}));
            case 5:
                Lazy lazy6 = CommonMainString0.lazyValue;
                Set set36 = LanguageQualifiers.of("de");
                Set set37 = LanguageQualifiers.of("es");
                Set set38 = LanguageQualifiers.of("hi");
                Set set39 = LanguageQualifiers.of("in");
                Set set40 = LanguageQualifiers.of("ja");
                Set set41 = LanguageQualifiers.of("ko");
                Set set42 = LanguageQualifiers.of("pt");
                Set emptySet6 = EmptySet.INSTANCE;
                // In values-in, 1052 + 55 + 1 = 1108, which is the offset of completed.
                return new StringResource("string:claps_earned_cd", ArraysKt.J(new ResourceItem[]{new ResourceItem(set36, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1060, 47), new ResourceItem(set37, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1124, 47), new ResourceItem(set38, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1740, 71), new ResourceItem(set39, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1052, 55), new ResourceItem(set40, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1240, 47), new ResourceItem(set41, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1060, 47), new ResourceItem(set42, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1132, 43), new ResourceItem(emptySet6, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1016, 39)}));
            case 6:
                Lazy lazy7 = CommonMainString0.lazyValue;
                Set set43 = LanguageQualifiers.of("de");
                Set set44 = LanguageQualifiers.of("es");
                Set set45 = LanguageQualifiers.of("hi");
                Set set46 = LanguageQualifiers.of("in");
                Set set47 = LanguageQualifiers.of("ja");
                Set set48 = LanguageQualifiers.of("ko");
                Set set49 = LanguageQualifiers.of("pt");
                Set emptySet7 = EmptySet.INSTANCE;
                // In values-es, 1172 + 33 + 1 = 1206, which is the offset of confirm.
                return new StringResource("string:completed", ArraysKt.J(new ResourceItem[]{new ResourceItem(set43, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1108, 37), new ResourceItem(set44, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1172, 33), new ResourceItem(set45, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1812, 53), new ResourceItem(set46, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1108, 29), new ResourceItem(set47, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1288, 25), new ResourceItem(set48, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1108, 29), new ResourceItem(set49, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1176, 33), new ResourceItem(emptySet7, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1056, 29)}));
            case 7:
                Lazy lazy8 = CommonMainString0.lazyValue;
                Set set50 = LanguageQualifiers.of("de");
                Set set51 = LanguageQualifiers.of("es");
                Set set52 = LanguageQualifiers.of("hi");
                Set set53 = LanguageQualifiers.of("in");
                Set set54 = LanguageQualifiers.of("ja");
                Set set55 = LanguageQualifiers.of("ko");
                Set set56 = LanguageQualifiers.of("pt");
                Set emptySet8 = EmptySet.INSTANCE;
                // In strings_hi, 1866 + 59 + 1 = 1926, which is where contact_us_small_case (index
                // 10) begins. The order of the indexes does not follow the order of entries in the
                // files.
                return new StringResource("string:confirm", ArraysKt.J(new ResourceItem[]{new ResourceItem(set50, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1146, 31), new ResourceItem(set51, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1206, 27), new ResourceItem(set52, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1866, 59), new ResourceItem(set53, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1138, 31), new ResourceItem(set54, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1314, 31), new ResourceItem(set55, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1138, 23), new ResourceItem(set56, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1210, 27), new ResourceItem(emptySet8, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1086, 27)}));
            case 8:
                Lazy lazy9 = CommonMainString0.lazyValue;
                Set set57 = LanguageQualifiers.of("de");
                Set set58 = LanguageQualifiers.of("es");
                Set set59 = LanguageQualifiers.of("hi");
                Set set60 = LanguageQualifiers.of("in");
                Set set61 = LanguageQualifiers.of("ja");
                Set set62 = LanguageQualifiers.of("ko");
                Set set63 = LanguageQualifiers.of("pt");
                Set emptySet9 = EmptySet.INSTANCE;
                // In values-ko, 1208 + 34 + 1 = 1243, which is the offset of
                // continue_with_premium.
                return new StringResource("string:contact_us", ArraysKt.J(new ResourceItem[]{new ResourceItem(set57, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1228, 38), new ResourceItem(set58, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1280, 34), new ResourceItem(set59, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2016, 62), new ResourceItem(set60, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1216, 34), new ResourceItem(set61, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1400, 42), new ResourceItem(set62, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1208, 34), new ResourceItem(set63, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1292, 42), new ResourceItem(emptySet9, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1160, 34)}));
            case 9:
                Lazy lazy10 = CommonMainString0.lazyValue;
                Set set64 = LanguageQualifiers.of("de");
                Set set65 = LanguageQualifiers.of("es");
                Set set66 = LanguageQualifiers.of("hi");
                Set set67 = LanguageQualifiers.of("in");
                Set set68 = LanguageQualifiers.of("ja");
                Set set69 = LanguageQualifiers.of("ko");
                Set set70 = LanguageQualifiers.of("pt");
                Set emptySet10 = EmptySet.INSTANCE;
                // This key has the lowest offsets shown, from 54 to 82, so its ranges lie near the
                // start of each file.
                return new StringResource("string:achievements", ArraysKt.J(new ResourceItem[]{new ResourceItem(set64, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 62, 32), new ResourceItem(set65, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 70, 28), new ResourceItem(set66, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 82, 60), new ResourceItem(set67, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 58, 36), new ResourceItem(set68, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 78, 28), new ResourceItem(set69, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 54, 28), new ResourceItem(set70, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 66, 36), new ResourceItem(emptySet10, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 58, 36)}));
            case 10:
                Lazy lazy11 = CommonMainString0.lazyValue;
                Set set71 = LanguageQualifiers.of("de");
                Set set72 = LanguageQualifiers.of("es");
                Set set73 = LanguageQualifiers.of("hi");
                Set set74 = LanguageQualifiers.of("in");
                Set set75 = LanguageQualifiers.of("ja");
                Set set76 = LanguageQualifiers.of("ko");
                Set set77 = LanguageQualifiers.of("pt");
                Set emptySet11 = EmptySet.INSTANCE;
                // This entry comes before contact_us in every file, although its index is higher.
                // In values-ja, 1346 + 53 + 1 = 1400, which is contact_us's ja offset.
                return new StringResource("string:contact_us_small_case", ArraysKt.J(new ResourceItem[]{new ResourceItem(set71, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1178, 49), new ResourceItem(set72, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1234, 45), new ResourceItem(set73, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1926, 89), new ResourceItem(set74, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1170, 45), new ResourceItem(set75, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1346, 53), new ResourceItem(set76, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1162, 45), new ResourceItem(set77, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1238, 53), new ResourceItem(emptySet11, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1114, 45)}));
            case 11:
                Lazy lazy12 = CommonMainString0.lazyValue;
                Set set78 = LanguageQualifiers.of("de");
                Set set79 = LanguageQualifiers.of("es");
                Set set80 = LanguageQualifiers.of("hi");
                Set set81 = LanguageQualifiers.of("in");
                Set set82 = LanguageQualifiers.of("ja");
                Set set83 = LanguageQualifiers.of("ko");
                Set set84 = LanguageQualifiers.of("pt");
                Set emptySet12 = EmptySet.INSTANCE;
                // In values-de, 5999 + 134 + 1 = 6134, which is where start_practicing (index 0)
                // begins.
                return new StringResource("string:start_practicing_to_view_your_activity", ArraysKt.J(new ResourceItem[]{new ResourceItem(set78, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5999, 134), new ResourceItem(set79, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 6023, 130), new ResourceItem(set80, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 10475, 230), new ResourceItem(set81, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5775, 126), new ResourceItem(set82, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6787, 162), new ResourceItem(set83, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 6143, 134), new ResourceItem(set84, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5979, 130), new ResourceItem(emptySet12, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5419, 114)}));
            case 12:
                Lazy lazy13 = CommonMainString0.lazyValue;
                Set set85 = LanguageQualifiers.of("de");
                Set set86 = LanguageQualifiers.of("es");
                Set set87 = LanguageQualifiers.of("hi");
                Set set88 = LanguageQualifiers.of("in");
                Set set89 = LanguageQualifiers.of("ja");
                Set set90 = LanguageQualifiers.of("ko");
                Set set91 = LanguageQualifiers.of("pt");
                Set emptySet13 = EmptySet.INSTANCE;
                // In values-de, 1267 + 61 + 1 = 1329, which is the offset of credit_card.
                return new StringResource("string:continue_with_premium", ArraysKt.J(new ResourceItem[]{new ResourceItem(set85, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1267, 61), new ResourceItem(set86, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1315, 57), new ResourceItem(set87, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2079, 121), new ResourceItem(set88, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1251, 61), new ResourceItem(set89, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1443, 65), new ResourceItem(set90, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1243, 73), new ResourceItem(set91, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1335, 57), new ResourceItem(emptySet13, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1195, 57)}));
            case 13:
                Lazy lazy14 = CommonMainString0.lazyValue;
                Set set92 = LanguageQualifiers.of("de");
                Set set93 = LanguageQualifiers.of("es");
                Set set94 = LanguageQualifiers.of("hi");
                Set set95 = LanguageQualifiers.of("in");
                Set set96 = LanguageQualifiers.of("ja");
                Set set97 = LanguageQualifiers.of("ko");
                Set set98 = LanguageQualifiers.of("pt");
                Set emptySet14 = EmptySet.INSTANCE;
                // In values-es, 1373 + 47 + 1 = 1421, which is the offset of
                // debit_card_upi_or_others.
                return new StringResource("string:credit_card", ArraysKt.J(new ResourceItem[]{new ResourceItem(set92, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1329, 35), new ResourceItem(set93, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1373, 47), new ResourceItem(set94, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2201, 71), new ResourceItem(set95, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1313, 35), new ResourceItem(set96, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1509, 51), new ResourceItem(set97, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1317, 35), new ResourceItem(set98, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1393, 47), new ResourceItem(emptySet14, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1253, 35)}));
            case 14:
                Lazy lazy15 = CommonMainString0.lazyValue;
                Set set99 = LanguageQualifiers.of("de");
                Set set100 = LanguageQualifiers.of("es");
                Set set101 = LanguageQualifiers.of("hi");
                Set set102 = LanguageQualifiers.of("in");
                Set set103 = LanguageQualifiers.of("ja");
                Set set104 = LanguageQualifiers.of("ko");
                Set set105 = LanguageQualifiers.of("pt");
                Set emptySet15 = EmptySet.INSTANCE;
                // In strings_hi, 2273 + 172 + 1 = 2446, which is where dismiss begins.
                return new StringResource("string:debit_card_upi_or_others", ArraysKt.J(new ResourceItem[]{new ResourceItem(set99, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1365, 92), new ResourceItem(set100, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1421, 100), new ResourceItem(set101, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2273, 172), new ResourceItem(set102, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1349, 96), new ResourceItem(set103, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1561, 112), new ResourceItem(set104, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1353, 84), new ResourceItem(set105, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1441, 100), new ResourceItem(emptySet15, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1289, 84)}));
            case 15:
                Lazy lazy16 = CommonMainString0.lazyValue;
                Set set106 = LanguageQualifiers.of("de");
                Set set107 = LanguageQualifiers.of("es");
                Set set108 = LanguageQualifiers.of("hi");
                Set set109 = LanguageQualifiers.of("in");
                Set set110 = LanguageQualifiers.of("ja");
                Set set111 = LanguageQualifiers.of("ko");
                Set set112 = LanguageQualifiers.of("pt");
                Set emptySet16 = EmptySet.INSTANCE;
                // In values-in, 1446 + 23 + 1 = 1470, which is the offset of edit_name.
                return new StringResource("string:dismiss", ArraysKt.J(new ResourceItem[]{new ResourceItem(set106, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1458, 31), new ResourceItem(set107, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1522, 27), new ResourceItem(set108, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2446, 55), new ResourceItem(set109, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1446, 23), new ResourceItem(set110, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1674, 27), new ResourceItem(set111, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1438, 23), new ResourceItem(set112, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1542, 23), new ResourceItem(emptySet16, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1374, 27)}));
            case 16:
                Lazy lazy17 = CommonMainString0.lazyValue;
                Set set113 = LanguageQualifiers.of("de");
                Set set114 = LanguageQualifiers.of("es");
                Set set115 = LanguageQualifiers.of("hi");
                Set set116 = LanguageQualifiers.of("in");
                Set set117 = LanguageQualifiers.of("ja");
                Set set118 = LanguageQualifiers.of("ko");
                Set set119 = LanguageQualifiers.of("pt");
                Set emptySet17 = EmptySet.INSTANCE;
                // In values-pt, 1566 + 33 + 1 = 1600, which is the offset of enter_full_name.
                return new StringResource("string:edit_name", ArraysKt.J(new ResourceItem[]{new ResourceItem(set113, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1490, 41), new ResourceItem(set114, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1550, 37), new ResourceItem(set115, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2502, 77), new ResourceItem(set116, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1470, 29), new ResourceItem(set117, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1702, 37), new ResourceItem(set118, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1462, 37), new ResourceItem(set119, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1566, 33), new ResourceItem(emptySet17, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1402, 29)}));
            case 17:
                Lazy lazy18 = CommonMainString0.lazyValue;
                Set set120 = LanguageQualifiers.of("de");
                Set set121 = LanguageQualifiers.of("es");
                Set set122 = LanguageQualifiers.of("hi");
                Set set123 = LanguageQualifiers.of("in");
                Set set124 = LanguageQualifiers.of("ja");
                Set set125 = LanguageQualifiers.of("ko");
                Set set126 = LanguageQualifiers.of("pt");
                Set emptySet18 = EmptySet.INSTANCE;
                // In the default file, 1432 + 43 + 1 = 1476, which is the offset of
                // enter_your_coupon_code_here.
                return new StringResource("string:enter_full_name", ArraysKt.J(new ResourceItem[]{new ResourceItem(set120, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1532, 63), new ResourceItem(set121, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1588, 63), new ResourceItem(set122, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2580, 87), new ResourceItem(set123, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1500, 51), new ResourceItem(set124, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1740, 55), new ResourceItem(set125, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1500, 67), new ResourceItem(set126, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1600, 55), new ResourceItem(emptySet18, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1432, 43)}));
            case 18:
                Lazy lazy19 = CommonMainString0.lazyValue;
                Set set127 = LanguageQualifiers.of("de");
                Set set128 = LanguageQualifiers.of("es");
                Set set129 = LanguageQualifiers.of("hi");
                Set set130 = LanguageQualifiers.of("in");
                Set set131 = LanguageQualifiers.of("ja");
                Set set132 = LanguageQualifiers.of("ko");
                Set set133 = LanguageQualifiers.of("pt");
                Set emptySet19 = EmptySet.INSTANCE;
                // In values-ja, 1796 + 111 + 1 = 1908, which is the offset of
                // enter_your_name_here.
                return new StringResource("string:enter_your_coupon_code_here", ArraysKt.J(new ResourceItem[]{new ResourceItem(set127, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1596, 79), new ResourceItem(set128, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1652, 83), new ResourceItem(set129, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2668, 135), new ResourceItem(set130, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1552, 79), new ResourceItem(set131, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1796, 111), new ResourceItem(set132, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1568, 91), new ResourceItem(set133, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1656, 79), new ResourceItem(emptySet19, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1476, 71)}));
            case 19:
                Lazy lazy20 = CommonMainString0.lazyValue;
                Set set134 = LanguageQualifiers.of("de");
                Set set135 = LanguageQualifiers.of("es");
                Set set136 = LanguageQualifiers.of("hi");
                Set set137 = LanguageQualifiers.of("in");
                Set set138 = LanguageQualifiers.of("ja");
                Set set139 = LanguageQualifiers.of("ko");
                Set set140 = LanguageQualifiers.of("pt");
                Set emptySet20 = EmptySet.INSTANCE;
                // In values-ko, 1660 + 76 + 1 = 1737, which is the offset of featured_courses.
                return new StringResource("string:enter_your_name_here", ArraysKt.J(new ResourceItem[]{new ResourceItem(set134, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1676, 64), new ResourceItem(set135, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1736, 60), new ResourceItem(set136, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2804, 112), new ResourceItem(set137, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1632, 64), new ResourceItem(set138, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1908, 88), new ResourceItem(set139, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1660, 76), new ResourceItem(set140, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1736, 56), new ResourceItem(emptySet20, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1548, 56)}));
            case 20:
                Lazy lazy21 = CommonMainString0.lazyValue;
                Set set141 = LanguageQualifiers.of("de");
                Set set142 = LanguageQualifiers.of("es");
                Set set143 = LanguageQualifiers.of("hi");
                Set set144 = LanguageQualifiers.of("in");
                Set set145 = LanguageQualifiers.of("ja");
                Set set146 = LanguageQualifiers.of("ko");
                Set set147 = LanguageQualifiers.of("pt");
                Set emptySet21 = EmptySet.INSTANCE;
                // In values-es, 1797 + 48 + 1 = 1846, which is where genre (index 23) begins.
                return new StringResource("string:featured_courses", ArraysKt.J(new ResourceItem[]{new ResourceItem(set141, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 1741, 48), new ResourceItem(set142, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 1797, 48), new ResourceItem(set143, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 2917, 76), new ResourceItem(set144, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 1697, 44), new ResourceItem(set145, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 1997, 48), new ResourceItem(set146, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 1737, 44), new ResourceItem(set147, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 1793, 48), new ResourceItem(emptySet21, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 1605, 48)}));
            case 21:
                Lazy lazy22 = CommonMainString0.lazyValue;
                Set set148 = LanguageQualifiers.of("de");
                Set set149 = LanguageQualifiers.of("es");
                Set set150 = LanguageQualifiers.of("hi");
                Set set151 = LanguageQualifiers.of("in");
                Set set152 = LanguageQualifiers.of("ja");
                Set set153 = LanguageQualifiers.of("ko");
                Set set154 = LanguageQualifiers.of("pt");
                Set emptySet22 = EmptySet.INSTANCE;
                // Here the default item's offset of 216 is higher than the de, es and in offsets.
                // Offsets are not comparable across files.
                return new StringResource("string:activate_voice_resume", ArraysKt.J(new ResourceItem[]{new ResourceItem(set148, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 208, 73), new ResourceItem(set149, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 200, 69), new ResourceItem(set150, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 360, 145), new ResourceItem(set151, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 200, 65), new ResourceItem(set152, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 240, 89), new ResourceItem(set153, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 196, 81), new ResourceItem(set154, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 212, 65), new ResourceItem(emptySet22, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 216, 69)}));
            case 22:
                Lazy lazy23 = CommonMainString0.lazyValue;
                Set set155 = LanguageQualifiers.of("de");
                Set set156 = LanguageQualifiers.of("es");
                Set set157 = LanguageQualifiers.of("hi");
                Set set158 = LanguageQualifiers.of("in");
                Set set159 = LanguageQualifiers.of("ja");
                Set set160 = LanguageQualifiers.of("ko");
                Set set161 = LanguageQualifiers.of("pt");
                Set emptySet23 = EmptySet.INSTANCE;
                // In the default file, start_practicing ends so that 5534 + 48 + 1 = 5583, the
                // offset used here.
                return new StringResource("string:start_practising_take_the_lead", ArraysKt.J(new ResourceItem[]{new ResourceItem(set155, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 6195, 98), new ResourceItem(set156, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 6211, 94), new ResourceItem(set157, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 10795, 142), new ResourceItem(set158, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5951, 94), new ResourceItem(set159, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 7003, 94), new ResourceItem(set160, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 6343, 102), new ResourceItem(set161, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 6163, 90), new ResourceItem(emptySet23, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5583, 86)}));
            // Indexes 23 to 28 use helpers that produce exactly the same layout as the inline
            // cases.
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
            // Reached for every index except 0 to 28, including negative ones, so an unknown index
            // returns go_premium instead of failing.
            default:
                Lazy lazy24 = CommonMainString0.lazyValue;
                Set set162 = LanguageQualifiers.of("de");
                Set set163 = LanguageQualifiers.of("es");
                Set set164 = LanguageQualifiers.of("hi");
                Set set165 = LanguageQualifiers.of("in");
                Set set166 = LanguageQualifiers.of("ja");
                Set set167 = LanguageQualifiers.of("ko");
                Set set168 = LanguageQualifiers.of("pt");
                Set emptySet24 = EmptySet.INSTANCE;
                // Every file places this entry directly after getting_started_title. The Hindi
                // item is the largest at 98, against 34 in the default file.
                return new StringResource("string:go_premium", ArraysKt.J(new ResourceItem[]{new ResourceItem(set162, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 2188, 38), new ResourceItem(set163, "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 2256, 38), new ResourceItem(set164, "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 3744, 98), new ResourceItem(set165, "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 2112, 42), new ResourceItem(set166, "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 2568, 58), new ResourceItem(set167, "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 2252, 66), new ResourceItem(set168, "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 2276, 42), new ResourceItem(emptySet24, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 2032, 34)}));
        }
    }
}
