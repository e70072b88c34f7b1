// Stand-in for the MiP robot (a device that is not here), own code written from what the app sends:
// the README's start command. It starts the app as Android would, grants what the app asks for as its
// user would, puts the stand-in robot in range, prints what the robot was told and saves a picture of
// the screen. Run: mvn -q test -Dtest=StartApp
package com.torrifen.jojo.mipmip.standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.torrifen.jojo.mipmip.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts MainActivity, grants its permission request, puts the robot in range and waits for the app to connect. */
    public static ActivityController<MainActivity> launch(MipStandIn robot) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            String[] permissions = request.requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            int[] results = new int[permissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, permissions, results);
        }
        robot.putInRange();
        ShadowLooper.idleMainLooper();
        robot.awaitLog("  answered 14", 5000);   // the last of the app's first requests, answered and handled
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void start() throws Exception {
        MipStandIn robot = new MipStandIn("MiP-Standin", "00:11:22:33:44:55");
        MainActivity activity = launch(robot).get();
        for (String line : robot.log()) System.out.println(line);
        System.out.println("Title: " + activity.getTitle());

        View view = activity.getWindow().getDecorView();
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
        assertTrue("the app did not connect to " + robot.name + ": title " + activity.getTitle(),
                String.valueOf(activity.getTitle()).contains(robot.name));
    }
}
