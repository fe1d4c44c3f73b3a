/*
 * Maps a small integer id to a Compose Multiplatform DrawableResource and builds the resource on
 * demand. The constructor fixes the id, and invoke reads it in a switch. Invoke returns a new
 * resource whose key is "drawable:" plus a file stem, with one ResourceItem that points to that
 * file under the composeResources drawable folder. Each call constructs a fresh object, so nothing
 * is cached here, and keeping one result per id is up to the caller. Ids 0 to 28 each name a
 * distinct drawable, and every other value falls through to the permissions drawable.
 */
package garrotec.shared.generated.resources;

import kotlin.Lazy;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.DrawableResource;
import org.jetbrains.compose.resources.ResourceItem;

/**
 * Implements Kotlin's no-argument function type, so an instance can be passed anywhere a Function0
 * is expected. The result is typed Object, so callers must cast it to DrawableResource.
 */
public final class DrawableResourceFactory implements Function0<Object> {
   /**
    * Chooses the branch taken in invoke. The field is final and set only by the constructor, so
    * one instance always yields a resource for the same drawable.
    */
   public final int $id;

   /**
    * Accepts any int without checking. Values outside 0 to 28, negatives included, are not
    * rejected here; they reach the default branch later.
    */
   public DrawableResourceFactory(int id) {
      this.$id = id;
   }

   /**
    * Returns a newly built DrawableResource for the stored id. For example, id 11 takes case 11
    * and yields key "drawable:ic_no_claps" with one item at the .webp path. Id 29 or -3 matches no
    * case and yields the permissions resource.
    */
   @Override
   public final Object invoke() {
      // Each branch reads CommonMainDrawable0's instance first, which loads that class before the resource is built.
      switch (this.$id) {
         case 0:
            Object injection = CommonMainDrawable0.INSTANCE;
            // The item's qualifier set is empty, so this drawable carries no locale, theme or
            // density qualifier. The two trailing -1L values are passed for offset and size and
            // are the same in every branch. The key stem and the file stem match here and
            // throughout. Keep both strings in step with the file on disk when renaming.
            return new DrawableResource("drawable:ic_joy_day_incomplete_topbar_with_circle", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_joy_day_incomplete_topbar_with_circle.xml", -1L, -1L)));
         case 1:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_joy_day_profile_screen", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_joy_day_profile_screen.xml", -1L, -1L)));
         case 2:
            injection = CommonMainDrawable0.INSTANCE;
            // The extension is part of the path and varies by branch. This one and a few others
            // are .png, case 11 is .webp, and the rest are .xml. The key never carries an
            // extension, so callers see the same key form whatever the file format.
            return new DrawableResource("drawable:get_premium_divider_wave", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/get_premium_divider_wave.png", -1L, -1L)));
         case 3:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_kotak", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_kotak.xml", -1L, -1L)));
         case 4:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_landscape_garrotec_premium", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_landscape_garrotec_premium.xml", -1L, -1L)));
         case 5:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_language_arrow_button", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_language_arrow_button.xml", -1L, -1L)));
         case 6:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_login_google", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_login_google.xml", -1L, -1L)));
         case 7:
            injection = CommonMainDrawable0.INSTANCE;
            // The two onboarding screens sit at ids 7 and 18, not next to each other. The ids
            // follow case order rather than any order in the names, so an id cannot be worked out
            // from a file name.
            return new DrawableResource("drawable:onboarding_info_screen1", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/onboarding_info_screen1.png", -1L, -1L)));
         case 8:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_mastercard", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_mastercard.xml", -1L, -1L)));
         case 9:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_music_premium", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_music_premium.xml", -1L, -1L)));
         case 10:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_natural_speaking_pitch_voicetracker", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_natural_speaking_pitch_voicetracker.xml", -1L, -1L)));
         case 11:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_no_claps", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_no_claps.webp", -1L, -1L)));
         case 12:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_payment_details_error", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_payment_details_error.xml", -1L, -1L)));
         case 13:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_paytm", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_paytm.xml", -1L, -1L)));
         case 14:
            injection = CommonMainDrawable0.INSTANCE;
            // Stems that start with a digit, such as this one and case 26, appear unchanged in
            // both the key and the path.
            return new DrawableResource("drawable:ic_2_mins_warmup_voice_resume", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_2_mins_warmup_voice_resume.xml", -1L, -1L)));
         case 15:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_phone_pe", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_phone_pe.xml", -1L, -1L)));
         case 16:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_pitch_accuracy_sessions", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_pitch_accuracy_sessions.xml", -1L, -1L)));
         case 17:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_practice_icon", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_practice_icon.xml", -1L, -1L)));
         case 18:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:onboarding_info_screen2", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/onboarding_info_screen2.png", -1L, -1L)));
         case 19:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_practice_icon_selected", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_practice_icon_selected.xml", -1L, -1L)));
         case 20:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_premium_icon", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_premium_icon.xml", -1L, -1L)));
         case 21:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_premium_ribbon_icon", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_premium_ribbon_icon.xml", -1L, -1L)));
         case 22:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_premium_text", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_premium_text.xml", -1L, -1L)));
         case 23:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_profile_claps", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_profile_claps.xml", -1L, -1L)));
         case 24:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_profile_icon", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_profile_icon.xml", -1L, -1L)));
         case 25:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_profile_icon_selected", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_profile_icon_selected.xml", -1L, -1L)));
         case 26:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_7days_galvelor_complete", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_7days_galvelor_complete.xml", -1L, -1L)));
         case 27:
            injection = CommonMainDrawable0.INSTANCE;
            // Cases 27 and 28 share a stem and differ only by the _logo suffix. Each has its own
            // key and its own .png path, so one cannot stand in for the other.
            return new DrawableResource("drawable:ic_garrotec_premium", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_garrotec_premium.png", -1L, -1L)));
         case 28:
            injection = CommonMainDrawable0.INSTANCE;
            return new DrawableResource("drawable:ic_garrotec_premium_logo", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/ic_garrotec_premium_logo.png", -1L, -1L)));
         // Catches every id not listed above, so a bad id never throws here. It returns the
         // permissions drawable instead of signalling an error.
         default:
            injection = CommonMainDrawable0.INSTANCE;
            // A new drawable needs its own numbered case above default. Editing this branch would
            // change the result for every unmatched id, not just one.
            return new DrawableResource("drawable:permissions", SetsKt.setOf(new ResourceItem(EmptySet.INSTANCE, "composeResources/garrotec.shared.generated.resources/drawable/permissions.xml", -1L, -1L)));
      }
   }
}
