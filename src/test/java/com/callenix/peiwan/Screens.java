package com.callenix.peiwan;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The screens a test opens, as Android would open them; the test closes them all after it. */
public final class Screens {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen of this type with this intent (null for none), created, started and resumed. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Pauses, stops and destroys every screen opened, in the order they were opened. */
    public void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }
}
