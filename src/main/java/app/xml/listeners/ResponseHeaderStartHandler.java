/*
 * Reads a response header's Code, Status and Description attributes into the Request's kind, token
 * and note, trimming each and using "" when one is absent. Only when the status is SUCCESS or
 * SUCCESS_WITH_NO_RECORD does it also copy the DateTime attribute into the Group2 groupTitle.
 */
package app.xml.listeners;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.model.Group2;
import app.model.Request;
import app.model.StatusCode;

public class ResponseHeaderStartHandler implements StartElementListener{

    public final Request target;
    public final Group2 metaTarget;

    public ResponseHeaderStartHandler(ResponseParser context, Request target, Group2 metaTarger) {
        this.target = target;
        this.metaTarget = metaTarger;
    }

    @Override
    public void start(Attributes attributes) {
        String tempStr = attributes.getValue("Code");
        tempStr = tempStr == null ? "" : tempStr.trim().toString();
        // Code must be an integer; a missing Code becomes "" and Integer.parseInt throws
        // NumberFormatException before Status and Description are read.
        target.kind = StatusCode.fromLegacyCode(Integer.parseInt(tempStr));

        tempStr = attributes.getValue("Status");
        tempStr = tempStr == null ? "" : tempStr.trim().toString();
        target.token = tempStr;

        tempStr = attributes.getValue("Description");
        tempStr = tempStr == null ? "" : tempStr.trim().toString();
        target.note = tempStr;

        // DateTime is stored untrimmed and may be null; any other status kind leaves groupTitle
        // unchanged.
        if (target.kind == StatusCode.SUCCESS || target.kind == StatusCode.SUCCESS_WITH_NO_RECORD){
            metaTarget.groupTitle = attributes.getValue("DateTime");
        }
    }
}
