/*
 * Installed as a thread's uncaught-exception handler. It logs the throwable with the thread name,
 * starts SplashActivity from the held activity and kills its own process, so the app restarts from
 * the splash.
 */
package handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import snb.apps.frameart.activity.SplashActivity;

/**
 * Logs an uncaught exception, reopens the splash screen in a new task and ends this process.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Activity activity;

    public CrashHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), throwable);
        Intent intent = new Intent(activity, SplashActivity.class);
        // NEW_TASK starts the splash in a task of its own. CLEAR_TASK removes the crashed
        // activities from that task, so only the splash remains.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Killing the process after the start request means the splash comes up in a fresh
        // process, where static state such as AppConfig begins from its initial values.
        Process.killProcess(Process.myPid());
    }
}
