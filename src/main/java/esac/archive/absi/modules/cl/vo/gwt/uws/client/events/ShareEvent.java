/*
 * Requests a share action on the event bus in one of two forms, chosen by which constructor is
 * used. dispatch passes the event to each ShareEventHandler registered under TYPE, and the handler
 * branches on getAction to decide which fields to read.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.events;

import com.google.gwt.event.shared.GwtEvent;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers.ShareEventHandler;

public class ShareEvent extends GwtEvent<ShareEventHandler> {
	
    public static Type<ShareEventHandler> TYPE = new Type<ShareEventHandler>(); 

	private String action;
	private String resourceId;
	private int resourceType;
	private String title;
	
	public static final String ACTION_SHARE_ITEM = "SHARE_ITEM";
	public static final String ACTION_SHARE_ITEM_BY_TITLE = "SHARE_ITEM_BY_TITLE";
	public static final String ACTION_NEW_GROUP = "NEW_GROUP";
	
	/**
	 * Fixes action to ACTION_SHARE_ITEM; title stays null.
	 */
	public ShareEvent(String resourceId, int resourceType) {
		this.action = ShareEvent.ACTION_SHARE_ITEM;
		this.resourceId = resourceId;
		this.resourceType = resourceType;
	}
	/**
	 * Fixes action to ACTION_SHARE_ITEM_BY_TITLE; resourceId stays null and resourceType stays 0,
	 * so handlers must check the action before reading them.
	 */
	public ShareEvent(String title) {
		this.action = ShareEvent.ACTION_SHARE_ITEM_BY_TITLE;
		this.title = title;
	}
	
	public String getAction() {
		return action;
	}

	@Override
	public Type<ShareEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ShareEventHandler handler) {
		handler.onEvent(this);
	}
	public String getResourceId() {
		return resourceId;
	}
	public int getResourceType() {
		return resourceType;
	}
	public String getTitle() {
		return title;
	}
	

}
