package TalleRo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
* Class creating a window to show help files.
*/
public final class HTMLHelp extends JFrame implements HyperlinkListener, ActionListener {

  private JEditorPane htmlPane;
  String url;
  JButton homeButton;
  JButton backButton;
  /**
   * Holds the pages reached by following links; the top entry is the page shown, and Back drops it
   * and shows the one below, which stays on the stack.
   */
  Stack stack; // for URL history
  boolean lastWasPush;
  
  /** Constructor, displays the help window. */
  public HTMLHelp(String where) {
    // create help pane
  	Dimension screenSize = getToolkit().getScreenSize();  	
  	lastWasPush=false;
  	// where is appended right after the file name, so it should be an anchor such as "#topic" or
  	// empty.
  	url="file:Keizerhelp.html"+where;
  	System.out.println("HTML file = "+url+", whreTo = "+where);
  	try {
      htmlPane = new JEditorPane(url);
      htmlPane.setEditable(false);
      htmlPane.addHyperlinkListener(this);
  	} catch (IOException ioe) {
      warnUser("Error displaying "+url+": " + ioe);
      htmlPane = new JEditorPane(); // empty, so Home and Back warn again
      htmlPane.setEditable(false);
  	}
  	
  	stack=new Stack();
    JPanel p=new JPanel();
    p.setBackground(Color.lightGray);
    backButton=new JButton(" < ");
    backButton.addActionListener(this); 
    backButton.setEnabled(false);
    p.add(backButton);
    homeButton=new JButton("Home");
  	homeButton.addActionListener(this);
    p.add(homeButton);
    
    // create help window
    setTitle("VAS Help");
    getContentPane().add(p,BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(htmlPane),BorderLayout.CENTER);
    // The window takes 80% of the screen in each direction; e.g. 1920x1080 gives 1536x864.
    setSize(screenSize.width*8/10, screenSize.height*8/10);
    setVisible(true);
  }
  
  /** For buttons */
  @Override
  public void actionPerformed (java.awt.event.ActionEvent ae) {
  	
  	Object source=ae.getSource();
  
  	// go home, or step back through the URL history
  	if (source==homeButton || stack.empty()){
  		try {
        htmlPane.setPage(new URL(url));
      } catch(IOException ioe) {
        warnUser("Cannot link to "+url+": " + ioe);
      }
      if (stack.empty()) backButton.setEnabled(false);
  	}  	
  	else if(lastWasPush) {
		  // the top entry is the page currently shown; drop it and go back once more
		  stack.pop();
		  lastWasPush=false;
		  // Calls itself once with lastWasPush now false, so this pass shows the previous page.
		  actionPerformed(ae);
  	} else {
		  URL previous=(URL)stack.peek();
		  try{
		  	htmlPane.setPage(previous);
		  	lastWasPush=true;
      }
 			catch(IOException ioe) {
		    warnUser("Cannot link to "+previous.toExternalForm()+": " + ioe);
      }
  	}
  }
  
  /** For hyperlinks */
  @Override
  public void hyperlinkUpdate (HyperlinkEvent hle) {
  	
  	if (hle.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
  	  try {
  	  	// Set before setPage, so a failed load still leaves the URL on the stack and Back skips
  	  	// it.
  	  	lastWasPush=true;
  	  	backButton.setEnabled(true);
  	  	stack.push(hle.getURL());
  	    htmlPane.setPage(hle.getURL());
  	  } catch(IOException ioe) {
	      warnUser("Cannot link to "+hle.getURL().toExternalForm()+": " + ioe);
      }
    }
  }
 
  /** Display error in a pop-up window. */
  void warnUser(String s) {
    JOptionPane.showMessageDialog(this, s, "Error", JOptionPane.ERROR_MESSAGE);
  }
}
