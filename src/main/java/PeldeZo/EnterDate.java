package PeldeZo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/** A date spinner with a right-aligned editor in dd/MM/yyyy format.
 The user enters a date obeying the dd/mm/yyyy format. */
public class EnterDate extends JSpinner
{
        Calendar    calendar;

        public EnterDate()
        {
            calendar = Calendar.getInstance();
            initSpinner(calendar.getTime());
        }

        /**
         * If the text does not parse, or lies outside the spinner's two hundred years, an error
         * dialog is shown and the spinner starts at today, as the one without a date does.
         */
        public EnterDate(String initDate)
        {
            calendar = Calendar.getInstance();
            // Pattern matches the editor format set in initSpinner, so a string shown by the
            // editor can be passed back in here.
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date date = df.parse(initDate);
                initSpinner(date);
            } catch(ParseException | IllegalArgumentException e) {
                JOptionPane.showMessageDialog(null, "Not a valid date!\n(must be dd/mm/yyyy format)", "Error", JOptionPane.ERROR_MESSAGE);
                calendar = Calendar.getInstance();
                initSpinner(calendar.getTime());
            }
            
        }

        /**
         * Uses the shared calendar, which still holds the current time, so start and end are
         * measured from now and not from initDate.
         */
        private void initSpinner(Date initDate)
        {
            // allow dates from 100 years before to 100 years after now
            calendar.add(Calendar.YEAR, -100);
            Date start = calendar.getTime();

            // Adds 200 to undo the earlier -100, so end is 100 years after now; e.g. now 2000
            // gives 1900 to 2100.
            calendar.add(Calendar.YEAR, 200);
            Date end = calendar.getTime();

            // Calendar.YEAR makes the arrow buttons step a whole year at a time.
            SpinnerDateModel model
                    = new SpinnerDateModel(initDate, start, end, Calendar.YEAR);

            setModel(model);
            DateEditor edit = new DateEditor(this, "dd/MM/yyyy");
            setEditor(edit);

            // Right align the text box.
            JComponent editor = getEditor();
            // getTextField is only on DefaultEditor, so other editor types are reported and left
            // unformatted.
            if (editor instanceof DefaultEditor) {
                JFormattedTextField tf = ((DefaultEditor)editor).getTextField();
                if (tf != null) {
                    tf.setHorizontalAlignment(JFormattedTextField.RIGHT);
                    // Wider right inset keeps right-aligned digits off the border.
                    tf.setBorder(BorderFactory.createEmptyBorder(1,1,1,3));
                }
            } else {
                System.err.println("Unexpected editor type: "
                           + getEditor().getClass()
                           + " isn't a descendant of DefaultEditor");
            }
            
        }
        // Only prints the editor's text field; always returns null.
        public String getDateString()
        {
            JComponent editor = getEditor();
            if (editor instanceof DefaultEditor) {
                System.out.println("[EnterDate]: "+((DefaultEditor)editor).getTextField());
                return null;
            } else {
                System.err.println("Unexpected editor type: "
                           + getEditor().getClass()
                           + " isn't a descendant of DefaultEditor");
                return null;
            }            
        }
}
