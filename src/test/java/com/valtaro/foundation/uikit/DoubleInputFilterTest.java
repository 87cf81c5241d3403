package com.valtaro.foundation.uikit;

import android.app.Application;
import android.text.InputFilter;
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
        editText.setFilters(new InputFilter[]{new DoubleInputFilter(1000, 2)});
    }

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
        type("000");
        assertEquals("500", editText.getText().toString());
    }
}
