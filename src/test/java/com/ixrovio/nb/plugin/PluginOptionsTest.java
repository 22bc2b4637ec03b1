/*
 * Checks how PluginOptions parses strings of the form id;key=value;flag, where backslash escapes
 * ';', '=' and '\' inside values. It also checks that toString writes back a string that parses to
 * an equal object, that control characters are refused with IllegalStateException, and that
 * equality compares the id as well as the options.
 */
package com.ixrovio.nb.plugin;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PluginOptionsTest {

    @Test
    public void parsesIdKeysFlagsAndEscapes() {
        // After Java unescaping the input holds host=a\;b\=c\\d, which decodes to a;b=c\d.
        PluginOptions options = new PluginOptions("obfs-local;obfs=http;host=a\\;b\\=c\\\\d;fast-open");

        assertEquals("obfs-local", options.getId());
        assertEquals("http", options.get("obfs"));
        assertEquals("a;b=c\\d", options.get("host"));
        assertTrue(options.containsKey("fast-open"));
        assertNull(options.get("fast-open"));
        // Three options remain once the id is split off: obfs, host and fast-open.
        assertEquals(3, options.size());
    }

    @Test
    public void writesBackTheSameWithOrWithoutId() {
        assertEquals("obfs-local;host=a\\;b\\=c", new PluginOptions("obfs-local;host=a\\;b\\=c").toString(false));
        PluginOptions options = new PluginOptions("obfs-local;obfs=http;host=a\\;b;fast-open");

        assertEquals(options, new PluginOptions(options.toString(false)));
        // The two-argument constructor takes the id separately from the option string.
        assertEquals(options, new PluginOptions("obfs-local", options.toString()));
        // With an empty id, toString(false) gives an empty string even though k=v was passed.
        assertEquals("", new PluginOptions("", "k=v").toString(false));
    }

    @Test(expected = IllegalStateException.class)
    public void refusesControlCharacters() {
        new PluginOptions("obfs-local;obfs=http\n");
    }

    @Test
    public void equalsTakesIdIntoAccount() {
        assertEquals(new PluginOptions("a;k=v"), new PluginOptions("a;k=v"));
        assertNotEquals(new PluginOptions("a;k=v"), new PluginOptions("b;k=v"));
        assertNotEquals(new PluginOptions("a;k=v"), new PluginOptions("a;k=w"));
    }
}
