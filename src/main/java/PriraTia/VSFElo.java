/*
 * Shows a modal form for writing the Elo file: editable tournament name, tempo and sender fields,
 * plus the player count and each round's date as read-only labels. Rows are laid out on one
 * GridBagLayout by addLabel and addBox, which share the gbc constraints object, so each box lands
 * in column 1 of the row its label set. Generate checks that name and tempo are not empty, stores
 * them in TourOptions and then calls TourFile.eloWrite, while the sender text stays readable
 * through getUserData.
 */
package PriraTia;

import RenvoVia.AppFrame;

import TalsaLio.Defaults;

import BrisaTro.Ranking;

import EvneRex.Rounds;

import BelriRio.TourFile;

import PelriTo.TourOptions;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VSFElo extends JDialog implements KeyListener, ActionListener {

	JPanel configPanel;
	/**
	 * Static so getUserData can reach it without an instance; each new dialog replaces it.
	 */
	static JTextField sentByBox;

	JTextField tournamentNameBox;
	JTextField tempoBox;
	GridBagConstraints gbc;
	GridBagLayout gbl;
	JButton okButton, cancelButton;

	public VSFElo() {

		// Grid row counter; each addLabel call claims the next row.
		int rownr = 0;

		setModal(true);
		setTitle("Write Elofile");

		configPanel = new JPanel();
		gbl = new GridBagLayout();
		configPanel.setLayout(gbl);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;

		addLabel("Properties", rownr++, false, true);

		addLabel("Tournament name: ", rownr++, false, false);
		tournamentNameBox = new JTextField(TourOptions.getTournamentName(), 20);
		tournamentNameBox.setToolTipText("Naam van het tornooi");
		addBox(tournamentNameBox);

		addLabel("No. of players: ", rownr++, false, false);
		addBox(new JLabel("" + Ranking.getNoOfPlayers()));

		addLabel("Sent by (name + address): ", rownr++, false, false);
		sentByBox = new JTextField(Defaults.userName, 20);
		sentByBox.setToolTipText("Uzelf");
		addBox(sentByBox);

		addLabel("Tempo: ", rownr++, false, false);
		tempoBox = new JTextField(TourOptions.getTournamentTempo(), 20);
		tempoBox.setToolTipText("Omschrijf het tempo van de partijen");
		addBox(tempoBox);

		JPanel dates = new JPanel();
		addLabel("Round dates", rownr++, false, true);
		// Set when any round has no date, which adds a hint row below the dates.
		boolean missingDates = false;
		for (int r = 0; r < Rounds.getNoOfRounds(); r++) {
			addLabel("Round " + (r + 1) + ": ", rownr++, false, false);
			String date = Rounds.getSpeelDag(r).getDate();
			// A null date is shown as an empty label.
			addBox(new JLabel((date == null) ? "" : date));
			if (date == null)
				missingDates = true;
		}
		if (missingDates) {
			// note there are still missing dates
			JLabel l = new JLabel("<html><b>TIP</b>: To enter dates, click Cancel and doubleclick the round no</html>");
			l.setFont(new Font("Serif", Font.PLAIN, 12));
			gbc.gridx = 0;
			gbc.gridy = rownr++;
			// The hint spans both columns; gridwidth is set back to 1 afterwards so the buttons
			// below take one column each.
			gbc.gridwidth = 2;
			gbc.anchor = GridBagConstraints.CENTER;
			configPanel.add(l, gbc);
			gbc.gridwidth = 1;
		}

		// Both buttons share the last row: Generate sits right-aligned in column 0 and Cancel
		// left-aligned in column 1.
		gbc.gridx = 0;
		gbc.gridy = rownr;
		gbc.anchor = GridBagConstraints.FIRST_LINE_END;
		okButton = addButton("Generate", configPanel);
		okButton.setMnemonic(KeyEvent.VK_O);

		gbc.gridx = 1;
		gbc.gridy = rownr;
		gbc.anchor = GridBagConstraints.FIRST_LINE_START;
		cancelButton = addButton("Cancel", configPanel);
		cancelButton.setMnemonic(KeyEvent.VK_ESCAPE);

		add(configPanel);

		pack();
		setLocationRelativeTo(AppFrame.getFrame());
		setVisible(true);

	}

	/**
	 * Places a label in column 0 of the given row and leaves gbc.gridy at that row, which addBox
	 * relies on. A requested wide inset applies to this label only. Insets are then reset to 2 and
	 * 5 pixels for later components, so the very first call still uses the default zero insets.
	 */
	JLabel addLabel(String descr, int rownr, boolean inset, boolean big) {

		JLabel result;

		result = new JLabel(descr);
		if (big)
			result.setFont(new Font("Serif", Font.BOLD, 16));
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 0;
		gbc.gridy = rownr;
		if (inset) {
			gbc.insets = new Insets(10, 5, 10, 5);
		}
		gbc.anchor = GridBagConstraints.FIRST_LINE_END;
		configPanel.add(result, gbc);
		gbc.insets = new Insets(2, 5, 2, 5);
		return result;

	}

	/**
	 * Must follow addLabel, since it reuses the gbc.gridy and NONE fill set there, putting the
	 * component in column 1 of the label's row.
	 */
	void addBox(Component c) {

		gbc.anchor = GridBagConstraints.FIRST_LINE_START;
		gbc.gridx = 1;
		configPanel.add(c, gbc);
		c.addKeyListener(this);

	}

	/**
	 * Adds the button first, then applies the caller's current gbc through the layout;
	 * GridBagLayout stores a copy, so later changes to gbc do not move the button.
	 */
	JButton addButton(String name, JPanel panel) {

		JButton b = new JButton(name);
		b.addActionListener(this);
		b.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(b);
		gbl.setConstraints(b, gbc);
		b.addKeyListener(this);
		return b;

	}

	public void actionPerformed(ActionEvent e) {

		Object b = e.getSource();

		if (b == okButton) {

			// On a failed check the method returns before closeWindow, leaving the dialog open for
			// correction.
			if (tournamentNameBox.getText().length() <= 0) {
				JOptionPane.showMessageDialog(null, "Please enter the tournament name.");
				return;
			}
			if (tempoBox.getText().length() <= 0) {
				JOptionPane.showMessageDialog(null, "Please enter the tempo");
				return;
			}
			// Options are saved before writing, so they are kept even when the write fails.
			TourOptions.setTournamentName(tournamentNameBox.getText());
			TourOptions.setTournamentTempo(tempoBox.getText());
			try {
				TourFile.eloWrite();
			} catch (IOException exc) {
				JOptionPane.showMessageDialog(null, "Cannot write elofile\n\n" + exc, "Error",
						JOptionPane.ERROR_MESSAGE);
			}
		} else if (b == cancelButton) {
		}

		// Reached after Generate, whether or not the write succeeded, and after Cancel.
		closeWindow();

	}

	/**
	 * Only usable once a dialog has been constructed, because sentByBox is null before that.
	 */
	public static String getUserData() {

		return sentByBox.getText();
	}

	public void keyTyped(KeyEvent e) {
	};

	public void keyReleased(KeyEvent e) {
	};

	/**
	 * Registered on every box and button, so Escape closes the dialog from whichever has focus.
	 */
	public void keyPressed(KeyEvent e) {

		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			closeWindow();
	}

	public void closeWindow() {

		setVisible(false);
		dispose();

	}

}
