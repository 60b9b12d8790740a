package com.valvoro.util;

import com.valvoro.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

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
}
