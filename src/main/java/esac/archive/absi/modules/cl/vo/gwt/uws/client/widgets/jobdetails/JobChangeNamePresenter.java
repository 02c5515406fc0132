/*
 * Controls the change-name dialog and sends the rename to the server. On a valid Change click it
 * builds a GET URL from the TAP context, job id and new name. When the server answers 200, the
 * presenter passes the new name to the job details view. Failures are shown through the shared
 * error handler, with the text shortened by UwsErrorMessageParser.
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
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsURLBuilder;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMessageParser;

/**
 * This presenter for "change name" job view.
 */
public class JobChangeNamePresenter {

    private JobChangeNameView view;
    private JobDetailsView detailsView;
    private String tapContext;

    /**
     * Handlers are bound here, once per presenter; the view must already exist.
     */
    public JobChangeNamePresenter(String tapContext, JobChangeNameView view, JobDetailsView detailsView) {

	this.view = view;
	this.detailsView = detailsView;
	this.tapContext = tapContext;

	bind();
    }



    private void bind() {

	view.getCancelButton().addClickHandler(new ClickHandler() {

	    public void onClick(ClickEvent event) {

		view.hide();

	    }
	});



	view.getSubmitButton().addClickHandler(new ClickHandler() {

	    public void onClick(ClickEvent event) {

		// The dialog is hidden straight after submit starts, because the request is asynchronous
		// and the response arrives later.
		if (validate()){

		    submit();

		    view.hide();
		}

	    }
	});



    }

    /**
     * Shows a small message and returns false for null or "". For example, an empty box gives
     * "Empty name is not allowed", and no request is sent.
     */
    private boolean validate() {

	String jobName = view.getJobName();
	if (jobName == null){
	    MessageDialogHandlerFactory.getGenericMessageHandler().showSmallMessage("Error: wrong job name", "Null value is not allowed");
	    return false;
	}else if (jobName.equals("")){
	    MessageDialogHandlerFactory.getGenericMessageHandler().showSmallMessage("Error: wrong job name", "Empty name is not allowed");
	    return false;
	}

	return true;
    }

    private void submit() {

	String jobName = view.getJobName();
	String jobid = view.getJobid();


	String url = UwsURLBuilder.buildJobChangeName(tapContext, jobid, jobName);

	// UncachedRequestBuilder is used so that a repeated rename with the same URL is not answered
	// from a cache.
	UncachedRequestBuilder builder = new UncachedRequestBuilder(
		RequestBuilder.GET,
		url
	);

	try {

	    builder.sendRequest(null, new RequestCallback() {

		public void onResponseReceived(Request request,	Response response) {

		    // Only 200 counts as success; any other code, even 204, takes the error branch.
		    if (200 == response.getStatusCode()) {

			view.hide();

			// Uses the name read before the request, not the text box's current content.
			detailsView.updateJobName(jobName);

		    // Other status codes are handled as errors
		    } else {
			    Log.error("HTTP header not 200 but: " + response.getStatusCode());
			    // process errors
			    Log.error("Error updating job name");

			    // The response body becomes the error text, cut down by fixErrorMessageLength.
			    MessageDialogHandlerFactory.getErrorHandler().showMessage("ERROR", UwsErrorMessageParser.fixErrorMessageLength(response.getText(), true));

		    }

		}
		// Called when the request fails without an HTTP response, such as a network error.
		public void onError(Request request, Throwable exception) {

		    Log.error(exception.getMessage());

		    Log.error("Error updating job name");
		    MessageDialogHandlerFactory.getErrorHandler().showMessage("ERROR", UwsErrorMessageParser.fixErrorMessageLength(exception.getMessage(), true));

		}

	   });

	} catch (RequestException e) {
	    // sendRequest threw synchronously, so neither callback method runs for this attempt.
	    Log.error(e.getMessage());
	    Log.error("Error fetching job information from server");
	    MessageDialogHandlerFactory.getErrorHandler().showMessage("ERROR", UwsErrorMessageParser.fixErrorMessageLength(e.getMessage(), true));

	}


    }

}
