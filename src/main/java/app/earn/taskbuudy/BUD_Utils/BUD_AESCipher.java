package app.earn.taskbuudy.BUD_Utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.earn.taskbuudy.BUD_ApplicationController;
import app.earn.taskbuudy.R;

/**
 * The API's encryption: AES/CBC/PKCS5Padding with the key and IV of res/values/config.xml
 * (api_aes_key, api_aes_iv, their UTF-8 bytes). encrypt gives standard Base64 text, decrypt takes
 * it back to the plain bytes. encode turns that Base64 text into its URL-safe form for a request
 * body.
 */
public class BUD_AESCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;

    public BUD_AESCipher() {
        Context context = BUD_ApplicationController.getInstance();
        keySpec = new SecretKeySpec(context.getString(R.string.api_aes_key).getBytes(StandardCharsets.UTF_8), "AES");
        ivSpec = new IvParameterSpec(context.getString(R.string.api_aes_iv).getBytes(StandardCharsets.UTF_8));
    }

    public String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public byte[] decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
    }

    /**
     * Base64 text to its URL-safe form: '+' becomes '-', '/' becomes '_', and the '=' padding is
     * dropped.
     */
    public static String encode(String text) {
        return text.replace('+', '-').replace('/', '_').replace("=", "");
    }
}
