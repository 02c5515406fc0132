package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails;

import com.google.gwt.event.dom.client.HasClickHandlers;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job;

/**
 * Job Details View Contract
 */
public interface JobDetailsView {
	/**
	 * Gets the cancel button view
	 */
	public HasClickHandlers getCancelButton();	
	/**
	 * Gets the change job name button view 
	 */
	public HasClickHandlers getChangeJobNameButton();
	/**
	 * Sets the view visibility
	 * @param visible
	 */
	public void setVisible(boolean visible);
	/**
	 * populates details fields
	 * @param job
	 */
	public void populateFields(Job job);
	/**
	 * Gets the jobChangeName view
	 */
	public JobChangeNameView getJobChangeNameView();
	/**
	 * updates the job name with the given newName value
	 * @param newName
	 */
	public void updateJobName(String newName);
	
	/**
	 * The presenter hides the dialog on Cancel instead of calling setVisible.
	 */
	public void hide();
	
	public void show();
	
	/**
	 * The presenter calls center before show each time it displays the details or the rename
	 * dialog.
	 */
	public void center();
	
}
