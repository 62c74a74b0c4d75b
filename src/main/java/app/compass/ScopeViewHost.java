/*
 * Re-invokes SkyScreens.SkyScreen with the view model, preview, GL surface, overlay view and two
 * callbacks captured at construction. It passes on the composer it receives and a flag value
 * derived from changedFlags.
 */
package app.compass;

import android.opengl.GLSurfaceView;
import android.view.View;
import app.sky.SkyViewModel;

public final class ScopeViewHost implements F2.e_2 {
    public final int changedFlags;
    public final androidx.camera.view.PreviewView previewHolder;
    public final SkyViewModel viewModel;
    public final View overlayView;
    public final F2.a_2 onAction;
    public final F2.c_2 onEvent;
    public final GLSurfaceView surfaceView;

    public ScopeViewHost(SkyViewModel skyViewModel, androidx.camera.view.PreviewView previewViewHolder, GLSurfaceView gLSurfaceView, View view, F2.a_2 actionLambda, F2.c_2 eventLambda, int i) {
        this.viewModel = skyViewModel;
        this.previewHolder = previewViewHolder;
        this.surfaceView = gLSurfaceView;
        this.overlayView = view;
        this.onAction = actionLambda;
        this.onEvent = eventLambda;
        this.changedFlags = i;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        u0.o_2 composer = (u0.o_2) obj;
        ((Integer) obj2).intValue();
        // OR-ing with 1 sets the lowest bit before u0.d_2.U, so 0 becomes 1 and 7 stays 7.
        int flags = u0.d_2.U(this.changedFlags | 1);
        SkyScreens.SkyScreen(this.viewModel, this.previewHolder, this.surfaceView, this.overlayView, this.onAction, this.onEvent, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
