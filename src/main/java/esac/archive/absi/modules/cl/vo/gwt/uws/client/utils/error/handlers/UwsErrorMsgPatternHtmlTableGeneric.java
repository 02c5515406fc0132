/*
 * Accepts any error text carrying the error-table h1 marker and passes it on with id 80, keeping
 * the title and trimming the body.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

public class UwsErrorMsgPatternHtmlTableGeneric implements UwsErrorMsgHandler {

  public final static String PATTERN_TO_HANDLE = "<h1 class=\"error-table\">";
  public final static String PATTERN_MSG_INIT = "<h2>Description</h2><br/>";

  @Override
  public boolean canHandle(String data) {
    return (data.indexOf(PATTERN_TO_HANDLE)>=0);
  }

  @Override
  public UwsErrorMsgItem handle(String[] data) {
    // Everything up to and including the Description heading is dropped; without that heading the
    // whole body is kept unchanged.
    int pos = data[1].indexOf(PATTERN_MSG_INIT);
    String msg;
    if (pos>=0) {
      msg = data[1].substring(pos+PATTERN_MSG_INIT.length());
    } else {
      msg = data[1];
    }
    return new UwsErrorMsgItem(80, new String[]{data[0], msg});
  }

}
