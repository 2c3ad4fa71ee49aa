/*
 * Starts the app the way the launcher would. It asks the package manager for the launch intent,
 * loads the activity class it names, and runs it through Robolectric's lifecycle. The launch test
 * prints the resulting view tree. It then checks the default animation and background, the default
 * slider values, and that the action bar's background paints nothing.
 */
package inscreen.fingerpring;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import inscreen.fingerpring.acts.MainActivity;
import inscreen.fingerpring.datas.AnimView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from the manifest's launcher activity and prints its screen (the README's start). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    public static Activity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so start fails if no activity is declared as
        // the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> type = Class.forName(launch.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible in that order.
        return Robolectric.buildActivity(type.asSubclass(Activity.class), launch).setup().get();
    }

    @Test
    public void launcherOpensPreview() throws Exception {
        MainActivity main = (MainActivity) start();
        print(main.getWindow().getDecorView(), "");
        AnimView view = (AnimView) main.binding.gifView;
        assertEquals("anims/anim1.gif", main.animAsset);
        // The default background is checked by its pixel colour.
        assertEquals(Color.parseColor("#1A237E"), view.bitmap.getPixel(5, 5));
        assertEquals(1f, view.scale, 0f);
        assertEquals(1f, view.posY, 0f);
        // The action bar's background draws nothing over the preview.
        Bitmap shot = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Painting red first and drawing the background over it tests whether the background
        // paints anything; the pixel stays red only if nothing opaque was drawn.
        shot.eraseColor(Color.RED);
        main.findViewById(androidx.appcompat.R.id.action_bar_container).getBackground().draw(new Canvas(shot));
        assertEquals(Color.RED, shot.getPixel(5, 5));
    }

    /**
     * Walks the tree depth first, one space of indent per level, printing each view's resource
     * name if it has an id and each TextView's text. Views with neither print nothing, but their
     * children are still visited.
     */
    static void print(View view, String indent) {
        // Views without an id report NO_ID, which is negative, so they get no name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView)
            id += " \"" + ((TextView) view).getText() + "\"";
        if (!id.isEmpty())
            System.out.println(indent + id);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i), indent + " ");
    }
}
