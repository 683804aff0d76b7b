/*
 * Paints table cells through the default Swing renderer, then, for rows that are not selected,
 * forces black text and alternating row backgrounds based on the row index's lowest bit.
 */
package MiroTo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class provides a renderer for the JTable.
 *
 */
final class CustomTableCellRenderer extends DefaultTableCellRenderer {

    static Color lightBlue = new Color(240,255,254);
    static  Color lightYellow = new Color(255, 250, 220);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean selected, boolean hasFocus,
                                                   int row, int column) {
        // The superclass fills in the cell's text and selection or focus styling first; only the
        // colors are overridden afterwards.
        Component c = super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
        // Selected rows are left alone so the table's own selection colors stay visible.
        if (!table.isRowSelected(row)) {
            c.setForeground(Color.black);
            // even rows are light yellow, odd rows white
            if((row & 1) != 1) {
                c.setBackground(lightYellow);
            }
            else {
                c.setBackground(Color.white);
            }
        }
        return c;
    }
}
