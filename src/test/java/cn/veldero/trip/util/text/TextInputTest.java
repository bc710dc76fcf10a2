/*
 * Checks the text input helpers. Each key listener keeps only its allowed characters from text put
 * into an EditText. The password transformation shows capitals while the EditText still holds the
 * text as typed.
 */
package cn.veldero.trip.util.text;

import static org.junit.Assert.assertEquals;

import android.text.method.KeyListener;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextInputTest {

    @Test
    public void keyListenersLetInOnlyTheirCharacters() {
        // The space, the Chinese character, the digit and the hyphen are all dropped, leaving only
        // letters.
        assertEquals("ZhangSan", typed(new LetterKeyListener(), "Zhang 张3-San"));
        // Digits are kept here, but the space, 张 and the hyphen still go.
        assertEquals("E12345678g", typed(new AlphaNumKeyListener(), "E1234 张-5678g"));
    }

    @Test
    public void transformationShowsCapitalsAndKeepsTheText() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setText("e12ab");
        PasswordTransformation transformation = new PasswordTransformation();
        assertEquals("E12AB", transformation.getTransformation(edit.getText(), edit).toString());
        assertEquals("e12ab", edit.getText().toString());
    }

    /**
     * The text is appended straight to the Editable, not sent as key events, and the expected
     * outputs show it is still filtered.
     */
    private static String typed(KeyListener listener, String text) {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setKeyListener(listener);
        edit.getText().append(text);
        return edit.getText().toString();
    }
}
