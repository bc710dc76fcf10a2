/*
 * Stand-in for AutoLabelUI (com.dpizarro.autolabel, not served here): how an AutoLabelUI's labels
 * look and behave, made with the builder AutoLabelUISettings.a.
 */
package com.dpizarro.autolabel.library;

public class AutoLabelUISettings {
    final int maxLabels;
    final int backgroundResId;
    final boolean showCross;
    final int textColorResId;
    final int textSizePx;
    final boolean labelsClickable;
    final int crossIconResId;

    AutoLabelUISettings(a builder) {
        maxLabels = builder.maxLabels;
        backgroundResId = builder.backgroundResId;
        showCross = builder.showCross;
        textColorResId = builder.textColorResId;
        textSizePx = builder.textSizePx;
        labelsClickable = builder.labelsClickable;
        crossIconResId = builder.crossIconResId;
    }

    /** Builder. */
    public static class a {
        int maxLabels = Integer.MAX_VALUE;
        int backgroundResId;
        boolean showCross;
        int textColorResId;
        int textSizePx;
        boolean labelsClickable = true;
        int crossIconResId;

        /** The most labels the view takes. */
        public a a(int maxLabels) {
            this.maxLabels = maxLabels;
            return this;
        }

        /** Background drawable of each label. */
        public a e(int backgroundResId) {
            this.backgroundResId = backgroundResId;
            return this;
        }

        /** Whether each label shows a cross that removes it. */
        public a a(boolean showCross) {
            this.showCross = showCross;
            return this;
        }

        /** Text colour resource of the labels. */
        public a c(int textColorResId) {
            this.textColorResId = textColorResId;
            return this;
        }

        /** Text size of the labels, in pixels. */
        public a d(int textSizePx) {
            this.textSizePx = textSizePx;
            return this;
        }

        /** Whether a tap on a label goes to the view's click listeners. */
        public a b(boolean labelsClickable) {
            this.labelsClickable = labelsClickable;
            return this;
        }

        /** Drawable of the cross. */
        public a b(int crossIconResId) {
            this.crossIconResId = crossIconResId;
            return this;
        }

        public AutoLabelUISettings a() {
            return new AutoLabelUISettings(this);
        }
    }
}
