package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

/**
 * Base implementation for the Error Messages patterns.
 * 
 */
public abstract class UwsAbstractErrorMsgPattern implements UwsErrorMsgHandler
{

  private int id;
  private String actionPattern;
  private String contextPattern;
  private String exceptionPattern;
  private String messagePattern;

  /**
   * ErrorMsgPattern contructor
   * 
   * @param id
   * @param actionPattern
   * @param contextPattern
   * @param exceptionPattern
   * @param messagePattern
   */
  public UwsAbstractErrorMsgPattern(int id, String actionPattern,
      String contextPattern, String exceptionPattern, String messagePattern)
  {
    this.id = id;
    this.actionPattern = actionPattern;
    this.contextPattern = contextPattern;
    this.exceptionPattern = exceptionPattern;
    this.messagePattern = messagePattern;
  }

  /**
   * Reference to the static pattern to check Action error
   * 
   * @return Returns the actionPattern.
   */
  public String getActionPattern()
  {
    return actionPattern;
  }

  /**
   * Reference to the static pattern to check Action error
   * 
   * @param actionPattern The actionPattern to set.
   */
  public void setActionPattern(String actionPattern)
  {
    this.actionPattern = actionPattern;
  }

  /**
   * Reference to the static pattern to check Context error
   * 
   * @return Returns the contextPattern.
   */
  public String getContextPattern()
  {
    return contextPattern;
  }


  /**
   * Reference to the static pattern to check Context error
   * 
   * @param contextPattern The contextPattern to set.
   */
  public void setContextPattern(String contextPattern)
  {
    this.contextPattern = contextPattern;
  }


  /**
   * Reference to the static pattern to check Exception error
   * 
   * @return Returns the exceptionPattern.
   */
  public String getExceptionPattern()
  {
    return exceptionPattern;
  }


  /**
   * Reference to the static pattern to check Exception error
   * 
   * @param exceptionPattern The exceptionPattern to set.
   */
  public void setExceptionPattern(String exceptionPattern)
  {
    this.exceptionPattern = exceptionPattern;
  }


  /**
   * Reference to the static pattern to check Message error
   * 
   * @return Returns the messagePattern.
   */
  public String getMessagePattern()
  {
    return messagePattern;
  }


  /**
   * Reference to the static pattern to check Message error
   * 
   * @param messagePattern The messagePattern to set.
   */
  public void setMessagePattern(String messagePattern)
  {
    this.messagePattern = messagePattern;
  }

  /**
   * Check if the given <i>data</i> can be handle by the implemented class.
   * 
   * @param data
   */
  @Override
  public boolean canHandle(String data)
  {
    // A null action, context or exception pattern skips that check; each non-null one must appear
    // as a list item "<li><b>Label: </b>" followed by the pattern, so the label text and spacing
    // must match the incoming HTML exactly.
    if (actionPattern != null) {
      String action = "<li><b>Action: </b>" + actionPattern;
      if (data.indexOf(action)<0) {
        return false;
      }
    }
    if (contextPattern != null) {
      String context = "<li><b>Context: </b>" + contextPattern;
      if (data.indexOf(context)<0) {
        return false;
      }
    }
    if (exceptionPattern != null) {
      String exception = "<li><b>Exception: </b>" + exceptionPattern;
      if (data.indexOf(exception)<0) {
        return false;
      }
    }
    // The message pattern has no null guard and is searched anywhere in the data, not inside a
    // list item; every subclass passes a non-null message.
    return data.indexOf(messagePattern)>=0;
  }

  /**
   * Default implementation for the handle method.
   * 
   * @param data
   * @return
   */
  @Override
  public UwsErrorMsgItem handle(String[] data)
  {
    // The fallback item keeps the raw data array unchanged, tagged with this pattern's id.
    return new UwsErrorMsgItem(id, data);
  }

  protected String formatError(String msg) 
  {
    // The message is HTML-escaped before wrapping, so callers pass raw text; the colour value is
    // written without a leading '#'.
    return "<b><font color=\"800c0c\">"+SafeHtmlUtils.htmlEscape(msg)+"</font></b>";
  }
}
