package helpers;

import java.util.Map;

/**
 * The fields every new user document carries, whichever sign-in made it. The sign-up screen calls
 * prepare before it adds its own starting values and finalizeMap once they are in.
 */
public final class MapHelper {

    private MapHelper() {
    }

    /**
     * Marks the document as made by the Android app.
     */
    public static void prepare(Map<String, Object> userData) {
        userData.put("platform", "android");
    }

    /**
     * Stamps the app version that made the document.
     */
    public static void finalizeMap(Map<String, Object> userData) {
        userData.put("android_variant", "76.5.4");
    }
}
