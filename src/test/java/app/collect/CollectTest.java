/*
 * Tests JoiningCollectors.joining by calling its collector's supplier, accumulator and finisher by
 * hand, and checks that NullableBox compares, hashes and prints like Optional.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class CollectTest {
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String join(CharSequence delimiter, String... items) {
        // The cast exposes the collector's function fields, which are then called in the order a
        // stream would use.
        JoiningCollectors.CollectorImpl collector = (JoiningCollectors.CollectorImpl) JoiningCollectors.joining(delimiter);
        Object builder = collector.supplier.get();
        for (String item : items) {
            collector.accumulator.accept(builder, item);
        }
        return (String) collector.finisher.apply(builder);
    }

    @Test
    public void joiningPutsTheDelimiterBetweenItems() {
        assertEquals("a, b, c", join(", ", "a", "b", "c"));
        assertEquals("a", join(", ", "a"));
        // With no items the finisher returns an empty string, with no delimiter.
        assertEquals("", join(", "));
    }

    @Test
    public void nullableBoxComparesAndPrintsLikeOptional() {
        assertEquals(new NullableBox<>("x"), new NullableBox<>("x"));
        assertEquals(NullableBox.EMPTY, new NullableBox<>());
        assertNotEquals(new NullableBox<>("x"), NullableBox.EMPTY);
        // An empty box hashes to 0, while toString uses the Optional forms.
        assertEquals(0, NullableBox.EMPTY.hashCode());
        assertEquals("Optional[42]", new NullableBox<>(42).toString());
        assertEquals("Optional.empty", NullableBox.EMPTY.toString());
        // The constructor rejects null; absence is expressed by EMPTY or the no-argument
        // constructor.
        assertThrows(NullPointerException.class, () -> new NullableBox<>(null));
    }
}
