/*
 * Holds a card's title, subtitle, item list and link in final fields; the constructor rejects only
 * a null title, so the other three may be null.
 */
package app.sky;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class InfoCard {
    public final ArrayList items;
    public final String link;
    public final String subtitle;
    public final String title;

    public InfoCard(String title, String subtitle, ArrayList items, String link) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.link = link;
    }
}
