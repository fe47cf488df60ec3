// Stand-in for MPAndroidChart (com.github.mikephil.charting), written here from the callers and the
// library's public docs (not the library's code): turns an axis value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
