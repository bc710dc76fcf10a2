/*
 * Stand-in for android-spinnerwheel (antistatic.spinnerwheel, not served here): the items of a
 * wheel, shown by their toString(), and their text size.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {

    private final T[] items;
    private int textSize;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    /** Text size in sp. */
    public void a(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public String[] getItemTexts() {
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = String.valueOf(items[i]);
        }
        return texts;
    }
}
