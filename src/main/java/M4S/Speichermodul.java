/*
 * Helpers for keeping growable string arrays and saving string or boolean arrays in named MIDP
 * record stores. Each Save method deletes the named store, recreates it and writes one record per
 * element. The matching Open method reads records 1..n back in order, so a store must be read with
 * the same type it was written with. AddElement and DeleteElement return new arrays and share the
 * speicherHelper field as scratch space. That field is overwritten on every call, so one instance
 * should not be used by two calls at once.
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

public class Speichermodul {
    
    /**
     * Scratch space only; its contents are meaningless between calls, and each array method
     * replaces it.
     */
    private String[] speicherHelper; //Hilfsarray vom Datentyp String
    
    /*Konstruktor der Klasse Speichermodul*/
    Speichermodul(){   
    }
    
     /*
     * Methode um ein neues Element zum Array hinzuzufügen
     * Variablen = von externer Quelle
     */
     String[] AddElement (String neuerParameter, String[] speicherArea){
    
        /*neue Variable des speicherArray erzeugen*/
        speicherHelper=new String[speicherArea.length];
   
        /*Hilfsarray wird mit dem originären Array befüllt*/
        for (int i=0;i<speicherArea.length;i++){
        // Copying into the helper first lets speicherArea be reassigned to a larger array without
        // losing its elements.
        speicherHelper[i]=speicherArea[i];
        }
        
        /*speicherArray definieren mit der Feldgröße des Hilfsarrays +1*/
        speicherArea=new String[speicherHelper.length+1];
        
        // Elements keep their positions. For example, ["a","b"] plus "c" gives ["a","b","c"].
        for (int j=0;j<speicherHelper.length;j++){
        speicherArea[j]=speicherHelper[j];
        }
        
        /*Neues Element an letzte Stelle im Array hinzufügen*/
        speicherArea[speicherArea.length-1]=neuerParameter;
        
    // Returns a new array; the caller's original array reference is not changed in place.
    return speicherArea;
    }
    
    /*
     * Methode um ein Element aus einem Array zu löschen
     * 
     * Variablen = von externer Quelle
     */
     
     String[] DeleteElement (String[] speicherArea, String[] delMarker){
        
        /* Variable für NEUE Elementegröße definieren*/
        int anzElementeNeu=0;
        
        /* Für jedes nicht zum Löschen markierte Element wird die NEUE Elementegröße um +1 erhöht*/
        for(int i=0;i<delMarker.length;i++){
            // delMarker must be parallel to speicherArea, with each entry exactly "false" (keep)
            // or "true" (delete). Any other text would make this count and the copy step below
            // disagree.
            if (delMarker[i].compareTo("false")==0){
            anzElementeNeu++;
            }
        }
        
        /* Hilfsarray (Datentyp: String) wird hier erzeugt und mit der NEUEN Elementegröße dimensioniert*/
        speicherHelper=new String[anzElementeNeu];
        
        /* Es wird ein Zähler für das NEUE Array Erzeugt, welcher innerhalb der nachfolgenden 
         * FOR Schleife weiterverarbeitet wird.*/
        int iNeu=0;
        
        
        for(int i=0;i<speicherArea.length;i++){
            // Example: ["a","b","c"] with markers ["false","true","false"] gives a size of 2, and
            // the result is ["a","c"] with the order kept.
            if (delMarker[i].compareTo("true")!=0){
            speicherHelper[iNeu]=speicherArea[i];
            iNeu++;
            }
        }
        
        /*Jetzt wird das Array speicherArea überschrieben und mit der Feldgröße des Hilfsarrays befüllt*/
        speicherArea=new String[speicherHelper.length];
        
        /*Nun wird das Array speicherArea mit den vorhandenen Elementen befüllt*/
        for(int j=0;j<speicherHelper.length;j++){
        // Copying into a separate array means the result does not share the scratch field, which
        // the next call replaces.
        speicherArea[j]=speicherHelper[j];
        }    
        
    // If every entry is marked "true", an empty array is returned.
    return speicherArea;
    }
    
     
    /*
     * Methode um ein Array (Datentyp String) in eine Datei zu sichern
     * 
     * Variablen = von externer Quelle
     */
    void SaveString(String rsName,String[] areaName){
      
      // Kept null until the store is opened, so the finally block closes only a store that was
      // actually opened.
      RecordStore rs = null;

   try{
        /*Löscht existierenden RecordStore; beim ersten Speichern gibt es noch keinen*/
        try{
            // On the first save there is no store to delete; catching only this exception lets the
            // save continue.
            RecordStore.deleteRecordStore(rsName);
        }catch (RecordStoreNotFoundException e){
        }

        /*Erzeugt einen neuen RecordStore*/
        rs = RecordStore.openRecordStore(rsName, true);

        /*
         *Zeichen werden mit ByteArrays dem RecordStore übergeben.
         */
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // One buffer is reused for all elements and cleared after each record.
        DataOutputStream dos = new DataOutputStream(baos);

        /*Jedes Element wird als eigenes Record gespeichert*/
        for (int i=0;i<areaName.length;i++){
               
            try{
                /*DataOutputStream Write*/
                dos.writeUTF(areaName[i]);
                // Flushing before toByteArray makes sure the encoded string is in the buffer.
                dos.flush();

                /*Das Record wird gespeichert*/
                byte[] record = baos.toByteArray();
                // Record IDs in a freshly created store run 1..n in insertion order, which
                // OpenString depends on.
                rs.addRecord(record, 0, record.length);
                // Without this reset, each record would also contain every element written before
                // it.
                baos.reset();
            }catch (IOException ioe){
                /*Hier gibt es nun keine Fehlermeldung*/
            }
        }

        }catch (RecordStoreNotFoundException e) {
         // The prefixes 1, 2 and 3 in the printed messages tell the three store exception types
         // apart.
         System.out.println("1: "+e);
      } catch (RecordStoreFullException e) {
         System.out.println("2: "+e);
      } catch (RecordStoreException e) {
         System.out.println("3: "+e);
      } finally {
         /*Der RecordStore wird geschlossen, auch wenn ein Fehler auftritt*/
         try{ if (rs != null) rs.closeRecordStore(); }catch (RecordStoreException e){}
      }
 }
    
    
    
    /*
     * Methode um ein Array (Datentyp String) aus einer Datei zu importieren
     * 
     * Variablen = von externer Quelle
     */
    String[] OpenString(String rsName){
        RecordStore rs = null;
        String[] areaName={};
        
        try{
            // create=true means a missing store is created empty, so this returns an empty array
            // instead of failing.
            rs = RecordStore.openRecordStore(rsName, true);
            
            try{
                // Each record, a two-byte length plus its UTF bytes, must fit in 100 bytes for
                // getRecord to copy it here.
                byte[] rec = new byte[100];
                ByteArrayInputStream bais = new ByteArrayInputStream(rec);
                DataInputStream dis = new DataInputStream(bais);

                /*Jedes Record wird in das Array eingelesen*/
                areaName=new String[rs.getNumRecords()];
                for (int i=1;i<=rs.getNumRecords();i++){
                rs.getRecord(i,rec,0);
                // readUTF reads the length prefix first, so any leftover bytes from an earlier,
                // longer record in the buffer are ignored.
                areaName[i-1] = dis.readUTF();
                // Rewinds to position 0, the default mark, so the next record is read from the
                // start of the buffer.
                dis.reset();
                }

                dis.close();
            }catch (IOException e){
                    System.out.println("IOexeption "+e);
                }
        }catch (RecordStoreNotFoundException e) {
         System.out.println("1: "+e);
      } catch (RecordStoreFullException e) {
         System.out.println("2: "+e);
      } catch (RecordStoreException e) {
         System.out.println("3: "+e);
      } finally {
         /*Der RecordStore wird geschlossen, auch wenn ein Fehler auftritt*/
         try{ if (rs != null) rs.closeRecordStore(); }catch (RecordStoreException e){}
      }
        // After an IOException partway through, the array keeps its full length with null entries
        // from the failed record on.
        return areaName;
    }
    /*
     * Methode um ein Boolean Array in ein File zu speichern
     * 
     * Variablen = von externer Quelle
     */
    
    
    
      void SaveBoolean(String rsName,boolean[] areaName){

   // Same delete, recreate and write sequence as SaveString, but each record holds a single
   // writeBoolean byte.
   RecordStore rs = null;

   try{
        /*Löscht existierenden RecordStore; beim ersten Speichern gibt es noch keinen*/
        try{
            RecordStore.deleteRecordStore(rsName);
        }catch (RecordStoreNotFoundException e){
        }

        /*Erzeugt einen neuen RecordStore*/
        rs = RecordStore.openRecordStore(rsName, true);

        /*
         * Zeichen werden mit ByteArrays dem RecordStore übergeben.
         */
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

            for (int i=0;i<areaName.length;i++)
        {

            try{
                /*DataOutputStream Write*/
                dos.writeBoolean(areaName[i]);
                dos.flush();

                //Save record
                byte[] record = baos.toByteArray();
                // Record n holds array element n-1; OpenBoolean reads them back in the same order.
                rs.addRecord(record, 0, record.length);
                baos.reset();
            }catch (IOException ioe){
                /*Hier gibt es nun keine Fehlermeldung*/
            }
        }

        }catch (RecordStoreNotFoundException e) {
         System.out.println("1: "+e);
      } catch (RecordStoreFullException e) {
         System.out.println("2: "+e);
      } catch (RecordStoreException e) {
         System.out.println("3: "+e);
      } finally {
         /*Der RecordStore wird geschlossen, auch wenn ein Fehler auftritt*/
         try{ if (rs != null) rs.closeRecordStore(); }catch (RecordStoreException e){}
      }
 }
    
    
    /**
     * Reads records 1..n with readBoolean into an array of the same length. A missing store is
     * created empty and gives an empty array.
     */
    boolean[] OpenBoolean(String rsName){
           RecordStore rs = null;
           boolean[] areaName={};
           try{
              rs = RecordStore.openRecordStore(rsName, true);

            try{
                byte[] rec = new byte[100];
                ByteArrayInputStream bais = new ByteArrayInputStream(rec);
                DataInputStream dis = new DataInputStream(bais);

                //Read from RecordStore
                areaName=new boolean[rs.getNumRecords()];
                for (int i=1;i<=rs.getNumRecords();i++){
                rs.getRecord(i,rec,0);
                areaName[i-1] = dis.readBoolean();
                // Returns to position 0 so each readBoolean sees the first byte of the record just
                // copied.
                dis.reset();
                }

                dis.close();
            }catch (IOException e){
                    System.out.println("IOexeption "+e);
                }
            }catch (RecordStoreNotFoundException e) {
         System.out.println("1: "+e);
      } catch (RecordStoreFullException e) {
         System.out.println("2: "+e);
      } catch (RecordStoreException e) {
         System.out.println("3: "+e);
      } finally {
         /*Der RecordStore wird geschlossen, auch wenn ein Fehler auftritt*/
         try{ if (rs != null) rs.closeRecordStore(); }catch (RecordStoreException e){}
      }return areaName;
    }

}
