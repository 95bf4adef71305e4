package M4S;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SMSmodul {

 protected void sendSMS(String phoneNumber, String text)
throws IOException {

// One SMS holds at most 160 characters, so longer text is refused before any connection is opened.
if (text.length()>160)
    throw new IllegalArgumentException("Text zu lang!");

MessageConnection con = null;
try {
    String adress = "sms://"+phoneNumber;

    // Verbindung zum SMSCenter aufbauen
    con = (MessageConnection) Connector.open(adress);

    // Nachricht erzeugen
    TextMessage message = (TextMessage)con.newMessage(MessageConnection.TEXT_MESSAGE);
    message.setPayloadText(text);

    // verschicken
    con.send(message);
} finally {
    // Closed in finally so the connection is released even when sending throws.
    if (con != null)
    con.close();
}}}
