/*
 * Holds six shared C0.c_2 instances, created once when the class initialises. Each pairs a fixed
 * int with one ActionButtonContent constant and false; in declaration order the fields wrap
 * DOWNLOAD, LATER, NEXT, CANCEL, GO and DISMISS.
 */
package app.compass;

/**
 * The class is abstract and has only static fields, so it cannot be instantiated directly, and
 * callers read the fields as constants.
 */
public abstract class NavItems {
    public static final C0.c_2 mainTab;
    public static final C0.c_2 calibrationTab;
    public static final C0.c_2 layersTab;
    public static final C0.c_2 detailsTab;
    public static final C0.c_2 tonightTab;
    public static final C0.c_2 telescopeTab;

    static {
        ActionButtonContent actionButtonContent = ActionButtonContent.DOWNLOAD;
        mainTab = new C0.c_2(
                -1843312423,
                actionButtonContent,
                false);
        ActionButtonContent actionButtonContent2 = ActionButtonContent.LATER;
        calibrationTab = new C0.c_2(
                -1490655909,
                actionButtonContent2,
                false);
        ActionButtonContent actionButtonContent3 = ActionButtonContent.NEXT;
        layersTab = new C0.c_2(
                1375375301,
                actionButtonContent3,
                false);
        ActionButtonContent actionButtonContent4 = ActionButtonContent.CANCEL;
        detailsTab = new C0.c_2(
                1863422407,
                actionButtonContent4,
                false);
        ActionButtonContent actionButtonContent5 = ActionButtonContent.GO;
        tonightTab = new C0.c_2(
                2047230874,
                actionButtonContent5,
                false);
        ActionButtonContent actionButtonContent6 = ActionButtonContent.DISMISS;
        telescopeTab = new C0.c_2(
                -245850152,
                actionButtonContent6,
                false);
    }

}
