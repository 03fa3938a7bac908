/*
 * Formats a double for display with grouped digits and at most two decimals.
 */
package com.jalvinex.com.marcelologistics.mes_classes;

import java.text.DecimalFormat;

public class format_double {

    public String getDoubleFormated(double nombre) {
        return new DecimalFormat("###,###,###,###,###,###,###.##").format(nombre);
    }
}
