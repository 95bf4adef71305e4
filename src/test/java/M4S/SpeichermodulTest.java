package M4S;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SpeichermodulTest {

    private final Speichermodul save = new Speichermodul();

    @Test
    public void addAppendsAndDeleteDropsTheEntriesMarkedTrue() {
        String[] list = save.AddElement("Bread", new String[] {"Milk", "Eggs"});
        assertArrayEquals(new String[] {"Milk", "Eggs", "Bread"}, list);
        assertArrayEquals(new String[] {"Eggs"}, save.DeleteElement(list, new String[] {"true", "false", "true"}));
    }
}
