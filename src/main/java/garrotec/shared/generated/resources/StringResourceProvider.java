/*
 * Builds Compose Multiplatform StringResource descriptors on demand. Each StringResourceProvider
 * holds one int fixed at construction, and invoke() switches on it to assemble a single resource.
 * A resource pairs a prefixed id and a bare key with a set of ResourceItems; each item gives a
 * language qualifier set, the path of a packed .cvr file under composeResources, and the byte
 * offset and length of that string's entry in the file. Indexes 0 to 22 build their set inline, 23
 * to 28 call private builder methods, and every other int reaches the default branch. Nothing is
 * cached, so each invoke() allocates a new set and a new StringResource.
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
 * Implements the raw Kotlin Function0 interface, so an instance can go wherever a no-argument
 * Kotlin function returning Object is expected. Its only state is the final index, so repeated
 * calls on one instance return resources with the same id, key and items, though never the same
 * object.
 */
public final class StringResourceProvider implements Function0 {
    // Selects which string resource invoke() builds.
    public final int index;
    
     /**
      * Accepts any int without checking it. A value outside 0 to 28, including a negative one, is
      * not rejected here. It only takes effect in invoke(), which maps it to the default resource
      * instead of throwing.
      */
     public StringResourceProvider(int n) {
         super();
         this.index = n;
    }

    /**
     * Builds the resource keyed breath_monitor, which invoke() returns for index 23. It reads no
     * fields, so the result does not depend on the instance it runs on, and each call makes a
     * fresh set and resource.
     */
    private final Object getAlraVan() {
        final Object stringResource$delegate = CommonMainString0.INSTANCE;
        // Holds eight items: seven each qualified by one LanguageQualifier, and one with
        // EmptySet.INSTANCE as its qualifiers, pointing at the plain values folder, for when no
        // language entry applies. Worked example: the de entry starts at byte 621 and is 38 bytes
        // long, so it ends before byte 659 of the values-de file. The hi path names strings_hi
        // rather than strings, so a path must match the packaged file name exactly.
        final Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 621L, 38L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 657L, 54L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 1049L, 70L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 609L, 50L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 713L, 46L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 625L, 46L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 645L, 54L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 597L, 42L)});
        
        // The first argument is the id with the "string:" prefix and the second is the bare key.
        // Both are plain Strings passed by position, so swapping them would still compile; keep
        // them in this order.
        return new StringResource("string:breath_monitor", "breath_monitor", items);
    }

    /**
     * Builds the select_payment_method resource for index 24. It follows the same shape as the
     * other builders: eight items over the same eight files, then one StringResource wrapping the
     * set.
     */
    private final Object getSelectPaymentMethod() {
        final Object stringResource$delegate = CommonMainString0.INSTANCE;
        // Each offset is absolute within its own file, so the numbers differ from language to
        // language for the same key. Worked example: the default entry runs from byte 5029 for 57
        // bytes and ends before 5086. The hi entry runs from 9773 for 93 bytes and ends before
        // 9866, longer than any other entry for this key.
        final Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5573L, 65L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5601L, 69L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 9773L, 93L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5389L, 61L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6281L, 61L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5705L, 57L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5565L, 69L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5029L, 57L)});
        
        // The id and key are the name with and without the "string:" prefix. If either is changed,
        // the other must change with it to stay matched.
        return new StringResource("string:select_payment_method", "select_payment_method", items);
    }

    /**
     * Builds the sessions_cd resource for index 25. Like the other private builders, it takes no
     * arguments and touches no fields.
     */
    private final Object getSessionsCd() {
        final Object stringResource$delegate = CommonMainString0.INSTANCE;
        // Worked example: the ko entry starts at 5763 and is 27 bytes long, ending before 5790 in
        // the values-ko file. The in entry has the same 27-byte length but its own offset, 5451,
        // in its own file.
        final Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5639L, 31L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5671L, 31L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 9867L, 35L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5451L, 27L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6343L, 39L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5763L, 27L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5635L, 31L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5087L, 31L)});
        
        // The key sessions_cd is passed once with the prefix as the id and once bare as the key,
        // matching the pattern every other branch uses.
        return new StringResource("string:sessions_cd", "sessions_cd", items);
    }

    /**
     * Builds the resource for index 26, whose id and key are the longest names in the class. The
     * builder holds no state, so calling it twice yields two equal-content but separate objects.
     */
    private final Object getSignInToActivateSubscription() {
        final Object stringResource$delegate = CommonMainString0.INSTANCE;
        // This key has some of the largest entries among the private builders. Worked example: the
        // hi entry starts at 9903 and spans 277 bytes, ending before 10180. The ja entry spans 197
        // bytes from 6383 and ends before 6580.
        final Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5671L, 145L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5703L, 141L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 9903L, 277L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5479L, 133L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6383L, 197L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5791L, 149L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5667L, 137L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5119L, 133L)});
        
        // Both strings must carry the full name, including the "_n_" segment, exactly as written.
        // The id is that name with the "string:" prefix.
        return new StringResource("string:sign_in_to_activate_your_n_garrotec_premium_subscription", "sign_in_to_activate_your_n_garrotec_premium_subscription", items);
    }

    /**
     * Builds the smart_nornelin resource for index 27. The eight items follow the same language
     * order as every other set here: de, es, hi, in, ja, ko, pt, then the unqualified default.
     */
    private final Object getSmartNornelin() {
        final Object stringResource$delegate = CommonMainString0.INSTANCE;
        // Worked example: the ja entry starts at byte 6581 and is 57 bytes long, ending before
        // 6638. The default entry covers 41 bytes from 5253 and ends before 5294.
        final Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5817L, 41L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5845L, 49L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 10181L, 81L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5613L, 41L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6581L, 57L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5941L, 49L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5805L, 49L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5253L, 41L)});
        
        // The returned resource owns the set built just above. No other builder sees that set,
        // because each call creates its own.
        return new StringResource("string:smart_nornelin", "smart_nornelin", items);
    }

    /**
     * Builds the something_went_wrong resource for index 28, the last index with its own branch
     * before the default case.
     */
    private final Object getSomethingWentWrong() {
        final Object stringResource$delegate = CommonMainString0.INSTANCE;
        // Lengths differ per language, so a byte size from one file cannot be reused for another.
        // Worked example: de spans 96 bytes from 5859 and ends before 5955. The default spans 80
        // bytes from 5295, and hi spans 160 bytes from 10263.
        final Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5859L, 96L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5895L, 76L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 10263L, 160L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5655L, 72L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6639L, 112L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5991L, 104L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5855L, 72L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5295L, 80L)});
        
        // Both names must match the same entry name used across the language files for the
        // ResourceItems above.
        return new StringResource("string:something_went_wrong", "something_went_wrong", items);
    }
    
    /**
     * Satisfies Function0 by returning one resource per call, chosen only by index. Every branch
     * ends in a return, so no case falls through into the next and none needs a break.
     */
    @Override
    public final Object invoke() {
        // Maps 0 to 22 to inline builders, 23 to 28 to the private methods, and everything else to
        // song. Worked example: index 4 returns proceed, index 25 returns sessions_cd, and both 29
        // and -1 return song. An index added without a new case silently gets song rather than an
        // error.
        switch (this.index) {
            // Index 0 yields practice_and_learn_to_sing. The local named as a delegate reads
            // CommonMainString0.INSTANCE, but only the items set and the two name strings go into
            // the returned resource.
            case 0: {
                final Object stringResource$delegate = CommonMainString0.INSTANCE;
                // Array.toSet in the Kotlin standard library keeps first-seen order for arrays
                // with more than one element and drops any element equal to an earlier one, so the
                // eight items keep this language order. Worked example: the default entry spans 66
                // bytes from 3935 and ends before 4001.
                final Set<ResourceItem> items = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4331L, 62L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4443L, 70L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7547L, 126L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4243L, 70L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 4955L, 66L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4487L, 82L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4395L, 70L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 3935L, 66L)});
                
                return new StringResource("string:practice_and_learn_to_sing", "practice_and_learn_to_sing", items);
            }
            // Index 1 yields terms_and_conditions, which carries the largest byte lengths in the
            // class.
            case 1: {
                final Object stringResource$delegate2 = CommonMainString0.INSTANCE;
                // Worked example: the hi entry starts at 11504 and spans 840 bytes, ending before
                // 12344. The default entry spans 372 bytes from 5984 and ends before 6356. Large
                // lengths like these are still just an offset and a size in the same file as the
                // short strings.
                final Set<ResourceItem> set2 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 6592L, 460L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 6616L, 428L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 11504L, 840L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 6360L, 416L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 7472L, 552L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 6760L, 456L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 6560L, 432L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5984L, 372L)});
                
                return new StringResource("string:terms_and_conditions", "terms_and_conditions", set2);
            }
            // Index 2 yields priority_support. Its es entry starts at 4543 and spans 52 bytes,
            // ending before 4595 in the values-es file.
            case 2: {
                final Object stringResource$delegate3 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set3 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4419L, 52L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4543L, 52L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7715L, 92L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4343L, 48L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5047L, 48L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4595L, 44L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4495L, 52L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4031L, 48L)});
                
                return new StringResource("string:priority_support", "priority_support", set3);
            }
            // Index 3 yields privacy_policy_text. The default entry is 47 bytes from 4080 and ends
            // before 4127, shorter than every language entry for this key except in.
            case 3: {
                final Object stringResource$delegate4 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set4 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4472L, 55L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4596L, 59L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7808L, 79L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4392L, 51L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5096L, 67L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4640L, 63L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4548L, 59L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4080L, 47L)});
                
                return new StringResource("string:privacy_policy_text", "privacy_policy_text", set4);
            }
            // Index 4 yields proceed. Worked example: the ja entry is 23 bytes from 5164 and ends
            // before 5187, the shortest of its eight entries.
            case 4: {
                final Object stringResource$delegate5 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set5 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4528L, 31L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4656L, 27L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7888L, 51L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4444L, 27L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5164L, 23L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4704L, 31L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4608L, 31L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4128L, 27L)});
                
                return new StringResource("string:proceed", "proceed", set5);
            }
            // Index 5 yields profile. The hi entry spans 51 bytes from 7940 and ends before 7991,
            // while the de, es, in and pt entries are 23 bytes each.
            case 5: {
                final Object stringResource$delegate6 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set6 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4560L, 23L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4684L, 23L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7940L, 51L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4472L, 23L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5188L, 39L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4736L, 27L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4640L, 23L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4156L, 27L)});
                
                return new StringResource("string:profile", "profile", set6);
            }
            // Index 6 yields bonus_claps_multiplied_cd. Its offsets are far lower than those of
            // the neighbouring cases; de starts at 446 and ends before 515. This shows that
            // offsets do not follow case order, so each case must keep its own absolute numbers.
            case 6: {
                final Object stringResource$delegate7 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set7 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 446L, 69L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 438L, 85L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 774L, 105L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 418L, 73L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 514L, 85L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 434L, 85L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 438L, 73L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 426L, 65L)});
                
                return new StringResource("string:bonus_claps_multiplied_cd", "bonus_claps_multiplied_cd", set7);
            }
            // Index 7 yields purchased. Worked example: the in entry spans 25 bytes from 4496 and
            // ends before 4521, while most other entries for this key are 29 bytes.
            case 7: {
                final Object stringResource$delegate8 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set8 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4584L, 29L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4708L, 29L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 7992L, 53L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4496L, 25L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5228L, 33L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4764L, 29L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4664L, 29L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4184L, 29L)});
                
                return new StringResource("string:purchased", "purchased", set8);
            }
            // Index 8 yields recent. The ko entry spans 22 bytes from 4794 and ends before 4816.
            // The ja and default entries also have 22 bytes, at their own offsets.
            case 8: {
                final Object stringResource$delegate9 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set9 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4614L, 26L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4738L, 26L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 8046L, 38L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4522L, 26L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5262L, 22L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4794L, 22L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4694L, 26L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4214L, 22L)});
                
                return new StringResource("string:recent", "recent", set9);
            }
            // Index 9 yields recurring_bill_cancel_anytime. Worked example: the pt entry starts at
            // 4721 and spans 105 bytes, ending before 4826. The hi entry, at 153 bytes, is the
            // longest.
            case 9: {
                final Object stringResource$delegate10 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set10 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4641L, 101L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4765L, 109L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 8085L, 153L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4549L, 93L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5285L, 113L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4817L, 105L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4721L, 105L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4237L, 85L)});
                
                return new StringResource("string:recurring_bill_cancel_anytime", "recurring_bill_cancel_anytime", set10);
            }
            // Index 10 yields redeem. Its default entry spans 22 bytes from 4398 and ends before
            // 4420, after the default entry of index 11 at 4323. Again, file positions do not
            // track case numbers.
            case 10: {
                final Object stringResource$delegate11 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set11 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4830L, 26L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4950L, 26L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 8422L, 54L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4722L, 26L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5490L, 34L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5010L, 30L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4906L, 26L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4398L, 22L)});
                
                return new StringResource("string:redeem", "redeem", set11);
            }
            // Index 11 yields redeem_your_coupon. Worked example: the hi entry starts at 8239 and
            // spans 182 bytes, ending before 8421, more than twice the default's 74 bytes.
            case 11: {
                final Object stringResource$delegate12 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set12 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4743L, 86L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4875L, 74L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 8239L, 182L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4643L, 78L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5399L, 90L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 4923L, 86L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4827L, 78L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4323L, 74L)});
                
                return new StringResource("string:redeem_your_coupon", "redeem_your_coupon", set12);
            }
            // Index 12 yields terms_of_service, even though its offsets sit well past those of
            // indexes 11 and 13. The hi entry spans 76 bytes from 12345 and ends before 12421.
            case 12: {
                final Object stringResource$delegate13 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set13 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 7053L, 52L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 7045L, 56L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 12345L, 76L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 6777L, 44L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 8025L, 40L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 7217L, 48L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 6993L, 48L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 6357L, 48L)});
                
                return new StringResource("string:terms_of_service", "terms_of_service", set13);
            }
            // Index 13 yields renew_popup_info_part_one. The de entry spans 93 bytes from 4857 and
            // ends before 4950, where index 14's de entry begins one byte later at 4951.
            case 13: {
                final Object stringResource$delegate14 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set14 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4857L, 93L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 4977L, 81L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 8477L, 105L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4749L, 89L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5525L, 57L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5041L, 57L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 4933L, 81L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4421L, 85L)});
                
                return new StringResource("string:renew_popup_info_part_one", "renew_popup_info_part_one", set14);
            }
            // Index 14 yields renew_popup_info_part_two, a resource separate from part_one with
            // its own id, key and items. Worked example: hi spans 465 bytes from 8583 and ends
            // before 9048.
            case 14: {
                final Object stringResource$delegate15 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set15 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 4951L, 225L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5059L, 197L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 8583L, 465L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 4839L, 205L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5583L, 241L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5099L, 213L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5015L, 189L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4507L, 201L)});
                
                return new StringResource("string:renew_popup_info_part_two", "renew_popup_info_part_two", set15);
            }
            // Index 15 yields renew_subscription. The ja entry spans 82 bytes from 5825 and ends
            // before 5907, the largest of its non-hi entries.
            case 15: {
                final Object stringResource$delegate16 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set16 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5177L, 54L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5257L, 54L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 9049L, 106L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5045L, 50L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5825L, 82L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5313L, 54L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5205L, 50L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4709L, 50L)});
                
                return new StringResource("string:renew_subscription", "renew_subscription", set16);
            }
            // Index 16 yields retry. Its default entry spans 21 bytes from 4802 and ends before
            // 4823. That is after retry_payment's default at 4760, though retry comes first in the
            // switch.
            case 16: {
                final Object stringResource$delegate17 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set17 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5286L, 37L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5354L, 29L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 9262L, 73L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5146L, 25L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5958L, 25L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5426L, 25L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5318L, 37L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4802L, 21L)});
                
                return new StringResource("string:retry", "retry", set17);
            }
            // Index 17 yields retry_payment. Worked example: the ko entry starts at 5368 and spans
            // 57 bytes, ending before 5425 in the values-ko file.
            case 17: {
                final Object stringResource$delegate18 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set18 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5232L, 53L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5312L, 41L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 9156L, 105L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5096L, 49L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5908L, 49L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5368L, 57L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5256L, 61L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4760L, 41L)});
                
                return new StringResource("string:retry_payment", "retry_payment", set18);
            }
            // Index 18 yields breath_capacity_sessions, which, like index 6, uses low offsets. The
            // es entry spans 68 bytes from 524 and ends before 592.
            case 18: {
                final Object stringResource$delegate19 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set19 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 516L, 52L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 524L, 68L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 880L, 80L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 492L, 60L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 600L, 48L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 520L, 52L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 512L, 68L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 492L, 52L)});
                
                return new StringResource("string:breath_capacity_sessions", "breath_capacity_sessions", set19);
            }
            // Index 19 yields garrotec_scheduled_maintenance. Worked example: the ja entry starts
            // at 5984 and spans 187 bytes, ending before 6171. The same start value 5984 appears
            // in index 1's default entry, but in a different file, so the two do not collide.
            case 19: {
                final Object stringResource$delegate20 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set20 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5324L, 151L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5384L, 135L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 9336L, 275L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5172L, 127L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 5984L, 187L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5452L, 151L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5356L, 131L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4824L, 127L)});
                
                return new StringResource("string:garrotec_scheduled_maintenance", "garrotec_scheduled_maintenance", set20);
            }
            // Index 20 yields saved. The pt entry spans 21 bytes from 5488 and ends before 5509.
            // The default entry also has 21 bytes, at 4952.
            case 20: {
                final Object stringResource$delegate21 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set21 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5476L, 29L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5520L, 25L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 9612L, 49L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5300L, 25L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6172L, 29L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5604L, 25L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5488L, 21L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4952L, 21L)});
                
                return new StringResource("string:saved", "saved", set21);
            }
            // Index 21 yields say_hi. Worked example: the ko entry starts at 5630 and spans 38
            // bytes, ending before 5668. The ja entry has the same 38-byte length at 6202.
            case 21: {
                final Object stringResource$delegate22 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set22 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5506L, 30L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5546L, 26L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 9662L, 58L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5326L, 30L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6202L, 38L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5630L, 38L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5510L, 26L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 4974L, 26L)});
                
                return new StringResource("string:say_hi", "say_hi", set22);
            }
            // Index 22 yields see_all, the last inline case. The de entry spans 35 bytes from 5537
            // and ends before 5572; in the values-pt file the same 5537 starts a 27-byte entry.
            case 22: {
                final Object stringResource$delegate23 = CommonMainString0.INSTANCE;
                final Set<ResourceItem> set23 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5537L, 35L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5573L, 27L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 9721L, 51L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5357L, 31L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6241L, 39L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 5669L, 35L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5537L, 27L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5001L, 27L)});
                
                return new StringResource("string:see_all", "see_all", set23);
            }
            // Indexes 23 to 28 call the private builders instead of building inline. Their results
            // have the same shape as the inline branches, and each call still makes new objects.
            case 23: {
                return this.getAlraVan();
            }
            // Index 24 returns select_payment_method through its private builder. The builder
            // ignores index, so only this case label ties the number to the key.
            case 24: {
                return this.getSelectPaymentMethod();
            }
            // Index 25 returns sessions_cd. Moving this call to another case label would change
            // which number yields that key, with no other check to catch it.
            case 25: {
                return this.getSessionsCd();
            }
            // Index 26 returns the resource with the longest key, built by its private method.
            case 26: {
                return this.getSignInToActivateSubscription();
            }
            // Index 27 returns smart_nornelin through its private builder.
            case 27: {
                return this.getSmartNornelin();
            }
            // Index 28 is the highest index with its own resource. Any higher value reaches the
            // default branch below.
            case 28: {
                return this.getSomethingWentWrong();
            }
            // Catches every int not listed above, such as 29, 1000, -1 or Integer.MIN_VALUE, and
            // returns song for all of them. No exception is thrown for an unknown index.
            default: {
                final Object stringResource$delegate24 = CommonMainString0.INSTANCE;
                // Worked example: the ja entry starts at 6770 and spans 16 bytes, ending before
                // 6786, the smallest length in the class. The hi entry spans 24 bytes from 10450
                // and ends before 10474.
                final Set<ResourceItem> set24 = ArraysKt.toSet(new ResourceItem[]{new ResourceItem(SetsKt.setOf(new LanguageQualifier("de")), "composeResources/garrotec.shared.generated.resources/values-de/strings.commonMain.cvr", 5978L, 20L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("es")), "composeResources/garrotec.shared.generated.resources/values-es/strings.commonMain.cvr", 5998L, 24L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("hi")), "composeResources/garrotec.shared.generated.resources/values-hi/strings_hi.commonMain.cvr", 10450L, 24L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("in")), "composeResources/garrotec.shared.generated.resources/values-in/strings.commonMain.cvr", 5754L, 20L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ja")), "composeResources/garrotec.shared.generated.resources/values-ja/strings.commonMain.cvr", 6770L, 16L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("ko")), "composeResources/garrotec.shared.generated.resources/values-ko/strings.commonMain.cvr", 6122L, 20L), new ResourceItem(SetsKt.setOf(new LanguageQualifier("pt")), "composeResources/garrotec.shared.generated.resources/values-pt/strings.commonMain.cvr", 5954L, 24L), new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/values/strings.commonMain.cvr", 5398L, 20L)});
                
                // The fallback resource has the id "string:song" and the key "song", like any
                // other branch. A caller cannot tell from the result alone whether its index was
                // recognised.
                return new StringResource("string:song", "song", set24);
            }
        }
    }
}
