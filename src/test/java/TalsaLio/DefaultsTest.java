/*
 * Checks that a keizer.cfg present at start-up sets the user name, scoring type and recent-file
 * menu, and that writing the settings back keeps each value and its trailing comment.
 */
package TalsaLio;

import Harness.Gui;

import PelriTo.TourOptions;

import java.io.File;

import javax.swing.JFrame;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DefaultsTest {

  @Test
  public void keizerCfgIsReadAtStartAndWrittenBack() throws Exception {
    File club = Gui.write("club.tour", Gui.CLUB);
    File cfg = Gui.write("keizer.cfg", "USER_NAME = Jan Peeters # Your name\nSCORING = K\nFILE_1 = " + club.getAbsolutePath() + "\n");
    try {
      JFrame frame = Gui.start(null);
      assertEquals("Jan Peeters", Defaults.userName);
      assertEquals('K', TourOptions.getScoringType());
      // The recent file shows at item 10 of the first menu by number and file name only.
      assertEquals("1 club.tour", frame.getJMenuBar().getMenu(0).getItem(10).getText());

      Defaults.cfgWrite(); // what File > eXit does first
      String written = Gui.read(cfg);
      assertTrue(written.contains("USER_NAME = Jan Peeters # Your name"));
      assertTrue(written.contains("SCORING = K "));
      assertTrue(written.contains("FILE_1 = " + club.getAbsolutePath() + " "));
    } finally {
      // The config is removed even when an assertion fails.
      cfg.delete();
    }
  }
}
