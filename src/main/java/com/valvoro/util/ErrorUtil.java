package com.valvoro.util;

import com.valvoro.R;

import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

/**
 * Text for a failed request.
 */
public class ErrorUtil {

    public static String getErrorStr(Throwable t) {
        if (t instanceof SocketTimeoutException || t instanceof IOException) {
            return StringUtils.getString(R.string.text_no_network);
        }
        return t == null || t.getMessage() == null ? "" : t.getMessage();
    }

    /**
     * The server's message of an unsuccessful answer (the "msg" of its JSON body), else its HTTP
     * status.
     */
    public static String getErrorStr(Response<?> response) {
        try {
            String msg = new JSONObject(response.errorBody().string()).optString("msg");
            if (!msg.isEmpty()) {
                return msg;
            }
        } catch (Exception e) {
            // no readable body: the status says it
        }
        return "HTTP " + response.code();
    }
}
