/*
 * Checks the MapsKt builders from Java: toMap over lists and over a plain Iterable, readOnlyMapOf
 * over pairs, and createReadOnlyMapCopy over a map. In every case keys keep the order in which
 * they first appeared, and a repeated key ends up with its last value.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

import org.junit.Test;

public class MapsKtTest {
    /**
     * Builds a LinkedHashMap from alternating keys and values so both equality and key order can
     * be compared, and with no arguments it returns an empty map.
     */
    private static Map<String, Integer> expected(Object... keysAndValues) {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
        return map;
    }

    @Test
    public void buildsMapsFromPairsKeepingOrderAndTheLastValueOfARepeatedKey() {
        Pair<String, Integer> a = new Pair<>("a", 1);
        Pair<String, Integer> b = new Pair<>("b", 2);
        Pair<String, Integer> a3 = new Pair<>("a", 3);
        assertTrue(MapsKt.toMap(Collections.<Pair<String, Integer>>emptyList()).isEmpty());
        assertEquals(expected("a", 1), MapsKt.toMap(Collections.singletonList(a)));
        Map<String, Integer> several = MapsKt.toMap(Arrays.asList(b, a));
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(several.keySet()));
        // Passing a, b, a3 gives a=3 and b=2: the key a keeps its first position but takes the
        // later value.
        assertEquals(expected("a", 3, "b", 2), MapsKt.toMap(Arrays.asList(a, b, a3)));
        // A lambda Iterable is not a Collection, so this checks that toMap also works when given
        // only an iterator.
        Iterable<Pair<String, Integer>> notACollection = () -> Arrays.asList(a, a3).iterator();
        assertEquals(expected("a", 3), MapsKt.toMap(notACollection));

        assertTrue(MapsKt.readOnlyMapOf().isEmpty());
        assertEquals(expected("a", 3, "b", 2), MapsKt.readOnlyMapOf(a, b, a3));
    }

    @Test
    public void readOnlyCopiesKeepTheEntriesAndTheirOrder() {
        assertTrue(MapsKt.createReadOnlyMapCopy(expected()).isEmpty());
        assertEquals(expected("a", 1), MapsKt.createReadOnlyMapCopy(expected("a", 1)));
        Map<String, Integer> source = expected("b", 2, "a", 1);
        Map<String, Integer> copy = MapsKt.createReadOnlyMapCopy(source);
        // Clearing the source after copying shows that the copy keeps its own entries, in the
        // source's order of b then a.
        source.clear();
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(copy.keySet()));
    }
}
