/*
 * Starts the application's main window reflectively and answers its modal dialogs from watcher
 * threads. A test first registers a handler with whenShown, whenTitled or dismissMessage, then
 * calls onEventThread with the code that opens the dialog. The watcher finds the showing window
 * and queues the handler on the event thread, where the modal loop runs it. The handled set is
 * shared by all watchers, so each window goes to one handler only.
 */
package Harness;

import BrisaTro.Ranking;

import PelriTo.TourOptions;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program as its main class does and drives its modal dialogs from a second thread.
 */
public final class Gui {

  /**
   * Tournament file text written by startClub: six players and two rounds, the second with an
   * unplayed game, a bye and a 2/3 entry.
   */
  public static final String CLUB =
      "PROG_VERSION = 1.20\n"
    + "TOURNAMENT_NAME = Clubkampioenschap\n"
    + "TOURNAMENT_TEMPO = 90 min\n"
    + "SCORING = K\n"
    + "PAIRING = K\n"
    + "COMPENSATION_BYE = 2/3\n"
    + "ABSENCE = 1/2 1/3\n"
    + "KEIZERBEGINVALUE = 40\n"
    + "PLAYERS =\n"
    + "Anna Peeters 1720 32 10002 BEL 101 0.0\n"
    + "Bart Goossens 2230 10 10007 BEL 202 0.0\n"
    + "Koen Maes 1605 24 10003 BEL 101 0.0\n"
    + "Lies Jacobs 2105 12 10004 BEL 101 0.0\n"
    + "Tom Willems 1930 24 10005 BEL 202 0.0\n"
    + "Els Wouters -1200 32 10008 BEL 303 0.0\n"
    + "\n"
    + "RONDE 1 (05/03/2016) #eerste avond\n"
    + "Bart Goossens - Anna Peeters 1 - 0\n"
    + "Lies Jacobs - Koen Maes \u00bd - \u00bd\n"
    + "Tom Willems - Els Wouters 0 - 1\n"
    + "\n"
    + "RONDE 2 (12-03-16)\n"
    + "Lies Jacobs - Anna Peeters 2 - 0\n"
    + "Els Wouters - Bart Goossens\n"
    + "Koen Maes bye\n"
    + "Tom Willems 2/3\n";

  /**
   * The last main window made by start, disposed on the next start so windows don't pile up.
   */
  static JFrame frame;
  /**
   * Windows already given to a handler; the weak keys let disposed windows be collected.
   */
  static final Set<Window> handled = Collections.newSetFromMap(new WeakHashMap<Window, Boolean>());

  /**
   * A new main window, as Keizer.main makes it; the players of an earlier one are dropped.
   */
  public static JFrame start(String fileName) throws Exception {
    if (frame != null) frame.dispose();
    TourOptions.setCreated(false);
    Ranking.clearAll();
    // Keizer sits in the default package, which named packages can't import, so it is loaded by
    // name. Its String constructor gets the file name, or null for none.
    frame = (JFrame) Class.forName("Keizer").getConstructor(String.class).newInstance(fileName);
    return frame;
  }

  /**
   * Writes the text as UTF-8 to a file in the working directory; read turns such bytes back into a
   * string.
   */
  public static File write(String name, String text) throws IOException {
    File file = new File(name);
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  public static String read(File file) throws IOException {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }

  public static JFrame startClub() throws Exception {
    return start(write("club.tour", CLUB).getPath());
  }

  /**
   * Hands the next dialog of this type that shows to action, on the event thread.
   */
  public static <T extends Dialog> void whenShown(Class<T> type, Consumer<T> action) {
    // For Dialog.class, only dialogs that contain a JOptionPane match, so a message-box handler
    // can't take an application dialog.
    when(w -> type.isInstance(w) && !(type == Dialog.class && find(w, JOptionPane.class) == null),
        w -> action.accept(type.cast(w)));
  }

  public static void whenTitled(String title, Consumer<JDialog> action) {
    when(w -> w instanceof JDialog && title.equals(((JDialog) w).getTitle()), w -> action.accept((JDialog) w));
  }

  static void when(Predicate<Window> wanted, Consumer<Window> action) {
    Thread watcher = new Thread(() -> {
      // Gives up after a minute without running the action.
      long end = System.currentTimeMillis() + 60000;
      while (System.currentTimeMillis() < end) {
        for (Window w : Window.getWindows())
          if (w.isShowing() && wanted.test(w)) {
            synchronized (handled) {
              // Another watcher already claimed this window, so keep looking for a different one.
              if (!handled.add(w)) continue;
            }
            // The action runs on the event thread inside the modal dialog's loop, and the watcher
            // ends after its one window.
            SwingUtilities.invokeLater(() -> action.accept(w));
            return;
          }
        pause(20);
      }
    });
    // A daemon thread, so a watcher still waiting doesn't keep the JVM alive.
    watcher.setDaemon(true);
    watcher.start();
  }

  /**
   * Answers the next message box with OK.
   */
  public static void dismissMessage() {
    whenShown(Dialog.class, d -> click(d, "OK"));
  }

  /**
   * Runs what opens a modal dialog on the event thread, as a menu does, so that the dialog's handler runs
   * inside the dialog's own loop. A dialog still open after a minute is closed, and the test fails.
   */
  public static void onEventThread(Runnable opener) throws Exception {
    FutureTask<Void> task = new FutureTask<>(opener, null);
    SwingUtilities.invokeLater(task);
    try {
      // Blocks the test thread until the opener returns, which for a modal dialog is when it
      // closes.
      task.get(60, TimeUnit.SECONDS);
    } catch (TimeoutException e) {
      for (Window w : Window.getWindows())
        if (w instanceof Dialog) w.dispose();
      throw new AssertionError("a dialog was left open");
    } catch (ExecutionException e) {
      // Assertion failures and other errors thrown by the opener are rethrown unwrapped; anything
      // else is rethrown as Exception.
      if (e.getCause() instanceof Error) throw (Error) e.getCause();
      throw (Exception) e.getCause();
    }
  }

  public static void click(Container c, String text) {
    for (AbstractButton b : findAll(c, AbstractButton.class))
      if (text.equals(b.getText().trim())) {
        b.doClick();
        return;
      }
    throw new AssertionError("no button " + text);
  }

  public static <T> T find(Container c, Class<T> type) {
    List<T> all = findAll(c, type);
    return all.isEmpty() ? null : all.get(0);
  }

  public static <T> List<T> findAll(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    // Depth-first: a matching container comes before its own matching children.
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) found.add(type.cast(child));
      if (child instanceof Container) found.addAll(findAll((Container) child, type));
    }
    return found;
  }

  public static void waitFor(BooleanSupplier condition) {
    // Polls every 20 ms and fails after ten seconds.
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      pause(20);
    }
  }

  public static String clipboard() throws Exception {
    // Returns the text on the system clipboard; fails if it holds no string.
    return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
  }

  static void pause(int millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }
}
