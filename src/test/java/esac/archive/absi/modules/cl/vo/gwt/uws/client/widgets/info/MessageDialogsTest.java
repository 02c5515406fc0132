/*
 * Checks the handler registry behind UwsMessageDialogHandlerFactory. The tests cover which handler
 * each numeric type gives and how setHandler, setDefaultHandler and setDefaultHandlers swap
 * handlers in and out. They also check that type 3 is passed through to
 * MessageDialogHandlerFactory, that unknown types throw, and that the default handlers write their
 * text into the page. The handlers are read and set through static calls, so they outlive a single
 * test; gwtTearDown puts every default back so that a CountingHandler left by one test is never
 * found by the next.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info;

import com.google.gwt.dom.client.Document;
import com.google.gwt.junit.client.GWTTestCase;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.MessageDialogHandlerFactory;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.error.UwsErrorMsgItem;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.def.UwsDefaultGenericErrorHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.def.UwsDefaultGenericOkMessageHandler;

/**
 * The message dialog handlers and their factories.
 */
public class MessageDialogsTest extends GWTTestCase {

	/** A replacement handler that counts its initializations. */
	private static class CountingHandler extends UwsAbstractHandlerAdapter {
		/**
		 * setHandler initializes each handler it installs, so registering one instance under two
		 * types leaves this at 2.
		 */
		int initializations;

		@Override
		public void initialize() {
			initializations++;
		}
	}

	@Override
	public String getModuleName() {
		return "esac.archive.absi.modules.cl.vo.gwt.uws.UwsTest";
	}

	@Override
	protected void gwtTearDown() {
		UwsMessageDialogHandlerFactory.setDefaultHandlers();
	}

	public void testSetHandlerWinsOverTheDefaultUntilSetDefaultHandler() {
		UwsMessageDialogHandler defaultError = UwsMessageDialogHandlerFactory.getErrorHandler();
		assertTrue(defaultError instanceof UwsDefaultGenericErrorHandler);
		assertTrue(UwsMessageDialogHandlerFactory.getOkMessageHandler() instanceof UwsDefaultGenericOkMessageHandler);

		CountingHandler handler = new CountingHandler();
		// Type 1 is the handler getErrorHandler reads and type 5 the one getOkMessageHandler
		// reads, as the asserts after setDefaultHandler(1) show.
		UwsMessageDialogHandlerFactory.setHandler(1, handler);
		UwsMessageDialogHandlerFactory.setHandler(5, handler);
		assertSame(handler, UwsMessageDialogHandlerFactory.getErrorHandler());
		assertSame(handler, UwsMessageDialogHandlerFactory.getHandler(5));
		assertEquals(2, handler.initializations);

		// Only type 1 is reset, and it gets back the very instance seen before. Type 5 keeps the
		// counting handler until setDefaultHandlers runs.
		UwsMessageDialogHandlerFactory.setDefaultHandler(1);
		assertSame(defaultError, UwsMessageDialogHandlerFactory.getErrorHandler());
		assertSame(handler, UwsMessageDialogHandlerFactory.getOkMessageHandler());
		UwsMessageDialogHandlerFactory.setDefaultHandlers();
		assertTrue(UwsMessageDialogHandlerFactory.getOkMessageHandler() instanceof UwsDefaultGenericOkMessageHandler);
	}

	public void testOtherTypesGoToTheGenericFactory() {
		CountingHandler handler = new CountingHandler();
		// Type 3 is not kept in this factory. It becomes the generic message handler of
		// MessageDialogHandlerFactory, and getHandler(3) reads it back from there. The confirm
		// handler is untouched.
		UwsMessageDialogHandlerFactory.setHandler(3, handler);
		assertSame(handler, MessageDialogHandlerFactory.getGenericMessageHandler());
		assertSame(handler, UwsMessageDialogHandlerFactory.getHandler(3));
		assertNotSame(handler, MessageDialogHandlerFactory.getConfirmHandler());

		UwsMessageDialogHandlerFactory.setDefaultHandler(3);
		assertNotSame(handler, MessageDialogHandlerFactory.getGenericMessageHandler());
	}

	public void testUnknownTypeThrows() {
		try {
			// Both reading and setting check the type, and 6 and 0 each give a RuntimeException.
			UwsMessageDialogHandlerFactory.getHandler(6);
			fail();
		} catch (RuntimeException expected) {
		}
		try {
			UwsMessageDialogHandlerFactory.setHandler(0, new CountingHandler());
			fail();
		} catch (RuntimeException expected) {
		}
	}

	public void testDefaultHandlersShowTheMessageInADialog() {
		UwsMessageDialogHandlerFactory.getErrorHandler().showMessage(
				new UwsErrorMsgItem(0, new String[] { "Query failed", "<i>table</i> is missing" }));
		String html = Document.get().getBody().getInnerHTML();
		assertTrue(html.contains("Query failed"));
		assertTrue(html.contains("<i>table</i> is missing"));

		MessageDialogHandlerFactory.getGenericMessageHandler().showSmallMessage("Wrong name", "Empty name");
		assertTrue(Document.get().getBody().getInnerHTML().contains("Empty name"));
		try {
			// The generic factory's error handler throws on a small message, unlike the generic
			// message handler just above.
			MessageDialogHandlerFactory.getErrorHandler().showSmallMessage("Wrong name", "Empty name");
			fail("the error handler has no small message");
		} catch (RuntimeException expected) {
		}
	}
}
