package esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.def.DefaultGenericErrorHandler;
import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.def.DefaultGenericOkMessageHandler;

/**
 * A factory of message dialog handlers by type: 1 error, 2 confirm, 3 generic message, 4 message,
 * 5 ok message. A handler set by the user wins over the default, which is created on first use.
 */
public class MessageDialogHandlerFactory {

	/**
	 * Indexed by handler type 1 to 5; slot 0 is never used.
	 */
	private static final MessageDialogHandler[] handlers = new MessageDialogHandler[6];
	/**
	 * Defaults are created on first request and then kept, even while a user handler is set.
	 */
	private static final MessageDialogHandler[] defaultHandlers = new MessageDialogHandler[6];

	/**
	 * Replaces the handler of the type; an unknown type throws.
	 */
	public static void setHandler(int handlerType, MessageDialogHandler handler) {
		handlers[checkType(handlerType)] = handler;
	}

	/**
	 * Goes back to the default handler of the type.
	 */
	public static void setDefaultHandler(int handlerType) {
		// A null slot makes getHandlerOfType fall back to the default.
		setHandler(handlerType, null);
	}

	public static void setDefaultHandlers() {
		// Starts at 1 because slot 0 is unused. Default instances are kept.
		for (int i = 1; i < handlers.length; i++) {
			handlers[i] = null;
		}
	}

	public static MessageDialogHandler getErrorHandler() {
		return getHandlerOfType(1);
	}

	public static MessageDialogHandler getConfirmHandler() {
		return getHandlerOfType(2);
	}

	public static MessageDialogHandler getGenericMessageHandler() {
		return getHandlerOfType(3);
	}

	public static MessageDialogHandler getMessageHandler() {
		return getHandlerOfType(4);
	}

	public static MessageDialogHandler getOkMessageHandler() {
		return getHandlerOfType(5);
	}

	/**
	 * The default of the error type shows an error dialog; the others show an information dialog.
	 */
	private static synchronized MessageDialogHandler getHandlerOfType(int handlerType) {
		MessageDialogHandler handler = handlers[handlerType];
		if (handler == null) {
			if (defaultHandlers[handlerType] == null) {
				defaultHandlers[handlerType] = (handlerType == 1) ? new DefaultGenericErrorHandler()
						: new DefaultGenericOkMessageHandler();
			}
			handler = defaultHandlers[handlerType];
		}
		// Runs on every request, for user and default handlers alike.
		handler.initialize();
		return handler;
	}

	private static int checkType(int handlerType) {
		// Only 1 to 5 are accepted. getHandlerOfType has no such check, but only fixed types 1 to
		// 5 reach it.
		if (handlerType < 1 || handlerType >= handlers.length) {
			throw new RuntimeException("Uknown handler type: " + handlerType);
		}
		return handlerType;
	}
}
