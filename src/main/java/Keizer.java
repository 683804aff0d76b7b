/*
 * Starts the application. main sets the system look and feel and monospaced list and table fonts,
 * ignoring any failure, then builds the main window. The constructor registers the frame and
 * panel, creates the menus, options and defaults, reads keizer.cfg, builds the views, and opens a
 * tournament file if one was given.
 */
import RenvoVia.AppFrame;

import TalsaLio.Defaults;

import BradeZo.Menus;

import ValroVik.Names;

import BrisaTro.Ranking;

import EvneRex.Rounds;

import SelreRel.ShowGames;

import RendaRo.ToolBar;

import PelriTo.TourOptions;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This class will open the main window, open the menus, show the tournament
 * etc. It is the central class of the Keizer package
 */
public final class Keizer extends JFrame implements WindowListener
{
    public static void main(String argv[])
    {
        try
        {
// Set System Look & Feel
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); 
            UIManager.put("List.font", new Font( "Courier New", Font.PLAIN, 12 ) );
            UIManager.put("Table.font", new Font( "Courier New", Font.PLAIN, 12 ) );
        }
        catch(Exception e)
        {
        }
        // The first command-line argument, if present, is taken as a tournament file to open at
        // start-up; with no argument the window starts empty.
        new Keizer( (argv.length > 0)? argv[0] : null);
    }

    public Keizer( String fileName )
    {
 		new Names();

        setTitle("Keizer");

        JPanel pan1 = new JPanel();

        // AppFrame keeps this frame and pan1 in static fields, so later code can fetch them
        // through AppFrame.getFrame and getPanel.
        new AppFrame(this, pan1 );
        pan1.setLayout(new GridBagLayout());
        setJMenuBar(new Menus());
        new TourOptions();
        // The built-in defaults, such as the bye compensation of 2/3; keizer.cfg overrides them.
        new Defaults();
        try
        {
            // A missing or unreadable keizer.cfg throws an IOException, which is swallowed here,
            // so the built-in defaults stay in force.
            Defaults.cfgRead();
        }
        catch( IOException e )
        {
        }

        getContentPane().add(pan1);
        addWindowListener(this);
        // Swing does not dispose the frame itself; windowClosing passes the request to
        // Menus.winClose.
        setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );

        new ToolBar(1);
        new ShowGames();
        new Rounds();
        new Ranking();
        // The frame is packed only when no file is given; with a file, the tournament is opened
        // first and the frame is then centred.
        if( fileName == null ) pack();
        else System.out.println("Commandline: " + fileName );
        if( fileName != null )
        {
          TourOptions.OpenTournament(new File( fileName ) );
          setLocationRelativeTo(null);
        }
        setVisible(true);
    }

    public void windowClosing(WindowEvent e)
    {
        Menus.winClose();
    }

    public void windowOpened(WindowEvent e)
    {
        System.out.println("WindowListener method called: windowOpened.");
    }

    public void windowIconified(WindowEvent e)
    {
        System.out.println("WindowListener method called: windowIconified.");
    }

    public void windowDeiconified(WindowEvent e)
    {
        System.out.println("WindowListener method called: windowDeiconified.");
    }

    public void windowClosed(WindowEvent e)
    {
        System.out.println("WindowListener method called: windowClosed.");
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }


}
