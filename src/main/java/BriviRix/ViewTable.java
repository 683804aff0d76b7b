/*
 * Builds and shows a modal crosstable of the games played up to the current round. The constructor
 * first fills a player-by-player character grid from the rounds and the ranking. It then wraps
 * that grid in a read-only table model: the first column lists the ranked players, and each other
 * column holds every player's score against the player with that number. A custom renderer colours
 * the grid and highlights the row and column of the player whose name matches the default user
 * name. Escape or Enter closes the dialog.
 */
package BriviRix;

import TalsaLio.Defaults;

import GamePackage.Game;

import IxteVex.Kinterface;

import BrisaTro.Ranking;

import EvneRex.Rounds;

import SpeelDagPackage.SpeelDag;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public final class ViewTable extends JDialog implements KeyListener, TableModelListener, Kinterface {

	/**
	 * crossTable[a][b] holds the score symbol of the player at ranking index a against the player
	 * at index b, or a space if no game between them was recorded.
	 */
	char crossTable[][];

	int noOfPlayers;
	static MyTableModel myTM;
	static JTable table;
	JPanel tablePanel;

	/**
	 * Ranking index of the player whose name equals Defaults.userName; it stays -1 when none
	 * matches, which turns off the grey highlight in the renderer.
	 */
	int userNo = -1;

	public ViewTable() {

		setModal(true);

		noOfPlayers = Ranking.getNoOfPlayers();

		// The grid must be filled before the model is built, since getValueAt reads crossTable
		// directly; on -1 the dialog is left empty and never shown.
		if (fillCrossTable() == -1)
			return;

		// Round numbers are zero-based internally, so round index 2 is titled "after round 3".
		setTitle("Crosstable after round " + (Rounds.getCurrentRoundNo() + 1));

		tablePanel = new JPanel();
		tablePanel.setLayout(new GridBagLayout());

		myTM = new MyTableModel();
		table = new JTable(myTM);
		table.getModel().addTableModelListener(this);
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(false);
		table.addKeyListener(this);
		CustomTableCellRenderer renderer = new CustomTableCellRenderer();
		// Every cell value is a String (see getColumnClass), so this renderer paints all columns,
		// including the names column.
		table.setDefaultRenderer(String.class, renderer);

		// Column 0 holds the names and columns 1..noOfPlayers hold the results, so the loop runs
		// up to noOfPlayers inclusive.
		table.getColumnModel().getColumn(0).setMinWidth(200);
		for (int i = 1; i < (noOfPlayers + 1); i++)
			table.getColumnModel().getColumn(i).setPreferredWidth(25);

		JScrollPane scrollPane = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = GridBagConstraints.REMAINDER;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		tablePanel.add(scrollPane, constraints);

		// Sizing the viewport to the whole table lets pack() size the dialog to the full grid;
		// with auto-resize off, columns keep the widths set above and scroll bars appear instead
		// of columns being squeezed.
		table.setPreferredScrollableViewportSize(table.getPreferredSize());

		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// The match follows ranking order, so userNo is a row index and userNo + 1 is the matching
		// result column.
		for (int i = 0; i < noOfPlayers; i++) {
			if (Ranking.getPlayerName(i).equals(Defaults.userName)) {
				userNo = i;
				break;
			}
		}

		add(tablePanel);

		pack();
		setLocationRelativeTo(null);
		// The dialog is modal, so this call blocks until closeWindow hides it.
		setVisible(true);

	}

	/**
	 * Cells are not editable, so model change events need no handling.
	 */
	public void tableChanged(TableModelEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	};

	public void keyReleased(KeyEvent e) {
	};

	/**
	 * Registered on the table, so these keys act while the table has focus.
	 */
	public void keyPressed(KeyEvent e) {

		if (e.getKeyCode() == KeyEvent.VK_ESCAPE || e.getKeyCode() == KeyEvent.VK_ENTER)
			closeWindow();
	}

	public void closeWindow() {

		setVisible(false);
		dispose();

	}

	/**
	 * Returns 0 after filling. Rounds are walked from 0 up to the current round, so a later game
	 * between the same pair overwrites the earlier cells.
	 */
	int fillCrossTable() {

		SpeelDag sd;
		Game acGame;
		int m, n, np;
		int wit, zwart;

		crossTable = new char[noOfPlayers][noOfPlayers];
		if (crossTable == null)
			return -1;

		for (m = 0; m < noOfPlayers; m++)
			Arrays.fill(crossTable[m], ' ');

		for (m = 0; m <= Rounds.getCurrentRoundNo(); m++) {
			sd = Rounds.getSpeelDag(m);
			for (n = sd.getNoOfGames() - 1; n >= 0; n--) {
				acGame = sd.getGame(n);
				if (acGame != null) {
					// Games whose black ID is -1 have no opponent cell and are left out.
					if (acGame.getBlackID() != -1) {
						wit = zwart = -1;
						// Maps both player IDs to ranking indexes; the loop stops early once both
						// are found.
						for (np = 0; np < noOfPlayers; np++) {
							if (Ranking.getPlayerID(np) == acGame.getWhiteID()) {
								wit = np;
								if (zwart != -1)
									break;
							} else if (Ranking.getPlayerID(np) == acGame.getBlackID()) {
								zwart = np;
								if (wit != -1)
									break;
							}
						}
						// If either ID is absent from the ranking, the game cannot be placed; an
						// error is shown and the next game is processed.
						if (wit == -1 || zwart == -1) {
							JOptionPane.showMessageDialog(null,
									"Internal error in [ViewTable]:\n" + "wit = " + wit + ", zwart = " + zwart, "Error",
									JOptionPane.ERROR_MESSAGE);
							continue;
						}

						// The result's sign tells which side scored: plus or minus 10 is a draw
						// shown as a half in both cells, negative values credit black and positive
						// values credit white.
						switch (acGame.getResult()) {

						case -10:
						case 10:
							crossTable[wit][zwart] = '\u00bd';
							crossTable[zwart][wit] = '\u00bd';
							break;
						case -9:
						case -8:
						case -7:
						case -6:
						case -5:
						case -4:
						case -3:
						case -2:
						case -1:
							crossTable[wit][zwart] = '0';
							// For results -1..-9, black's cell shows the points won, so -3 gives
							// '3'.
							crossTable[zwart][wit] = Character.forDigit(-acGame.getResult(), 10);
							break;
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
							// For results 1..9, white's cell shows the result itself, so 3 gives
							// '3'.
							crossTable[wit][zwart] = Character.forDigit(acGame.getResult(), 10);
							crossTable[zwart][wit] = '0';
							break;
						// Any result outside plus or minus 1..10, for example 0 or 11, marks both
						// cells with '?'.
						default:
							crossTable[wit][zwart] = '?';
							crossTable[zwart][wit] = '?';
						}
					}
				}
			}
		}
		return 0;
	}

	final class MyTableModel extends AbstractTableModel {

		/**
		 * Index 0 is the names header; index i numbers the i-th ranked player, matching the row
		 * numbers shown in column 0.
		 */
		private String[] columnNames = new String[noOfPlayers + 1];

		public MyTableModel() {

			columnNames[0] = "Players";

			// Headers are padded to three characters: 5 becomes " 5 ", 42 becomes " 42", and 123
			// stays "123".
			for (int i = 1; i < (noOfPlayers + 1); i++)
				if (i < 10)
					columnNames[i] = " " + Integer.toString(i) + " ";
				else if (i < 100)
					columnNames[i] = " " + Integer.toString(i);
				else
					columnNames[i] = Integer.toString(i);

		}

		public int getColumnCount() {
			return noOfPlayers + 1;
		}

		public int getRowCount() {
			return noOfPlayers;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {

			if (col == 0) { // player names
				int rn = row + 1;
				// Rank numbers are padded so names line up. Below 100 players, row 4 gives " 5. "
				// and row 11 gives "12. "; with 100 or more players, 5 gives "  5. " and 42 gives
				// " 42. ".
				if (noOfPlayers < 100) {
					if (rn < 10)
						return " " + rn + ". " + Ranking.getPlayerName(row);
					return rn + ". " + Ranking.getPlayerName(row);
				}
				if (rn < 10)
					return "  " + rn + ". " + Ranking.getPlayerName(row);
				if (rn < 100)
					return " " + rn + ". " + Ranking.getPlayerName(row);
				return rn + ". " + Ranking.getPlayerName(row);
			}
			// Column col shows the opponent at ranking index col - 1, so the diagonal pairs a
			// player with themself and is left blank; other cells pad the symbol to three
			// characters, matching the headers.
			if (row == (col - 1))
				return "   ";
			return " " + crossTable[row][col - 1] + " ";
		}

		/*
		 * JTable uses this method to determine the default renderer for each cell.
		 */
		public Class getColumnClass(int c) {
			// Row 0 is sampled; every value getValueAt returns is a String, so all columns report
			// String.class.
			return getValueAt(0, c).getClass();
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

	}

	/**
	 * SETS COLORS OF THE REPRESENTATIONOF TABLE CELLS.
	 */

	final class CustomTableCellRenderer extends DefaultTableCellRenderer {

		final Color lightBlue = new Color(235, 250, 249), lightYellow = new Color(245, 240, 210),
				lightRed = new Color(245, 220, 220);

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			Component result;

			// The default renderer hands back the same component for every cell, so each branch
			// below sets a background, keeping a colour from carrying over from the previous cell.
			result = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (row == column - 1) { // diagonal black
				result.setBackground(Color.black);
			} else if (row == userNo || (userNo != -1 && column == userNo + 1)) {
				result.setBackground(new Color(220, 220, 220));
			} else if ((column & 1) == 1) {
				if (column % 4 == 3)
					result.setBackground(lightYellow);
				else
					result.setBackground(lightBlue);
			} else if (column == 0) {
				// The names column is striped by row: rows 1, 3 and 5 are white, rows 7 and 15
				// light red, rows 0 and 4 light blue, and rows 2 and 6 light yellow.
				if ((row & 1) == 1) {
					if (row % 8 == 7)
						result.setBackground(lightRed);
					else
						result.setBackground(Color.white);
				} else {
					if (row % 4 == 2)
						result.setBackground(lightYellow);
					else
						result.setBackground(lightBlue);
				}
			} else {
				// Among the remaining even columns, 8, 16 and 24 are light red, while 2, 4 and 6
				// are white.
				if (column % 8 == 0) { // column count from 1, because playernames are on first column
					result.setBackground(lightRed);
				} else {
					result.setBackground(Color.white); // normal
				}
			}
			return result;
		}
	}

}
