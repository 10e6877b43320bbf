package input;

/**
 * The input method's current input mode, set by the keyboard as it changes mode and read by
 * analytics (mode 2 is reported as "kl").
 */
public final class InputModeManager {
    private static final InputModeManager INSTANCE = new InputModeManager();
    private volatile int mode;

    public static InputModeManager getInstance() {
        return INSTANCE;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
