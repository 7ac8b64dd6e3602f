/*
 * Wraps HTTP calls in AsyncTasks: each public method ends in request (POST, PUT, DELETE),
 * requestGet, downloadFileList or uploadFile. Their background step calls HttpUtil, and their
 * onPostExecute runs the callbacks on the main thread. In request and requestGet, a response equal
 * to one of four error strings goes to the failure callback, or else to a delayed dialog built
 * from context. Any other response, null included, goes to the success callback. The *ForResult
 * variants parse the body with fastjson into Result and send it to a Handler as a Message carrying
 * the caller's what.
 */
package com.lanvevio.anjia.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.dialog.AlertDialogHelper;
import app.util.DateUtils;

public class ApiClient {
    /**
     * Used only to build error dialogs. request and requestGet skip the dialog when it is null,
     * but post's default failure callback and uploadFile read it without a check, so those need
     * the Context constructor.
     */
    public Context context;
    // 计划总数
    public int totalCount = 0;
    // 完成数
    public int doneCount = 0;

    public ApiClient() {
    }

    public interface ResponseCallback {
        void onResult(String response);
    }

    /**
     * method is handed to HttpUtil.postRequest as is; delete, put and postWithErrorCallback pass
     * "DELETE", "PUT" and "POST". The background step takes the URL from execute's argument, while
     * params and both callbacks are captured from this call.
     */
    public void request(final String url, final String params, final String method, final ResponseCallback successCallback, final ResponseCallback failureCallback) {
        AsyncTask<String, Void, String> postTask = new AsyncTask<String, Void, String>() {
            @Override
            public String doInBackground(String... urlStr) {
                String urlToUse = urlStr[0];
                HttpUtil httpUtil = new HttpUtil();
                return httpUtil.postRequest(urlToUse, params, method);
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                // Only these four exact strings count as failure. A null result or any other body,
                // including an error body sent by the server, falls through to successCallback.
                if (result != null && (result.equals("-502") || result.equals("-501") || result.equals("-404") || result.equals("-500"))) {
                    if (null != failureCallback) {
                        failureCallback.onResult(result);
                    } else if (context != null) {
                        AlertDialogHelper.showMessageDelayed(context, context.getResources().getString(R.string.request_error) + ": " + result, 2000L);
                    }
                    return;
                }
                if (null != successCallback) {
                    successCallback.onResult(result);
                }
            }
        };
        postTask.execute(url);
    }

    /**
     * The callback named failureCallback fills request's success slot and null fills its failure
     * slot. So it receives every non-error response, and the four error strings end in the context
     * dialog, or nowhere if context is null.
     */
    public void delete(final String url, final String params, final ResponseCallback failureCallback) {
        request(url, params, "DELETE", failureCallback, null);
    }

    public void deleteForResult(final String url, final Map<String, String> params, final Handler handler, final int what) {
        delete(url, HttpUtil.getRequestData(params), new ResponseCallback() {
            @Override
            public void onResult(String response) {
                // handler is used without a null check here, unlike getForResultWithFailure and
                // putForResult, so callers must pass one.
                com.lanvevio.anjia.models.Result result = JSON.parseObject(response, com.lanvevio.anjia.models.Result.class);
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * The single callback becomes the final callback, so for one URL it runs once with that
     * download's result.
     */
    public void downloadFile(final String url, final String savePath, final ResponseCallback callback) {
        this.downloadFileWithCallbacks(url, savePath, null, callback);
    }

    public void downloadFileWithCallbacks(final String url, final String savePath, final ResponseCallback successCallback, final ResponseCallback finalCallack) {
        // A fresh mutable list is built because downloadFileList removes entries from the list it
        // is given.
        List<String> urls = new ArrayList<>();
        urls.add(url);
        downloadFileList(urls, savePath, successCallback, finalCallack);
    }

    public void downloadFileList(final List<String> urls, final String savePath, final ResponseCallback successCallback, final ResponseCallback finalCallack) {
        // Null or blank entries are removed from the caller's list in place. Walking from the end
        // keeps the indices of unvisited entries valid after each remove.
        for (int i = urls.size() - 1; i >= 0; i--) {
            if (urls.get(i) == null || urls.get(i).trim().equals("")) {
                urls.remove(i);
            }
        }
        // The counters live on the instance, so each batch needs its own ApiClient, as every
        // caller makes one. With an empty list no task starts, so finalCallack is posted to the
        // main thread at once, where a download would have called it.
        totalCount = urls.size();
        doneCount = 0;
        if (totalCount == 0 && null != finalCallack) {
            new Handler(Looper.getMainLooper()).post(() -> finalCallack.onResult(null));
        }
        for (String url : urls) {
            new AsyncTask<String, Void, String>() {
                @Override
                public String doInBackground(String... urlParam) {
                    HttpUtil httpUtil = new HttpUtil();
                    // The file name is the last path segment cut at its last '!'. For example
                    // ".../p/a.jpg!thumb" gives "a.jpg". A segment without '!' is used whole.
                    String ext = urlParam[0].substring(urlParam[0].lastIndexOf("/") + 1);
                    if (ext.lastIndexOf("!") >= 0) {
                        ext = ext.substring(0, ext.lastIndexOf("!"));
                    }
                    return httpUtil.downloadFile(urlParam[0], savePath + File.separator + ext);
                }

                @Override
                public void onPostExecute(String result) {
                    super.onPostExecute(result);
                    if (null != successCallback) {
                        successCallback.onResult(result);
                    }
                    // onPostExecute runs on the main thread, so these increments never overlap.
                    // finalCallack fires once, when the batch's last task finishes, and receives
                    // only the result of whichever task finished last.
                    doneCount++;
                    if (doneCount == totalCount) {
                        if (null != finalCallack) {
                            finalCallack.onResult(result);
                        }
                    }
                }
            }.execute(url);
        }
    }

    /**
     * With null params, requestGet adds no query string. errorRequired picks whether the four
     * error strings reach the handler or the dialog.
     */
    public void getForResult(final String url, final Handler handler, final int what, final boolean errorRequired) {
        getForResultWithFailure(url, null, handler, what, errorRequired);
    }

    public void getForResultWithParams(final String url, final String params, final Handler handler, final int what) {
        getForResultWithFailure(url, params, handler, what, false);
    }

    /**
     * With errorRequired, the handler also learns of the four error strings, as a Result whose
     * status is -65535. Without it, the failure callback is null, so requestGet falls back to the
     * context dialog and the handler gets no message.
     */
    public void getForResultWithFailure(final String url, final String params, final Handler handler, final int what, final boolean errorRequired) {
        requestGet(url, params, new ResponseCallback() {
            @Override
            public void onResult(String response) {
                if (handler != null) {
                    com.lanvevio.anjia.models.Result result = JSON.parseObject(response, com.lanvevio.anjia.models.Result.class);
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        }, errorRequired ? new ResponseCallback() {
            @Override
            public void onResult(String response) {
                // 网络错误
                if (handler != null) {
                    com.lanvevio.anjia.models.Result result = new com.lanvevio.anjia.models.Result();
                    result.setStatus(-65535);
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        } : null);
    }

    public void requestGet(final String url, final String params, final ResponseCallback successCallback, final ResponseCallback failureCallback) {
        // Builds the query suffix: a leading '/' or '\' in params is replaced by '?', otherwise
        // '?' is prepended. For example "/id=3" and "id=3" both give "?id=3". A blank or null
        // params gives no suffix, so url is requested unchanged.
        String paramString = "";
        if (!DateUtils.isBlankOrNull(params)) {
            if (params.startsWith("/") || params.startsWith("\\")) {
                paramString = "?" + params.substring(1);
            } else {
                paramString += "?" + params;
            }
        }
        AsyncTask<String, Void, String> getTask = new AsyncTask<String, Void, String>() {
            @Override
            public String doInBackground(String... urlStr) {
                String urlToUse = urlStr[0];
                HttpUtil httpUtil = new HttpUtil();
                return httpUtil.getString(urlToUse);
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null && (result.equals("-502") || result.equals("-501") || result.equals("-404") || result.equals("-500"))) {
                    if (null != failureCallback) {
                        failureCallback.onResult(result);
                    } else if (context != null) {
                        AlertDialogHelper.showMessageDelayed(context, context.getResources().getString(R.string.request_error) + ": " + result, 2000L);
                    }
                    return;
                }
                if (null != successCallback) {
                    successCallback.onResult(result);
                }
            }
        };
        getTask.execute(url + paramString);
    }

    public void getForResultWithMap(final String url, final Map<String, String> params, final Handler handler, final int what) {
        getForResultWithParams(url, HttpUtil.getRequestData(params), handler, what);
    }

    /**
     * The default failure callback always shows the dialog and reads context without a null check,
     * so post needs a client built with a Context.
     */
    public void post(final String url, final String params, final ResponseCallback successCallback) {
        this.postWithErrorCallback(url, params, successCallback, new ApiClient.ResponseCallback() {
            @Override
            public void onResult(String result) {
                AlertDialogHelper.showMessageDelayed(context, context.getResources().getString(R.string.request_error) + ": " + result, 2000L);
            }
        });
    }

    public void postWithErrorCallback(final String url, final String params, final ApiClient.ResponseCallback successCallback, final ApiClient.ResponseCallback failureCallback) {
        request(url, params, "POST", successCallback, failureCallback);
    }

    public void postForResult(final String url, final Map<String, String> params, final Handler handler, final int what) {
        // handler must be non-null: the success callback sends to it without a check.
        post(url, HttpUtil.getRequestData(params), new ResponseCallback() {
            @Override
            public void onResult(String response) {
                com.lanvevio.anjia.models.Result result = JSON.parseObject(response, com.lanvevio.anjia.models.Result.class);
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * As in delete, the given callback goes into request's success slot, so it gets every
     * non-error response.
     */
    public void put(final String url, final String params, final ResponseCallback failureCallback) {
        request(url, params, "PUT", failureCallback, null);
    }

    public void putForResult(final String url, final Map<String, String> params, final Handler handler, final int what) {
        ApiClient client = this;
        client.put(url, HttpUtil.getRequestData(params), new ResponseCallback() {
            @Override
            public void onResult(String response) {
                if (null != handler) {
                    com.lanvevio.anjia.models.Result result = JSON.parseObject(response, com.lanvevio.anjia.models.Result.class);
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Unlike the other calls, errors never reach the handler: the four error strings only show the
     * dialog, which needs context. execute() passes no arguments because url, params and filePath
     * are all captured.
     */
    public void uploadFile(final String url, final Map<String, String> params, final String filePath, final Handler handler, final int what) {
        AsyncTask<String, Void, String> uploadTask = new AsyncTask<String, Void, String>() {
            @Override
            public String doInBackground(String... voids) {
                File file = new File(filePath);
                HttpUtil httpUtil = new HttpUtil();
                return httpUtil.uploadFile(url, params, file);
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null && (result.equals("-502") || result.equals("-501") || result.equals("-404") || result.equals("-500"))) {
                    AlertDialogHelper.showMessageDelayed(context, context.getResources().getString(R.string.request_error) + ": " + result, 2000L);
                    return;
                }
                if (handler != null) {
                    com.lanvevio.anjia.models.Result r = JSON.parseObject(result, com.lanvevio.anjia.models.Result.class);
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.obj = r;
                    handler.sendMessage(msg);
                }
            }
        };
        uploadTask.execute();
    }

    /**
     * Use this constructor whenever error dialogs may be shown; the no-argument one leaves context
     * null.
     */
    public ApiClient(Context context) {
        this.context = context;
    }
}
