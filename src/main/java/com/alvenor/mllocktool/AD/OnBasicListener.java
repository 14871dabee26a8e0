/*
 * Callback that reports a success flag and a message.
 */
package com.alvenor.mllocktool.AD;

public interface OnBasicListener {

    void result(boolean result, String msg);
}
