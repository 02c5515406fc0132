/*
 * Builds a job-search filter form and exposes the text of each field through the
 * JobsSearchPanelFunctions getters, which callers read to assemble a search. The showOwner flag
 * picks the layout. When true, row one shows an Owner box and Job Name moves to a fifth row. When
 * false, Job Name sits in row one and the owner box is built but never added. Four calendar
 * buttons share one DatePickerDialogWidget. Each click records its target in dateType before
 * opening the picker, and the picker's valueChanged callback formats the chosen date into that
 * field.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.date.DateTimeUtils;
import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.date.DatePickerDialogWidget;

import java.text.ParseException;
import java.util.Date;

/**
* Jobs Search Panel
*/
public class JobsSearchPanel extends Composite implements DatePickerDialogWidget.DatePickerDialogWidgetListener, JobsSearchPanelFunctions {

	/**
	 * GWT.create generates the implementation, and the icon file is looked up relative to this
	 * package.
	 */
	public interface Resources extends ClientBundle {
		@Source("calendar-icon_16x16.png")
		public ImageResource calendarIcon(); 
	}	
	
	
	private TextBox filterByJobId;
	private TextBox filterByJobName;
	private TextBox filterByOwnerId;
	private TextBox filterByQuery;
	private ListBox filterByPhaseId;
	private TextBox filterByStartTimeInit;
	private TextBox filterByEndTimeInit;
	private TextBox filterByStartTimeLimit;
	private TextBox filterByEndTimeLimit;
	
	private PushButton datePickerStartTimeInit;
	private PushButton datePickerEndTimeInit;
	private PushButton datePickerStartTimeLimit;
	private PushButton datePickerEndTimeLimit;
	
	/**
	 * A single picker serves all four date fields, with this panel registered as its listener.
	 */
	private DatePickerDialogWidget datePicker;
	
	/**
	 * Each constant identifies one of the four date text boxes that valueChanged may write to.
	 */
	private enum DateType {StartTimeInit, StartTimeLimit, EndTimeInit, EndTimeLimit};
	
	/**
	 * Set by showDatePicker just before the picker opens and read by valueChanged, so it always
	 * names the most recently clicked calendar button.
	 */
	private DateType dateType;
	
	private final Resources resources = GWT.create(Resources.class);
	
	
	
	public JobsSearchPanel(boolean showOwner){
		initView(showOwner);
	}
	
	/**
	 * Initialises the View  
	 */
	private void initView(boolean showOwner){
		this.datePicker = new DatePickerDialogWidget(this);		
		// Raises the picker's stacking order so it is not hidden beneath elements with a lower
		// z-index.
		this.datePicker.getElement().getStyle().setZIndex(120);
		
		
		this.filterByJobId = new TextBox();
		this.filterByJobName = new TextBox();
		// The owner box is always created, even when not displayed. The getters and
		// clearSearchForm therefore never meet a null field, and a hidden box simply stays empty.
		this.filterByOwnerId = new TextBox();		
		this.filterByQuery = new TextBox();
		this.filterByQuery.setVisibleLength(80);
		this.filterByPhaseId = createPhaseList();
		
		this.filterByStartTimeInit = new TextBox();
		// The tooltip only shows the expected format; this panel never parses the typed text.
		this.filterByStartTimeInit.setTitle(getDateTimeTitle());
		this.filterByEndTimeInit = new TextBox();
		this.filterByEndTimeInit.setTitle(getDateTimeTitle());
		this.filterByStartTimeLimit = new TextBox();
		this.filterByStartTimeLimit.setTitle(getDateTimeTitle());
		this.filterByEndTimeLimit = new TextBox();
		this.filterByEndTimeLimit.setTitle(getDateTimeTitle());
		
		// Each button gets its own Image, because a GWT widget can have only one parent.
		this.datePickerStartTimeInit = createDatePickerButton(new Image(resources.calendarIcon()), DateType.StartTimeInit);		
		this.datePickerEndTimeInit = createDatePickerButton(new Image(resources.calendarIcon()), DateType.EndTimeInit);		
		this.datePickerStartTimeLimit = createDatePickerButton(new Image(resources.calendarIcon()), DateType.StartTimeLimit);		
		this.datePickerEndTimeLimit = createDatePickerButton(new Image(resources.calendarIcon()), DateType.EndTimeLimit);
		
		VerticalPanel vp = new VerticalPanel();		
		vp.setSpacing(4);
				
		HorizontalPanel hpFilters1 = new HorizontalPanel();		
		hpFilters1.setSpacing(4);
		hpFilters1.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		hpFilters1.add(new Label("Job"));
		hpFilters1.add(this.filterByJobId);
		
		
		// Exactly one of the Owner and Job Name boxes goes in the first row.
		if (showOwner) {
			hpFilters1.add(new Label("Owner"));
			hpFilters1.add(this.filterByOwnerId);
		} else {
			hpFilters1.add(new Label("Job Name"));
			hpFilters1.add(this.filterByJobName);
		}
		
		
		hpFilters1.add(new Label("Phase"));
		hpFilters1.add(this.filterByPhaseId);		
		vp.add(hpFilters1);
		
		HorizontalPanel hpFilters2 = new HorizontalPanel();		
		hpFilters2.setSpacing(4);
		hpFilters2.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		hpFilters2.add(new Label("Start time between (>=)"));
		hpFilters2.add(this.filterByStartTimeInit);
		hpFilters2.add(this.datePickerStartTimeInit);
		hpFilters2.add(new Label(" and (<=) "));
		hpFilters2.add(this.filterByStartTimeLimit);
		hpFilters2.add(this.datePickerStartTimeLimit);
		vp.add(hpFilters2);
		
		HorizontalPanel hpFilters3= new HorizontalPanel();		
		hpFilters3.setSpacing(4);
		hpFilters3.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		hpFilters3.add(new Label("End time between (>=)"));
		hpFilters3.add(this.filterByEndTimeInit);
		hpFilters3.add(this.datePickerEndTimeInit);
		hpFilters3.add(new Label(" and (<=) "));
		hpFilters3.add(this.filterByEndTimeLimit);
		hpFilters3.add(this.datePickerEndTimeLimit);
		vp.add(hpFilters3);
						
		HorizontalPanel hpFilters4 = new HorizontalPanel();		
		hpFilters4.setSpacing(4);
		hpFilters4.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		hpFilters4.add(new Label("Query"));
		hpFilters4.add(this.filterByQuery);
		vp.add(hpFilters4);

		// Job Name is added here only when Owner took its place in row one, so filterByJobName is
		// placed exactly once in either layout.
		if (showOwner) {
			HorizontalPanel hpFilters5 = new HorizontalPanel();		
			hpFilters5.setSpacing(4);
			hpFilters5.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
			hpFilters5.add(new Label("Job Name"));
			hpFilters5.add(this.filterByJobName);
			vp.add(hpFilters5);
		}
		// Composite requires initWidget; it is called last, after the whole panel tree has been
		// built.
		initWidget(vp);
	}
	
	/**
	 * Creates a date picker button
	 * @param img
	 * @param dateType
	 */
	private PushButton createDatePickerButton(Image img, final DateType dateType){
		PushButton pb = new PushButton(img);
		pb.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				showDatePicker(dateType);
			}
		});
		return pb;
	}
	
	/**
	 * Shows the date picker
	 * @param dateType
	 */
	private void showDatePicker(DateType dateType){
		// The target must be recorded before the picker opens, because valueChanged uses it to
		// choose the field to write.
		this.dateType = dateType;
		this.datePicker.center();
		this.datePicker.show();
	}
	
	private ListBox createPhaseList(){
		ListBox lb = new ListBox();
		// The empty first entry means no phase filter. It is the default, and clearSearchForm
		// returns to it by selecting index 0.
		lb.addItem("");
		lb.addItem("ABORTED");
		lb.addItem("COMPLETED");
		lb.addItem("ERROR");
		lb.addItem("EXECUTING");
		lb.addItem("HELD");
		lb.addItem("PENDING");
		lb.addItem("QUEUED");
		lb.addItem("SUSPENDED");
		lb.addItem("UNKNOWN");
		return lb;
	}
	
	private String getDateTimeTitle(){
		return "Format: dd-MMM-yyyy, hh:mm:ss"; //TODO - I18n
	}
	
	public void clearSearchForm(){
		this.filterByJobId.setValue("");
		this.filterByJobName.setValue("");
		this.filterByOwnerId.setValue("");
		this.filterByPhaseId.setSelectedIndex(0);
		this.filterByQuery.setValue("");
		this.filterByStartTimeInit.setValue("");
		this.filterByStartTimeLimit.setValue("");
		this.filterByEndTimeInit.setValue("");
		this.filterByEndTimeLimit.setValue("");
	}

	public String getFilterByJobIdValue() {
		return this.filterByJobId.getValue();
	}
	
	public String getFilterByJobNameValue() {
		return this.filterByJobName.getValue();
	}
	
	public String getFilterByOwnerIdValue() {
		return this.filterByOwnerId.getValue();
	}

	public String getFilterByPhaseIdValue() {
		// addItem(String) stores the text as the item value. Selecting COMPLETED therefore returns
		// "COMPLETED", and the first entry returns "".
		return this.filterByPhaseId.getValue(this.filterByPhaseId.getSelectedIndex());
	}

	public String getFilterByQueryValue() {
		return this.filterByQuery.getValue();
	}

	public String getFilterByStartTimeInitValue() {
		return this.filterByStartTimeInit.getValue();
	}

	public String getFilterByEndTimeInitValue() {
		return this.filterByEndTimeInit.getValue();
	}

	public String getFilterByStartTimeLimitValue() {
		return this.filterByStartTimeLimit.getValue();
	}

	public String getFilterByEndTimeLimitValue() {
		return this.filterByEndTimeLimit.getValue();
	}


	/**
	 * The picker calls this back with the chosen date. The date is formatted once and then routed
	 * by dateType.
	 */
	public void valueChanged(Date date) {
		String sDate;
		try {
			// If formatting fails, the stack trace is printed and no field is changed.
			sDate = DateTimeUtils.parseToSimpleUwsDateRepresentation(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}
		// Only the field of the last clicked button is written. For example, the button after End
		// time's "and (<=)" sets filterByEndTimeLimit.
		switch(this.dateType) {
			case StartTimeInit :
				this.filterByStartTimeInit.setValue(sDate);
				break;
			case StartTimeLimit :
				this.filterByStartTimeLimit.setValue(sDate);
				break;
			case EndTimeInit :
				this.filterByEndTimeInit.setValue(sDate);
				break;				
			case EndTimeLimit :
				this.filterByEndTimeLimit.setValue(sDate);
				break;
		}
	}

}
