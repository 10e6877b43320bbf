package exception;

/** A failed request to the app's server: the HTTP code (0 when none came back) and the cause. */
public class RequestException extends Exception {
    private final int code;

    public RequestException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
