/*
 * Asks the server for the online-session state of a user and passes the parsed OnlineInfo to a
 * listener. A caller goes through the static start, which fills a new instance and calls execute.
 * The inner AsyncTask then builds the request and performs the HTTP GET in the background, and on
 * completion hands the result to onQueryResult. The fields are written once before the task starts
 * and only read afterwards, so each query needs its own instance.
 */
package com.torlavio.sdk.realname.protocol;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.realname.data.OnlineInfo;
import com.torlavio.sdk.realname.protocol.base.IOnlineResultListener;
import com.torlavio.sdk.realname.protocol.base.IProtocol;
import com.torlavio.sdk.realname.protocol.base.ProtocolResultParser;
import com.torlavio.sdk.utils.MARHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class OnlineQuery implements IProtocol
{
    private String sessionID;
    private String pi;
    private String userID;
    private IOnlineResultListener listener;

    /**
     * A fresh instance per call keeps concurrent queries from sharing user, pi or session fields;
     * the listener may be null.
     */
    public static void start(String _userID, String _pi, String _sessionID, IOnlineResultListener listener)
    {
        OnlineQuery task = new OnlineQuery();
        task.userID = _userID;
        task.pi = _pi;
        task.sessionID = _sessionID;
        task.listener = listener;
        task.execute();
    }

    @Override
    public void execute()
    {
        OnlineQuery.Task task = new OnlineQuery.Task();
        // On API 11 and above the task runs on a cached thread pool created for this call; older
        // devices fall back to AsyncTask.execute. The user ID is passed as the single task
        // argument.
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
    private OnlineInfo query(String userID)
    {
        try
        {
            // Seconds since the epoch as a decimal string: 12345678 ms becomes "12345" by integer
            // division before concatenation.
            String time = System.currentTimeMillis() / 1000 + "";
            Map<String, String> params = new HashMap<String, String>();
            params.put("gameId", MARSDK.getInstance().getAppID() + "");
            params.put("channelId", MARSDK.getInstance().getCurrChannel() + "");
            params.put("userId", userID);
            params.put("time", time);
            params.put("pi", pi);
            params.put("sessionID", sessionID);
            String realNameType = MARSDK.getInstance().getSDKParams().getString("UNI_REALNAME_TYPE");
            params.put("realNameType", realNameType);

            String queryResult = MARHttpUtils.httpGet(MARSDK.getInstance().getMARServerURL() + "/mobile/realname/queryOnline", params);
            // The parsed OnlineInfo is returned unchanged; an exception anywhere from reading SDK
            // parameters to parsing lands in the catch below and yields null instead.
            return ProtocolResultParser.parseOnlineResult(queryResult);
        }
        catch (Exception e)
        {
            Log.e("MARSDK", "online query protocol exception.", e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the main thread via onPostExecute. A null result, from the parser or from the catch
     * in query, goes to onFailed, and anything else goes to onSuccess; with no listener, nothing
     * is reported.
     */
    private void onQueryResult(OnlineInfo result)
    {
        if (result == null)
        {

            if (listener != null)
            {
                listener.onFailed();
            }
        }
        else
        {
            if (listener != null)
            {
                listener.onSuccess(result);
            }
        }
    }

    @SuppressLint("NewApi")
    class Task extends AsyncTask<String, Void, OnlineInfo>
    {
        @Override
        protected OnlineInfo doInBackground(String[] params)
        {
            String userID = params[0];
            Log.d("MARSDK_UniRealName", "begin online query for real name in plugin...");
            return query(userID);
        }

        @Override
        protected void onPostExecute(OnlineInfo result)
        {
            onQueryResult(result);
        }
    }
}
