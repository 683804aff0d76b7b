/*
 * Keeps the tournament's rounds in two parallel static lists: a Swing list model of labels "1" to
 * "n", shown in a titled scroll pane, and a list of SpeelDag objects holding each round's games.
 * The list's selection is the current round. Selecting a round by mouse, by keys or through
 * gotoRound shows its games through ShowGames, sets the game menus and recalculates the ranking.
 * The constructor creates the list, the model and the round list that the static methods work on,
 * and it resets the rounds to none. Adding, removing and shuffling reorder the round data, while
 * labels only grow or shrink at the end, so they stay consecutive.
 */
package EvneRex;

import RenvoVia.AppFrame;

import NorreTec.Comment;

import LanroZo.InputText;

import IxteVex.Kinterface;

import BradeZo.Menus;

import BrisaTro.Ranking;

import SelreRel.ShowGames;

import SpeelDagPackage.SpeelDag;

import PelriTo.TourOptions;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

	public final class Rounds implements
			KeyListener, ListSelectionListener, MouseListener, Kinterface {
		// represents the contents of the round-list
		// selected round is shown on screen

		static JList roundList;
		static DefaultListModel rListModel;
		/**
		 * Index i holds the SpeelDag shown under label i+1 in rListModel; the size of this list is
		 * never read, because getNoOfRounds counts the labels instead.
		 */
		private static List speelDagArray;

		public Rounds () {
			rListModel = new DefaultListModel ();
			roundList = new JList (rListModel);

			roundList.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
			roundList.setLayoutOrientation (JList.VERTICAL);
			// The prototype value "20" sizes every cell for labels of about two characters instead
			// of measuring each element.
			roundList.setPrototypeCellValue ("20");
			roundList.addListSelectionListener (this);

			JScrollPane roundScroller = (new JScrollPane
					(
							roundList,
							ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
							ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
							));
			roundScroller.setBorder (BorderFactory.createTitledBorder ("Round"));

			GridBagConstraints c = new GridBagConstraints ();
			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 2;
			c.fill = GridBagConstraints.VERTICAL;
			c.weightx = 0.00;
			c.weighty = 1.00;
			c.insets = new Insets (1, 5, 1, 5);
			c.ipadx = 10;
			// Places the list in column 1, two rows tall and at a fixed width, stretching only
			// vertically in the frame's grid bag panel.
			AppFrame.getPanel ().add (roundScroller, c);

			roundList.addKeyListener (this);
			roundList.addMouseListener (this);

			speelDagArray = new ArrayList ();

		} // konstruktor

		public static Component getList () {
			return roundList;
		} // getList

		/**
		 * With no rounds this asks for index -1, which gotoRound rejects while still recalculating
		 * the ranking.
		 */
		public static void gotoLastRound () {
			Rounds.gotoRound (Rounds.getNoOfRounds ()-1);
		} // gotoLastRound

		/**
		 * The ranking is recalculated even when pos is out of range.
		 */
		public static void gotoRound (int pos) {
			// attention: pos != -1
			if ((pos >= 0) && (pos < getNoOfRounds ())) {
				// Setting the selection fires valueChanged and paintScreen only when the index
				// changes; the explicit showAll also shows the games when pos was already selected
				// and no event fires.
				System.out.println ("[ROUNDS] gotoRound " + pos);
				roundList.setSelectedIndex (pos);
				ShowGames.showAll (
						(SpeelDag) speelDagArray.get (pos));
			} else {
				System.out.println ("gotoRound mislukt: r=" + pos + ", aantal rondes = "
						+ getNoOfRounds ());
			}
			Ranking.calcRanking (pos);
		} // gotoRound

		public static int getNoOfRounds () {
			return rListModel.getSize ();
		} // getNoOfRounds

		public static int getCurrentRoundNo () {
			return (roundList.getSelectedIndex ());
		} // getCurrentRoundNo

		public static void clearAll () {
			if (rListModel != null) {
				rListModel.removeAllElements ();
				speelDagArray.clear ();
			}
		} // clearAll

		public static int removeRound (int pos) {
			int nr = getNoOfRounds ();
			if (nr > 0) {
				if (pos >= 0) {
					speelDagArray.remove (pos);
					// Labels are removed from the end, so after removing round 2 of 4 the list
					// shows 1 to 3, and the former round 3 now carries label 2.
					rListModel.remove (--nr);
					if (nr == 0)
						// deleted last round, refresh: no options possible
						Menus.numbersChangeMenus (LAST_ROUND_REMOVED);
					// Returns 0 on success and -1 when there are no rounds or pos is negative, as
					// it is when nothing is selected.
					return 0;
				} // if pos>=0
				else
					return -1;
			} else {
				System.out.println ("[ROUNDS]: (info) noOfRounds < 0");
				return -1;
			} // noOfRounds > 0
		} // removeRound

		public static void highLevelRemoveRound () {
			int pos = roundList.getSelectedIndex ();
			if (Rounds.removeRound (pos) != -1) {
				TourOptions.setDirtyBit (true);
				// Example: with 3 rounds and index 2 selected, removal leaves 2 rounds, so index 1
				// is selected. Removing an earlier round keeps the index, which now shows the
				// following round.
				if (pos >= getNoOfRounds ())
					// last round deleted
					// select deleted round (or last remaining round
					// if last round deleted)
					roundList.setSelectedIndex (pos-1);
				paintScreen ();
			}
		}

		public static int addRound (int pos) {
			// insert new round at position pos (-1: append at the end)
			int nr = getNoOfRounds ();
			// The SpeelDag goes to pos, or to the end for -1, but the new label is always appended
			// as the next number, keeping the labels 1 to n in order.
			speelDagArray.add ((pos == -1) ? nr : pos, new SpeelDag ());
			rListModel.addElement (Integer.toString (++nr));
			if (nr == 1)
				// first round added
				Menus.numbersChangeMenus (FIRST_ROUND_ADDED);
			// Returns the new number of rounds; RoundRobin subtracts one from it to get the index
			// of the appended round.
			return nr;
		} // addRound

		public static void highLevelAddRound () {
			if (Ranking.getNoOfPlayers () > 0) {
				// Example: with index 1 selected, the new round goes to index 2, right after the
				// current one, and becomes the selection.
				int pos = roundList.getSelectedIndex ();
				// With no selection pos is -1, so the round is put first and selected.
				Rounds.addRound (pos+1);
				roundList.setSelectedIndex (pos+1);
				paintScreen ();
				TourOptions.setDirtyBit (true);
			}
		} // highLevelAddRound

		public static SpeelDag getSpeelDag (int pos) {
			// -1 stands for the selected round; the result is null when nothing is selected or pos
			// is past the last round, so callers test it.
			if (pos == -1)
				pos = roundList.getSelectedIndex ();
			if ((pos != -1) && (pos < Rounds.getNoOfRounds ())) {
				return (SpeelDag) speelDagArray.get (pos);
			} else {
				System.out.println ("[ROUNDS] index of getSpeelDag suspicious: pos = "
						+ pos + ", getnoofrounds()=" + getNoOfRounds ());
				return null;
			}
		} // getSpeelDag

		public static void shuffleRounds () {
			// permanently shuffle rounds - order, not pairings!

			if (Rounds.getNoOfRounds () > 1) {
				// Only the SpeelDag objects are permuted. The labels stay 1 to n, and the selected
				// index now shows whichever round landed there.
				Collections.shuffle (speelDagArray);
				// show the games of the current round again
				int pos = roundList.getSelectedIndex ();
				if (pos >= 0)
					ShowGames.showAll ((SpeelDag) speelDagArray.get (pos));
				Ranking.calcRanking (pos);
				TourOptions.setDirtyBit (true);
			} // noOfRounds > 1
		} // shuffleRounds

		public static void enterComment () {
			int pos = roundList.getSelectedIndex ();
			if (pos != -1) {
				// ask for a comment for this round
				SpeelDag spDg = (SpeelDag) speelDagArray.get (pos);
				String comment = spDg.getComment ();
				String date = spDg.getDate ();
				// Opens a dialog with the round's current comment and date; the SetComment
				// callback stores the edits.
				new InputText ("Properties of this round", comment, date, new SetComment (), true);
			} // pos != -1
			else
				System.out.println ("ERROR [Rounds] Enter comment but pos == " + pos);
		} // enterComment

		// ********************** INNER CLASS **********************************

		public final static class SetComment implements Comment {
			/**
			 * Writes to the round selected at the moment of the callback, so the selection has to
			 * stay on a round while the dialog is open.
			 */
			public final void setComment (String comment) {
				((SpeelDag) (speelDagArray.get (roundList.getSelectedIndex ())))
				.setComment (comment);
			}

			public final void setDate (String date) {
				((SpeelDag) (speelDagArray.get (roundList.getSelectedIndex ())))
				.setDate (date);
			}
		} // inner class SetComment

		// HANDLING INTERFACE Event handling ************************************************

		public void keyTyped (KeyEvent e) {
			System.out.println ("KEY_TYPED in ROUNDS!");
		}
		public void keyReleased (KeyEvent e) {
			// nothing
		}
		public void keyPressed (KeyEvent e) {
			if (e.getID () == KeyEvent.KEY_PRESSED)
				switch (e.getKeyCode ()) {
				case KeyEvent.VK_DELETE:
					highLevelRemoveRound ();
					break;
				case KeyEvent.VK_INSERT:
					highLevelAddRound ();
					break;
				case KeyEvent.VK_ENTER:
					Rounds.enterComment ();
					break;
				default:
					// Ctrl with Up or Down steps one round, within range. The event is consumed
					// for every other Ctrl key combination too, so the list's own key bindings do
					// not also act on it.
					if (e.isControlDown ()) {
						switch (e.getKeyCode ()) {
						case KeyEvent.VK_UP:
							if (getCurrentRoundNo() > 0)
								gotoRound (getCurrentRoundNo () - 1);
							break;
						case KeyEvent.VK_DOWN:
							if (getCurrentRoundNo() < (getNoOfRounds() - 1))
								gotoRound (getCurrentRoundNo () + 1);
							break;
						} // switch keyCode
						e.consume ();
					}
					break;
				} // switch
		} // keyPressed

		/**
		 * Every selection change, including those made by code in this class, repaints the games,
		 * the menus and the ranking.
		 */
		public void valueChanged (ListSelectionEvent e) {
			paintScreen ();
		}

		private static void paintScreen () {
			int pos = roundList.getSelectedIndex ();
			// Menu state LAST_GAME_REMOVED is set when the round has no games or nothing is selected,
			// FIRST_GAME_ADDED otherwise.
			if (pos != -1)

				if (ShowGames.showAll ((SpeelDag) speelDagArray.get (pos)) == 0)
					// no games at all in this round
					Menus.numbersChangeMenus (LAST_GAME_REMOVED);
				else
					Menus.numbersChangeMenus (FIRST_GAME_ADDED);
			else {
				// With no selection the game view is emptied.
				ShowGames.clearAll ();
				Menus.numbersChangeMenus (LAST_GAME_REMOVED);

			}
			// Called with -1 when nothing is selected.
			Ranking.calcRanking (pos);
		} // paintScreen

		// MOUSE handling
		public void mouseClicked (MouseEvent e) {
			// A double click opens the comment and date dialog for the selected round.
			if (e.getClickCount () == 2)
				enterComment ();
		}
		public void mousePressed (MouseEvent e) {}
		public void mouseReleased (MouseEvent e) {}
		public void mouseEntered (MouseEvent e) {}
		public void mouseExited (MouseEvent e) {}

	} // Klass ROUNDS
