package MiroTo;

import RenvoVia.AppFrame;

import TalsaLio.Defaults;

import GamePackage.Game;

import TalleRo.HTMLHelp;

import DalvaNo.KeizerTypePairing;

import IxteVex.Kinterface;

import ValroVik.Names;

import VelmeTor.Pairing;

import ZenmeRel.PlayerPresent;

import BrisaTro.Ranking;

import EvneRex.Rounds;

import SpeelDagPackage.SpeelDag;

import PelriTo.TourOptions;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Modal dialog where presence chances are set per player, then tournaments are simulated to count
 * likely opponents.
 */
public final class PredictOpponent extends JDialog implements ActionListener,
                                                     KeyListener,
                                                     TableModelListener,
                                                     Kinterface {

    int noOfPlayers;
    // buttons of the menu
    JButton okButton, cancelButton, helpButton;
    JButton autoButton;
    JButton plus10Button, min10Button, selectAllButton;
    JButton setButton[];
    JPanel buttonPanel;
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout gbl = new GridBagLayout();


    // the structure: list of player names and probability of presence
    PlayerPresent[] frequencyArray;

    JTable table;
    MyTableModel myTM;
    final static DecimalFormat myFormatter0_0 = new DecimalFormat("0.0");
    JPanel presencePanel;


    @Override
    public void actionPerformed(ActionEvent event) {

        Object clicked;
        int[] selectedRows;

        clicked = event.getSource();

        if ((clicked == plus10Button) || (clicked == min10Button)) {

            int fraction = 0;
            selectedRows = table.getSelectedRows();
            table.clearSelection();

            // negative fraction if min10 was clicked, else positive
            fraction = (clicked == plus10Button) ? 10 : - 10;

            // adjust the prob of presence for each selected player
            for (int i=0; i<selectedRows.length; i++) {
                // adjust the prob of presence
                frequencyArray[selectedRows[i]].setProbabilityOfPresence(frequencyArray[selectedRows[i]].getProbabilityOfPresence() + fraction);
                // keep this table row selected
                table.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
            }

        }
        else if (clicked == autoButton) {
            // ignore
        }
        else if (clicked == selectAllButton) {
            table.selectAll();
        }
        else {
            // setButton[i] sets the chance to i*10, e.g. button 7 gives 70.
            for (int i=0; i<10; i++) {
                // determine which set-button was clicked
                if (clicked == setButton[i]) {
                    selectedRows = table.getSelectedRows();
                    table.clearSelection();
                    // adjust the prob of presence for each selected player
                    for (int j=0; j<selectedRows.length; j++) {
                        // adjust the prob of presence
                        frequencyArray[selectedRows[j]].setProbabilityOfPresence(i * 10);
                        // keep this row selected
                        table.addRowSelectionInterval(selectedRows[j],
                                                      selectedRows[j]);
                    }
                    // Returning here skips the OK, Help and Cancel handling below.
                    return;
                }
            }

            // determine whether the OK or Cancel button was clicked
            if (clicked == okButton) {
                // predict opponents for player in session
                if (againstWho(frequencyArray, noOfPlayers) != -1) {
                    // a player in session was found
                    closeWindow();
                }
            }
            else {
                if (clicked == helpButton) {
                    new HTMLHelp("#Predict_menu");
                }
                else {
                    closeWindow();
                }
            }
        }
    }


    @Override
    public void tableChanged(TableModelEvent e) {
    }


    @Override
    public void keyTyped(KeyEvent event) {

        System.out.println("KEY_TYPED in PREDICT_OPPONENT!");
        int selectedRow = table.getSelectedRow();
        if (selectedRow != -1) {
            switch (event.getKeyChar()) {

            case '+':
                frequencyArray[selectedRow].setProbabilityOfPresence(frequencyArray[selectedRow].getProbabilityOfPresence() + 10);
                break;
            case '-':
                frequencyArray[selectedRow].setProbabilityOfPresence(frequencyArray[selectedRow].getProbabilityOfPresence() - 10);
                break;
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                frequencyArray[selectedRow].setProbabilityOfPresence((event.getKeyChar() - '0') * 10);
                break;
            default:
                // do nothing
                return;
            }

            // repaint cell
            myTM.fireTableRowsUpdated(selectedRow, selectedRow);
            // select next row
            if (selectedRow < noOfPlayers - 1) {
              // The selection advances so values can be typed row after row. It stops at the last
              // row.
              table.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent event) {

        // empty implementation
    }


    @Override
    public void keyPressed(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            closeWindow();
        }
        else {
            if (event.getKeyCode() == KeyEvent.VK_F1) {
                new HTMLHelp("#Predict_menu");
            }
        }
    }


    /**
     * Closes the window of the Predict Opponent menu
     */
    public void closeWindow() {

        // hide window
        setVisible(false);
        dispose();
    }


    /**
     * Returns the id of the player in session, or -1 if none was found. Opponent counts are
     * indexed by player id, so the array has Names.getSize() + 1 entries.
     */
    int againstWho(PlayerPresent[] frequencyArray, int noOfPlayers) {

        int idPlayerInSession = -1;
        int[] numberOfOpponent = new int[Names.getSize() + 1];
        int players[];
        Game g;
        int noOfRounds;
        SpeelDag speelDag;
        JProgressBar progress;
        int noOfTournamentSimulations;
        int i, j;
        int myNoOfPlayers;
        boolean dirtyBit;

        // the first player with probability 100% is the player in the session
        for (i=0; i<this.noOfPlayers; i++) {
            // The first row at exactly 100% wins, even when the user's own row is lower.
            if (frequencyArray[i].getProbabilityOfPresence() == 100) {
                idPlayerInSession = Names.getPlayerID(frequencyArray[i].getName());
                break;
            }
        }
        // if no player was found with probability 100%, take the user name
        // as the player in the session
        if (i == this.noOfPlayers) {
            for (j=0; j<this.noOfPlayers; j++) {
                if (frequencyArray[j].getName().equals(Defaults.userName)) {
                    idPlayerInSession = Names.getPlayerID(frequencyArray[j].getName());
                    break;
                }
            }
        }

        // the id of the player in session must have a valid entry
        // in the database.
        if (idPlayerInSession != -1) {

            // Sized for every player, because at most all of them are drawn as present.
            players = new int[noOfPlayers];
            noOfRounds = Rounds.getNoOfRounds();
            noOfTournamentSimulations = Defaults.getNoOfSimulations();

            // add a progress bar
            progress = new JProgressBar(0, 100);
            gbc.gridx = 0;
            gbc.gridy ++;
            gbc.gridwidth=3;
            buttonPanel.add(progress);
            gbl.setConstraints(progress,gbc);
            presencePanel.add(progress);
            progress.setStringPainted(true);

            // store current dirty bit, so we can restore after the simulation
            dirtyBit = TourOptions.getDirtyBit();

            // do simulations of tournament
            for (i=0; i<noOfTournamentSimulations; i++) {

                // The bar moves every tenth of the simulations, or every one when there are fewer
                // than 10.
                if ((i % Math.max(noOfTournamentSimulations/10, 1)) == 0) {
                    // The bar runs 0..100: the share of the simulations done
                    progress.setValue(i * 100 / noOfTournamentSimulations);
                }

                // compute who _will_ be playing
                myNoOfPlayers = 0;
                for (j=0; j<noOfPlayers; j++) {
                    // A player at 70% is present when a draw in [0,100) is below 70. A player at
                    // 100% is always present and one at 0% never.
                    if (Math.random() * 100.0 <
                        frequencyArray[j].getProbabilityOfPresence()) {
                        // this player _will_ be playing
                        players[myNoOfPlayers++] = Names.getPlayerID(frequencyArray[j].getName());
                    }
                }

                // odd number of players in round?
                if ((myNoOfPlayers & 1) == 1) {

                    // player with BYEs may not be dropped
                    if (Ranking.getBye(players[myNoOfPlayers-1])) {
                        // Drops the rearmost present player who has not had a BYE, keeping the
                        // last one who has.
                        for (int k=myNoOfPlayers-2; k>=0; k--) {
                            // drop the last player without a BYE
                            if (!Ranking.getBye(players[k])) {
                                // remove element k from players []
                                System.arraycopy(players, k + 1, players, k,
                                                 players.length - k - 1);
                                // one player fewer
                                myNoOfPlayers--;
                                break;
                            }
                        }
                    }
                    else {
                        // no BYEs for players, remove last player
                        myNoOfPlayers--;
                    }
                }

                // Still odd only when every present player already had a BYE.
                if ((myNoOfPlayers & 1) == 0) {
                    // add a temporary new round to the database
                    Rounds.addRound(noOfRounds);

                    // pair the Players now that they are known
                    new KeizerTypePairing(players, myNoOfPlayers);

                    speelDag = Rounds.getSpeelDag(noOfRounds);
                    // for all games in this round
                    for (j=0; j<speelDag.getNoOfGames(); j++) {
                        // determine whether we are playing this round
                        g = speelDag.getGame(j);
                        int whiteID = g.getWhiteID();
                        int blackID = g.getBlackID();
                        if (whiteID == idPlayerInSession) {
                            numberOfOpponent[blackID]++;
                            // The player in session plays at most one game a round, so the search
                            // stops at the first match.
                            break;
                        }
                        else {
                            if (blackID == idPlayerInSession) {
                                numberOfOpponent[whiteID]++;
                                break;
                            }
                        }
                    }
                    // remove the temporary round from the database
                    Rounds.removeRound(noOfRounds);
                }
                else {
                    System.out.println("Oneven en er kan niemand af...");
                }
            }

            // Resets the main frame cursor once the simulations are done.
            AppFrame.getFrame().getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // show the resulting frequency chart
            showResults(idPlayerInSession, numberOfOpponent);
            // restore dirty bit
            TourOptions.setDirtyBit(dirtyBit);
        }
        else {
            // tried to predict opponent for player not in database?
            JOptionPane.showMessageDialog(null, "One player should have probability 100%");
        }

        return idPlayerInSession;
    }


    /**
     * numberOfOpponent[id] counts the simulations in which id was the opponent. Each count becomes a
     * percentage of all simulations.
     */
    void showResults(int idPlayerInSession, int[] numberOfOpponent) {

        JFrame frame = new JFrame("Possible opponents in Round " + (Rounds.getNoOfRounds() + 1));
        JPanel panel = new JPanel();
        JList list;
        DefaultListModel listModel = new DefaultListModel();
        Game g;
        double percentage;
        StringBuilder str;
        int i, noOfPossibleOpponents;

        noOfPossibleOpponents = 0;

        // add all players which have a non-zero occurrence
        for (i=0; i<numberOfOpponent.length; i++) {

            if (numberOfOpponent[i] > 0) {

                    // A placeholder game, used only so that assignColor and toString show the
                    // pairing with colors.
                    g = new Game(idPlayerInSession, i, 0, "");

                    // print with correct color
                    Pairing.assignColor(g);
                    str = new StringBuilder(g.toString());
                    str.append(" ");
                    // append percentage
                    percentage = (double)(numberOfOpponent[i] * 100) / (double)(Defaults.getNoOfSimulations());
                    if (percentage < 10.0) {
                        // The padding right-aligns values: "  5.0%", " 18.5%", "100.0%".
                        str.append("  " + myFormatter0_0.format(percentage) + "%");
                    }
                    else if (percentage < 100.0) {
                        str.append(" " + myFormatter0_0.format(percentage) + "%");
                    }
                    else {
                        str.append(myFormatter0_0.format(percentage) + "%");
                    }
                    listModel.addElement(str.toString());
                    noOfPossibleOpponents++;
                }
            }

        list = new JList(listModel);
        if (list != null) {
            list.setVisibleRowCount(noOfPossibleOpponents);
            JScrollPane listScrollPane = new JScrollPane(list,
                                                         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                         JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            panel.add(listScrollPane);
            frame.getContentPane().add(panel);
            frame.pack();
            frame.setVisible(true);
        }
    }


    /**
     * Constructor of prediction menu.
     */
    public PredictOpponent() {

        Insets insets, insets2;

        noOfPlayers = Ranking.getNoOfPlayers();

        // With fewer than two players the dialog is never built or shown, and its fields stay
        // null.
        if (noOfPlayers <= 1) {
            return;
        }

        presencePanel = new JPanel();

        this.setModal(true);
        this.setTitle("Players present");

        frequencyArray = new PlayerPresent[noOfPlayers];

        // copy all names; the user gets probability 100, all others 70
        // Rows follow the order of Ranking.getNames().
        String[] namesArray = Ranking.getNames();

        for (int i=0; i<noOfPlayers; i++) {
            // The user starts at 100%, so againstWho picks the user unless another row is raised
            // to 100 above it.
            if (namesArray[i].equals(Defaults.userName)) {
                this.frequencyArray[i] = new PlayerPresent(namesArray[i], 100);
            }
            else {
                this.frequencyArray[i] = new PlayerPresent(namesArray[i], 70);
            }
        }

        // create table model
        myTM = new MyTableModel();
        table = new JTable(myTM);
        table.getModel().addTableModelListener(this);
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(true);
        // renderer with alternating row colors
        CustomTableCellRenderer renderer = new CustomTableCellRenderer();
        // Column 1 returns padded strings, so both columns use this renderer.
        table.setDefaultRenderer(String.class, renderer);
        table.getColumnModel().getColumn(0).setMinWidth(200);
        table.getColumnModel().getColumn(1).setMinWidth(40);

        // create a scroll pane for the table
        JScrollPane scroller = new JScrollPane(table,
                                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroller.setBorder(BorderFactory.createTitledBorder("Probability of Presence"));
        // add it to the panel
        GridBagConstraints scrollerGbc = new GridBagConstraints();
        presencePanel.add(scroller, scrollerGbc);

        // keyboard input and multiple row selection
        table.addKeyListener(this);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        insets = new Insets(10, 0, 0, 0);
        insets2 = new Insets(0, 0, 10, 0);

        buttonPanel = new JPanel();
        buttonPanel.setLayout(gbl);

        // layout of the buttons
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // place on top
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;

        // button to confirm
        okButton = new JButton("OK");
        okButton.setMnemonic(KeyEvent.VK_O);
        okButton.addActionListener(this);
        buttonPanel.add(okButton);
        gbl.setConstraints(okButton, gbc);

        // move buttons down
        gbc.gridy++;

        // button to cancel
        cancelButton = new JButton("Cancel");
        cancelButton.setMnemonic(KeyEvent.VK_ESCAPE);
        cancelButton.addActionListener(this);
        buttonPanel.add(cancelButton);
        gbc.insets = insets2;
        gbl.setConstraints(cancelButton, gbc);

        // move buttons down
        gbc.gridy++;

        // button for help
        helpButton = new JButton("?");
        helpButton.setMnemonic(KeyEvent.VK_F1);
        helpButton.addActionListener(this);
        buttonPanel.add(helpButton);
        gbc.insets = insets2;
        gbl.setConstraints(helpButton, gbc);

        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridwidth = 1;

        // buttons 10..90 laid out like a numeric keypad
        setButton = new JButton[10 + 1];
        // The order follows a numeric keypad: 7-8-9 on top, then 4-6, then 1-3, three per row.
        int[] order = {7, 8, 9, 4, 5, 6, 1, 2, 3};
        for (int i=0; i<9; i++) {
            if ((i % 3) == 0) {
                gbc.gridx = 0;
                gbc.gridy++;
            }
            else {
                gbc.gridx++;
            }
            setButton[order[i]] = new JButton("" + (order[i] * 10));
            setButton[order[i]].addActionListener(this);
            buttonPanel.add(setButton[order[i]]);
            gbl.setConstraints(setButton[order[i]],gbc);
        }

        gbc.gridx = 0;
        gbc.gridy++;
        gbc.gridwidth = 2;
        setButton[0] = new JButton("0");
        setButton[0].addActionListener(this);
        buttonPanel.add(setButton[0]);
        gbl.setConstraints(setButton[0], gbc);

        // add "-10"-button and "+10"-button
        gbc.insets = insets;
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.gridwidth = 1;
        min10Button = new JButton("-10");
        min10Button.addActionListener(this);
        buttonPanel.add(min10Button);
        gbl.setConstraints(min10Button, gbc);

        gbc.gridx = 1;
        plus10Button = new JButton("+10");
        plus10Button.addActionListener(this);
        buttonPanel.add(plus10Button);
        gbl.setConstraints(plus10Button, gbc);

        gbc.gridx = 2;
        autoButton = new JButton("Auto");
        autoButton.addActionListener(this);
        buttonPanel.add(autoButton);
        gbl.setConstraints(autoButton, gbc);


        gbc.gridx = 0;
        gbc.gridy++;
        gbc.gridwidth = 3;
        selectAllButton = new JButton("Select All");
        selectAllButton.setMnemonic(KeyEvent.VK_A);
        selectAllButton.addActionListener(this);
        buttonPanel.add(selectAllButton);
        gbl.setConstraints(selectAllButton, gbc);

        presencePanel.add(buttonPanel);

        add(presencePanel);

        pack();
        setLocationRelativeTo(null);   // place at center of screen

        // finally, show the menu
        setVisible(true);
    }


    final class MyTableModel extends AbstractTableModel {

        private String[] columnNames = {"Name",
                                        "P(present)"};


        @Override
        public int getColumnCount() {

            return columnNames.length;
        }


        @Override
        public int getRowCount() {

            return noOfPlayers;
        }


        @Override
        public String getColumnName(int col) {

            return columnNames[col];
        }


        @Override
        public Object getValueAt(int row, int col) {

            int prob;

            switch (col) {

                case 0:     return frequencyArray[row].getName();

                case 1:
                    prob = frequencyArray[row].getProbabilityOfPresence();

                    if (prob < 10) {
                        return "   " + prob;
                    }
                    if (prob < 100) {
                        return "  " + prob;
                    }
                    return " " + prob;

                default:    return "Error";
            }
        }


        @Override
        public Class getColumnClass(int col) {

            // The column class is taken from row 0, which exists because the dialog needs at least
            // two players.
            return getValueAt(0, col).getClass();
        }


        @Override
        public boolean isCellEditable(int nRow, int nCol) {
        	return false;
        }
    }
}
