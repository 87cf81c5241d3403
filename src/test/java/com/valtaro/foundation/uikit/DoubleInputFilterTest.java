/*
 * Types into a plain EditText that carries DoubleInputFilter(1000, 2) and checks which text
 * survives. Digits with one point are kept, with at most two decimals and no leading point or
 * letters. Values past 1000 are refused. This holds whether text arrives key by key, as a span, as
 * an insert or as a replace.
 */
package com.valtaro.foundation.uikit;

import android.app.Application;
import android.text.InputFilter;
import android.text.SpannableString;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoubleInputFilterTest {
    private EditText editText;

    @Before
    public void setUp() {
        editText = new EditText(RuntimeEnvironment.getApplication());
        // Going by the cases, 1000 caps the value and 2 caps the number of decimals.
        editText.setFilters(new InputFilter[]{new DoubleInputFilter(1000, 2)});
    }

    /**
     * Appends one character at a time, so the filter judges each key on its own, as typing would
     * send it.
     */
    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            editText.getText().append(String.valueOf(c));
        }
    }

    @Test
    public void keepsDigitsAndOnePointWithinTheDecimals() {
        type("12.345");
        assertEquals("12.34", editText.getText().toString());
    }

    @Test
    public void refusesALeadingPointLettersAndValuesAboveTheMaximum() {
        type(".5a");
        assertEquals("5", editText.getText().toString());
        // The first two zeros give 50 and 500; a third would make 5000, above 1000, so it is
        // dropped.
        type("000");
        assertEquals("500", editText.getText().toString());
    }

    @Test
    public void aSecondPointIsRefusedAndTheLimitHoldsWhereTheTextChanges() {
        type("2.3");
        // A second point is refused even as a SpannableString, and appending "1.5" in one piece is
        // refused as well, since 2.31.5 has two points.
        editText.getText().append(new SpannableString("."));
        editText.getText().append("1.5");
        assertEquals("2.3", editText.getText().toString());
        editText.setText("100.5");
        // Inserting 9 in front would give 9100.5, above 1000, so the text stays unchanged.
        editText.getText().insert(0, "9");
        assertEquals("100.5", editText.getText().toString());
        editText.setText("12");
        // A replace of the whole text is judged on its result, 5, which passes.
        editText.getText().replace(0, 2, "5");
        assertEquals("5", editText.getText().toString());
    }
}
