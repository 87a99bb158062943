package wechat.jsl.com.jslwechat;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;

public class Prefs {

    private static final String SESSION = "wechat_session";
    private static final String TOKEN = "token";
    private static final String SEED = "0933910847463829232312312";
    private static final String TIME = "dt";
    private static final int RADIX = 16;


    public static void saveToken(Context context, String token) {
        if (context == null) { return; }
        
        // A null or empty token is stored as "", which getToken turns back into "".
        token = encrypt(token);
        SharedPreferences pref = context.getSharedPreferences(SESSION, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the value is on disk before this returns.
        pref.edit().putString(TOKEN, token).commit();
    }

    public static String getToken(Context context) {
        if (context == null) { return ""; }

        SharedPreferences pref = context.getSharedPreferences(SESSION, Context.MODE_PRIVATE);
        String szCypher = pref.getString(TOKEN,"");
        return decrypt(szCypher);
    }

    public static void saveTokenTime(Context context, long tick) {
        if (context == null) { return; }

        SharedPreferences pref = context.getSharedPreferences(SESSION, Context.MODE_PRIVATE);
        pref.edit().putLong(TIME, tick).commit();
    }

    public static long getTokenTime(Context context) {
        // 0 here matches the default for a time that was never saved.
        if (context == null) { return 0; }

        SharedPreferences pref = context.getSharedPreferences(SESSION, Context.MODE_PRIVATE);
        return pref.getLong(TIME, 0L);
    }

    /**
     * Confuse the token by xor with the seed.
     *
     * @param  szData  a String of the plain token
     * @return         confused data as hex text or "" if the input is null or empty
     */
    private static final String encrypt(String szData) {
        if (szData == null) { return "";    }
        if (szData.length() == 0) { return ""; }

        // Bytes in the platform charset are read as a signed big-endian number, so a first byte of
        // 0x80 or more gives a negative value; xor and hex keep the sign.
        BigInteger biPassword = new BigInteger(szData.getBytes());
        BigInteger biR0 = new BigInteger(SEED);
        BigInteger biResult = biR0.xor(biPassword);
        return biResult.toString(RADIX);
    }

    /**
     * De-confuse a token stored by encrypt().
     *
     * @param  szData  a String of confused hex text
     * @return         plain text of the token or "" if error occurs
     */
    private static final String decrypt(String szData) {
        if (szData == null) { return "";    }
        if (szData.length() == 0) { return ""; }

        BigInteger biConfuse = new BigInteger(SEED);
        try {
            BigInteger biPassword = new BigInteger(szData, RADIX);
            BigInteger biResult = biPassword.xor(biConfuse);
            // toByteArray returns the minimal two's-complement form, so leading zero bytes of the
            // original token do not come back; the default charset matches encrypt.
            return new String(biResult.toByteArray());
        }
        catch (Exception ex) {
        }
        // Any parse failure, such as non-hex text, yields "".
        return "";
    }
}
