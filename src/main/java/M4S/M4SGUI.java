/*
 * Runs a shopping-list MIDlet: a product list and a shopping list, with a quantity and a marker
 * per shopping item, are loaded in startApp and written back in destroyApp only outside trial
 * mode. Every user action arrives in commandAction, which dispatches by command identity to a
 * method that edits the arrays and then rebuilds the matching screen from scratch. Screens are
 * switched through changeForm, which keeps a two-slot history that the back command relies on.
 * Sending the list by SMS is a three-step flow tracked in sendStatus: compose the text, enter the
 * number, then send.
 */
package M4S;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class M4SGUI extends MIDlet implements CommandListener {

/**
 * einkaufsliste, einkaufmenge and shoppinglistMarker are parallel: index i in each belongs to the
 * same shopping item, so every add and delete must touch all three in step. produktliste stands
 * alone. Starting as empty arrays rather than null keeps length checks valid before startApp loads
 * data.
 */
private String[] produktliste = new String[0], einkaufsliste = new String[0], einkaufmenge = new  String[0], shoppinglistMarker = new String[0];
private Sprachmodul lang;
private Speichermodul save;
private Sicherheitsmodul secure;
private SMSmodul sms;
private Display display;
/**
 * Two-slot screen history: formBack[1] is the screen shown before the current one and formBack[0]
 * the one before that; changeForm shifts both on each switch.
 */
private Displayable[] formBack = new Displayable[2];
//Kommandos:
private Command commandExit, commandList, commandProduct, commandHelp, commandInfo, commandBack, commandNewProd, commandEditProd, commandDelProd, commandtoList, commandOK, commandSaveProd, commandRegister, commandNoRegister, commandStartPage, commandSend, commandChangeSelection, commandSelectAll, commandSortProdList;                             
//Formulare:
private Form formStart, formShopping, formEdit, formInput, formSMSNumber, formRegister, formHelp, formInfo;
private TextBox formSMScontent;
private List formProduct;
private Image Bild;
private TextField inputName, phoneNumber, userName, userCode, userIMEI, prodmenge[];
private StringItem noProduct;
private ChoiceGroup shoppingList;
private String smsContent;
/**
 * Step of the SMS flow: 1 means the next send command builds the text, 2 means it asks for the
 * number, 3 means it sends. Back lowers it by one and the start page resets it to 1.
 */
private int sendStatus = 1;
/** Set by the first startApp; a later call resumes after pauseApp and keeps the lists and the screen. */
private boolean gestartet;
private Alert demoalarm, wrongcode, noproductname, noproduct, smstolong;
private Image attention;

 public M4SGUI(){ 
	 
	display = Display.getDisplay(this);
	
	//Initialisierung der internen Module:
    save = new Speichermodul();
    lang = new Sprachmodul();
    secure = new Sicherheitsmodul();
    
    //Erzeugung aller benötigter Kommandos: 
    commandHelp = new Command(lang.getFieldButton()[2],Command.HELP, 1);
    commandInfo = new Command (lang.getFieldButton()[3], Command.HELP, 2);
	commandBack = new Command (lang.getFieldButton()[4], Command.BACK, 1);       // "zurück" 
	commandExit = new Command (lang.getFieldButton()[5],Command.EXIT, 1);        // "beenden"
	commandRegister  = new Command (lang.getFieldButton()[11], Command.OK, 1);
	commandNoRegister  = new Command (lang.getFieldButton()[12], Command.OK, 2);
	commandList = new Command (lang.getFieldButton()[0],Command.ITEM, 1);      // "Einkaufsliste"
	commandProduct = new Command (lang.getFieldButton()[1],Command.ITEM, 2);   // "Produktliste"
	commandNewProd = new Command (lang.getFieldButton()[6],Command.ITEM, 3);   // "neuer Artikel"
	commandEditProd = new Command (lang.getFieldButton()[7], Command.ITEM, 4); // "bearbeiten"
	commandSaveProd = new Command (lang.getFieldButton()[9], Command.ITEM, 5); // "fertig"
	commandtoList = new Command (lang.getFieldButton()[10], Command.ITEM, 6);  // "auf die Liste"
	commandDelProd = new Command (lang.getFieldButton()[8], Command.ITEM, 7);  // "löschen"
	commandOK = new Command (lang.getFieldButton()[9], Command.ITEM, 8);       // "fertig"
	commandSend = new Command (lang.getFieldButton()[14], Command.ITEM, 9);    // "sms verschicken"
	commandSelectAll = new Command (lang.getFieldButton()[16], Command.ITEM, 10);     
	commandChangeSelection = new Command (lang.getFieldButton()[15], Command.ITEM, 11);     
	commandStartPage = new Command (lang.getFieldButton()[13], Command.ITEM, 12);
	commandSortProdList = new Command (lang.getFieldButton()[17], Command.ITEM, 9);    // "Liste Sortieren"

	//Erzeugung der für die Aleart-Nachrichten benötigten Bilder und danach alle verwendeten Alert-Nachrichten:
    try{attention = Image.createImage("/res/achtung.png");}
    catch(Exception e){}
    
    // If the icon failed to load, attention is still null here and each alert is built without an
    // image; every alert disappears after 3500 ms.
    demoalarm = new Alert(lang.getFieldAlerts()[0],lang.getFieldAlerts()[1],attention,AlertType.ERROR);
	demoalarm.setTimeout(3500);
    
    wrongcode = new Alert(lang.getFieldAlerts()[2],lang.getFieldAlerts()[3],attention,AlertType.ERROR);
    wrongcode.setTimeout(3500);
    
    noproductname = new Alert(lang.getFieldAlerts()[4],lang.getFieldAlerts()[5],attention,AlertType.ERROR);
	noproductname.setTimeout(3500);
	
	noproduct = new Alert(lang.getFieldAlerts()[6],lang.getFieldAlerts()[7],attention,AlertType.ERROR);
    noproduct.setTimeout(3500);
    
    smstolong = new Alert(lang.getFieldAlerts()[8],lang.getFieldAlerts()[9],attention,AlertType.ERROR);
    smstolong.setTimeout(3500);
}

 public void startApp() {
	 if (gestartet) return; //Fortsetzen nach pauseApp
	 gestartet = true;
	 
     //Daten öffnen:
	 produktliste = save.OpenString("Produktliste");
	 einkaufsliste = save.OpenString("Einkaufsliste");
	 einkaufmenge = save.OpenString("Einkaufmenge");
	 shoppinglistMarker = save.OpenString("ShoppingListMarker");

	 // Trial mode opens the registration screen first; its "later" command leads to the same start
	 // screen a registered user sees.
	 if (secure.getTrialversion())
		 registerWindow(); 
	 else startWindow(); 
}

 public void pauseApp() {
	 // Wird nicht implementiert!
	 }
 
 public void destroyApp(boolean uncontitional) { //Diese Methode wird aufgerufen, sobald Anwendung beendet wird:
	 // In trial mode nothing is written, so every edit made during a trial session is lost on
	 // exit.
	 if (!secure.getTrialversion()){ //Daten sichern, wenn kein Demo:
		 save.SaveString("Produktliste", produktliste);
		 save.SaveString("Einkaufsliste", einkaufsliste);
		 save.SaveString("Einkaufmenge", einkaufmenge);
		 save.SaveString("ShoppingListMarker", shoppinglistMarker);
	 }
	 }
 
 public void commandAction(Command c, Displayable d){ 
	if(c == commandExit){ //Wenn "Beenden" gewählt wird:
		// notifyDestroyed does not call destroyApp itself, so it is called here first to save the
		// lists.
		destroyApp(false);
		notifyDestroyed();
								}
		else if (c == commandStartPage){ //Wenn "Startseite" gewählt wird:
		changeForm(formStart);
		// Leaving for the start page abandons any SMS flow in progress, so the next send starts
		// again at composing.
		sendStatus = 1;
		}
		else if (c == commandList){ //Wenn "Einkaufsliste" gewählt wird:
		shoppingListWindow();
		}
		else if (c == commandProduct){ //Wenn "Produktliste" gewählt wird:
			productWindow();
		}
		else if (c == commandHelp){ //Wenn "Hilfe" gewählt wird:
			helpWindow();
		}
		else if (c == commandInfo){ //Wenn "Info" gewählt wird:
			infoWindow();
		}
		else if (c == commandRegister){ //Wenn "Registieren" gewählt wird:
			register();
		}
		else if (c == commandNoRegister){ //Wenn "Später registrieren" gewählt wird:
			startWindow();
		}
		else if (c == commandBack){ // Wenn "zurück" gedrückt wird:
				// The first call is needed so formBack[0] holds the previous screen. Example:
				// after A, B, C history is [A, B] with C shown; changeForm(C) makes it [B, C],
				// then changeForm(formBack[0]) shows B. Without the first call the back command
				// would jump to A.
				changeForm(display.getCurrent());
				changeForm(formBack[0]);
				// Stepping back through the SMS screens undoes one step, so pressing send again
				// repeats the screen just left.
				if (sendStatus > 1){
					sendStatus--;
				}
		}
		else if (c == commandNewProd){ //Wenn "neuen Artikel eingeben" gewählt wird:
			newProductWindow();
		}
		else if (c == commandEditProd) { //Wenn "bearbeiten" in der "Einkaufsliste" gedrückt wird:
			// Editing quantities is blocked in trial mode, and an empty shopping list shows an
			// alert instead of an empty edit form.
			if (secure.getTrialversion()) 
				display.setCurrent(demoalarm);
			else if (einkaufsliste.length < 1)
				display.setCurrent(noproduct);
			else shoppingListEditWindow();
		}
		
		else if (c == commandDelProd) { //Wenn ein Produkt gelöscht werden soll, diese Methode,
			// The same delete command sits on both lists, so the current screen decides which
			// array set is changed.
			if (display.getCurrent() == formProduct) // nachdem bestimmt wurde, ob dies über "Produktliste" oder über "Einkaufsliste" aufgerufen wurde, aufgerufen:
				productDel();
			else shoppingDel();
		}
		else if (c == commandtoList){ //Wenn "auf die Liste" gewählt wurde:
			toShoppingList();
		}
		else if (c == commandOK){
			// Only a fully empty name is refused; a name of spaces is accepted.
			if (inputName.getString().equals(""))
				display.setCurrent(noproductname);
			else productAdd();
		}
      	else if (c == commandSaveProd){ // Wenn "fertig" gewählt wurde:
			useChanges();
		}
		else if (c == commandChangeSelection){
			changeSelection();
		}
		else if (c == commandSelectAll){
			selectAll();
		}
		else if (c == commandSortProdList){
			// The product screen is rebuilt after sorting, so all selections are cleared and rows
			// follow the new order.
			sortProdList();
			productWindow();
		}
		else if (c == commandSend){
			if (secure.getTrialversion()) 
				display.setCurrent(demoalarm);
			else {
			   // Each send press runs one step and advances sendStatus: 1 builds the text box, 2
			   // shows the number form, 3 sends and returns to 1.
			   switch (sendStatus){
				case 1:
					prepareSMSWindow();
					sendStatus = 2;
					break;
				case 2:
					prepareSMSNumberWindow();
					sendStatus = 3;
					break;
				case 3:
					sendSMS();
					sendStatus = 1;
					break;
			     } 
			   } 
	     }
}
 
 private void registerWindow(){
	 formRegister = new Form(lang.getFieldRegisterScreen()[0]);
	 userName = new TextField(lang.getFieldRegisterScreen()[1], null, 20, TextField.ANY);
	 userIMEI = new TextField(lang.getFieldRegisterScreen()[2], null, 15, TextField.NUMERIC);
	 userCode = new TextField(lang.getFieldRegisterScreen()[3], null, 5, TextField.NUMERIC);
	 formRegister.append(userName);
	 // The IMEI field is shown only when secure reports "0"; otherwise the field exists but stays
	 // empty and off the form.
	 if (secure.getIMEI().equals("0"))
		formRegister.append(userIMEI);
	formRegister.append(userCode);
	// If the logo cannot be loaded, a text line takes its place so the form still shows something.
	try{
	    Bild = Image.createImage("/res/M4Sreg.png");
	    formRegister.append(new ImageItem(null, Bild,ImageItem.LAYOUT_CENTER, null));}
	 catch(Exception e){formRegister.append("Mobile4Shopping \n by Example Vendor");}
	 formRegister.addCommand(commandRegister);
	 formRegister.addCommand(commandNoRegister);
	 formRegister.addCommand(commandExit);
	 formRegister.setCommandListener(this);
	 changeForm(formRegister);
 }
 
 private void startWindow(){ //Startseite erzeugen und anzeigen:
	 
		formStart = new Form("Mobile4Shopping"); 	
		
		// Same logo fallback as on the registration screen; Bild keeps the loaded image for the
		// SMS number form.
		try{
		    Bild = Image.createImage("/res/M4Sreg.png");
		    formStart.append(new ImageItem(null, Bild,ImageItem.LAYOUT_CENTER, null));}
		 catch(Exception e){formStart.append("Mobile4Shopping \n by Example Vendor");}

		formStart.addCommand(commandList);
		formStart.addCommand(commandProduct);
		formStart.addCommand(commandHelp);
		formStart.addCommand(commandInfo);
		formStart.addCommand(commandExit);
		formStart.setCommandListener(this);
   	    changeForm(formStart);
		
	}

	private void helpWindow(){
		
		formHelp = new Form(lang.getFieldHelpScreen()[0]);
		formHelp.addCommand(commandBack);
		formHelp.setCommandListener(this);
		formHelp.append(lang.getFieldHelpScreen()[1]);
		changeForm(formHelp);
	}
	
	private void infoWindow(){
		
		formInfo = new Form(lang.getFieldInfoScreen()[0]);
		formInfo.append(new StringItem(lang.getFieldInfoScreen()[1], "\n\n"));
		formInfo.append(new StringItem(lang.getFieldInfoScreen()[2],lang.getDeviceLanguage()));
		// The IMEI line appears only for a registered copy.
		if (!secure.getTrialversion())
			formInfo.append(new StringItem(lang.getFieldInfoScreen()[3],secure.getIMEI()));
		formInfo.append(new StringItem(lang.getFieldInfoScreen()[4],secure.getUsername()+"\n\n"));
		formInfo.append(new StringItem(null,lang.getFieldInfoScreen()[5]+"\n\n"));
		formInfo.append(new StringItem(null,lang.getFieldInfoScreen()[6]));
		formInfo.addCommand(commandBack);
		formInfo.setCommandListener(this);
		changeForm(formInfo);
		
		}
 
 private void productWindow(){
	 
	 	// Rows are appended in array order, so row i of this List is produktliste[i];
	 	// toShoppingList and productDel rely on that index match.
	 	formProduct = new List(lang.getFieldProductScreen()[0], List.MULTIPLE);
		for (int i=0; i < produktliste.length; i++){
		      formProduct.append(produktliste[i], null);}
		formProduct.addCommand(commandNewProd);
		// Commands that act on products appear only with at least one product, and sorting only
		// with at least two.
		if (produktliste.length > 0){
		formProduct.addCommand(commandtoList);
		formProduct.addCommand(commandDelProd);
		formProduct.addCommand(commandSelectAll);}
		if (produktliste.length > 1){
        formProduct.addCommand(commandSortProdList);}
		formProduct.addCommand(commandBack);
		formProduct.addCommand(commandStartPage);
		formProduct.setCommandListener(this);
		changeForm(formProduct);	
 }
	
 private void shoppingListWindow(){ //Einkaufsliste erzeugen und laden:
	
		formShopping = new Form(lang.getFieldShoppingListScreen()[0]);
		shoppingList = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
		noProduct = new StringItem(null, lang.getFieldShoppingListScreen()[1]);
		if (einkaufsliste.length >= 1){
			for(int i=0;i < einkaufsliste.length; i++){
				// Each row reads quantity, a space and name, e.g. "2 Milch"; this exact text is
				// what prepareSMSWindow copies into the message.
				shoppingList.append(einkaufmenge[i]+" "+einkaufsliste[i], null);}
			formShopping.append(shoppingList);
		}
		else formShopping.append(noProduct);
       if (einkaufsliste.length > 0){
		formShopping.addCommand(commandSend);
		formShopping.addCommand(commandEditProd);
		formShopping.addCommand(commandDelProd);
		formShopping.addCommand(commandSelectAll);
		formShopping.addCommand(commandChangeSelection);}
	    formShopping.addCommand(commandProduct);
	    formShopping.addCommand(commandBack);
	    formShopping.addCommand(commandStartPage);
	    formShopping.setCommandListener(this);
	   changeForm(formShopping); 	    
	}

 private void shoppingListEditWindow(){ //Produktmengen eingeben:
	
		formEdit = new Form(lang.getFieldShoppingListEditScreen()[0]);
		// One text field per shopping item, labelled with the name and prefilled with its
		// quantity; useChanges reads them back by the same index.
		prodmenge = new TextField [einkaufsliste.length];
		for (int i = 0; i < einkaufsliste.length; i++){
			prodmenge[i] = new TextField(einkaufsliste[i], einkaufmenge[i], 15, TextField.ANY);
			formEdit.append(prodmenge[i]);
		}
		formEdit.addCommand(commandSaveProd);
		formEdit.addCommand(commandBack);
		formEdit.setCommandListener(this);
		changeForm(formEdit);
		
		}
 
 private void newProductWindow(){ //Eingabemaske für ein neues Produkt anzeigen:

		formInput = new Form (lang.getFieldNewProductScreen()[0]);
		inputName = new TextField(lang.getFieldNewProductScreen()[1], null, 20, TextField.ANY);
		formInput.append(inputName);
        formInput.addCommand(commandOK);
		formInput.addCommand(commandBack);
		formInput.setCommandListener(this);
		changeForm(formInput);
	}

 private void prepareSMSWindow(){
	 // The message starts with the shopping-list label and a colon, followed by one line per
	 // selected row.
	 smsContent = lang.getFieldButton()[0]+":\n"; //Ab hier werden die auf der Liste zum Versenden markierten Produkte als String gespeichert:
		formSMScontent = new TextBox(null, null, 160 , TextField.ANY);
		for (int i = 0; i < einkaufsliste.length; i++){
			// Index i of shoppingList matches einkaufsliste because shoppingListWindow built the
			// rows from that array.
			if (shoppingList.isSelected(i))
			smsContent+= shoppingList.getString(i)+"\n";}
		// Shown first, so the alert below comes up over the text box and returns to it.
		changeForm(formSMScontent);
		// The text box holds at most 160 characters, so longer text is cut before setString; e.g.
		// 175 characters keep the first 160, and the alert tells the user.
		if(smsContent.length() > 160) {
			display.setCurrent(smstolong);
			smsContent = smsContent.substring(0, 160);}

		formSMScontent.setString(smsContent);
		// The title shows the character count, so after truncation it reads 160.
		formSMScontent.setTitle(lang.getFieldSmsScreen()[0]+" - "+smsContent.length()+" "+lang.getFieldSmsScreen()[3]);
		formSMScontent.addCommand(commandSend);
		formSMScontent.addCommand(commandStartPage);
		formSMScontent.addCommand(commandBack);
		formSMScontent.setCommandListener(this);
 }
 
 private void prepareSMSNumberWindow(){
	 formSMSNumber = new Form(lang.getFieldSmsScreen()[1]);
	 phoneNumber = new TextField(lang.getFieldSmsScreen()[2], null, 15, TextField.PHONENUMBER);
	 formSMSNumber.append(phoneNumber);
	 // Bild is the image last loaded by the start or registration screen.
	 formSMSNumber.append(new ImageItem(null, Bild,ImageItem.LAYOUT_CENTER, null));
	 formSMSNumber.addCommand(commandSend);
	 formSMSNumber.addCommand(commandStartPage);
	 formSMSNumber.addCommand(commandBack);
	 formSMSNumber.setCommandListener(this);
	 changeForm(formSMSNumber);
 }
 
	private void changeForm(Displayable zielform){
		// Example: history [A, B] with C shown, changeForm(D) gives [B, C] and shows D.
		formBack[0] = formBack[1];
		formBack[1] = display.getCurrent();
		display.setCurrent(zielform);
	}

	private void changeSelection(){
		// Inverts every checkbox: selected rows become unselected and the rest selected.
		for (int i=0; i < shoppingList.size(); i++){
			if (shoppingList.isSelected(i))
				shoppingList.setSelectedIndex(i, false);
			else if (!shoppingList.isSelected(i))
				shoppingList.setSelectedIndex(i, true);
		}
	changeForm(formShopping);
	}
	
	private void selectAll(){ //Alle Listenelemente auswählen:
		// Select-all works on whichever list is on screen; any other screen falls through to the
		// shopping list.
		if (display.getCurrent() == formProduct){
		   for (int i=0; i < formProduct.size(); i++){
			  formProduct.setSelectedIndex(i, true);}
		changeForm(formProduct);
		}
		else{
			for(int i=0; i < shoppingList.size(); i++){
				shoppingList.setSelectedIndex(i, true);}
			changeForm(formShopping);
		}
		}	
	
	private void useChanges(){ //Festhalten der geänderten Daten, sobald "fertig" gedrückt wurde:
		// prodmenge was built with one field per shopping item, so its length equals
		// einkaufmenge's and each field writes back to the same index.
		for (int i = 0; i < einkaufmenge.length; i ++)
 		    einkaufmenge[i] = prodmenge[i].getString();
		shoppingListWindow();
	}
	
	private void productAdd (){ //Fügt ein neues Produkt hinzu:
   	 // save.AddElement returns the array that replaces produktliste; the screen is then rebuilt to
   	 // show it.
   	 produktliste = save.AddElement(inputName.getString(), produktliste);
   	 productWindow();
	}
	
	private void productDel(){
   	 // Marks each row "true" if selected and "false" otherwise; the marker and the list go to
   	 // save.DeleteElement, whose result replaces produktliste.
   	 String[] marker = new String[produktliste.length];
   	 for(int i = 0; i < produktliste.length ; i++){
   		if (formProduct.isSelected(i))
   			 marker[i] = "true";
   		else
   			 marker[i] = "false";
   	 	} 
   	 produktliste = save.DeleteElement(produktliste, marker);
        productWindow();
	}

	private void shoppingDel(){
   	 String[] marker = new String[einkaufsliste.length];
   	 for(int i = 0; i < einkaufsliste.length ; i++){
   		if (shoppingList.isSelected(i))
   			 marker[i] = "true";
   		else
   			 marker[i] = "false";
              }	 
   	 // The same marker is applied to all three parallel arrays so names, quantities and markers
   	 // stay aligned.
   	 einkaufsliste = save.DeleteElement(einkaufsliste, marker);
   	 einkaufmenge = save.DeleteElement(einkaufmenge, marker);
   	 shoppinglistMarker = save.DeleteElement(shoppinglistMarker, marker);
   	 shoppingListWindow();
	}

	private void toShoppingList(){ //Produkte aus der "Produktliste" in die "Einkaufsliste" übertragen:
    	// Each selected product is added as a new shopping item with the default quantity text and
    	// marker "false"; a product already on the list is added again.
    	for(int i = 0; i < produktliste.length; i++){
    		if (formProduct.isSelected(i)){
    			einkaufsliste = save.AddElement(produktliste[i], einkaufsliste);
    			einkaufmenge = save.AddElement(lang.getFieldShoppingListScreen()[2], einkaufmenge);
    			shoppinglistMarker = save.AddElement("false", shoppinglistMarker);
    		}
    	}
    	shoppingListWindow();
	}

	private void register(){
		// The IMEI field is read even when it was not placed on the form; afterwards the trial
		// flag decides between the start page and the wrong-code alert.
		secure.setRegister(userIMEI.getString(), userName.getString(), userCode.getString());
		if(!secure.getTrialversion())
			startWindow();
		else  {display.setCurrent(wrongcode);
		}
	}
	
	private void sendSMS(){
		// Called only from step 3 of the send switch, before sendStatus is reset, so the send
		// branch runs in that flow.
		if (sendStatus == 3){
		try{
			// The start page is shown before sending, so the user lands there whether or not
			// sending fails. A failure shows an alert over it.
			startWindow();
			// A new SMSmodul is made for each send; the phone number and the text box's current
			// text, possibly edited by the user, are sent.
			sms = new SMSmodul();
			sms.sendSMS(phoneNumber.getString(), formSMScontent.getString());
		     }catch(Exception e){display.setCurrent(new Alert(lang.getFieldAlerts()[10],lang.getFieldAlerts()[11],attention,AlertType.ERROR));}}
		else startWindow();
	}
	
	/**
	 * Bubble sort: passes repeat until one makes no swap. compareTo orders by character code, so
	 * "Milch", "apfel", "Brot" become "Brot", "Milch", "apfel". With fewer than two products the
	 * loop ends after one pass.
	 */
	private void sortProdList(){
		 boolean sorted;
		 do {
			 sorted=true;
			 for (int i=1; i<produktliste.length; i++)
			  if (produktliste[i-1].compareTo(produktliste[i])>0) {
			   String temp=produktliste[i-1]; produktliste[i-1]=produktliste[i]; produktliste[i]=temp;
			   sorted=false;
			  } 
			} while (!sorted);
	}  
}
