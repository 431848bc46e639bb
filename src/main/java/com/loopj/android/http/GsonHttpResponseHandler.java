/*
 * Extends the HTTP library's text handler so that each answer reaches onActionMsg with a result
 * code, a parsed model or null, and the message text. Success bodies are parsed with Gson into the
 * response class given at construction; failures are split by whether any HTTP status came back.
 * Progress is split into upload and download by a flag. A posted runnable sets that flag once the
 * response begins, so it changes in the same queue as the progress callbacks.
 */
package com.loopj.android.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.torbedex.casedesign.http.model.response.BaseResponse;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;

import java.io.IOException;

/**
 * Parses a JSON answer into the response class it was built with, and reports every outcome
 * through onActionMsg with a code: 9990 the parsed answer (whatever its Status), 9991 an HTTP
 * error status with the server's message, 9992 an answer that could not be read, 9993 no
 * connection.
 */
public abstract class GsonHttpResponseHandler extends TextHttpResponseHandler {

    protected static final int CODE_OK = 9990;
    protected static final int CODE_SERVER_ERROR = 9991;
    protected static final int CODE_BAD_ANSWER = 9992;
    protected static final int CODE_NO_CONNECTION = 9993;

    /**
     * Fills only fields marked with Expose, so every field the response classes need must carry
     * that annotation.
     */
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private final Class<?> responseClass;

    public GsonHttpResponseHandler(Class<?> responseClass) {
        this.responseClass = responseClass;
    }

    public abstract void onActionMsg(String url, int code, Object model, String message);

    /** Download progress, in bytes. */
    public void onProgress(int current, int count) {
    }

    /** Upload progress, in bytes. */
    public void onUploadProgress(int current, int count) {
    }

    /** Set, in order with the progress messages, once the answer starts to arrive. */
    private boolean receiving;

    @Override
    public void sendResponseMessage(HttpResponse response) throws IOException {
        // Posted rather than set directly, so the flag flips in order with the upload progress
        // messages already queued and no late upload message is taken as download.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                receiving = true;
            }
        });
        super.sendResponseMessage(response);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Before the answer, the progress counts bytes sent; after it, bytes received.
        if (receiving) {
            onProgress((int) bytesWritten, (int) totalSize);
        } else {
            onUploadProgress((int) bytesWritten, (int) totalSize);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Object model;
        try {
            // An empty or null body makes Gson return null, which is reported as 9992 with the raw
            // text.
            model = gson.fromJson(responseString, responseClass);
        } catch (JsonParseException e) {
            model = null;
        }
        if (model == null) {
            // The raw text goes along as the message, so the caller can show or log what arrived.
            onActionMsg(url(), CODE_BAD_ANSWER, null, responseString);
        } else {
            onActionMsg(url(), CODE_OK, model, responseString);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A status of 0 means no HTTP answer came back, so the throwable's message is passed
        // instead of a body.
        if (statusCode == 0) {
            onActionMsg(url(), CODE_NO_CONNECTION, null, throwable == null ? null : throwable.getMessage());
        } else {
            // E.g. a 500 answer whose JSON has ErrorSimple "Sold out" passes "Sold out", while a
            // plain-text body passes that text.
            onActionMsg(url(), CODE_SERVER_ERROR, null, serverMessage(responseString));
        }
    }

    /** The ErrorSimple of a JSON error answer, else its text. */
    private static String serverMessage(String responseString) {
        try {
            BaseResponse res = gson.fromJson(responseString, BaseResponse.class);
            if (res != null && res.ErrorSimple != null) {
                return res.ErrorSimple;
            }
        } catch (JsonParseException e) {
            // not JSON: the text itself is the message
        }
        // Also reached when the body is JSON without ErrorSimple, or when it is null.
        return responseString;
    }

    private String url() {
        return getRequestURI() == null ? null : getRequestURI().toString();
    }
}
