/*
 * Listener contract for LoginEvent: the bus calls onEvent once per dispatched event.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers;

import com.google.gwt.event.shared.EventHandler;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.LoginEvent;

public interface LoginEventHandler extends EventHandler {
  void onEvent(LoginEvent event);

}
