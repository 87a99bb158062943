/*
 * Receives callbacks from the WeChat app through the WeChat Open SDK and turns an authorization
 * response into a login result for WeChatAPI. Every incoming intent, from onCreate, onNewIntent or
 * onActivityResult, goes to handleIntent, which calls back onReq or onResp on this activity.
 * onResp reports the outcome and finishes.
 */
package com.fentevio.entco.trv.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wechat.jsl.com.jslwechat.WeChatAPI;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler 
{
    /**
     * Created in onCreate; the other intent handlers use it without a null check.
     */
    private IWXAPI	api=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Log.e("WXEntryActivity","------> 收到WeChat回呼, onCreate()");
        api = WXAPIFactory.createWXAPI(this, WeChatAPI.getAppID(), true);
        try
    	{
	        // If the SDK does not accept the intent, the activity finishes at once; an exception
	        // is only printed and the activity stays open.
	        boolean result = api.handleIntent(getIntent(), this);
	        if (!result) 
	        {
	        	Log.e("WXEntryActivity", "intent 錯誤.");
                finish();
            }
        }
        catch(Exception e)
		{
			e.printStackTrace();
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("WXEntryActivity","------> 收到WeChat回呼, onActivityResult()");
        api.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) 
    {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one.
        setIntent(intent);
        Log.e("WXEntryActivity","-----> 收到WeChat回呼, onNewIntent");
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) 
    {
    	Log.e("WXEntryActivity", "-----> 收到WeChat回呼, onReq");
    }
    

	@Override
	public void onResp(BaseResp resp) 
	{
		// Starts as FAILED with an empty code. Only ERR_OK with a state equal to WX_STATE yields
		// SUCCEED and the auth code, and ERR_USER_CANCEL yields CANCELLED; every other code
		// reports FAILED.
		int    iResult=WeChatAPI.FAILED;
		String szCode="";
		Log.e("WXEntryActivity", "-----> 收到WeChat回呼, onResp:"+resp.errCode);
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) 
		{
			SendAuth.Resp regResp=(SendAuth.Resp) resp;
			if ( regResp.state.equals( WeChatAPI.WX_STATE) )
			{
				iResult=WeChatAPI.SUCCEED;
				szCode=regResp.code;
			}
		} 
		else if ( resp.errCode==BaseResp.ErrCode.ERR_AUTH_DENIED )
		{
			iResult=WeChatAPI.FAILED;
		}
		else if ( resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL )
		{
			iResult=WeChatAPI.CANCELLED;
		}
		
		WeChatAPI.invokeLoginCallback( getApplicationContext(), iResult, szCode);
		finish();
	}    
}
