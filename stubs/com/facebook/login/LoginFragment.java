package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/** Stand-in for the Facebook SDK (sign-in; the served SDK lacks the members called): hosts a sign-in; onLoginClientCompleted ends it with the outcome, which becomes its activity's result. */
public class LoginFragment extends Fragment {
    public static void onLoginClientCompleted(LoginFragment fragment, LoginClient.Result outcome) {
        Activity activity = fragment.getActivity();
        if (activity == null || !fragment.isAdded()) return;
        int resultCode = "cancel".equals(outcome.code) ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        // Only the code string goes into the result here; the Facebook SDK puts the whole Result
        // in the intent's extras.
        activity.setResult(resultCode, new Intent().putExtra("code", outcome.code));
        activity.finish();
    }
}
