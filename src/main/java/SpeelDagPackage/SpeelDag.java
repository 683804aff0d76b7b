package SpeelDagPackage;

import GamePackage.Game;

import SelreRel.ShowGames;

import PelriTo.TourOptions;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One round (speeldag): its games, in board order, a comment and a date (dd/mm/yyyy, null when
 * none).
 */
public final class SpeelDag {

	private ArrayList games = new ArrayList ();
	private String comment;
	private String date;

	public SpeelDag () {
	}

	public int getNoOfGames () {
		return games.size ();
	}

	public Game getGame (int i) {
		// An index out of range gives null rather than an exception.
		if ((i < 0) || (i >= games.size ()))
			return null;
		return (Game) games.get (i);
	}

	/**
	 * pos -1 appends the game, any other pos inserts it there.
	 */
	public void addGame (int whiteID, int blackID, int result, int pos, String comment) {
		addGameInRawMode (new Game (whiteID, blackID, result, comment), pos);
		// Only this public add marks the tournament dirty; the raw-mode adds leave it unchanged.
		TourOptions.setDirtyBit (true);
	}

	/**
	 * Insert of an unplayed game by the pairing, without touching the dirty bit.
	 */
	public void addGameInRawMode (int whiteID, int blackID, int pos) {
		addGameInRawMode (new Game (whiteID, blackID, 0, null), pos);
	}

	private void addGameInRawMode (Game game, int pos) {
		// Any pos other than -1 must be within 0..size; it shifts later games down one board.
		if (pos == -1)
			games.add (game);
		else
			games.add (pos, game);
	}

	public void removeGame (int pos) {
		games.remove (pos);
		TourOptions.setDirtyBit (true);
	}

	public void removeAllGamesInRawMode () {
		// This clears the games without marking the tournament dirty.
		games.clear ();
	}

	public void shuffleGames () {
		Collections.shuffle (games);
		TourOptions.setDirtyBit (true);
		// The games panel is redrawn from this round, whichever round it showed before.
		ShowGames.showAll (this);
	}

	public String getComment () {
		return comment;
	}

	public void setComment (String comment) {
		this.comment = comment;
	}

	public String getDate () {
		return date;
	}

	public void setDate (String date) {
		this.date = date;
	}
}
