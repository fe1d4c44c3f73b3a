/*
 * Maps an integer index to one Compose Multiplatform resource descriptor and rebuilds it from
 * constants each time invoke runs. A caller creates a ResourceSupplier with an index and later
 * calls invoke through the Kotlin Function0 interface. The index alone chooses the branch, so one
 * supplier yields a descriptor with the same id, paths and ranges on every call. Indexes 0 through
 * 20 give FontResource objects that point at whole .ttf files. Index 21 through 28, and every
 * other value, gives StringResource objects that point at byte ranges inside per-language .cvr
 * files.
 */
package garrotec.shared.generated.resources;

import java.util.Set;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.FontResource;
import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.ResourceItem;
import org.jetbrains.compose.resources.StringResource;


/* Builds the font or string resource selected by index. */
public final class ResourceSupplier implements Function0 {
    /**
     * Holds the only input that invoke reads. It is set once in the constructor and never
     * reassigned, so an instance always answers with the same resource. Values outside 0 to 28 are
     * not rejected anywhere and fall through to the default branch.
     */
    public final int index;

    /**
     * Accepts any int without checking its range. For example, new ResourceSupplier(-1) and new
     * ResourceSupplier(500) both produce the practice string when invoked, because only the
     * switch's default handles them.
     */
    public ResourceSupplier(int i) {
        this.index = i;
    }

    /**
     * Returns a newly allocated descriptor on every call, since each branch ends in a new
     * expression, so any reuse of one instance has to happen outside this method. The return type
     * is Object to satisfy the raw Function0 interface. Callers therefore cast to FontResource or
     * StringResource according to the index they passed.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        // Each case first reads the generated holder's static field, which initializes that holder class.
        switch (i) {
            // Every font branch has the same shape. It uses an id with a "font:" prefix and a
            // single ResourceItem with an empty qualifier set, so one file serves every locale.
            // Its path sits under the font folder, and the file name repeats the id's suffix.
            case 0:
                Object lazyLexendBold = CommonMainFont0.INSTANCE;
                // Fonts pass -1 for both offset and size rather than a byte range, unlike the
                // string entries further down. The id suffix and the file name match here,
                // lexend_bold in both, and every other font case keeps the same pairing.
                return new FontResource("font:lexend_bold", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_bold.ttf", -1L, -1L)));
            case 1:
                Object lazyNunitoSemibold = CommonMainFont0.INSTANCE;
                // Indexes follow the order of the switch and not the font families. Lexend and
                // Nunito weights alternate in the first cases and are then grouped, so the index
                // of one font cannot be worked out from its name.
                return new FontResource("font:nunito_semibold", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_semibold.ttf", -1L, -1L)));
            case 2:
                Object lazyLexendExtrabold = CommonMainFont0.INSTANCE;
                return new FontResource("font:lexend_extrabold", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_extrabold.ttf", -1L, -1L)));
            case 3:
                Object lazyNunitoSemiboldItalic = CommonMainFont0.INSTANCE;
                // Italic variants are separate .ttf files under separate indexes, not a style flag
                // on an upright font. Index 3 gives nunito_semibold_italic, while the upright
                // semibold is index 1.
                return new FontResource("font:nunito_semibold_italic", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_semibold_italic.ttf", -1L, -1L)));
            case 4:
                Object lazyLexendLight = CommonMainFont0.INSTANCE;
                return new FontResource("font:lexend_light", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_light.ttf", -1L, -1L)));
            case 5:
                Object lazyLexendMedium = CommonMainFont0.INSTANCE;
                return new FontResource("font:lexend_medium", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_medium.ttf", -1L, -1L)));
            case 6:
                Object lazyLexendRegular = CommonMainFont0.INSTANCE;
                return new FontResource("font:lexend_regular", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_regular.ttf", -1L, -1L)));
            case 7:
                Object lazyLexendSemibold = CommonMainFont0.INSTANCE;
                return new FontResource("font:lexend_semibold", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_semibold.ttf", -1L, -1L)));
            case 8:
                Object lazyLexendThin = CommonMainFont0.INSTANCE;
                return new FontResource("font:lexend_thin", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_thin.ttf", -1L, -1L)));
            case 9:
                Object lazyNunitoBlack = CommonMainFont0.INSTANCE;
                return new FontResource("font:nunito_black", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_black.ttf", -1L, -1L)));
            case 10:
                Object lazyNunitoBlackItalic = CommonMainFont0.INSTANCE;
                // Index 10 pairs with index 9: the black weight and its italic are two independent
                // FontResource values, each with its own single-item set.
                return new FontResource("font:nunito_black_italic", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_black_italic.ttf", -1L, -1L)));
            case 11:
                Object lazyNunitoBoldItalic = CommonMainFont0.INSTANCE;
                return new FontResource("font:nunito_bold_italic", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_bold_italic.ttf", -1L, -1L)));
            case 12:
                Object lazyNunitoBold = CommonMainFont0.INSTANCE;
                return new FontResource("font:nunito_bold", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_bold.ttf", -1L, -1L)));
            case 13:
                Object lazyNunitoExtrabold = CommonMainFont0.INSTANCE;
                return new FontResource("font:nunito_extrabold", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_extrabold.ttf", -1L, -1L)));
            case 14:
                Object lazyNunitoExtraboldItalic = CommonMainFont0.INSTANCE;
                return new FontResource("font:nunito_extrabold_italic", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_extrabold_italic.ttf", -1L, -1L)));
            case 15:
                Object lazyNunitoExtralight = CommonMainFont0.INSTANCE;
                return new FontResource("font:nunito_extralight", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_extralight.ttf", -1L, -1L)));
            case 16:
                Object lazyNunitoExtralightItalic = CommonMainFont0.INSTANCE;
                return new FontResource("font:nunito_extralight_italic", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_extralight_italic.ttf", -1L, -1L)));
            case 17:
                Object lazyNunitoItalic = CommonMainFont0.INSTANCE;
                return new FontResource("font:nunito_italic", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_italic.ttf", -1L, -1L)));
            case 18:
                Object lazyNunitoLight = CommonMainFont0.INSTANCE;
                return new FontResource("font:nunito_light", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_light.ttf", -1L, -1L)));
            case 19:
                Object lazyNunitoLightItalic = CommonMainFont0.INSTANCE;
                return new FontResource("font:nunito_light_italic", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_light_italic.ttf", -1L, -1L)));
            case 20:
                Object lazyNunitoRegular = CommonMainFont0.INSTANCE;
                // Index 20 closes the font range. Any index from 21 onward, and any negative one,
                // never produces a FontResource.
                return new FontResource("font:nunito_regular", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_regular.ttf", -1L, -1L)));
            // From here on each branch touches CommonMainString0 instead of CommonMainFont0. Each
            // builds a StringResource whose first argument is the id with a "string:" prefix and
            // whose second argument is the bare key.
            case 21:
                Object lazyOnboardingSubtitleSecond = CommonMainString0.INSTANCE;
                // Each string carries eight ResourceItems. Seven are tagged with one
                // LanguageQualifier each (de, es, hi, in, ja, ko, pt), and one has an empty
                // qualifier set and points at the plain values folder. Each numeric pair is the
                // offset and then the size within the named .cvr file. For the German entry here
                // the range starts at 3898 and spans 86, so it ends at 3983.
                return new StringResource("string:onboarding_subtitle_second", "onboarding_subtitle_second", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 3898L, 86L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4014L, 74L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 6798L, 130L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 3830L, 78L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4458L, 66L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4046L, 78L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 3962L, 90L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3522L, 70L)}));
            case 22:
                Object lazyOnboardingTitleFirst = CommonMainString0.INSTANCE;
                // Ranges for neighbouring keys in one file do not overlap. German
                // onboarding_subtitle_second covers 3898 to 3983, and German
                // onboarding_title_first begins at 3985. The pairs only make sense against the
                // exact .cvr file each item names.
                return new StringResource("string:onboarding_title_first", "onboarding_title_first", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 3985L, 70L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4089L, 74L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 6929L, 190L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 3909L, 66L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4525L, 114L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4125L, 102L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4053L, 74L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3593L, 70L)}));
            case 23:
                Object lazyOnboardingTitleSecond = CommonMainString0.INSTANCE;
                // The Hindi entry reads from strings_hi.commonMain.cvr rather than
                // strings.commonMain.cvr like the other languages, so its offsets belong to a
                // different file. Here the range is 7120 with size 163, well beyond the offsets
                // near 4000 used by the other languages.
                return new StringResource("string:onboarding_title_second", "onboarding_title_second", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4056L, 95L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4164L, 83L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7120L, 163L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 3976L, 91L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4640L, 143L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4228L, 91L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4128L, 83L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3664L, 103L)}));
            case 24:
                Object lazyAutoRenewalIsCancelled = CommonMainString0.INSTANCE;
                // Case order does not follow file order. auto_renewal_is_cancelled is index 24,
                // but its offsets, such as 356 in the base file, are far lower than the onboarding
                // entries around 3500 to 3700. The indexes are only switch labels, so each offset
                // pair must stay attached to its own key and not to a position.
                return new StringResource("string:auto_renewal_is_cancelled", "auto_renewal_is_cancelled", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 356L, 89L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 344L, 93L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 636L, 137L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 340L, 77L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 420L, 93L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 348L, 85L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 352L, 85L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 356L, 69L)}));
            case 25:
                Object lazyOverallScoreSessions = CommonMainString0.INSTANCE;
                // Sizes differ per language for the same key: here 50 in German, 54 in Spanish, 66
                // in Hindi and 46 in Japanese. That is why each ResourceItem carries its own size
                // rather than the string sharing one length.
                return new StringResource("string:overall_score_sessions", "overall_score_sessions", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4152L, 50L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4248L, 54L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7284L, 66L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4068L, 54L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4784L, 46L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4320L, 46L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4212L, 54L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3768L, 50L)}));
            case 26:
                Object lazyPerfect = CommonMainString0.INSTANCE;
                // The base file shows the packing again: perfect starts at 3819 with size 27 and
                // ends at 3845. The next key, pitch_accuracy_sessions, starts at 3847, so adjacent
                // entries leave no overlap.
                return new StringResource("string:perfect", "perfect", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4203L, 27L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4303L, 27L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7351L, 43L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4123L, 27L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4831L, 23L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4367L, 23L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4267L, 27L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3819L, 27L)}));
            case 27:
                Object lazyPitchAccuracySessions = CommonMainString0.INSTANCE;
                // The same key can have a different size in two languages even where the offsets
                // are close. Here Indonesian uses 47 bytes at 4151 and German uses 59 at 4231, so
                // copying one language's pair onto another would cut or overrun the text.
                return new StringResource("string:pitch_accuracy_sessions", "pitch_accuracy_sessions", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4231L, 59L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4331L, 59L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7395L, 75L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4151L, 47L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4855L, 51L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4391L, 55L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4295L, 55L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3847L, 51L)}));
            case 28:
                Object lazyPleaseNote = CommonMainString0.INSTANCE;
                // please_note at index 28 is the last explicit case. Its German range, 4291 with
                // size 39, ends at 4329, before practice begins at 4394 in the same file.
                return new StringResource("string:please_note", "please_note", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4291L, 39L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4391L, 51L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7471L, 75L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4199L, 43L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4907L, 47L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4447L, 39L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4351L, 43L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3899L, 35L)}));
            // Every index not matched above lands here, including negatives and any value of 29 or
            // more. An out-of-range index therefore yields the practice string without any error.
            default:
                Object lazyPractice = CommonMainString0.INSTANCE;
                // ArraysKt.toSet turns the eight-element array into the Set that StringResource
                // takes, just as SetsKt.setOf wraps the single font item. In the base file
                // practice spans 4002 with size 28.
                return new StringResource("string:practice", "practice", ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4394L, 24L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4514L, 28L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7674L, 40L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4314L, 28L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5022L, 24L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4570L, 24L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4466L, 28L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4002L, 28L)}));
        }
    }
}
