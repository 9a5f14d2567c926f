/*
 * Runs the app from a -Dsteps property and records each screen. It asserts nothing. start opens
 * the launcher activity and then applies each step to the current window, using find to locate
 * views. After every step, any activity that was started replaces the current one, and show
 * settles the main looper, prints the visible texts and renders the window to a PNG. Native
 * graphics mode and the fixed size qualifiers let draw produce real pixels at a set size.
 */
package com.garleto.loancalc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android does: the manifest's launcher activity. Then runs the
 * steps of -Dsteps, separated by ';', as a user would: "hint=text" types text into the field with
 * that hint; any other step clicks the view that shows that text. A screen that a click opens
 * becomes the current one. Each screen's texts are printed, and it is saved as target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's launcher activity. Screens.open resolves it by
        // class name and starts it with that intent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Screens.open(launch);
        // Screen 0 is the launch screen, before any step has run.
        show(activity, 0);
        int number = 0;
        // Empty pieces, as from an unset property or from ";;", are skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            View root = activity.getWindow().getDecorView();
            int equals = step.indexOf('=');
            // A step that starts with "=" has no hint before it, so it is taken as a click on that
            // text.
            if (equals > 0) {
                ((EditText) find(root, step.substring(0, equals))).setText(step.substring(equals + 1));
            } else {
                // find throws at the root rather than returning null there, so the loop below
                // starts from a view that was found.
                View view = find(root, step);
                // a box's label: its box takes the click
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
                view.performClick();
            }
            // getNextStartedActivity removes the intent from the queue, so each started screen is
            // opened only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Screens.open(next);
            }
            // The number goes up by one for every step, including steps that stay on the same
            // screen.
            show(activity, ++number);
        }
    }

    /** The shown view whose text, hint or content description is the given one. */
    private static View find(View view, String text) {
        // A hidden view and everything under it are skipped, so text on a hidden row cannot be
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence hint = textView.getHint();
            // Text or hint must match exactly. The search is depth-first, so the first match in
            // tree order wins.
            if (textView.getText().toString().equals(text) || (hint != null && hint.toString().equals(text))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Only the root, whose parent is not a View, turns a miss into an exception. Nested calls
        // return null so the search can go on among their siblings.
        if (view.getParent() instanceof View) {
            return null;
        }
        throw new IllegalArgumentException("Nothing on " + view.getContext().getClass().getSimpleName() + " shows \"" + text + "\"");
    }

    private static void show(Activity activity, int number) throws Exception {
        // Idling runs posted work, so the screen is settled before it is printed and drawn.
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("== screen " + number + ": " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the size of the laid-out decor view, which the Config qualifiers fix at
        // 360 by 800 dp.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target directory makes this
        // throw.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + number + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field prints its hint in brackets instead, so typed fields and untyped ones
            // can be told apart.
            if (textView.getText().length() > 0) {
                System.out.println("  " + textView.getText());
            } else if (textView.getHint() != null) {
                System.out.println("  [" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
