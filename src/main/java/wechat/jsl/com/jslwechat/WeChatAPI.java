/*
 * Keeps static state for a WeChat login flow, so init must run before the other methods. init
 * creates and registers the IWXAPI, loads any token and save time left in Prefs into memory, then
 * clears the stored copy. login records the callback, checks that WeChat is present, and returns
 * the cached token if it is recent enough; otherwise it sends a SendAuth request. The answer to
 * that request arrives later through invokeLoginCallback, which reports it once and clears the
 * callback; if the callback throws, the token and time go back to Prefs for the next init.
 */
package wechat.jsl.com.jslwechat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * WeChatAPI : the class used to call wechat login, callback.
 */
public class WeChatAPI {

    public static String WX_STATE = "jsl_wechat_login";
    private static String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    public static int SUCCEED = 0;
    public static int FAILED = 1;
    public static int NOT_INSTALLED = 2;
    public static int CANCELLED = 3;
    /**
     * Equals 120000 ms. A cached token is reused only while now minus its time is at most this, so
     * a token 119999 ms old is reused and one 120001 ms old is not.
     */
    private static final int EXPIRED_TIME = 120*1000; // 2 minutes
    /**
     * Set by init and cleared by the first login after it, whether or not the token is reused.
     */
    private static long g_lCacheTokenTime = 0L;
    private static String g_szCacheToken = "";
    private static String g_szAppID = "";
    private static IWXAPI g_API = null;
    /**
     * Holds one pending callback. Each login replaces it, and it is nulled after delivery so each
     * result is reported at most once.
     */
    private static IWeChatLoginCallback m_Callback = null;

    public WeChatAPI() {
    }

    public static void init(Context context, String szAppID) {
        g_szAppID = szAppID;
        g_API = WXAPIFactory.createWXAPI(context, szAppID, true);
        g_API.registerApp(szAppID);
        g_szCacheToken = Prefs.getToken(context);
        g_lCacheTokenTime = Prefs.getTokenTime(context);

        // After this, the token lives only in memory, so a later init finds nothing stored unless
        // invokeLoginCallback saved a new one.
        deletePrefsToken(context);
    }

    public static String getAppID() {
        return g_szAppID;
    }

    public static boolean isWeChatExist(Context context) {
        if (g_API == null) {
            Log.e("WeChatAPI", "------> isWeChatExist() called before init");
            return false;
        }

        // The SDK check comes first; if it fails, the installed packages are scanned for the
        // WeChat package name, ignoring case.
        if ( g_API.isWXAppInstalled() && g_API.getWXAppSupportAPI() >= Build.SDK_INT )
        {
            Log.e("WeChatAPI", "------> Wechat AppIsInstalled");
            return true;
        }

        String packagename = null;
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);

        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                packagename = packageInfo.get(i).packageName;
                if (packagename.equalsIgnoreCase(WECHAT_PACKAGE_NAME)) {
                    Log.e("WeChatAPI", "------> Find wechat package");
                    return true;
                }
            }
        }
        Log.e("WeChatAPI", "------> find no WeChat App");
        return false;
    }

    /**
     * Starts a WeChat login and reports the result through the callback.
     * A token cached within the last 2 minutes is returned directly.
     * @param context the activity context
     */
    public static void login(Context context, IWeChatLoginCallback callback) {
        m_Callback = callback;

        // If init was never called, g_API is null and this reports NOT_INSTALLED, so the sendReq
        // below never runs on a null g_API.
        if (!isWeChatExist(context)) {
            if (m_Callback != null) {
                Log.e("WeChatAPI", "------> login() we chat not installed, callback NOT_INSTALLED");
                m_Callback.onLoginResult(NOT_INSTALLED, "");
                m_Callback = null;
            }
            else {
                Log.e("WeChatAPI", "------> login() we chat not installed, find no callback, stop.");
            }
            return;
        }

        String szToken = g_szCacheToken;
        long lCacheTokenTime = g_lCacheTokenTime;
        // The cache is cleared before the age check, so a cached token is offered at most once,
        // even when it has expired.
        g_szCacheToken = "";
        g_lCacheTokenTime = 0L;
        long lNow = System.currentTimeMillis();
        if (szToken.length() > 0 && lNow - lCacheTokenTime <= EXPIRED_TIME) {
            // < 2 minutes, Use cache token to directly login, without calling wechat.
            try {
                Log.e("WeChatAPI", "------> login() find cache token within 2 mins, login with cache token");
                if (m_Callback != null) {
                    m_Callback.onLoginResult(SUCCEED, szToken);
                    m_Callback = null;
                }
            } catch (Exception ex) {
                Log.e("WeChatAPI", "login() exception:" + ex.getMessage());
            }
            return;
        }

        // Use normal wechat login
        Log.e("WeChatAPI", "------> login() normal login ");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = WX_STATE;

        // Only a false result is reported here; on true, the outcome comes later through
        // invokeLoginCallback.
        boolean bResult = g_API.sendReq(req);
        if (!bResult) {
            try {
                if (m_Callback != null) {
                    m_Callback.onLoginResult(FAILED, "");
                    m_Callback = null;
                }
            } catch (Exception ex) {
                Log.e("WeChatAPI", "login() exception:" + ex.getMessage());
            }
        }
    }

    public static void invokeLoginCallback(Context context, int iResult, String szToken) {
        // Result from wechat, callback.
        try {
            // The code from WeChat is passed through unchanged; with no pending callback, the
            // result is dropped.
            if (m_Callback != null) {
                m_Callback.onLoginResult(iResult, szToken);
                m_Callback = null;
            }
        } catch (Exception ex) {
            // If exception, cache the token, wait for next time login if within 2 minutes.
            Prefs.saveToken(context, szToken);
            // Storing the current time makes the saved token usable by login within two minutes,
            // once a later init has loaded it.
            Prefs.saveTokenTime(context, System.currentTimeMillis());
            Log.e("WeChatAPI", "Callback Login Result exception:" + ex.getMessage());
        }
    }

    private static void deletePrefsToken(Context context) {
        // encrypt turns "" into "", so getToken later reads "", which login treats as having no
        // cached token.
        Prefs.saveToken(context, "");
        Prefs.saveTokenTime(context, 0L);
    }


}
