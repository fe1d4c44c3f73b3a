/*
 * Encrypts and decrypts the content file with AES/CBC/PKCS5Padding and supplies md5Hex for the
 * hash check. deriveKey builds the 128-bit key with PBKDF2 from the MD5 hex of the signed-in
 * user's email and a fixed salt. Both directions build the same key and IV, so text encrypted
 * under one email's key does not decrypt correctly under another's.
 */
package com.sydalin.garrotec.legacy.contentlock;

import android.util.Base64;

import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public class EncryptionDecryptionAES {
   public static String decryptContent(String content) throws Exception {
      // Flag 0 is Base64.DEFAULT, matching what encryptContent produces.
      byte[] encrypted = Base64.decode(content, 0);
      SecretKeySpec keySpec = new SecretKeySpec(deriveKey(md5Hex(FirebaseUserAuth.getInstance().getEmail()), "PBKDF2_SALT_PLACEHOLDER"), "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      // Mode 2 is Cipher.DECRYPT_MODE; the IV bytes must match those encryptContent uses.
      cipher.init(2, keySpec, new IvParameterSpec("8119745113154120".getBytes()));
      byte[] decrypted = cipher.doFinal(encrypted);
      Timber.d("decryptedString md5 %s  & lockHash %s", md5Hex(new String(decrypted, "UTF-8")), GarrotecApplication.sharedPreferences.getString("content_lock_local_hash", ""));
      return new String(decrypted, "UTF-8");
   }

   public static String encryptContent(String content) throws Exception {
      SecretKeySpec keySpec = new SecretKeySpec(deriveKey(md5Hex(FirebaseUserAuth.getInstance().getEmail()), "PBKDF2_SALT_PLACEHOLDER"), "AES");
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(1, keySpec, new IvParameterSpec("8119745113154120".getBytes()));
      // Mode 1 is Cipher.ENCRYPT_MODE; getBytes uses the platform default charset, UTF-8 on
      // Android, matching the UTF-8 decoding in decryptContent.
      return Base64.encodeToString(cipher.doFinal(content.getBytes()), 0);
   }

   /**
    * Runs 10 PBKDF2-HMAC-SHA1 iterations to get a 128-bit key, that is 16 bytes. On failure it
    * returns an empty array, which SecretKeySpec rejects with IllegalArgumentException, so the
    * callers throw.
    */
   public static byte[] deriveKey(String password, String salt) {
      try {
         return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                 .generateSecret(new PBEKeySpec(password.toCharArray(), salt.getBytes(), 10, 128)).getEncoded();
      } catch (InvalidKeySpecException e) {
         e.printStackTrace();
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      }

      return new byte[0];
   }

   public static String md5Hex(String text) {
      String hex = null;

      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         digest.reset();
         digest.update(text.getBytes());
         byte[] hash = digest.digest();
         // Signum 1 reads the hash as positive, and toString(16) drops leading zeros: a hash whose
         // first byte is 0x0a gives 31 digits, and the loop adds one "0". Returns null if hashing
         // throws, as with null text.
         hex = new BigInteger(1, hash).toString(16);

         // left-pad to the full 32 hex digits
         while(hex.length() < 32) {
            hex = "0" + hex;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return hex;
   }
}
