/*
 * Groups the three parts of a job error summary, a message, a type and details, as independent
 * string fields with plain accessors; nothing is validated or derived.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details;

public class JobDetailsError {
	/**
	 * All three start as null and stay so until their setters are called.
	 */
	private String errorSummaryMessage;
	private String errorSummaryType;
	private String errorSummaryDetails;
	
	
	public String getErrorSummaryMessage() {
		return errorSummaryMessage;
	}
	public void setErrorSummaryMessage(String errorSummaryMessage) {
		this.errorSummaryMessage = errorSummaryMessage;
	}	
	public String getErrorSummaryType() {
		return errorSummaryType;
	}
	public void setErrorSummaryType(String errorSummaryType) {
		this.errorSummaryType = errorSummaryType;
	}
	public String getErrorSummaryDetails() {
		return errorSummaryDetails;
	}
	public void setErrorSummaryDetails(String errorSummaryDetails) {
		this.errorSummaryDetails = errorSummaryDetails;
	}
	
}
