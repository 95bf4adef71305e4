/*
 * Decides whether the app runs as a trial or as a registered copy by checking a five-digit code
 * against codes computed from the device IMEI. The constructor first loads the saved four-entry
 * array from the record store "Trial" through secureCheck. If the app is still a trial, it raises
 * the in-memory trial counter and reads the IMEI from system properties. setRegister then calls
 * codeCheck, which builds two ten-value digit arrays; getIMEICode evaluates the RPNdefault stack
 * program once per value to get each candidate code. On a match the whole userInfo array is saved,
 * and secureCheck re-reads it to switch off trial mode.
 */
package M4S;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class Sicherheitsmodul {
    /**
     * Starts true and is set false only by secureCheck, when a loaded four-entry record has "1" at
     * index 2.
     */
    private boolean trialversion=true; //Trialstatus
    /**
     * Tokens must be separated by single spaces, because getIMEICode splits on each space. The
     * tokens i, key and c are rebound on every pass.
     */
    private String RPNdefault="i key + 313 == 15 * key + c 27 * +"; //RPN Ausdruck zum errechnen der Zahl
    /**
     * All entries are strings so the array can be written and read as one unit by saveString and
     * openString. The counter at index 3 is kept as decimal text.
     */
    private String[] userInfo={"TRIALVERSION","0","0","0"}; //Speicherarray für Kundeninfos; 0:Kundenname; 1:IMEI;2:korrekter Code (0 falsch; 1 richtig); 3: Trialzähler
    
    
    public boolean getTrialversion(){return trialversion;}
    public String getUsername(){return userInfo[0];}
    public String getIMEI(){return userInfo[1];}
    /**
     * Integer.parseInt throws NumberFormatException if a loaded record holds non-numeric text at
     * index 3.
     */
    public int getTrialCounter(){return Integer.parseInt(userInfo[3]);}
    
    /**
     * A typed IMEI replaces the stored one only if it has exactly 15 characters. The code is
     * checked only if it has exactly 5 characters. The name is stored only when the code matches.
     * For example, IMEI "12345" is ignored, and the device IMEI or the loaded IMEI is used
     * instead.
     */
    public void setRegister(String userIMEI,String userName,String userCode){
        //Prüfung ob eine 15 stellige IMEI eingegeben wurde
        if (userIMEI.length()==15){
        userInfo[1]=userIMEI;    
        }
        
        //Handy IMEI und 5 stelliger Code dann berechnen
        if (userInfo[1].length()>=15){
            if (userCode.length()==5){
            codeCheck(userCode);    
            
                // codeCheck has just set index 2 to "1" or "0", so this reflects the current
                // input.
                if (userInfo[2].compareTo("1")==0){ //Bei korrektem Code wird der Kundenname gespeichert
                userInfo[0]=userName;    
                // Saves the flag "1" together with the name, IMEI and counter, so secureCheck on
                // the next start sets trialversion to false.
                saveString("Trial",userInfo);
                }
            // Runs on a wrong code too. If a four-entry record is stored, it replaces the
            // in-memory userInfo, including a typed IMEI, with the saved values.
            secureCheck();
            }   
        }
    }
    
    /**
     * secureCheck must run first, so that the loaded record decides the trial state before the
     * counter and IMEI are touched.
     */
    Sicherheitsmodul(){
    
    /*Starten des Security Moduls*/
    secureCheck();
    
        /*Wenn Trialstatus wahr ist, wird der Trialcounter um eins erhöht und die IMEI ausgelesen*/
        if (trialversion==true){
        // Counts up in memory only. Within this class, the new value is written only when
        // setRegister saves after a correct code.
        userInfo[3]=String.valueOf(Integer.parseInt(userInfo[3])+1);

        // Runs after the load, so a device IMEI replaces any stored IMEI. If no property is set,
        // the loaded value or "0" stays.
        getDeviceIMEI();
        }
    }
    
    /**
     * Probes the properties in a fixed order, and the first non-null one wins. Later keys are not
     * consulted once an earlier one is set.
     */
    private void getDeviceIMEI (){
    /*
     * Die IMEI wird aus herstellerspezifischen Systemeigenschaften ausgelesen:
     * Sonyericsson = com.sonyericsson.imei, com.sonyericsson.IMEI
     * Nokia = com.nokia.mid.imei, com.nokia.IMEI
     * Siemens = com.siemens.IMEI
     * Sonstige = phone.imei, device.imei, IMEI
     */
    
        //Die erste gesetzte Eigenschaft wird als IMEI übernommen
        if (System.getProperty("com.sonyericsson.imei") != null){
        userInfo[1]=System.getProperty("com.sonyericsson.imei");
        }else if(System.getProperty("com.sonyericsson.IMEI") != null){
        userInfo[1]=System.getProperty("com.sonyericsson.IMEI");
        }else if(System.getProperty("com.nokia.mid.imei") != null){
        userInfo[1]=System.getProperty("com.nokia.mid.imei");    
        }else if(System.getProperty("com.nokia.IMEI") != null){
        userInfo[1]=System.getProperty("com.nokia.IMEI");    
        }else if(System.getProperty("com.siemens.IMEI") != null){
        userInfo[1]=System.getProperty("com.siemens.IMEI");    
        }else if(System.getProperty("phone.imei") != null){
        userInfo[1]=System.getProperty("phone.imei");    
        }else if(System.getProperty("device.imei") != null){
        userInfo[1]=System.getProperty("device.imei");    
        }else if(System.getProperty("IMEI") != null){
        userInfo[1]=System.getProperty("IMEI");
        }
    }
    
    /**
     * Precondition: userInfo[1] must contain at least 15 digit characters; otherwise charAt runs
     * past the end and throws StringIndexOutOfBoundsException. The result is recorded only in
     * userInfo[2], as "1" or "0".
     */
    private void codeCheck(String inputCode){
    /*Dient dazu um die IMEI so umzuformen, dass der Code daraus generiert werden kann.
     * Wichtig ist hierbei: IMEI ist 15 Stellen lang und nur die Stellen 1-5 u. 11-15 werden verwendet dann!
     * 
     * Danach wird aus beiden Varianten per RPN ein Code berechnet
     * und mit dem eingegebenen 5 stelligen Code verglichen
     */
        
    //Array zum Speichern der Ziffernzeichen der Stellen 1-5 und 11-15
    int[] imei=new int[10];
    
    //Array zum Speichern der Stellen 1-5, 12-14, einem "-" und Stelle 15
    int[] imeidash=new int[10];
    
    // feldzähler counts digits found, while pos counts characters read, so separators are skipped
    // without using up a digit slot.
    int feldzähler=0;
    int pos=0;
    int helper;
        
        while (feldzähler<15){
        // Stores the character code, not the digit value: '7' is stored as 55.
        helper=userInfo[1].charAt(pos);
        if ((helper>=48)&(helper<=57)){
            
            // Digits 1-5 go to both arrays. Digits 6-10 are counted but never stored.
            if (feldzähler<5){
            imei[feldzähler]=helper;
            imeidash[feldzähler]=helper;    
            }else if(feldzähler>9){
            imei[feldzähler-5]=helper;    
            }
            feldzähler++;
        }
        pos++;
        }
        
        // imeidash drops digit 11, takes digits 12-14, puts the code 45 in slot 8 and digit 15
        // last. For the example above this gives 1,2,3,4,5,2,3,4,45,5.
        imeidash[5]=imei[6];
        imeidash[6]=imei[7];
        imeidash[7]=imei[8];
        imeidash[8]=45; //45 ist ASCII für "-"
        imeidash[9]=imei[9];
    
        //Berechneten Code mit der Eingabe vergleichen
        if (getIMEICode(imei).compareTo(inputCode)==0){ 
        userInfo[2]="1";
            }else if(getIMEICode(imeidash).compareTo(inputCode)==0){
            userInfo[2]="1";
            }else{
            userInfo[2]="0";
            }
    
    }
    
    /**
     * Splits RPNdefault into tokens, then runs the whole token list once per array entry on a
     * fresh stack. The bottom stack cell after each pass becomes key for the next pass, and the
     * last key is returned as text of at least five characters.
     */
    private String getIMEICode(int[] IMEI){
    
    /*Befehlssatz des RPN Ausdrucks zur Errechnung des Codes:
    * i    Zähler des aktuellen Durchgangs
    * key  Zahlenwert des vorherigen Durchgangs
    * c    aktuell verwendete Stelle aus der IMEI
    * Zahlen werden auf den Stapel gelegt
    * + - * / %  Grundrechenarten
    * ==   gleich (1 oder 0)
    * !    ungleich (1 oder 0)
    * >=   größer gleich (1 oder 0)
    * <<   Bitweise nach links verschoben
    * >>   Bitweise nach rechts verschoben
    * && || ~ & |  werden ignoriert
    */
    String RPN=RPNdefault+" ";
    // Grows by one element per token through AddElement. The trailing space added to RPN flushes
    // the last token into the array.
    String[] inRPN =new String[0];
    String text="";
    
        //Reversed Polish Notation in Zeichen nach Strings splitten
        for (int i=0;i<RPN.length();i++){
    
            // Space is char code 32. Two spaces in a row would add an empty token, which later
            // reaches Integer.parseInt and throws.
            if (RPN.charAt(i)!=32){  
            text+=RPN.charAt(i);    
            }else{
            inRPN=AddElement(text,inRPN);
            text="";    
            } 
        }
        
   // RPN berechnen
   int stack[]= new int[10]; //Stack mit 10 Feldern    
   // key starts at 0 for every call, so the result depends only on the array passed in and the
   // expression.
   int key=0; //aktueller key wird auf 0 gesetzt
   
   // Reset to 0 after each pass; the ten-cell stack must never hold more than ten values at once.
   int zeiger=0; //Stackzeiger
    
   // j is the value pushed for "i", and IMEI[j] is the value pushed for "c".
   for (int j=0;j<IMEI.length;j++){
       
        for (int i=0;i<inRPN.length;i++){
            
            // Tokens are matched exactly; anything not listed falls through to the number branch.
            if (inRPN[i].compareTo("c")==0){ //Bei einem "c" wird die aktuelle Stelle aus der IMEI aufgerufen
                stack[zeiger]=IMEI[j];
                zeiger++;
            }else if (inRPN[i].compareTo("i")==0){ //Bei einem "i" wird der Zähler hinzugefügt
                stack[zeiger]=j;
                zeiger++;
            }else if (inRPN[i].compareTo("key")==0){ //bei einem key wird der aktuelle Schlüssel ausgegeben 
                stack[zeiger]=key;
                zeiger++;
            }else if (inRPN[i].compareTo("+")==0){
                // Binary operators combine the two top cells into the lower one and drop the stack
                // by one. For "2 3 -", the stack [2,3] with pointer 2 becomes [-1] with pointer 1.
                stack[zeiger-2]=stack[zeiger-2]+stack[zeiger-1];
                zeiger--;
            }else if (inRPN[i].compareTo("-")==0){
                stack[zeiger-2]=stack[zeiger-2]-stack[zeiger-1];
                zeiger--;
            }else if (inRPN[i].compareTo("*")==0){
                stack[zeiger-2]=stack[zeiger-2]*stack[zeiger-1];
                zeiger--;
            }else if (inRPN[i].compareTo("/")==0){
                // Integer division truncates toward zero; a zero divisor throws
                // ArithmeticException.
                stack[zeiger-2]=stack[zeiger-2]/stack[zeiger-1];
                zeiger--;
            }else if (inRPN[i].compareTo("==")==0){
                // Comparisons leave 1 or 0 in place of their two operands.
                if (stack[zeiger-2]==stack[zeiger-1]){
                stack[zeiger-2]=1;     
                }else{
                stack[zeiger-2]=0;    
                }
                zeiger--;
            }else if (inRPN[i].compareTo("%")==0){
                stack[zeiger-2]=stack[zeiger-2]%stack[zeiger-1];
                zeiger--;
            }else if ((inRPN[i].compareTo("&&")==0)|(inRPN[i].compareTo("||")==0)){
            //&& und || sind noch nicht realisiert 
            }else if (inRPN[i].compareTo("!")==0){
                if (stack[zeiger-2]!=stack[zeiger-1]){
                stack[zeiger-2]=1;     
                }else{
                stack[zeiger-2]=0;    
                }
                zeiger--;
            }else if (inRPN[i].compareTo(">=")==0){
               if (stack[zeiger-2]>=stack[zeiger-1]){
                stack[zeiger-2]=1;     
                }else{
                stack[zeiger-2]=0;    
                }
                zeiger--; 
            }else if (inRPN[i].compareTo("<<")==0){
                stack[zeiger-2]=stack[zeiger-2]<<stack[zeiger-1];
                zeiger--;
            }else if (inRPN[i].compareTo(">>")==0){
                stack[zeiger-2]=stack[zeiger-2]>>stack[zeiger-1];
                zeiger--;
            }else if((inRPN[i].compareTo("~")==0)|(inRPN[i].compareTo("&")==0)|(inRPN[i].compareTo("|")==0)){
            //~, & und | sind noch nicht realisiert
            }else{
            // A literal such as "313" is pushed as an int; a token that is not a number throws
            // NumberFormatException.
            stack[zeiger]=Integer.parseInt(inRPN[i]);
            zeiger++;
            }
    
           // Checked after every token, but only the bottom cell is checked, and only one 65536 is
           // subtracted: 70000 becomes 4464. Upper cells are never reduced.
           if (stack[0]>65535){ //unterstes Stackfeld auf den 16 Bit Bereich zurückführen
               stack[0]=stack[0]-65536;
           }
                
        }
        //Das Ergebnis des Durchgangs wird zum neuen key
        key=stack[0];
        
        /*Vorbereiten für den nächsten Durchlauf*/
        zeiger=0; //Zeiger auf 0 setzen
    }
    
   /* Zuletzt wird der key mit führenden Nullen
         * als 5 stelliger String zurückgegeben
         */
        if (key<10){
        // Pads to five characters: a key of 42 returns "00042". Keys of 10000 or more are returned
        // unpadded.
        return "0000"+key;    
        }else if(key<100){
        return "000"+key;    
        }else if(key<1000){
        return "00"+key;    
        }else if(key<10000){
        return "0"+key;
        }else{
        return ""+key; 
        }
    }
     
    /**
     * A store with any count other than four, including the empty store that openString creates on
     * first run, leaves the default userInfo and the trial state unchanged.
     */
    private void secureCheck (){
        if (openString("Trial").length==4){ //Nur ein vollständig gespeicherter Datensatz mit 4 Einträgen wird übernommen
        userInfo=openString("Trial"); 
        
            if (userInfo[2].compareTo("1")==0){
            trialversion=false;    
            }
        }
    }
    
    /**
     * Rewrites the store with one record per array element, each encoded by writeUTF. Because the
     * store is new, the records get IDs 1..n in array order, which openString relies on. An
     * element whose write throws IOException is skipped, so later elements move up one ID.
     */
    void saveString(String rsName,String[] areaName){
   RecordStore rs = null;

   try{
        // Deleting first keeps the new records from being appended after the old ones.
        RecordStore.deleteRecordStore(rsName);
      rs = RecordStore.openRecordStore(rsName, true);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      String sValue;
      for (int i=0;i<areaName.length;i++)
      {
          try{

                sValue = areaName[i];
                dos.writeUTF(sValue);
                dos.flush();

                //Save record
                byte[] record = baos.toByteArray();
                rs.addRecord(record, 0, record.length);
                // Clearing the buffer makes each record hold exactly one element instead of all
                // the elements so far.
                baos.reset();
            }catch (IOException ioe) {
                // Schreibfehler werden ignoriert
            }
      }

   // Reached only when no RecordStoreException is thrown first.
   rs.closeRecordStore();
   }catch (RecordStoreNotFoundException e) {
         System.out.println(e);
      } catch (RecordStoreFullException e) {
         System.out.println(e);
      } catch (RecordStoreException e) {
         System.out.println(e);
      }
 }
    
    /**
     * Opens with create=true, so a missing store is created empty and an empty array is returned.
     * Records are read by IDs 1..n into one reused buffer. If an IOException occurs partway
     * through, the array comes back with null entries after the failure.
     */
    String[] openString(String rsName){
       RecordStore rs = null;
       String[] areaName={};
           try{
              rs = RecordStore.openRecordStore(rsName, true);

            try{
                // Each record, a two-byte length plus its UTF bytes, must fit in 100 bytes, or
                // getRecord cannot copy it into this buffer.
                byte[] rec = new byte[100];
                ByteArrayInputStream bais = new ByteArrayInputStream(rec);
                DataInputStream dis = new DataInputStream(bais);

                //Read from RecordStore
                areaName=new String[rs.getNumRecords()];
                for (int i=1;i<=rs.getNumRecords();i++){                    
                rs.getRecord(i,rec,0);
                areaName[i-1] = dis.readUTF();
                // ByteArrayInputStream resets to position 0 by default, so each readUTF starts at
                // the start of the next copied record.
                dis.reset();
                }

                dis.close();
            }catch (IOException e){
                    System.out.println(e);
                }
                rs.closeRecordStore();
            } catch (RecordStoreNotFoundException e) {
         System.out.println(e);
      } catch (RecordStoreFullException e) {
         System.out.println(e);
      } catch (RecordStoreException e) {
         System.out.println(e);
      }return areaName;
    }
    
    /**
     * Copies the old array into a new array one element longer and puts the new value last. For
     * example, ["+"] plus "15" gives ["+","15"], and an empty array gives a one-element array.
     */
    String[] AddElement (String neuerParameter, String[] speicherArea){
    String[] speicherHelper;    
    speicherHelper=new String[speicherArea.length];    
   
        for (int i=0;i<speicherArea.length;i++){
        speicherHelper[i]=speicherArea[i];
        }
        
        speicherArea=new String[speicherHelper.length+1];
        
        for (int j=0;j<speicherHelper.length;j++){
        speicherArea[j]=speicherHelper[j];
        }
        
        speicherArea[speicherArea.length-1]=neuerParameter;
        
    return speicherArea;
    }
}
