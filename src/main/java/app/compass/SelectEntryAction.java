/*
 * Action that selects a sky target on the view model and then resets the alignment step to
 * Step.NONE, in that order, for every id.
 */
package app.compass;

import app.sky.InfoEntry;
import app.sky.SkyTarget;
import app.sky.SkyViewModel;

public final class SelectEntryAction implements F2.Function0 {
    public final int id;
    public final SkyViewModel tree;
    public final Object type;
    public final AlignmentState left;

    public SelectEntryAction(SkyViewModel skyViewModel,
                             Object object, AlignmentState alignmentState,
                             int id
    ) {
        this.id = id;
        this.tree = skyViewModel;
        this.type = object;
        this.left = alignmentState;
    }

    /**
     * Id 0 expects type to be a SkyTarget used as is; any other id expects an InfoEntry and
     * selects its target field, so the wrong pairing throws ClassCastException.
     */
    @Override public final Object invoke() {
        switch (this.id) {
            case 0:
                this.tree.setSelection((SkyTarget) this.type);
                this.left.setStep(Step.NONE);
                return kotlin.Unit.INSTANCE;
            default:
                SkyTarget target = ((InfoEntry) this.type).target;
                this.tree.setSelection(target);
                this.left.setStep(Step.NONE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
