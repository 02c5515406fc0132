/*
 * A GWT modal dialog that shows the details of one job: id, name, owner, phase, creation/start/end
 * times, relative path and maximum duration, plus a tab panel with parameters, results and error
 * summary. The constructor builds the whole widget tree once through initView. Each call to
 * populateFields then resets the labels, and rebuilds the parameter and results tables, so one
 * instance can be reused for any number of jobs. The two buttons are handed out only as
 * HasClickHandlers, so the holder of the JobDetailsView decides what they do. After a rename,
 * updateJobName refreshes just the name label. Job strings rendered as HTML go through
 * sanitizeHtml first.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TabPanel;
import com.google.gwt.user.client.ui.Widget;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.date.DateTimeUtils;
import esac.archive.absi.modules.cl.vo.gwt.utils.client.utils.Utils;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobErrorSummary;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobParameter;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.JobResults;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class JobDetailsDialog extends DialogBox implements JobDetailsView {

  
  /**
   * Width and height shared by the TabPanel and each of its three ScrollPanels, so every tab's
   * content scrolls inside the same fixed 800 by 150 pixel box.
   */
  public static final String  TAB_INNER_PANEL_WIDTH = "800px";
  public static final String  TAB_INNER_PANEL_HEIGHT = "150px";

  
  private Button              cancelButton;
  private Button              changeJobNameButton;
  /**
   * Value labels for the job fields. They are created once in initView, placed into the small
   * sub-tables, and only their text changes in populateFields; keeping the references is what
   * allows that update without rebuilding the layout.
   */
  private Label             jobid;
  private Label             jobName;
  private Label             ownerid;
  private Label             creationTime;
  private Label             startTime;
  private Label             endTime;
  private Label             phaseid;
  private Label             relativePath;
  private Label             maxDuration;

  /**
   * tableParameters and tableResults are emptied and refilled on every populateFields call, while
   * tableErrorSummary keeps its three fixed rows and only the value widgets inside them change.
   */
  private FlexTable           tableParameters;
  private FlexTable           tableResults;
  private FlexTable           tableErrorSummary;
  /**
   * Message and details are HTML widgets so sanitized markup from the error renders, whereas the
   * error type is shown as plain text in a Label.
   */
  private HTML                errorSummaryMessage;
  private HTML                errorSummaryDetails;
  private Label             errorSummaryType;
  
  /**
   * Column header labels for the parameters table. They are created once and put back into row 0
   * after each removeAllRows, because clearing the table drops them.
   */
  private Label             paramTableParameter;
  private Label             paramTableType;
  private Label             paramTableDataType;
  private Label             paramTableValue;
  
  private Label             errorSummaryTableMessage;
  private Label             errorSummaryTableType;
  private Label             errorSummaryTableDetails;
  
  private Label             resultsTableResult;
  private Label             resultsTableHref;
  private Label             resultsTableType;
  private Label             resultsTableMimeType;
  private Label             resultsTableEncoding;
  private Label             resultsTableSize;
  private Label             resultsTableRows;
  
  /**
   * Held as a field so populateFields can switch back to the first tab each time a job is shown.
   */
  private TabPanel            tabs;
  
  /**
   * Rename dialog created in the constructor and exposed unchanged through getJobChangeNameView.
   */
  private JobChangeNameView jobChangeNameView;


  
  /**
   * Builds the rename dialog and then the full layout. Until populateFields runs, the parameter
   * and results tables have no rows at all, not even headers.
   */
  public JobDetailsDialog () {
    this.jobChangeNameView = new JobChangeNameDialog();
    this.initView();
  }



  // Layout
  // ------------------------------------------------------------------------------------

  /**
   * Builds layout.
   */
  private void initView () {

    // Enables the DialogBox glass panel, which covers the page behind the dialog while it is
    // showing.
    this.setGlassEnabled(true);

    this.jobid = new Label();
    this.jobName = new Label();
    this.ownerid = new Label();
    this.creationTime = new Label();
    this.startTime = new Label();
    this.endTime = new Label();
    this.phaseid = new Label();
    this.relativePath = new Label();
    this.maxDuration = new Label();
    
    this.errorSummaryMessage = new HTML();
    this.errorSummaryDetails = new HTML();
    this.errorSummaryType = new Label();
    
    
    
    //tableParameters
    this.paramTableParameter = new Label("Parameter");
    this.paramTableType = new Label("Type");
    this.paramTableDataType = new Label("Data type");
    this.paramTableValue = new Label("Value");
    paramTableParameter.addStyleName("header");
    paramTableType.addStyleName("header");
    paramTableDataType.addStyleName("header");
    paramTableValue.addStyleName("header");
    
    
    //tableErrorSummary
    this.errorSummaryTableMessage = new Label("Message");
    this.errorSummaryTableType = new Label("Type");
    this.errorSummaryTableDetails = new Label("Details");
    errorSummaryTableMessage.addStyleName("header");
    errorSummaryTableType.addStyleName("header");
    errorSummaryTableDetails.addStyleName("header");
    
    
    
    //tableResults
    this.resultsTableResult = new Label("Result");
    this.resultsTableHref = new Label("Href");
    this.resultsTableType = new Label("Type");
    this.resultsTableMimeType = new Label("Mime type");
    this.resultsTableEncoding = new Label("Encoding");
    this.resultsTableSize = new Label("Size");
    this.resultsTableRows = new Label("Num. rows");
    resultsTableResult.addStyleName("header");
    resultsTableHref.addStyleName("header");
    resultsTableType.addStyleName("header");
    resultsTableMimeType.addStyleName("header");
    resultsTableEncoding.addStyleName("header");
    resultsTableSize.addStyleName("header");
    resultsTableRows.addStyleName("header");
    
    
    
    // No click handler is attached anywhere in this class, so pressing Close does nothing until
    // the caller registers one through getCancelButton.
    this.cancelButton = new Button ("Close");
    this.cancelButton.setSize("180px", "30px");
    this.cancelButton.setStyleName("google-button-esa");
    
    this.changeJobNameButton = new Button ("Change Job name");
    this.changeJobNameButton.setSize("180px", "30px");
    this.changeJobNameButton.setStyleName("google-button-esa");


    HorizontalPanel buttonsPanel = new HorizontalPanel();
    buttonsPanel.setSpacing(10);
    buttonsPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
    buttonsPanel.add(this.changeJobNameButton);
    buttonsPanel.add(this.cancelButton);


    // Panels
    Widget titlePanel = this.createTitlePanel();
    // These three calls assign tableParameters, tableResults and tableErrorSummary. They must run
    // before the tab panel below wraps those fields in ScrollPanels, or the panels would receive
    // null.
    this.createTableParameters();
    this.createTableResults();
    this.createTableErrorSummary();
    

    FlexTable table = new FlexTable();
    table.setCellPadding(2);
    table.addStyleName("gacs-FlexTable-SearchFormPanel");
    FlexTable.FlexCellFormatter cellFormatter = table.getFlexCellFormatter();

    // Outer layout row index, one component per row: 0 title, 1 id and name, 2 owner and phase, 3
    // times, 4 relative path, 5 max duration, 6 tabs, 7 buttons.
    int row = 0;
    
    table.setWidget(row, 0, titlePanel);
    cellFormatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_CENTER);
    cellFormatter.setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_MIDDLE);
    row++;
    
    table.setWidget(row, 0, this.createJobIdAndNameTable());
    cellFormatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_LEFT);
    cellFormatter.setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_MIDDLE);
    row++;
    
    table.setWidget(row, 0, this.createOwnerAndPhaseTable());
    cellFormatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_LEFT);
    cellFormatter.setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_MIDDLE);
    row++;
    
    table.setWidget(row, 0, this.createTimesTable());
    cellFormatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_LEFT);
    cellFormatter.setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_MIDDLE);
    row++;
    
    table.setWidget(row, 0, this.createRelativePathTable());
    cellFormatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_LEFT);
    cellFormatter.setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_MIDDLE);
    row++;
    
    table.setWidget(row, 0, this.createMaxDurationTable());
    cellFormatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_LEFT);
    cellFormatter.setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_MIDDLE);
    row++;
    
    tabs = new TabPanel();
    Style style = tabs.getElement().getStyle();

    // A 10 px right margin keeps the tab panel from touching the dialog's right edge.
    style.setMarginRight(10, Style.Unit.PX);
    tabs.setSize(TAB_INNER_PANEL_WIDTH, TAB_INNER_PANEL_HEIGHT);
    
    ScrollPanel spParameters = new ScrollPanel();
    spParameters.setSize(TAB_INNER_PANEL_WIDTH, TAB_INNER_PANEL_HEIGHT);
    spParameters.setWidget(tableParameters);
    tabs.add(spParameters, "Parameters");
    
    ScrollPanel spResults = new ScrollPanel();
    spResults.setSize(TAB_INNER_PANEL_WIDTH, TAB_INNER_PANEL_HEIGHT);
    spResults.setWidget(tableResults);
    tabs.add(spResults, "Results");
    
    ScrollPanel spErrorSummary = new ScrollPanel();
    spErrorSummary.setSize(TAB_INNER_PANEL_WIDTH, TAB_INNER_PANEL_HEIGHT);
    spErrorSummary.setWidget(tableErrorSummary);
    tabs.add(spErrorSummary, "Error Summary");
    
    // TabPanel starts with no tab selected, so the Parameters tab is chosen explicitly to show
    // content on first display.
    tabs.selectTab(0);

    table.setWidget(row, 0, tabs);
    cellFormatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_LEFT);
    cellFormatter.setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_MIDDLE);
    row++;
    
    table.setWidget(row, 0, buttonsPanel);
    cellFormatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_CENTER);
    cellFormatter.setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_MIDDLE);
    row++;

    // A z-index of 100 on the dialog element stacks it above page elements with a lower z-index.
    this.getElement().getStyle().setZIndex(100);
    this.setWidget(table);
  }



  /**
   * One-row table with two label/value pairs: "Job" and id in columns 0–1, "Name" and the job name
   * in columns 2–3.
   */
  private FlexTable createJobIdAndNameTable () {
    FlexTable table = new FlexTable();
    table.setCellPadding(2);
    table.addStyleName("gacs-FlexTable-SearchFormPanel");
    FlexTable.FlexCellFormatter cellFormatter = table.getFlexCellFormatter();
    int row = 0;

    Label lJobid = new Label("Job");
    Label lJobName = new Label("Name");
    lJobid.addStyleName("header");
    lJobName.addStyleName("header");
    
    table.setWidget(row, 0, lJobid);
    table.setWidget(row, 1, this.jobid);
    table.setWidget(row, 2, lJobName);
    table.setWidget(row, 3, this.jobName);
    Utils.setTableAlignments(cellFormatter, row, 6, HasHorizontalAlignment.ALIGN_LEFT,
        HasVerticalAlignment.ALIGN_MIDDLE);
    row++;

    return table;
  }

  /**
   * Same one-row pattern as createJobIdAndNameTable, with owner in columns 0–1 and the phase text
   * in columns 2–3.
   */
  private FlexTable createOwnerAndPhaseTable () {
    FlexTable table = new FlexTable();
    table.setCellPadding(2);
    table.addStyleName("gacs-FlexTable-SearchFormPanel");
    FlexTable.FlexCellFormatter cellFormatter = table.getFlexCellFormatter();
    int row = 0;

    Label lOwner = new Label("Owner");
    Label lPhase = new Label("Phase");
    lOwner.addStyleName("header");
    lPhase.addStyleName("header");
    
    table.setWidget(row, 0, lOwner);
    table.setWidget(row, 1, this.ownerid);
    table.setWidget(row, 2, lPhase);
    table.setWidget(row, 3, this.phaseid);
    Utils.setTableAlignments(cellFormatter, row, 6, HasHorizontalAlignment.ALIGN_LEFT,
        HasVerticalAlignment.ALIGN_MIDDLE);
    row++;

    return table;
  }

  /**
   * One row with three label/value pairs in columns 0–5, for creation, start and end time, in that
   * order.
   */
  private FlexTable createTimesTable () {
    FlexTable table = new FlexTable();
    table.setCellPadding(2);
    table.addStyleName("gacs-FlexTable-SearchFormPanel");
    FlexTable.FlexCellFormatter cellFormatter = table.getFlexCellFormatter();

    Label lCreation = new Label("Creation");
    Label lStart = new Label("Start");
    Label lEnd = new Label("End");
    lCreation.addStyleName("header");
    lStart.addStyleName("header");
    lEnd.addStyleName("header");

    int row = 0;
    table.setWidget(row, 0, lCreation);
    table.setWidget(row, 1, this.creationTime);
    table.setWidget(row, 2, lStart);
    table.setWidget(row, 3, this.startTime);
    table.setWidget(row, 4, lEnd);
    table.setWidget(row, 5, this.endTime);
    Utils.setTableAlignments(cellFormatter, row, 6, HasHorizontalAlignment.ALIGN_LEFT,
        HasVerticalAlignment.ALIGN_MIDDLE);
    row++;
    return table;
  }

  /**
   * Two-cell table with the "Relative path" header and the relativePath label, whose text is the
   * job's location id.
   */
  private FlexTable createRelativePathTable () {
    FlexTable table = new FlexTable();
    table.setCellPadding(2);
    table.addStyleName("gacs-FlexTable-SearchFormPanel");
    FlexTable.FlexCellFormatter cellFormatter = table.getFlexCellFormatter();
    Label lPath = new Label("Relative path");
    lPath.addStyleName("header");
    
    int row = 0;
    
    table.setWidget(row, 0, lPath);
    table.setWidget(row, 1, this.relativePath);
    
    Utils.setTableAlignments(cellFormatter, row, 2, HasHorizontalAlignment.ALIGN_LEFT,
        HasVerticalAlignment.ALIGN_MIDDLE);
    row++;
    return table;
  }


  /**
   * Two-cell table for the maximum duration, whose value label gets its text and " sec." suffix in
   * populateFields.
   */
  private FlexTable createMaxDurationTable () {
    FlexTable table = new FlexTable();
    table.setCellPadding(2);
    table.addStyleName("gacs-FlexTable-SearchFormPanel");
    FlexTable.FlexCellFormatter cellFormatter = table.getFlexCellFormatter();

    Label lMaxExecTime = new Label("Max. duration");
    lMaxExecTime.addStyleName("header");

    int row = 0;
    table.setWidget(row, 0, lMaxExecTime);
    table.setWidget(row, 1, this.maxDuration);
    Utils.setTableAlignments(cellFormatter, row, 2, HasHorizontalAlignment.ALIGN_LEFT,
        HasVerticalAlignment.ALIGN_MIDDLE);
    row++;

    return table;
  }

  /**
   * Only creates and styles the parameters table. Its header row is written later by
   * updateTableParametersFixedRecords, because populateFields clears every row before refilling.
   */
  private void createTableParameters () {
    this.tableParameters = new FlexTable();
    this.tableParameters.setSize("100%", "100%");
    this.tableParameters.setCellSpacing(0);
    this.tableParameters.setCellPadding(2);
    this.tableParameters.addStyleName("gacs-FlexTable-SearchFormPanel");

  }
  
  
  /**
   * Like createTableParameters: the results header row is added in updateTableResultsFixedRecords
   * after each clear.
   */
  private void createTableResults () {
    this.tableResults = new FlexTable();
    this.tableResults.setSize("100%", "100%");
    this.tableResults.setCellSpacing(0);
    this.tableResults.setCellPadding(2);
    this.tableResults.addStyleName("gacs-FlexTable-SearchFormPanel");
  }
  
  /**
   * Builds the error summary as a fixed three-row key/value grid: row 0 message, row 1 type, row 2
   * details. It is never cleared; populateFields only replaces the content of the value widgets in
   * column 1.
   */
  private void createTableErrorSummary () {
    this.tableErrorSummary = new FlexTable();
    this.tableErrorSummary.setSize("100%", "100%");
    this.tableErrorSummary.setCellSpacing(0);
    this.tableErrorSummary.setCellPadding(2);
    this.tableErrorSummary.addStyleName("gacs-FlexTable-SearchFormPanel");
    FlexTable.FlexCellFormatter cellFormatter = this.tableErrorSummary.getFlexCellFormatter();

    
    int row = 0;
    
    this.tableErrorSummary.setWidget(row, 0, this.errorSummaryTableMessage);
    this.tableErrorSummary.setWidget(row, 1, this.errorSummaryMessage);
    Utils.setTableAlignments(cellFormatter, row, 2, HasHorizontalAlignment.ALIGN_LEFT,
        HasVerticalAlignment.ALIGN_MIDDLE);
    row++;
    
    this.tableErrorSummary.setWidget(row, 0, this.errorSummaryTableType);
    this.tableErrorSummary.setWidget(row, 1, this.errorSummaryType);
    Utils.setTableAlignments(cellFormatter, row, 2, HasHorizontalAlignment.ALIGN_LEFT,
        HasVerticalAlignment.ALIGN_MIDDLE);
    row++;
    
    this.tableErrorSummary.setWidget(row, 0, this.errorSummaryTableDetails);
    this.tableErrorSummary.setWidget(row, 1, this.errorSummaryDetails);
    Utils.setTableAlignments(cellFormatter, row, 2, HasHorizontalAlignment.ALIGN_LEFT,
        HasVerticalAlignment.ALIGN_MIDDLE);
    row++;    
   
  }
  
  
  /**
   * Puts the four header labels into row 0 and returns 1, the index of the first data row, which
   * populateFields passes on to populateParameters.
   */
  private int updateTableParametersFixedRecords () {
    FlexTable.FlexCellFormatter cellFormatter = this.tableParameters.getFlexCellFormatter();
    int row = 0;
    this.tableParameters.setWidget(row, 0, this.paramTableParameter);
    this.tableParameters.setWidget(row, 1, this.paramTableType);
    this.tableParameters.setWidget(row, 2, this.paramTableDataType);
    this.tableParameters.setWidget(row, 3, this.paramTableValue);
    Utils.setTableAlignments(cellFormatter, row, 4, HasHorizontalAlignment.ALIGN_LEFT,
        HasVerticalAlignment.ALIGN_MIDDLE);
    
    // Header cells get the header2 style on the cell itself, in addition to the header style
    // already on each label.
    cellFormatter.addStyleName(row, 0, "header2");
    cellFormatter.addStyleName(row, 1, "header2");
    cellFormatter.addStyleName(row, 2, "header2");
    cellFormatter.addStyleName(row, 3, "header2");
    
    row++;
    return row;
  }
  
  
  /**
   * Same job as updateTableParametersFixedRecords for the seven result columns 0–6, also returning
   * 1 as the first data row.
   */
  private int updateTableResultsFixedRecords () {
    FlexTable.FlexCellFormatter cellFormatter = this.tableResults.getFlexCellFormatter();
    int row = 0;
    this.tableResults.setWidget(row, 0, this.resultsTableResult);
    this.tableResults.setWidget(row, 1, this.resultsTableHref);
    this.tableResults.setWidget(row, 2, this.resultsTableType);
    this.tableResults.setWidget(row, 3, this.resultsTableMimeType);
    this.tableResults.setWidget(row, 4, this.resultsTableEncoding);
    this.tableResults.setWidget(row, 5, this.resultsTableSize);
    this.tableResults.setWidget(row, 6, this.resultsTableRows);
    Utils.setTableAlignments(cellFormatter, row, 6, HasHorizontalAlignment.ALIGN_LEFT,
        HasVerticalAlignment.ALIGN_MIDDLE);
    
    
    cellFormatter.addStyleName(row, 0, "header2");
    cellFormatter.addStyleName(row, 1, "header2");
    cellFormatter.addStyleName(row, 2, "header2");
    cellFormatter.addStyleName(row, 3, "header2");
    cellFormatter.addStyleName(row, 4, "header2");
    cellFormatter.addStyleName(row, 5, "header2");
    cellFormatter.addStyleName(row, 6, "header2");
    
    row++;
    return row;
  }
  
  
  /**
   * Single-cell table holding the title label, aligned top-left inside its cell.
   */
  private Widget createTitlePanel () {
    Label searchLabel = new Label("GAIA Job Details");
    searchLabel.setStyleName("gacs-Label-XXL");
    FlexTable panel = new FlexTable();
    panel.setCellPadding(0);
    panel.setCellSpacing(5);
    HTMLTable.CellFormatter cellFormatter = panel.getCellFormatter();

    cellFormatter.setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_LEFT);
    cellFormatter.setVerticalAlignment(0, 0, HasVerticalAlignment.ALIGN_TOP);

    panel.setWidget(0, 0, searchLabel);
    return panel;
  }



  // Getters
  // ------------------------------------------------------------------------------------

  @Override
  public HasClickHandlers getCancelButton () {
    // Returned as HasClickHandlers so callers can attach handlers but cannot restyle or rebuild
    // the button.
    return this.cancelButton;
  }
  
  @Override
  public HasClickHandlers getChangeJobNameButton () {
    return this.changeJobNameButton;
  }


  // Populate
  // ------------------------------------------------------------------------------------

  @Override
  public void populateFields (Job job) {
    // The job is dereferenced at once, so a null job fails here before any field is touched.
    this.jobid.setText(job.getId());
    
    // Goes through setJobName so a missing or empty name is shown as "-".
    this.setJobName (job.getName()); 
    
    this.ownerid.setText(job.getOwner());
    this.phaseid.setText(UwsUtils.getJobStatusAsString(job));
    // The duration is concatenated with a unit suffix, for example 3600 becomes "3600 sec.".
    this.maxDuration.setText(job.getMaxDuration() + " sec.");
    this.relativePath.setText(job.getLocationId());
    this.relativePath.setVisible(true);
    // Each of the three times follows the same rule: null shows "-", a date is formatted by
    // DateTimeUtils, and if that throws ParseException the Date's own string form is shown
    // instead. The variable d is reused for all three.
    Date d = job.getCreationTime();
    if (d != null) {
      try {
        this.creationTime.setText(DateTimeUtils.parseToSimpleUwsDateRepresentation(d));
      } catch (ParseException e) {
        this.creationTime.setText("" + job.getCreationTime());
      }
    } else {
      this.creationTime.setText("-");
    }
    d = job.getStartTime();
    if (d != null) {
      try {
        this.startTime.setText(DateTimeUtils.parseToSimpleUwsDateRepresentation(d));
      } catch (ParseException e) {
        this.startTime.setText("" + job.getStartTime());
      }
    } else {
      this.startTime.setText("-");
    }
    d = job.getEndTime();
    if (d != null) {
      try {
        this.endTime.setText(DateTimeUtils.parseToSimpleUwsDateRepresentation(d));
      } catch (ParseException e) {
        this.endTime.setText("" + job.getEndTime());
      }
    } else {
      this.endTime.setText("-");
    }
    
    //Parameters
    this.tableParameters.removeAllRows();
    int row = this.updateTableParametersFixedRecords();
    this.populateParameters(row, job.getParameters());
    
    //Results
    this.tableResults.removeAllRows();
    row = this.updateTableResultsFixedRecords();
    this.populateResults(row, job.getResults());
    
    //Error Summary
    JobErrorSummary error = job.getError();
    
    // With no error, the value widgets are reset to "None" and blanks, so an earlier job's error
    // is not left on screen.
    if (error != null) {
      this.errorSummaryMessage.setHTML(sanitizeHtml(error.getErrorSummaryMessage()));
      this.errorSummaryType.setText(error.getErrorSummaryType());
      this.errorSummaryDetails.setHTML(sanitizeHtml(error.getErrorSummaryDetails()));
    } else {
      this.errorSummaryMessage.setHTML("None");
      this.errorSummaryType.setText("");
      this.errorSummaryDetails.setHTML("");
    }
    
    // Every newly populated job opens on the Parameters tab, whichever tab was last viewed.
    this.tabs.selectTab(0);
  }



  //Populate parameters
  private void populateParameters (int row, List<JobParameter> parameters) {
    // A null list leaves the table with only its header row.
    if (parameters == null) {
      return;
    }
    FlexTable.FlexCellFormatter cellFormatter = this.tableParameters.getFlexCellFormatter();
    
    // Skipped parameters do not advance row, so shown parameters sit in consecutive rows starting
    // at the row passed in.
    for (JobParameter param : parameters) {

      // Ignore params
      if (this.shouldIgnoreParam(param.getId())) {
        continue;
      }

      // General info
      this.tableParameters.setWidget(row, 0, new Label(param.getId()));
      this.tableParameters.setWidget(row, 1, new Label(param.getParameterType()));
      this.tableParameters.setWidget(row, 2, new Label(param.getDataType()));
      // The value may hold markup, so it is rendered as HTML but only after sanitizing; a null
      // value becomes an empty cell.
      HTML h = new HTML();
      h.setHTML(sanitizeHtml(param.getStringRepresentation()));
      this.tableParameters.setWidget(row, 3, h);
      
      Utils.setTableAlignments(cellFormatter, row, 3, HasHorizontalAlignment.ALIGN_LEFT, HasVerticalAlignment.ALIGN_TOP);
      
      // Stripes even rows. Data starts at row 1, so the first shown parameter is plain, the second
      // striped, the third plain, and so on.
      if (row % 2 == 0) {
        cellFormatter.addStyleName(row, 0, "backgroundList1");
        cellFormatter.addStyleName(row, 1, "backgroundList1");
        cellFormatter.addStyleName(row, 2, "backgroundList1");
        cellFormatter.addStyleName(row, 3, "backgroundList1");
        cellFormatter.addStyleName(row, 4, "backgroundList1");
        cellFormatter.addStyleName(row, 5, "backgroundList1");
      }
      
      row++;
    }
    
  }



  /**
   * Treats null as empty, then passes the text to SimpleHtmlSanitizer, which keeps a small set of
   * simple formatting tags and escapes all other markup.
   */
  private static SafeHtml sanitizeHtml (String html) {
    return SimpleHtmlSanitizer.sanitizeHtml(html == null ? "" : html);
  }



  /**
   * Filters out parameters whose id is "phase", "status" or "jobname", ignoring case, so "JobName"
   * and "PHASE" are both skipped. A null id matches none of them and the parameter is shown.
   */
  private boolean shouldIgnoreParam (String paramId) {
    if ("phase".equalsIgnoreCase(paramId)) {
      return true;
    }

    if ("status".equalsIgnoreCase(paramId)) {
      return true;
    }

    if ("jobname".equalsIgnoreCase(paramId)) {
      return true;
    }

    return false;
  }
  
  
  //Populate results
  private void populateResults (int row, List<JobResults> results) {
    if (results == null) {
      return;
    }
    
    FlexTable.FlexCellFormatter cellFormatter = this.tableResults.getFlexCellFormatter();
    
    // Each result takes one row across columns 0–6. Size and row count are turned into text by
    // string concatenation, so the cell shows whatever value the getter returns, unformatted.
    for (JobResults result : results) {

      // General info
      this.tableResults.setWidget(row, 0, new Label(result.getId()));
      this.tableResults.setWidget(row, 1, new Label(result.getHref()));
      this.tableResults.setWidget(row, 2, new Label(result.getType()));
      this.tableResults.setWidget(row, 3, new Label(result.getMimeType()));
      this.tableResults.setWidget(row, 4, new Label(result.getContentEncoding()));
      this.tableResults.setWidget(row, 5, new Label(""+result.getSize()));
      this.tableResults.setWidget(row, 6, new Label(""+result.getRows()));
      
      Utils.setTableAlignments(cellFormatter, row, 6, HasHorizontalAlignment.ALIGN_LEFT, HasVerticalAlignment.ALIGN_TOP);
      
      // Same striping as the parameters table: with data starting at row 1, the second, fourth and
      // later even rows get backgroundList1.
      if (row % 2 == 0) {
        cellFormatter.addStyleName(row, 0, "backgroundList1");
        cellFormatter.addStyleName(row, 1, "backgroundList1");
        cellFormatter.addStyleName(row, 2, "backgroundList1");
        cellFormatter.addStyleName(row, 3, "backgroundList1");
        cellFormatter.addStyleName(row, 4, "backgroundList1");
        cellFormatter.addStyleName(row, 5, "backgroundList1");
      }
      
      row++;
    }
    
  }
  
  
  /**
   * Always returns the single instance built in the constructor, so callers share one rename
   * dialog.
   */
  @Override
  public JobChangeNameView getJobChangeNameView () {
    return this.jobChangeNameView;
  }
  
  
  /**
   * Refreshes only the name label, using the same "-" rule for null or empty names; every other
   * field keeps its current text.
   */
  @Override
  public void updateJobName (String jobName) {
    this.setJobName(jobName);
  }
  
  
  /**
   * Null or the empty string become "-", for example "" shows "-" while "run1" shows "run1". A
   * name of only spaces is kept as given.
   */
  private void setJobName (String name) {
    if (name == null || "".equals(name)) {
      name = "-";
    }
    this.jobName.setText(name);
  }
  

}
