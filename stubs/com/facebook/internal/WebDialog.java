package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** Stand-in for the Facebook SDK (sign-in; the served SDK lacks the members called): the web sign-in dialog; closeButtonClicked is its close button's click, which cancels it. */
public class WebDialog extends Dialog {
    public WebDialog(Context context) {
        super(context);
    }

    public static void closeButtonClicked(WebDialog dialog, View view) {
        dialog.cancel();
    }
}
