package com.youyi.yyviewsdklibrary.Dialog.util;

/**
 * Stand-in for the maker's view library: runs a task on a background thread.
 */
public class BackgroundExecutor {
    public static void execute(Runnable runnable) {
        Thread thread = new Thread(runnable, "BackgroundExecutor");
        thread.setDaemon(true);
        thread.start();
    }
}
