/*
 * Routes PreviewActivity callbacks by a kind given at construction. As a result callback, kind 0
 * moves on to ResultActivity and any other kind records a permission result. As an observer, which
 * ignores kind, true starts the save-to-gallery flow behind a loading dialog, and false launches
 * the permission request. ActivityState.splashDone is set true just before that request and reset
 * to false in both result branches.
 */
package app.events;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.calteza.fast.free.R;
import com.calteza.fast.free.activity.PreviewActivity;
import com.calteza.fast.free.activity.ResultActivity;

import app.adconfig.ActivityState;

import ui.dialog.LoadingDialogFragment;

import util.AnalyticsTracker;

public final class PreviewCallback implements ActivityResultCallback, Observer {
    public final int kind;
    public final PreviewActivity activity;

    @Override
    public void onActivityResult(Object output) { // case 0 opens ResultActivity
        switch(kind) {
            case 0: {
                ActivityState.splashDone = false;
                Intent intent = new Intent(activity, ResultActivity.class);
                // Sends data 1 to ResultActivity, then finishes the preview so Back does not
                // return to it.
                intent.putExtra("data", 1);
                activity.startActivity(intent);
                activity.finish();
                break;
            }

            default: { // permission request receiver
                Boolean grantDone = (Boolean) output;
                // A denied permission leaves permissionGranted unchanged. A null output throws
                // NullPointerException on unboxing.
                if (grantDone) {
                    activity.getViewModel().permissionGranted.setValue(grantDone);
                }
                ActivityState.splashDone = false;
            }
        }

    }

    @Override
    public void onChanged(Object value) {
        Boolean downloadClicked = (Boolean) value;
        if (downloadClicked) {
            // show the loading dialog
            String downloading = activity.getString(R.string.downloading);
            activity.dialog = new LoadingDialogFragment(downloading);
            activity.dialog.show(activity.getSupportFragmentManager(), "loading");
            AnalyticsTracker.logEvent("detailD");
            // The save runs only through doOnLoadAdEndV2, after the dialog is already showing.
            activity.doOnLoadAdEndV2(new SaveToGalleryAction(activity));
        } else {
            // request the permission
            ActivityState.splashDone = true;
            activity.permissionLauncher.launch(activity.getViewModel().permission, null);
        }
    }

    public PreviewCallback(PreviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
