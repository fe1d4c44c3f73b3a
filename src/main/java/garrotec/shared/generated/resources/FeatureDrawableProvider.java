/*
 * Maps an integer chosen at construction to one of 30 Compose Multiplatform DrawableResource
 * objects, built fresh on each invoke() call. It has the same shape as CommonMainDrawableProvider:
 * a stored index, a switch in invoke(), and ids of the form "drawable:" plus a file stem, with
 * paths under the same composeResources/garrotec.shared.generated.resources/drawable/ directory.
 * Every branch also reads CommonMainDrawable0.INSTANCE, so both providers depend on that one class
 * being initialized. None of its 30 names appear in CommonMainDrawableProvider, so the two
 * providers reach disjoint sets of drawables.
 */
package garrotec.shared.generated.resources;

import kotlin.Lazy;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.DrawableResource;
import org.jetbrains.compose.resources.ResourceItem;

// Creates the drawable resource selected by index.
public final class FeatureDrawableProvider implements Function0 {
    /**
     * Read only by invoke(). It is final and assigned once in the constructor, so repeated calls
     * on one instance always pick the same branch. It is public and can be read from outside.
     */
    public final int index;

    /**
     * Stores the argument as given, with no validation. Indexes 0..28 select a specific case, and
     * any other value, such as 29, -1 or 1000, selects the default ic_joy_day_incomplete_topbar.
     */
    public FeatureDrawableProvider(int i) {
        this.index = i;
    }

    /**
     * Kotlin's Function0 declares invoke() with an Object result, so callers receive a
     * DrawableResource typed as Object. The method keeps no state between calls: each call builds
     * a new DrawableResource wrapping a new one-element set.
     */
    @Override
    public final Object invoke() {
        // The case labels are contiguous from 0 to 28, with the default as the thirtieth outcome.
        // As a trace, index 20 matches case 20 and returns the resource with id "drawable:cross".
        switch (this.index) {
            case 0:
                // This provider also reads CommonMainDrawable0.INSTANCE rather than a field
                // of its own. The read makes the JVM initialize CommonMainDrawable0 first if
                // needed, before the resource is built.
                Object lazy = CommonMainDrawable0.INSTANCE;
                // Each ResourceItem gets an EmptySet of qualifiers, so it is not tied to any
                // locale, theme or density. It also gets the full packaged path ending in .xml and
                // -1 for both offset and size. The one-element set from SetsKt.setOf becomes the
                // resource's only item.
                return new DrawableResource("drawable:ic_coupon_icon_success", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_coupon_icon_success.xml", -1L, -1L)));
            case 1:
                Object lazy2 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_coupon_offer_icon", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_coupon_offer_icon.xml", -1L, -1L)));
            case 2:
                Object lazy3 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_courses_icon", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_courses_icon.xml", -1L, -1L)));
            case 3:
                Object lazy4 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_courses_icon_selected", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_courses_icon_selected.xml", -1L, -1L)));
            case 4:
                Object lazy5 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_whatsapp", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_whatsapp.xml", -1L, -1L)));
            case 5:
                Object lazy6 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_cross_add_song_dialog", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_cross_add_song_dialog.xml", -1L, -1L)));
            case 6:
                Object lazy7 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_customer_care_garrotec", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_customer_care_garrotec.xml", -1L, -1L)));
            case 7:
                Object lazy8 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_empty_session", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_empty_session.xml", -1L, -1L)));
            case 8:
                Object lazy9 = CommonMainDrawable0.INSTANCE;
                // The id prefix is only "drawable:"; the stem after it is the file name without
                // extension and need not begin with ic_. Here the id is
                // completed_courses_icon_outlined, and the same stem appears in the path.
                return new DrawableResource("drawable:completed_courses_icon_outlined", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/completed_courses_icon_outlined.xml", -1L, -1L)));
            case 9:
                Object lazy10 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_get_premium_btn_icon", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_get_premium_btn_icon.xml", -1L, -1L)));
            case 10:
                Object lazy11 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_go_ahead", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_go_ahead.xml", -1L, -1L)));
            case 11:
                Object lazy12 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_go_ahead_disable", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_go_ahead_disable.xml", -1L, -1L)));
            case 12:
                Object lazy13 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_google_pay", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_google_pay.xml", -1L, -1L)));
            case 13:
                Object lazy14 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_growth", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_growth.xml", -1L, -1L)));
            case 14:
                Object lazy15 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_gtr_arrow_not_done", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_gtr_arrow_not_done.xml", -1L, -1L)));
            case 15:
                Object lazy16 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_whatsapp_grey", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_whatsapp_grey.xml", -1L, -1L)));
            case 16:
                Object lazy17 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_hdfc", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_hdfc.xml", -1L, -1L)));
            case 17:
                Object lazy18 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_help_20dp", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_help_20dp.xml", -1L, -1L)));
            case 18:
                Object lazy19 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_help_and_support_new", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_help_and_support_new.xml", -1L, -1L)));
            case 19:
                Object lazy20 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_help_and_support_white", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_help_and_support_white.xml", -1L, -1L)));
            case 20:
                Object lazy21 = CommonMainDrawable0.INSTANCE;
                // The stem here is a single short word, and it is still used unchanged in both the
                // id and the file path; id and path are kept in step by hand in every branch.
                return new DrawableResource("drawable:cross", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/cross.xml", -1L, -1L)));
            case 21:
                Object lazy22 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_help_icon_primary", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_help_icon_primary.xml", -1L, -1L)));
            case 22:
                Object lazy23 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_help_support_profile", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_help_support_profile.xml", -1L, -1L)));
            case 23:
                Object lazy24 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_icici", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_icici.xml", -1L, -1L)));
            case 24:
                Object lazy25 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_infinite_premium", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_infinite_premium.xml", -1L, -1L)));
            case 25:
                Object lazy26 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_infinte_card", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_infinte_card.xml", -1L, -1L)));
            case 26:
                Object lazy27 = CommonMainDrawable0.INSTANCE;
                // The stem includes digits, and those digits are part of both the id and the file
                // name exactly as written. Renaming the file means changing both string literals
                // in this line.
                return new DrawableResource("drawable:noun_edit_562275", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/noun_edit_562275.xml", -1L, -1L)));
            case 27:
                Object lazy28 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_joy_day_complete_topbar", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_joy_day_complete_topbar.xml", -1L, -1L)));
            case 28:
                Object lazy29 = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_joy_day_complete_topbar_with_circle", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_joy_day_complete_topbar_with_circle.xml", -1L, -1L)));
            // Reached for index 29 and for any int outside 0..28, negatives included. Because of
            // this, the switch has no path that throws or returns null.
            default:
                Object lazy30 = CommonMainDrawable0.INSTANCE;
                // Builds the same structure as the numbered cases: a new DrawableResource whose
                // single item points to ic_joy_day_incomplete_topbar.xml with no qualifiers. Any
                // index that matches no case yields this drawable.
                return new DrawableResource("drawable:ic_joy_day_incomplete_topbar", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_joy_day_incomplete_topbar.xml", -1L, -1L)));
        }
    }
}
