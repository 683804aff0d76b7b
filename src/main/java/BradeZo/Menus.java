/*
 * Builds the application's menu bar and turns menu choices into calls on the tournament, ranking,
 * round, game and file classes. The constructor creates every menu and stores each item in a
 * static field. numbersChangeMenus later enables or disables those items as the tournament
 * changes, and actionPerformed dispatches each click by comparing the event source with those
 * fields. The static helpers open and save .tour files through one shared file chooser, copy the
 * current round and ranking to the clipboard as text or HTML, keep the recent-file entries inside
 * the File menu, and save configuration before exiting. Because the fields are static, the
 * constructor must run before any static method touches an item.
 */
package BradeZo;

import RenvoVia.AppFrame;

import ClipBoardPackage.ClipBoard;

import TalsaLio.Defaults;

import DorlaVio.FileOptions;

import GamePackage.Game;

import TalleRo.HTMLHelp;

import IxteVex.Kinterface;

import ValroVik.Names;

import VelmeTor.Pairing;

import MiroTo.PredictOpponent;

import PrintUtilitiesPackage.PrintUtilities;

import BrisaTro.Ranking;

import MimeMex.RecentFiles;

import EvneRex.Rounds;

import SelreRel.ShowGames;

import SpeelDagPackage.SpeelDag;

import BelriRio.TourFile;

import PelriTo.TourOptions;

import DraraRia.TourProperties;

import PriraTia.VSFElo;

import BriviRix.ViewTable;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Acts as the menu bar and as the single ActionListener for every item built through addMenuItem.
 * The Kinterface constants used in numbersChangeMenus come from the implemented interface.
 */
public final class Menus extends JMenuBar implements java.awt.event.ActionListener, Kinterface
{
   /**
    * Component index in fileMenu where recent-file entries start, counting separators as
    * components: Open 0, separator 1, Save 2, save As 3, Elofile 4, separator 5, Print 6,
    * separator 7, Options 8, separator 9, so the first recent file sits at 10. Adding or removing
    * an item above that point shifts this index.
    */
   static final int RECENT_FILES_POSITION = 10;

   /**
    * The menus are static so that clearRecentFileList and addRecentFiles can reach fileMenu
    * without an instance. They stay null until the constructor has run.
    */
   static JMenu 			fileMenu, editMenu, tournamentMenu, roundMenu, gameMenu, playerMenu, predictMenu, helpMenu;

//File menu
   static JMenuItem			recentFileMenuItem[] = new JMenuItem[10];
   /**
    * Static item references are shared by numbersChangeMenus, the static helpers and the identity
    * checks in actionPerformed.
    */
   static JMenuItem			openMenuItem, saveMenuItem, saveAsMenuItem, saveEloMenuItem, printMenuItem, programOptionsMenuItem, exitMenuItem;
//Edit menu
   static JMenuItem			copyMenuItem, copyToHTMLMenuItem;

//toernooi menu
   static JMenuItem			newTourMenuItem, tourTableMenuItem, tourPropertiesMenuItem;
//game menu
   static JMenuItem			newGameMenuItem, removeGameMenuItem, propertiesGameMenuItem, shuffleGameMenuItem;
//player menu
   static JMenuItem			newPlayerMenuItem, removePlayerMenuItem, propertiesPlayerMenuItem, shufflePlayerMenuItem;
//round menu
   static JMenuItem			newRoundMenuItem, pairRoundMenuItem, removeRoundMenuItem, shuffleRoundMenuItem, propertiesRoundMenuItem;
//predict menu
   static JMenuItem			predictOpponentMenuItem;
//help menu
   static JMenuItem			helpMenuItem, aboutMenuItem;

   /**
    * Created lazily and then reused by fileOpen and saveAs, so the chooser keeps its last folder
    * and its added filter between calls.
    */
   static JFileChooser 		fileChooser = null;

   /**
    * Only Open, Options, eXit, Tournament/New, Help Topics and About start enabled. Every other
    * item waits for numbersChangeMenus to switch it on once a tournament is opened or created, or
    * players, rounds and games appear.
    */
   public Menus()
   {
   /*FILE*/fileMenu = new JMenu("File");
			fileMenu.setMnemonic(KeyEvent.VK_F);
			add(fileMenu);
			openMenuItem = addMenuItem("Open...", KeyEvent.VK_O, "Open a .TOUR-file", true, fileMenu);
			openMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
			fileMenu.addSeparator();
			saveMenuItem = addMenuItem("Save", KeyEvent.VK_S, "Save current data to disk", false, fileMenu);
			saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
			saveAsMenuItem = addMenuItem("save As...", KeyEvent.VK_A, "Save current data to disk (with a new filename)", false, fileMenu);
			saveAsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
			saveEloMenuItem = addMenuItem("create Elofile", KeyEvent.VK_E, "Create a VSF-Elofile", false, fileMenu);
			fileMenu.addSeparator();
			printMenuItem = addMenuItem("Print...", KeyEvent.VK_P, "Print current round and classification", false, fileMenu);
			printMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
			fileMenu.addSeparator();
			programOptionsMenuItem = addMenuItem("Options...", KeyEvent.VK_I, "Change program options", true, fileMenu);
			fileMenu.addSeparator();
			// Inserted here so that the recent files land between the separators after Options and
			// before eXit. Their position must match RECENT_FILES_POSITION.
			addRecentFiles();
			fileMenu.addSeparator();
			exitMenuItem = addMenuItem("eXit program", KeyEvent.VK_X, "Exit this program", true, fileMenu);
			exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));

   /*EDIT*/editMenu = new JMenu("Edit");
			editMenu.setMnemonic(KeyEvent.VK_E);
			add(editMenu);
			copyMenuItem = addMenuItem("Copy", KeyEvent.VK_C, "Copy results + ranking to the clipboard (to paste into a wordprocessor or editor)", false, editMenu);
			copyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
			copyToHTMLMenuItem = addMenuItem("Copy to HTML", KeyEvent.VK_H, "Copy results + ranking to the clipboard in HTML-format (to paste into a HTML-document)", false, editMenu);

   /*TOERNOOI*/tournamentMenu = new JMenu("Tournament");
			tournamentMenu.setMnemonic(KeyEvent.VK_T);
			add(tournamentMenu);
			newTourMenuItem = addMenuItem("New...", KeyEvent.VK_N, "Create a new tournament from scratch", true, tournamentMenu);
			tournamentMenu.addSeparator();
			tourPropertiesMenuItem = addMenuItem("Properties...", KeyEvent.VK_P, "Change properties of current tournament", false, tournamentMenu);
			tournamentMenu.addSeparator();
			tourTableMenuItem = addMenuItem("Table", KeyEvent.VK_T, "View table", false, tournamentMenu);

   /*RONDE*/roundMenu = new JMenu("Round");
			roundMenu.setMnemonic(KeyEvent.VK_R);
			add(roundMenu);
			// The tooltip is HTML, so Swing renders the bold word and the paragraph break.
			newRoundMenuItem = addMenuItem("New", KeyEvent.VK_N, "<html>Add a (<b>empty</b>) new round. <p>Choose Round/Pair if you want to make pairings</p></html>", false, roundMenu);
			removeRoundMenuItem = addMenuItem("Remove", KeyEvent.VK_R, "Remove this round", false, roundMenu);
			roundMenu.addSeparator();
			propertiesRoundMenuItem = addMenuItem("Properties...", KeyEvent.VK_P, "View/enter properties (comments, date) of current round", false, roundMenu);
			shuffleRoundMenuItem = addMenuItem("Shuffle", KeyEvent.VK_U, "Shuffle rounds", false, roundMenu);
			roundMenu.addSeparator();
			pairRoundMenuItem = addMenuItem("Pair...", KeyEvent.VK_I, "Pair a new round", false, roundMenu);

   /*GAME*/gameMenu = new JMenu("Game");
			gameMenu.setMnemonic(KeyEvent.VK_G);
			add(gameMenu);
			newGameMenuItem = addMenuItem("New...", KeyEvent.VK_N, "Add a new game", false, gameMenu);
			removeGameMenuItem = addMenuItem("Remove", KeyEvent.VK_R, "Remove this game", false, gameMenu);
			gameMenu.addSeparator();
			propertiesGameMenuItem = addMenuItem("Properties...", KeyEvent.VK_P, "View/enter properties (comments) of current game", false, gameMenu);
			shuffleGameMenuItem = addMenuItem("Shuffle", KeyEvent.VK_U, "Shuffle the list of games", false, gameMenu);

   /*PLAYER*/playerMenu = new JMenu("Player");
			playerMenu.setMnemonic(KeyEvent.VK_P);
			add(playerMenu);
			newPlayerMenuItem = addMenuItem("New...", KeyEvent.VK_N, "Add a new player", false, playerMenu);
			removePlayerMenuItem = addMenuItem("Remove", KeyEvent.VK_R, "Remove this player and all of his/her games", false, playerMenu);
			playerMenu.addSeparator();
			propertiesPlayerMenuItem = addMenuItem("Properties...", KeyEvent.VK_P, "View/enter properties of current player", false, playerMenu);
			shufflePlayerMenuItem = addMenuItem("Shuffle", KeyEvent.VK_U, "Shuffle players before pairing first round", false, playerMenu);

   /*PREDICT*/predictMenu = new JMenu("Predict");
			predictMenu.setMnemonic(KeyEvent.VK_D);
			add(predictMenu);
			predictOpponentMenuItem = addMenuItem("my Opponent", KeyEvent.VK_O, "Predict my next opponent", false, predictMenu);

   /*HELP*/helpMenu = new JMenu("Help");
			helpMenu.setMnemonic(KeyEvent.VK_H);
			add(helpMenu);
			helpMenuItem = addMenuItem("Help Topics", KeyEvent.VK_H, "Show help", true, helpMenu);
			aboutMenuItem = addMenuItem("About...", KeyEvent.VK_A, "About the program and its author", true, helpMenu);
   }

   /**
    * Lets the user pick a file and hands it to TourOptions.OpenTournament. A cancelled dialog does
    * nothing.
    */
   public static void fileOpen()
   {
      // A wait cursor covers only the first, possibly slow, construction of the chooser. It is
      // reset before the dialog appears, because showOpenDialog blocks.
      AppFrame.getFrame().getContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));

      // "." starts the chooser in the process's current working directory.
      if (fileChooser == null)
         fileChooser = new JFileChooser(".");

      AppFrame.getFrame().getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

      ExampleFileFilter filter = new ExampleFileFilter("tour", "Chess Tournament files");
      if (fileChooser.getChoosableFileFilters().length == 1) // only All Files yet: the shared chooser gets it once
         fileChooser.addChoosableFileFilter(filter);
      // The Open menu item is passed as the dialog's parent component, which Swing uses to place
      // the dialog.
      int returnVal = fileChooser.showOpenDialog(openMenuItem);

      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
         java.io.File file = fileChooser.getSelectedFile();

         // A name with no dot at all gets the default extension, e.g. "club" becomes "club.tour".
         // "club.txt" is left unchanged.
         if (file.getName().indexOf(".") == -1)
         {
         	file = new File(file.getAbsolutePath() + ".tour");
         }
         // Called even if the resulting file does not exist. Handling that case is left to
         // OpenTournament.
         TourOptions.OpenTournament(file);
      }
   }

   /**
    * Asks for a target file, stores its absolute path as the tournament file name, and writes the
    * tournament. A cancelled dialog changes nothing.
    */
   public static void saveAs()
   {
      if (fileChooser == null)
         fileChooser = new JFileChooser(".");

      ExampleFileFilter filter = new ExampleFileFilter("tour", "Chess Tournament files");
      if (fileChooser.getChoosableFileFilters().length == 1) // only All Files yet: the shared chooser gets it once
     	fileChooser.addChoosableFileFilter(filter);

      // When a tournament name is set, it is offered as the suggested file name. An empty name
      // leaves the chooser's previous selection.
      if (!TourOptions.getTournamentName().equals(""))
         fileChooser.setSelectedFile(new File(TourOptions.getTournamentName()));

      int returnVal = fileChooser.showSaveDialog(saveAsMenuItem);

      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
         java.io.File file = fileChooser.getSelectedFile();
         // Unlike fileOpen, this tests the extension case-insensitively. "Club.TOUR" is kept,
         // while "club.txt" becomes "club.txt.tour".
         if (!file.getName().toUpperCase().trim().endsWith(".TOUR"))
         {
            file = new File(file.getAbsolutePath() + ".tour");
         }
         // The path is stored before tourWrite, which takes no argument, and the error dialog
         // reads the name back from TourOptions.
         TourOptions.setFileName(file.getAbsolutePath());

         try
         {
            // A failed write is only reported. The file name set above stays changed.
            TourFile.tourWrite();
         }
         catch(java.io.IOException e)
         {
            JOptionPane.showMessageDialog(null, "Cannot write to\n" + TourOptions.getFileName() + ":\n" + e, "Error", JOptionPane.ERROR_MESSAGE);
         }
      }
   }

   /**
    * Builds a plain-text report of the current round's games followed by the full ranking, and
    * puts it on the clipboard.
    */
   static void editCopy()
   {
       // The round number is zero-based: it is shown as round+1 and passed as round+1 to
       // Ranking.isA.
       int round = Rounds.getCurrentRoundNo();
       // Initial capacity is about 200 characters per player, e.g. 30 players gives 6000. This is
       // only a sizing hint; the builder grows if needed.
       StringBuilder	classChars = new StringBuilder(Ranking.getNoOfPlayers() * 100 * 2);
       // With round 0 the heading reads "RONDE 1".
       classChars.append("                                 RONDE " + (round+1) + "\n\n");
       System.out.println("Copy to clipboard...");
       // Acts as a flag: 1 while group A rows are being written, reset to 0 once the group B
       // heading is out.
       int groupA = 0;

       SpeelDag speelDag = Rounds.getSpeelDag(round);
       // With no SpeelDag for the round, the game list and its blank lines are skipped and only
       // the ranking is copied.
       if (speelDag != null)
       {
	       for (int i = 0; i < speelDag.getNoOfGames(); i++)
	               classChars.append(speelDag.getGame(i).toString() + "\n");
	       classChars.append("\n\n");
       }
       // Scoring type 'A' splits the ranking into two groups and uses the MED column. Any other
       // type prints one table with TPR.
       if (TourOptions.getScoringType() == 'A')
       {
          classChars.append("REEKS A\n");
          classChars.append("                                          SCORE   +   ½   -   %WIT AFW   ELO  +/-   MED WAARDE BYE\n");
     	   groupA = 1;
       }
       else
     	   classChars.append("                                          SCORE   +   ½   -   %WIT AFW   ELO  +/-   TPR WAARDE BYE\n");
 		// Players are written in Ranking's index order, using Ranking.toString(i) for each line.
 		for (int i = 0; i < Ranking.getNoOfPlayers(); i++)
	 		{
            // The B heading appears once, before the first player for whom isA is false. With isA
            // giving true, true, false, true, it precedes index 2, and the later true player stays
            // under it.
            if (groupA == 1 && !Ranking.isA(round+1, i))
            {
               classChars.append("\n");
               classChars.append("REEKS B\n");
               classChars.append("                                          SCORE   +   ½   -   %WIT AFW   ELO  +/-   MED WAARDE BYE\n");
               groupA = 0;
            }
				classChars.append(Ranking.toString(i));
	 		}
		// A new ClipBoard is created per copy. Whatever the clipboard held before is replaced.
		new ClipBoard().toClipboard(classChars.toString());
   }


   /**
    * Same content as editCopy, but as two HTML tables: one for the round's games and one for the
    * ranking, with group headings as separate rows.
    */
   static void editCopyToHTML()
   {
      int round = Rounds.getCurrentRoundNo();
      StringBuilder classHTML = new StringBuilder(Ranking.getNoOfPlayers() * 100 * 2);
      SpeelDag speelDag = Rounds.getSpeelDag(round);
      if (speelDag != null)
      {
         // The games table is only emitted when the round has a SpeelDag. Otherwise the HTML
         // starts directly with the ranking table.
         classHTML.append("<table CELLSPACING = 8>\n");
         classHTML.append("   <tr>\n");
         classHTML.append("      <th align = \"center\" colspan = 3><b><h2>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Ronde " + (round+1) + "</h2></b></th>\n");
         classHTML.append("   </tr>\n");
         for (int i = 0; i < speelDag.getNoOfGames(); i++)
         {
            Game game = speelDag.getGame(i);
            classHTML.append("   <tr>\n");
            classHTML.append("      <td align = \"right\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + Names.getPlayerName(game.getWhiteID()) + "</td>\n");
            // A black ID of -1 leaves out the dash and black-name cells. That row then has only
            // the white name and the result, so the result falls in the second column.
            if (game.getBlackID() != -1)
            {
               classHTML.append("      <td align = \"center\"> - </td>\n");
               classHTML.append("      <td align = \"left\">" + Names.getPlayerName(game.getBlackID()) + "</td>\n");
            }
            classHTML.append("      <td align = \"right\">" + game.resultToString() + "</td>\n");
            classHTML.append("   </tr>\n");
         }
         classHTML.append("</table>\n");
         classHTML.append("<p></p>\n");
         classHTML.append("<p></p>\n");
      }
      classHTML.append("<table CELLSPACING = 4>\n");
      // Evaluated once. The per-row check below clears it after the group B heading is written.
      int groupA = (TourOptions.getScoringType() == 'A')?1:0;
      if (groupA == 1)
      {
         classHTML.append("   <tr>\n");
         classHTML.append("      <td><h3><b>REEKS A</b></h3></td>\n");
         classHTML.append("   </tr>\n");
      }
      classHTML.append("   <tr>\n");
      classHTML.append("      <th></th>\n");
      classHTML.append("      <th align =\"right\"> <b></b></th>\n");
      classHTML.append("      <th align =\"right\"> <b>SCORE</b></th>\n");
      classHTML.append("      <th align =\"right\"> <b>+</b></th>\n");
      classHTML.append("      <th align =\"right\"> <b>½</b></th>\n");
        classHTML.append("      <th align =\"right\"> <b>-</b></th>\n");
        classHTML.append("      <th align =\"right\"> <b>%WIT</b></th>\n");
        classHTML.append("      <th align =\"right\"> <b>AFW</b></th>\n");
        classHTML.append("      <th align =\"right\"> <b>ELO</b></th>\n");
        classHTML.append("      <th align =\"right\"> <b>+/-</b></th>\n");
        // The scoring type is read again here rather than from groupA, so the header stays MED for
        // type 'A' even after groupA is cleared.
        if (TourOptions.getScoringType() == 'A')
           classHTML.append("      <th align =\"right\"> <b>MED</b></th>\n");
        else
           classHTML.append("      <th align =\"right\"> <b>TPR</b></th>\n");
        classHTML.append("      <th align =\"right\"> <b>WAARDE</b></th>\n");
        classHTML.append("      <th align =\"right\"> <b>BYE</b></th>\n");
     	classHTML.append("      <th align = \"center\"></th>\n");
        classHTML.append("   </tr>\n");
     	// Rows follow Ranking's index order. Values are concatenated into the HTML as given by
     	// getColumnValue.
     	for (int i = 0; i < Ranking.getNoOfPlayers(); i++)
     		{
            // Two empty rows followed by the heading row form the visual gap before group B. As in
            // editCopy, this happens only at the first non-A player.
            if (groupA == 1 && !Ranking.isA(round+1, i))
            {
               classHTML.append("   <tr></tr>\n");
               classHTML.append("   <tr></tr>\n");
               classHTML.append("   <tr>\n");
               classHTML.append("      <td><h3><b>REEKS B</b></h3></td>\n");
               classHTML.append("   </tr>\n");
               groupA = 0;
            }
            // one cell per ranking column, in the order of the header above
            classHTML.append("   <tr>\n");
            // Columns 0 to 11 of getColumnValue must stay in the order of the header cells above.
            // Column 12 is rendered as an "x" mark in the last, unlabelled column.
            classHTML.append("      <td align = \"right\">" + Ranking.getColumnValue(i, 0) + ".</td>\n");
            classHTML.append("      <td align = \"left\">" + Ranking.getColumnValue(i, 1) + "&nbsp;</td>\n");
            classHTML.append("         <td align = \"right\">&nbsp;" + Ranking.getColumnValue(i, 2) + "</td>\n");
            classHTML.append("         <td align = \"right\">&nbsp;" + Ranking.getColumnValue(i, 3) + "</td>\n");
            classHTML.append("         <td align = \"right\">" + Ranking.getColumnValue(i, 4) + "</td>\n");
            classHTML.append("         <td align = \"right\">" + Ranking.getColumnValue(i, 5) + "</td>\n");
            classHTML.append("         <td align = \"right\">&nbsp;" + Ranking.getColumnValue(i, 6) + "</td>\n");
            classHTML.append("         <td align = \"right\">&nbsp;" + Ranking.getColumnValue(i, 7) + "</td>\n");
            classHTML.append("         <td align = \"right\">&nbsp;" + Ranking.getColumnValue(i, 8) + "</td>\n");
            classHTML.append("         <td align = \"right\">&nbsp;" + Ranking.getColumnValue(i, 9) + "</td>\n");
            classHTML.append("         <td align = \"right\">&nbsp;" + Ranking.getColumnValue(i, 10) + "</td>\n");
            classHTML.append("         <td align = \"right\">&nbsp;" + Ranking.getColumnValue(i, 11) + "</td>\n");
            // Only a value equal to Boolean.TRUE yields "x". False, null or any non-Boolean leaves
            // the cell empty.
            classHTML.append("         <td align = \"center\">" + (Boolean.TRUE.equals(Ranking.getColumnValue(i, 12))?"x":"") + "</td>\n");
         	classHTML.append("   </tr>\n");
     		}
      	classHTML.append("</table>\n");
      	new ClipBoard().toClipboard(classHTML.toString());
   }

   /**
    * Shows a fixed HTML text in a plain message dialog with no parent frame, and returns when the
    * user closes it.
    */
   static void about()
   {
   	JOptionPane.showMessageDialog(null, "<html><center><p><b>KEIZER.JAR</b>, version 1.20</p><p><i>released on 16-dec-2016</i></p><p></p><p>This program processes chess tournaments (Elosystem, Keizer, Round-Robin)</p><p>Copyright 2012 Piet Janssens</p><p>Freeware</p><p>All rights reserved</p><p></p><p><i>For more information:</i></p><p>http://www.chessclub.example/Chess/index.html</p><p><i>or mail to:</i></p><p>info@chessclub.example</p></center></html>", "About this program", JOptionPane.PLAIN_MESSAGE);
   }

   /**
    * Saves program configuration, then closes the tournament and ends the process unless the close
    * reports -1.
    */
   public static void winClose()
   {
      try
      {
         // The configuration is written before the tournament is closed, so it is saved even when
         // the exit is then abandoned.
         Defaults.cfgWrite();
      }
      catch(IOException e)
      {
         JOptionPane.showMessageDialog(null, "Cannot save configuration data:\n" + e, "Error", JOptionPane.ERROR_MESSAGE);
      }

      // Any return value other than -1 exits with status 0. On -1 the program keeps running with
      // its menus unchanged.
      if (TourOptions.closeTournament() != -1)
         System.exit(0);
   }

   // enables or disables menu items according to the reported state change
   public static void numbersChangeMenus(int state)
   {
      // Each case changes only the items it names. Items it does not mention keep whatever state
      // earlier calls left them in.
      switch (state)
      {
         // This case does not touch newPlayerMenuItem, which NEW_TOUR and OPEN_TOUR enable, nor
         // saveMenuItem.
         case FIRST_PLAYER_ADDED:	copyMenuItem.setEnabled(true);
         										copyToHTMLMenuItem.setEnabled(true);
                                             tourTableMenuItem.setEnabled(true);
         										saveEloMenuItem.setEnabled(true);
                                             printMenuItem.setEnabled(true);
         										newRoundMenuItem.setEnabled(true);
         										pairRoundMenuItem.setEnabled(true);
                                             removePlayerMenuItem.setEnabled(true);
                                             propertiesPlayerMenuItem.setEnabled(true);
                                             shufflePlayerMenuItem.setEnabled(true);
         										predictOpponentMenuItem.setEnabled(true);
                                             break;
         // Losing the last player and starting a new tournament share one reset. Player, round and
         // table items are disabled, while New player, tournament Properties and save As stay
         // available. Save is not changed here.
         case LAST_PLAYER_REMOVED:
         case NEW_TOUR:	newRoundMenuItem.setEnabled(false);
		        								removeRoundMenuItem.setEnabled(false);
         										propertiesRoundMenuItem.setEnabled(false);
                                             shuffleRoundMenuItem.setEnabled(false);
                                             pairRoundMenuItem.setEnabled(false);
                                             newGameMenuItem.setEnabled(false);
		        								newPlayerMenuItem.setEnabled(true);
		        								removePlayerMenuItem.setEnabled(false);
		        								propertiesPlayerMenuItem.setEnabled(false);
		        								shufflePlayerMenuItem.setEnabled(false);
		        								tourTableMenuItem.setEnabled(false);
         										tourPropertiesMenuItem.setEnabled(true);
                                             saveEloMenuItem.setEnabled(false);
         										saveAsMenuItem.setEnabled(true);
                                             printMenuItem.setEnabled(false);
         										predictOpponentMenuItem.setEnabled(false);
                                             break;
         // Enables round editing and New game only. Per-game items wait for FIRST_GAME_ADDED.
         case FIRST_ROUND_ADDED:	removeRoundMenuItem.setEnabled(true);
		        								propertiesRoundMenuItem.setEnabled(true);
		        								shuffleRoundMenuItem.setEnabled(true);
		        								newGameMenuItem.setEnabled(true);
         										break;
         case LAST_ROUND_REMOVED:	removeRoundMenuItem.setEnabled(false);
            										propertiesRoundMenuItem.setEnabled(false);
            										shuffleRoundMenuItem.setEnabled(false);
            										// With no break here, LAST_ROUND_REMOVED also runs
            										// LAST_GAME_REMOVED, so disabling the round also
            										// disables the per-game items.
            										newGameMenuItem.setEnabled(false);
            										// falls through: the game items get disabled as well
         case LAST_GAME_REMOVED: removeGameMenuItem.setEnabled(false);
					                                  propertiesGameMenuItem.setEnabled(false);
					                                  shuffleGameMenuItem.setEnabled(false);
					                                  break;
         // Mirrors LAST_GAME_REMOVED, switching the same three items back on.
         case FIRST_GAME_ADDED: removeGameMenuItem.setEnabled(true);
							                              propertiesGameMenuItem.setEnabled(true);
							                              shuffleGameMenuItem.setEnabled(true);
                                             break;
         // Opening a file enables adding players and both save items, but enables no round, game
         // or ranking items. Those follow from later state reports.
         case OPEN_TOUR:	newPlayerMenuItem.setEnabled(true);
         										saveMenuItem.setEnabled(true);
         										saveAsMenuItem.setEnabled(true);
         										tourPropertiesMenuItem.setEnabled(true);
         										break;
         // State values not listed are ignored without any change.
         default:									break;
      }
   }

   /**
    * Removes the component at RECENT_FILES_POSITION item times. Each removal shifts the next entry
    * into that slot, so the first item entries after the Options separator go. This stays within
    * the recent files only while item is at most the number addRecentFiles inserted.
    */
   public static void clearRecentFileList(int item)
   {
      // Counting down from item to 1 means exactly item removals. Zero or a negative value removes
      // nothing.
      for (int i = item; i > 0; i--)
         fileMenu.remove(RECENT_FILES_POSITION);
   }

   /**
    * Inserts one File-menu entry per recent file, numbered from 1. Each entry gets its own
    * listener that opens that file directly, bypassing actionPerformed. It always returns 0.
    */
   public static int addRecentFiles()
   {
      // Inserting from the last file to the first, each at the same index, leaves them in
      // ascending order. With three files, 3 goes in, then 2 pushes it down, then 1 lands on top.
      for (int i = RecentFiles.getNoOfFiles()-1; i >= 0; i--)
      {
         String shortFileName = RecentFiles.getShortName(i);
         // Iteration runs downward, so a null name at some index also skips every lower index.
         if (shortFileName == null)
            break;
         final String recentFullFileName = RecentFiles.getLongName(i);
         // The label is the 1-based number plus the short name, and the mnemonic is the key code
         // VK_1 offset by the index.
         recentFileMenuItem[i] = new JMenuItem((i+1) + " " + shortFileName, KeyEvent.VK_1+i);
         // Always inserts at the fixed index, so the layout of items above it determines where the
         // list appears.
         fileMenu.insert(recentFileMenuItem[i], RECENT_FILES_POSITION);
         recentFileMenuItem[i].addActionListener
         (
            new java.awt.event.ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  // Captures the full path as a final local, so each entry reopens its own file
                  // even after the list changes.
                  TourOptions.OpenTournament(new File(recentFullFileName));
               }
            }
         );
      }
      // The return value carries no information.
      return 0;
   }


   /**
    * Dispatches by reference equality against the static item fields. Only items created through
    * addMenuItem reach here, and an unmatched source does nothing.
    */
   public void actionPerformed(ActionEvent e)
   {
      // The source is compared against all items in one if-else chain, so at most one action runs
      // per event.
      Object source = e.getSource();

      //file menu
      if (source == openMenuItem)
         fileOpen();
      else if (source == saveMenuItem)
      	TourFile.suggestToSave();
      else if (source == saveAsMenuItem)
      	saveAs();
      else if (source == saveEloMenuItem)
      	new VSFElo();
      else if (source == printMenuItem)
         PrintUtilities.printComponent(AppFrame.getFrame());
      else if (source == programOptionsMenuItem)
         new FileOptions();
      else if (source == exitMenuItem)
         winClose();
      //edit menu
      else if (source == copyMenuItem)
      	editCopy();
      else if (source == copyToHTMLMenuItem)
      	editCopyToHTML();
      //tournament menu
      else if (source == newTourMenuItem)
         TourOptions.newTournament();
      else if (source == tourPropertiesMenuItem)
         new TourProperties(false);
      else if (source == tourTableMenuItem)
         new ViewTable();
      //game menu
      else if (source == newGameMenuItem)
         ShowGames.addGame();
      else if (source == removeGameMenuItem)
         ShowGames.highLevelDelGame();
      else if (source == propertiesGameMenuItem)
         ShowGames.enterComment();
      else if (source == shuffleGameMenuItem)
      {
      	// Uses -1 as the round argument rather than getCurrentRoundNo. When no SpeelDag is
      	// returned, the shuffle is skipped.
      	SpeelDag speelDag = Rounds.getSpeelDag(-1);
         if (speelDag != null)
            speelDag.shuffleGames();
      }	
      //player menu
      else if (source == newPlayerMenuItem)
         Ranking.highLevelAddPlayer();
      else if (source == removePlayerMenuItem)
         Ranking.highLevelDelPlayer();
      else if (source == propertiesPlayerMenuItem)
         Ranking.editProperties();
      else if (source == shufflePlayerMenuItem)
         Ranking.shufflePlayers();
      //round menu
      else if (source == newRoundMenuItem)
         Rounds.highLevelAddRound();
      else if (source == pairRoundMenuItem)
         new Pairing();
      else if (source == removeRoundMenuItem)
         Rounds.highLevelRemoveRound();
      else if (source == shuffleRoundMenuItem)
         Rounds.shuffleRounds();
      else if (source == propertiesRoundMenuItem)
         Rounds.enterComment();
      //predict menu
      else if (source == predictOpponentMenuItem)
         new PredictOpponent();
      //help menu
      else if (source == helpMenuItem)
      	new HTMLHelp("");
      else if (source == aboutMenuItem)
         about();
   }

   /**
    * Creates an item with label, mnemonic and tooltip, adds it to the given menu, and returns it
    * so the caller can keep a reference for dispatching and enabling.
    */
   JMenuItem addMenuItem(String itemName, int mnemonic, String description, boolean menuIsEnabled, JMenu menu)
   {
      JMenuItem menuItem = new JMenuItem(itemName, mnemonic);
      menuItem.setToolTipText(description);
      // Registering this instance is what routes the click into actionPerformed, which identifies
      // the item by the returned reference.
      menuItem.addActionListener(this);
      // The initial enabled state is set here. Afterwards only numbersChangeMenus changes it.
      menuItem.setEnabled(menuIsEnabled);
      menu.add(menuItem);
      return menuItem;
   }

}
