package ui.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class ViewUtils {
    // Shared helper; Fb_Activity creates the one instance.
    public static ViewUtils instance;

    /**
     * Decodes Base64 input laid out as a 16-byte salt, then a 12-byte IV, then the GCM cipher text
     * with its 16-byte tag at the end. For example, 60 decoded bytes split into 16 salt, 12 IV and
     * 32 cipher-text bytes, which yield 16 plaintext bytes. Invalid Base64 throws
     * IllegalArgumentException. A tag mismatch throws AEADBadTagException, which is a
     * BadPaddingException.
     */
    public static String decryptString(String encryptedString) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Decode the Base64 string
        byte[] decodedBytes = Base64.decode(encryptedString, Base64.DEFAULT);

        // Split the decoded byte array into salt and encrypted data
        byte[] salt = new byte[16];
        // Fewer than 16 decoded bytes make this length negative and throw
        // NegativeArraySizeException before any crypto runs.
        byte[] encryptedData = new byte[decodedBytes.length - salt.length];
        System.arraycopy(decodedBytes, 0, salt, 0, salt.length);
        System.arraycopy(decodedBytes, salt.length, encryptedData, 0, encryptedData.length);

        // Derive Key using PBKDF2
        char[] password = "lxgNjAvceh48tITJbAcKTbRcv_FwbtHnMs1wUSChkul8cnMWu3AQed2YqKlr4l-M".toCharArray();
        // The iteration count and the 128-bit key length must match the values used to encrypt, or
        // every tag check fails. 128 bits gives an AES-128 key.
        PBEKeySpec spec = new PBEKeySpec(password, salt, 32767, 128);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] derivedKey = factory.generateSecret(spec).getEncoded();

        // Split the encryptedData into IV and cipher text
        byte[] iv = new byte[12];
        // Fewer than 28 decoded bytes (salt plus IV) make this length negative and throw here.
        byte[] cipherText = new byte[encryptedData.length - iv.length];
        System.arraycopy(encryptedData, 0, iv, 0, iv.length);
        System.arraycopy(encryptedData, iv.length, cipherText, 0, cipherText.length);


        // Initialize the cipher
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit tag length and the 12-byte IV must match the encrypting side.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(derivedKey, "AES"), new GCMParameterSpec(128, iv));

        // Decrypt the data
        byte[] decryptedData = cipher.doFinal(cipherText);

        // Convert the decrypted byte array to a string
        return new String(decryptedData, StandardCharsets.UTF_8);
    }
}
