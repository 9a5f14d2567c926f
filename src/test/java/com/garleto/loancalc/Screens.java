package com.garleto.loancalc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts screens under Robolectric as the app does, and uses them as a person would. */
final class Screens {

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The screen that the activity last asked Android to start, started. */
    static Activity next(Activity activity) throws ClassNotFoundException {
        return open(shadowOf(activity).getNextStartedActivity());
    }

    /** The screen that the intent names, started with it. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks each button of the screen, top to bottom, and gives the classes of the screens they start. */
    static List<Class<?>> clickEachButton(Activity activity) throws ClassNotFoundException {
        List<Class<?>> started = new ArrayList<>();
        for (Button button : buttons(activity)) {
            button.performClick();
            started.add(next(activity).getClass());
        }
        return started;
    }

    /** Clicks the button that shows this text. */
    static void click(Activity activity, String text) {
        for (Button button : buttons(activity)) {
            if (button.getText().toString().equals(text)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static List<Button> buttons(Activity activity) {
        List<Button> buttons = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), buttons);
        return buttons;
    }

    private static void collect(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }

    /** Types the values into the fields with these ids, in order. */
    static void type(Activity activity, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((TextView) activity.findViewById(fields[i])).setText(values[i]);
        }
    }

    /** Types the values into the fields with these ids, in order, then clicks imgCalc. */
    static void calculate(Activity activity, int[] fields, String... values) {
        type(activity, fields, values);
        activity.findViewById(R.id.imgCalc).performClick();
    }

    /** The text that the view shows, without the padding of the code's formats. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
