/*
 * Shows a modal dialog in which the user marks the players who are present, then pairs them into a
 * round. Pair is enabled only while an even, non-zero number of names is selected. On Pair, the
 * selected names become player IDs through Names, and a parity seed is summed into the static
 * seedNumberPreparation. The work then branches on TourOptions' pairing type. For 'H', 'A' and
 * 'K', a round is reused or added, KeizerTypePairing fills it, each game gets colours, and a date
 * may be stored; 'R' hands the IDs to RoundRobin. The static assignColor reads that seed, so its
 * last tie-break depends on the most recent Pair action.
 */
package VelmeTor;

import PeldeZo.EnterDate;

import GamePackage.Game;

import TalleRo.HTMLHelp;

import DalvaNo.KeizerTypePairing;

import IxteVex.Kinterface;

import ValroVik.Names;

import BrisaTro.Ranking;

import DorlaNo.RoundRobin;

import EvneRex.Rounds;

import SpeelDagPackage.SpeelDag;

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
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>Description: pairing of persons</p>
 */


public final class Pairing extends JDialog implements ListSelectionListener, ActionListener, KeyListener,ItemListener, Kinterface {
   /**
    * Read once at construction; Select All builds indices 0 to noOfPlayers-1 from it, so it is
    * assumed to match the length of Ranking.getNames().
    */
   int noOfPlayers = Ranking.getNoOfPlayers();
   JButton pairButton, cancelButton, helpButton, selectAllButton;
   JList presentList;
   /**
    * Counts the selected names whose first character has an odd code; for "Ann" and "Bob" it is 1.
    * Static so that assignColor can use it as a tie-break.
    */
   static int seedNumberPreparation;
   GridBagConstraints gbc;
   GridBagLayout gbl;
   EnterDate dateSpinner;
   /**
    * Starts true to match dateBox, which is created selected; itemStateChanged flips it and the
    * spinner's enabled state with it.
    */
   boolean addDate = true;
   JCheckBox dateBox;

   public Pairing() {
      // A round robin is only built from an empty tournament, so the dialog is not shown at all in
      // that case.
      if(Rounds.getNoOfRounds() != 0 && TourOptions.getPairingType() == 'R') {
         JOptionPane.showMessageDialog(null,"You should start with 0 rounds","Error",JOptionPane.ERROR_MESSAGE);
      } else {
          setModal(true);
         // With 55 players the list shows 40 rows and scrolls; with 12 it shows all 12.
         int max_visible_rows = Math.min(noOfPlayers,40);
         JPanel dialogArea = new JPanel();


         presentList = new JList(Ranking.getNames());
         presentList.setVisibleRowCount(max_visible_rows);
         // The prototype string fixes every cell's width by its length instead of measuring each
         // name.
         presentList.setPrototypeCellValue("Jan Van Oosterweide  "); // pad length of list
         presentList.addListSelectionListener(this);
         presentList.addKeyListener(this);
         JScrollPane presentListPane = new JScrollPane(presentList,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
         presentListPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Present"),BorderFactory.createEmptyBorder(0,5,5,5)));
         dialogArea.add(presentListPane);
         JPanel	buttonArea = new JPanel();
         gbl = new GridBagLayout();
         buttonArea.setLayout(gbl);
         gbc = new GridBagConstraints();
         gbc.fill = GridBagConstraints.HORIZONTAL;
         gbc.insets = new Insets(0,0,5,0);
         // addButton writes gridy into the shared gbc before the button is registered, so the
         // insets set just before each call apply to that button.
         pairButton = addButton("Pair", buttonArea, 0);
         pairButton.setMnemonic(KeyEvent.VK_P);
         pairButton.setEnabled(false);

         cancelButton = addButton("Cancel", buttonArea, 1);
         cancelButton.setMnemonic(KeyEvent.VK_ESCAPE);

         helpButton = addButton("?", buttonArea, 2);
         helpButton.setMnemonic(KeyEvent.VK_F1);


         // Wider insets set Select All apart from the other buttons; they are reset before the
         // captions are added.
         gbc.insets = new Insets(15,15,15,15);
         selectAllButton = addButton("Select All", buttonArea, 3);
         selectAllButton.setMnemonic(KeyEvent.VK_A);

         gbc.insets = new Insets(0,0,0,0);
         JLabel ctrlCaption1 = new JLabel("TIP: Hold down <Ctrl>");
         // gridy is still 3 from Select All, so each caption, the checkbox and the spinner land on
         // the next row down.
         gbc.gridy++;
         buttonArea.add(ctrlCaption1, gbc);
         JLabel ctrlCaption2 = new JLabel("while clicking");
         gbc.gridy++;
         buttonArea.add(ctrlCaption2, gbc);



         dateBox = new JCheckBox("Store date");
         dateBox.setSelected(true);
         dateBox.addItemListener(this);
         gbc.gridy++;
         buttonArea.add(dateBox,gbc);
         gbc.insets = new Insets(0,0,0,0);
         gbc.gridy++;
         dateSpinner = new EnterDate();
         dateSpinner.setEnabled(addDate);
         buttonArea.add(dateSpinner,gbc);

         dialogArea.add(buttonArea);

         add(dialogArea);
         pack();
         setLocationRelativeTo(null); // center
         setVisible(true);
      }
   }

   /**
    * GridBagLayout.setConstraints stores a copy of gbc, which is why the caller can keep changing
    * the same gbc for later buttons without moving earlier ones.
    */
   JButton addButton(String name, JPanel buttonArea, int gridy) {
      gbc.gridy = gridy;
      JButton button = new JButton(name);
      button.addActionListener(this);
      button.addKeyListener(this);
      buttonArea.add(button);
      gbl.setConstraints(button, gbc);
      return button;
   }

   public void actionPerformed(ActionEvent e) {
     int iexit = 0;
     Object btnSource = e.getSource();
      if (btnSource == pairButton || btnSource == cancelButton)
      {
      if(btnSource == pairButton) {  // pair persons
         Object selectedNames[] = presentList.getSelectedValues();
         if(selectedNames != null) {
            int n = selectedNames.length;
            int[] selectedIDs = new int[n];
            if(selectedIDs != null){
                        seedNumberPreparation = 0;
                        for(int i = 0; i < n; i++) {
                           selectedIDs[i] = Names.getPlayerID((String)selectedNames[i]);
                           // Only the low bit of the first character counts, so the seed equals
                           // the number of selected names with an odd first character code.
                           seedNumberPreparation += (((String)selectedNames[i]).charAt(0) & 1);
                        }
                        switch(TourOptions.getPairingType()){
                            //The *keizertypes* are treated similarly
                            case 'H':
                            case 'A':
                             case 'K' :
                                 // Index of the last round. A new round is added when none exists
                                 // or the last one already holds games; addRound's return value
                                 // less one is the new index. With 3 rounds whose last has games,
                                 // addRound gives 4 and index 3 is used.
                                 int currentRoundNo = Rounds.getNoOfRounds() - 1;
                                 if(currentRoundNo < 0 || Rounds.getSpeelDag(currentRoundNo).getNoOfGames() > 0) {
                                     currentRoundNo = Rounds.addRound(-1) - 1;
                                 }
                                 // The constructor is called only for its effect; the games are
                                 // then read back from the round.
                                 new KeizerTypePairing(selectedIDs,n,selectedNames);
                                 SpeelDag currentSpeelDag = Rounds.getSpeelDag(currentRoundNo);
                                 if (currentSpeelDag != null) {
                                     // 'A' picks colours at random, the other types balance them
                                     Random colorRandomGenerator = new Random();
                                     for(int i = 0; i < currentSpeelDag.getNoOfGames(); i++) {
                                        if (TourOptions.getPairingType() == 'A'){
                                            // The low bit of a random int gives roughly even odds
                                            // of swapping each game.
                                            if((colorRandomGenerator.nextInt() & 1) == 1) {
                                                currentSpeelDag.getGame(i).swapColors();
                                            }
                                        }
                                        else
                                            assignColor(currentSpeelDag.getGame(i));
                                     }
                                 }

                                 // Marks the tournament as changed after the round has been
                                 // filled.
                                 TourOptions.setDirtyBit(true);
                                 iexit = 1;
                                 Rounds.gotoLastRound();
                                if(addDate){
                                    // Only reached while "Store date" is ticked; the spinner's
                                    // date is stored as day/month/year text.
                                    Date date = (Date) dateSpinner.getValue();
                                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                                    String theDate = formatter.format(date);
                                    currentSpeelDag.setDate(theDate);
                                }
                                break;//The last round is displayed so we can see the results.

                            case 'R':
                                 // Round robin pairing takes only the IDs and count; no colours or
                                 // date are set here.
                                 new RoundRobin(selectedIDs,n);

                                iexit = 1;
                                break;
                            default:
                                System.out.println("Unvalid pairingtype!");
                                break;
                            }
            }
            else{
               JOptionPane.showMessageDialog(null,"Not enough memory","Error",JOptionPane.ERROR_MESSAGE);
            }
         } else {
            JOptionPane.showMessageDialog(null,"Not enough memory for selection","Error",JOptionPane.ERROR_MESSAGE);
         }

      } else {
         // Cancel closes without pairing; Pair closes only when a known pairing type ran.
         iexit = 1;
      }
      if(iexit == 1) {
         closeWindow();
      }
      }
      else if(btnSource == helpButton) {
         new HTMLHelp("#SCREEN_ROUND_PAIR");
      }
      else if(btnSource == selectAllButton) {
         // Selects every row by index.
         int[] allNames = new int [noOfPlayers];
         for (int i =0; i < noOfPlayers; i++)
         {
             allNames[i] = i;
         }
         presentList.setSelectedIndices(allNames);
      }
   }

   public void valueChanged(ListSelectionEvent e) {
      // An odd number of selected players cannot all be paired, and none is nothing to pair, so
      // Pair is disabled; an even count above zero enables it.
      if((presentList.getSelectedIndices().length & 1) == 1 || presentList.isSelectionEmpty()) {
         pairButton.setEnabled(false);
      } else {
         pairButton.setEnabled(true);
      }
   }

   public void itemStateChanged(ItemEvent ie){
     if (ie.getItemSelectable()== dateBox){
         // Flips the flag on each item event instead of reading the checkbox, relying on every
         // event being a state change.
         addDate = !addDate;
         dateSpinner.setEnabled(addDate);
     }
   }

   public void keyTyped(KeyEvent e) {
   }

   public void keyReleased(KeyEvent e) {
   }

   /**
    * Registered on the list and every button, so Escape closes and F1 opens help whichever of them
    * has focus.
    */
   public void keyPressed(KeyEvent e) {
      if(e.getID() == KeyEvent.KEY_PRESSED){
         if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            closeWindow();
         } else if(e.getKeyCode() == KeyEvent.VK_F1) {
            new HTMLHelp("#SCREEN_ROUND_PAIR");
         }
      }
   }

   public void closeWindow() {
      setVisible(false);
   	dispose();
   }

  /**
   * setWhite ends as 0 to keep the game's current colours or 1 to swap them; -1 means undecided
   * and passes to the next rule. The first rule balances colour counts from Ranking: if one player
   * is balanced, the other's shortfall decides.
   */
  public static void assignColor(Game g) {
      int blackAsWhite;
      int whiteAsWhite;
      int whiteAsBlack;
      int blackAsBlack;
      double blackDist;
      double whiteDist;
      int setWhite = -1;
      int whiteNo = g.getWhiteID();
      int blackNo = g.getBlackID();
      whiteAsWhite = Ranking.getNumWhite(whiteNo);
      whiteAsBlack = Ranking.getNumBlack(whiteNo);
      blackAsWhite = Ranking.getNumWhite(blackNo);
      blackAsBlack = Ranking.getNumBlack(blackNo);
      int whiteNoOfGames = (whiteAsWhite + whiteAsBlack);
      int blackNoOfGames = (blackAsWhite + blackAsBlack);
      if(whiteAsWhite == whiteAsBlack) {
         // The black-side player has had fewer whites, so swapping gives them white.
         if(blackAsWhite < blackAsBlack) {
            setWhite = 1;
         } else if(blackAsWhite > blackAsBlack) {
            setWhite = 0;
         }
      } else {
         if(blackAsWhite == blackAsBlack) {
            // The white-side player has had fewer whites, so the colours are kept.
            if(whiteAsWhite < whiteAsBlack) {
               setWhite = 0;
            } else {
               setWhite = 1;
            }
         } else {
            // pick the assignment that keeps the worst colour imbalance smallest
            blackDist = Math.max(Math.abs(((double)whiteAsWhite + 1) / ((double)whiteNoOfGames + 1) - 0.5),
                                 Math.abs((double)blackAsWhite / ((double)blackNoOfGames + 1) - 0.5));
            // blackDist is the worse imbalance if colours are kept, whiteDist if swapped. White
            // player 3W/1B, black player 1W/2B: keep gives max(0.3, 0.25)=0.3, swap gives max(0.1,
            // 0)=0.1, so the game is swapped. Equal distances leave it undecided.
            whiteDist = Math.max(Math.abs((double)whiteAsWhite / ((double)whiteNoOfGames + 1) - 0.5),
                                 Math.abs(((double)blackAsWhite + 1) / ((double)blackNoOfGames + 1) - 0.5));
            if(blackDist < whiteDist) {
               setWhite = 0;
            } else  if(blackDist > whiteDist) {
               setWhite = 1;
            }
         }
      }
      // When counts do not decide and alternation is on, each player's last colour in earlier
      // rounds is looked up. The scan starts at noOfRounds-2, so the round being paired is
      // skipped.
      if(setWhite == -1 && TourOptions.getColorAlternation()) {
         int noOfRounds = Rounds.getNoOfRounds();
         int whiteRoundinfo = -1;
         int blackRoundinfo = -1;

         for(int j = noOfRounds - 2; j >= 0; j--) {
            SpeelDag rr = Rounds.getSpeelDag(j);
            if(rr != null) {
               for(int i = 0; i < rr.getNoOfGames(); i++) {
                  Game rg = rr.getGame(i);
                  // Games with black ID -1 have no opponent and are ignored. The values record the
                  // colour each player should get next: 2 after playing white, 1 after playing
                  // black.
                  if(rg.getBlackID() != -1) {
                     if(whiteRoundinfo == -1) {
                        if(rg.getWhiteID() == whiteNo) {
                           whiteRoundinfo = 2; // black
                        } else if(rg.getBlackID() == whiteNo) {
                           whiteRoundinfo = 1; // white
                        }
                     }
                     if(blackRoundinfo == -1) {
                        if(rg.getWhiteID() == blackNo) {
                           blackRoundinfo = 2; // black
                        } else if(rg.getBlackID() == blackNo) {
                           blackRoundinfo = 1; // white
                        }
                     }
                  }
               }
               // The search stops at the first round by which both players are found. Only
               // opposite needs are settled, keeping the game when the white-side player is due
               // white; equal needs stay undecided.
               if(whiteRoundinfo != -1 && blackRoundinfo != -1) {
                  if(whiteRoundinfo != blackRoundinfo) {
                     setWhite = whiteRoundinfo == 1 ? 0 : 1;
                  }
                  break;
               }
            }
         }

      }
      // Last tie-break: the parity of the seed, the current round number and the second character
      // codes of both names. A name shorter than two characters counts as '\n'. An odd sum keeps
      // the colours and an even sum swaps them.
      if(setWhite == -1) {
         String whiteName = Names.getPlayerName(g.getWhiteID());
         String blackName = Names.getPlayerName(g.getBlackID());
         int wh = '\n';
         if(whiteName.length() > 1) {
            wh = whiteName.charAt(1);
         }
         int bl = '\n';
         if(blackName.length() > 1) {
            bl = blackName.charAt(1);
         }
         if(((seedNumberPreparation + Rounds.getCurrentRoundNo() + wh + bl) & 1) == 1) {
            setWhite = 0;
         } else {
            setWhite = 1;
         }
      }
      if(setWhite != 0) {
         g.swapColors();
      }
   }

}
