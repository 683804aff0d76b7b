/*
 * Modal dialog that edits one Player or, when that player has no name yet, keeps adding new
 * players to the Ranking. Each opening reloads Players.csv into the shared static pArray. Pressing
 * Enter in the name, stamNo or clubNo field sorts that array on the matching key, binary-searches
 * it and copies the hit into the other fields. OK() passes the field texts through
 * assignPlayerAttributes and hands the Player to Ranking. Because the dialog is modal, the
 * constructor returns only after the dialog closes.
 */
package BrisaTro;

import RenvoVia.AppFrame;

import TalsaLio.Defaults;

import TalleRo.HTMLHelp;

import IxteVex.Kinterface;

import LanlaTo.ParseNumber;

import PelriTo.TourOptions;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

final class PlayerAttributes extends JDialog implements ActionListener, KeyListener, Kinterface {

  JTextField nameField;
  JTextField eloField;
  JTextField kField;
  JTextField stamNoField;
  JTextField nationalityField;
  JTextField clubNoField;
  JTextField startScoreField;
  JButton addButton;
  JButton doneButton;
  JButton helpButton;
  JPanel playerPanel;
  Player p;
  /**
   * True when the given player has no name. It switches the buttons to Add/Done, enables the club
   * lookup, and makes OK add a player instead of updating one.
   */
  boolean wasNieuw;
  /**
   * Index in pArray of the last lookup hit, or -1. The other fields are filled from it only when
   * it is not -1.
   */
  int posFound;

  static final int NOT_SORTED = -1;
  static final int SORTED_ON_NAME = 1;
  static final int SORTED_ON_STAMNO = 2;
  static final int SORTED_ON_CLUB = 3;
  /**
   * Key pArray is currently sorted on, so repeated lookups in the same field skip the sort.
   */
  static int sorted;
  int noOfPlayersRead;

  /**
   * Records from the player file, trimmed to the exact count. The array stays as it was when the
   * file cannot be opened.
   */
  static dbPlayer[] pArray = null;

  static stamComparator stamComp = new stamComparator();
  static nameComparator nameComp = new nameComparator();
  static clubComparator clubComp = new clubComparator();
  static eloComparator eloComp = new eloComparator();

  public PlayerAttributes(Player p, String title) {

    setModal(true);

    setTitle(title);

    this.p = p;
    wasNieuw = this.p.getName().equals("");

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    playerPanel = new JPanel();
    playerPanel.setLayout(new GridBagLayout());

    System.out.println("in LookupPlayer...");

    try {
      // The relative name resolves against the working directory. If reading fails, the count
      // stays 0 and the tip below asks for the file.
      noOfPlayersRead = loadPlayer("Players.csv");
      System.out.println("Aantal records gelezen: "+noOfPlayersRead);
    }
    catch(IOException e) {System.out.println("not found");}

    nameField = new JTextField (p.getName(),12);
    nameField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Name"),BorderFactory.createEmptyBorder(0,1,0,0)));
    nameField.addKeyListener(this);
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5,5,0,0);
    playerPanel.add(nameField,gridBagConstraints);

    eloField = new JTextField (Integer.toString(p.getEloRating()),3);
    eloField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Elo"),BorderFactory.createEmptyBorder(0,1,0,0)));
    eloField.addKeyListener(this);
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 1;
    playerPanel.add(eloField,gridBagConstraints);

    kField = new JTextField (Integer.toString(p.getK()),2);
    kField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("K"),BorderFactory.createEmptyBorder(0,1,0,0)));
    kField.addKeyListener(this);
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    playerPanel.add (kField,gridBagConstraints);

    stamNoField = new JTextField (Integer.toString(p.getNumStam()),6);
    stamNoField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("stamNo"),BorderFactory.createEmptyBorder(0,1,0,0)));
    stamNoField.addKeyListener(this);
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    playerPanel.add (stamNoField,gridBagConstraints);

    nationalityField = new JTextField (p.getNationality(),3);
    nationalityField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Nat"), BorderFactory.createEmptyBorder(0, 1, 0, 0)));
    nationalityField.addKeyListener(this);
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    playerPanel.add (nationalityField, gridBagConstraints);

    clubNoField = new JTextField (Integer.toString(p.getNumClub()),3);
    clubNoField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("clubNo"),BorderFactory.createEmptyBorder(0,1,0,0)));
    clubNoField.addKeyListener(this);
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    playerPanel.add (clubNoField,gridBagConstraints);

    startScoreField = new JTextField(p.printStartScore(),5);
    startScoreField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("startBonus"),BorderFactory.createEmptyBorder(0,1,0,0)));
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 1;
    startScoreField.addKeyListener(this);
    playerPanel.add(startScoreField,gridBagConstraints);
    if (TourOptions.getScoringType()=='E') startScoreField.setEnabled(true);
    else startScoreField.setEnabled(false);

    JLabel tip;
    if (noOfPlayersRead > 0)
      tip = new JLabel("<html><b>TIP</b>: enter a name or the clubNo and press [Enter]</html>");
    else
      tip = new JLabel("<html><b>TIP</b>: copy file \'PLAYERS.CSV\' to your Keizer-folder</html>");
    tip.setFont(new Font("Serif", Font.PLAIN, 12));
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 4;
    playerPanel.add(tip, gridBagConstraints);

    addButton = new JButton(wasNieuw?"Add":"OK");
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = 2;
    addButton.addActionListener(this);
    addButton.addKeyListener(this);
    addButton.setMnemonic(wasNieuw?KeyEvent.VK_A:KeyEvent.VK_O);
    playerPanel.add (addButton,gridBagConstraints);

    doneButton = new JButton(wasNieuw?"Done":"Cancel");
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = 1;
    doneButton.addActionListener(this);
    doneButton.addKeyListener(this);
    doneButton.setMnemonic(wasNieuw?KeyEvent.VK_D:KeyEvent.VK_C);
    playerPanel.add (doneButton,gridBagConstraints);

    helpButton = new JButton("?");
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = 1;
    helpButton.addActionListener(this);
    helpButton.addKeyListener(this);
    helpButton.setMnemonic(KeyEvent.VK_F1);
    playerPanel.add (helpButton,gridBagConstraints);

    add(playerPanel);
    pack();
    setLocationRelativeTo(null);
    // On a modal dialog this call blocks until the dialog is closed, so all setup has to come
    // before it.
    setVisible(true);
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
    if (e.getID() == KeyEvent.KEY_PRESSED)  {
      switch (e.getKeyCode()) {
        case KeyEvent.VK_F1:
          new HTMLHelp("#Player_Properties");
          break;
        case KeyEvent.VK_ENTER:
          // Without a loaded player file, Enter does nothing.
          if (pArray != null) {
            System.out.println("[RANKING] enter pressed");
            if (e.getSource() == nameField) {
              System.out.println("   ... in nameField");
              if (sorted != SORTED_ON_NAME) {
                Arrays.sort(pArray, 0, pArray.length, nameComp);
                sorted = SORTED_ON_NAME;
              }
              // The typed text is upper-cased and matched as a prefix with case-sensitive
              // compareTo. An empty field matches the first entry.
              posFound = nameSearch(pArray, nameField.getText().toUpperCase());

              if (posFound != -1) {
                // prefer a player of the default club among the matching names
                if (Defaults.clubNo > 0) {
                  String name = nameField.getText().toUpperCase();
                  // After the name sort, all matches sit together from posFound. Scanning forward
                  // while the prefix still holds covers every candidate, and the first one in the
                  // default club wins.
                  for (int i = posFound + 1; ((i < pArray.length) && (pArray[i].name.startsWith(name))); i++) {
                    if (pArray[i].clubNo == Defaults.clubNo) {
                      posFound = i;
                      break;
                    }
                  }
                }
                // Only the untyped tail of the stored name is appended, and capitalizing starts at
                // the typed length, so the user's letters stay as typed. For example, "jan" with
                // JANSSENS PETER becomes "janssens Peter".
                int start = nameField.getText().length();
                if (pArray[posFound].name.length() > start) {
                  StringBuilder newName = new StringBuilder(nameField.getText() + pArray[posFound].name.substring(start));
                  nameField.setText(StringCap.capitalize(newName, start));
                }
              }
            } else if (e.getSource() == stamNoField) {
              System.out.println("   ... in stamNoField");
              if (sorted != SORTED_ON_STAMNO) {
                Arrays.sort(pArray, 0, pArray.length, stamComp);
                sorted = SORTED_ON_STAMNO;
              }
              // Exact match on the number; the stored name is copied without capitalising.
              posFound = stamNoSearch(pArray, ParseNumber.stringToInt(stamNoField.getText()));
              if (posFound != -1) nameField.setText(pArray[posFound].name);
            } else if ((e.getSource() == clubNoField) && wasNieuw) {
              System.out.println("   ... in clubNoField");
              if (sorted != SORTED_ON_CLUB) {
                Arrays.sort(pArray, 0, pArray.length, clubComp);
                sorted = SORTED_ON_CLUB;
              }
              posFound = clubNoSearch(pArray, ParseNumber.stringToInt(clubNoField.getText()));

              if (posFound != -1) {
                // add all players of the club, highest elo first
                int clubNo = ParseNumber.stringToInt(clubNoField.getText());
                int last;
                // After the club sort, the club's members form one block starting at posFound, and
                // last ends one past it. Re-sorting only that block by elo keeps the whole array
                // sorted on club, so the sorted flag stays valid.
                for (last = posFound + 1; ((last < pArray.length) && (pArray[last].clubNo == clubNo)); last++) ;
                Arrays.sort(pArray, posFound, last, eloComp);
                TourOptions.setDirtyBit(true);
                p = null;
                for (int i = posFound; i < last; i++) {
                  p = new Player();
                  // Each member becomes a new Player with start score "0", and its name is
                  // capitalized from position 0.
                  p.assignPlayerAttributes(Integer.toString(pArray[i].elo),
                          Integer.toString(pArray[i].k), Integer.toString(pArray[i].stamNo),
                          pArray[i].nationality, Integer.toString(pArray[i].clubNo), "0");
                  Ranking.addPlayer(p, StringCap.capitalize(pArray[i].name, 0));
                }
                Ranking.showClassification();
                AppFrame.getFrame().pack();
                // Reset so the field-filling block below is skipped for a dialog that is being
                // closed.
                posFound = -1;
                closeWindow();
              }
            } else posFound=-1;
            if (posFound != -1) {
              eloField.setText(Integer.toString(pArray[posFound].elo));
              kField.setText(Integer.toString(pArray[posFound].k));
              stamNoField.setText(Integer.toString(pArray[posFound].stamNo));
              nationalityField.setText(pArray[posFound].nationality);
              clubNoField.setText(Integer.toString(pArray[posFound].clubNo));
            }
          }
          break;
        // Escape closes without storing the fields.
        case KeyEvent.VK_ESCAPE: closeWindow(); break;
      }
    }
  }

  /**
   * Any source other than Done and ? is the Add/OK button, which goes through OK().
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == doneButton) {
      // In adding mode the classification and main frame are refreshed before closing. In edit
      // mode, Cancel discards the field changes.
      if (wasNieuw) {
        Ranking.showClassification();
        AppFrame.getFrame().pack();
        System.out.println("-------packed2");
      }
      closeWindow();
    }
    else if (source == helpButton) {
      new HTMLHelp("#Player_Properties");
    }
    else OK();
  } // end actionPerformed

  public void closeWindow() {
    setVisible(false);
    dispose();
  }

  void OK() {
    if (!nameField.getText().equals("")) {
      // Keeps the old name before assignPlayerAttributes so a rename can be detected.
      String name=p.getName();

      if (startScoreField.getText() == null) System.out.println("startscore = null!");
      // Under other scoring types "0" is passed, whatever the disabled field shows.
      p.assignPlayerAttributes(eloField.getText(),kField.getText(),stamNoField.getText(),
              nationalityField.getText(),clubNoField.getText(),(TourOptions.getScoringType()=='E')?startScoreField.getText():"0");

      TourOptions.setDirtyBit(true);
      if (wasNieuw) {
        Ranking.addPlayer(p,nameField.getText());
        Ranking.showClassification();
        p=new Player();        // enable the addition of a new player, without closing the frame
        // K, clubNo and startBonus are not cleared, so they carry over to the next player entered.
        nameField.setText("");
        eloField.setText("");
        stamNoField.setText("");
        nationalityField.setText("");
        nameField.requestFocus();
      }
      else {
        // A renamed player is updated in Ranking by ID, since Player itself holds no name.
        if (!name.equals(nameField.getText())) {
          Ranking.changePlayerName(p.getID(),nameField.getText());
        }
        Ranking.calcRanking(-1);
        closeWindow();
      }
    }    // nameField != ""
    else JOptionPane.showMessageDialog(null, "You should enter a name");
  }

  /**
   * Splits each line on commas into stamNo, name, clubNo, elo and game count. Missing trailing
   * fields become 0, nationality is always "BEL", and lines with fewer than two tokens are
   * skipped. StringTokenizer drops empty tokens, so ",," collapses and shifts the later fields.
   * Returns the number of records stored.
   */
  static int loadPlayer(String file) throws FileNotFoundException, IOException {

    try (BufferedReader br = new BufferedReader(new FileReader(file))) { // closed on every path
    int stamNo, clubNo, elo, nGames;
    String naam, land;
    int i = 0;
    if (br != null) {
      // Starts with room for 12000 records and grows by 512 whenever full.
      pArray = new dbPlayer[12000];

      StringTokenizer strTok;
      String aLine;
      while ((aLine = br.readLine()) != null) {
        strTok = new StringTokenizer(aLine, ",");
        if (strTok.hasMoreTokens()) {
          if (i == pArray.length) {
            dbPlayer[] temp = new dbPlayer[i + 512];
            System.arraycopy(pArray, 0, temp, 0, i);
            pArray = temp;
            System.out.println("Capacity verhoogd naar " + pArray.length);
          }
          stamNo = ParseNumber.stringToInt(strTok.nextToken());
          if (strTok.hasMoreTokens()) {
            naam = strTok.nextToken();
            land = "BEL";
            clubNo = strTok.hasMoreTokens() ? ParseNumber.stringToInt(strTok.nextToken()) : 0;
            elo = strTok.hasMoreTokens() ? ParseNumber.stringToInt(strTok.nextToken()) : 0;
            nGames = strTok.hasMoreTokens() ? ParseNumber.stringToInt(strTok.nextToken()) : 0;
            pArray[i] = new dbPlayer(stamNo, naam, land, clubNo, elo, nGames);
            i++;
          }
        }
      } // end while
      // The sorts and binary searches run over pArray.length, so unused null slots would break
      // them.
      if (i < pArray.length) {
        dbPlayer[] temp = new dbPlayer[i];
        System.arraycopy(pArray, 0, temp, 0, i);
        pArray = temp;
      }
      // A fresh array is in file order.
      sorted = NOT_SORTED;
      return i;
    }
    return -1;
    }
  }

  /**
   * Lower-bound binary search: it keeps l[bot] < key <= l[top] and returns the first index holding
   * key, or -1. l must be sorted on stamNo. For example, in [3,5,5,9] with key 5, mid 1 sets top
   * to 1 and mid 0 sets bot to 0, giving 1. Key 6 ends at top 3, which holds 9, so the result is
   * -1.
   */
  public static int stamNoSearch(dbPlayer[] l, int key) {
    int bot = -1, top = l.length, mid;
    while (top - bot > 1) {
      mid = (top + bot) / 2;
      if (l[mid].stamNo < key) bot = mid;
      else top = mid;
    }
    return ((top == l.length) || (l[top].stamNo != key)) ? -1 : top;
  }

  /**
   * Same lower-bound search on clubNo, so it returns the first member of the club, which is where
   * the block added by keyPressed starts.
   */
  public static int clubNoSearch(dbPlayer[] l, int key) {
    int bot = -1, top = l.length, mid;
    while (top - bot > 1) {
      mid = (top + bot) / 2;
      if (l[mid].clubNo < key) bot = mid;
      else top = mid;
    }
    return ((top == l.length) || (l[top].clubNo != key)) ? -1 : top;
  }

  /**
   * Same search, comparing each name cut to the key's length. Cutting keeps the sorted order, so
   * the result is the first name that starts with key.
   */
  public static int nameSearch(dbPlayer[] l, String key) {
    int bot = -1, top = l.length, mid, compareLength;
    compareLength = key.length();
    while (top - bot > 1) {
      mid = (top + bot) / 2;
      if (l[mid].name.substring(0, Math.min(l[mid].name.length(), compareLength)).compareTo(key) < 0) bot = mid;
      else top = mid;
    }
    return ((top == l.length) || (l[top].name.substring(0, Math.min(l[top].name.length(), compareLength)).compareTo(key) != 0)) ? -1 : top;
  }

  public static final class nameComparator implements Comparator {
    public final int compare(Object a, Object b) {
      return ((dbPlayer) a).name.compareTo(((dbPlayer) b).name);
    }
  }

  public static final class stamComparator implements Comparator {
    public final int compare(Object a, Object b) {
      return ((dbPlayer) a).stamNo - ((dbPlayer) b).stamNo;
    }
  }

  public static final class clubComparator implements Comparator {
    public final int compare(Object a, Object b) {
      return ((dbPlayer) a).clubNo - ((dbPlayer) b).clubNo;
    }
  }

  /**
   * The reversed operands give descending elo, highest rating first.
   */
  public static final class eloComparator implements Comparator {
    public final int compare(Object a, Object b) {
      return ((dbPlayer) b).elo - ((dbPlayer) a).elo;
    }
  }

}
