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
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks each button of the screen, top to bottom, and gives the classes of the screens they start. */
    static List<Class<?>> clickEachButton(Activity activity) throws ClassNotFoundException {
        List<Button> buttons = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), buttons);
        List<Class<?>> started = new ArrayList<>();
        for (Button button : buttons) {
            button.performClick();
            started.add(next(activity).getClass());
        }
        return started;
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

    /** Types the values into the fields with these ids, in order, then clicks imgCalc. */
    static void calculate(Activity activity, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((TextView) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(R.id.imgCalc).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
