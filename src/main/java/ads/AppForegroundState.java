/*
 * Holds a process-wide foreground flag in a static field. Setting it to true also posts
 * MessageEvent 41 on the default EventBus, while setting it to false posts nothing.
 */
package ads;

import org.greenrobot.eventbus.EventBus;

import event.MessageEvent;

public class AppForegroundState {

    private static boolean foreground;

    public static boolean isForeground() {
        return foreground;
    }

    public static void setForeground(boolean foreground) {
        AppForegroundState.foreground = foreground;
        if (AppForegroundState.foreground) {
            EventBus.getDefault().post(new MessageEvent(41));
        }
    }

    public static boolean isForegroundNow() {
        return isForeground();
    }

}
