package com.valvoro.util;

import com.valvoro.R;

import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

/**
 * Text for a failed request: the cause of a call that got no answer, or the message of an
 * answer the server refused.
 */
public class ErrorUtil {

    public static String getErrorStr(Throwable t) {
        if (t instanceof SocketTimeoutException || t instanceof IOException) {
            return StringUtils.getString(R.string.text_no_network);
        }
        return t == null || t.getMessage() == null ? "" : t.getMessage();
    }

    /**
     * The "msg" of the server's error body, else "HTTP" and the status code.
     */
    public static String getErrorStr(Response<?> response) {
        try {
            if (response.errorBody() != null) {
                String msg = new JSONObject(response.errorBody().string()).optString("msg");
                if (!msg.isEmpty()) return msg;
            }
        } catch (Exception ignored) {
        }
        return "HTTP " + response.code();
    }
}
