/*
 * Forwards each message to a MessageHandler held only through a WeakReference, so this Handler
 * does not keep that handler alive; once it has been collected, incoming messages are silently
 * dropped.
 */
package com.hihonor.uikit.hwadvancednumberpicker.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * HwCommonHandler, handle common messages
 *
 */
public class HwCommonHandler extends Handler {

    public WeakReference handlerRef;

    public HwCommonHandler(MessageHandler handler) {
        handlerRef = new WeakReference(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler handler = (MessageHandler) handlerRef.get();
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }

    public interface MessageHandler {
        void handleMessage(Message msg);
    }
}
