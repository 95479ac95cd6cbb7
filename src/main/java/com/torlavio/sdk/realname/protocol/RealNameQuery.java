/*
 * Asks the server whether a user has completed real-name verification and passes the parsed
 * RealNameInfo to a listener. The static start fills a new instance and calls execute. The inner
 * AsyncTask performs the HTTP GET in the background and, on the main thread, hands the result to
 * onQueryResult. Only the user ID, the time and SDK-level identifiers are sent.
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
 * <功能描述>实名认证查询协议
 */
public class RealNameQuery implements IProtocol
{
    private String userID;
    private IRealNameResultListener listener;

    public static void start(String _userID, IRealNameResultListener listener)
    {
        RealNameQuery task = new RealNameQuery();
        task.userID = _userID;
        task.listener = listener;
        task.execute();
    }

    @Override
    public void execute()
    {
        RealNameQuery.Task task = new RealNameQuery.Task();
        // On API 11 and above the task runs on a cached thread pool made for this call; otherwise
        // AsyncTask.execute is used. The user ID is the only task argument.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
        {
            task.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{userID});
        }
        else
        {
            task.execute(new String[]{userID});
        }
    }

    @SuppressLint("DefaultLocale")
    private RealNameInfo query(String userID)
    {
        try
        {
            // Seconds since the epoch as text, e.g. 2500000 ms gives "2500".
            String time = System.currentTimeMillis() / 1000 + "";
            Map<String, String> params = new HashMap<String, String>();
            params.put("gameId", MARSDK.getInstance().getAppID() + "");
            params.put("channelId", MARSDK.getInstance().getCurrChannel() + "");
            params.put("userId", userID);
            params.put("time", time);
            // The realNameType is read from the SDK parameters under UNI_REALNAME_TYPE on each
            // call and sent with the query.
            String realNameType = MARSDK.getInstance().getSDKParams().getString("UNI_REALNAME_TYPE");
            params.put("realNameType", realNameType);

            String queryResult = MARHttpUtils.httpGet(MARSDK.getInstance().getMARServerURL() + "/mobile/realname/queryRealName", params);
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
     * The listener is called without a null check, so start must receive a non-null listener. A
     * null result, including one from the catch in query, goes to onRealNameFailed.
     */
    private void onQueryResult(RealNameInfo result)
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
    class Task extends AsyncTask<String, Void, RealNameInfo>
    {
        @Override
        protected RealNameInfo doInBackground(String[] params)
        {
            String userID = params[0];
            Log.d("MARSDK_UniRealName", "begin to query real name in plugin...");
            return query(userID);
        }

        @Override
        protected void onPostExecute(RealNameInfo result)
        {
            onQueryResult(result);
        }
    }
}
