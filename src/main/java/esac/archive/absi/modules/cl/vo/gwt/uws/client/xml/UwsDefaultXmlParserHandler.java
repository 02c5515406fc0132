/*
 * Turns UWS service XML strings into client model objects: job id lists, paged job lists, single
 * jobs, user details, shared groups and shared resources. Each entry point that takes a string
 * parses the whole string into a DOM with the GWT XML parser, then walks elements by tag name.
 * Both job entry points pass each job element to parseJobInternal. That method scans the element's
 * children by prefixed name and hands parameter, result and error blocks to their own helpers
 * before filling a Job from the creator factory. The sharing entry points read attributes and
 * title or description children, and helpers build the nested user and share-target lists.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.xml;

import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.xml.client.DOMException;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.NamedNodeMap;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.xml.UtilsXmlParserHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details.UserDetails;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobCreatorFactory;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobErrorSummary;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobParameter;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobResults;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobsList;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.ShareMode;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.ShareType;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedGroup;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedItem;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedItemBase;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedUser;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsConstants;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The default implementation, which UwsXmlParserHandlerFactory hands out when no other handler has
 * been set.
 */
public class UwsDefaultXmlParserHandler implements UwsXmlParserHandler {

    public static final String EXTENDED_NAMESPACE = "esatapplus";

    /**
     * There is nothing to prepare, so the factory's initialize call before each handout does
     * nothing for this handler.
     */
    @Override
    public void initialize() {
    }

    /**
     * Collects the id attribute of every jobref element in the document, in document order. A
     * response with no jobref elements gives an empty list, not null.
     */
    @Override
    public List<String> getJobIdsFromAsyncResponse(
            final String xml) {

        List<String> jobids = new ArrayList<String>();

        // Parse the XML response
        Document dom = XMLParser.parse(xml);

        // Get all the job reference nodes
        NodeList list = dom
                .getElementsByTagName("jobref");

        int numJobs = list.getLength();

        for (int i = 0; i < numJobs; i++) {
            Node jobNode = list.item(i);
            // getElementsByTagName yields only elements, so the cast to Element holds.
            String jobId = ((Element) jobNode)
                    .getAttribute("id");
            jobids.add(jobId);
        }
        return jobids;
    }

    /**
     * Reads the total attribute of the first jobs element as an int. A null or empty list, a
     * missing attribute or a non-numeric value all give 0. For example, total="42" gives 42 and
     * total="abc" gives 0.
     */
    private int getNumTotalJobs(
            final NodeList list) {
        if (list == null) {
            return 0;
        }
        int size = list.getLength();
        if (size <= 0) {
            return 0;
        }

        Node node = list.item(0);
        if (node == null) {
            return 0;
        }

        Node n = node.getAttributes().getNamedItem(
                "total");
        if (n == null) {
            return 0;
        }
        String totalJobs = n.getNodeValue();
        try {
            return Integer.parseInt(totalJobs);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    /**
     * Builds one page of jobs. The total comes from the total attribute on the jobs element, not
     * from a count of job elements, so it can be larger than the list. With no job elements the
     * result keeps the total but setJobs is never called.
     */
    @Override
    public JobsList parseJobsExtended(
            final String xml) {

        JobsList jobsResults = new JobsList();

        // Parse the XML response
        Document messageDom = XMLParser.parse(xml);

        // get attribute *total*
        int numTotalResults = getNumTotalJobs(messageDom
                .getElementsByTagName("jobs"));
        jobsResults.setNumTotalResults(numTotalResults);

        NodeList nl = messageDom.getElementsByTagName("job");
        if (nl == null) {
            return jobsResults;
        }

        int size = nl.getLength();
        if (size < 1) {
            return jobsResults;
        }

        List<Job> jobs = new ArrayList<Job>();
        // Each entry is whatever parseJobInternal returns for that element, null included.
        for (int i = 0; i < size; i++) {
            Node jobNode = nl.item(i);
            Job job = parseJobInternal(jobNode);
            jobs.add(job);
        }

        jobsResults.setJobs(jobs);

        return jobsResults;
    }

    /**
     * Returns the first job element as parsed by parseJobInternal, or null when the document has
     * none. Any further job elements are ignored.
     */
    @Override
    public Job parseJobExtended(
            final String xml) {

        // Parse the XML response
        Document messageDom = XMLParser.parse(xml);

        NodeList nl = messageDom.getElementsByTagName("job");
        if (nl == null) {
            return null;
        }

        int size = nl.getLength();
        if (size < 1) {
            return null;
        }

        return parseJobInternal(nl.item(0));
    }

    /**
     * Makes a single pass over the direct children of one job node and matches each child by its
     * prefixed name, such as uws:jobId or uws:phase. Children with unrecognised names, whitespace
     * text nodes included, are skipped, and if a tag repeats its last occurrence wins. Returns
     * null when the node has no children, when no uws:jobId is found, or when a DOMException is
     * caught and logged.
     */
    public Job parseJobInternal(
            final Node jobNode) {

        try {
            
            NodeList nl = jobNode.getChildNodes();
            if (nl == null) {
                return null;
            }
            
            int size = nl.getLength();
            if (size < 1) {
                return null;
            }

            String jobId = null;
            String jobName = null;
            String jobDesc = null;
            String jobType = null;
            String jobSession = null;
            String jobOwnerId = null;
            String jobPhase = null;

            String jobResultUrl = null;
            // The Job receives -1 for rows and size when no result is listed, and for maxDuration
            // when uws:executionDuration is absent.
            long jobResultRows = -1;
            long jobResultSize = -1;
            String jobResultMime = null;
            String jobResultEnc = null;

            String jobDataOutputFormat = null;
            Date startTime = null;
            Date endTime = null;
            Date destructionTime = null;
            long maxDuration = -1;
            Date creationTime = null;
            String locationId = null;

            List<JobParameter> params = null;
            List<JobResults> results = null;
            JobErrorSummary errorSummary = null;

            for (int i = 0; i < size; i++) {

                Node n = nl.item(i);

                String nodeName = n.getNodeName();

                if ("uws:jobId".equals(nodeName)) {
                    jobId = UtilsXmlParserHandler.extractNodeValue(n);
                } else if ("uws:ownerId".equals(nodeName)) {
                    jobOwnerId = UtilsXmlParserHandler.extractNodeValue(n);
                } else if ("uws:phase".equals(nodeName)) {
                    jobPhase = UtilsXmlParserHandler.extractNodeValue(n);
                } else if ("uws:startTime".equals(nodeName)) {
                    startTime = UtilsXmlParserHandler.extractDate(n);
                } else if ("uws:endTime".equals(nodeName)) {
                    endTime = UtilsXmlParserHandler.extractDate(n);
                } else if ("uws:destructionTime"
                        .equals(nodeName)) {
                    destructionTime = UtilsXmlParserHandler.extractDate(n);
                } else if ("uws:executionDuration".equals(nodeName)) {
                    maxDuration = UtilsXmlParserHandler.extractLong(n);
                } else if ("uws:creationTime"
                        .equals(nodeName)) {
                    creationTime = UtilsXmlParserHandler.extractDate(n);
                } else if ("uws:locationId".equals(nodeName)) {
                    locationId = UtilsXmlParserHandler.extractNodeValue(n);
                } else if ("uws:name".equals(nodeName)) {
                    jobName = UtilsXmlParserHandler.extractNodeValue(n);
                } else if ("uws:parameters".equals(nodeName)) {
                    params = parseJobParametes(n);
                } else if ("uws:results".equals(nodeName)) {
                    results = parseJobResults(n);
                } else if ("uws:errorSummary"
                        .equals(nodeName)) {
                    errorSummary = parseJobErrorSummary(n);
                }

            }

            // A job without an id is dropped, even if other fields were read.
            if (jobId == null) {
                return null;
            }

            // Description, session, type and output format have no dedicated elements. They come
            // from the parameters with ids format, jobdescription, jobsession and jobtype.
            if (params != null) {
                jobDataOutputFormat = getJobParameter("format", params);
                jobDesc = getJobParameter("jobdescription", params);
                jobSession = getJobParameter("jobsession", params);
                jobType = getJobParameter("jobtype", params);
            }

            // Only the first result feeds the Job's flat result fields. The full list is still
            // stored by setResults below.
            if (results != null && results.size() > 0) {
                JobResults jr = results.get(0);
                jobResultUrl = jr.getHref();
                jobResultRows = jr.getRows();
                jobResultSize = jr.getSize();
                jobResultMime = jr.getMimeType();
                jobResultEnc = jr.getContentEncoding();
            }

            // The concrete Job type is decided by the current handler of JobCreatorFactory.
            Job job = JobCreatorFactory.getHandler().create(jobId, jobName);

            job.setDescription(jobDesc);

            job.setOwner(jobOwnerId);

            job.setSession(jobSession);

            job.setType(jobType);

            // UwsUtils maps the phase string to a status code, and a job with no uws:phase passes
            // null here.
            job.setStatus(UwsUtils.getJobStatusCode(jobPhase));

            job.setResultUrl(jobResultUrl);
            job.setResultRows(jobResultRows);
            job.setResultSize(jobResultSize);
            job.setResultMime(jobResultMime);
            job.setResultContentEncoding(jobResultEnc);

            job.setLocationId(locationId);

            if (errorSummary != null) {
                job.setMessage(errorSummary.getErrorSummaryMessage());
            }

            // The format parameter must match an OutputFormat constant name exactly. Otherwise
            // Enum.valueOf throws IllegalArgumentException, which is not a DOMException and so is
            // not caught below.
            if (jobDataOutputFormat != null) {
                job.setDataOutputFormat(UwsConstants.OutputFormat
                        .valueOf(jobDataOutputFormat));
            }

            job.setStartTime(startTime);
            job.setEndTime(endTime);
            job.setDestructionTime(destructionTime);
            job.setMaxDuration(maxDuration);
            job.setCreationTime(creationTime);
            job.setParameters(params);
            job.setResults(results);
            job.setError(errorSummary);

            return job;

        } catch (DOMException e) {
            Log.error("Could not parse XML document.");
        }
        return null;
    }

    /**
     * Builds one JobParameter per uws:parameter child from its id, parameter_type and
     * parameter_data_type attributes, with the element text as its value. Returns null rather than
     * an empty list when there are no uws:parameter children, and parseJobInternal relies on that
     * null to skip parameter lookups.
     */
    protected List<JobParameter> parseJobParametes(
            final Node paramsNode) {

        if (paramsNode == null) {
            return null;
        }

        NodeList nl = paramsNode.getChildNodes();
        if (nl == null) {
            return null;
        }

        int size = nl.getLength();
        if (size < 1) {
            return null;
        }

        List<JobParameter> params = null;

        for (int i = 0; i < size; i++) {
            Node n = nl.item(i);

            String nodeName = n.getNodeName();

            if ("uws:parameter".equals(nodeName)) {

                String idTmp = n.getAttributes()
                        .getNamedItem("id")
                        .getNodeValue();
                String type = n.getAttributes()
                        .getNamedItem("parameter_type")
                        .getNodeValue();
                String dataType = n
                        .getAttributes()
                        .getNamedItem("parameter_data_type")
                        .getNodeValue();
                String valueTmp = UtilsXmlParserHandler.extractNodeValue(n);

                JobParameter jp = new JobParameter();
                jp.setId(idTmp);
                jp.setStringRepresentation(valueTmp);
                jp.setDataType(dataType);
                jp.setParameterType(type);

                if (params == null) {
                    params = new ArrayList<JobParameter>();
                }

                params.add(jp);
            }
        }
        return params;
    }

    /**
     * Searches the list in order for the first parameter whose id equals the given id. A value
     * spelled null in any case, such as "NULL", becomes a real null, and an id not in the list
     * also gives null.
     */
    protected String getJobParameter(
            final String id,
            final List<JobParameter> params) {

        for (JobParameter jp : params) {
            if (id.equals(jp.getId())) {
                String value = jp.getStringRepresentation();
                if (value.equalsIgnoreCase("null")) {
                    return null;
                }
                return value;
            }
        }
        return null;
    }

    /**
     * Builds one JobResults per uws:result child from its xlink:href, rows, size, mime and
     * encoding attributes, and returns null when there are none. Each attribute is read in its own
     * try block. A missing attribute or an unparsable number is therefore logged and leaves only
     * that field unset, while the other fields are still read. Blank values are ignored.
     */
    protected List<JobResults> parseJobResults(
            final Node resultsNode) {

        if (resultsNode == null) {
            return null;
        }

        NodeList nl = resultsNode.getChildNodes();
        if (nl == null) {
            return null;
        }

        int size = nl.getLength();
        if (size < 1) {
            return null;
        }

        List<JobResults> jobResultsList = null;

        for (int i = 0; i < size; i++) {
            Node n = nl.item(i);

            String nodeName = n.getNodeName();

            if ("uws:result".equals(nodeName)) {

                JobResults jobResults = new JobResults();

                NamedNodeMap nnMap = n.getAttributes();

                try {
                    String value = nnMap
                            .getNamedItem("xlink:href")
                            .getNodeValue();
                    if (value != null && value.trim().length() > 0) {
                        jobResults.setHref(value);
                    }
                } catch (Exception e) {
                    Log.error("Could not obtain result URL.");
                }

                try {
                    String value = nnMap
                            .getNamedItem("rows")
                            .getNodeValue();
                    if (value != null && value.trim().length() > 0) {
                        // For example, rows="120" gives 120, while rows="12a" throws
                        // NumberFormatException, which is caught and logged below.
                        jobResults.setRows(Long.parseLong(value));
                    }
                } catch (Exception e) {
                    Log.error("Could not parse job result \"rows\" value");
                }

                try {
                    String value = nnMap
                            .getNamedItem("size")
                            .getNodeValue();
                    if (value != null && value.trim().length() > 0) {
                        jobResults.setSize(Long.parseLong(value));
                    }
                } catch (Exception e) {
                    Log.error("Could not parse job result \"size\" value");
                }

                try {
                    String value = nnMap
                            .getNamedItem("mime")
                            .getNodeValue();
                    if (value != null && value.trim().length() > 0) {
                        jobResults.setMimeType(value);
                    }
                } catch (Exception e) {
                    Log.error("Could not parse job result \"mime\" value");
                }

                try {
                    String value = nnMap
                            .getNamedItem(
                                    "encoding")
                            .getNodeValue();
                    if (value != null && value.trim().length() > 0) {
                        jobResults.setContentEncoding(value);
                    }
                } catch (Exception e) {
                    Log.error("Could not parse job result \"encoding\" value");
                }

                if (jobResultsList == null) {
                    jobResultsList = new ArrayList<JobResults>();
                }
                jobResultsList.add(jobResults);
            }
        }

        return jobResultsList;
    }

    /**
     * The message is the text of the last uws:message child. A node that has children but no
     * uws:message still yields an empty summary object. parseJobInternal then sets the Job's
     * message from that unset message.
     */
    public JobErrorSummary parseJobErrorSummary(
            final Node errorNode) {
        if (errorNode == null) {
            return null;
        }

        NodeList nl = errorNode.getChildNodes();
        if (nl == null) {
            return null;
        }

        int size = nl.getLength();
        if (size < 1) {
            return null;
        }

        JobErrorSummary jobErrorSummary = new JobErrorSummary();
        for (int i = 0; i < size; i++) {

            Node n = nl.item(i);

            String nodeName = n.getNodeName();

            if ("uws:message".equals(nodeName)) {
                String valueTmp = UtilsXmlParserHandler.extractNodeValue(n);
                jobErrorSummary.setErrorSummaryMessage(valueTmp);
            }
        }
        return jobErrorSummary;
    }

    /**
     * Each value is looked up by element name anywhere in the document. The id comes from username
     * and the display name from user_name_details. The quotas, current sizes and the sync and
     * async execution-time limits are read as longs.
     */
    @Override
    public UserDetails getUserDetails(
            final String xml) {

        Document doc = XMLParser.parse(xml);

        UserDetails userDetails = new UserDetails();
        String tmp = UtilsXmlParserHandler
                .getNodeValue(doc, "username");
        userDetails.setId(tmp);

        long l = UtilsXmlParserHandler.getNodeValueAsLong(doc,
                "db_quota");
        userDetails.setQuotaDb(l);

        l = UtilsXmlParserHandler.getNodeValueAsLong(doc,
                "files_quota");
        userDetails.setQuotaFiles(l);

        l = UtilsXmlParserHandler.getNodeValueAsLong(doc,
                "db_current_size");
        userDetails.setCurrentSizeDb(l);

        l = UtilsXmlParserHandler.getNodeValueAsLong(doc,
                "files_current_size");
        userDetails.setCurrentSizeFiles(l);

        l = UtilsXmlParserHandler.getNodeValueAsLong(doc,
                "async_max_exec_time");
        userDetails.setAsyncMaxExecTime(l);

        l = UtilsXmlParserHandler.getNodeValueAsLong(doc,
                "sync_max_exec_time");
        userDetails.setSyncMaxExecTime(l);

        tmp = UtilsXmlParserHandler.getNodeValue(doc,
                "user_name_details");
        userDetails.setName(tmp);

        return userDetails;
    }

    /**
     * Builds one SharedGroup per sharedGroup element from its id and owner attributes, its trimmed
     * title and description children, and its user elements. Any exception during parsing is
     * logged and makes the whole result null, not a partial list.
     */
    @Override
    public List<SharedGroup> getSharedGroups(
            final String xml) {

        try {

            // Parse the XML response
            Document dom = XMLParser.parse(xml);

            // Get all the shared group nodes
            NodeList list = dom
                    .getElementsByTagName("sharedGroup");
            if (list == null) {
                return null;
            }

            int size = list.getLength();
            List<SharedGroup> groups = new ArrayList<SharedGroup>();

            for (int i = 0; i < size; i++) {
                Element e = (Element) list.item(i);

                SharedGroup group = new SharedGroup();

                String tmp = e.getAttribute("id");
                group.setGroupid(tmp);

                tmp = e.getAttribute("owner");
                group.setOwnerid(tmp);

                tmp = UtilsXmlParserHandler.getTextChild(e,
                        "title");
                if (tmp != null) {
                    tmp = tmp.trim();
                }
                group.setTitle(tmp);

                tmp = UtilsXmlParserHandler.getTextChild(e,
                        "description");
                if (tmp != null) {
                    tmp = tmp.trim();
                }
                group.setDescription(tmp);

                // Called on the group element, getElementsByTagName searches only that group's
                // descendants, so each group gets only its own users.
                List<SharedUser> users = getUsers(e
                        .getElementsByTagName("user"));
                group.setUsers(users);
                groups.add(group);

            }
            // Collections.sort uses SharedGroup's natural ordering, so that ordering decides the
            // order returned.
            Collections.sort(groups);
            return groups;
        } catch (Exception e1) {
            Log.error("Could not parse shared groups XML document.");
        }
        return null;
    }

    /**
     * The owner is read once from the first sharedItems element and applied to every sharedItem in
     * the document. Returns null when either element type is absent, and also when any exception
     * is caught and logged.
     */
    @Override
    public List<SharedItemBase> getSharedResources(
            final String xml) {

        try {

            // Parse the XML response
            Document dom = XMLParser.parse(xml);

            // Get the shared items container node
            NodeList list = dom
                    .getElementsByTagName("sharedItems");
            if (list == null) {
                return null;
            }
            int size = list.getLength();
            if (size < 1) {
                return null;
            }

            Element e = (Element) list.item(0);
            String ownerid = e.getAttribute("owner");

            list = dom.getElementsByTagName("sharedItem");
            if (list == null) {
                return null;
            }

            size = list.getLength();
            if (size < 1) {
                return null;
            }

            List<SharedItemBase> sharedItems = new ArrayList<SharedItemBase>();

            for (int i = 0; i < size; i++) {

                e = (Element) list.item(i);

                SharedItemBase si = new SharedItemBase();
                si.setOwnerid(ownerid);

                String tmp = e.getAttribute("id");
                si.setResourceId(tmp);

                tmp = e.getAttribute("type");
                // The type attribute must be a decimal integer. For example, "2" gives 2, while a
                // missing or non-numeric value throws and the whole call returns null.
                si.setResourceType(Integer.parseInt(tmp));

                tmp = UtilsXmlParserHandler.getTextChild(e,
                        "title");
                if (tmp != null) {
                    tmp = tmp.trim();
                }
                si.setTitle(tmp);

                tmp = UtilsXmlParserHandler.getTextChild(e,
                        "description");
                if (tmp != null) {
                    tmp = tmp.trim();
                }
                si.setDescription(tmp);

                List<SharedItem> sil = getItems(e, ownerid,
                        si.getResourceId(), si.getResourceType());
                si.setSharedItems(sil);

                sharedItems.add(si);
            }
            return sharedItems;
        } catch (Exception e) {
            Log.error("Could not parse shared items descriptions XML document.");
        }
        return null;
    }

    /**
     * Builds one SharedItem per sharedToItem descendant of the item. Owner, resource id and
     * resource type are copied from the caller, and shareTo, shareType and shareMode come from the
     * attributes. shareType and shareMode must name enum constants exactly, or valueOf throws and
     * getSharedResources returns null. Returns null, not an empty list, when there are no targets.
     */
    private List<SharedItem> getItems(
            final Element parent,
            final String ownerid,
            final String resourceId,
            final int resourceType) {

        NodeList list = parent
                .getElementsByTagName("sharedToItem");
        if (list == null) {
            return null;
        }
        int size = list.getLength();
        if (size < 1) {
            return null;
        }

        List<SharedItem> sharedToItems = new ArrayList<SharedItem>();
        for (int i = 0; i < size; i++) {
            Element e = (Element) list.item(i);

            SharedItem si = new SharedItem();
            si.setResourceId(resourceId);
            si.setResourceType(resourceType);

            String tmp = e.getAttribute("shareTo");
            si.setShareToId(tmp);

            tmp = e.getAttribute("shareType");
            si.setShareType(ShareType.valueOf(tmp));

            tmp = e.getAttribute("shareMode");
            si.setShareMode(ShareMode.valueOf(tmp));

            si.setOwnerid(ownerid);
            sharedToItems.add(si);
        }

        return sharedToItems;
    }

    /**
     * Turns each user element into a SharedUser from its trimmed id and name attributes. A null or
     * empty list gives null.
     */
    private List<SharedUser> getUsers(
            final NodeList list) {
        if (list == null) {
            return null;
        }
        int size = list.getLength();
        if (size < 1) {
            return null;
        }

        List<SharedUser> users = new ArrayList<SharedUser>();
        for (int i = 0; i < size; i++) {
            Element e = (Element) list.item(i);
            String tmp = e.getAttribute("id");
            if (tmp != null) {
                tmp = tmp.trim();
            }
            SharedUser su = new SharedUser(tmp);
            tmp = e.getAttribute("name");
            if (tmp != null) {
                tmp = tmp.trim();
            }
            su.setName(tmp);
            users.add(su);
        }

        return users;
    }
}
