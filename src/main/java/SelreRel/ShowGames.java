package SelreRel;

import RenvoVia.AppFrame;

import IxteVex.Kinterface;

import BradeZo.Menus;

import BrisaTro.Ranking;

import EvneRex.Rounds;

import SpeelDagPackage.SpeelDag;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

/**
 * The games panel of the main window: one line per game of the selected round.
 */
public final class ShowGames implements Kinterface {

	static JList gameList;
	static DefaultListModel gListModel;

	public ShowGames () {
		gListModel = new DefaultListModel ();
		gameList = new JList (gListModel);
		gameList.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		gameList.setVisibleRowCount (12);
		// fixes the width: a game line is about 80 characters
		gameList.setPrototypeCellValue (String.format ("%72s", "").replace (' ', 'X'));

		JScrollPane gameScroller = new JScrollPane (gameList,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		gameScroller.setBorder (BorderFactory.createTitledBorder ("Games"));

		GridBagConstraints c = new GridBagConstraints ();
		c.gridx = 2;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.00;
		// Half the weight of the standings below it (gridy 1), so extra height is split 1 to 2.
		c.weighty = 0.50;
		c.insets = new Insets (1, 5, 1, 5);
		AppFrame.getPanel ().add (gameScroller, c);
	} // konstruktor

	/**
	 * Shows the games of sd (none when null) and returns how many there are.
	 */
	public static int showAll (SpeelDag sd) {
		// The list is cleared first so it shows exactly the games of sd, in game order.
		gListModel.removeAllElements ();
		int noOfGames = (sd == null) ? 0 : sd.getNoOfGames ();
		for (int i = 0; i < noOfGames; i++)
			gListModel.addElement (sd.getGame (i).toString ());
		// The game menus follow whether this round has games, so null or an empty round turns them
		// off.
		Menus.numbersChangeMenus ((noOfGames > 0) ? FIRST_GAME_ADDED : LAST_GAME_REMOVED);
		return noOfGames;
	} // showAll

	public static void clearAll () {
		gListModel.removeAllElements ();
	} // clearAll

	/**
	 * New games go in after the selected game, or after the last one when none is selected.
	 */
	public static void addGame () {
		int pos = gameList.getSelectedIndex ();
		// With nothing selected this passes the last index, which is -1 when the list is empty.
		new AddPairing ((pos == -1) ? gListModel.getSize () - 1 : pos, false);
	} // addGame

	public static void highLevelDelGame () {
		int pos = gameList.getSelectedIndex ();
		SpeelDag sd = Rounds.getSpeelDag (-1);
		// The list index is the game index only because showAll fills the list in game order for
		// this round.
		if ((pos != -1) && (sd != null)) {
			sd.removeGame (pos);
			showAll (sd);
			Ranking.calcRanking (-1);
		}
	} // highLevelDelGame

	/**
	 * The "Game properties" dialog of the selected game: result, players, colours and comment.
	 */
	public static void enterComment () {
		int pos = gameList.getSelectedIndex ();
		if (pos != -1)
			new AddPairing (pos, true);
	} // enterComment

} // class ShowGames
