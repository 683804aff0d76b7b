package SelreRel;

import GamePackage.Game;

import TalleRo.HTMLHelp;

import IxteVex.Kinterface;

import ValroVik.Names;

import BrisaTro.Ranking;

import MelroNo.Results;

import EvneRex.Rounds;

import SpeelDagPackage.SpeelDag;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

/**
 * Modal dialog for entering pairings and results into the current round, or, when doEdit is set,
 * for changing one existing game.
 */
final class AddPairing extends JDialog implements ListSelectionListener,
ActionListener, FocusListener, KeyListener, Kinterface {

    // Constantes locales
    // the maximum of keys typable in the list of names
    final static int MAXKEYS = 32;

    // Variables locales

    // lijsten en hun componenten
    private JList whiteList, blackList, resultsList, superByeList;
    private JButton whiteWinsButton, blackWinsButton, drawButton, byeButton,
    noResultButton, doneButton, cancelButton, helpButton, colorButton;
    JLabel currentScoreLabel;
    JLabel typedInLabel;

    // geeft aan hoe ver we in de lijst zijn geraakt
    int curPos;

    // het aantal partijen dat effectief toegevoegd werd
    int noOfGamesAdded = 0;
    GridBagLayout gbl;
    GridBagConstraints gbc;

    // Declares an array of characters for typed alpha keys
    // (for name search).
    static char typedArray[] = new char[MAXKEYS];

    // Aantal getypte karakters tot nu toe
    static int typedPos = 0;

    // tekstinvoer voor bijschrift
    JTextArea comments;

    // wanneer op true gezet wordt
    // betekent dit, dat we een spel editeren,
    // en we dus geen nieuw spel toevoegen.
    // bepaalt ook welke knoppen actiefzijn, enz...
    boolean doEdit;

    // Niet FINAL, maar we editeren altijd in de huidige speeldag
    SpeelDag curSpD = Rounds.getSpeelDag(-1);

    // CONSTRUCTOR
    public AddPairing(int gamePos, boolean doEdit) {
        this.doEdit = doEdit;
        // Without a current round nothing is built or shown, and the dialog stays empty and
        // invisible.
        if (curSpD == null)
            return;

        setModal(true);

        // if no games present yet, we have to start at the first one
        if (curSpD.getNoOfGames() <= 0) {
            // curPos is pre-incremented before each insert, so -1 makes the first new game go to
            // position 0.
            gamePos = -1;
        }

        // set 0-based position in the list
        curPos = gamePos;

        // Create the lists of names we need
        whiteList = createList();
        blackList = createList();

        int whiteNum = 0, blackNum = 0;

        if (doEdit) {
            // Name of the dialog header
            setTitle("Game properties");
            // Get current names of white and black player
            String nameWhite = Names.getPlayerName(curSpD
                    .getGame(curPos).getWhiteID());
            System.out.println("Name 1 = " + nameWhite);
            // getNextMatch matches on a prefix, starting at index 0, so the first listed name that
            // begins with this name is the one selected.
            whiteNum = whiteList.getNextMatch(nameWhite, 0, Position.Bias.Forward);
            String nameBlack = Names.getPlayerName(curSpD
                    .getGame(curPos).getBlackID());
            System.out.println("Name 1 = " + nameBlack);
            blackNum = blackList.getNextMatch(nameBlack, 0, Position.Bias.Forward);
        } else {
            // Name of the dialog header
            setTitle("Enter new game(s)");
        }

        JScrollPane whiteScroller = new JScrollPane(whiteList,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        JScrollPane blackScroller = new JScrollPane(blackList,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        whiteScroller.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("White"),
                BorderFactory.createEmptyBorder(0, 5, 5, 5)));
        blackScroller.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("Black"),
                BorderFactory.createEmptyBorder(0, 5, 5, 5)));

        JPanel namesPane = new JPanel();
        namesPane.add(whiteScroller);
        namesPane.add(blackScroller);

        // panel with GridBagLayout
        JPanel resultsPane = new JPanel();
        gbl = new GridBagLayout();
        resultsPane.setLayout(gbl);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 5, 0);
        int rowNum = 0;

        // Typed in
        gbc.gridy = rowNum++;
        typedInLabel = new JLabel("...");
        typedInLabel.setForeground(Color.white);
        gbc.anchor = GridBagConstraints.CENTER;
        resultsPane.add(typedInLabel, gbc);

        // Tekstvak voor bijschrift
        gbc.gridy = rowNum++;
        resultsPane.add(new JLabel("Comments"), gbc);

        gbc.gridy = rowNum++;
        comments = new JTextArea(5, 10);
        comments.setLineWrap(true);
        comments.setWrapStyleWord(true);
        comments.addKeyListener(this);
        if (doEdit) {
            // COMMENT OF SELECTED GAME
            comments.setText(curSpD.getGame(curPos).getComment());
        }
        // Uses the comments area as the scrollpane
        resultsPane.add(new JScrollPane(comments), gbc);

        if (doEdit) {
            // RESULT OF SELECTED GAME
            gbc.gridy = rowNum++;
            currentScoreLabel = new JLabel("(Current result: "
                    + Results.toString(curSpD.getGame(curPos)
                            .getResult()) + ")");
            currentScoreLabel.setFont(new Font("Serif", Font.BOLD, 12));
            resultsPane.add(currentScoreLabel, gbc);
        }

        // Button indicating result not known (yet)
        gbc.gridy = rowNum++;
        // gridy is set here and then set again inside drawButton from the incremented rowNum, so
        // the later value is the one the button gets.
        noResultButton = drawButton("(no result yet)", resultsPane, rowNum++);

        // Buttons indicating result "white wins"
        whiteWinsButton = drawButton("1-0", resultsPane, rowNum++);
        whiteWinsButton.setMnemonic(KeyEvent.VK_1);

        // Buttons indicating result "black wins"
        blackWinsButton = drawButton("0-1", resultsPane, rowNum++);
        blackWinsButton.setMnemonic(KeyEvent.VK_0);

        // Buttons indicating result "tie"
        // Bigger gap between this one and the following ones
        gbc.insets = new Insets(0, 0, 20, 0);

        drawButton = drawButton("½-½", resultsPane, rowNum++);
        drawButton.setMnemonic(KeyEvent.VK_EQUALS);

        // Button indicating "bye"
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 5, 0);
        gbc.gridheight = 1;

        byeButton = drawButton("Bye", resultsPane, rowNum++);
        byeButton.setMnemonic(KeyEvent.VK_B);

        // Create a list that allows entering different multiple non-zero
        // scores
        String[] resultStrings = { " 2-0 ", " 0-2", " 3-0 ", " 0-3", " 4-0 ",
                " 0-4", " 5-0 ", " 0-5", " 6-0 ", " 0-6", " 7-0 ", " 0-7",
                " 8-0 ", " 0-8", " 9-0 ", " 0-9" };
        resultsList = new JList<>(resultStrings);
        resultsList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        resultsList.setVisibleRowCount(5);
        gbc.gridy = rowNum++;
        if (doEdit) {
            // A bit more space above the label
            gbc.insets = new Insets(0, 0, 20, 0);
        }
        // The list is added with add(component), not add(component, gbc), so its constraints must
        // be registered here first.
        gbl.setConstraints(resultsList, gbc);
        // Multi-point scores stay disabled until two different players are selected (see
        // valueChanged).
        resultsList.setEnabled(false);
        resultsList.addListSelectionListener(this);
        resultsPane.add(resultsList);

        // Create an other list that allows entering different multiple non-zero
        // scores
        String[] superByeStrings = { " 1/2 ", " 1/3", " 1/4 ", " 2/3", " 3/4 ",
                " 1/1" };
        superByeList = new JList<>(superByeStrings);
        superByeList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        superByeList.setVisibleRowCount(2);
        gbc.gridy = rowNum++;
        if (doEdit) {
            // A bit more space above the label
            gbc.insets = new Insets(0, 0, 20, 0);
        }
        gbl.setConstraints(superByeList, gbc);
        superByeList.setEnabled(true);
        superByeList.addListSelectionListener(this);
        resultsPane.add(superByeList);

        // Same size for the following buttons
        gbc.fill = GridBagConstraints.BOTH;

        // Button to create the same game, pairing the colors
        // differently
        colorButton = drawButton("<--> Colors", resultsPane, rowNum++);
        // When adding, the swap is only enabled once a valid pair is selected; when editing, both
        // names are preselected, so it starts enabled.
        colorButton.setEnabled(doEdit);
        colorButton.setMnemonic(KeyEvent.VK_C);

        // Done exists only when adding; in edit mode the dialog closes itself after one result is
        // assigned.
        if (!doEdit) {
            // "Done" button
            doneButton = drawButton("Done", resultsPane, rowNum++);
            doneButton.setEnabled(true);
            doneButton.setMnemonic(KeyEvent.VK_D);
        }
        // Cancel button
        cancelButton = drawButton("Cancel", resultsPane, rowNum++);
        cancelButton.setEnabled(true);
        cancelButton.setMnemonic(KeyEvent.VK_ESCAPE);

        // Help Button
        helpButton = drawButton("?", resultsPane, rowNum++);
        helpButton.setEnabled(true);
        helpButton.setMnemonic(KeyEvent.VK_F1);

        namesPane.add(resultsPane);
        add(namesPane);

        // In edit mode these are the current players of the game; when adding they are both 0,
        // which selects the same player, so the result buttons stay off until black is changed.
        whiteList.setSelectedIndex(whiteNum);
        blackList.setSelectedIndex(blackNum);

        pack();
        setLocationRelativeTo(null);

        whiteList.requestFocus();
        setVisible(true);
    }

    //
    //JLIST CREATOR
    //
    JList createList() {
        // Create the list of players,
        // sorted by alphabet
        JList list = new JList<>(Ranking.getSortedNames());
        // Only one name per list can be selected, so getSelectedValue gives a single player.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Max 40 show at all times
        list.setVisibleRowCount(Math.min(Ranking.getNoOfPlayers(),40));
        // The prototype fixes the cell width, so every list has the same width whatever names it
        // holds.
        list.setPrototypeCellValue("Jan De Vleeschouwer  ");
        list.addListSelectionListener(this);
        list.addFocusListener(this);
        list.addKeyListener(this);
        return list;
    }

    //
    //RESULTS BUTTON DRAWER
    //
    JButton drawButton(String label, JPanel resultsPane, int rowNum) {
        JButton button = new JButton(label);
        button.addActionListener(this);
        button.addKeyListener(this);
        // Every button starts disabled; callers enable the ones that are usable from the start.
        button.setEnabled(false);
        button.setAlignmentX(Component.CENTER_ALIGNMENT);
        resultsPane.add(button);
        gbc.gridy = rowNum;
        // setConstraints stores a copy, so later changes to the shared gbc do not move buttons
        // that were already placed.
        gbl.setConstraints(button, gbc);
        return button;
    }

    //
    // RESPONDS TO USER CLICKING ON A NAME
    //
    @Override
    public void valueChanged(ListSelectionEvent e) {

        // Ignore extra messages, and the result lists emptied after each game added
        if (e.getValueIsAdjusting() || e.getSource() == resultsList && resultsList.isSelectionEmpty()
                || e.getSource() == superByeList && superByeList.isSelectionEmpty())
            return;

        if (e.getSource() == resultsList) {
            // A result button has been clicked
            String sel = (String) resultsList.getSelectedValue();
            // Each string holds only one digit other than 0, so the first test that matches gives
            // the score.
            int res = 2; // should not be the default
            if (sel.indexOf("2") >= 0)
                res = 2;
            else if (sel.indexOf("3") >= 0)
                res = 3;
            else if (sel.indexOf("4") >= 0)
                res = 4;
            else if (sel.indexOf("5") >= 0)
                res = 5;
            else if (sel.indexOf("6") >= 0)
                res = 6;
            else if (sel.indexOf("7") >= 0)
                res = 7;
            else if (sel.indexOf("8") >= 0)
                res = 8;
            else
                res = 9;
            // The zero is at index 1 only when it comes first, for example " 0-3" gives -3, while
            // " 3-0 " has its zero at index 3 and gives +3.
            if (sel.indexOf("0") == 1)
                // first result is zero, so neg. result
                res = -res;
            assignResult(res, false);

        }

        else if (e.getSource() == superByeList) {
            // A "super bye" button has been clicked
            String sel = (String) superByeList.getSelectedValue();
            // Codes used: 1/1 gives 11, 1/2 gives 12, 1/3 gives 13, 1/4 gives 14, 2/3 gives 30,
            // and anything else (3/4) gives 31; these are stored as a bye with black -1.
            int res = DRIE_VIERDE;
            if (sel.indexOf("1/1") >= 0)
                res = EEN_EERSTE;
            else if (sel.indexOf("1/2") >= 0)
                res = EEN_TWEEDE;
            else if (sel.indexOf("1/3") >= 0)
                res = EEN_DERDE;
            else if (sel.indexOf("1/4") >= 0)
                res = EEN_VIERDE;
            else if (sel.indexOf("2/3") >= 0)
                res = TWEE_DERDE;
            else
                res = DRIE_VIERDE;
            assignResult(res, true);

        } else {
            // A name has been clicked
            int whiteIndex = whiteList.getSelectedIndex();
            int blackIndex = blackList.getSelectedIndex();

            // Activate or deactivate the result buttons, resp. colorButton
            // considering
            // whether two different players are selected
            boolean isEnabled = (whiteIndex >= 0 && blackIndex >= 0 && whiteIndex != blackIndex);
            whiteWinsButton.setEnabled(isEnabled);
            blackWinsButton.setEnabled(isEnabled);
            drawButton.setEnabled(isEnabled);
            noResultButton.setEnabled(isEnabled);
            colorButton.setEnabled(isEnabled);
            resultsList.setEnabled(isEnabled);

            // Bye button enabled if player selected
            byeButton.setEnabled(whiteIndex >= 0);
        }
    } // end valueChanged

    //
    // FOR THE BUTTONS
    //
    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == whiteWinsButton || source == blackWinsButton
                || source == drawButton || source == noResultButton
                || source == byeButton) {
            // Calculate result
            int result = 0;
            if (source == whiteWinsButton) {
                result = 1;
            } else if (source == blackWinsButton) {
                result = -1;
            } else if (source == drawButton) {
                result = DRAW;
            } else if (source == byeButton) {
                result = BYE_RESULT;
            }
            assignResult(result, (source == byeButton));

        } else if (source == colorButton) {
            // Swap the colors, if allowed
            int index1 = whiteList.getSelectedIndex();
            int index2 = blackList.getSelectedIndex();
            whiteList.setSelectedIndex(index2);
            blackList.setSelectedIndex(index1);
        }

        else if (source == doneButton) {
            closeWindow();

        } else if (source == cancelButton) {
            // Remove all games that were added
            while (noOfGamesAdded-- > 0)
                curSpD.removeGame(curPos--);
            closeWindow();

        }

        else if (source == helpButton) {
            // Request help
            new HTMLHelp("#Screen_game_new");
        }

        else {
            System.out.println("Unknown button");
        }
    }

    //
    // ASSIGN RESULT TO THE GAME-IN-PROGRESS
    //
    void assignResult(int result, boolean byeAssigned) {
        // Add a new pairing
        // Get whiteID and blackID

        int whiteID = Names.getPlayerID((String) whiteList.getSelectedValue());

        // For a bye, black is stored as -1 instead of a player ID.
        int blackID = byeAssigned ? -1 : Names.getPlayerID((String) blackList
                .getSelectedValue());

        if (doEdit) {
            // We are editing an existing game, so adapt that
            Game game = curSpD.getGame(curPos);

            // If there is no game at curPos in edit mode, the result is dropped, but the dialog
            // still closes.
            if (game != null) {
                game.setWhiteID(whiteID);
                game.setBlackID(blackID);
                game.setResult(result);
                // Write the comment
                game.setComment(comments.getText());
            }

        } else {

            // Create a new Game and insert it at the right place
            curSpD.addGame(whiteID, blackID, result, ++curPos, comments
                    .getText());

            // Keep track of how many games we added
            // Required in case of cancel
            noOfGamesAdded++;
        }

        if (doEdit) {
            // Just close the dialog, no more input needed
            closeWindow();
        } else {
            // Cleanup of the comment and
            // put cursor in white's input field again
            comments.setText(null);
            // The result lists are emptied, so the same pick adds the next game too
            resultsList.clearSelection();
            superByeList.clearSelection();
            // Focus goes back to the white list so the next pairing can be typed at once; the
            // name selections are kept.
            whiteList.requestFocus();
        }
    }

    //
    // RESPONDS TO LISTS GAINING FOCUS
    //
    @Override
    public void focusGained(FocusEvent e) {
        // Each time a list gains focus, name search starts over with an empty prefix.
        setTypedPos(0);
        JList list = (JList) e.getSource();
        if (list.getSelectedIndex() == -1) {
            // With nothing selected, the first name is chosen, so getSelectedValue is not null
            // when a result is assigned.
            list.setSelectedIndex(0);
        }
    }

    //
    // RESPONDS TO LISTS LOSING FOCUS
    //
    @Override
    public void focusLost(FocusEvent e) {
    }

    //
    // RESPONDS TO THE USER PRESSING (AND RELEASING) A KEY
    //
    @Override
    public void keyTyped(KeyEvent e) {

        // Typing in the comment area must never trigger the result or search keys below; only ESC
        // is handled there.
        if (e.getSource() == comments) {
            // Comment is being typed.
            // We are only interested in the ESC key, in this case
            if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
                closeWindow();
            }

        }

        else if ((e.getKeyChar() == KeyEvent.VK_SPACE
                || e.getKeyChar() == '-' || Character.isLetter(e.getKeyChar()))
                && (e.getSource() == whiteList || e.getSource() == blackList)) {

            // A textual key typed on the names list,
            // and we are focused on one of the name lists,
            // so this refers to entering a name

            // The source list
            JList list = (JList) e.getSource();

            // Read this char into the array of alpha characters
            typedArray[typedPos] = e.getKeyChar();

            // Find an element containing this pattern as a substring
            int foundAt = alphaKeys(e.getKeyChar(), list);
            if (foundAt != -1) {
                // Some matching string found,
                // so consume te keyboard event
                e.consume();
                // and set this as the selected element in the list
                list.setSelectedIndex(foundAt);
            }

        }

        // Special handling of the 'p' key
        else if (e.getKeyChar() == 'p') {
            // Request help
            new HTMLHelp("#Screen_game_new");
        } else {
            // A game is selected, or something other that was keyed in
            int whiteIndex = whiteList.getSelectedIndex();
            int blackIndex = blackList.getSelectedIndex();

            // Are two different players selected?
            boolean isEnabled = (whiteIndex >= 0 && blackIndex >= 0 && whiteIndex != blackIndex);
            // Keys typed with no valid pair selected are left alone, and are not consumed.
            if (isEnabled) {
                // Two different players eare selected
                switch (e.getKeyChar()) {
                case '1':
                    // An entry was keyed in
                    assignResult(1, false);
                    break;
                case '0':
                    // An entry was keyed in
                    assignResult(-1, false);
                    break;
                case KeyEvent.VK_EQUALS:
                    // An entry was keyed in
                    assignResult(DRAW, false);
                    break;
                default:
                    break;
                }
                // Every key typed while a valid pair is selected is consumed, including keys that
                // assign nothing.
                e.consume();
            }
        }
    }

    // We are not interested in keyUp events
    @Override
    public void keyReleased(KeyEvent e) {
    }

    //
    // RESPONDS TO THE USER PRESSING A KEY
    //
    @Override
    public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {

        case KeyEvent.VK_ESCAPE:
            // Indicates the dialog should be closed
            closeWindow();
            break;

        case KeyEvent.VK_BACK_SPACE:
            // Backspace defined as the undo in the name search process
            if (typedPos > 0) {
                // Going back one step shortens the prefix used by the next search; the list
                // selection stays where it is.
                setTypedPos(typedPos - 1);
            }
            break;

        // Enter moves white, then black, then the result buttons, and any other source returns to
        // white.
        case KeyEvent.VK_ENTER:
            // Go the the other list
            if (e.getSource() == whiteList) {
                blackList.requestFocus();
            } else if (e.getSource() == blackList) {
                whiteWinsButton.requestFocus();
            } else {
                // Otherwise go back to the "White" list
                whiteList.requestFocus();
            }
            break;

        default:
            if (e.isAltDown()) {
                // Alt+D closes the dialog only when adding games; in edit mode it does nothing,
                // although the key is still consumed.
                if (e.getKeyCode() == KeyEvent.VK_D) {
                    // Close the window
                    if (!doEdit)
                        closeWindow();
                } else if (e.getKeyCode() == KeyEvent.VK_B) {
                    // Alt+B assigns a bye from any component, without checking that a white player
                    // is selected.
                    assignResult(BYE_RESULT, true);
                }
                e.consume();
            }
        } // end switch

    }

    //
    // FINDS ALL ENTRIES IN A LIST THAT
    // SHARE THE PREFIX THAT WAS TYPED SO FAR, AND
    // RETURNS THE FIRST ONE
    //
    private int alphaKeys(char keyTyped, JList theList) {
        // Keep track of whether we are still adding characters,
        // or we can only backtrack
        // Actually, we must backtrack, if the new key does not lead
        // to any new matches.
        // Conversely, if the latest key typed indeed led to new matches,
        // we should start backtracking

        // Used as a temporary variable to receive the actually
        // found list elements
        String s;

        // The return result
        // Means: no match found
        int result = -1;

        // Paste the characters typed until now into a normal Java string
        // typedPos+1 is the length
        String typedString = String.copyValueOf(typedArray, 0, typedPos + 1)
        .toUpperCase();
        System.out.println("typedString=*"+typedString+"*, typedPos = "+typedPos);
        // First: how many elements does the given list have?
        int numElements = theList.getModel().getSize();

        for (int i = 0; i < numElements; i++) {

            // Get i'th list element
            s = ((String) theList.getModel().getElementAt(i)).toUpperCase();

            // Check whether it begins with our detected substring
            if (s.startsWith(typedString)) {
                // Yes, beginning character(s) match

                // Did we already find an earlier match?
                if (result != -1)
                    return result;

                // New key did lead to a new match, so
                // this could be the last char in the substring
                if (typedPos < MAXKEYS - 1) {
                    setTypedPos(typedPos+1);
                }
                System.out.println("Yes, gevonden! i=" + i + ", s = " + s);
                // Keep track of where we found this
                result = i;
                // We will try finding the first matching entry,
                // so we won't stop here, but continue looping
            }
        } // end for

        // A single match found means "Beep!"
        if (result != -1) {
            System.out.println("Biep!!!!!!");
            Toolkit.getDefaultToolkit().beep();
        }

        // Return the best match found
        return result;
    }

    private void setTypedPos(int typedPos) {
        if (typedPos > 0) {
            // The label shows at most the first 10 typed characters.
            typedInLabel.setText(String.copyValueOf(typedArray, 0,
                    Math.min(10,typedPos)));
        } else {
            typedInLabel.setText("...");
        }
        // The static field is updated after the label is set.
        this.typedPos = typedPos;
    }

    /**
     * After the dialog is closed, the round's game list is redrawn and the ranking is
     * recalculated, so added or edited games and their points appear right away.
     */
    public void closeWindow() {
        setVisible(false);
        dispose();
        ShowGames.showAll(curSpD);
        // call calculate ranking in order to recalculate all
        // points and update the ranking window automatically
        Ranking.calcRanking(-1);
    }

} // end class AddPairing
