package com.tencent.mm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * Stand-in for the WeChat app, a sign-in service that is not rebuilt here. It installs the package
 * com.tencent.mm on the Robolectric device the way the OpenSDK checks it, takes the SendAuth request
 * that the SDK started WeChat with, and answers with the reply its caller gives, through the SDK's
 * own channel (MMessageActV2) to the app's WXEntryActivity, which it then starts as WeChat would.
 */
public class WeChatStandIn {

    private static final String PACKAGE = "com.tencent.mm";

    /** Installs com.tencent.mm signed with the signature that the SDK (checkSignature=true) trusts. */
    public static void install(Context context) throws Exception {
        Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        install(context, new Signature((String) field.get(null)));
    }

    /** Installs com.tencent.mm signed with the given signature. */
    public static void install(Context context, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[] { signature };
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        // The API level this WeChat supports, where the SDK's getWXAppSupportAPI() reads it.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** The SendAuth request that the app last sent to WeChat, or null when it sent none. */
    public static SendAuth.Req takeRequest(Context context) {
        Intent intent = shadowOf((Application) context.getApplicationContext()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !PACKAGE.equals(intent.getComponent().getPackageName())) {
            return null;
        }
        return new SendAuth.Req(intent.getExtras());
    }

    /**
     * Answers the app as WeChat does: sends a SendAuth.Resp with the given values to the app's
     * WXEntryActivity and starts that activity with the intent; returns the started activity.
     */
    public static Activity reply(Context context, int errCode, String code, String state) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);

        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.bundle = bundle;
        // WeChat replies from its own process; here only the package name is changed, which the
        // SDK puts in as the sender.
        Context weChat = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        };
        if (!MMessageActV2.send(weChat, args)) {
            return null;
        }
        Intent intent = shadowOf((Application) context.getApplicationContext()).getNextStartedActivity();
        Class<? extends Activity> entry = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(entry, intent).setup().get();
    }
}
