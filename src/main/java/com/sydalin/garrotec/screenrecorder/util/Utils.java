/*
 * Holds a bitmap validity check and a 256-entry CRC-64 lookup table, which the static initializer
 * fills once when the class loads.
 */
package com.sydalin.garrotec.screenrecorder.util;

import android.graphics.Bitmap;
import android.os.Build;

public class Utils {
    public static long crcTable[] = new long[256];

    /**
     * @return true if bitmap is not null, not recycled and not empty
     */
    public static boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    static {
        boolean isDebugBuild = Build.TYPE.equals("eng") || Build.TYPE.equals("userdebug");
        // CRC-64 lookup table
        for (int i = 0; i < 256; i++) {
            long crc = i;
            for (int j = 0; j < 8; j++) {
                // Each of the 8 rounds shifts right by one bit and XORs in the polynomial constant
                // whenever the bit shifted out was 1.
                crc = ((crc & 1) != 0 ? (crc >> 1) ^ -7661587058870466123L : (crc >> 1));
            }
            crcTable[i] = crc;
        }
    }
}
