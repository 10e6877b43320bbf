package language;

/**
 * A keyboard input language: its locale key ("en_US"), display title and name, whether it ships
 * with the app, its dictionary version, and the dictionary url ("" when built in).
 */
public class Language {
    private final String key;
    private final String title;
    private final boolean builtIn;
    private final int version;
    private final String url;

    public Language(String key, String title, boolean builtIn, int version, String url) {
        this.key = key;
        this.title = title;
        this.builtIn = builtIn;
        this.version = version;
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    /** The name shown in the language list; the same as the title. */
    public String getName() {
        return title;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
