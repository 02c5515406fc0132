/*
 * Listener contract for TableJobEvent: the bus calls onEvent once per dispatched TableJobEvent.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.events.handlers;

import com.google.gwt.event.shared.EventHandler;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.TableJobEvent;

public interface TableJobEventHandler extends EventHandler {
  void onEvent(TableJobEvent event);

}
