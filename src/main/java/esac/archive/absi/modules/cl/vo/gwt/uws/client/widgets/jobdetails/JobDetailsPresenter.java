/*
 * Fetches one job's summary from the TAP service, parses the XML reply into a Job and shows it in
 * the details dialog. The constructor builds a JobChangeNamePresenter on the dialog's nested
 * change-name view and binds the Cancel and Change-name buttons. Callers use doShowDetails as the
 * entry point. Its request is asynchronous, so the dialog is filled and shown only later in
 * showDetails, after a 200 reply. Any other status, or a transport error, opens an error dialog
 * instead of the details.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails;

import com.allen_sauer.gwt.log.client.Log;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.http.UncachedRequestBuilder;
import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.MessageDialogHandlerFactory;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.Job;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsURLBuilder;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMessageParser;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.xml.UwsXmlParserHandlerFactory;

/**
* Job Details presenter.
*/
public class JobDetailsPresenter {
	private JobDetailsView view;
	private JobChangeNamePresenter jobChangeNamePresenter;
	private String tapContext;

	public JobDetailsPresenter(String tapContext, JobDetailsView view){
		this.view = view;
		this.tapContext = tapContext;
		// The change-name presenter is given both its own view and the details view. It is created
		// once, before bind(), for the lifetime of this presenter.
		this.jobChangeNamePresenter = new JobChangeNamePresenter(tapContext, view.getJobChangeNameView(), view);
		// Handlers are registered here, in the constructor. Building a second presenter on the
		// same view would attach a second pair of handlers.
		bind();
	}
	
	/**
	 * bind events with actions. 
	 */
	private void bind(){
		//action perform when user click over cancel button
		this.view.getCancelButton().addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				doCancel();
			}
		});
		//action perform when user click over change job name button
		this.view.getChangeJobNameButton().addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				doChangeJobName();
			}
		});
	}
	
	/**
	 * When user selects Cancel option
	 */
	private void doCancel(){
		//hide dialog
		this.view.hide();
	}
	
	/**
	 * When user selects ChangeJobName option
	 */
	private void doChangeJobName() {
		// This local shadows the field and refers to the nested change-name dialog, not the
		// details dialog.
		JobChangeNameView view = this.view.getJobChangeNameView();
		// The dialog is centred before it is shown, so it appears in place rather than moving
		// after display.
		view.center();
		view.show();
	}
	
	/**
	 * gets the job information from the tap service and shows it to the user
	 * @param jobid
	 */
	public void doShowDetails(String jobid) {		
		String url = UwsURLBuilder.buildGetJobSummary(this.tapContext, jobid);
		// A GET is sent with a null body (see sendRequest below) to the URL built from the TAP
		// context and job id.
		UncachedRequestBuilder builder = new UncachedRequestBuilder(RequestBuilder.GET, url);
		try {
            // sendRequest returns at once; nothing is shown until one of the callbacks below runs.
            builder.sendRequest(null, new RequestCallback() {
                // Runs when no HTTP response arrived at all; the exception message is truncated
                // for the dialog.
                public void onError(Request request, Throwable exception) {
                    Log.error(exception.getMessage());
                    Log.error("Error fetching job information from server");
                    MessageDialogHandlerFactory.getErrorHandler()
                            .showMessage("ERROR",
                                         UwsErrorMessageParser.fixErrorMessageLength(exception
                                                 .getMessage(), true));
                }

                public void onResponseReceived(Request request, Response response) {
                    // Only an exact 200 counts as success. Any other code, for example 404, shows
                    // the response body, truncated, as the error text.
                    if (200 == response.getStatusCode()) {
                        showDetails(response.getText());
                    } else {
                        Log.error("HTTP header not 200 but: " + response.getStatusCode());
                        Log.error("Error fetching job information from server");
                        MessageDialogHandlerFactory.getErrorHandler()
                                .showMessage("ERROR",
                                             UwsErrorMessageParser.fixErrorMessageLength(response
                                                     .getText(), true));
                    }
                }
            });
        } catch (RequestException e) {
            // Failure to even send the request is only logged; unlike the callback paths, the user
            // sees no dialog.
            Log.error(e.getMessage());
            Log.error("Error fetching job information from server");
        }
	}

	/**
	 * Show the job information associated 
	 * @param xml
	 */
	private void showDetails(String xml) {
		// Parsing happens before anything is displayed, so the fields are filled from the whole
		// reply in one step.
		Job job = UwsXmlParserHandlerFactory.getHandler().parseJobExtended(xml);
		this.view.populateFields(job);
		String name = job.getName();
		// If the job has no name, its id is used. For example, name "" and id "1234" hands "1234"
		// to the change-name view.
		if (name == null || "".equals(name)) {
			name=job.getId();
		}
		// The change-name view gets its data here, before the details dialog becomes visible. Its
		// button is therefore only reachable once this data is set.
		this.view.getJobChangeNameView().setJobData(job.getId(), name);
		this.view.center();
		this.view.show();
	}	
}
