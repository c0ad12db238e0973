/*
 * Checks that EnumEntriesList presents an enum's values array as a list indexed by ordinal.
 * Membership and index lookups depend on the element itself, not merely on a matching ordinal, and
 * out-of-range access reports both index and size.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class EnumEntriesListTest {
    @Test
    public void listsEnumConstantsByOrdinal() {
        List<?> list = new EnumEntriesList(TimeUnit.values());
        assertEquals(7, list.size());
        assertEquals(TimeUnit.SECONDS, list.get(3));
        assertTrue(list.contains(TimeUnit.DAYS));
        // Thread.State.NEW has NANOSECONDS' ordinal but is not in the list
        assertFalse(list.contains(Thread.State.NEW));
        // A string holding a constant's name is not a member, because lookup compares elements,
        // not names.
        assertFalse(list.contains("SECONDS"));
        assertEquals(3, list.indexOf(TimeUnit.SECONDS));
        assertEquals(3, list.lastIndexOf(TimeUnit.SECONDS));
        assertEquals(-1, list.indexOf(Thread.State.NEW));
        // Index 7 equals the size of the seven-constant list, so it is the first index past the
        // end.
        IndexOutOfBoundsException e = assertThrows(IndexOutOfBoundsException.class, () -> list.get(7));
        assertEquals("index: 7, size: 7", e.getMessage());
    }
}
