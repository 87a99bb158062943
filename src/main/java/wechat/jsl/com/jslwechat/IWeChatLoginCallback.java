package wechat.jsl.com.jslwechat;

/**
 * Receives the result of WeChatAPI.login; WeChatAPI drops the callback after one successful call.
 */
public interface IWeChatLoginCallback {
    // status :WeChatAPI.SUCCEED , WeChatAPI.FAILED, WeChatAPI.NOT_INSTALLED, WeChatAPI.CANCELLED
    public void onLoginResult(int status, String token);
}
