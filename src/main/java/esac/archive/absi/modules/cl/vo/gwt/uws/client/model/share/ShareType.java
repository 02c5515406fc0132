/*
 * Kinds of share target sent with each shared item: User, Group, Any, None.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share;

public enum ShareType {
	User,
	Group,
	Any,
	None;
}
