package esac.archive.absi.modules.cl.vo.gwt.utils.client.utils;

import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment.HorizontalAlignmentConstant;
import com.google.gwt.user.client.ui.HasVerticalAlignment.VerticalAlignmentConstant;

/**
 * Widget helpers.
 */
public class Utils {

	/**
	 * Sets both alignments on the cells 0 to columns-1 of the row.
	 */
	public static void setTableAlignments(HTMLTable.CellFormatter cellFormatter, int row, int columns,
			HorizontalAlignmentConstant horizontal, VerticalAlignmentConstant vertical) {
		// Rows and columns are 0-based, as in HTMLTable. When columns is 0 or less, no cell
		// changes.
		for (int column = 0; column < columns; column++) {
			cellFormatter.setAlignment(row, column, horizontal, vertical);
		}
	}
}
