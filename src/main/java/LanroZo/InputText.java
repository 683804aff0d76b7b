package LanroZo;

import NorreTec.Comment;

import PeldeZo.EnterDate;

import PelriTo.TourOptions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog that edits the comment text and, optionally, a date on a Comment; the constructor
 * blocks until the dialog is closed because it is modal and shown at the end.
 */
public final class InputText extends JDialog implements ActionListener, KeyListener,ItemListener{

    JButton swapButton,okButton,cancelButton;
    JTextArea textArea;
    Comment cmm;
    String begintekst;			// De tekst zoals initieel mee gegeven aan de constructor
    JCheckBox dateTickBox;		// De checkbox om het aanpassen van de datum te bepalen
    EnterDate dateSpinner;				// Het waarde scherm
    boolean enableDate;			// JA / NEE aanpassen datum
    String initialDate;         // De datum zoals initieel mee gegeven aan de constructor

    public InputText(String title, String text,String initDate, Comment cmt, boolean storeDate) {

    	int gridx = 0;

    	cmm = cmt;

    	// A null text becomes "", so ok() can compare against begintekst without a null check.
    	if (text != null)
    	{
    		begintekst = text;
    	}
    	else begintekst = "";

    	initialDate = initDate;
    	System.out.println("[InputText] initialdate = " + initDate);

    	// Bepaal de titel in de Frame
	    setTitle( title );

	    // Must be set before setVisible(true) at the end, so that the constructor only returns
	    // after the user has closed the dialog.
	    setModal(true);
	    // De gridbagconstraint
	    GridBagConstraints gbc = new GridBagConstraints();
	    JPanel buttons = new JPanel();
	    buttons.setLayout(new GridBagLayout());

	    textArea = new JTextArea(3,30);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);

        okButton = new JButton("  OK  ");
        cancelButton = new JButton("Cancel");

		gbc.gridx = 0;						//	eerste kolom
		gbc.gridy = 0;						//	eerste rij
		gbc.gridwidth = 3;				    //	3 kolommen breed
		gbc.weightx = 1;					//	strech alle rijen
		gbc.weighty = 1;					//	strech alle kolommen
		gbc.fill = GridBagConstraints.BOTH; //	Uitvullen in beide richtingen
		textArea.setText(begintekst);
		textArea.addKeyListener(this);
		buttons.add(new JScrollPane(textArea),gbc);

	   	gbc.weightx = 0;
	    gbc.weighty = 0;
	    gbc.gridwidth = 1;

	    // The swap button and the date controls never appear together; gridx++ hands out the next
	    // free column in row 1, so the button order shifts with storeDate.
	    if (!storeDate) {                     // In geval geen dataveld getoond moet worden
			gbc.gridx = gridx++;                        //	kolom
			gbc.gridy = 1;                        //	tweede rij
			// No listener is added here, so a click reaches neither ok() nor closeWindow().
			swapButton = new JButton("Swap players");

	   	    buttons.add(swapButton,gbc);
	    }

	    gbc.gridx = gridx++;
	    gbc.gridy = 1;
	    gbc.fill = GridBagConstraints.NONE;  //    Geen uitvullen in enige richting
	    okButton.addActionListener(this);
	    okButton.setMnemonic(KeyEvent.VK_O);
	    buttons.add(okButton,gbc);

		if (storeDate) {
			gbc.anchor = GridBagConstraints.CENTER;
			// De initiele status van de JA/NEE blokken
			dateTickBox = new JCheckBox("Store date");
			gbc.gridx = gridx++;
			gbc.gridy = 1;
			buttons.add(dateTickBox,gbc);

			// Adjust tabel info regarding date
			gbc.gridy = 2;
			gbc.insets = new Insets(0,6,0,0);
			// A null date means no stored date, so the checkbox starts unticked and the date field
			// starts disabled.
			enableDate = initDate != null;
			if (enableDate) dateSpinner = new EnterDate(initDate);
			else dateSpinner = new EnterDate();
			dateTickBox.setSelected(enableDate);
			dateSpinner.setEnabled(enableDate);
			System.out.println("setEnabled1 = " + enableDate);

			dateTickBox.addItemListener(this);
			buttons.add(dateSpinner,gbc);
			gbc.insets = new Insets(0,0,0,0);
		}

	   	gbc.gridy = 1;						//	tweede rij
	   	gbc.gridx = gridx++;                        //	derde kolom
	   	gbc.anchor = GridBagConstraints.LINE_END;
	   	cancelButton.addActionListener(this);
	    // Alt+Escape activates Cancel; plain Escape in the text area is handled in keyPressed.
	    cancelButton.setMnemonic(KeyEvent.VK_ESCAPE);

	   	buttons.add(cancelButton,gbc);

		add(buttons);

		pack();
		setLocationRelativeTo(null);
		// Returns only after closeWindow() because the dialog is modal.
		setVisible(true);
   }

    // De KeyListener moet geimplementeerd worden
	public void keyTyped(KeyEvent e) {

    }
    public void keyReleased(KeyEvent e) {

     }
    /**
     * Enter commits and closes, so a newline cannot be typed in the text area; Escape closes
     * without saving.
     */
    public void keyPressed(KeyEvent e) {

	   	if (e.getID() == KeyEvent.KEY_PRESSED) {
			switch (e.getKeyCode()) {
			  case KeyEvent.VK_ENTER: ok();
			  					 	  closeWindow();
			  					 	  break;
			  case KeyEvent.VK_ESCAPE: closeWindow();
			  					 	  break;
			}
	    }
     }

    private void ok() {
    	cmm.setComment(textArea.getText());
    	if (enableDate) {
        	// Only read when the checkbox is ticked; the date is written as dd/MM/yyyy, e.g. 5
        	// March 2024 becomes "05/03/2024", and compared to initialDate in that form.
        	Date date = (Date)dateSpinner.getValue();
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			String s = format.format(date);
			System.out.println("[INPUTTEXT] date s = " + s);
        	cmm.setDate(s);
            // Indien de datum aangepast is, de dirty bit zetten
			boolean dirty = false;
			if (initialDate != null) {
				if (!initialDate.equals(s)) dirty = true;
			}
			else if (date != null) dirty = true;
			if (dirty) TourOptions.setDirtyBit(true);  // DirtyBit zetten
        }
    	else if (initialDate != null) {
    		// The stored date is taken off
    		cmm.setDate(null);
    		TourOptions.setDirtyBit(true);
    	}
    	// Indien de tekst aangepast is de dirty bit zetten
    	if (!begintekst.equals(textArea.getText())) {
			TourOptions.setDirtyBit(true);  // DirtyBit zetten
		}
    }


    public void itemStateChanged(ItemEvent e) {
		if (e.getItemSelectable() == dateTickBox) {
	   			// Toggles the flag instead of reading the checkbox state; this assumes every item
	   			// event flips the selection exactly once.
	   			enableDate = !enableDate;
	   			dateTickBox.setSelected(enableDate);
	   			dateSpinner.setEnabled(enableDate);
	   			System.out.println("setEnabled2 = " + enableDate);
		}
	}

	public void actionPerformed(ActionEvent e) {

	    // Every button click closes the window; only OK saves first.
	    if (e.getSource() == okButton) {
	    	ok();
	    }
	    closeWindow();
	}
	// Deze functie dient om het venster te sluiten
	void closeWindow() {
		setVisible(false);
 		dispose();
	}
}
