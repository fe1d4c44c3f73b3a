/*
 * Maps a small integer to a Compose Multiplatform drawable resource descriptor, packaged as a
 * zero-argument function object. invoke switches on the index fixed at construction and builds a
 * DrawableResource. Its id is "drawable:" plus a base name, and its single ResourceItem points at
 * the matching file under composeResources/garrotec.shared.generated.resources/drawable/. Indexes
 * 0 through 28 each have their own entry, and every other value falls to the default branch. All
 * entries share the same empty qualifier set and the same -1L offset and size, so they differ only
 * in name and file path.
 */
package garrotec.shared.generated.resources;

import kotlin.Lazy;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.DrawableResource;
import org.jetbrains.compose.resources.ResourceItem;

public final class DrawableResourceSupplier implements Function0 {
    /**
     * Selects the resource that invoke returns. The field is final, so a given supplier always
     * yields the same resource. Any int is accepted, because the default branch takes every value
     * outside 0 to 28.
     */
    public final int index;

    /**
     * Stores the index with no range check. For example, new DrawableResourceSupplier(13) later
     * yields drawable:ic_upi, while -1 or 29 both yield drawable:song_disc_thumbnail_2.
     */
    public DrawableResourceSupplier(int index) {
        this.index = index;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Builds a new DrawableResource on every call and keeps no cache in this class, so a
        // caller that needs one shared instance has to hold on to the result. The index alone
        // picks the branch, so renumbering a case changes what every supplier created with that
        // number returns.
        switch (this.index) {
            // Traced for index 0: the id is drawable:bg_landscape_premium_bottom_sheet and the
            // path ends in drawable/bg_landscape_premium_bottom_sheet.xml. The base name appears
            // in both strings, so renaming the file means editing the id and the path together.
            case 0: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                // Passing EmptySet as the qualifier set gives the item no locale, theme or density
                // qualifier, so it is the only variant and is chosen under any environment. setOf
                // wraps that one item in a single-element set.
                return new DrawableResource("drawable:bg_landscape_premium_bottom_sheet",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/bg_landscape_premium_bottom_sheet.xml",
                        -1L, -1L)));
            }
            case 1: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                // This entry points at a .png raster file, while every other entry points at an
                // .xml file. The id still carries no extension, so callers see no difference in
                // the id format.
                return new DrawableResource("drawable:ic_garrotec_premium_priority_support",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_garrotec_premium_priority_support.png",
                        -1L, -1L)));
            }
            case 2: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                // Traced for index 2: the id is drawable:ic_sbi and the file is
                // drawable/ic_sbi.xml, which is the same base name under the drawable folder.
                return new DrawableResource("drawable:ic_sbi",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_sbi.xml", -1L, -1L)));
            }
            case 3: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_search_box_seach",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_search_box_seach.xml", -1L,
                        -1L)));
            }
            case 4: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                // Index 4 gives drawable:ic_settings_icon. Like the other entries, it passes -1L
                // for both offset and size instead of a byte range within a larger file.
                return new DrawableResource("drawable:ic_settings_icon",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_settings_icon.xml", -1L, -1L)));
            }
            case 5: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                // Index 5 returns the plain songs icon, and index 6 returns
                // ic_songs_icon_selected. These are separate resources with separate files, and
                // nothing in this switch links the two.
                return new DrawableResource("drawable:ic_songs_icon",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_songs_icon.xml", -1L, -1L)));
            }
            case 6: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_songs_icon_selected",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_songs_icon_selected.xml",
                        -1L, -1L)));
            }
            case 7: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_nornelin",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_nornelin.xml", -1L, -1L)));
            }
            case 8: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_thank_you_promo_redeem",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_thank_you_promo_redeem.xml",
                        -1L, -1L)));
            }
            case 9: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                // Index 9 belongs to the ic_7days_galvelor_ group along with indexes 21 and 22,
                // but these indexes are not adjacent. Code that walks the indexes should not
                // assume that related names sit next to each other.
                return new DrawableResource("drawable:ic_7days_galvelor_complete_today",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_7days_galvelor_complete_today.xml",
                        -1L, -1L)));
            }
            case 10: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_time_expired_icon",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_time_expired_icon.xml", -1L,
                        -1L)));
            }
            case 11: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:purchased_courses_icon_outlined",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/purchased_courses_icon_outlined.xml",
                        -1L, -1L)));
            }
            case 12: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_total_time_voice_tracker",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_total_time_voice_tracker.xml",
                        -1L, -1L)));
            }
            case 13: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                // Index 13 gives drawable:ic_upi from drawable/ic_upi.xml. The path always keeps
                // the composeResources prefix and the package folder, so only the final file name
                // changes from case to case.
                return new DrawableResource("drawable:ic_upi",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_upi.xml", -1L, -1L)));
            }
            case 14: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_video_coures_owned",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_video_coures_owned.xml", -1L,
                        -1L)));
            }
            case 15: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_video_courses_cart",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_video_courses_cart.xml", -1L,
                        -1L)));
            }
            case 16: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                // The longest base name here still follows the same rule: the id is drawable: plus
                // the name, and the path is the drawable folder plus the name plus .xml.
                return new DrawableResource("drawable:ic_video_courses_cart_payment_screen",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_video_courses_cart_payment_screen.xml",
                        -1L, -1L)));
            }
            case 17: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_visa",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_visa.xml", -1L, -1L)));
            }
            case 18: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_vocal_monitor",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_vocal_monitor.xml", -1L, -1L)));
            }
            case 19: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_vocal_range_sessions",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_vocal_range_sessions.xml",
                        -1L, -1L)));
            }
            case 20: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_vocal_range_voice_resume",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_vocal_range_voice_resume.xml",
                        -1L, -1L)));
            }
            case 21: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                // Indexes 21 and 22 give the incomplete variants of the ic_7days_galvelor_ group,
                // while the complete_today variant sits at index 9.
                return new DrawableResource("drawable:ic_7days_galvelor_incomplete",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_7days_galvelor_incomplete.xml",
                        -1L, -1L)));
            }
            case 22: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:ic_7days_galvelor_incomplete_today",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/ic_7days_galvelor_incomplete_today.xml",
                        -1L, -1L)));
            }
            case 23: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:recent_courses_icon_outlined",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/recent_courses_icon_outlined.xml",
                        -1L, -1L)));
            }
            case 24: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:garrotec_logo_with_text",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/garrotec_logo_with_text.xml", -1L,
                        -1L)));
            }
            case 25: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:saved_courses_icon",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/saved_courses_icon.xml", -1L,
                        -1L)));
            }
            case 26: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:saved_courses_icon_outlined",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/saved_courses_icon_outlined.xml",
                        -1L, -1L)));
            }
            case 27: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                return new DrawableResource("drawable:something_went_wrong",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/something_went_wrong.xml", -1L,
                        -1L)));
            }
            case 28: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                // Index 28 is the last numbered case, giving song_disc_thumbnail_1. Any higher
                // index reaches the default branch.
                return new DrawableResource("drawable:song_disc_thumbnail_1",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/song_disc_thumbnail_1.xml", -1L,
                        -1L)));
            }
            // Catches every index other than 0 through 28, including negatives, so an unknown
            // index never raises an error. Index 29 is simply the first value that lands here.
            default: {
                Object drawables = CommonMainDrawable0.INSTANCE;
                // A new resource needs its own numbered case. Without one, its index lands here
                // and quietly returns song_disc_thumbnail_2.
                return new DrawableResource("drawable:song_disc_thumbnail_2",
                        SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE,
                        "composeResources/garrotec.shared.generated.resources/drawable/song_disc_thumbnail_2.xml", -1L,
                        -1L)));
            }
        }
    }
}
