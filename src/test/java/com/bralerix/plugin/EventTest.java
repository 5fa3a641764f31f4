/*
 * Checks, through the test log, what KAE.LogEvent sends. Category, action and label always appear,
 * followed by a map that is empty without extras and holds the key and value when a pair is given.
 */
package com.bralerix.plugin;

import com.bralerix.plugin.event.KAE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Test
    public void logEventSendsTheLabelAndExtraOnlyWhenAnExtraIsGiven() {
        KAE.LogEvent(RuntimeEnvironment.getApplication(), "theme", "apply", "com.example.piano");
        KAE.LogEvent(RuntimeEnvironment.getApplication(), "theme", "apply", "com.example.piano", "color", "red");
        assertEquals(Arrays.asList("theme apply com.example.piano {}", "theme apply com.example.piano {color=red}"), TestSupport.logs("Agent"));
    }
}
