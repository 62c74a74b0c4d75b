/*
 * Holds two shared C0.c_2 instances, built once at class initialisation, that wrap
 * PreviewContent.SWATCH and PreviewContent.LABELS with fixed ints and false.
 */
package app.compass;

public abstract class TargetItems {
    public static final C0.c_2 startItem;
    public static final C0.c_2 endItem;

    static {

        PreviewContent startItem2 = PreviewContent.SWATCH;
        startItem = new C0.c_2(
                1490344407,
                startItem2,
                false);
        PreviewContent endItem2 = PreviewContent.LABELS;
        endItem = new C0.c_2(
                820019144,
                endItem2,
                false);


    }

}
