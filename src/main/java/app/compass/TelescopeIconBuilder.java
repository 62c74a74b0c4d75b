/*
 * Provides a vector icon on request. Every call to a() builds a new 24 by 24 icon from four closed
 * four-point shapes held in one path builder, adds them to the icon in one call and returns the
 * result of b().
 */
package app.compass;

public final class TelescopeIconBuilder implements F2.a_2 {
    @Override
    public final Object a() {
        // A new 24 by 24 icon named "Telescopio" is built on every call.
        T0.d_2 iconBuilder = new T0.d_2("Telescopio", 24, 24, false, 224);
        // All four shapes go into this one builder, and each follows the same pattern: one k call,
        // three i calls, then c.
        A.w0_2 pathBuilder = new A.w0_2(1);
        // Four closed shapes of four points each. All current coordinates lie between 2.6 and 21.5
        // inside the 24 by 24 box.
        pathBuilder.k(2.6f, 11.6f);
        pathBuilder.i(16.4f, 5.6f);
        pathBuilder.i(17.9f, 9.0f);
        pathBuilder.i(4.1f, 15.0f);
        pathBuilder.c();
        pathBuilder.k(17.4f, 4.9f);
        pathBuilder.i(20.4f, 3.6f);
        pathBuilder.i(21.5f, 6.2f);
        pathBuilder.i(18.6f, 7.5f);
        pathBuilder.c();
        pathBuilder.k(9.3f, 12.6f);
        pathBuilder.i(10.9f, 12.6f);
        pathBuilder.i(7.0f, 21.2f);
        pathBuilder.i(5.4f, 21.2f);
        pathBuilder.c();
        pathBuilder.k(9.6f, 12.6f);
        pathBuilder.i(11.2f, 12.6f);
        pathBuilder.i(15.0f, 21.2f);
        pathBuilder.i(13.4f, 21.2f);
        pathBuilder.c();
        // The whole collected path list reaches the icon through pathBuilder.x in this single
        // call, so all four shapes share one brush and the same trailing arguments.
        T0.d_2.a(iconBuilder, pathBuilder.x, new N0.Q_2(N0.v_2.c), 0.0f, 0, 4.0f);
        // b() runs only after the path list has been handed over, so any shape added later would
        // not appear in the returned icon.
        return iconBuilder.b();
    }
}
