/*
 * Drives M4SGUI as a user would: each test starts a fresh copy of the MIDlet through Phone, enters
 * the trial or the registration form, presses commands by their labels and types into fields. It
 * then checks the shown screen, its set of command labels and, through reflection, the MIDlet's
 * own arrays. All tests share one emulator host and its in-memory record store, so a test that
 * writes stored lists empties them again. Some tests keep a screen object and later check that the
 * same object comes back.
 */
package M4S;

import static M4S.Phone.commands;
import static M4S.Phone.field;
import static M4S.Phone.item;
import static M4S.Phone.press;
import static M4S.Phone.screen;
import static M4S.Phone.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** The jobs of the MIDlet, driven through its screens in the trial. */
public class M4SGUITest {

    /**
     * Starts a new MIDlet and leaves registration by the trial command, so the test begins on the
     * start page.
     */
    private static void tryTrial() throws Exception {
        Phone.start();
        press("Test trial version");
    }

    /** Creates the products on the product list, which stays shown. */
    private static void createProducts(String... names) throws Exception {
        // Opens the product list once; each round goes through the input screen, and Save returns
        // to the list, so the next Create new is pressed there.
        press("Product list");
        for (String name : names) {
            press("Create new");
            type("New product:", name);
            press("Save");
        }
    }

    /**
     * Copies a List's entries in display order so they can be compared with assertArrayEquals; an
     * empty list gives an empty array.
     */
    private static String[] strings(List list) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = list.getString(i);
        }
        return strings;
    }

    /**
     * Command labels are compared as a set, because Phone.commands gives a set and their order on
     * the screen doesn't matter.
     */
    private static Set<String> labels(String... labels) {
        return new HashSet<String>(Arrays.asList(labels));
    }

    @Test
    public void startLoadsTheStoredListsAndOpensRegistration() throws Exception {
        // Runs a MIDlet before Speichermodul is used, as SpeichermodulTest also does; the second
        // start is the one whose loading is checked.
        Phone.start();
        Speichermodul save = new Speichermodul();
        // The name with a non-ASCII letter checks that stored strings come back unchanged.
        save.SaveString("Produktliste", new String[] {"Bread", "Käse"});
        try {
            Phone.start();
            assertArrayEquals(new String[] {"Bread", "Käse"}, (String[]) field("produktliste"));
        } finally {
            // Empties the stored list even if the check fails, since later starts in the same host
            // would otherwise load these products.
            save.SaveString("Produktliste", new String[0]);
        }
        // Registration is the screen after start; it is kept to show that resuming doesn't build a
        // new one.
        Displayable registration = screen();
        Phone.pauseAndResume(); // keeps what was loaded, though the store is empty again
        assertSame(registration, screen());
        assertArrayEquals(new String[] {"Bread", "Käse"}, (String[]) field("produktliste"));
        assertEquals("Mobile4Shopping", screen().getTitle());
        assertTrue(item("Name: ") instanceof TextField);
        assertTrue(item("IMEI: ") instanceof TextField);
        assertTrue(item("Code: ") instanceof TextField);
        // The image is the fourth item of the form, index 3, and is found by position rather than
        // by item().
        assertNotNull(((ImageItem) ((Form) screen()).get(3)).getImage());
        assertEquals(labels("Register", "Test trial version", "Exit"), commands());
    }

    @Test
    public void wrongOrIncompleteRegistrationIsRefused() throws Exception {
        Phone.start();
        // Each refusal shows the WRONG CODE alert and returns to registration, so the calls can
        // follow one another.
        registerWrongly("12345", "12345"); // IMEI not of 15 digits
        // A 15-digit IMEI comes from the device property, after which the form has no IMEI field,
        // so the next calls pass null to skip typing it.
        startWithDeviceImei();
        registerWrongly(null, "1234");     // code of 4 digits
        registerWrongly(null, "-1234");    // wrong: no computed code starts with a minus
    }

    /**
     * Types a name, an IMEI when one is given and a code, presses Register and expects the alert;
     * OK must lead back to a screen that still offers Register.
     */
    private static void registerWrongly(String imei, String code) throws Exception {
        type("Name: ", "Max");
        if (imei != null) {
            type("IMEI: ", imei);
        }
        type("Code: ", code);
        press("Register");
        assertEquals("WRONG CODE", screen().getTitle());
        press("OK");
        assertTrue(commands().contains("Register"));
    }

    /** MicroEmulator's numeric fields take no 15 digits, so a full IMEI comes from the device. */
    private static void startWithDeviceImei() throws Exception {
        // Set only around start, since the MIDlet reads it then; clearing it in finally keeps
        // later starts on the IMEI field.
        System.setProperty("com.nokia.mid.imei", "490154203237518");
        try {
            Phone.start();
        } finally {
            System.clearProperty("com.nokia.mid.imei");
        }
    }

    @Test
    public void trialOpensTheStartPage() throws Exception {
        tryTrial();
        assertEquals("Mobile4Shopping", screen().getTitle());
        assertEquals(labels("Shopping list", "Product list", "Help", "Info", "Exit"), commands());
    }

    @Test
    public void helpAndBack() throws Exception {
        tryTrial();
        Displayable start = screen();
        press("Help");
        assertEquals("Help", screen().getTitle());
        // The help text is the first item of the form; only its opening is checked.
        assertTrue(((StringItem) ((Form) screen()).get(0)).getText().startsWith("This software has two parts"));
        press("Back");
        // Back returns the very start object, not a rebuilt screen.
        assertSame(start, screen());
    }

    @Test
    public void infoShowsVersionLanguageAndTrialUser() throws Exception {
        tryTrial();
        press("Info");
        assertEquals("Info", screen().getTitle());
        assertEquals("Mobile4Shopping 2.0.0", ((StringItem) ((Form) screen()).get(0)).getLabel());
        // The language shown is the code of the device's locale.
        assertEquals("en", ((StringItem) item("Language: ")).getText());
        // The trial shows no IMEI line.
        assertNull(item("IMEI: "));
        assertEquals("TRIALVERSION\n\n", ((StringItem) item("Registered for: ")).getText());
    }

    @Test
    public void createProductAndRefuseAnEmptyName() throws Exception {
        tryTrial();
        press("Product list");
        press("Create new");
        assertEquals("Enter new product", screen().getTitle());
        // Saving with the field untouched is refused; OK returns to the input screen, where the
        // name is then typed.
        press("Save");
        assertEquals("NO PRODUCT NAME", screen().getTitle());
        press("OK");
        type("New product:", "Bread");
        press("Save");
        assertEquals("product list", screen().getTitle());
        assertArrayEquals(new String[] {"Bread"}, strings((List) screen()));
    }

    @Test
    public void selectAllAndDeleteProducts() throws Exception {
        tryTrial();
        createProducts("Bread", "Milk");
        press("Select all");
        assertTrue(((List) screen()).isSelected(0) && ((List) screen()).isSelected(1));
        press("Delete");
        assertEquals(0, ((List) screen()).size());
        // Deleting also empties the MIDlet's own array, not only the shown list.
        assertEquals(0, ((String[]) field("produktliste")).length);
    }

    @Test
    public void sortOrdersByCharacterCode() throws Exception {
        tryTrial();
        createProducts("apfel", "Zucker", "Brot");
        press("Sort (A-Z)");
        // Sorting is by character code, so capitals come first: B (66) and Z (90) come before a
        // (97), leaving apfel last.
        assertArrayEquals(new String[] {"Brot", "Zucker", "apfel"}, strings((List) screen()));
    }

    @Test
    public void selectedProductsGoToTheShoppingListAsOneTime() throws Exception {
        tryTrial();
        createProducts("Bread", "Milk");
        ((List) screen()).setSelectedIndex(0, true);
        press("to shopping list");
        assertEquals("shoping list", screen().getTitle());
        ChoiceGroup list = (ChoiceGroup) ((Form) screen()).get(0);
        assertEquals(1, list.size());
        // Each entry joins its quantity, one time by default, with the product name.
        assertEquals("1 time Bread", list.getString(0));
        // The MIDlet keeps names, quantities and markers in three arrays of equal length, one slot
        // for each entry.
        assertArrayEquals(new String[] {"Bread"}, (String[]) field("einkaufsliste"));
        assertArrayEquals(new String[] {"1 time"}, (String[]) field("einkaufmenge"));
        assertArrayEquals(new String[] {"false"}, (String[]) field("shoppinglistMarker"));
    }

    @Test
    public void shoppingListSelectInvertAndDeleteKeepTheArraysParallel() throws Exception {
        tryTrial();
        createProducts("Bread", "Milk", "Eggs");
        press("Select all");
        press("to shopping list");
        ChoiceGroup list = (ChoiceGroup) ((Form) screen()).get(0);
        press("Select all");
        assertTrue(list.isSelected(0) && list.isSelected(1) && list.isSelected(2));
        press("Invert choice");
        assertFalse(list.isSelected(0) || list.isSelected(1) || list.isSelected(2));
        // After inverting, only Milk at index 1 is marked, so Delete must drop the middle slot
        // from all three arrays.
        list.setSelectedIndex(1, true);
        press("Delete");
        assertArrayEquals(new String[] {"Bread", "Eggs"}, (String[]) field("einkaufsliste"));
        assertArrayEquals(new String[] {"1 time", "1 time"}, (String[]) field("einkaufmenge"));
        assertArrayEquals(new String[] {"false", "false"}, (String[]) field("shoppinglistMarker"));

        // Deleting every entry leaves empty arrays; the form then shows a hint in place of the
        // list and offers only Product list, Back and Main menu.
        press("Select all");
        press("Delete");
        assertEquals(0, ((String[]) field("shoppinglistMarker")).length);
        assertTrue(((StringItem) ((Form) screen()).get(0)).getText().startsWith("Primary please create"));
        assertEquals(labels("Product list", "Back", "Main menu"), commands());
    }

    @Test
    public void trialRefusesEditingQuantitiesAndSendingSMS() throws Exception {
        tryTrial();
        createProducts("Bread");
        press("Select all");
        press("to shopping list");
        // Both commands show the same trial alert, and OK must return to the shopping list each
        // time.
        for (String command : new String[] {"Edit", "Send SMS"}) {
            press(command);
            assertEquals("TRIAL VERSION", screen().getTitle());
            press("OK");
            assertEquals("shoping list", screen().getTitle());
        }
    }

    @Test
    public void backKeepsOneLevelAndMainMenuReturnsToStart() throws Exception {
        tryTrial();
        Displayable start = screen();
        press("Product list");
        Displayable products = screen();
        press("Create new");
        Displayable input = screen();
        // Back goes to the screen shown before; from the product list it then leads to the input
        // screen again, so Back switches between the last two screens instead of climbing.
        press("Back");
        assertSame(products, screen());
        press("Back");
        assertSame(input, screen());
        press("Back");
        // Main menu goes straight to the start page from wherever Back left off.
        press("Main menu");
        assertSame(start, screen());
    }

    @Test
    public void exitInTheTrialSavesNothing() throws Exception {
        tryTrial();
        createProducts("Bread");
        press("Main menu");
        // Exit ends the MIDlet and the launcher shows; in the trial nothing is stored, so the next
        // start loads an empty product list.
        press("Exit");
        assertEquals("Launcher", screen().getTitle());
        Phone.start();
        assertEquals(0, ((String[]) field("produktliste")).length);
    }

    @Test
    public void germanDeviceGetsGermanTexts() throws Exception {
        // Only the start needs the German locale, since the texts are chosen then; the default is
        // restored at once so later tests see it unchanged.
        Locale english = Locale.getDefault();
        Locale.setDefault(Locale.GERMAN);
        try {
            Phone.start();
        } finally {
            Locale.setDefault(english);
        }
        press("Demo testen");
        assertEquals(labels("Einkaufsliste", "Produktliste", "Hilfe", "Info", "Beenden"), commands());
        press("Info");
        assertEquals("de", ((StringItem) item("Sprache: ")).getText());
    }

    @Test
    public void deviceImeiHidesTheImeiField() throws Exception {
        startWithDeviceImei();
        assertNotNull(item("Name: "));
        assertNull(item("IMEI: "));
        assertNotNull(item("Code: "));
    }
}
