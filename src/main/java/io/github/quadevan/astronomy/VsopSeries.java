package io.github.quadevan.astronomy;

import G2.k_2;

public final class VsopSeries {
    public static final int $stable = 8;

    private final VsopTerm[] term;

    public VsopSeries(VsopTerm[] term) {
        k_2.e(term, "term");
        // The array is kept by reference, so later changes to it show through getTerm.
        this.term = term;
    }

    public final VsopTerm[] getTerm() {
        return term;
    }
}
