package com.google.android.gms.ads;

import android.app.Activity;

/** Stand-in for Google Mobile Ads, which is not served here: the activity a full-screen ad shows in. */
public class AdActivity extends Activity {
}
