/*
 * Sends one text through SMSmodul while standard output, where the stub SMS connection prints each
 * message, is captured; it then checks that a 161-character text is refused before anything is
 * sent.
 */
package M4S;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SMSmodulTest {

    @Test
    public void sendsThroughTheSmsConnectionAndRefusesMoreThan160Characters() throws Exception {
        Phone.start();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            new SMSmodul().sendSMS("+491701234567", "Shopping list:\n1 time Bread\n");
            try {
                // 161 NUL characters turned to x, one more than the 160 that are allowed.
                new SMSmodul().sendSMS("+491701234567", new String(new char[161]).replace('\0', 'x'));
                fail("161 characters sent");
            } catch (IllegalArgumentException expected) {
            }
        } finally {
            System.setOut(console);
        }
        String out = printed.toString("UTF-8");
        assertTrue(out, out.contains("+491701234567") && out.contains("Shopping list:\n1 time Bread\n"));
        // The number is printed only once, so the refused text reached no connection.
        assertEquals(out.indexOf("+491701234567"), out.lastIndexOf("+491701234567"));
    }
}
