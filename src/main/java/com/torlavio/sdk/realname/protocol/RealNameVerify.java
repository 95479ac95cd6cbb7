/*
 * Sends a user's real name and ID card number to the server for real-name verification and passes
 * the parsed RealNameInfo to a listener. The static start stores the inputs on a new instance and
 * calls execute. The inner AsyncTask takes no arguments and reads those fields from the outer
 * instance in its background step, which performs the HTTP POST. It then hands the result to
 * onVerifyResult on the main thread.
 */
package com.torlavio.sdk.realname.protocol;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.realname.data.RealNameInfo;
import com.torlavio.sdk.realname.protocol.base.IProtocol;
import com.torlavio.sdk.realname.protocol.base.IRealNameResultListener;
import com.torlavio.sdk.realname.protocol.base.ProtocolResultParser;
import com.torlavio.sdk.utils.MARHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * <功能描述>实名认证校验协议
 */
public class RealNameVerify implements IProtocol
{
    private String userID;
    private String realName;
    private String idCard;
    private IRealNameResultListener listener;

    public static void start(String _userID, String _realName, String _idCard, IRealNameResultListener listener)
    {
        RealNameVerify task = new RealNameVerify();
        task.userID = _userID;
        task.realName = _realName;
        task.idCard = _idCard;
        task.listener = listener;
        task.execute();
    }

    @Override
    public void execute()
    {
        RealNameVerify.Task task = new RealNameVerify.Task();
        // API 11 and above use a cached thread pool created for this call; older devices use
        // AsyncTask.execute. No arguments are passed because verify reads the stored fields
        // directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
        {
            task.executeOnExecutor(Executors.newCachedThreadPool());
        }
        else
        {
            task.execute();
        }
    }

    @SuppressLint("DefaultLocale")
    private RealNameInfo verify()
    {
        try
        {
            // Seconds since the epoch as a string: 7654321 ms becomes "7654".
            String time = System.currentTimeMillis() / 1000 + "";
            Map<String, String> params = new HashMap<String, String>();
            params.put("gameId", MARSDK.getInstance().getAppID() + "");
            params.put("channelId", MARSDK.getInstance().getCurrChannel() + "");
            params.put("userId", userID);
            params.put("time", time);
            params.put("realName", realName);
            params.put("idCard", idCard);
            String realNameType = MARSDK.getInstance().getSDKParams().getString("UNI_REALNAME_TYPE");
            params.put("realNameType", realNameType);

            // The name and ID card go out in a POST body. Any exception up to and including
            // parsing is logged below and the method returns null.
            String queryResult = MARHttpUtils.httpPost(MARSDK.getInstance().getMARServerURL() + "/mobile/realname/verifyRealName", params);
            return ProtocolResultParser.parseRealNameResult(queryResult);
        }
        catch (Exception e)
        {
            Log.e("MARSDK", "marserver auth exception.", e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The listener is used without a null check, so start needs a non-null one. Null, whether from
     * parsing or from the catch in verify, goes to onRealNameFailed, and any other result goes to
     * onRealNameSuccess.
     */
    private void onVerifyResult(RealNameInfo result)
    {
        if (result == null)
        {
            listener.onRealNameFailed();
        }
        else
        {
            listener.onRealNameSuccess(result);
        }
    }

    @SuppressLint("NewApi")
    class Task extends AsyncTask<Void, Void, RealNameInfo>
    {
        @Override
        protected RealNameInfo doInBackground(Void[] params)
        {
            Log.d("MARSDK_UniRealName", "begin to verify real name in plugin...");
            return verify();
        }

        @Override
        protected void onPostExecute(RealNameInfo result)
        {
            onVerifyResult(result);
        }
    }
}
