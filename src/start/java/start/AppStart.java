/*
 * Runs the app's start as one JUnit test under RobolectricTestRunner with native graphics, so
 * views draw real pixels. main runs only that method, prints failure traces and exits with 0 or 1.
 * Each activity is drawn to a numbered PNG as it leaves the front, and the index screen is drawn
 * at the end.
 */
package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import com.calteza.fast.free.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

/**
 * The app's start on this machine, where Robolectric is its host: the Application from the
 * manifest, then the launcher activity, with the main looper run until the index screen is in
 * front. Each screen that came to the front is saved as a PNG into the folder given as argument.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static void main(String[] args) {
        // Robolectric loads this class again in its sandbox, so the folder travels as a property.
        System.setProperty("app.screens", args.length > 0 ? args[0] : "target/screens");
        Result result = new JUnitCore().run(Request.method(AppStart.class, "start"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.out.println("Screens saved in " + System.getProperty("app.screens"));
        // System.exit ends the JVM even if threads started by Robolectric or the app are still
        // running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        new File(System.getProperty("app.screens")).mkdirs();
        // A one-element array is used because a lambda cannot assign a captured local. The numbers
        // order the files, which are named like 2-IndexActivity.png.
        int[] count = {0};
        AppHost host = new AppHost(activity -> save(activity, ++count[0]));
        host.launch();
        host.runUntil(IndexActivity.class, Duration.ofSeconds(30));
        // The index screen settles and shows its native ad.
        host.run(Duration.ofSeconds(2));
        // The index screen never left the front, so the callback has not saved it, and it gets the
        // next number here.
        save(host.front(), ++count[0]);
    }

    private static void save(Activity activity, int order) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        // Measured and laid out by hand so the decor view has the display's size when drawn,
        // whether or not a layout pass has run.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("app.screens"), order + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Made unchecked so it can leave the Consumer lambda passed to AppHost and fail the
            // test.
            throw new UncheckedIOException(e);
        }
        System.out.println("Screen: " + file.getName());
    }
}
