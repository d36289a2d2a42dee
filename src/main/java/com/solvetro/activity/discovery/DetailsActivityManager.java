package com.solvetro.activity.discovery;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 详情页栈：从相关笔记一层层打开详情页时，最多保留 MAX_COUNT 个，多出的最早一个被关闭。
 */
public class DetailsActivityManager {

    private static final int MAX_COUNT = 5;

    private static DetailsActivityManager instance;

    /**
     * Oldest first. Weak references, so a screen the system destroys is not kept alive here.
     */
    private final LinkedList<WeakReference<Activity>> activities = new LinkedList<>();

    private DetailsActivityManager() {
    }

    public static synchronized DetailsActivityManager getInstance() {
        if (instance == null) {
            instance = new DetailsActivityManager();
        }
        return instance;
    }

    public void onActivityCreated(Activity activity) {
        removeFinished();
        activities.addLast(new WeakReference<>(activity));
    }

    /**
     * Called right after a new detail screen was started: closes the oldest ones so that, with the
     * new screen, no more than MAX_COUNT stay open.
     */
    public void onCreateNewActivity() {
        removeFinished();
        while (activities.size() >= MAX_COUNT) {
            Activity oldest = activities.removeFirst().get();
            if (oldest != null) {
                oldest.finish();
            }
        }
    }

    /**
     * Called when a detail screen goes away; drops the screens that are finishing or gone.
     */
    public void onBackPressed() {
        removeFinished();
    }

    private void removeFinished() {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next().get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                iterator.remove();
            }
        }
    }
}
