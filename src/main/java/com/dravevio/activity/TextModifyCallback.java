/*
 * Shared no-op receiver for the textModify script result; the value is ignored.
 */
package com.dravevio.activity;

import android.webkit.ValueCallback;

final class TextModifyCallback<T> implements ValueCallback<String> {
    public static final TextModifyCallback INSTANCE = new TextModifyCallback();

    @Override
    public final void onReceiveValue(String str) {
    }
}
