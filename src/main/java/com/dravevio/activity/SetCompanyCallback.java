/*
 * Shared no-op receiver for the setCompany script result; the value is ignored.
 */
package com.dravevio.activity;

import android.webkit.ValueCallback;

final class SetCompanyCallback<T> implements ValueCallback<String> {
    public static final SetCompanyCallback INSTANCE = new SetCompanyCallback();

    @Override
    public final void onReceiveValue(String str) {
    }
}
