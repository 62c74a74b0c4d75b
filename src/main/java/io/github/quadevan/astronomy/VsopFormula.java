package io.github.quadevan.astronomy;

import G2.k_2;

public final class VsopFormula {
    public static final int $stable = 8;

    private final VsopSeries[] series;

    public VsopFormula(VsopSeries[] series) {
        k_2.e(series, "series");
        // The array is kept by reference, so later changes to it show through getSeries.
        this.series = series;
    }

    public final VsopSeries[] getSeries() {
        return series;
    }
}
