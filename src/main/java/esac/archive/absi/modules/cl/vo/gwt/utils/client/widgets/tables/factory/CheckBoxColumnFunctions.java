package esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.tables.factory;

/**
 * A table item that a check box column can select.
 */
public interface CheckBoxColumnFunctions {

	/**
	 * True while the item's row is selected.
	 */
	boolean isSelected();
}
