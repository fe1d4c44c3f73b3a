/*
 * Computes the SMS Retriever app hashes of the running app. getAppSignatures reads the package's
 * signing signatures from PackageManager and passes each one, as its character string, to hash
 * together with the package name. hash digests that pair and shortens the result to an
 * 11-character Base64 string, and entries whose digest fails are left out of the list.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.auth;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import timber.log.Timber;

/**
 * The app hash that an OTP SMS ends with so the SMS Retriever hands the message to this app: the
 * first 11 Base64 characters of SHA-256 over "package signature", one per signing certificate.
 */
public class AppSignatureHelper extends ContextWrapper {
    private static final String HASH_TYPE = "SHA-256";
    /**
     * Nine bytes make exactly three Base64 groups of four characters, so the encoding is 12
     * characters with no padding, and NUM_BASE64_CHAR keeps the first 11 of them.
     */
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    /**
     * The hashes of the current package; empty when the signatures cannot be read.
     */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            // Without signatures the list comes back empty instead of the loop failing on a null
            // array.
            if (signatures == null) {
                return appCodes;
            }
            for (Signature signature : signatures) {
                String hash = hash(packageName, signature.toCharsString());
                if (hash != null) {
                    appCodes.add(hash);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "Unable to find package to obtain hash.");
        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) {
        // The single space between the name and the signature is part of the hashed input, so
        // changing this format changes every hash.
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_TYPE);
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, NUM_HASHED_BYTES);
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            return base64Hash.substring(0, NUM_BASE64_CHAR);
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e, "hash:NoSuchAlgorithm");
        }
        // Null only when SHA-256 is unavailable; getAppSignatures skips such results.
        return null;
    }
}
