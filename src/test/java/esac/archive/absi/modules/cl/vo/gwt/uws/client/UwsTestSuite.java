/*
 * Builds one JUnit entry point that runs the library's eleven GWT test classes together, each
 * registered by one addTestSuite call below.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client;

import com.google.gwt.junit.tools.GWTTestSuite;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.events.EventsTest;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.ModelRulesTest;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job.UwsJobsPageHandlerTest;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.UwsURLBuilderTest;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMessageParserTest;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.json.JsonDetailsParserTest;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.fade.NotificationWidgetsTest;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.MessageDialogsTest;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails.JobDetailsTest;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.jobdetails.JobsSearchPanelTest;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.xml.UwsXmlParserTest;

import junit.framework.Test;

/**
 * All the library's tests, so that GWT compiles their module once.
 */
public class UwsTestSuite extends GWTTestSuite {

	/**
	 * JUnit 3 runners look up this public static suite() method by reflection. A test class left
	 * out of the list is not run through this suite, though it can still be run on its own.
	 */
	public static Test suite() {
		// The name only labels the suite in the runner's output.
		GWTTestSuite suite = new GWTTestSuite("UWS library tests");
		suite.addTestSuite(UwsXmlParserTest.class);
		suite.addTestSuite(JsonDetailsParserTest.class);
		suite.addTestSuite(UwsURLBuilderTest.class);
		suite.addTestSuite(UwsErrorMessageParserTest.class);
		suite.addTestSuite(UwsJobsPageHandlerTest.class);
		suite.addTestSuite(JobDetailsTest.class);
		suite.addTestSuite(JobsSearchPanelTest.class);
		suite.addTestSuite(NotificationWidgetsTest.class);
		suite.addTestSuite(MessageDialogsTest.class);
		suite.addTestSuite(EventsTest.class);
		suite.addTestSuite(ModelRulesTest.class);
		return suite;
	}
}
