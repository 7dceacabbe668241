/*
 * Reads the DataBinderMapperImpl source as text, pulls each layout-to-binding case out with a
 * regex, and inflates every layout to check the binding class returned. Failures are collected, so
 * one run reports every broken layout.
 */
package com.dorronex.xblerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout the app's DataBinderMapperImpl maps inflates through DataBindingUtil into the binding class the mapper names. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    @Test
    public void everyMappedLayoutInflatesToItsBinding() throws Exception {
        String mapper = new String(Files.readAllBytes(Paths.get("src/main/java/com/dorronex/xblerge/DataBinderMapperImpl.java")), "UTF-8");
        // Group 1 is the layout name before the _0 suffix and group 2 is the class after "return
        // new"; line comments between the brace and the return are skipped.
        Matcher cases = Pattern.compile("\"layout/(\\w+)_0\"\\.equals\\(tag\\)\\) \\{\\s*(?://[^\\n]*\\s*)*return new (\\w+)\\(").matcher(mapper);
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FrameLayout parent = new FrameLayout(themed);
        List<String> failures = new ArrayList<>();
        int count = 0;
        while (cases.find()) {
            count++;
            // getIdentifier gives 0 for a name with no layout, and inflating 0 then throws into
            // failures.
            int layout = themed.getResources().getIdentifier(cases.group(1), "layout", themed.getPackageName());
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(themed), layout, parent, false);
                assertNotNull(cases.group(1), binding);
                assertEquals(cases.group(1), cases.group(2), binding.getClass().getSimpleName());
            } catch (Throwable e) {
                failures.add(cases.group(1) + ": " + e);
            }
        }
        // Counts the layoutIds.put( calls: three calls split the text into four pieces, giving 3,
        // so a case the regex misses fails the test.
        assertEquals(mapper.split("layoutIds\\.put\\(").length - 1, count);
        assertEquals("", String.join("\n", failures));
    }
}
