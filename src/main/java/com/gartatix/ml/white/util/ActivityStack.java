/*
 * Keeps a static, process-wide list of live activities, newest first, and finishes groups of them
 * by class or position. push adds to the head and remove deletes an entry, so the list is only
 * accurate if each activity is pushed and removed as it comes and goes. Most finish helpers only
 * call finish() and leave the entries in place. finishActivity and finishUntilMain also delete
 * what they finish. returnToLogin and exitApp build on the same list to restart at the phone login
 * screen or end the process.
 */
package com.gartatix.ml.white.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.gartatix.ml.ui.activity.vt.VLPhoneActivity;
import com.gartatix.ml.ui.activity.vt.VMActivity;

import java.util.LinkedList;

public class ActivityStack {
    /**
     * Index 0 is the most recently pushed activity, so the list reads from top to bottom of the
     * back stack.
     */
    private static LinkedList<Activity> activities = new LinkedList<>();

    /**
     * Returns null when nothing has been pushed.
     */
    public static Activity getTopActivity() {
        return activities.size() > 0 ? activities.getFirst() : null;
    }

    /**
     * An activity already in the list keeps its old position instead of moving to the top.
     */
    public static void push(Activity activity) {
        if (!activities.contains(activity)) {
            activities.addFirst(activity);
        }
    }

    /**
     * Finds the topmost exact-class match and finishes every newer entry (indices 0 to no-1),
     * keeping the match itself; for [C, B, A] with class B only C is finished.
     */
    public static void finishAbove(Class clazz) {
        if (activities != null) {
            for (Activity activity : activities
                    ) {
                if (activity.getClass().equals(clazz)) {
                    int no = activities.indexOf(activity);
                    for (int i = 0; i < no; i++) {
                        activities.get(i).finish();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Finishes every entry older than the topmost match, skipping the match; for [C, B, A] with
     * class B only A is finished.
     */
    public static void finishBelow(Class clazz) {
        if (activities != null) {
            for (Activity activity : activities
                    ) {
                if (activity.getClass().equals(clazz)) {
                    int no = activities.indexOf(activity);
                    for (int i = no; i < activities.size(); i++) {
                        if (i != no) {
                            activities.get(i).finish();
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Only the topmost instance is finished and removed; returning right after the removal stops
     * the for-each from continuing over a list it just changed.
     */
    public static void finishActivity(Class clazz) {
        if (activities != null) {
            for (Activity activity : activities
                    ) {
                if (activity.getClass().equals(clazz)) {
                    int no = activities.indexOf(activity);
                    activities.get(no).finish();
                    activities.remove(no);
                    return;
                }
            }
        }
    }

    /**
     * Compares exact classes, so subclasses of clazz do not count.
     */
    public static boolean hasActivity(Class clazz) {
        if (activities != null) {
            for (Activity activity : activities
                    ) {
                if (activity.getClass().equals(clazz)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Keeps the top entry and repeatedly finishes and removes whatever sits at index 1 until one
     * entry is left or index 1 is a VMActivity; for [X, Y, VMActivity, Z] only Y goes. The loop
     * ends only through the return.
     */
    public static void finishUntilMain() {
        if (activities != null) {
            int i = 1;
            do {
                if (i < activities.size() && !activities.get(1).getClass().equals(VMActivity.class)) {
                    activities.get(1).finish();
                    activities.remove(1);
                } else {
                    return;
                }
            } while (i != 0);

        }
    }

    public static void remove(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public static void clear() {
        if (activities != null) {
            activities.clear();
        }
    }

    /**
     * Uses instanceof, so subclasses of VMActivity are also spared.
     */
    public static void finishNonMain() {
        if (activities != null) {
            for (Activity activity : activities
                    ) {
                if (!(activity instanceof VMActivity)) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Finishes entries from the top down; if the oldest entry is a VLPhoneActivity it is kept and
     * no new one is started, otherwise everything is finished and a fresh VLPhoneActivity is
     * launched.
     */
    public static void returnToLogin(Context context) {
        if (activities != null) {
            for (int i = 0; i < activities.size(); i++) {
                Activity activity = activities.get(i);
                if (i == activities.size() - 1 && activity instanceof VLPhoneActivity) {
                    return;
                } else {
                    activity.finish();
                }
            }

        }
        Intent intent = new Intent(context, VLPhoneActivity.class);
        // NEW_TASK lets startActivity work even when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }


    /**
     * Exceptions while finishing are swallowed so the process kill below still runs.
     */
    public static void exitApp() {
        // 退出应用
        try {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }

    /**
     * Runs exitApp first, then asks the ActivityManager to kill this package's background
     * processes; exceptions are printed.
     */
    public static void killApp(Context context) {
        try {
            exitApp();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
