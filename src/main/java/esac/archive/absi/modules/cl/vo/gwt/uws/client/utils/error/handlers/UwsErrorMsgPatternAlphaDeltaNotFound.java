/*
 * Recognises upload errors that report a name missing from the uploaded file and rebuilds them as
 * a "Wrong alpha/delta name" message with id 70. The inherited canHandle requires the Upload
 * context item, the InvalidParameterException item and the text "not found in file". handle then
 * cuts out the name and escapes it through formatError.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

public class UwsErrorMsgPatternAlphaDeltaNotFound extends
    UwsAbstractErrorMsgPattern implements UwsErrorMsgHandler
{

  private static final String NOT_FOUND_IN_FILE = "not found in file";
  private static final String UPLOAD_ERROR = "UPLOAD error: ";
  private static final String CONTEXT = "Upload";
  private static final String EXCEPTION = "java.security.InvalidParameterException";

  public UwsErrorMsgPatternAlphaDeltaNotFound()
  {
    super(70, null, CONTEXT, EXCEPTION, NOT_FOUND_IN_FILE);
  }


  /**
   * Extracts the name found between "UPLOAD error: " and "not found in file"
   * and reports it as a wrong alpha/delta name.
   */
  @Override
  public UwsErrorMsgItem handle(String[] result)
  {
    String data = result[1];
    // If either marker is missing, the inherited handle keeps the raw data under id 70.
    int u = data.indexOf(UPLOAD_ERROR);
    if (u < 0)
    {
      return super.handle(result);
    }
    int j = data.indexOf(NOT_FOUND_IN_FILE);
    if (j < 0)
    {
      return super.handle(result);
    }
    // The name is the trimmed text between the two markers, so "UPLOAD error: ra_x not found in
    // file" yields "ra_x".
    String error = data.substring(u + UPLOAD_ERROR.length() , j).trim();
    String title, msg;
    // A caller-supplied title is kept and the heading moves into the body; with no title, the
    // heading text becomes the title.
    if (result[0] != null)
    {
      title = result[0];
      msg = "<h2>Wrong alpha/delta name</h2><br/>\n" + getErrorMsg(error);
    }
    else
    {
      title = "ERROR: Wrong alpha/delta name";
      msg = getErrorMsg(error);
    }
    return new UwsErrorMsgItem(70, new String[]{title, msg});
  }

  private String getErrorMsg(String error)
  {
    return "Not found in file the name:<br/><br/>\"" +  formatError(error)+"\"";
  }

}
