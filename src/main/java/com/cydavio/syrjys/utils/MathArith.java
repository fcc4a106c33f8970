/*
 * Turns each double into a BigDecimal through Double.toString and computes the result exactly. The
 * only rounding is the final doubleValue conversion.
 */
package com.cydavio.syrjys.utils;

import java.math.BigDecimal;

/**
 * Exact sums and products of doubles (through their decimal text), free of binary rounding:
 * add(0.1, 0.2) is 0.3, mul(1.1, 3) is 3.3.
 */
public class MathArith {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
