package RenvoVia;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This class will open the (main) application frame, and
 * absorb the frame and the panel so that other classes can access it.
 */

public final class AppFrame
{
	/**
	 * Static holders; they are null until the constructor has run once, and later constructions
	 * overwrite them.
	 */
	static JFrame frame;
    static JPanel panel;
    public AppFrame( JFrame frm, JPanel pan )
	{
        frame = frm;
        panel = pan;
	}
    public static JFrame getFrame(){return frame; }
    public static JPanel getPanel(){return panel; }
}
