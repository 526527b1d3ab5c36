package com.obvoto.careasy.organaffairs.utils;

import android.content.Context;
import android.widget.ProgressBar;

import com.obvoto.careasy.baselib.library.http.HttpAsyncTask;

import java.util.Map;

/**
 * Holds request settings and starts a fresh HttpAsyncTask on each execute call.
 */
public class HttpTask {

    private Context context;
    private String url;
    private Map<String, Object> params;
    private int mode;
    private ProgressBar progressBar;

    public HttpTask(Context context, String url, Map<String, Object> params, int mode, ProgressBar progressBar) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.mode = mode;
        this.progressBar = progressBar;
    }

    public void execute( final HttpAsyncTask.Callback callback){

        HttpAsyncTask task = new HttpAsyncTask(context,progressBar);
        task.setMode(mode);
        task.setCallback(callback);

        // When params is null, only the url is passed.
        if(params!=null){
            task.execute(url,params);
        }else {
            task.execute(url);
        }

    }

}
