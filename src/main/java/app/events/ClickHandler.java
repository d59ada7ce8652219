/*
 * Sends view clicks to one of six screen or dialog targets through a single listener class. Each
 * constructor sets kind to match the static type of its argument. onClick switches on kind and
 * casts target back to that type, so the two fields agree for every instance. Depending on kind, a
 * click starts or finishes an activity, passes the view to an adapter callback, or hands off to a
 * dialog's static button handler.
 */
package app.events;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calteza.fast.free.activity.IndexActivity;
import com.calteza.fast.free.activity.MainActivity;
import com.calteza.fast.free.activity.ResultActivity;
import com.facebook.internal.WebDialog;
import com.facebook.login.DeviceAuthDialog;

import app.gallery.WallpaperAdapter;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: { // IndexActivity
                IndexActivity activity = (IndexActivity) target;
                // Passes 0 and false to launchMainActivity. MultiCallback calls the same method
                // with 1 and true after an accepted activity result.
                activity.launchMainActivity(0, false);
                break;
            }

            case 1: { // MainActivity
                MainActivity activity = (MainActivity) target;
                // Throws NullPointerException before any navigation if the view model is missing.
                Objects.requireNonNull(activity.getViewModel());
                Intent intent = new Intent(activity, IndexActivity.class);
                // IndexActivity receives the extra back set to true.
                intent.putExtra("back", true);
                activity.startActivity(intent);
                // Finishing after starting IndexActivity removes MainActivity from the back stack.
                activity.finish();
                break;
            }

            case 2: { // ResultActivity
                Activity activity = (ResultActivity) target;
                activity.finish();
                break;
            }

            case 3: { // WallpaperAdapter
                final WallpaperAdapter adapter = (WallpaperAdapter) target;
                Function1 onItemClick = adapter.getOnItemClick();
                // A null callback makes the click do nothing.
                if (onItemClick != null) {
                    onItemClick.invoke(view);
                }
                break;
            }

            case 4: WebDialog.closeButtonClicked((WebDialog) target, view); break;
            // Any kind other than 0 to 4 lands here, and only the DeviceAuthDialog constructor
            // sets such a value.
            default: DeviceAuthDialog.cancelButtonClicked((DeviceAuthDialog) target, view);
        }
    }

    public ClickHandler(IndexActivity target) {
        kind = 0;
        this.target = target;
    }

    public ClickHandler(MainActivity target) {
        kind = 1;
        this.target = target;
    }

    public ClickHandler(ResultActivity target) {
        kind = 2;
        this.target = target;
    }

    public ClickHandler(WallpaperAdapter target) {
        kind = 3;
        this.target = target;
    }

    public ClickHandler(WebDialog target) {
        kind = 4;
        this.target = target;
    }

    public ClickHandler(DeviceAuthDialog target){
        kind = 5;
        this.target = target;
    }
}
