/*
 * Checks the WeChat login plug-in end to end against WeChatStandIn, which installs a WeChat
 * package, captures the SendAuth request and replies through the SDK channel to WXEntryActivity.
 * Every callback result is recorded as "status:token" in results, so each test compares the exact
 * sequence with assertResults. The tests cover init's registration broadcast and its token
 * handling, the package and signature checks made before a request goes out, how each reply code
 * maps to a status, and the cached code that a throwing callback leaves for the next login within
 * two minutes.
 */
package wechat.jsl.com.jslwechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;

import com.fentevio.entco.trv.wxapi.WXEntryActivity;
import com.tencent.mm.WeChatStandIn;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatAPITest {

    private static final String APP_ID = "wx0123456789abcdef";
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * Recording results instead of asserting inside the callback lets a test check both what was
     * reported and that nothing was.
     */
    private final IWeChatLoginCallback callback = (status, token) -> results.add(status + ":" + token);

    private void assertResults(String... expected) {
        assertEquals(Arrays.asList(expected), results);
    }

    @Test
    public void initRegistersWipesTheCachedTokenAndAnExpiredOneIsNotUsed() throws Exception {
        Prefs.saveToken(context, "old-code");
        // 121 seconds ago is just past the two-minute life of a cached code.
        Prefs.saveTokenTime(context, System.currentTimeMillis() - 121 * 1000L);
        WeChatStandIn.install(context);

        WeChatAPI.init(context, APP_ID);

        // init's registration with WeChat shows as this broadcast, the first one sent.
        assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER", shadowOf(context).getBroadcastIntents().get(0).getAction());
        assertEquals("", Prefs.getToken(context));
        assertEquals(0L, Prefs.getTokenTime(context));
        // An empty result list after login means the request went out to WeChat and no cached code
        // answered it.
        WeChatAPI.login(context, callback);
        assertNotNull(WeChatStandIn.takeRequest(context));
        assertResults();
    }

    @Test
    public void isWeChatExistNeedsInitAndTheWeChatPackage() throws Exception {
        // g_API holds the SDK handle that init creates; clearing it by reflection returns
        // WeChatAPI to its uninitialised state, so the first check sees false even though the
        // package is installed.
        Field api = WeChatAPI.class.getDeclaredField("g_API");
        api.setAccessible(true);
        api.set(null, null);
        WeChatStandIn.install(context);
        assertFalse(WeChatAPI.isWeChatExist(context));

        WeChatAPI.init(context, APP_ID);
        assertTrue(WeChatAPI.isWeChatExist(context));
    }

    @Test
    public void loginSendsTheAuthRequestOnlyToATrustedWeChat() throws Exception {
        WeChatAPI.init(context, APP_ID);
        assertFalse(WeChatAPI.isWeChatExist(context));
        WeChatAPI.login(context, callback);
        assertResults(WeChatAPI.NOT_INSTALLED + ":");

        // A package of that name with another signature: the SDK refuses to send.
        results.clear();
        WeChatStandIn.install(context, new Signature("0123456789abcdef"));
        WeChatAPI.login(context, callback);
        assertResults(WeChatAPI.FAILED + ":");

        results.clear();
        WeChatStandIn.install(context);
        WeChatAPI.login(context, callback);
        // The request asks for the userinfo scope and carries WX_STATE, which a reply must echo
        // back to count as a success.
        SendAuth.Req req = WeChatStandIn.takeRequest(context);
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals(WeChatAPI.WX_STATE, req.state);
        assertResults();
    }

    /** Logs in and lets the stand-in WeChat answer with the given reply; returns WXEntryActivity. */
    private Activity loginAndReply(IWeChatLoginCallback loginCallback, int errCode, String code, String state) throws Exception {
        WeChatAPI.init(context, APP_ID);
        WeChatStandIn.install(context);
        WeChatAPI.login(context, loginCallback);
        assertNotNull(WeChatStandIn.takeRequest(context));
        // The activity returned is the app's WXEntryActivity, started with the intent the SDK
        // channel sent.
        return WeChatStandIn.reply(context, errCode, code, state);
    }

    @Test
    public void weChatsReplyReachesTheCallbackAndFinishesTheEntryActivity() throws Exception {
        assertTrue(loginAndReply(callback, BaseResp.ErrCode.ERR_OK, "code-1", WeChatAPI.WX_STATE).isFinishing());
        // A reply whose state is not WX_STATE counts as FAILED and its code is dropped, even with
        // ERR_OK.
        assertTrue(loginAndReply(callback, BaseResp.ErrCode.ERR_OK, "code-2", "another state").isFinishing());
        // A user cancel maps to CANCELLED, and an auth denial maps to FAILED.
        assertTrue(loginAndReply(callback, BaseResp.ErrCode.ERR_USER_CANCEL, "", WeChatAPI.WX_STATE).isFinishing());
        assertTrue(loginAndReply(callback, BaseResp.ErrCode.ERR_AUTH_DENIED, "", WeChatAPI.WX_STATE).isFinishing());
        assertResults(WeChatAPI.SUCCEED + ":code-1", WeChatAPI.FAILED + ":", WeChatAPI.CANCELLED + ":", WeChatAPI.FAILED + ":");

        // An intent that is not from WeChat: the activity only finishes.
        results.clear();
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get().isFinishing());
        assertResults();
    }

    @Test
    public void aCodeTheCallbackThrowsOnIsReturnedByTheNextLoginWithinTwoMinutes() throws Exception {
        long lBefore = System.currentTimeMillis();
        // The callback throws, as when the game cannot take the code yet; the code and its time
        // are then kept in Prefs.
        loginAndReply((status, token) -> { throw new IllegalStateException("game not ready"); },
                BaseResp.ErrCode.ERR_OK, "code-1", WeChatAPI.WX_STATE);

        assertEquals("code-1", Prefs.getToken(context));
        assertTrue(Prefs.getTokenTime(context) >= lBefore);
        // A new init keeps this code because it is under two minutes old, whereas the
        // 121-second-old one in the first test was cleared.
        WeChatAPI.init(context, APP_ID);
        WeChatAPI.login(context, callback);
        assertResults(WeChatAPI.SUCCEED + ":code-1");
        // The cached code answers the login directly, so no request reaches WeChat.
        assertNull(WeChatStandIn.takeRequest(context));
    }
}
