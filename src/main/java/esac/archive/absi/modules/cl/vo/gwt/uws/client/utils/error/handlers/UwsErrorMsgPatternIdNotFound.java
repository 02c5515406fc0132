/*
 * Turns a parser error about unresolved identifiers into a message with id 20 that shows the
 * failing query with each identifier highlighted. canHandle needs only "unresolved identifiers" in
 * the text. handle cuts the query out from between "Cannot parse query" and "for job", and
 * getPatterns and getPattern read each identifier's name and line/column range into a sorted set.
 * getFormattedErrorQuery then walks the query once, escaping plain stretches and wrapping each
 * identifier with formatError. If a marker is missing, the inherited handle returns the raw data.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.handlers;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;

import java.util.Set;
import java.util.TreeSet;

public class UwsErrorMsgPatternIdNotFound extends UwsAbstractErrorMsgPattern implements
    UwsErrorMsgHandler
{

  private static final String CANNOT_PARSE_QUERY = "Cannot parse query";
  private static final String FOR_JOB = "for job";
  private static final String UNRESOLVED_IDENTIFIERS = "unresolved identifiers";
  private static final String POSITION_PATTERN = "^\\[l\\.(\\d+) c\\.(\\d+) \\- l\\.(\\d+) c\\.(\\d+)\\]$";
  private static final RegExp POSITION_REGEXP = RegExp.compile(POSITION_PATTERN);

  /**
   * Holds one identifier and its 1-based start and end line and column. Ordering is by start line,
   * then start column; two entries with the same start compare equal, so the TreeSet keeps only
   * the first of them.
   */
  class IdPattern implements Comparable<IdPattern>
  {
    String id;
    int lineInit;
    int lineEnd;
    int colInit;
    int colEnd;
    @Override
    public int compareTo(IdPattern o)
    {
      if (lineInit == o.lineInit)
      {
        if (colInit == o.colInit)
        {
          return 0;
        }
        return colInit > o.colInit ? 1 : -1;
      }
      return lineInit > o.lineInit ? 1 : -1;
    }
  }

  public UwsErrorMsgPatternIdNotFound()
  {
    super(20, null, null, null, UNRESOLVED_IDENTIFIERS);
  }


  /**
   * Extracts the query between "Cannot parse query" and "for job" and
   * highlights in it the unresolved identifiers listed after the message.
   */
  @Override
  public UwsErrorMsgItem handle(String[] result)
  {
    String data = result[1];
    int u = data.indexOf(UNRESOLVED_IDENTIFIERS);
    if (u < 0)
    {
      return super.handle(result);
    }
    int i = data.indexOf(CANNOT_PARSE_QUERY);
    if (i < 0)
    {
      return super.handle(result);
    }
    // "for job" is searched from the query marker onward, so an earlier occurrence cannot end the
    // query before it starts.
    int j = data.indexOf(FOR_JOB, i);
    if (j < 0)
    {
      return super.handle(result);
    }
    String query = data.substring(i + CANNOT_PARSE_QUERY.length(), j).trim();
    Set<IdPattern> ids = getPatterns(data, u);
    String formattedQuery = getFormattedErrorQuery(ids, query);
    String title, msg;
    // With a caller title, the body lists the escaped identifiers and then the query; without one,
    // the body is only the highlighted query.
    if (result[0] != null) {
      title = result[0];
      msg = "<h2>Identifier(s) not found</h2><br/>\n"+getAllIds(ids)+"<br/><br/><h2>Query:</h2><br/>\n" + formattedQuery;
    } else {
      title = "ERROR: Identifier(s) not found";
      msg = formattedQuery;
    }
    return new UwsErrorMsgItem(20, new String[]{title, msg});
  }

  private String getAllIds(Set<IdPattern> ids)
  {
    boolean firstTime = true;
    StringBuilder sb = new StringBuilder();
    for (IdPattern id : ids) {
      if (firstTime)
        firstTime = false;
      else 
        sb.append(", ");
      sb.append(SafeHtmlUtils.htmlEscape(id.id));
    }
    return sb.toString();
  }

  private String getFormattedErrorQuery(Set<IdPattern> ids, String query)
  {
    StringBuilder sb = new StringBuilder();
    int prevIndex = 0;
    char[] chars = query.toCharArray();
    // The set yields identifiers in ascending position order, which keeps prevIndex moving
    // forward; each round appends the escaped text from the previous identifier's end up to this
    // one, then the highlighted identifier.
    for (IdPattern idp : ids) {
      // Column numbers count from 1 and are added to the char just before the line: its newline,
      // or -1 for line 1, so "c.8" of line 1 lands at char 7.
      int init = skipToPosByCR(0, idp.lineInit, chars);
      if (init<0)
        return SafeHtmlUtils.htmlEscape(query);
      if (idp.lineInit == 1)
        init--;
      init += idp.colInit;
      sb.append(SafeHtmlUtils.htmlEscape(query.substring(prevIndex, init)));
      int end = skipToPosByCR(0, idp.lineEnd, chars);
      if (idp.lineEnd == 1)
        end--;
      end += idp.colEnd;
      sb.append(formatError(query.substring(init,end)));
      prevIndex = end;
    }
    sb.append(SafeHtmlUtils.htmlEscape(query.substring(prevIndex,query.length())));
    return sb.toString();
  }

  private int skipToPosByCR(int initialOffset, int numberOfCrs, char[] chars)
  {
    if (--numberOfCrs<1)
      return initialOffset; // No character to skip
    int counter = 0;
    for (int i=initialOffset; i<chars.length; i++) {
      if (chars[i] == '\n' && ++counter == numberOfCrs) // Searching for the line (number of cr) inital position
        return i;
    }
    return -1;
  }

  private Set<IdPattern> getPatterns(String data, int u)
  {
    Set<IdPattern> patterns = new TreeSet<IdPattern>();
    // The identifier list starts after the first colon that follows "unresolved identifiers", and
    // its items are separated by commas.
    int i = data.indexOf(':', u);
    String[] items = data.substring(i+1).split(",");
    if (items == null)
    {
      return patterns;
    }
    for (String s : items)
    {
      IdPattern idPattern =  getPattern(s);
      patterns.add(idPattern);
    }
    return patterns;
  }

  private IdPattern getPattern(String p)
  {
    // Each item looks like "name [l.1 c.8 - l.1 c.11]": the name is the trimmed text before the
    // first '[', and the bracket part runs to the last ']'.
    int i = p.indexOf('[');
    int j = p.lastIndexOf(']');
    IdPattern idPattern = new IdPattern();
    idPattern.id = p.substring(0,i).trim();
    String tmp = p.substring(i, j+1);
    MatchResult m = POSITION_REGEXP.exec(tmp);
    // The pattern is anchored at both ends, so the bracket part must match exactly; otherwise all
    // four position fields stay 0.
    if (m != null && m.getGroupCount()>0)
    {
      // Position pattern
      tmp = m.getGroup(1);
      idPattern.lineInit = Integer.parseInt(tmp);
      tmp = m.getGroup(2);
      idPattern.colInit = Integer.parseInt(tmp);
      tmp = m.getGroup(3);
      idPattern.lineEnd = Integer.parseInt(tmp);
      tmp = m.getGroup(4);
      idPattern.colEnd = Integer.parseInt(tmp);
    }

    return idPattern;
  }

}
