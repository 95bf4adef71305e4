/*
 * Checks Speichermodul's array helpers without a running MIDlet, and its record-store round trips
 * inside the emulator.
 */
package M4S;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class SpeichermodulTest {

    private final Speichermodul save = new Speichermodul();

    @Test
    public void addAppendsAndDeleteDropsTheEntriesMarkedTrue() {
        String[] list = save.AddElement("Bread", new String[] {"Milk", "Eggs"});
        assertArrayEquals(new String[] {"Milk", "Eggs", "Bread"}, list);
        // Markers run parallel to the list: entries 0 and 2 are true, so Milk and Bread go and
        // Eggs stays.
        assertArrayEquals(new String[] {"Eggs"}, save.DeleteElement(list, new String[] {"true", "false", "true"}));
    }

    @Test
    public void firstSaveCreatesTheRecordStore() throws Exception {
        Phone.start();
        // The list name is one not stored before, so saving must create its store.
        save.SaveString("NeueListe", new String[] {"Bread"});
        assertArrayEquals(new String[] {"Bread"}, save.OpenString("NeueListe"));
        save.SaveBoolean("NeueMarker", new boolean[] {true, false});
        assertTrue(Arrays.equals(new boolean[] {true, false}, save.OpenBoolean("NeueMarker")));
    }
}
