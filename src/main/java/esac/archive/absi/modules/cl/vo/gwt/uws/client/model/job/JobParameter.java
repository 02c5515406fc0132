/*
 * Plain mutable holder for one job parameter: its id, its value as text, its data type and its
 * parameter type. Each field stays null until set, and JobDetailsParameter inherits them
 * unchanged.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.job;

/**
 * One parameter of a UWS job.
 */
public class JobParameter {

	private String id;
	/**
	 * The value is kept as text whatever dataType says; nothing here converts it.
	 */
	private String stringRepresentation;
	private String dataType;
	private String parameterType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStringRepresentation() {
		return stringRepresentation;
	}

	public void setStringRepresentation(String stringRepresentation) {
		this.stringRepresentation = stringRepresentation;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getParameterType() {
		return parameterType;
	}

	public void setParameterType(String parameterType) {
		this.parameterType = parameterType;
	}
}
