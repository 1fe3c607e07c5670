/*
 * Fills the shared Request from a status element's attributes when the element starts, and on
 * success stamps the AdGroupList header with the element's DateTime. Code is trimmed, parsed as an
 * int and mapped by StatusCode.fromLegacyCode into kind; the trimmed Status and Description become
 * token and note, and an absent attribute gives an empty string.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import app.model.AdGroupList;
import app.model.Request;
import app.model.StatusCode;

import org.xml.sax.Attributes;

public class HeaderAttributesReader implements StartElementListener {

    public final Request response;
    public final AdGroupList header;

    public HeaderAttributesReader(ResponseParser state, Request response, AdGroupList header) {
        this.response = response;
        this.header = header;
    }

    @Override
    public void start(Attributes attributes) {
        int intCode;
        String code = attributes.getValue("Code");
        String strCode = code != null ? code.trim() : "";
        strCode = strCode.toString();
        // An absent or blank Code reaches parseInt as "" and throws NumberFormatException, while "
        // 3 " parses to 3.
        intCode = Integer.parseInt(strCode);
        response.kind = StatusCode.fromLegacyCode(intCode);

        String status = attributes.getValue("Status");
        String strStatus = status != null ? status.trim() : "";
        response.token = strStatus;

        String message = attributes.getValue("Description");
        String strMessage = message != null ? message.trim() : "";
        response.note = strMessage;

        if (response.kind == StatusCode.SUCCESS || response.kind == StatusCode.SUCCESS_WITH_NO_RECORD) {
            String requestTime = attributes.getValue("DateTime");
            // DateTime is stored untrimmed, or null when absent; other status kinds leave
            // groupName untouched.
            header.groupName = requestTime;
        }

    }
}
