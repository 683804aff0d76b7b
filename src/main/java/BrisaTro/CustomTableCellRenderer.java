/*
 * Renders cells of the classification table. Selected cells keep the default look. Other cells get
 * gray or black text depending on the column, and a banded background depending on the row and
 * column.
 */
package BrisaTro;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class CustomTableCellRenderer extends DefaultTableCellRenderer {

  /*
  Class to set the colors in the classification table
  */

  static Color lightBlue= new Color(240,255,254);
  static Color lightYellow= new Color(255,250,220);

  public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int col) {

    Component cell = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);

    // Both colors are set on every unselected cell because one renderer instance draws every cell,
    // and it would otherwise keep the colors of the previous cell.
    if (!isSelected) {

      // Gray text in columns 3 to 5, alternating row backgrounds below
      if ((col==3)||(col==4)||(col==5)) {
        cell.setForeground(Color.gray);
      }
      else {
        cell.setForeground(Color.black);
      }
      // Odd rows stay white. Even rows (0, 2, ...) get light blue in columns 8 to 10 and light
      // yellow elsewhere.
      if ((row & 1) == 1) cell.setBackground(Color.white);
      else
        if ((col == 8)||(col == 9)||(col == 10))  cell.setBackground(lightBlue);
        else
          cell.setBackground(lightYellow);
    }
    return cell;
  }
}
