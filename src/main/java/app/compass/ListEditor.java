/*
 * Removes one entry by position, picked by mode: mode 0 treats target as the SkyViewModel, drops
 * an alignment point and recomputes the alignment, while any other mode treats target as Settings,
 * drops an eyepiece and saves.
 */
package app.compass;

import app.sky.Eyepiece;
import app.sky.Settings;
import app.sky.SkyViewModel;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListEditor implements F2.a_2 {
    public final int mode;
    public final Object target;
    public final int index;

    /**
     * Arguments come as index, mode, target, so the first int is the position and the second is
     * the mode.
     */
    public ListEditor(int i, int i2, Object obj) {
        this.mode = i2;
        this.target = obj;
        this.index = i;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0:
                SkyViewModel viewModel = (SkyViewModel) this.target;
                // toMutableList makes a copy, so the removal edits the list handed to
                // computeAlignment rather than the list held in alignmentPoints.
                List points = CollectionsKt.toMutableList((List) viewModel.alignmentPoints.getValue());
                int index = this.index;
                // An out-of-range index skips both the removal and the recompute.
                if (index >= 0 && index < points.size()) {
                    points.remove(index);
                    viewModel.computeAlignment(points, null, null, null);
                }
                return kotlin.Unit.INSTANCE;
            default:
                Settings settings = (Settings) this.target;
                Iterable<Eyepiece> eyepieces = settings.getEyepieces();
                ArrayList arrayList = new ArrayList();
                int i = 0;
                for (Eyepiece eyepiece : eyepieces) {
                    int i2 = i + 1;
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    // Here an out-of-range or negative index removes nothing, but the unchanged
                    // list is still stored and saved.
                    if (i != this.index) {
                        arrayList.add(eyepiece);
                    }
                    i = i2;
                }
                settings.eyepieces.setValue(arrayList);
                settings.saveSettings();
                return kotlin.Unit.INSTANCE;
        }
    }
}
