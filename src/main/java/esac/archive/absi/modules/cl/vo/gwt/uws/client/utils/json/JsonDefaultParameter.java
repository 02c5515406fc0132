/*
 * Wraps an existing JSON object and copies its four parameter keys into fields.
 */
package esac.archive.absi.modules.cl.vo.gwt.uws.client.utils.json;

import com.google.gwt.json.client.JSONObject;

public class JsonDefaultParameter extends JSONObject {

    private String id;
    private String paramType;
    private String dataType;
    private String stringRepresentation;

    public JsonDefaultParameter(final JSONObject jsonObject) {

        // Sharing the wrapped object's JavaScript data lets get read its keys; each of the four
        // must hold a string, or the chained call fails.
        super(jsonObject.getJavaScriptObject());

        this.id = this.get("parameter_id").isString().stringValue();
        this.paramType = this.get("parameter_type").isString().stringValue();
        this.dataType = this.get("data_type").isString().stringValue();
        this.stringRepresentation = this.get("string_representation").isString().stringValue();

    }

}
