/*
 * Picks German or English user-interface text once, in the constructor, from the
 * microedition.locale property. The getters then return the chosen tables. Callers pick strings by
 * position, so each DE/EN pair must keep the same order and length. The getters hand out the field
 * arrays themselves, so changing an element through one getter changes it for every caller.
 */
package M4S;

public class Sprachmodul {
    
    /**
     * Holds the raw locale text as read; it is never normalised.
     */
    private String deviceLanguage; //Devicespracheinstellung
   
    /**
     * Points to buttonDE or buttonEN. For example, index 4 is "Zurück" or "Back", and index 9 is
     * "Speichern" or "Save".
     */
    private String[] button;
    private String[] buttonDE={"Einkaufsliste","Produktliste","Hilfe","Info","Zurück","Beenden","Neu anlegen","Bearbeiten","Löschen","Speichern","zur Einkaufsliste","Registrieren","Demo testen","Hauptmenü","Als SMS senden","Auswahl umkehren","Alles auswählen","Sortieren (A-Z)"};
    private String[] buttonEN={"Shopping list","Product list","Help","Info","Back","Exit","Create new","Edit","Delete","Save","to shopping list","Register","Test trial version","Main menu","Send SMS","Invert choice","Select all","Sort (A-Z)"};
   
    private String[] alerts;
    /**
     * Arranged as title/message pairs: even indices are titles and the following odd index is the
     * message. For example, 2 and 3 are the wrong-code alert.
     */
    private String[] alertsDE={"DEMOVERSION"," In der Demoversion können die Mengenangaben nicht geändert werden und der SMS Versand ist nicht möglich!",
                                "FALSCHER CODE"," Falscher Code! Bitte überprüfen Sie die Eingabe!",
                                "KEIN PRODUKTNAME"," Bitte geben Sie einen Produktnamen ein oder gehen Sie zurück!",
                                "KEIN PRODUKT VORHANDEN"," Kein Produkt in Ihrer Einkaufsliste. Bitte übernehmen Sie zuerst Produkte von Ihrer Produktliste in die Einkaufsliste!","SMS ALARM","Text zu lang - SMS wird auf 160 Zeichen begrenzen.","SMS FEHLER"," Die SMS wurde nicht gesendet!"};
    private String[] alertsEN={"TRIAL VERSION"," You can't edit product counts in this trial version! It isn't possible also to send SMS!",
                                "WRONG CODE"," Wrong Code! Please check your input!",
                                "NO PRODUCT NAME"," Please insert a product name or go back.",
                                "NO PRODUCTS AVALABLE"," No product available in your shopping list. Primary please take over products from your product list into your shopping list.","SMS ALERT","Your text is to long - the SMS will be limited to 160 digits.","SMS ERROR"," The SMS was not sent!"};
    private String[] registerWindow;
    /**
     * Same text in both languages; both arrays are kept so every table has a DE and an EN form.
     */
    private String[] registerWindowDE={"Mobile4Shopping","Name: ","IMEI: ","Code: "};
    private String[] registerWindowEN={"Mobile4Shopping","Name: ","IMEI: ","Code: "};
    private String[] helpScreen;
    private String[] helpScreenDE={"Hilfe","Das Programm besteht aus 2 Teilen - der Produktliste und der Einkaufsliste.\n\n Bitte legen Sie zuerst neue Produkte in der Produktliste an. Diese können Sie dann auswählen und in Ihre Einkaufsliste übernehmen. Nicht mehr benötigte Produkte können auch gelöscht werden.\n\nStandardmäßig wird jedes Produkt mit der Menge '1 mal' in die Einkaufsliste übernommen. Über die Funktion 'Produkt bearbeiten' lassen sich die Mengenangaben ändern.\n\nIn der Demoversion gehen alle Änderungen nach Beenden des Programms verloren und Mengenangaben lassen sich nicht editieren."};
    private String[] helpScreenEN= {"Help","This software has two parts - a product list and a shopping list.\n\n First please create new products in your product list. Select your wanted products and take over these to your shopping list. You can delete unwanted entries also.\n\nEach product will be take over with quantum '1 time' in your shopping list. With 'edit product' you are able to change all quantums. \n\nIn the trial version you will lost all changes in your product and shopping list after you've closed the program. Further you can't edit quantums."};
    private String[] infoScreen;
    /**
     * Entries 2 to 4 are labels ending in ": "; the values they label are not part of the table.
     */
    private String[] infoScreenDE={"Info","Mobile4Shopping 2.0.0","Sprache: ","IMEI: ","Registriert für: ","Copyright ©2007 by ExampleSoft \nAlle Rechte vorbehalten.","Die Benutzung der Software erfolgt auf eigene Gefahr. Alle Daten wurden nach besten Wissen zusammengestellt. Für die Vollständigkeit und Richtigkeit der Angaben übernimmt ExampleSoft keine Haftung."};
    private String[] infoScreenEN={"Info","Mobile4Shopping 2.0.0","Language: ","IMEI: ","Registered for: ","Copyright ©2007 by ExampleSoft \nAll rights reserved.","The use of software takes place on own danger. All information were arranged by best knowledge. For completeness and correctness of these information ExampleSoft doesn't assume del credere liability."};
    private String[] productScreen;
    private String[] productScreenDE={"Produktmanager"};
    private String[] productScreenEN={"product list"};
    private String[] shoppingListScreen;
    /**
     * Index 2 is the default quantity text, "1 mal" or "1 time".
     */
    private String[] shoppingListScreenDE={"Einkaufsliste","Bitte legen Sie zuerst Produkte in der Produktliste an und übernehmen Sie diese in die Einkaufsliste!","1 mal"};
    private String[] shoppingListScreenEN={"shoping list","Primary please create new products in your product list. Select your wanted products and take over these to your shopping list.","1 time"};
    private String[] shoppingListEditScreen;
    private String[] shoppingListEditScreenDE={"Produkt ändern"};
    private String[] shoppingListEditScreenEN={"edit product"};
    private String[] newProductScreen;
    private String[] newProductScreenDE={"Produkteingabe","NeuesProdukt:"};
    private String[] newProductScreenEN={"Enter new product","New product:"};
    private String[] smsScreen;
    /**
     * Index 3 is the word used for a character count.
     */
    private String[] smsScreenDE={"SMS Inhalt","SMS Nummer","Nummer:","Zeichen"};
    private String[] smsScreenEN={"SMS content","SMS number","phone number:","chars"};
    
    
    /**
     * Returns the locale string as read, for example "de-DE", and not the chosen language.
     */
    public String getDeviceLanguage()
    {
    
        return this.deviceLanguage;
    
    }
    

    /**
     * Returns the field itself rather than a copy, so a caller's writes change the shared table.
     */
    public String[] getFieldButton(){
    
    return button;
    }
    
    public String[] getFieldAlerts(){
    
    return alerts;
    }
    
    public String[] getFieldRegisterScreen()
    {
    
        return this.registerWindow;
    }
    
    public String[] getFieldHelpScreen()
    {
    
        return this.helpScreen;
    }
    
    public String[] getFieldInfoScreen()
    {
    
        return this.infoScreen;
    }
    
    public String[] getFieldProductScreen()
    {
    
        return this.productScreen;
    }
    
    public String[] getFieldShoppingListScreen()
    {
    
        return this.shoppingListScreen;
    }
    
    public String[] getFieldShoppingListEditScreen()
    {
    
        return this.shoppingListEditScreen;
    }
    
    public String[] getFieldNewProductScreen()
    {
    
        return this.newProductScreen;
    }
    
    public String[] getFieldSmsScreen()
    {
    
        return this.smsScreen;
    }
    
    /**
     * The property must be non-null, because compareTo is called on it directly. Only an exact
     * "de-DE" or "de" selects German; anything else, such as "de-AT" or "en-US", gets English.
     */
    Sprachmodul(){
        
        deviceLanguage=System.getProperty("microedition.locale");
    
    // The single | evaluates both comparisons, which is harmless here because compareTo has no
    // side effects.
    if (((deviceLanguage.compareTo("de-DE")==0))|(deviceLanguage.compareTo("de")==0)){
        button=buttonDE;
        alerts=alertsDE;
        registerWindow=registerWindowDE;
        helpScreen=helpScreenDE;
        infoScreen=infoScreenDE;
        productScreen=productScreenDE;
        shoppingListScreen=shoppingListScreenDE;
        shoppingListEditScreen=shoppingListEditScreenDE;
        newProductScreen=newProductScreenDE;
        smsScreen=smsScreenDE;
        
    }else{
        // Every table must be assigned in both branches, or its getter would return null.
        button=buttonEN;
        alerts=alertsEN;
        registerWindow=registerWindowEN;
        helpScreen=helpScreenEN;
        infoScreen=infoScreenEN;
        productScreen=productScreenEN;
        shoppingListScreen=shoppingListScreenEN;
        shoppingListEditScreen=shoppingListEditScreenEN;
        newProductScreen=newProductScreenEN;
        smsScreen=smsScreenEN;
        
    }
        
    }
}
