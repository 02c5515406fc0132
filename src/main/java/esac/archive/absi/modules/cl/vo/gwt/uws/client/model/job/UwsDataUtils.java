/*
 * Static shortcuts that pass an XML string to whatever parser UwsXmlParserHandlerFactory returns
 * and give back shared groups or shared resources; the parser is fetched anew on each call rather
 * than cached here.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedGroup;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.model.share.SharedItemBase;
import esac.archive.absi.modules.cl.vo.gwt.uws.client.xml.UwsXmlParserHandlerFactory;

import java.util.List;

public class UwsDataUtils {

	public static List<SharedGroup> getSharedGroups(String xml) {
		return UwsXmlParserHandlerFactory.getHandler().getSharedGroups(xml); 
	}

	public static List<SharedItemBase> getSharedResources(final String xml) {
		return UwsXmlParserHandlerFactory.getHandler().getSharedResources(xml);
	}
}
