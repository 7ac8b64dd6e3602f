/*
 * Runs HTTP get, post, put, delete, upload and download calls through HttpUtil on AsyncTask
 * background threads, and delivers each response on the main thread in onPostExecute. Most
 * overloads only adapt their arguments: Map or KeyValuePair parameters become strings via
 * HttpUtil.getRequestData, and Handler or broadcast targets become ExecuteCallBack wrappers that
 * parse the body into a Result and send it as a Message or as the "result" extra of an Intent.
 * Calls funnel into five workers: the String-params get, the post that takes an HTTP method, the
 * Map-callback delete, the four-argument uploadFile and the list downloadFile. In the get, post,
 * delete and upload workers, results "-1" to "-4" are treated as failures and never reach the
 * success path. The context field and the two download counters are the only instance state.
 */
package com.lanvevio.anjia.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.controls.Alert;
import com.lanvevio.anjia.models.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AsyncRequestUtil {

    /**
     * Null when the no-argument constructor is used. The get, post and delete workers then skip
     * their Alert, but broadcast callbacks, uploadFile's error alert and post's default error
     * callback use it directly, so those paths need a non-null context.
     */
    private Context context = null;

    public AsyncRequestUtil(){}

    public AsyncRequestUtil(Context ctx){
        this.context = ctx;
    }

    /**
     * Receives the raw response text on the main thread: the body for success callbacks, or one of
     * the codes "-1" to "-4" for error callbacks.
     */
    public interface ExecuteCallBack {
        void callback(String message);
    }

    /**
     * Upload worker: HttpUtil.uploadFile runs in the background with a File built from targetFile
     * and the params map, which the shorter overload passes as null.
     */
    public void uploadFile(String urlStr, Map<String, String> params, String targetFile, final Handler handler, final int what) {
        final String filePath = targetFile;
        AsyncTask<String,Void,String> task = new AsyncTask<String, Void, String>(){
            @Override
            protected String doInBackground(String... thisParams) {
                File file = new File(filePath);
                String result = new HttpUtil().uploadFile(urlStr,params, file);
                return  result;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The four codes are failure results from HttpUtil. For "-2" the Alert shows the
                // request_error text followed by ": -2" for 2000 ms, and the handler receives
                // nothing.
                if(s!=null && ( s.equals("-1")||s.equals("-2")||s.equals("-3")||s.equals("-4") )){
                    Alert.show(context, context.getResources().getString(R.string.request_error) + ": " + s,2000);
                    return;
                }
                if (handler != null) {
                    // With a null handler the response is dropped without being parsed.
                    Result result = JSON.parseObject(s, Result.class);
                    Message message = Message.obtain();
                    message.what = what;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }
        };
        // No execute arguments are needed because urlStr, params and filePath are captured by the
        // task.
        task.execute();
    }

    public void downloadFile(String url, final String savePath){
        downloadFile(url, savePath, null, null);
    }

    public void downloadFile(String url, final String savePath, final ExecuteCallBack callBack){
        downloadFile(url, savePath, null, callBack);
    }

    /**
     * Wraps the URL in a new ArrayList because the list worker removes blank entries in place,
     * which a fixed-size list would not allow.
     */
    public void downloadFile(String url, final String savePath, final ExecuteCallBack perFileCallBack, final ExecuteCallBack allFileCallBack){
        List<String> urls = new ArrayList<>();
        urls.add(url);
        downloadFile(urls, savePath, perFileCallBack, allFileCallBack);
    }

    public void downloadFile(List<String> urls, final String savePath){
        downloadFile(urls, savePath, null, null);
    }

    public void downloadFile(List<String> urls, final String savePath, final ExecuteCallBack callBack){
        downloadFile(urls, savePath, null, callBack);
    }

    /**
     * Download worker: each non-blank URL gets its own AsyncTask writing into savePath. The blank
     * filter modifies the caller's list itself.
     */
    public void downloadFile(List<String> urls, final String savePath, final ExecuteCallBack perFileCallBack, final ExecuteCallBack allFileCallBack){
        // Iterating backwards keeps removals from shifting entries not yet visited. For ["a", " ",
        // null], index 2 and then index 1 are removed, leaving ["a"].
        for(int i =urls.size() - 1; i>=0; i--){
            if(urls.get(i) == null || urls.get(i).trim().equals("")){
                urls.remove(i);
            }
        }
        // The counters are reset on each call and shared by every task of this instance, so one
        // instance should run one batch at a time. If no URLs are left after filtering, no task
        // starts and allFileCallBack is never called.
        filesCount = urls.size();
        downloadedCount = 0;
        for(String url : urls) {
            AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... params) {
                    String targetUrl = params[0];
                    HttpUtil http = new HttpUtil();
                    return http.downloadFile(targetUrl, savePath);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // The per-file callback receives HttpUtil.downloadFile's return value
                    // unchanged; no error-code check is made here.
                    if (perFileCallBack != null) {
                        perFileCallBack.callback(s);
                    }
                    // onPostExecute runs on the main thread, so increments from different tasks do
                    // not interleave. With three URLs, the third completion makes the two counts
                    // equal.
                    downloadedCount++;
                    if (downloadedCount == filesCount) {
                        if (allFileCallBack != null) {
                            // Only the result of the last file to finish is passed on, not a
                            // summary of the batch.
                            allFileCallBack.callback(s);
                        }
                    }
                }
            };
            // The URL reaches doInBackground as params[0].
            task.execute(url);
        }
    }

    private  int filesCount = 0;
    private  int downloadedCount = 0;

    /**
     * Passes a null params map to the upload worker.
     */
    public void uploadFile(String url, String targetFile, Handler handler, int what){
        uploadFile(url, null, targetFile, handler, what);
    }

    /**
     * The casts pick one overload among several whose second argument could be null. This chain
     * ends at the String-params worker with both callbacks null, so the response is discarded and
     * failures raise an Alert when a context exists.
     */
    public void get(String url){
        get(url, (Map<String,String>)null);
    }

    public void get(String url, Map<String,String> params){
        get(url, params, (ExecuteCallBack)null);
    }

    /**
     * Broadcast variant with no query parameters.
     */
    public void get(String url, String broadcastReceiverAction, boolean isReqOnErrSendStatus){
        get(url, (String)null, broadcastReceiverAction, isReqOnErrSendStatus);
    }

    /**
     * Goes through the boolean overload with false, so no error callback is installed and failures
     * show an Alert.
     */
    public void get(String url, ExecuteCallBack callBack) {
        get(url, (String) null, callBack, false);
    }

    /**
     * HttpUtil.getRequestData turns the map into the parameter string that the worker later
     * prefixes with "?".
     */
    public void get(String url, Map<String,String> params, final String broadcastReceiverAction){
        get(url, HttpUtil.getRequestData(params), broadcastReceiverAction, false);
    }

    public void get(String url, Map<String,String> params, final String broadcastReceiverAction, boolean isReqOnErrSendStatus){
        get(url, HttpUtil.getRequestData(params), broadcastReceiverAction, isReqOnErrSendStatus);
    }

    /**
     * Handler variant with no parameters and no failure message.
     */
    public void get(String url, Handler handler, int what){
        get(url, (String)null, handler, what);
    }

    public void get(String url, Map<String,String> params, Handler handler, int what){
        get(url, HttpUtil.getRequestData(params), handler, what);
    }

    /**
     * false means failures raise an Alert instead of sending a Message.
     */
    public void get(String url, String params, Handler handler, int what){
        get(url, params, handler, what, false);
    }

    public void get(String url, Map<String,String> params, final Handler handler, final int what, boolean isReqOnErrSendStatus){
        get(url, HttpUtil.getRequestData(params), handler, what, isReqOnErrSendStatus);
    }


    /**
     * Broadcast adapter: a successful body is parsed into a Result and sent as the "result" extra
     * of an Intent with the given action.
     */
    public void get(String url, String params, String broadcastReceiverAction, boolean isReqOnErrSendStatus){
        final String action = broadcastReceiverAction;

        ExecuteCallBack errCallback = null;
        // Without this flag errCallback stays null and the worker shows an Alert on failure. With
        // it, receivers get a Result whose status is -65535, and the actual error code is dropped.
        if(isReqOnErrSendStatus){
            errCallback = new ExecuteCallBack() {
                @Override
                public void callback(String message) {
                    Intent intent = new Intent(action);
                    Result result = new Result();
                    result.setStatus(-65535);
                    intent.putExtra("result", result);
                    context.sendBroadcast(intent);
                }
            };
        }

        //--------- broadcast -----------
        ExecuteCallBack callBack = new ExecuteCallBack() {
            @Override
            public void callback(String message) {
                Result result = JSON.parseObject(message,Result.class);
                Intent intent = new Intent(action);
                intent.putExtra("result", result);
                context.sendBroadcast(intent);
            }
        };
        get(url, params, callBack,errCallback);
    }

    /**
     * The Message's what defaults to 0.
     */
    public void get(String url, Handler handler, boolean isReqOnErrSendStatus) {
        get(url, handler, 0, isReqOnErrSendStatus);
    }

    public void get(String url, Handler handler, int handleWhat, boolean isReqOnErrSendStatus) {
        get(url, (String) null, handler, handleWhat, isReqOnErrSendStatus);
    }

    public void get(String url, String params, Handler handler, boolean isReqOnErrSendStatus){
        get(url, params, handler, 0, isReqOnErrSendStatus);
    }

    /**
     * Handler adapter: success sends the parsed Result, and when the flag is set failure sends a
     * new Result with status -65535. Both messages carry handleWhat as what.
     */
    public void get(String url, String params, final Handler handler, final int handleWhat, boolean isReqOnErrSendStatus) {

        ExecuteCallBack errCallback = null;
        if (isReqOnErrSendStatus) {
            errCallback = new ExecuteCallBack() {
                @Override
                public void callback(String message) {
                    // A null handler makes both callbacks do nothing.
                    if (handler != null) {
                        Result result = new Result();
                        result.setStatus(-65535);
                        Message message2 = Message.obtain();
                        message2.what = handleWhat;
                        message2.obj = result;
                        handler.sendMessage(message2);
                    }
                }
            };
        }

        ExecuteCallBack callBack = new ExecuteCallBack() {
            @Override
            public void callback(String message) {
                if (handler != null) {
                    Result result = JSON.parseObject(message, Result.class);
                    Message message2 = Message.obtain();
                    message2.what = handleWhat;
                    message2.obj = result;
                    handler.sendMessage(message2);
                }
            }
        };
        get(url, params, callBack, errCallback);
    }


    /**
     * The map is converted and forwarded to the boolean overload below.
     */
    public void get(String url, Map<String,String> params, ExecuteCallBack callBack, boolean isReqOnErrSendStatus){
        get(url, HttpUtil.getRequestData(params),callBack, isReqOnErrSendStatus);
    }

    /**
     * Unlike the broadcast and Handler adapters, failures here go to the fixed action
     * "ACTION.SERVER.ERROR" with an int "status" extra of -65535, while success still goes to the
     * caller's callback.
     */
    public void get(String url, String params, ExecuteCallBack callBack, boolean isReqOnErrSendStatus){
        ExecuteCallBack errCallback02 = null;
        if (isReqOnErrSendStatus) {
            errCallback02 = new ExecuteCallBack() {
                @Override
                public void callback(String message) {
                    Intent intent = new Intent("ACTION.SERVER.ERROR");
                    intent.putExtra("status", -65535);
                    context.sendBroadcast(intent);
                }
            };
        }
        get(url, params, callBack, errCallback02);
    }

    public void get(String url, Map<String,String> params, ExecuteCallBack callBack){
        get(url, params, callBack, null);
    }

    public void get(String url, Map<String,String> params, final ExecuteCallBack allFileCallBack, final ExecuteCallBack errorCallBack){
        get(url, HttpUtil.getRequestData(params),allFileCallBack, errorCallBack);
    }

    public void get(String url, final ExecuteCallBack allFileCallBack, final ExecuteCallBack errorCallBack){
        get(url, (String)null, allFileCallBack, errorCallBack);
    }

    /***
     * get执行
     * @param url 请求地址
     * @param params 请求时的参数
     * @param allFileCallBack 请求结果的处理方法
     * @param errorCallBack 请求出错时的处理方法
     */
    public void get(String url, String params, final ExecuteCallBack allFileCallBack, final ExecuteCallBack errorCallBack){
        // Turns params into a query suffix: "id=5", "/id=5" and "\id=5" all become "?id=5", and
        // null or whitespace becomes empty so the URL is used unchanged.
        if(!StringUtil.isNullOrWhiteSpace(params)){
            if(params.startsWith("/") || params.startsWith("\\")){
                params = "?"+params.substring(1);
            }else{
                params = "?"+params;
            }
        }else{
            params = "";
        }
        final String tmpParams = params;
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... thisParams) {
                String targetUrl = thisParams[0];
                HttpUtil http = new HttpUtil();
                // HttpUtil.getString receives the full URL, query included.
                return http.getString(targetUrl);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Any other value, null included, counts as success and goes to allFileCallBack.
                if (s != null && (s.equals("-1") || s.equals("-2") || s.equals("-3") || s.equals("-4"))) {
                    // error occur
                    if(errorCallBack!=null){
                        // A supplied error callback replaces the Alert rather than adding to it.
                        errorCallBack.callback(s);
                    }else {
                        // With neither an error callback nor a context, the failure is dropped
                        // without notice.
                        if(context != null) {
                            Alert.show(context, context.getResources().getString(R.string.request_error) + ": " + s, 2000);
                        }
                    }
                    return;
                }
                if (allFileCallBack != null) {
                    allFileCallBack.callback(s);
                }
            }
        };
        // The normalised suffix is appended here, so this worker sends params only in the URL.
        task.execute(url+tmpParams);
    }

    /*Post*/
    public void post(String url) {
        // With a null callback the body is discarded, but the String-callback overload still
        // installs the Alert error callback.
        post(url, (String) null, (ExecuteCallBack) null);
    }

    public void post(String url, Map<String,String> params){
        post(url, params, (ExecuteCallBack)null);
    }

    public void post(String url, ExecuteCallBack callBack) {
        post(url, (String) null, callBack);
    }

    public void post(String url, List<HttpUtil.KeyValuePair> params, final String broadcastReceiverAction){
        post(url, HttpUtil.getRequestData(params),broadcastReceiverAction);
    }

    /**
     * Handler adapter for KeyValuePair lists. The handler is used without a null check, so it must
     * be non-null.
     */
    public void post(String url, final List<HttpUtil.KeyValuePair> params, final Handler handler,final int handleWhat) {
        ExecuteCallBack callBack = new ExecuteCallBack() {
            @Override
            public void callback(String message) {
                Result result = JSON.parseObject(message, Result.class);
                Message message2 = Message.obtain();
                message2.what = handleWhat;
                message2.obj = result;
                handler.sendMessage(message2);
            }
        };
        post(url, HttpUtil.getRequestData(params), callBack);
    }

    /**
     * The Message's what defaults to 0.
     */
    public void post(String url, final List<HttpUtil.KeyValuePair> params, final Handler handler){
        post(url, params, handler, 0);
    }

    public void post(String url, Map<String,String> params, final String broadcastReceiverAction){
        post(url, HttpUtil.getRequestData(params),broadcastReceiverAction);
    }

    /**
     * Same Handler adapter for a map; the handler must be non-null.
     */
    public void post(String url, Map<String,String> params, final Handler handler,final int handleWhat) {
        ExecuteCallBack callBack = new ExecuteCallBack() {
            @Override
            public void callback(String message) {
                Result result = JSON.parseObject(message, Result.class);
                Message message2 = Message.obtain();
                message2.what = handleWhat;
                message2.obj = result;
                handler.sendMessage(message2);
            }
        };
        post(url, HttpUtil.getRequestData(params), callBack);
    }

    public void post(String url, Map<String,String> params, final Handler handler){
        post(url, params, handler, 0);
    }

    /**
     * Broadcast adapter: the body is parsed into a Result and sent as the "result" extra under the
     * given action, so the context must be non-null.
     */
    public void post(String url, String params, final String broadcastReceiverAction){

        //--------- broadcast -----------
        final String action = broadcastReceiverAction;
        ExecuteCallBack callBack = new ExecuteCallBack() {
            @Override
            public void callback(String message) {
                Result result = JSON.parseObject(message, Result.class);
                Intent intent = new Intent(action);
                intent.putExtra("result", result);
                context.sendBroadcast(intent);
            }
        };

        post(url, params, callBack);
    }

    /***
     * 创建一个请求，并将返回值使用handle处理
     * @param url 请求地址
     * @param params 请求参数
     * @param handler 请求返回后的处理类
     * @param handleWhat 处理类中将接受的消息
     */
    public void post(String url, String params, final Handler handler, final int handleWhat) {
        // The handler must be non-null here too, since the callback sends to it without a check.
        post(url, params, new ExecuteCallBack() {
            @Override
            public void callback(String message) {
                Result result = JSON.parseObject(message, Result.class);
                Message message2 = Message.obtain();
                message2.what = handleWhat;
                message2.obj = result;
                handler.sendMessage(message2);
            }
        });
    }

    public void post(String url, String params, final Handler handler) {
        post(url, params, handler, 0);
    }



    public void post(String url, List<HttpUtil.KeyValuePair> params, ExecuteCallBack callBack) {
        post(url, HttpUtil.getRequestData(params), callBack);
    }

    public void post(String url, Map<String,String> params, ExecuteCallBack callBack){
        post(url, HttpUtil.getRequestData(params), callBack);
    }

    /**
     * Each overload that reaches this one gets an error callback that shows the Alert, using the
     * context without the null check that the worker makes.
     */
    public void post(String url, String params, ExecuteCallBack callBack){
        final ExecuteCallBack cb = callBack;
        ExecuteCallBack errorCallBack = new ExecuteCallBack() {
            @Override
            public void callback(String message) {
                Alert.show(context, context.getResources().getString(R.string.request_error) + ": " + message,2000);
            }
        };
        post(url, params, cb, errorCallBack);
    }

    public void post(String url, List<HttpUtil.KeyValuePair> params, ExecuteCallBack allFileCallBack, ExecuteCallBack errorCallBack) {
        post(url, HttpUtil.getRequestData(params), allFileCallBack, errorCallBack);
    }

    public void post(String url, Map<String,String> params, ExecuteCallBack allFileCallBack, ExecuteCallBack errorCallBack) {
        post(url, HttpUtil.getRequestData(params), allFileCallBack, errorCallBack);
    }

    /**
     * Sets the method to "POST". put and the String delete call the worker directly with "PUT" or
     * "DELETE".
     */
    public void post(String url, String params, ExecuteCallBack allFileCallBack, ExecuteCallBack errorCallBack){
        post(url, params, "POST", allFileCallBack, errorCallBack);
    }

    /**
     * Post worker for POST, PUT and DELETE: HttpUtil.postRequest receives the url, the params
     * string as given with no "?" prefix, and the method.
     */
    public void post(String url, final String params, final String method, final ExecuteCallBack allFileCallBack, final ExecuteCallBack errorCallBack){
        AsyncTask<String,Void,String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... thisParams) {
                String targetUrl = thisParams[0];
                HttpUtil http = new HttpUtil();
                return http.postRequest(targetUrl, params,method);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Same error-code rule as get: the codes go to errorCallBack or an Alert, and
                // everything else goes to allFileCallBack.
                if(s!=null && ( s.equals("-1")||s.equals("-2")||s.equals("-3")||s.equals("-4") )){
                    // error occur
                    if(errorCallBack!=null){
                        errorCallBack.callback(s);
                    }else {
                        if(context != null) {
                            Alert.show(context, context.getResources().getString(R.string.request_error) + ": " + s, 2000);
                        }
                    }
                    return;
                }
                if (allFileCallBack != null) {
                    allFileCallBack.callback(s);
                }
            }
        };
        // Only the URL travels through execute; params and method are captured by the task.
        task.execute(url);
    }

    /*Put*/
    public void put(String url, Map<String,String> params){
        // With a null callback the response is discarded, and with no error callback, failures
        // show an Alert when a context exists.
        put(url, params, (ExecuteCallBack)null);
    }

    public void put(String url, Map<String,String> params, final ExecuteCallBack allFileCallBack){
        put(url, HttpUtil.getRequestData(params), allFileCallBack);
    }

    /***
     * 新建一个Put请求，并将返回值使用handle处理
     * @param url 请求地址
     * @param params 请求参数
     * @param handler 请求返回后的处理类
     * @param handleWhat 处理类中将接受的消息
     */
    public void put(String url, Map<String,String> params, final Handler handler,final int handleWhat) {
        // Unlike the post Handler adapters, a null handler is tolerated here and the response is
        // dropped.
        put(url, HttpUtil.getRequestData(params), new ExecuteCallBack() {
            @Override
            public void callback(String message) {
                if(handler!=null) {
                    Result result = JSON.parseObject(message, Result.class);
                    Message message2 = Message.obtain();
                    message2.what = handleWhat;
                    message2.obj = result;
                    handler.sendMessage(message2);
                }
            }
        });
    }

    /***
     * 新建一个Put请求
     * @param url 请求地址
     * @param params 请求参数
     * @param allFileCallBack 请求结果的处理方法
     */
    public void put(String url, String params,final ExecuteCallBack allFileCallBack){
        // Goes through the post worker with method "PUT" and no error callback, so failures fall
        // back to the Alert.
        post(url, params, "PUT", allFileCallBack, null);
    }

    /*Delete*/

    public void delete(String url) {
        // The casts select the Map-callback delete worker, which here sends no parameters and
        // discards the response.
        delete(url, (Map<String,String>)null, (ExecuteCallBack)null);
    }

    public void delete(String url, Map<String,String> params){
        delete(url, params, (ExecuteCallBack)null);
    }

    /**
     * Broadcast adapter; the context must be non-null when the response arrives.
     */
    public void delete(String url, Map<String,String> params, final String action){
        delete(url, params, new ExecuteCallBack() {
            @Override
            public void callback(String message) {
                Result result = JSON.parseObject(message, Result.class);
                Intent intent = new Intent(action);
                intent.putExtra("result", result);
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * Map-based delete worker: the map goes unchanged to HttpUtil.deleteString instead of becoming
     * a string. Failures can only show an Alert, because there is no error callback.
     */
    public void delete(String url, Map<String, String> tmpParams, final ExecuteCallBack allFileCallBack) {
        AsyncTask<String,Void,String> task = new AsyncTask<String, Void, String>() {


            @Override
            protected String doInBackground(String... thisParams) {
                String targetUrl = thisParams[0];
                HttpUtil http = new HttpUtil();
                return http.deleteString(targetUrl, tmpParams);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The codes "-1" to "-4" never reach allFileCallBack.
                if (s != null && (s.equals("-1") || s.equals("-2") || s.equals("-3") || s.equals("-4"))) {
                    // error occur
                    if(context != null) {
                        Alert.show(context, context.getResources().getString(R.string.request_error) + ": " + s, 2000);
                    }
                    return;
                }
                if (allFileCallBack != null) {
                    allFileCallBack.callback(s);
                }
            }
        };
        task.execute(url);
    }

    /**
     * Converting params to a string here sends this overload to the String delete, that is the
     * post worker with "DELETE", not the Map worker above. The handler must be non-null.
     */
    public void delete(String url, Map<String, String> params, final Handler handler, final int handleWhat) {
        delete(url, HttpUtil.getRequestData(params), new ExecuteCallBack() {
            @Override
            public void callback(String message) {
                Result result = JSON.parseObject(message, Result.class);
                Message message2 = Message.obtain();
                message2.what = handleWhat;
                message2.obj = result;
                handler.sendMessage(message2);
            }
        });
    }

    /***
     * 新建一个Delete请求
     * @param url 请求地址
     * @param params 请求参数
     * @param allFileCallBack 请求结果的处理方法
     */
    public void delete(String url, String params,final ExecuteCallBack allFileCallBack){
        // Sends DELETE through the post worker, with the params string as the request data and an
        // Alert on failure.
        post(url, params, "DELETE", allFileCallBack, null);
    }


}
