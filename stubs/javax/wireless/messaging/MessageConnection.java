/*
 * Stand-in for the phone's Wireless Messaging API (WMA, JSR 120), which no registry serves.
 * Only what SMSmodul uses; the emulator's class path supplies it, never the MIDlet jar.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Lacks WMA's receive, listener and segment methods.
 */
public interface MessageConnection extends Connection {

    String TEXT_MESSAGE = "text";

    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
