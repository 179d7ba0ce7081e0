/*
 * Starts the app under Robolectric the way a launcher would, and captures what ends up on screen.
 * It starts the shared local web-reports server, resolves the package's launcher activity and
 * builds it through setup. It then idles the main looper in steps until that activity starts
 * another one or a dialog appears. If another activity was started, that one is built the same
 * way, and the showing activity's decor view is drawn into a PNG under target. main runs the
 * single test through JUnitCore and exits with 0 on success and 1 otherwise.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.webreports.WebReportsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric the way Android starts it, from a launcher intent, with
 * the web-reports stand-in running and the app's fixed https addresses routed to it. It lets the
 * launch finish, prints the activity that shows and writes target/start.png of its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Lets the class run as a plain program; any failure is printed as a stack trace.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        WebReportsServer server = WebReportsServer.startShared();
        System.out.println("web-reports stand-in: http://127.0.0.1:" + server.port() + "/");

        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The package manager finds whichever activity the manifest declares for the launcher
        // category, so no class is named here.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        // Setting the component explicitly gives the built activity the same intent a real launch
        // would.
        launcher.setClassName(context, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

        Intent next = null;
        Dialog dialog = null;
        // Up to 300 rounds, each with 50 ms of real sleep and 100 ms of looper time, which is up
        // to 15 s of sleep in all. The real sleep gives background threads time to reply before
        // the looper runs the work they posted. The loop stops at the first started activity or
        // dialog.
        for (int i = 0; i < 300 && next == null && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
            dialog = ShadowDialog.getLatestDialog();
        }
        // Only one hand-off is followed; an activity started by the second activity is not.
        if (next != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("showing: " + activity.getClass().getSimpleName()
                + (dialog != null && dialog.isShowing() ? " with a dialog" : ""));

        View view = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels. A decor view with zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory must
        // already exist.
        File file = new File("target/start.png");
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
