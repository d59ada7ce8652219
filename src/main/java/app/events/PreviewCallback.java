package app.events;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.calteza.fast.free.R;
import com.calteza.fast.free.activity.PreviewActivity;
import com.calteza.fast.free.activity.ResultActivity;

import app.adconfig.ActivityState;

import ui.dialog.LoadingDialogFragment;

import util.AnalyticsTracker;

/**
 * In onActivityResult, kind 0 takes an ActivityResult and any other kind takes a Boolean
 * permission result. onChanged ignores kind.
 */
public final class PreviewCallback implements ActivityResultCallback, Observer {
    public final int kind;
    public final PreviewActivity activity;

    @Override
    public void onActivityResult(Object o) { // case 0 opens ResultActivity
        switch(kind) {
            case 0: {
                PreviewActivity activity = this.activity;
                ActivityResult result = (ActivityResult) o;
                int requestNone = PreviewActivity.REQUEST_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // splashDone is cleared on both result paths. It is set true only just before the
                // permission request in onChanged.
                ActivityState.splashDone = false;
                Intent result2 = new Intent(activity, ResultActivity.class);
                result2.putExtra("data", 1);
                activity.startActivity(result2);
                // PreviewActivity is finished after ResultActivity starts, so going back from
                // ResultActivity does not return here.
                activity.finish();
                break;
            }

            default: { // permission request receiver
                PreviewActivity activity = this.activity;
                Boolean grantDone = (Boolean) o;

                int requestNone = PreviewActivity.REQUEST_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(grantDone, "it");
                // Only a grant is forwarded; a denial posts nothing to permissionGranted.
                if (grantDone) {
                    activity.getViewModel().permissionGranted.setValue(grantDone);
                }
                ActivityState.splashDone = false;
            }
        }

    }

    @Override
    public void onChanged(Object o) {

        PreviewActivity activity = this.activity;
        Boolean downloadClicked = (Boolean) o;
        int requestNone = PreviewActivity.REQUEST_NONE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(downloadClicked, "it");
        // True starts the download behind a loading dialog; false requests the permission.
        if (downloadClicked) {
            // show the loading dialog
            String downloading = activity.getString(R.string.downloading);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(downloading, "getString(R.string.downloading)");
            activity.dialog = new LoadingDialogFragment(downloading);
            LoadingDialogFragment loadingDialog = activity.dialog;
            kotlin.jvm.internal.Intrinsics.checkNotNull(loadingDialog);
            loadingDialog.show(activity.getSupportFragmentManager(), "loading");
            AnalyticsTracker.logEvent("detailD");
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
