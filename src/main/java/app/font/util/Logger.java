/*
 * Sends messages to Android's error log under a fixed tag while enabled is set, optionally
 * prefixed with the caller's simple class and method name.
 */
package app.font.util;

import android.util.Log;

import java.util.regex.Pattern;

/**
 * 将日志带上调用的类
 **/
public class Logger {

    public static boolean showCallerInfo = true;
    private static boolean enabled;
    private static int logLevel = 5;

    public static void log(Object msg) {
        if (enabled) {
            if (logLevel >= 1)
                Log.e("YiziyunSDK", buildLogMessage(msg));
        }
    }

    /**
     * 组装输出信息，包括调用者的类名和方法名
     */
    private static String buildLogMessage(Object msg) {
        if (null == msg) {
            msg = "";
        }

        //输出自定义参数msg外加当前类名，当前方法名
        if (showCallerInfo) {
            final StackTraceElement[] ste = Thread.currentThread()
                    .getStackTrace();
            // Index 4 is taken as the caller of log; adding a wrapper method in between shifts
            // which frame is reported.
            StackTraceElement caller = ste[4];
            final String caller_method = caller.getMethodName();
            String caller_class = caller.getClassName();
            // Quoted because split takes a regex; "a.b.Foo" yields "Foo".
            String[] sss = caller_class.split(Pattern.quote("."));
            caller_class = sss[sss.length - 1];
            return String.format("%s %s ==> %s", caller_class, caller_method, msg);
        }
        else {
            return msg.toString();
        }
    }
}
