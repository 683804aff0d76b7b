/*
 * Shows a modal dialog for editing three program defaults kept in Defaults: club number, player
 * name and simulation run count. The constructor lays out a label in column 0 and a field in
 * column 1 for each row, through one shared GridBagConstraints that addLabel, addBox and addButton
 * change in turn. OK copies the fields back into Defaults and marks them for saving. Cancel or
 * Escape closes the dialog without writing anything.
 */
package DorlaVio;

import TalsaLio.Defaults;

import IxteVex.Kinterface;

import LanlaTo.ParseNumber;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
* Class for popping up a window to change program defaults.
*/
public final class FileOptions extends JDialog implements ActionListener, KeyListener, Kinterface {

  /** For the config box */
  JPanel configPanel;
  JButton okButton;
  JButton cancelButton;
  GridBagLayout gbl;
  GridBagConstraints gbc;
  JTextField playerNameBox;
  JTextField clubNoBox;
  JTextField simulBox;

  /** Constructor, displays the program options. */
  public FileOptions() {

    // Post-incremented once per label, so each label and its box share a row, and the buttons land
    // on row 3.
    int row = 0;

    setModal(true);
    setTitle("Program options");

    //---------- Creating all the panels for gathering info
           
      configPanel = new JPanel();
      gbl = new GridBagLayout();
      configPanel.setLayout(gbl);
      gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(0, 5, 0, 5);
      addLabel("Default Clubnumber", row++, false);
      // addBox sets only gridx, so it keeps the gridy from the addLabel call just before it; that
      // call must come first.
      clubNoBox = new JTextField(String.valueOf(Defaults.clubNo), 4);
      addBox(clubNoBox);

      addLabel("Default Playername", row++, false);
      playerNameBox = new JTextField(Defaults.userName, 20);
      addBox(playerNameBox);

      addLabel("Number of runs in simulations", row++, false);
      simulBox = new JTextField(String.valueOf(Defaults.getNoOfSimulations()), 6);
      addBox(simulBox);

      // OK sits in column 0 anchored to its right edge and Cancel in column 1 anchored to its
      // left, so the pair meets in the middle.
      gbc.gridx = 0;
      gbc.gridy = row;
      gbc.anchor = GridBagConstraints.FIRST_LINE_END;
      okButton = addButton("OK", configPanel);
      okButton.setMnemonic( KeyEvent.VK_O);
      gbc.gridx = 1;
      gbc.gridy = row;
      gbc.anchor = GridBagConstraints.FIRST_LINE_START;
      cancelButton = addButton("Cancel", configPanel);
      cancelButton.setMnemonic(KeyEvent.VK_ESCAPE);

    //------------ Pack ------------

    add(configPanel);
    pack();
    setLocationRelativeTo(null);
    // The dialog is modal, so this call blocks until closeWindow hides it; the constructor returns
    // only after the user is done.
    setVisible(true);    // DISPLAY !
  }

  /** Add a label */
  void addLabel(String text, int gridy, boolean needInsets) {
    JLabel label=new JLabel(text);

    // This stays NONE for every later component, boxes and buttons included.
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0;
    gbc.gridy = gridy;
    if (needInsets) {
      gbc.insets = new Insets(10,5,10,5);
    }
    gbc.anchor = GridBagConstraints.FIRST_LINE_END;
    configPanel.add(label,gbc);
    // Restores the narrow insets so a label given wider spacing does not pass it on to later
    // components.
    gbc.insets = new Insets(0,5,0,5);
  }

  /** Add a textfield or combobox */
  void addBox(Component cBox) {
    gbc.anchor = GridBagConstraints.FIRST_LINE_START;
    gbc.gridx = 1;
    configPanel.add(cBox, gbc);
    // Lets keyPressed handle Enter and Escape while a field has focus.
    cBox.addKeyListener(this);
  }
  
  /** Add a button to the GUI */
  JButton addButton(String name, JPanel where) {
    JButton btn = new JButton(name);
    btn.addActionListener(this);
    btn.setAlignmentX(Component.CENTER_ALIGNMENT);
    where.add(btn);
    // GridBagLayout stores a copy of gbc, so later changes to gbc leave this button's placement
    // unchanged.
    gbl.setConstraints(btn, gbc);
    return btn;
  }
 
  /** Action events for button clicks */
  @Override
  public void actionPerformed(ActionEvent ev) {
  
    Object item = ev.getSource();
    
    System.out.println("Action performed");

    if (item == okButton) {
      Defaults.userName = playerNameBox.getText();
      Defaults.clubNo = ParseNumber.stringToInt(clubNoBox.getText());
      // Marks the edited values to be saved.
      Defaults.setNoOfSimulations(simulBox.getText());
      Defaults.setSaveDefaults(true);
    }else if (item == cancelButton) {
      // do nothing
    }else {
      System.out.println("[FileOptions]: unknown button");
    }
    // Both OK and Cancel reach this line and close the dialog.
    closeWindow();
  }
   
  /** Key events for special keys */
  @Override
  public void keyTyped(KeyEvent ev) {}

  @Override
  public void keyReleased(KeyEvent ev) {}

  @Override
  public void keyPressed(KeyEvent ev) {

    if (ev.getID()==KeyEvent.KEY_PRESSED) {

      if (ev.getKeyCode()==KeyEvent.VK_ESCAPE) {
        closeWindow();
      } else if (ev.getKeyCode() == KeyEvent.VK_ENTER) {

        Object source = ev.getSource();

        // Enter moves focus forward through club number, player name, simulations and then OK,
        // rather than confirming.
        if (source == clubNoBox) {
        	playerNameBox.requestFocus();
        } else  if (source == playerNameBox) {
        	simulBox.requestFocus();
        } else if (source == simulBox) {
        	okButton.requestFocus();
        } else if (source == okButton) {
        	cancelButton.requestFocus();
        } else if (source == cancelButton) {
        	clubNoBox.requestFocus();
        }
      }
    }
  }

  /** Remove window */
  public void closeWindow() {
    setVisible(false);
    // Frees the window's resources after hiding it.
    dispose();
  }
}
