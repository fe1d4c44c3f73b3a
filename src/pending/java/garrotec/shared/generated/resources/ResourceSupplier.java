package garrotec.shared.generated.resources;

import java.util.Set;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.FontResource;
import org.jetbrains.compose.resources.ResourceItem;
import org.jetbrains.compose.resources.StringResource;

import qualifiers.QualifierSets;

/* Builds the font or string resource selected by index. */
public final class ResourceSupplier implements Function0 {
    /**
     * The index is the only state and is fixed at construction, so an instance always yields the
     * same resource. Indexes 0 to 20 are fonts, 21 to 28 are strings, and every other value falls
     * to the default case.
     */
    public final int index;

    /**
     * No range check happens here. An index outside 0 to 28, including a negative one, is accepted
     * and later resolves to the "practice" string.
     */
    public ResourceSupplier(int i) {
        this.index = i;
    }

    /**
     * Each call builds a new resource object rather than returning a stored one, so a caller that
     * wants one shared instance must keep the result itself. Renumbering a case changes what every
     * existing holder of that index receives.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        // Each case first reads the generated holder's static field, which initializes that holder class.
        switch (i) {
            // Each font key is "font:" plus the file's base name. Each font has exactly one item,
            // and its qualifier set is empty, so no language or other qualifier ever selects a
            // different file.
            case 0:
                Lazy lazyLexendBold = CommonMainFont0.fontResources;
                // Offset and size are both -1, so unlike the string items below, this item names
                // the whole .ttf file rather than a byte range inside a shared file.
                return new FontResource("font:lexend_bold", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_bold.ttf", -1L, -1L)));
            case 1:
                Lazy lazyNunitoSemibold = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_semibold", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_semibold.ttf", -1L, -1L)));
            case 2:
                Lazy lazyLexendExtrabold = CommonMainFont0.fontResources;
                return new FontResource("font:lexend_extrabold", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_extrabold.ttf", -1L, -1L)));
            case 3:
                Lazy lazyNunitoSemiboldItalic = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_semibold_italic", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_semibold_italic.ttf", -1L, -1L)));
            case 4:
                Lazy lazyLexendLight = CommonMainFont0.fontResources;
                return new FontResource("font:lexend_light", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_light.ttf", -1L, -1L)));
            case 5:
                Lazy lazyLexendMedium = CommonMainFont0.fontResources;
                return new FontResource("font:lexend_medium", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_medium.ttf", -1L, -1L)));
            case 6:
                Lazy lazyLexendRegular = CommonMainFont0.fontResources;
                return new FontResource("font:lexend_regular", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_regular.ttf", -1L, -1L)));
            case 7:
                Lazy lazyLexendSemibold = CommonMainFont0.fontResources;
                return new FontResource("font:lexend_semibold", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_semibold.ttf", -1L, -1L)));
            case 8:
                Lazy lazyLexendThin = CommonMainFont0.fontResources;
                return new FontResource("font:lexend_thin", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/lexend_thin.ttf", -1L, -1L)));
            case 9:
                Lazy lazyNunitoBlack = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_black", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_black.ttf", -1L, -1L)));
            case 10:
                Lazy lazyNunitoBlackItalic = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_black_italic", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_black_italic.ttf", -1L, -1L)));
            case 11:
                Lazy lazyNunitoBoldItalic = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_bold_italic", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_bold_italic.ttf", -1L, -1L)));
            case 12:
                Lazy lazyNunitoBold = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_bold", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_bold.ttf", -1L, -1L)));
            case 13:
                Lazy lazyNunitoExtrabold = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_extrabold", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_extrabold.ttf", -1L, -1L)));
            case 14:
                Lazy lazyNunitoExtraboldItalic = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_extrabold_italic", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_extrabold_italic.ttf", -1L, -1L)));
            case 15:
                Lazy lazyNunitoExtralight = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_extralight", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_extralight.ttf", -1L, -1L)));
            case 16:
                Lazy lazyNunitoExtralightItalic = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_extralight_italic", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_extralight_italic.ttf", -1L, -1L)));
            case 17:
                Lazy lazyNunitoItalic = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_italic", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_italic.ttf", -1L, -1L)));
            case 18:
                Lazy lazyNunitoLight = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_light", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_light.ttf", -1L, -1L)));
            case 19:
                Lazy lazyNunitoLightItalic = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_light_italic", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_light_italic.ttf", -1L, -1L)));
            case 20:
                Lazy lazyNunitoRegular = CommonMainFont0.fontResources;
                return new FontResource("font:nunito_regular", SetsKt.e(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/font/nunito_regular.ttf", -1L, -1L)));
            // Every string case lists seven language-qualified items, de, es, hi, in, ja, ko and
            // pt, and then one with an empty qualifier set. That last item has no language
            // condition and is the one left when none of the seven matches. Adding a language
            // means adding an item with its own byte range to every string case.
            case 21:
                Lazy lazyOnboardingSubtitleSecond = CommonMainString0.stringResource1;
                // Offsets and sizes are byte ranges in the .cvr files and hold only for their
                // exact contents. In the unqualified file this key covers 70 bytes from 3522, so
                // it ends before 3592. The next key, onboarding_title_first, starts at 3593, one
                // byte past that end, and 3593 plus 70 leads the same way to 3664 for
                // onboarding_title_second. Changing one string's text shifts every later offset in
                // that file, so these numbers must change together with the files.
                return new StringResource("string:onboarding_subtitle_second", ArraysKt.J(new ResourceItem[]{new ResourceItem(QualifierSets.singleLanguageSet("de"), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 3898L, 86L), new ResourceItem(QualifierSets.singleLanguageSet("es"), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4014L, 74L), new ResourceItem(QualifierSets.singleLanguageSet("hi"), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 6798L, 130L), new ResourceItem(QualifierSets.singleLanguageSet("in"), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 3830L, 78L), new ResourceItem(QualifierSets.singleLanguageSet("ja"), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4458L, 66L), new ResourceItem(QualifierSets.singleLanguageSet("ko"), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4046L, 78L), new ResourceItem(QualifierSets.singleLanguageSet("pt"), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 3962L, 90L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3522L, 70L)}));
            case 22:
                Lazy lazyOnboardingTitleFirst = CommonMainString0.stringResource1;
                // Hindi items point into strings_hi.commonMain.cvr rather than
                // strings.commonMain.cvr. Their offsets run larger and have no relation to the
                // other languages' numbers, so a range can never be copied from one language to
                // another.
                return new StringResource("string:onboarding_title_first", ArraysKt.J(new ResourceItem[]{new ResourceItem(QualifierSets.singleLanguageSet("de"), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 3985L, 70L), new ResourceItem(QualifierSets.singleLanguageSet("es"), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4089L, 74L), new ResourceItem(QualifierSets.singleLanguageSet("hi"), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 6929L, 190L), new ResourceItem(QualifierSets.singleLanguageSet("in"), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 3909L, 66L), new ResourceItem(QualifierSets.singleLanguageSet("ja"), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4525L, 114L), new ResourceItem(QualifierSets.singleLanguageSet("ko"), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4125L, 102L), new ResourceItem(QualifierSets.singleLanguageSet("pt"), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4053L, 74L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3593L, 70L)}));
            case 23:
                Lazy lazyOnboardingTitleSecond = CommonMainString0.stringResource1;
                return new StringResource("string:onboarding_title_second", ArraysKt.J(new ResourceItem[]{new ResourceItem(QualifierSets.singleLanguageSet("de"), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4056L, 95L), new ResourceItem(QualifierSets.singleLanguageSet("es"), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4164L, 83L), new ResourceItem(QualifierSets.singleLanguageSet("hi"), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7120L, 163L), new ResourceItem(QualifierSets.singleLanguageSet("in"), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 3976L, 91L), new ResourceItem(QualifierSets.singleLanguageSet("ja"), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4640L, 143L), new ResourceItem(QualifierSets.singleLanguageSet("ko"), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4228L, 91L), new ResourceItem(QualifierSets.singleLanguageSet("pt"), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4128L, 83L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3664L, 103L)}));
            case 24:
                Lazy lazyAutoRenewalIsCancelled = CommonMainString0.stringResource1;
                // auto_renewal_is_cancelled sits near the start of each file, at 356 in the
                // unqualified one, while the onboarding keys lie past 3500. The order of cases
                // therefore does not follow the order of entries in the files, and a case's
                // position says nothing about its offset.
                return new StringResource("string:auto_renewal_is_cancelled", ArraysKt.J(new ResourceItem[]{new ResourceItem(QualifierSets.singleLanguageSet("de"), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 356L, 89L), new ResourceItem(QualifierSets.singleLanguageSet("es"), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 344L, 93L), new ResourceItem(QualifierSets.singleLanguageSet("hi"), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 636L, 137L), new ResourceItem(QualifierSets.singleLanguageSet("in"), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 340L, 77L), new ResourceItem(QualifierSets.singleLanguageSet("ja"), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 420L, 93L), new ResourceItem(QualifierSets.singleLanguageSet("ko"), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 348L, 85L), new ResourceItem(QualifierSets.singleLanguageSet("pt"), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 352L, 85L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 356L, 69L)}));
            case 25:
                Lazy lazyOverallScoreSessions = CommonMainString0.stringResource1;
                return new StringResource("string:overall_score_sessions", ArraysKt.J(new ResourceItem[]{new ResourceItem(QualifierSets.singleLanguageSet("de"), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4152L, 50L), new ResourceItem(QualifierSets.singleLanguageSet("es"), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4248L, 54L), new ResourceItem(QualifierSets.singleLanguageSet("hi"), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7284L, 66L), new ResourceItem(QualifierSets.singleLanguageSet("in"), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4068L, 54L), new ResourceItem(QualifierSets.singleLanguageSet("ja"), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4784L, 46L), new ResourceItem(QualifierSets.singleLanguageSet("ko"), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4320L, 46L), new ResourceItem(QualifierSets.singleLanguageSet("pt"), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4212L, 54L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3768L, 50L)}));
            case 26:
                Lazy lazyPerfect = CommonMainString0.stringResource1;
                // Sizes differ per language even for a short word: this entry takes 27 bytes in
                // most files, but 43 in the Hindi file and 23 in Japanese and Korean.
                return new StringResource("string:perfect", ArraysKt.J(new ResourceItem[]{new ResourceItem(QualifierSets.singleLanguageSet("de"), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4203L, 27L), new ResourceItem(QualifierSets.singleLanguageSet("es"), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4303L, 27L), new ResourceItem(QualifierSets.singleLanguageSet("hi"), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7351L, 43L), new ResourceItem(QualifierSets.singleLanguageSet("in"), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4123L, 27L), new ResourceItem(QualifierSets.singleLanguageSet("ja"), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4831L, 23L), new ResourceItem(QualifierSets.singleLanguageSet("ko"), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4367L, 23L), new ResourceItem(QualifierSets.singleLanguageSet("pt"), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4267L, 27L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3819L, 27L)}));
            case 27:
                Lazy lazyPitchAccuracySessions = CommonMainString0.stringResource1;
                return new StringResource("string:pitch_accuracy_sessions", ArraysKt.J(new ResourceItem[]{new ResourceItem(QualifierSets.singleLanguageSet("de"), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4231L, 59L), new ResourceItem(QualifierSets.singleLanguageSet("es"), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4331L, 59L), new ResourceItem(QualifierSets.singleLanguageSet("hi"), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7395L, 75L), new ResourceItem(QualifierSets.singleLanguageSet("in"), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4151L, 47L), new ResourceItem(QualifierSets.singleLanguageSet("ja"), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4855L, 51L), new ResourceItem(QualifierSets.singleLanguageSet("ko"), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4391L, 55L), new ResourceItem(QualifierSets.singleLanguageSet("pt"), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4295L, 55L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3847L, 51L)}));
            case 28:
                Lazy lazyPleaseNote = CommonMainString0.stringResource1;
                return new StringResource("string:please_note", ArraysKt.J(new ResourceItem[]{new ResourceItem(QualifierSets.singleLanguageSet("de"), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4291L, 39L), new ResourceItem(QualifierSets.singleLanguageSet("es"), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4391L, 51L), new ResourceItem(QualifierSets.singleLanguageSet("hi"), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7471L, 75L), new ResourceItem(QualifierSets.singleLanguageSet("in"), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4199L, 43L), new ResourceItem(QualifierSets.singleLanguageSet("ja"), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4907L, 47L), new ResourceItem(QualifierSets.singleLanguageSet("ko"), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4447L, 39L), new ResourceItem(QualifierSets.singleLanguageSet("pt"), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4351L, 43L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3899L, 35L)}));
            // Index 29 and any other value outside 0 to 28 both land here, so an unexpected index
            // returns the "practice" string instead of failing. Its unqualified offset 4002 is not
            // one past please_note's end, since 3899 plus 35 is 3934. The bytes in between hold
            // entries this class never builds.
            default:
                Lazy lazyPractice = CommonMainString0.stringResource1;
                return new StringResource("string:practice", ArraysKt.J(new ResourceItem[]{new ResourceItem(QualifierSets.singleLanguageSet("de"), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4394L, 24L), new ResourceItem(QualifierSets.singleLanguageSet("es"), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4514L, 28L), new ResourceItem(QualifierSets.singleLanguageSet("hi"), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7674L, 40L), new ResourceItem(QualifierSets.singleLanguageSet("in"), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4314L, 28L), new ResourceItem(QualifierSets.singleLanguageSet("ja"), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5022L, 24L), new ResourceItem(QualifierSets.singleLanguageSet("ko"), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4570L, 24L), new ResourceItem(QualifierSets.singleLanguageSet("pt"), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4466L, 28L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4002L, 28L)}));
        }
    }
}
