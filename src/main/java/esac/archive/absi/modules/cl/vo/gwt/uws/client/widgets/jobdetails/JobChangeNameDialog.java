/*
 * GWT dialog for renaming a job. It shows a glass-backed box holding a three-row table: an icon
 * title, a labelled name text box, and Change and Cancel buttons. The dialog has no behaviour of
 * its own. A presenter attaches click handlers through the HasClickHandlers getters, fills the
 * dialog with setJobData before showing it, and reads back the edited name and the stored job id
 * when the user submits.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

/**
 * Dialog for changing the name of a job.
 */
public class JobChangeNameDialog extends DialogBox implements JobChangeNameView {

    public static final String TAB_INNER_PANEL_WIDTH = "800px";
    public static final String TAB_INNER_PANEL_HEIGHT = "400px";


    private Button submitButton;
    private Button cancelButton;
    private TextBox jobName;
    /**
     * Kept only so the presenter can read it back on submit; it is never displayed.
     */
    private String jobid;

    /**
     * GWT.create produces the bundle implementation that supplies the title icon.
     */
    private final Resources resources = GWT.create(Resources.class);


    public JobChangeNameDialog(){

	initView();
    }

    private void initView(){
	// A glass panel covers the page behind the dialog while it is shown.
	setGlassEnabled(true);

	Widget titlePanel = createTitlePanel();

	submitButton = new Button("Change");
	submitButton.setSize("180px", "30px");
	submitButton.setStyleName("google-button-esa");

	cancelButton = new Button("Cancel");
	cancelButton.setSize("180px", "30px");
	cancelButton.setStyleName("google-button-esa");


	HorizontalPanel buttonsPanel = new HorizontalPanel();
	buttonsPanel.setSpacing(10);
	buttonsPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);



	buttonsPanel.add(submitButton);
	buttonsPanel.add(cancelButton);

	jobName = new TextBox();
	jobName.setStyleName("ufa-gwt-NumericalTextBox-TextBox");
	jobName.setWidth("280px");

	Label jobNameLabel = new Label("Job name");

	FlexTable table = new FlexTable();
	table.setCellPadding(2);
	table.addStyleName("gacs-FlexTable-SearchFormPanel");
	FlexTable.FlexCellFormatter cellFormatter = table.getFlexCellFormatter();

	// Row index shared by the three row blocks below, so they must stay in this order.
	int row = 0;

	// ////////////////////
	// First row
	// ////////////////////
	table.setWidget(row, 0, titlePanel);
	// The title spans both the label column and the text-box column.
	cellFormatter.setColSpan(row, 0, 2);
	cellFormatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_CENTER);
	cellFormatter.setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_BOTTOM);


	row++;
	// ////////////////////
	// Second row
	// ////////////////////

	table.setWidget(row, 0, jobNameLabel);
	table.setWidget(row, 1, jobName);
	// Column 0 holds the label, right-aligned against the text box in column 1.
	cellFormatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
	cellFormatter.setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_MIDDLE);
	cellFormatter.setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_CENTER);
	cellFormatter.setVerticalAlignment(row, 1, HasVerticalAlignment.ALIGN_BOTTOM);

	row++;
	// ////////////////////
	// Third row
	// ////////////////////


	table.setWidget(row, 0, buttonsPanel);
	// The buttons panel spans both columns and sits centred under the name row.
	cellFormatter.setColSpan(row, 0, 2);
	cellFormatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_CENTER);
	cellFormatter.setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_TOP);


	row++;


	// A z-index of 100 keeps the dialog above page content that has a lower z-index.
	getElement().getStyle().setZIndex(100);

	// The table is wrapped in a scroll panel, so content larger than the dialog can be scrolled
	// instead of clipped.
	ScrollPanel scrollPanel = new ScrollPanel();
	scrollPanel.add(table);
	setWidget(scrollPanel);


    }

    /**
     * Builds a one-row table with the edit icon in cell 0 and the title label in cell 1, spaced 5
     * pixels apart.
     */
    private Widget createTitlePanel(){
	Image icon = new Image(resources.editIcon());
	Label searchLabel = new Label("Edit job name");
	searchLabel.setStyleName("gacs-Label-XXL");

	FlexTable panel = new FlexTable();

	panel.setCellPadding(0);
	panel.setCellSpacing(5);


	HTMLTable.CellFormatter cellFormatter = panel.getCellFormatter();
	cellFormatter.setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_RIGHT);
	cellFormatter.setHorizontalAlignment(0, 1, HasHorizontalAlignment.ALIGN_LEFT);

	cellFormatter.setVerticalAlignment(0, 0, HasVerticalAlignment.ALIGN_MIDDLE);
	cellFormatter.setVerticalAlignment(0, 1, HasVerticalAlignment.ALIGN_MIDDLE);

	panel.setWidget(0, 0, icon);
	panel.setWidget(0, 1, searchLabel);

	return panel;
    }


    /**
     * Only HasClickHandlers is exposed, so the presenter can listen for clicks without reaching
     * the Button itself.
     */
    public HasClickHandlers getSubmitButton() {
	return submitButton;
    }

    public HasClickHandlers getCancelButton() {
	return cancelButton;
    }


    public static interface Resources extends ClientBundle {

	@Source("file_edit_32x32.png")
	ImageResource editIcon();

    }

    /**
     * The text is returned exactly as typed, untrimmed; the presenter rejects only null and the
     * empty string.
     */
    public String getJobName() {
	return jobName.getText();
    }


    /**
     * Call this before show, because the presenter's submit reads the job id stored here.
     */
    public void setJobData(String jobid, String jobName) {
	this.jobid = jobid;
	this.jobName.setText(jobName);

    }

    public String getJobid() {
	return jobid;
    }


}
