/*
 * Lists the share modes a shared item can carry: Read, Write, Any, None.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share;

public enum ShareMode {
	Read,
	Write,
	Any,
	None;
}
