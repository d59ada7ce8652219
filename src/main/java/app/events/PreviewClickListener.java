/*
 * Handles clicks on PreviewActivity by a kind fixed at construction. Kind 0 closes the screen with
 * its exit transition. Kind 1 shows an applying dialog and runs SetWallpaperAction through
 * doOnLoadAdEndV2. Any other kind refreshes permissionGranted.
 */
package app.events;

import android.os.Build;
import android.view.View;

import com.calteza.fast.free.R;
import com.calteza.fast.free.activity.PreviewActivity;
import com.calteza.fast.free.app.App;

import util.AnalyticsTracker;

import ui.dialog.LoadingDialogFragment;

import viewmodel.PreviewViewModel;

public final class PreviewClickListener implements View.OnClickListener {
    public final int kind;
    public final PreviewActivity activity;

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: {
                activity.finishAfterTransition();
                AnalyticsTracker.logEvent("listReturn");
                break;
            }

            case 1: {
                String applying = activity.getString(R.string.applying);
                activity.dialog = new LoadingDialogFragment(applying);
                activity.dialog.show(activity.getSupportFragmentManager(), "loading");
                AnalyticsTracker.logEvent("detailA");
                activity.doOnLoadAdEndV2(new SetWallpaperAction(activity));
                break;
            }

            default: { // download attempt
                PreviewViewModel vm = activity.getViewModel();
                // On API level 29 and above the value is always true. Below that it is true only
                // when checkSelfPermission returns 0, PERMISSION_GRANTED, for the view model's
                // permission.
                vm.permissionGranted.setValue(Build.VERSION.SDK_INT >= 29
                        || androidx.core.content.ContextCompat.checkSelfPermission(App.getApp().getApplicationContext(), vm.permission) == 0);
            }
        }

    }

    public PreviewClickListener(PreviewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
