/*
 * Stand-in for AutoLabelUI (com.dpizarro.autolabel, not served here): what a label added to an
 * AutoLabelUI holds.
 */
package com.dpizarro.autolabel.library;

public class LabelValues {
    private final String text;

    public LabelValues(String text) {
        this.text = text;
    }

    /** The label's text. */
    public String b() {
        return text;
    }
}
