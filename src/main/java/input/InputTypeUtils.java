package input;

import android.text.InputType;

/** Reads an EditorInfo input type: password fields and fields where suggestions are not wanted. */
public final class InputTypeUtils {
    private InputTypeUtils() {
    }

    private static final int TEXT_PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int TEXT_VISIBLE_PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    private static final int TEXT_WEB_PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
    private static final int NUMBER_PASSWORD = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;

    /** A text password, web password or number password field. */
    public static boolean isPasswordInputType(int inputType) {
        int maskedInputType = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return maskedInputType == TEXT_PASSWORD || maskedInputType == TEXT_WEB_PASSWORD
                || maskedInputType == NUMBER_PASSWORD;
    }

    /** A text field whose password is shown as typed. */
    public static boolean isVisiblePasswordInputType(int inputType) {
        int maskedInputType = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return maskedInputType == TEXT_VISIBLE_PASSWORD;
    }

    /** Email addresses, URIs and filters: fields where popups would get in the way. */
    public static boolean isRestrictedInputType(int inputType) {
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        return (inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                && (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_URI
                || variation == InputType.TYPE_TEXT_VARIATION_FILTER);
    }
}
