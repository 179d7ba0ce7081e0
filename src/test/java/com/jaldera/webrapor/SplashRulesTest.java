/*
 * Calls two private SplashActivity methods through reflection. One compares a store version string
 * with BuildConfig.VERSION_NAME, and the other looks up a shortening among lines of the form
 * "shortening#url#name". A single SplashActivity is started on first use and shared by every call
 * in a test.
 */
package com.jaldera.webrapor;

import com.jaldera.webrapor.model.CompanyAddress;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

/** SplashActivity's private rules: the store version comparison and the address file's lines. */
public class SplashRulesTest extends AppHarness {

    private SplashActivity splash;

    /**
     * The method is looked up by exact name and parameter types, so a change to either makes
     * getDeclaredMethod throw.
     */
    private Object call(String name, Class<?>[] types, Object... args) throws Exception {
        if (splash == null) splash = start(SplashActivity.class);
        Method method = SplashActivity.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(splash, args);
    }

    private boolean updateAvailable(String storeVersion) throws Exception {
        return (Boolean) call("checkUpdateAvailable", new Class<?>[]{String.class}, storeVersion);
    }

    @Test
    public void storeVersionIsComparedWithTheInstalledOne() throws Exception {
        assertEquals("2.0.4", BuildConfig.VERSION_NAME);
        // Traced from 2.0.4: 2.0.10, 2.1 and 3.0 all count as newer, so the parts are compared as
        // numbers, not as text. An older major version (1.10.0), non-numeric text and an empty
        // string all give false.
        assertFalse(updateAvailable("2.0.4"));
        assertFalse(updateAvailable("2.0.3"));
        assertTrue(updateAvailable("2.0.5"));
        assertTrue(updateAvailable("2.0.10"));
        assertTrue(updateAvailable("2.1"));
        assertTrue(updateAvailable("3.0"));
        assertFalse(updateAvailable("1.10.0"));
        assertFalse(updateAvailable("Varies with device"));
        assertFalse(updateAvailable(""));
    }

    @Test
    public void addressLineIsFoundAndMalformedOnesSkipped() throws Exception {
        // Lines with fewer than three #-separated parts are skipped, and "demox" does not match
        // "demo". The first full match wins over the later "demo" line.
        List<String> lines = Arrays.asList("", "demo", "demo#http://short", "demox#http://x#Demox",
                "demo#http://127.0.0.1/demo#Demo Gıda A.Ş.", "demo#http://later#Later");
        Class<?>[] types = {List.class, String.class};
        CompanyAddress address = (CompanyAddress) call("findAddress", types, lines, "demo");
        assertEquals("demo", address.shortening);
        assertEquals("http://127.0.0.1/demo", address.url);
        assertEquals("Demo Gıda A.Ş.", address.companyFullName);
        // The first three lines hold no complete entry, so the lookup gives null.
        assertNull(call("findAddress", types, lines.subList(0, 3), "demo"));
    }
}
