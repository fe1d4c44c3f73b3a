/*
 * Builds a Compose Multiplatform DrawableResource chosen by an integer that is fixed when the
 * provider is constructed. The constructor stores the index, and invoke() switches on it. Each
 * branch returns a resource whose id is "drawable:" followed by a file stem, with one ResourceItem
 * pointing at that file under composeResources/garrotec.shared.generated.resources/drawable/.
 * Before building anything, every branch reads CommonMainDrawable0.INSTANCE, so that class is
 * initialized before the first resource is handed out. Nothing is cached here: two calls with the
 * same index return two separate objects built from the same arguments.
 */
package garrotec.shared.generated.resources;

import kotlin.Lazy;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.DrawableResource;
import org.jetbrains.compose.resources.ResourceItem;

// Creates the drawable resource selected by index.
public final class CommonMainDrawableProvider implements Function0 {
    /**
     * Selects the branch in invoke(). Because the field is final and has no setter, a given
     * provider instance returns the same drawable name on every call. It is public, so other code
     * can read which slot the provider serves.
     */
    public final int index;

    /**
     * Accepts any int without a range check. A value outside 0..28 is not rejected here; invoke()
     * sends it to the default branch. For example, new CommonMainDrawableProvider(-3) and new
     * CommonMainDrawableProvider(30) both produce ic_coupon_apply_click.
     */
    public CommonMainDrawableProvider(int i) {
        this.index = i;
    }

    /**
     * Implements Kotlin's Function0, so the declared return type is Object rather than
     * DrawableResource, and callers that hold the raw interface must cast the result. Each call
     * allocates a new DrawableResource, a new ResourceItem and a new one-element set.
     */
    @Override
    public final Object invoke() {
        // The case labels run without gaps from 0 to 28, and the default is the 30th outcome, so
        // exactly 30 distinct drawable names can be reached. Index 5, for instance, matches case 5
        // and yields "drawable:ic_app_language_german". A new entry needs its own case label,
        // because default already owns every unmatched index.
        switch (this.index) {
            case 0:
                // This static read runs for its side effect: on first use the JVM initializes
                // CommonMainDrawable0 before the constructor call below. The branch does nothing
                // further with the local's value.
                Object lazy = CommonMainDrawable0.INSTANCE;
                // The id joins the "drawable:" prefix to the stem song_disc_thumbnail_3. The set
                // holds a single ResourceItem with an EmptySet of qualifiers, meaning it carries
                // no locale, theme or density qualifier. It also holds the full path inside the
                // packaged resources and -1 for both offset and size instead of a byte range.
                return new DrawableResource("drawable:song_disc_thumbnail_3", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/song_disc_thumbnail_3.xml", -1L, -1L)));
            case 1:
                Object lazy2 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_voice_agility_sessions", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_voice_agility_sessions.xml", -1L, -1L)));
            case 2:
                Object lazy3 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:song_disc_thumbnail_4", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/song_disc_thumbnail_4.xml", -1L, -1L)));
            case 3:
                Object lazy4 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:song_processing_thumbnail", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/song_processing_thumbnail.xml", -1L, -1L)));
            case 4:
                Object lazy5 = CommonMainDrawable0.INSTANCE;
                // Cases 4 through 11 are separate XML files sharing the ic_app_language_ prefix.
                // The suffix is copied verbatim into both the id and the path, so the two strings
                // must be edited together to keep id and file in step.
                return new DrawableResource("drawable:ic_app_language_english", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_app_language_english.xml", -1L, -1L)));
            case 5:
                Object lazy6 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_app_language_german", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_app_language_german.xml", -1L, -1L)));
            case 6:
                Object lazy7 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_app_language_hindi", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_app_language_hindi.xml", -1L, -1L)));
            case 7:
                Object lazy8 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_app_language_indonesian", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_app_language_indonesian.xml", -1L, -1L)));
            case 8:
                Object lazy9 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_app_language_japanese", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_app_language_japanese.xml", -1L, -1L)));
            case 9:
                Object lazy10 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_app_language_korean", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_app_language_korean.xml", -1L, -1L)));
            case 10:
                Object lazy11 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_app_language_portugese", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_app_language_portugese.xml", -1L, -1L)));
            case 11:
                Object lazy12 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_app_language_spanish", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_app_language_spanish.xml", -1L, -1L)));
            case 12:
                Object lazy13 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_whats_new_background", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_whats_new_background.xml", -1L, -1L)));
            case 13:
                Object lazy14 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_applied_coupon_icon", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_applied_coupon_icon.xml", -1L, -1L)));
            case 14:
                Object lazy15 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:bg_premium_bottom_sheet", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/bg_premium_bottom_sheet.xml", -1L, -1L)));
            case 15:
                Object lazy16 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_arrow_right_grey", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_arrow_right_grey.xml", -1L, -1L)));
            case 16:
                Object lazy17 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_axis", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_axis.xml", -1L, -1L)));
            case 17:
                Object lazy18 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_back", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_back.xml", -1L, -1L)));
            case 18:
                Object lazy19 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_breath_capacity_sessions", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_breath_capacity_sessions.xml", -1L, -1L)));
            case 19:
                Object lazy20 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_breath_control_sessions", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_breath_control_sessions.xml", -1L, -1L)));
            case 20:
                Object lazy21 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_breath_monitor_voice_resume", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_breath_monitor_voice_resume.xml", -1L, -1L)));
            case 21:
                Object lazy22 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_check_with_circle", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_check_with_circle.xml", -1L, -1L)));
            case 22:
                Object lazy23 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_checkbox_circle", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_checkbox_circle.xml", -1L, -1L)));
            case 23:
                Object lazy24 = CommonMainDrawable0.INSTANCE;
                // Not every entry is an XML file. Index 23 and index 24 point at .png files and
                // index 25 at a .webp file, while the id keeps only the stem, so the extension
                // appears only in the path string.
                return new DrawableResource("drawable:ic_whats_new_img", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_whats_new_img.png", -1L, -1L)));
            case 24:
                Object lazy25 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_obnora_bottom_sheet", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_obnora_bottom_sheet.png", -1L, -1L)));
            case 25:
                Object lazy26 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_claps_view", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_claps_view.webp", -1L, -1L)));
            case 26:
                Object lazy27 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:bg_premium_screen", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/bg_premium_screen.xml", -1L, -1L)));
            case 27:
                Object lazy28 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_close_bottom_bar", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_close_bottom_bar.xml", -1L, -1L)));
            case 28:
                Object lazy29 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_complete_icon", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_complete_icon.xml", -1L, -1L)));
            // Catches index 29 and every value outside 0..28, including negatives and
            // Integer.MAX_VALUE. Tracing index 29 or index -1 through the switch, neither matches
            // a label, so both end here. A switch on an int never throws for an unmatched value.
            default:
                Object lazy30 = CommonMainDrawable0.INSTANCE;
                // Like the numbered branches, it returns a new resource with one unqualified XML
                // item. There is no error path, so an index that matches no case silently yields
                // ic_coupon_apply_click.
                return new DrawableResource("drawable:ic_coupon_apply_click", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_coupon_apply_click.xml", -1L, -1L)));
        }
    }
}
