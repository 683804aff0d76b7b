/*
 * Builds a non-floating Swing toolbar of icon buttons and adds it to the panel returned by
 * AppFrame.getPanel(), not to this frame itself. Each button's listener passes the click straight
 * to a static action elsewhere: new, open or save tournament, step to the previous or next round,
 * and add or remove a player or a game.
 */
package RendaRo;

import RenvoVia.AppFrame;

import BradeZo.Menus;

import BrisaTro.Ranking;

import EvneRex.Rounds;

import SelreRel.ShowGames;

import BelriRio.TourFile;

import PelriTo.TourOptions;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

public final class ToolBar extends JFrame {
	protected JTextArea textArea;
	protected String newline = "\n";
	
    /**
     * The orientation goes straight to JToolBar.setOrientation, so it must be
     * SwingConstants.HORIZONTAL or VERTICAL; JToolBar rejects any other value with an
     * IllegalArgumentException.
     */
    public ToolBar(int orientation) {
    	JToolBar toolBar;
    	
        //Create the toolbar.
        toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setOrientation(orientation);
        addButtons(toolBar);
        
    	GridBagConstraints gbc = new GridBagConstraints();
    	gbc.gridx = 0;
    	gbc.gridy = 0;
    	gbc.gridwidth = 1;
    	// The toolbar's cell spans two rows and gets all the extra vertical space. Fill NONE keeps
    	// the buttons at their natural size, and PAGE_START pins them to the top of the cell.
    	gbc.gridheight = 2;
    	gbc.fill = GridBagConstraints.NONE;
    	gbc.weightx = 0;
    	gbc.weighty = 1;
    	gbc.anchor = GridBagConstraints.PAGE_START;
    	AppFrame.getPanel().add(toolBar, gbc);
    }

    protected void addButtons(JToolBar toolBar) {
        JButton button = null;

        //first button
		button = new JButton(new ImageIcon("new.gif"));
		button.setToolTipText("Nieuw tornooi");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TourOptions.newTournament();
			}
		});
		toolBar.add(button);
        
        //second button
		button = new JButton(new ImageIcon("open.gif"));
		button.setToolTipText("Open tornooi");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Menus.fileOpen();
			}
		});
		toolBar.add(button);
        
        //third button
		button = new JButton(new ImageIcon("save.gif"));
		button.setToolTipText("Bewaar tornooi");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Saving goes through suggestToSave, which opens the save-as dialog when no file
				// name is set yet and otherwise overwrites the current file, keeping a .BAK copy.
				TourFile.suggestToSave();
			}
		});
		toolBar.add(button);
                
        //prev button
		button = new JButton(new ImageIcon("PreviousRound.gif"));
		button.setToolTipText("Vorige ronde");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The guard stops at the first round, index 0, so stepping back never asks for a
				// negative round.
				if (Rounds.getCurrentRoundNo() > 0)
					Rounds.gotoRound(Rounds.getCurrentRoundNo()-1);
			}
		});
		toolBar.add(button);
        
        //next button
		button = new JButton(new ImageIcon("NextRound.gif"));
		button.setToolTipText("Volgende ronde");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The index stays below the number of rounds; with 3 rounds, stepping forward
				// stops at index 2.
				if (Rounds.getCurrentRoundNo() < Rounds.getNoOfRounds()-1)
					Rounds.gotoRound(Rounds.getCurrentRoundNo()+1);
			}
		});
		toolBar.add(button);
        
        //add player button
		button = new JButton(new ImageIcon("PlayerAdd.gif"));
		button.setToolTipText("Nieuwe speler");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Ranking.highLevelAddPlayer();
			}
		});
		toolBar.add(button);
        
        //remove player button
		button = new JButton(new ImageIcon("PlayerRemove.gif"));
		button.setToolTipText("Verwijder speler");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Ranking.highLevelDelPlayer();
			}
		});
		toolBar.add(button);
        
        //add game button
		button = new JButton(new ImageIcon("GameAdd.gif"));
		button.setToolTipText("Nieuwe partij");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ShowGames.addGame();
			}
		});
		toolBar.add(button);
        
        //remove game button
		button = new JButton(new ImageIcon("GameRemove.gif"));
		button.setToolTipText("Verwijder partij");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ShowGames.highLevelDelGame();
			}
		});
		toolBar.add(button);
		
    }

}
