/*
 * Builds one of seven Compose Multiplatform StringResource descriptors on demand, choosing it by
 * the integer index given at construction. Each descriptor pairs a string key with eight
 * ResourceItem entries. Seven of them carry a single LanguageQualifier (de, es, hi, in, ja, ko,
 * pt), and one has an empty qualifier set. Every entry points at a slice of a compiled .cvr
 * strings file. Callers create the factory with an index and call invoke. Nothing is cached here,
 * so each call builds a new descriptor and a new item set.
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
 * As a Kotlin Function0, an instance can be passed anywhere a no-argument producer of
 * StringResource is expected; the single int decides which of the seven entries it yields.
 */
public final class StringResourceFactory2 implements Function0<StringResource> {
    /**
     * Set once in the constructor and never changed. Values 0 through 5 select a specific string;
     * every other value, negative ones included, falls through to the default branch.
     */
    public final int registryIndex;

    /**
     * No range check is made here, so an out-of-range index is accepted and later resolves to the
     * "terms" entry rather than failing.
     */
    public StringResourceFactory2(int i) {
        this.registryIndex = i;
    }

    /**
     * Each call builds new qualifier sets, items and a new StringResource; callers that want one
     * shared instance must keep the returned object themselves.
     */
    @Override
    public final StringResource invoke() {
        int index = this.registryIndex;
        // Cases 0 to 5 map in order to mins_left_today, my_courses, my_songs, need_any_help,
        // no_active_subscription and onboarding_subtitle_first. All branches have the same shape
        // and differ only in the key and in each item's offset and length.
        switch (index) {
            case 0:
                // Reading the static INSTANCE field makes the JVM initialize CommonMainString0 if
                // it has not been initialized yet; the local variable is not read again.
                Object obj = CommonMainString0.INSTANCE;
                // A one-element qualifier set, so this item is matched by language alone, with no
                // region or other qualifier attached.
                Set language = SetsKt.setOf(new LanguageQualifier("de"));
                // ResourceItem takes a qualifier set, a path, then a byte offset and a byte length
                // within that file. For example, the untagged item reads 43 bytes starting at
                // offset 3218, covering bytes 3218 through 3260. Because every path differs, toSet
                // keeps all eight items. The Hindi item reads from a separately named strings_hi
                // file, and its offsets and lengths are larger than the others'.
                Set allLanguages = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(language, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 3578L, 51L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 3686L, 51L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 6222L, 87L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 3502L, 55L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4066L, 51L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 3714L, 51L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 3638L, 55L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3218L, 43L)});
                // The id is the key prefixed with "string:". The key has to match the name under
                // which the entry is stored in the .cvr files.
                StringResource stringResource = new StringResource("string:mins_left_today", "mins_left_today", allLanguages);
                return stringResource;
            case 1:
                Object obj2 = CommonMainString0.INSTANCE;
                Set language2 = SetsKt.setOf(new LanguageQualifier("de"));
                // Lengths often repeat across languages (34 bytes for de, es, in, ko, pt and the
                // untagged item), but offsets differ per file, so an item's numbers cannot be
                // copied from one language to another.
                Set allLanguages2 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(language2, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 3655L, 34L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 3763L, 34L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 6339L, 58L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 3579L, 34L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4135L, 38L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 3783L, 34L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 3719L, 34L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3283L, 34L)});
                StringResource stringResource2 = new StringResource("string:my_courses", "my_courses", allLanguages2);
                return stringResource2;
            case 2:
                Object obj3 = CommonMainString0.INSTANCE;
                Set language3 = SetsKt.setOf(new LanguageQualifier("de"));
                // Each file keeps its own ordering. In the untagged file, my_songs starts at 3318,
                // after my_courses, which spans 34 bytes from 3283 to 3316.
                Set allLanguages3 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(language3, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 3690L, 32L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 3798L, 36L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 6398L, 48L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 3614L, 28L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4174L, 28L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 3818L, 32L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 3754L, 36L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3318L, 28L)});
                StringResource stringResource3 = new StringResource("string:my_songs", "my_songs", allLanguages3);
                return stringResource3;
            case 3:
                Object obj4 = CommonMainString0.INSTANCE;
                Set language4 = SetsKt.setOf(new LanguageQualifier("de"));
                // Hindi and Japanese lengths (81 and 73) differ from the German and Spanish 45, so
                // each item's length must be read from its own file and not assumed to be uniform.
                Set allLanguages4 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(language4, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 3723L, 45L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 3835L, 45L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 6447L, 81L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 3643L, 41L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4203L, 73L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 3851L, 61L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 3791L, 45L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3347L, 41L)});
                StringResource stringResource4 = new StringResource("string:need_any_help", "need_any_help", allLanguages4);
                return stringResource4;
            case 4:
                Object obj5 = CommonMainString0.INSTANCE;
                Set language5 = SetsKt.setOf(new LanguageQualifier("de"));
                // This is the largest set of lengths among the first five keys; the Hindi slice is
                // 126 bytes, starting at 6529.
                Set allLanguages5 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(language5, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 3769L, 62L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 3881L, 66L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 6529L, 126L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 3685L, 66L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4277L, 114L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 3913L, 58L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 3837L, 58L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3389L, 62L)});
                StringResource stringResource5 = new StringResource("string:no_active_subscription", "no_active_subscription", allLanguages5);
                return stringResource5;
            case 5:
                Object obj6 = CommonMainString0.INSTANCE;
                Set language6 = SetsKt.setOf(new LanguageQualifier("de"));
                // The untagged slice spans 69 bytes from 3452 to 3520, the highest untagged offset
                // among cases 0 to 5.
                Set allLanguages6 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(language6, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 3832L, 65L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 3948L, 65L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 6656L, 141L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 3752L, 77L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4392L, 65L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 3972L, 73L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 3896L, 65L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3452L, 69L)});
                StringResource stringResource6 = new StringResource("string:onboarding_subtitle_first", "onboarding_subtitle_first", allLanguages6);
                return stringResource6;
            // Reached for any index outside 0 to 5, so this branch is both the "terms" entry and
            // the fallback for unexpected indices.
            default:
                Object obj7 = CommonMainString0.INSTANCE;
                Set language7 = SetsKt.setOf(new LanguageQualifier("de"));
                // Offsets here lie well beyond those of the earlier cases (6406 for the untagged
                // item, against at most 3452 above), so this entry sits further into each file. If
                // any .cvr file changes, its offsets and lengths here must change with it, or the
                // wrong bytes are read.
                Set allLanguages7 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(language7, "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7106L, 29L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7102L, 25L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 12422L, 37L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 6822L, 21L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8066L, 21L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7266L, 21L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 7042L, 21L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6406L, 21L)});
                // Same id and key pairing as the other branches: the id is "string:terms" and the
                // key is "terms".
                StringResource stringResource7 = new StringResource("string:terms", "terms", allLanguages7);
                return stringResource7;
        }
    }
}
