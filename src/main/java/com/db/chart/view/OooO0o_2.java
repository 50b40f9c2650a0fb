package com.db.chart.view;

import android.content.res.TypedArray;

import java.util.Collections;

/**
 * Axis layout whose label positions are kept in reverse order.
 */
final public class OooO0o_2 extends OooO00o_2 {

    /**
     * The TypedArray argument is not read; only the config reaches the base class.
     */
    public OooO0o_2(OooO0O0_2 config, TypedArray typedArray) {
        super(config);
    }

    final public void OooO0oO() {
        OooO0o0();
        OooO0o();
        OooO0O0(OooO00o.getInnerChartTop(),
                OooO00o.getChartBottom());
        // Calls the base version directly, since the override would reverse too and the next line
        // would undo it.
        super.OooO00o(OooO00o.getInnerChartTop(),
                OooO00o.getInnerChartBottom());
        // Base positions come out in ascending order; reversing keeps them in reverse order.
        Collections.reverse(OooO0o0);
    }



    @Override
    final public void OooO00o(float top, float bottom) {
        super.OooO00o(top, bottom);
        Collections.reverse(OooO0o0);
    }

    /**
     * Compute label position for the axis, based on the start position
     */
    final public void OooO0o() {
        // Any OooO0oo other than 3 or 2 leaves the label on the start position.
        OooO0o = OooOOOo;

        if (OooO0oo == 3) {
            OooO0o = OooOOOo + OooO0O0;
            if (OooOOOO) OooO0o += OooO00o.OooOOo.OooO0O0 / 2.0F;
        } else if (OooO0oo == 2) {
            OooO0o = OooOOOo - OooO0O0;
            if (OooOOOO) OooO0o -= OooO00o.OooOOo.OooO0O0 / 2.0F;
        }
    }

    /**
     * Compute start position for the axis, based on the InnerChartLeft
     */
    final public void OooO0o0() {

        OooOOOo = OooO00o.getInnerChartLeft();

        // For example, inner left 40 and OooOOo.OooO0O0 of 4 give a start of 38.
        if (OooOOOO) OooOOOo -= OooO00o.OooOOo.OooO0O0 / 2.0F;
    }

    /**
     * Get position in screen.
     *
     * @param value label
     * @return Scaled position using the current range
     */
    final public float OooO0oo(int dataIndex, double value) {

        // Linear map from the base coordinate: with base 500, OooOOO 400, OooOO0o 0, upper value
        // 100 and value 25, the result is 400.
        if (OooOOo) {
            return (float) (OooO00o.OooOOOO.OooOOOo -
                    (value - OooOO0o) * OooOOO / (OooO0Oo.get(1).intValue() - OooOO0o));
        } else {
            // Here value is ignored, and dataIndex must index the stored positions.
            return OooO0o0.get(dataIndex).floatValue();
        }
    }
}
