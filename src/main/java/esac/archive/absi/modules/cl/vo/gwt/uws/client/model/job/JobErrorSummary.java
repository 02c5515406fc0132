package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

/**
 * This class represents the error summary returned by the server. An instance of this class is used in the {@link esac.archive.absi.modules.cl.vo.gwt.uws.
 * client.model.job.Job} class.
 *
 */
public class JobErrorSummary {

	/**
	 * Error message.
	 */
	private String errorSummaryMessage;

	/**
	 * Error type.
	 */
	private String errorSummaryType;

	/**
	 * Details of the error.
	 */
	private String errorSummaryDetails;

	/**
	 * Returns the error message.
	 * @return a string containing the error message.
	 */
	public String getErrorSummaryMessage() {
		// May be null if the server sent no message.
		return errorSummaryMessage;
	}

	/**
	 * Sets the error message to be used.
	 * @param errorSummaryMessage the new error message.
	 */
	public void setErrorSummaryMessage( String errorSummaryMessage ) {
		this.errorSummaryMessage = errorSummaryMessage;
	}

	/**
	 * Returns the type of the error. 
	 * @return a string containing the error type.
	 */
	public String getErrorSummaryType() {
		return errorSummaryType;
	}

	/**
	 * Sets the error type to be used.
	 * @param errorSummaryType the error type to use.
	 */
	public void setErrorSummaryType(String errorSummaryType) {
		this.errorSummaryType = errorSummaryType;
	}

	/**
	 * Returns the error summary details.
	 * @return the error summary details or <code>null</code> if it does not exist. 
	 */
	public String getErrorSummaryDetails() {
		return errorSummaryDetails;
	}

	/**
	 * Sets a new details to be used in the error summary.
	 * @param errorSummaryDetails the details of the error.
	 */
	public void setErrorSummaryDetails(String errorSummaryDetails) {
		this.errorSummaryDetails = errorSummaryDetails;
	}

	/**
	 * Returns a string representation of the error summary. 
	 */
	public String toString(){
		// Fields that were never set are printed as "null", not skipped.
		return "Message:  " + errorSummaryMessage + ", details: " + errorSummaryDetails + ", type: " + errorSummaryType;
	}
}
