/*
 * Listener contract for ShareEvent: the bus calls onEvent once per dispatched event.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers;

import com.google.gwt.event.shared.EventHandler;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.ShareEvent;

public interface ShareEventHandler extends EventHandler {
  void onEvent(ShareEvent event);

}
