package app.permission2;

/**
 * Theme resource ids for the rationale dialogs.
 */
public final class DialogThemes {
    /**
     * Style resource ids for DialogArgs.theme. Only values above 0 are applied.
     */
    public static final int THEME_ALERT = 2132017763;
    public static final int THEME_DIALOG = 2132017764;
    public static final int THEME_DIALOG_ALT = 2132017869;
}
