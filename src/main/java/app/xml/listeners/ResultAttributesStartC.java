/*
 * Copies the opening element's Code, Status and Description attributes into the request as kind,
 * token and note, each trimmed.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.Request;
import app.model.StatusCode;

import org.xml.sax.Attributes;

public class ResultAttributesStartC implements StartElementListener
{
    public final Request result;

    public ResultAttributesStartC( final ResponseParser context, final Request request )
    {
        this.result = request;
    }

    @Override
    public void start( Attributes attributes )
    {
        String code = attributes.getValue("Code");
        // Code must be present and numeric; e.g. " 7 " becomes 7 and is mapped through
        // StatusCode.fromLegacyCode.
        code = code == null ? "" : code.trim().toString();
        this.result.kind = StatusCode.fromLegacyCode(Integer.parseInt(code));

        String token = attributes.getValue("Status");
        // A missing Status or Description is stored as an empty string, never null.
        token = token == null ? "" : token.trim().toString();
        this.result.token = token;

        String message = attributes.getValue("Description");
        message = message != null ? message.trim().toString() : "";
        this.result.note = message;
    }
}
