package esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info;

import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.MessageDialogHandler;
import esac.archive.absi.modules.cl.vo.gwt.utils.client.widgets.info.MessageDialogHandlerFactory;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.def.UwsDefaultGenericErrorHandler;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.widgets.info.def.UwsDefaultGenericOkMessageHandler;

/**
 * A factory of message dialog handlers for diffent types of messages.<br/>
 * Default handlers can be replaced by customized handlers defined by users.<br/>
 * This factory creates "UwsMessageDialogHandler" objects, which show UWS error messages
 * retrieved from "UwsErrorMsgItem" objects.
 */

public class UwsMessageDialogHandlerFactory extends MessageDialogHandlerFactory{


    /**
     * The default handlers are created lazily and kept for reuse; the non-default fields hold user
     * replacements, and null means "use the default".
     */
    private static UwsMessageDialogHandler defaultErrorHandler;
    private static UwsMessageDialogHandler defaultOkMessageHandler;
    private static UwsMessageDialogHandler errorHandler;
    private static UwsMessageDialogHandler okMessageHandler;





    /**
     * Returns an instance of a handler by its type.
     *
     * @param handlerType The type of the handler to return
     * @return a handler which implements the MessageDialogHandler interface
     */
    public static MessageDialogHandler getHandler(int handlerType){


	// Only types 1 and 5 resolve to UWS-specific handlers here; the other known types come from
	// the inherited getters. Any other value throws.
	switch (handlerType){
	case 1:

	    return getErrorHandler();

	case 2:

	    return getConfirmHandler();

	case 3:

	    return getGenericMessageHandler();

	case 4:

	    return getMessageHandler();

	case 5:

	    return getOkMessageHandler();

	default:
	    throw new RuntimeException("Uknown handler type: " + handlerType);
	}

    }


    /**
     * Sets an instance of a handler which inherits the abstract handler <code>AbstractHandlerAdapter</code>.
     * The instance replaces the current instance of the handler.
     *
     * @param handlerType The type of the handler to set
     * @param handler instance of the handler
     */
    public static void setHandler(int handlerType, UwsMessageDialogHandler handler){

	// Only types 1 and 5 are stored in this class; other types go to the super class factory.
	switch (handlerType){
	case 1:

	    errorHandler = handler;
	    break;

	case 5:

	     okMessageHandler = handler;
	    break;

	default:
	    // Other handler types are delegated to the super class
	    if (handler instanceof MessageDialogHandler ){
		// The handler always passes the MessageDialogHandler check, since UwsMessageDialogHandler
		// extends it, so every non-UWS type is handed to the super class.
		MessageDialogHandlerFactory.setHandler(handlerType, handler);
	    }else{
		throw new RuntimeException("Uknown handler type: " + handlerType);
	    }

	}
    }


    /**
     * This method sets the default handler corresponding to a type of handler.
     *
     * @param handlerType The type of the handler to return
     */
    public static void setDefaultHandler(int handlerType){

	// Setting a field back to null makes the next getter call fall back to the lazily created
	// default handler.
	switch (handlerType){
	case 1:

	    errorHandler = null;
	    break;

	case 5:

	    okMessageHandler = null;
	    break;

	default:

	    // Other handler types are delegated to the super class
	    MessageDialogHandlerFactory.setDefaultHandler(handlerType);
	}

    }

    /** Resets the UWS error and ok message handlers to their defaults, then the super class handlers */
    public static void setDefaultHandlers(){

	// Both UWS handlers must be cleared here because the super class reset does not touch these
	// fields.
	errorHandler = null;
	okMessageHandler = null;

	MessageDialogHandlerFactory.setDefaultHandlers();
    }


    /**
     * Get an instance of the error handler.
     * Default error handler is  <code>UwsDefaultGenericErrorHandler</code>.
     *
     * @return a handler which implements the <code>MessageDialogHandler</code> interface
     */
    public static synchronized UwsMessageDialogHandler getErrorHandler(){
	// initialize() runs on every call, not only on creation, so handlers must tolerate repeated
	// initialization.
	if (errorHandler == null){

	    // check if default handler is initialized
	    initDefaultErrorHandlerIfRequired();
	    // complete initialization of the handler
	    defaultErrorHandler.initialize();

	    return defaultErrorHandler;
	}else{

	    // complete initialization of the handler
	    errorHandler.initialize();
	    return errorHandler;
	}
    }

    /**
     * Creates the default only once, so later calls reuse the same instance.
     */
    private static synchronized void initDefaultErrorHandlerIfRequired(){
	if (defaultErrorHandler== null){
	    defaultErrorHandler =  new UwsDefaultGenericErrorHandler();
	}


    }


    /**
     * Get an instance of the ok message handler.
     * Default message handler is <code>UwsDefaultGenericOkMessageHandler</code>.
     *
     * @return a handler which implements the <code>MessageDialogHandler</code> interface
     */
    public static synchronized UwsMessageDialogHandler getOkMessageHandler(){

	// Same lookup as the error handler: a user handler wins over the default, and initialize()
	// runs on each call.
	if (okMessageHandler == null){

	    // check if default handler is initialized
	    initDefaultOkMessageHandlerIfRequired();
	    // complete initialization of the handler
	    defaultOkMessageHandler.initialize();

	    return defaultOkMessageHandler;
	}else{

	    // complete initialization of the handler
	    okMessageHandler.initialize();
	    return okMessageHandler;
	}
    }
    /**
     * Creates the default only once, so later calls reuse the same instance.
     */
    private static synchronized void initDefaultOkMessageHandlerIfRequired(){
	if (defaultOkMessageHandler== null){
	    defaultOkMessageHandler =  new UwsDefaultGenericOkMessageHandler();
	}
    }


}
