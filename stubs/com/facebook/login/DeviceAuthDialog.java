package com.facebook.login;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/** Stand-in for the Facebook SDK (sign-in; the served SDK lacks the members called): the device sign-in dialog; cancelButtonClicked is its cancel button's click, which dismisses it. */
public class DeviceAuthDialog extends DialogFragment {
    public static void cancelButtonClicked(DeviceAuthDialog dialog, View view) {
        dialog.dismiss();
    }
}
