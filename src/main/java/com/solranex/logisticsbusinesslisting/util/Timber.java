/*
 * Minimal logger that forwards debug messages to every planted Tree. When no tree is planted, d()
 * returns before doing any formatting. The tree list is copy-on-write, so trees can be planted
 * while a message is being logged.
 */
package com.solranex.logisticsbusinesslisting.util;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志工具：plant 一个 Tree 后，d() 的日志交给它输出。
 * 只有带参数时才用 String.format 格式化（服务器返回的 json 里可能有 %），message 可以为 null。
 */
public class Timber {

    private static final List<Tree> FOREST = new CopyOnWriteArrayList<>();

    public static void plant(Tree tree) {
        // Planting the same tree twice makes it log each message twice.
        FOREST.add(tree);
    }

    public static void d(String message, Object... args) {
        if (FOREST.isEmpty()) {
            return;
        }
        if (message != null && args != null && args.length > 0) {
            // String.format throws if the message's placeholders do not match the arguments.
            message = String.format(message, args);
        }
        for (Tree tree : FOREST) {
            tree.log(Log.DEBUG, message);
        }
    }

    public abstract static class Tree {
        protected abstract void log(int priority, String message);
    }

    /**
     * 输出到 logcat，tag 为调用者的类名
     */
    public static class DebugTree extends Tree {
        @Override
        protected void log(int priority, String message) {
            Log.println(priority, getTag(), message == null ? "null" : message);
        }

        private String getTag() {
            // Walks up the stack past frames from Timber and its nested classes. The caller
            // ui.MainActivity$1, for instance, gets the tag MainActivity.
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                String className = element.getClassName();
                if (!className.startsWith(Timber.class.getName())) {
                    className = className.substring(className.lastIndexOf('.') + 1);
                    int inner = className.indexOf('$');
                    return inner > 0 ? className.substring(0, inner) : className;
                }
            }
            // Fallback when every frame belongs to Timber.
            return "Timber";
        }
    }
}
