/*
 * Stand-in for android-spinnerwheel (antistatic.spinnerwheel, not served here): a vertical wheel
 * of the adapter's items, built on android.widget.NumberPicker, usable in layouts as
 * <antistatic.spinnerwheel.AbstractWheel>. Turning it tells the scroll listeners when it starts
 * and stops and the change listeners of each new current item.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's AbstractWheel is abstract; this stub can be created directly.
 */
public class AbstractWheel extends NumberPicker {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private boolean scrolling;

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged(oldVal, newVal);
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE && !scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                        listener.a(AbstractWheel.this);
                    }
                } else if (scrollState == SCROLL_STATE_IDLE && scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                        listener.b(AbstractWheel.this);
                    }
                }
            }
        });
    }

    /** Shows the adapter's items; the current item stays where it was, or on the last item. */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        String[] texts = adapter.getItemTexts();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, texts.length - 1));
        setDisplayedValues(texts.length > 0 ? texts : null);
        if (adapter.getTextSize() > 0) {
            setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter.getTextSize(),
                    getResources().getDisplayMetrics()));
        }
    }

    /** A NumberPicker always shows the items either side of the current one: this changes nothing. */
    public void setAllItemsVisible(boolean allItemsVisible) {
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        if (getValue() != old) {
            notifyChanged(old, getValue());
        }
    }

    /** Adds a listener told of each change of the current item. */
    public void a(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** Adds a listener told when scrolling starts and stops. */
    public void a(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
