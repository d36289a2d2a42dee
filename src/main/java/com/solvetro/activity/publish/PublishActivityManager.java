/*
 * Keeps a process-wide record of one publishing-flow activity so that it can be finished from
 * elsewhere. addActivity replaces whatever was recorded, removeActivity finishes and drops it, and
 * releaseAll finishes everything and drops the list, which the next addActivity creates again.
 */
package com.solvetro.activity.publish;

import com.solvetro.base.BaseActivity;

import java.util.Iterator;
import java.util.LinkedList;

public class PublishActivityManager {
    private LinkedList<BaseActivity> activityList = new LinkedList<>();

    private PublishActivityManager() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and class loading makes that
     * creation thread-safe.
     */
    private static class Instance {
        static PublishActivityManager instance = new PublishActivityManager();
    }

    public static PublishActivityManager getInstance() {
        return Instance.instance;
    }

    public void addActivity(BaseActivity activity) {
        if (activityList == null) {
            activityList = new LinkedList<>();
        }
        // The list is cleared before adding, so it holds at most one activity; a null argument
        // leaves it empty.
        activityList.clear();
        if (activity != null) {
            activityList.add(activity);
        }
    }

    public void removeActivity() {
        if (activityList != null && !activityList.isEmpty()) {
            if (activityList.getLast() != null) {
                activityList.getLast().finish();
            }
            // Removal runs even when the last entry is null, so a null entry cannot block later
            // calls.
            activityList.removeLast();

        }
    }

    public void releaseAll() {
        if (activityList != null && !activityList.isEmpty()) {
            Iterator<BaseActivity> iterator = activityList.iterator();
            while (iterator.hasNext()) {
                BaseActivity activity = iterator.next();
                activity.finish();
                iterator.remove();
            }
            activityList.clear();
            // Nulled here, so removeActivity does nothing until addActivity rebuilds the list.
            activityList = null;
        }
    }

}
