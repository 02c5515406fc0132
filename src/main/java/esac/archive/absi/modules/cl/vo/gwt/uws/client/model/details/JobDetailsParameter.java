package esac.archive.absi.modules.cl.vo.gwt.uws.client.model.details;

/**
 * One parameter of a job, as the job details service describes it.
 */
public class JobDetailsParameter {

	private String id;
	private String parameterType;
	private String dataType;
	private String stringRepresentation;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParameterType() {
		return parameterType;
	}

	public void setParameterType(String parameterType) {
		this.parameterType = parameterType;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getStringRepresentation() {
		return stringRepresentation;
	}

	public void setStringRepresentation(String stringRepresentation) {
		this.stringRepresentation = stringRepresentation;
	}
}
