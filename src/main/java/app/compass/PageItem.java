package app.compass;

import kotlin.jvm.internal.Intrinsics;

public final class PageItem {
    public final String title;
    public final String hint;
    public final F2.a_2 action;

    /**
     * Only title and hint go through the Intrinsics.checkNotNullParameter check. action is unchecked and may be null.
     */
    public PageItem(String str, String str2, F2.a_2 actionLambda) {
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(str2, "hint");
        this.title = str;
        this.hint = str2;
        this.action = actionLambda;
    }
}
