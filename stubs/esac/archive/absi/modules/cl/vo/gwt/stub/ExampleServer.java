/*
 * STAND-IN: serves the compiled example and the stub TAP/UWS service on http://localhost:8888/,
 * on the Jetty that gwt-dev brings. It is not part of the library.
 */
package esac.archive.absi.modules.cl.vo.gwt.stub;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.resource.ResourceCollection;

/**
 * Arguments: the folder of the host page and the folder that the GWT compiler wrote the example to.
 */
public class ExampleServer {

	public static void main(String[] args) throws Exception {
		Server server = new Server(8888);
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/");
		context.setBaseResource(new ResourceCollection(args));
		context.addServlet(TapStubServlet.class, "/tap/*");
		context.addServlet(DefaultServlet.class, "/");
		context.setWelcomeFiles(new String[] { "index.html" });
		server.setHandler(context);
		server.start();
		System.out.println("Example at http://localhost:8888/ (stop with Ctrl-C)");
		server.join();
	}
}
