/*
 * Shows a modal Swing dialog for tournament settings, filled from Defaults when a new tournament
 * is being created and from TourOptions otherwise. The constructor builds a two-column
 * GridBagLayout form through addLabel and addBox, which share one GridBagConstraints object. It
 * also enables only the controls that apply to the current scoring and pairing systems.
 * stateChanged repeats that enabling whenever a radio button or a repeat-game spinner changes.
 * actionPerformed turns the selected system buttons back into one-letter codes and writes the
 * values to TourOptions on OK, or to the static Defaults on Set as default, while keyPressed
 * handles Escape and F1 from any control.
 */
package DraraRia;

import IxnoNor.Breuk;

import TalsaLio.Defaults;

import TalleRo.HTMLHelp;

import IxteVex.Kinterface;

import BradeZo.Menus;

import BrisaTro.Ranking;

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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The dialog is its own ActionListener, KeyListener and ChangeListener, so one instance handles
 * every click, key press and change event of the controls it creates.
 */
public final class TourProperties extends JDialog implements ActionListener, KeyListener, ChangeListener, Kinterface {
    /**
     * These panels hold the radio button rows; stateChanged enables or disables them together with
     * their buttons and labels.
     */
    JPanel iterationsPanel, intraClubPanel, intraFamilyPanel;
    JPanel configPanel;
    JButton okButton, helpButton, defaultButton, cancelButton;
    /**
     * gbl is the layout of configPanel, and gbc is a single constraint object reused for every
     * add. Each add therefore uses whatever gridx, gridy, anchor, fill and insets the previous
     * step left in it.
     */
    GridBagLayout gbl;
    GridBagConstraints gbc;
    
    // radiobuttons
    JRadioButton pairingSysButton[], scoringSysButton[], intraClubButton[];
    /**
     * In the iterations, intra-club and intra-family arrays the index is the stored code itself:
     * 0, 1 and 2 follow the label order shown.
     */
    JRadioButton intraFamilyButton[], iterationsButton[];
    // checkboxes
    JCheckBox cityBox, acceleratedPairingBox, startWithZeroBox, equalValuesBox;
    JCheckBox colorAlternationBox;    
    JCheckBox intraClubBox, intraFamilyBox; // parameters voor Helvetia     
    
    // textvelden
    JTextField ncRatingBox, byeBox, kValueBox, beginWaardeBox, absenceBox;
    /**
     * The models bound the numeric inputs: 1 to 50 for both repeat-game values, and
     * MIN_KMAGNIFICATION to MAX_KMAGNIFICATION for the K magnification.
     */
    SpinnerNumberModel maxGamesModel, minBetweenModel, kMagModel;
    JSpinner minBetweenSpinner, maxGamesSpinner, kMagSpinner;

    JLabel minBetweenLabel; 
    JTextField tourNameBox, tourTempoBox;     
    
    /**
     * When true, initial values come from Defaults, and OK first closes the current tournament and
     * then adds players and ranks the new one.
     */
    boolean createANew;
    
    /** All labels for fast access */
    JLabel iterationsLabel, startWithZeroLabel, absenceLabel, byeLabel,
            equalValuesLabel, beginWaardeLabel, acceleratedPairingLabel,
            kMagLabel, cityLabel, colorAlternationLabel, intraClubLabel,
            intraFamilyLabel, maxGamesLabel;
    
    /**
     * Builds the form row by row and then shows the dialog. row is increased once per label, so
     * each label and its control share one grid row. Because the dialog is modal, the final
     * setVisible(true) blocks until closeWindow hides it, so all listeners must be attached before
     * that call and the constructor returns only after the user is done.
     */
    public TourProperties(boolean createANew) {
        int row = 0;
        
        setModal(true);

        this.createANew = createANew;
        setTitle("Tournament Settings");
                
        configPanel = new JPanel();
        gbl = new GridBagLayout();
        configPanel.setLayout(gbl);
        gbc = new GridBagConstraints();
        // HORIZONTAL fill lasts only until the first addLabel sets fill to NONE, which then stays
        // for the rest of the form.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The default insets give 5 pixels left and right and none above or below; addLabel
        // restores them after every label.
        gbc.insets = new Insets(0,5,0,5);
                
        addLabel("Descriptive data", row++, false, true);
        
        addLabel("Tournament name", row++, false, false);
        tourNameBox = new JTextField(createANew
                ? Defaults.tournamentName : TourOptions.getTournamentName(), 20);
        tourNameBox.setToolTipText("Enter de naam van het tornooi");        
        addBox(tourNameBox);
        
        addLabel("Tempo", row++, false, false);
        tourTempoBox = new JTextField(createANew
                ? Defaults.tournamentTempo : TourOptions.getTournamentTempo(), 20);
        tourTempoBox.setToolTipText("Een beschrijving (in eigen woorden) van het tempo");
        addBox(tourTempoBox);
                        
        // OPTIES bij evaluatie
        JPanel tmpPanel = new JPanel();
        // Each flag compares the stored one-letter scoring code. For example, code 'E' makes isElo
        // true and isKeizer and isARESys false.
        boolean isElo    = (createANew ? Defaults.getScoringType() == 'E' : TourOptions.getScoringType() == 'E');
        boolean isKeizer = (createANew ? Defaults.getScoringType() == 'K' : TourOptions.getScoringType() == 'K');
        boolean isARESys = (createANew ? Defaults.getScoringType() == 'A' : TourOptions.getScoringType() == 'A');
        
        // Iterations and the own-value start score apply to both Elo and Keizer scoring, the same
        // rule stateChanged tests with i == 1 || i == 2.
        boolean isMonrad = isKeizer || isElo;
        addLabel("Scoring options", row++, false, true);
        addLabel("System", row++, true, false); // doublespaced
        scoringSysButton = new JRadioButton[4];
        // The first letter of each label is the scoring code N, E, K or A. The loop selects the
        // button whose charAt(0) equals the stored code, and actionPerformed maps indexes 0 to 3
        // back to the same letters, so label order and letters must stay in step. If no letter
        // matches, no button is selected and OK stores 'N'.
        String[] labelName = {"Normal", "Elosys", "Keizer",  "AB"};
        ButtonGroup bgp = new ButtonGroup();
        for (int i = 0; i < 4; i++) {
            scoringSysButton[i] = new JRadioButton(labelName[i]);
            if (createANew) { 
                if (labelName[i].charAt(0) == Defaults.getScoringType()) { scoringSysButton[i].setSelected(true); }
            } else {
                if (labelName[i].charAt(0) == TourOptions.getScoringType()) { scoringSysButton[i].setSelected(true); }
            }
            bgp.add(scoringSysButton[i]);
            tmpPanel.add(scoringSysButton[i]);

            scoringSysButton[i].addKeyListener(this);
            scoringSysButton[i].addChangeListener(this);
        }                
        // The button panel goes into column 1 on the row that the preceding System label left in
        // gbc.gridy.
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        gbc.gridx = 1;
        configPanel.add(tmpPanel, gbc);        
        // doubleSpaced gives this row 10 pixels above and below, and only this row.
        iterationsLabel = addLabel("Iterations", row++, true, false);
        iterationsLabel.setEnabled(isMonrad);
        
        iterationsPanel = new JPanel();
        iterationsButton = new JRadioButton[3];
        String[] labelIter = {"None", "One", "Until convergence"};
        ButtonGroup bg_score = new ButtonGroup();
        for (int i = 0; i < 3; i++) {
            iterationsButton[i] = new JRadioButton(labelIter[i]);                        
        }
        // Index i is the stored iteration code: 0 None, 1 One, 2 Until convergence. If the stored
        // value is outside 0 to 2, no button starts selected and OK then writes no iteration
        // value.
        for (int i = 0; i < 3; i++) {
            if (createANew) { 
                if (i == Defaults.scoreIterations) { iterationsButton[i].setSelected(true); }
            } else {
                if (i == TourOptions.getScoreIterations()) { iterationsButton[i].setSelected(true); }
            }
            bg_score.add(iterationsButton[i]);
            iterationsPanel.add(iterationsButton[i]);
            
            iterationsButton[i].setEnabled(isMonrad);
            iterationsButton[i].addKeyListener(this);
            iterationsButton[i].addChangeListener(this);
        }
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        configPanel.add(iterationsPanel, gbc);
        startWithZeroLabel = addLabel("Players start with own value as score", row++, false, false);        
        startWithZeroBox = new JCheckBox();
        startWithZeroBox.setSelected(createANew ? Defaults.valueAsStartScore : TourOptions.getValueAsStartScore());
        addBox(startWithZeroBox);
        startWithZeroBox.setEnabled(isMonrad);
        startWithZeroLabel.setEnabled(isMonrad);
        
        absenceLabel = addLabel("Compensation for absence(s)", row++, false, false);
        // The stored absence compensation array is shown as text through Breuk.arrayToString, and
        // OK hands the edited text back to TourOptions.setCompensationForAbsence.
        absenceBox = new JTextField(Breuk.arrayToString(
                (createANew ? Defaults.compensationForAbsence : TourOptions.compensationForAbsence)), 16);
        addBox(absenceBox);
        absenceBox.setToolTipText("Compensatie voor afwezigheden, bv. 0.50 0.33 0.25 (of: 1/2 1/3 1/4)");
        
        addLabel("Default ELO-rating of non-rated players", row++, false, false);
        ncRatingBox = new JTextField(String.valueOf(
                (createANew ? Defaults.getNCEloRating() : TourOptions.getNCEloRating())), 4);
        ncRatingBox.setToolTipText("Default geschatte rating van spelers zonder offici\u00eble ELO-rating");
        addBox(ncRatingBox);
        
        kMagLabel = addLabel("K-magnification", row++, false, false);        
        // The SpinnerNumberModel constructor throws IllegalArgumentException when its initial
        // value lies outside its bounds, so the stored K magnification must be between
        // MIN_KMAGNIFICATION and MAX_KMAGNIFICATION.
        kMagModel = new SpinnerNumberModel(createANew ? Defaults.getKMagnification() : TourOptions.getKMagnification(), 
                    MIN_KMAGNIFICATION, MAX_KMAGNIFICATION, 1);
        kMagSpinner = new JSpinner(kMagModel);
        addBox(kMagSpinner);
        kMagSpinner.setEnabled(isElo);
        kMagLabel.setEnabled(isElo);
        
        equalValuesLabel = addLabel("Equal points = equal value", row++, false, false);
        equalValuesBox = new JCheckBox();
        equalValuesLabel.setEnabled(isKeizer);
        equalValuesBox.setEnabled(isKeizer);
        if (createANew) { equalValuesBox.setSelected(Defaults.equalKeizerValueAllowed); }
        else { equalValuesBox.setSelected(TourOptions.getEqualKeizerValueAllowed()); }
        addBox(equalValuesBox);        
        
        beginWaardeLabel = addLabel("Value of first player", row++, false, false);
        beginWaardeBox = new JTextField(String.valueOf(createANew ? Defaults.keizerStartValue : TourOptions.getKeizerStartValue()), 5);
        addBox(beginWaardeBox);
        beginWaardeLabel.setEnabled(isKeizer);
        beginWaardeBox.setEnabled(isKeizer);
        
        byeLabel = addLabel("Compensation for bye", row++, false, false);
        // The stored bye compensation object is shown through toString. The tooltip allows
        // fractions such as 2/3 as well as whole numbers.
        byeBox = new JTextField((createANew ? Defaults.compensationForBye.toString()
            : TourOptions.compensationForBye.toString()), 5);
        byeBox.setToolTipText("Compensatie om af te blijven als oneven speler, bv. 2/3, 5, ...");
        addBox(byeBox);      
        
        // OPTIES bij indeling
        tmpPanel = new JPanel();
        // From here isKeizer and isARESys are reassigned from the pairing code, and those
        // pairing-based values are what the rest of the constructor reads.
        boolean isHelv = (createANew ? Defaults.getPairingType() == 'H' : TourOptions.getPairingType() == 'H');        
        isKeizer  = (createANew ? Defaults.getPairingType() == 'K' : TourOptions.getPairingType() == 'K');
        isARESys = (createANew ? Defaults.getPairingType() == 'A' : TourOptions.getPairingType() == 'A');
        // Helvetica and Keizer pairing count as the Swiss systems, for which the repeat-game
        // limits and the late-entry option are enabled.
        boolean isSwiss = isHelv || isKeizer;        

        addLabel("Pairing options", row++, false, true);        
        addLabel("System", row++, true, false); // doublespaced
        pairingSysButton = new JRadioButton[4];
        // The first letters give the pairing codes H, K, R and A, in the same order that
        // actionPerformed maps indexes 0 to 3.
        String[] labelName2 = {"Helvetica", "Keizer", "Round-robin",  "AB"};
        ButtonGroup bgp2 = new ButtonGroup();
        for (int i = 0; i < 4; i++) {
            pairingSysButton[i] = new JRadioButton(labelName2[i]);
            if (createANew) { 
                if (labelName2[i].charAt(0) == Defaults.getPairingType()) { pairingSysButton[i].setSelected(true); }
            } else {
                if (labelName2[i].charAt(0) == TourOptions.getPairingType()) { pairingSysButton[i].setSelected(true); }
            }        
            bgp2.add(pairingSysButton[i]);
            tmpPanel.add(pairingSysButton[i]);  
            
            pairingSysButton[i].addKeyListener(this);
            pairingSysButton[i].addChangeListener(this);
        }
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        gbc.gridx = 1;
        configPanel.add(tmpPanel, gbc);
        int val = createANew ? Defaults.getMaxGamesAgainstSameOpponent() : TourOptions.getMaxGamesAgainstSameOpponent();
        maxGamesLabel = addLabel("Maximum number of games against same opponent", row++, false, false);
        maxGamesLabel.setEnabled(isSwiss);
        // A stored maximum outside 1 to 50 makes this constructor throw IllegalArgumentException,
        // and the same holds for the rounds-between model below.
        maxGamesModel = new SpinnerNumberModel(val, 1, 50, 1);
        maxGamesSpinner = new JSpinner(maxGamesModel);
        addBox(maxGamesSpinner);
        maxGamesSpinner.setEnabled(isSwiss);
        // Changes of the maximum reach stateChanged, which disables the rounds-between row
        // whenever the value is 1.
        maxGamesSpinner.addChangeListener(this);
        // This label is placed by hand with the same constraints that addLabel sets. row++ keeps
        // the following addBox on the same row.
        minBetweenLabel = new JLabel("Minimum number of rounds between such games");
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.gridy = row++;
        gbc.anchor = GridBagConstraints.FIRST_LINE_END;
        configPanel.add(minBetweenLabel, gbc);
        // With a maximum of one game against an opponent there is no repeat to space out. For
        // example, val 1 disables this row, while val 2 under Swiss pairing enables it.
        minBetweenLabel.setEnabled(isSwiss && val > 1);
        minBetweenModel = new SpinnerNumberModel(createANew 
                ? Defaults.getMinRoundsInBetween() : TourOptions.getMinRoundsInBetween(), 1, 50, 1);
        minBetweenSpinner = new JSpinner(minBetweenModel);
        addBox(minBetweenSpinner);
        minBetweenSpinner.setEnabled(isSwiss && val > 1);
        minBetweenSpinner.addChangeListener(this);
        cityLabel = addLabel("Late entries have absence scores BEFORE pairing", row++, false, false);
        cityBox = new JCheckBox();
        cityBox.setSelected(createANew ? Defaults.city : TourOptions.getCity());
        addBox(cityBox);
        cityLabel.setEnabled(isSwiss);
        cityBox.setEnabled(isSwiss);
        
        // ALLEEN HELVETISCHE PARAMETERS
        acceleratedPairingLabel = addLabel("Accelerated pairing of top players", row++, false, false);
        acceleratedPairingBox = new JCheckBox();
        acceleratedPairingBox.setSelected(createANew
                ? Defaults.acceleratedPairing : TourOptions.getAcceleratedPairing());
        addBox(acceleratedPairingBox);
        // Accelerated pairing of top players is offered for Helvetica pairing only.
        acceleratedPairingLabel.setEnabled(isHelv);
        acceleratedPairingBox.setEnabled(isHelv);
        // ALLE SOORTEN POSITIEVERING, BEHALVE ARE
        colorAlternationLabel = addLabel("Color alternation", row++, false, false);
        colorAlternationBox = new JCheckBox();
        colorAlternationBox.setSelected(createANew ? Defaults.colorAlternation : TourOptions.getColorAlternation());
        addBox(colorAlternationBox);
        // Color alternation is offered for every pairing system except AB, matching the i <= 2
        // test in stateChanged.
        colorAlternationLabel.setEnabled(!isARESys);
        colorAlternationBox.setEnabled(!isARESys);

        intraClubLabel = addLabel("Pair even if from same club?", row++, true, false);        
        intraClubLabel.setEnabled(isHelv);
        intraClubPanel = new JPanel();
        intraClubButton = new JRadioButton[3];
        String[] labelIClub = {"Yes", "Make unlikely", "Avoid"};
        ButtonGroup bgIC = new ButtonGroup();
        for (int i = 0; i < 3; i++) {
            intraClubButton[i] = new JRadioButton(labelIClub[i]);
            if (createANew) { 
                // Index i is the stored intra-club code: 0 Yes, 1 Make unlikely, 2 Avoid. The
                // intra-family row below uses the same scheme.
                if (i == Defaults.intraClub) { intraClubButton[i].setSelected(true); }
            } else {
                if (i == TourOptions.getIntraClub()) { intraClubButton[i].setSelected(true); }
            }
            bgIC.add(intraClubButton[i]);
            intraClubPanel.add(intraClubButton[i]); 
            intraClubButton[i].setEnabled(isHelv);
            
            intraClubButton[i].addKeyListener(this);
            intraClubButton[i].addChangeListener(this);               
        }                
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        configPanel.add(intraClubPanel, gbc);
       
        intraFamilyLabel = addLabel("Pair even if same surname?", row++, true, false);
        intraFamilyLabel.setEnabled(isHelv);
        intraFamilyPanel = new JPanel();
        intraFamilyButton = new JRadioButton[3];
        String[] labelIFamily = {"Yes", "Make unlikely", "Avoid"};
        ButtonGroup bgIF = new ButtonGroup();
        for (int i = 0; i < 3; i++) {
            intraFamilyButton[i] = new JRadioButton(labelIFamily[i]);
            if (createANew) { 
                if (i == Defaults.intraFamily) { intraFamilyButton[i].setSelected(true); }
            } else {
                if (i == TourOptions.getIntraFamily()) { intraFamilyButton[i].setSelected(true); }
            }
            bgIF.add(intraFamilyButton[i]);
            intraFamilyPanel.add(intraFamilyButton[i]); 
            intraFamilyButton[i].setEnabled(isHelv);
                       
            intraFamilyButton[i].addKeyListener(this);
            intraFamilyButton[i].addChangeListener(this);       
        }                
        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        configPanel.add(intraFamilyPanel, gbc);
        
        // buttons
        gbc.gridx = 0;
        // All four buttons share the row after the last option. OK and ? both sit in column 0,
        // anchored at its right and left edges. Cancel and Set as default share column 1, at its
        // left and right edges.
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.FIRST_LINE_END;
        okButton = addButton("OK", configPanel);
        okButton.setMnemonic(KeyEvent.VK_O);
        
        gbc.gridx = 1;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        cancelButton = addButton("Cancel", configPanel);            
        // keyPressed also reacts to Escape and F1 directly, from any control that carries this key
        // listener.
        cancelButton.setMnemonic(KeyEvent.VK_ESCAPE);
        
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        helpButton = addButton("?", configPanel);
        helpButton.setMnemonic(KeyEvent.VK_F1);
        
        gbc.gridx = 1;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.FIRST_LINE_END;
        defaultButton = addButton("Set as default", configPanel);
        defaultButton.setMnemonic(KeyEvent.VK_D);
        
        add(configPanel);
        
        // pack sizes the dialog to its preferred layout, and setLocationRelativeTo(null) centres
        // it on the screen before the blocking modal show.
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
        
    }
    
    /* convenience method to handle layout neatly */
    JLabel addLabel(String labelContent, int row, boolean doubleSpaced, boolean isHeader) {
        // Places a label in column 0 of the given row, anchored toward the control column. It
        // leaves gbc.gridy at that row, so the next addBox or panel lands beside the label.
        // Headers get a 16 point bold serif font.
        JLabel newParam = new JLabel(labelContent);
        if (isHeader) { // font serif, bold, 16pt
            newParam.setFont(new Font(Font.SERIF, Font.BOLD, 16));            
        }
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;        
        gbc.gridy = row;
        if (doubleSpaced) {
            // The larger insets apply to this single add; the defaults are put back right after
            // the label is added.
            gbc.insets = new Insets(10,5,10,5);
        }
        gbc.anchor = GridBagConstraints.FIRST_LINE_END;
        configPanel.add(newParam, gbc);
        gbc.insets = new Insets(0,5,0,5);
        return newParam;
    }
    
    /**
     * Puts a control in column 1 on the row chosen by the preceding addLabel, without touching
     * gridy, so it must always follow its label. The key listener lets Escape and F1 act while
     * this control has focus.
     */
    void addBox(Component newTextField) {
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        gbc.gridx = 1;
        configPanel.add(newTextField, gbc);
        newTextField.addKeyListener(this);        
    }
    
    /**
     * Adds the button without constraints and then assigns the current gbc through
     * gbl.setConstraints. That second step takes effect only because gbl is the layout of
     * configPanel, the one panel passed in. The dialog itself handles the button's clicks and
     * keys.
     */
    JButton addButton(String labelContent, JPanel panel) {
        JButton newButton = new JButton(labelContent);
        newButton.addActionListener(this);
        newButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        panel.add(newButton);
        gbl.setConstraints(newButton, gbc); 
        newButton.addKeyListener(this);
        return newButton;
    }
    
    // interface ActionListener; setten opties bij scoringSysteem en intra ClubFamily
    public void actionPerformed (ActionEvent e) {        
        // scoringSystem char wordt gecodeerd: E: ELO, K: Keizer, A: AB Simpel, N: Normal
        char newScoringTypeLabel = 'N';
        // Translates the selected scoring button into its code; for example, Keizer at index 2
        // gives 'K'. If no button is selected, the code stays 'N'.
        for (int i = 0; i < 4; i++) {
            if (scoringSysButton[i].isSelected()) {
                if (i == 0) { newScoringTypeLabel = 'N'; }
                else if (i == 1) { newScoringTypeLabel = 'E'; }
                else if (i == 2) {newScoringTypeLabel = 'K'; }
                else if (i == 3) {newScoringTypeLabel = 'A'; }
                else { System.out.println("ERROR {TourProperties.java) invalid ScoringType in lin 492 " + i); }
            }
        }
        // pairingSystem char wordt gecodeerd: H: Helv, K: Keizer, R: Round-robin, A: AB
        char newPairingTypeLabel = 'H';
        // The same translation for pairing, where for example Round-robin at index 2 gives 'R'. If
        // nothing is selected, the code stays 'H'.
        for (int i = 0; i < 4; i++) {
            if (pairingSysButton[i].isSelected()) {
                if (i == 0) { newPairingTypeLabel = 'H'; }
                else if (i == 1) { newPairingTypeLabel = 'K'; }
                else if (i == 2) {newPairingTypeLabel = 'R'; }
                else if (i == 3) {newPairingTypeLabel = 'A'; }
                else { System.out.println("ERROR {TourProperties.java) invalid PairingType in lin 504 " + i); }
            }
        }

        // The event source decides which of the four buttons acted. Both codes are computed before
        // this check, whichever button it was.
        Object button = e.getSource();
        // actions
        if (button == okButton) {
            // A new tournament closes the current one before any option is written, so the values
            // below go into the fresh tournament. Cancel on the question to save the current one
            // leaves it open as it was.
            if (createANew) {
                if (TourOptions.closeTournament() == -1) {
                    closeWindow();
                    return;
                }
                // These calls run only after closeTournament succeeded, so they apply to the fresh
                // tournament rather than the one just closed.
                TourOptions.setCreated(true);
                Menus.numbersChangeMenus(NEW_TOUR);
			}
            // The tournament is marked as changed, then name, tempo, bye, scoring type, absence
            // and unrated rating are written for every system.
            TourOptions.setDirtyBit(true);
            TourOptions.setTournamentName(tourNameBox.getText());
            TourOptions.setTournamentTempo(tourTempoBox.getText());
            // evaluatie-opties
            TourOptions.setCompensationForBye(byeBox.getText());
            TourOptions.setScoringType(newScoringTypeLabel);
            TourOptions.setCompensationForAbsence(TourOptions.compensationForAbsence, absenceBox.getText());
            TourOptions.setNCEloRating(ncRatingBox.getText());
            // System-specific values are written only when that system is chosen, so other values
            // keep their earlier setting. For example, with Normal scoring the K magnification
            // spinner is never read.
            if (newScoringTypeLabel == 'K' || newScoringTypeLabel == 'E') {
                for (int i = 0; i < 3; i++) {
                    // break stops at the first selected button. If none is selected, no iteration
                    // value is written.
                    if (iterationsButton[i].isSelected()) { TourOptions.setScoreIterations(i);  break; }
                }
                // ook als Keizersysteem
                TourOptions.setValueAsStartScore(startWithZeroBox.isSelected());
                if (newScoringTypeLabel == 'E') {
                    TourOptions.setKMagnification(kMagModel.getNumber().intValue());
                } else {
                    TourOptions.setEqualKeizerValueAllowed(equalValuesBox.isSelected());
                    TourOptions.setKeizerStartValue(beginWaardeBox.getText());
                }                
            }
            // indeling-opties
            TourOptions.setPairingType(newPairingTypeLabel);
            // AB-indeling heeft geen positievering
            if (newPairingTypeLabel != 'A') {
                TourOptions.setColorAlternation(colorAlternationBox.isSelected());
            }
            
            // Repeat-game limits and the late-entry option are written for Swiss pairing only.
            // Accelerated pairing, intra-club and intra-family are written for Helvetica only.
            if (newPairingTypeLabel == 'K' || newPairingTypeLabel == 'H') {
                TourOptions.setMaxGamesAgainstSameOpponent(maxGamesModel.getNumber().intValue());
                TourOptions.setMinRoundsInBetween(minBetweenModel.getNumber().intValue());
                TourOptions.setCity(cityBox.isSelected());
                if (newPairingTypeLabel == 'H') {
                    TourOptions.setAcceleratedPairing(acceleratedPairingBox.isSelected());
                    // There is no break here. Each ButtonGroup holds at most one selected button,
                    // so each option gets at most one setter call.
                    for (int i = 0; i < 3; i++) { // niet eigen variabele
                        if (intraClubButton[i].isSelected()) { TourOptions.setIntraClub(i); }
                        if (intraFamilyButton[i].isSelected()) { TourOptions.setIntraFamily(i); }
                    }
                }
            }
            
            // Both ranking calls come after every option has been written, so they run with the
            // new settings.
            if (createANew) { Ranking.highLevelAddPlayer(); }
            Ranking.calcRanking(-1);
            // The dialog closes only after all writes are done.
            closeWindow();
        } else if (button == defaultButton) {            // zijn statics!
            // Set as default copies the same values into Defaults, under the same per-system
            // conditions as OK, and leaves the dialog open. setSaveDefaults(true) is called before
            // any value is copied.
            Defaults.setSaveDefaults(true);            
            Defaults.tournamentName = tourNameBox.getText();
            Defaults.tournamentTempo = tourTempoBox.getText();
            // evaluatie-opties
            Defaults.setCompensationForBye(byeBox.getText());
            Defaults.setScoringType(newScoringTypeLabel);
            // The absence text goes through the TourOptions method, but with the Defaults array in
            // place of the TourOptions.compensationForAbsence that OK passes.
            TourOptions.setCompensationForAbsence(Defaults.compensationForAbsence, absenceBox.getText());
            Defaults.setNCEloRating(ncRatingBox.getText());
            if (newScoringTypeLabel == 'K' || newScoringTypeLabel == 'E') {
                for (int i = 0; i < 3; i++) {
                    if (iterationsButton[i].isSelected()) { Defaults.scoreIterations = i;  break; }
                }
                // ook als Keizersysteem
                Defaults.valueAsStartScore = startWithZeroBox.isSelected();
                if (newScoringTypeLabel == 'E') {
                    Defaults.setKMagnification(kMagModel.getNumber().intValue());
                } else {
                    Defaults.equalKeizerValueAllowed = equalValuesBox.isSelected();
                    Defaults.setKeizerStartValue(beginWaardeBox.getText());
                }                
            }
            // indeling-opties
            Defaults.setPairingType(newPairingTypeLabel);
            // AB-indeling heeft geen positievering
            if (newPairingTypeLabel != 'A') {
                Defaults.colorAlternation = colorAlternationBox.isSelected();
            }
            if (newPairingTypeLabel == 'K' || newPairingTypeLabel == 'H') {
                Defaults.setMaxGamesAgainstSameOpponent(maxGamesModel.getNumber().intValue());
                Defaults.setMinRoundsInBetween(minBetweenModel.getNumber().intValue());
                Defaults.city = cityBox.isSelected();
                if (newPairingTypeLabel == 'H') {
                    Defaults.acceleratedPairing = acceleratedPairingBox.isSelected();
                    for (int i = 0; i < 3; i++) { // niet eigen variabele
                        if (intraClubButton[i].isSelected()) { Defaults.intraClub = i; }
                        if (intraFamilyButton[i].isSelected()) { Defaults.intraFamily = i; }
                    }
                }
            }            
        } else if (button == cancelButton) {
            // Cancel closes without writing anything, whether the dialog was opened for a new
            // tournament or an existing one.
            closeWindow();
        } else if (button == helpButton) {
            // Help opens a new HTMLHelp for this dialog's section on each click; the dialog stays
            // open.
            new HTMLHelp("#Tournament_properties");
        }
    }  
        
    // interface KeyListener
    public void keyTyped(KeyEvent e){}
    public void keyReleased(KeyEvent e){}
    /**
     * The two checks are independent ifs: Escape closes the dialog, and F1 opens the same help
     * section as the ? button.
     */
    public void keyPressed(KeyEvent e){
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE) { closeWindow(); }
        if (e.getKeyCode()==KeyEvent.VK_F1) { new HTMLHelp("#Tournament_properties"); }
    }
    
    /**
     * Hiding the dialog ends the blocking modal show in the constructor, and dispose then releases
     * the window.
     */
    public void closeWindow() {
        setVisible(false);  // niet meer zichtbaar
        dispose(); 
    }
    
    /* op verandering van spinner en radiobuttons */
    public void stateChanged(ChangeEvent e) {
        // Of the spinners, only maxGamesSpinner triggers an action here; events from
        // minBetweenSpinner fall through with no effect.
        if (e.getSource() instanceof JSpinner) { 
            JSpinner source = (JSpinner) e.getSource();
            if (source == maxGamesSpinner) {
                // The cast holds because a model built from int arguments keeps Integer values.
                Integer val = (Integer) source.getValue();
                minBetweenSpinner.setEnabled(val > 1);
                minBetweenLabel.setEnabled(val > 1);
            }
        } else if (e.getSource() instanceof JRadioButton) {
            // scoringSysButton, pairingSysButton, intraClubButton, intraFamilyButton            
            for (int i = 0; i < 4; i++) {
                if (scoringSysButton[i].isSelected()) {
                    // Scoring index 1 is Elo and index 2 is Keizer. For example, choosing Keizer
                    // enables iterations, start value, equal values and first-player value, and
                    // disables K magnification.
                    iterationsPanel.setEnabled(i == 1 || i == 2);                    
                    iterationsLabel.setEnabled(i == 1 || i == 2);
                    for (int j = 0; j < 3; j++) {
                        iterationsButton[j].setEnabled(i == 1 || i == 2);
                    }
                    startWithZeroBox.setEnabled(i == 1 || i == 2);
                    startWithZeroLabel.setEnabled(i == 1 || i == 2);
                    // Absence and bye compensation are enabled for every scoring system.
                    absenceBox.setEnabled(true);
                    absenceLabel.setEnabled(true);
                    byeBox.setEnabled(true);
                    byeLabel.setEnabled(true);
                    equalValuesBox.setEnabled(i == 2);
                    equalValuesLabel.setEnabled(i == 2);
                    beginWaardeBox.setEnabled(i == 2);
                    beginWaardeLabel.setEnabled(i == 2);
                    kMagSpinner.setEnabled(i == 1);
                    kMagLabel.setEnabled(i == 1);
                }
                if (pairingSysButton[i].isSelected()) {
                    // Pairing indexes are 0 Helvetica, 1 Keizer, 2 Round-robin and 3 AB. i <= 1
                    // selects the Swiss systems, i <= 2 every system except AB, and i == 0
                    // Helvetica alone.
                    maxGamesSpinner.setEnabled(i <= 1);
                    maxGamesLabel.setEnabled(i <= 1);
                    cityBox.setEnabled(i <= 1);
                    cityLabel.setEnabled(i <= 1);
                    colorAlternationBox.setEnabled(i <= 2);
                    colorAlternationLabel.setEnabled(i <= 2);
                    acceleratedPairingBox.setEnabled(i == 0);
                    acceleratedPairingLabel.setEnabled(i == 0);
                    intraClubPanel.setEnabled(i == 0);
                    intraClubLabel.setEnabled(i == 0);
                    for (int j = 0; j < 3; j++) {
                        intraClubButton[j].setEnabled(i == 0);
                    }
                    intraFamilyPanel.setEnabled(i == 0);
                    intraFamilyLabel.setEnabled(i == 0);
                    for (int j = 0; j < 3; j++) {
                        intraFamilyButton[j].setEnabled(i == 0);
                    }
                    // Switching back to a Swiss system re-applies the max-games rule, so a maximum
                    // of 2 enables the rounds-between row again. Round-robin and AB always disable
                    // it.
                    if (i == 0 || i == 1) { // alle Swisses
                        Integer val = (Integer) maxGamesSpinner.getValue();
                        minBetweenSpinner.setEnabled(val > 1);
                        minBetweenLabel.setEnabled(val > 1);
                    } else { // RR, AB
                        minBetweenSpinner.setEnabled(false);
                        minBetweenLabel.setEnabled(false);
                    }
                }
            }                                    
        } else {
            // Events from any other source are only printed to standard output.
            System.out.println("source = instance of " + e.getSource());
        }
    }
    
}
