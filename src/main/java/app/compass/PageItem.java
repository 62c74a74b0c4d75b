package app.compass;

public final class PageItem {
    public final String title;
    public final String hint;
    public final F2.a_2 action;

    /**
     * Only title and hint go through the G2.k_2.e check. action is unchecked and may be null.
     */
    public PageItem(String str, String str2, F2.a_2 actionLambda) {
        G2.k_2.e(str, "title");
        G2.k_2.e(str2, "hint");
        this.title = str;
        this.hint = str2;
        this.action = actionLambda;
    }
}
