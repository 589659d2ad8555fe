/*
 * Two overloads start an activity from a given Activity; the class overload wraps the class in an
 * explicit Intent and passes it to the Intent overload.
 */
package com.velvelin.psl.helper;

import android.app.Activity;
import android.content.Intent;

public class ActivityHelper {

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<?> activityClass) {
        startActivity(activity, new Intent(activity, activityClass));
    }
}
