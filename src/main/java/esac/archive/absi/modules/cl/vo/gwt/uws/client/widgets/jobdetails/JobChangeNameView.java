/*
 * Contract the change-name presenter needs from its dialog: button click sources, the edited name
 * and job id, and show, hide and centre control.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails;

import com.google.gwt.event.dom.client.HasClickHandlers;

public interface JobChangeNameView {

    HasClickHandlers getSubmitButton();

    HasClickHandlers getCancelButton();

    String getJobName();

    String getJobid();

    void setJobData(String jobid, String jobName);

    void hide();

    void show();

    void center();
}
