/*
 * Stand-in for the phone's SMS network: MicroEmulator's Connector opens this class for "sms://"
 * URLs. send() delivers the text message by printing its address and text on standard output,
 * the emulator's console. It belongs on the emulator's class path, never in the MIDlet jar.
 */
package org.microemu.cldc.sms;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

    private static final String PROTOCOL = "sms://";

    private String address;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        address = name.substring(PROTOCOL.length());
        return this;
    }

    /**
     * Ignores the type and always gives a Text, whereas WMA's newMessage throws
     * IllegalArgumentException for an unknown type.
     */
    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message msg) {
        System.out.println("SMS to " + address + ":\n" + ((Text) msg).text);
    }

    public void close() {
    }

    private static class Text implements TextMessage {

        private String text;

        public void setPayloadText(String data) {
            text = data;
        }
    }
}
