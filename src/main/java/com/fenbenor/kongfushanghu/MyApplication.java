/*
 * Holds app-wide state: the preferences handle opened at startup and a single AppManager, built on
 * first use, that tracks activities on a stack.
 */
package com.fenbenor.kongfushanghu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Stack;

/**
 * 应用入口：保存全局的 SharedPreferences，并管理 Activity 栈
 */
public class MyApplication extends Application {
    public static SharedPreferences sp;
    private static AppManager appManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned in onCreate, so sp is null for any code that reads it before the Application is
        // created.
        sp = getSharedPreferences("kongfushanghu", Context.MODE_PRIVATE);
    }

    public static AppManager getAppManager() {
        if (appManager == null) {
            appManager = new AppManager();
        }
        return appManager;
    }

    /**
     * 依附于 MyApplication 来管理 activity 的生命周期
     */
    public static class AppManager {
        private final Stack<Activity> activityStack = new Stack<>();

        public void addActivity(Activity activity) {
            activityStack.add(activity);
        }

        /**
         * Drops the activity from the stack and calls finish only when it is not already
         * finishing; null is ignored.
         */
        public void finishActivity(Activity activity) {
            if (activity != null) {
                activityStack.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
