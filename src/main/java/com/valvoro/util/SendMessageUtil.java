package com.valvoro.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

/**
 * Tells a screen's handler where the finger is on a tide curve. arg1 carries the touch state.
 */
public class SendMessageUtil {

    /**
     * The tide point under the finger ("object") and its date ("type").
     */
    public static void sendMessage(Serializable point, String date, Handler handler, int what, int touch) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", point);
        bundle.putString("type", date);
        send(handler, what, touch, bundle);
    }

    /**
     * Minutes since midnight under the finger ("num"), when there is no tide point.
     */
    public static void sendMessageInt(int minutes, Handler handler, int what, int touch) {
        Bundle bundle = new Bundle();
        bundle.putInt("num", minutes);
        send(handler, what, touch, bundle);
    }

    private static void send(Handler handler, int what, int touch, Bundle bundle) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(what);
        msg.arg1 = touch;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
